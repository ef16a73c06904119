/*
 * Plays the game end to end in real Swing windows, so it needs a display; Robot fails without one.
 * The tests cover starting, loading, moving, turning, marks, meeting persons, light, winning,
 * saving and reloading, hiding and resizing the views, keyboard control and view settings. Each
 * test starts the game and drives it through helpers inherited from Spielhilfe. It then checks the
 * model, which controls are enabled, the displayed texts and pictures, and pixel colours sampled
 * from the 3D view, the map or the screen. Map strings use the file format read by Datenleser.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * Die Aufgaben des Spiels, so gespielt wie von einem Spieler.
 */
class SpielTest extends Spielhilfe
{
    static final Color GRAU = Color.lightGray;

    @Test
    void startOeffnetDieDreiFenster() throws Exception
    {
        // The argument sets both canvas sizes, as the 300-pixel content panes checked below show.
        Start.main(new String[] {"300"});
        JFrame raum = fenster("Labyrinth3DDarstellung");
        JFrame karte = fenster("Labyrinth2DDarstellung");
        assertTrue(steuerung().isVisible() && raum.isVisible() && karte.isVisible());
        assertEquals(300, raum.getContentPane().getWidth());
        assertEquals(300, karte.getContentPane().getHeight());
        Rectangle bildschirm = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        // Die Spielfigur der Karte erscheint oben rechts auf dem Bildschirm.
        Robot roboter = new Robot();
        // The sample point lies 150 pixels left of the screen's right edge, inside the map window
        // that Leinwand.nachRechtsOben places in the top right corner.
        int x = bildschirm.x + bildschirm.width - 150;
        // Painting happens later on the event thread, so the test polls up to 100 times 20 ms
        // before the final assertion.
        for (int i = 0; i < 100 && !Color.pink.equals(roboter.getPixelColor(x, bildschirm.y + 155)); i++)
            Thread.sleep(20);
        assertEquals(Color.pink, roboter.getPixelColor(x, bildschirm.y + 155));
        assertEquals("Lade zuerst ein Labyrinth.", anzeige(0));
        // Before any map is loaded, loading is the only one of the checked controls that is
        // allowed.
        assertTrue(erlaubt("Labyrinth laden"));
        assertFalse(erlaubt("^") || erlaubt("Marke") || erlaubt("Labyrinth speichern"));
    }

    @Test
    void beispielLaden() throws Exception
    {
        starte();
        // The path is relative to the working directory the tests run in.
        control.ladeLabyrinth(new File("labyrinthe/beispiel.txt"));
        assertTrue(model.istEingang());
        assertEquals("2 Entfuehrte. 1 Taeter.", anzeige(0));
        assertEquals("1 Kerze.", anzeige(1));
        Bild einleitung = letztesBild();
        assertEquals("Einleitung", einleitung.titel());
        assertTrue(einleitung.text().startsWith("Zwei Menschen sind verschwunden."));
        assertTrue(einleitung.mitBild());
        assertTrue(erlaubt("^") && erlaubt("Labyrinth speichern") && erlaubt("Neue Kerze"));
        assertFalse(erlaubt("Labyrinth laden") || erlaubt("v") || erlaubt("Marke"));
        // Boden des Eingangs unten in der Gangansicht, Spielfigur mitten auf der Karte.
        assertAehnlich(Color.cyan, farbe(bild3D(), 250, 490));
        assertEquals(Color.pink, karte(7, 7));
        assertEquals(Color.orange, karte(6, 7));
        assertEquals(GRAU, karte(7, 6));
        assertEquals(Color.black, karte(7, 4));
    }

    @Test
    void vorUndZurueckGehen() throws Exception
    {
        starteMit("#####\n#@..#\n#L###\n#T###\n#####\n");
        assertFalse(erlaubt("v"));
        // The red channel of the centre pixel before moving; two steps later the wall fills it and
        // must be brighter.
        double fern = farbe(bild3D(), 250, 250).getRed();
        klicke("^");
        klicke("^");
        assertFalse(erlaubt("^"));
        assertTrue(erlaubt("v"));
        // Die Wand steht jetzt direkt vor dem Spieler und ist heller.
        assertTrue(farbe(bild3D(), 250, 250).getRed() > fern);
        // Auf der Karte liegen die besuchten Felder hinter der Figur, davor die Wand.
        assertEquals(Color.cyan.getBlue(), karte(7, 9).getBlue(), 5);
        assertEquals(Color.orange.getGreen(), karte(7, 6).getGreen(), 5);
        klicke("v");
        klicke("v");
        assertTrue(model.istEingang());
        // Back at the entrance, walking backwards is refused again.
        assertFalse(erlaubt("v"));
    }

    @Test
    void drehen() throws Exception
    {
        starteMit("####\n#@.#\n#.##\n#LT#\n####\n");
        assertEquals(GRAU, karte(7, 6));
        // Turning left faces a wall: moving forward is refused and the map cell ahead turns
        // orange.
        klicke("<");
        assertFalse(erlaubt("^"));
        assertEquals(Color.orange, karte(7, 6));
        // Two right turns face the other way, where the map shows free fields in front and to one
        // side and the wall on the other side.
        klicke(">");
        klicke(">");
        assertTrue(erlaubt("^"));
        assertEquals(GRAU, karte(7, 6));
        assertEquals(GRAU, karte(6, 7));
        assertEquals(Color.orange, karte(8, 7));
        assertTrue(titel().contains("Frische Luft"));
    }

    @Test
    void markieren() throws Exception
    {
        // The row holds the entrance, a free field, a witness, a free field and a candle. The test
        // walks along it to see where a mark may be set.
        starteMit("#######\n#@.1.K#\n#LT####\n#######\n-\n1:Ich sah nichts.\n");
        assertFalse(erlaubt("Marke"));
        klicke("^");
        assertTrue(erlaubt("Marke"));
        Color boden = farbe(bild3D(), 250, 460);
        // Before marking, the floor under the view centre is bluish. After marking, red must
        // dominate and blue must be under half of red.
        assertTrue(boden.getBlue() > 150);
        klicke("Marke");
        assertTrue(model.istMarke());
        // Die Marke liegt gelb auf dem Boden und auf der Karte.
        Color marke = farbe(bild3D(), 250, 460);
        assertTrue(marke.getBlue() < marke.getRed() / 2, marke.toString());
        assertEquals(Color.yellow.getRed(), farbe(bild2D(), 240, 236).getRed(), 5);
        klicke("Marke");
        assertFalse(model.istMarke());
        // Removing the mark must restore the floor colour within the tolerance of assertAehnlich.
        assertAehnlich(boden, farbe(bild3D(), 250, 460));
        klicke("^");
        // No mark on the witness's field.
        assertFalse(erlaubt("Marke"));
        klicke("^");
        assertTrue(erlaubt("Marke"));
        klicke("^");
        // Reaching the candle while already holding one shows the text that it cannot be carried,
        // and no mark is allowed there either.
        assertTrue(letztesBild().text().contains("nicht mehr tragen"));
        assertFalse(erlaubt("Marke"));
    }

    @Test
    void personenTreffen() throws Exception
    {
        starteMit("#########\n#@1F..LT#\n#########\n-\n1:Der Taeter floh nach Osten.\n");
        assertEquals("1 Entfuehrte. 1 Taeter.", anzeige(0));
        klicke("^");
        // Stepping onto the witness shows statement 1 from the file as a picture.
        assertEquals(new Bild("Zeuge", "Der Taeter floh nach Osten.", true), letztesBild());
        klicke("^");
        // Der Kumpane schickt den Spieler zum Eingang zurueck.
        assertTrue(model.istEingang());
        assertEquals(List.of("Einleitung", "Zeuge", "Kumpane", "Frische Luft"), titel());
        // From the entrance, five steps reach the victim at column 6.
        for (int i = 0; i < 5; i++)
            klicke("^");
        assertEquals("Opfer", letztesBild().titel());
        assertEquals("Keine Entfuehrte. 1 Taeter.", anzeige(0));
        klicke("^");
        assertEquals(new Bild("Taeter", "Du hast den Taeter gefunden.", true), letztesBild());
        assertEquals("Keine Entfuehrte. Kein Taeter.", anzeige(0));
        // Every picture shown in this test must come with an image.
        assertTrue(bilder.stream().allMatch(Bild::mitBild));
    }

    @Test
    void licht() throws Exception
    {
        // There are candles at columns 3 and 5, and the game starts with one candle in stock.
        starteMit("########\n#@.K.K.#\n#LT#####\n########\n");
        assertEquals("1 Kerze.", anzeige(1));
        klicke("^");
        long hell = summe(bild3D());
        Color wand = karte(6, 8);
        // The first visit to column 3 happens while one candle is still in stock.
        klicke("^");
        klicke("v");
        // Jeder Schritt verbraucht Licht, an derselben Stelle ist es dunkler.
        assertTrue(summe(bild3D()) < hell);
        assertTrue(karte(6, 8).getGreen() < wand.getGreen());
        // Lighting resets brightness to 1.0 and empties the stock, so the button is disabled.
        klicke("Neue Kerze");
        assertEquals(1.0, model.gibHelligkeit());
        assertEquals("Keine Kerze.", anzeige(1));
        assertFalse(erlaubt("Neue Kerze"));
        // With the stock empty, the candle at column 3 can now be taken, raising the stock back to
        // one.
        klicke("^");
        assertEquals("Kerze", letztesBild().titel());
        assertTrue(letztesBild().text().endsWith("nimmst sie mit."));
        assertEquals("1 Kerze.", anzeige(1));
        klicke("^");
        klicke("^");
        // At column 5 the stock is full again, so this candle is left.
        assertTrue(letztesBild().text().contains("nicht mehr tragen"));
        klicke("Neue Kerze");
        for (int i = 0; i < 4; i++)
            klicke("v");
        // Zurueck am Eingang wird der Kerzenvorrat aufgefuellt.
        assertEquals("Frische Luft", letztesBild().titel());
        assertEquals("1 Kerze.", anzeige(1));
    }

    @Test
    void gewinnen() throws Exception
    {
        // Entrance, victim, culprit, witness, enemy: two steps reach victim and culprit.
        starteMit("#######\n#@LT1F#\n#######\n");
        klicke("^");
        klicke("^");
        // After those two steps, witness and enemy count as zero in the model.
        assertEquals(0, model.gibZeugenzahl());
        assertEquals(0, model.gibFeindezahl());
        klicke("v");
        klicke("v");
        assertEquals(new Bild("Gewonnen", "Du hast gewonnen! Herzlichen Glueckwunsch!!", true), letztesBild());
        assertEquals(" Spielende.", anzeige(0));
        for (String k : new String[] {"^", "v", "<", ">", "Marke"})
            assertFalse(erlaubt(k), k);
        assertTrue(erlaubt("Labyrinth laden"));
    }

    @Test
    void speichernUndWiederLaden() throws Exception
    {
        starteMit("#######\n#@....#\n#.###.#\n#1.LT.#\n#######\n-\n1:Nichts gesehen.\ne:Finde sie.\n");
        klicke("^");
        klicke("Marke");
        klicke("^");
        klicke(">");
        File spielstand = ordner.resolve("stand.txt").toFile();
        control.speichereLabyrinth(spielstand);
        // After saving, loading is allowed again and saving is not.
        assertTrue(erlaubt("Labyrinth laden"));
        assertFalse(erlaubt("Labyrinth speichern"));
        String inhalt = Files.readString(spielstand.toPath());
        // The mark appears as '<' in column 2 and the figure as 'O' in column 3. The burn time is
        // 500 - (3 step + 4 mark + 3 step + 1 turn) = 489.
        assertEquals("#######\n#@<O..#\n#.###.#\n#1.LT.#\n#######\n-\n1:Nichts gesehen.\ne:Finde sie.\nk:1\nb:489.0\n",
                     inhalt.replace("\r", ""));
        control.ladeLabyrinth(spielstand);
        // The reloaded position and facing must match the saved state: not at the entrance,
        // blocked in front and behind.
        assertFalse(model.istEingang());
        assertFalse(model.istFrei() || model.istHintenFrei());
        assertEquals(489.0 / 500, model.gibHelligkeit());
        // Die Marke liegt rechts neben der Figur.
        Color marke = farbe(bild2D(), 275, 250);
        assertTrue(marke.getRed() > 200 && marke.getBlue() < 50, marke.toString());
        File zweiterStand = ordner.resolve("stand2.txt").toFile();
        control.speichereLabyrinth(zweiterStand);
        // Saving the reloaded game must give identical text, so a save and load round trip loses
        // nothing.
        assertEquals(inhalt, Files.readString(zweiterStand.toPath()));
    }

    @Test
    void darstellungenZeigenUndVerbergen() throws Exception
    {
        starte();
        JFrame raum = fenster("Labyrinth3DDarstellung");
        JFrame karte = fenster("Labyrinth2DDarstellung");
        // Each click on the toggle hides or shows the 3D window.
        klicke("3D-Darstellung");
        assertFalse(raum.isVisible());
        klicke("3D-Darstellung");
        assertTrue(raum.isVisible());
        // The key '2' typed on any button toggles the map window, and '3' toggles the 3D window.
        tippe(knopf("Labyrinth laden"), '2');
        assertFalse(karte.isVisible());
        tippe(knopf("Labyrinth laden"), '2');
        assertTrue(karte.isVisible());
        tippe(knopf("3D-Darstellung"), '3');
        assertFalse(raum.isVisible());
        tippe(knopf("3D-Darstellung"), '3');
        // Closing the map window must hide it, deselect the 2D toggle and leave the control window
        // open.
        SwingUtilities.invokeAndWait(() -> karte.dispatchEvent(new WindowEvent(karte, WindowEvent.WINDOW_CLOSING)));
        assertFalse(karte.isVisible());
        assertFalse(knopf("2D-Darstellung").isSelected());
        assertTrue(steuerung().isVisible());
        klicke("2D-Darstellung");
        assertTrue(karte.isVisible());
    }

    @Test
    void fenstergroesseAendern() throws Exception
    {
        starteMit("#####\n#@..#\n#####\n");
        JFrame raum = fenster("Labyrinth3DDarstellung");
        JFrame karte = fenster("Labyrinth2DDarstellung");
        // Resizing happens on the event thread. Both frames grow by 200, and their canvases are
        // expected to become 700 pixels.
        SwingUtilities.invokeAndWait(() -> {
            raum.setSize(raum.getWidth() + 200, raum.getHeight() + 200);
            karte.setSize(karte.getWidth() + 200, karte.getHeight() + 200);
        });
        // Leinwand only updates its size in its componentResized listener, so the test polls up to
        // 2 s for the new width and then waits for pending events.
        for (int i = 0; i < 100 && Leinwand.gibZweiteLeinwand().gibBreite() != 700; i++)
            Thread.sleep(20);
        warteAufEreignisse();
        assertEquals(700, Leinwand.gibErsteLeinwand().gibHoehe());
        // Der Eingangsboden reicht bis zum neuen unteren Rand, die Figur steht in der neuen Mitte.
        assertAehnlich(Color.cyan, farbe(bild3D(), 350, 690));
        // The pixel (350, 350) is the middle of the new 700x700 map.
        assertEquals(Color.pink, farbe(bild2D(), 350, 350));
    }

    @Test
    void tastatursteuerung() throws Exception
    {
        starteMit("#######\n#@....#\n#######\n");
        JFrame raum = fenster("Labyrinth3DDarstellung");
        JFrame karte = fenster("Labyrinth2DDarstellung");
        // Arrow keys work on either view window and on a control button.
        druecke(raum, KeyEvent.VK_UP);
        assertFalse(model.istEingang());
        druecke(karte, KeyEvent.VK_UP);
        // Back in column 2, both forward and backward are free.
        druecke(knopf("^"), KeyEvent.VK_DOWN);
        assertTrue(model.istHintenFrei() && model.istFrei());
        druecke(raum, KeyEvent.VK_LEFT);
        assertFalse(model.istFrei());
        druecke(karte, KeyEvent.VK_RIGHT);
        assertTrue(model.istFrei());
        // Typed 'm' sets a mark and typed 'K' lights the only candle.
        tippe(raum, 'm');
        assertTrue(model.istMarke());
        druecke(raum, KeyEvent.VK_UP);
        tippe(karte, 'K');
        assertEquals("Keine Kerze.", anzeige(1));
        // The file assigned here is where the later save is expected to be written.
        auswahl = ordner.resolve("taste.txt").toFile();
        tippe(knopf("3D-Darstellung"), 's');
        // The mark lies at column 2 as '<' and the figure at column 3 as 'N'.
        assertTrue(Files.readString(auswahl.toPath()).startsWith("#######\n#@<N..#"));
        tippe(knopf("3D-Darstellung"), 'l');
        // Typed 'l' reloads, shows the introduction again and disables loading.
        assertEquals("Einleitung", letztesBild().titel());
        assertFalse(erlaubt("Labyrinth laden"));
    }

    @Test
    void einstellungenDerDarstellungen() throws Exception
    {
        // The map puts an enemy, a witness, a victim, a culprit, a candle and a mark within sight,
        // so every colour setting has something to change.
        starteMit("###########\n##F########\n#1@>.2KT..#\n##L########\n###########\n");
        Labyrinth3DDarstellung raum = view.darstellung3D;
        Labyrinth2DDarstellung karte = view.darstellung2D;
        List<Runnable> raumEinstellungen = List.of(
            () -> raum.setzeWandfarbe(0, 0, 90), () -> raum.setzeBodenfarbe(0, 90, 0),
            () -> raum.setzeDeckenfarbe(90, 0, 0), () -> raum.setzeEingangsfarbe(9, 9, 9),
            () -> raum.setzeMarkenfarbe(0, 0, 255), () -> raum.setzeFeindfarbe(255, 0, 255),
            () -> raum.setzeZeugenfarbe(0, 0, 9), () -> raum.setzeLeichenfarbe(9, 0, 0),
            () -> raum.setzeTaeterfarbe(0, 9, 0), () -> raum.setzeKerzenfarbe(255, 255, 255),
            () -> raum.setzeFluchtpunkt(0.3, 0.6), () -> raum.setzeHalblaenge(0.4),
            () -> raum.setzeHellsichtweite(3));
        for (Runnable einstellung : raumEinstellungen)
        {
            BufferedImage vorher = bild3D();
            einstellung.run();
            // Each setting must change at least one pixel. The list index in the message names the
            // failing one.
            assertFalse(gleich(vorher, bild3D()), "3D-Einstellung " + raumEinstellungen.indexOf(einstellung));
        }
        // Ein schwarzer Eingang bleibt auch nah am Betrachter schwarz.
        raum.setzeEingangsfarbe(0, 0, 0);
        // Pixel (250, 2) at the top edge must stay pure black after the entrance colour is set to
        // black.
        assertEquals(Color.black, farbe(bild3D(), 250, 2));
        // Ein Schritt erkundet die Waende neben der Marke.
        klicke("^");
        List<Runnable> kartenEinstellungen = List.of(
            () -> karte.setzeWandfarbe(0, 0, 90), () -> karte.setzeBodenfarbe(0, 90, 0),
            () -> karte.setzeEingangsfarbe(9, 9, 9), () -> karte.setzeUnbekanntefarbe(90, 0, 0),
            () -> karte.setzeMarkenfarbe(0, 0, 255), () -> karte.setzeFeindfarbe(255, 0, 255),
            () -> karte.setzeZeugenfarbe(0, 0, 9), () -> karte.setzeLeichenfarbe(9, 0, 0),
            () -> karte.setzeHellsichtweite(0.5));
        for (Runnable einstellung : kartenEinstellungen)
        {
            BufferedImage vorher = bild2D();
            einstellung.run();
            assertFalse(gleich(vorher, bild2D()), "2D-Einstellung " + kartenEinstellungen.indexOf(einstellung));
        }
    }

    @Test
    void fehlendeDateiGibtDasEinfeldLabyrinth() throws Exception
    {
        starte();
        // A missing file must still start a game on a single entrance field.
        control.ladeLabyrinth(ordner.resolve("gibt-es-nicht.txt").toFile());
        assertTrue(model.istEingang());
        assertEquals("Einleitung", letztesBild().titel());
        // On that field only turning and saving are allowed; neither direction of movement is.
        assertTrue(erlaubt("<") && erlaubt("Labyrinth speichern"));
        assertFalse(erlaubt("^") || erlaubt("v") || erlaubt("Labyrinth laden"));
    }

    static void assertAehnlich(Color erwartet, Color farbe)
    {
        // Colours count as alike when the summed absolute difference of their channels is below
        // 15.
        assertTrue(Math.abs(erwartet.getRed() - farbe.getRed()) + Math.abs(erwartet.getGreen() - farbe.getGreen())
                   + Math.abs(erwartet.getBlue() - farbe.getBlue()) < 15, farbe.toString());
    }

    /**
     * Adds all channels of all pixels into one brightness total, so two views of the same place
     * can be compared.
     */
    static long summe(BufferedImage b)
    {
        long s = 0;
        for (int x = 0; x < b.getWidth(); x++)
            for (int y = 0; y < b.getHeight(); y++)
            {
                Color c = farbe(b, x, y);
                s += c.getRed() + c.getGreen() + c.getBlue();
            }
        return s;
    }

    /**
     * Compares ARGB values pixel by pixel over the size of the first image and stops at the first
     * difference.
     */
    static boolean gleich(BufferedImage a, BufferedImage b)
    {
        for (int x = 0; x < a.getWidth(); x++)
            for (int y = 0; y < a.getHeight(); y++)
                if (a.getRGB(x, y) != b.getRGB(x, y))
                    return false;
        return true;
    }

    static void druecke(java.awt.Component ziel, int taste) throws Exception
    {
        // Sends a synthetic KEY_PRESSED on the event thread and waits, so the listeners have run
        // before the next assertion. Pressed events carry a key code and no character.
        SwingUtilities.invokeAndWait(() -> ziel.dispatchEvent(
            new KeyEvent(ziel, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, taste, KeyEvent.CHAR_UNDEFINED)));
    }

    static void tippe(java.awt.Component ziel, char zeichen) throws Exception
    {
        // KEY_TYPED events must carry VK_UNDEFINED as key code and the character itself; KeyEvent
        // rejects any other key code for this event type.
        SwingUtilities.invokeAndWait(() -> ziel.dispatchEvent(
            new KeyEvent(ziel, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, zeichen)));
    }
}
