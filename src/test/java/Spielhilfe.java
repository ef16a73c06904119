/*
 * Test base that builds the labyrinth game and closes modal dialogs as soon as they appear, using
 * a Swing timer that polls every 20 ms. File choosers get the file in auswahl approved. Other
 * dialogs have their title, text and whether a label shows an icon added to bilder, then their
 * "Schliessen" button is clicked. Helpers search window trees for components, press buttons and
 * read labels of the control frame, and paint canvases into images to sample pixel colours.
 * starteSchliesser runs before each test and raeumeAuf after it.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Baut das Spiel wie <code>Start</code> zusammen und schliesst die modalen
 * Bildfenster und Dateiauswahlen, sobald sie erscheinen.
 */
abstract class Spielhilfe
{
    /** Ein gezeigtes Bildfenster. */
    record Bild(String titel, String text, boolean mitBild) {}

    /**
     * JUnit injects a fresh temporary directory for each test, and datei writes its files there.
     */
    @TempDir
    Path ordner;

    DickwandigesLabyrinth model;
    SchlichterController control;
    View3DmitDialogfenster view;

    // Alle Bildfenster in der Reihenfolge ihres Erscheinens.
    final List<Bild> bilder = Collections.synchronizedList(new ArrayList<Bild>());
    // Diese Datei waehlt die naechste Dateiauswahl.
    volatile File auswahl;
    /**
     * A Swing timer fires on the event dispatch thread, so dialogs are inspected and clicked on
     * the thread Swing components belong to.
     */
    private Timer schliesser;

    @BeforeEach
    void starteSchliesser()
    {
        // Polling is needed because a modal dialog blocks its caller until it is closed.
        schliesser = new Timer(20, e -> schliesseDialoge());
        schliesser.start();
    }

    @AfterEach
    void raeumeAuf() throws Exception
    {
        // The timer is stopped first so it does not act on windows that are being disposed.
        schliesser.stop();
        // invokeAndWait disposes every window on the event thread and waits, so no window survives
        // into the next test.
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows())
                w.dispose();
        });
    }

    private void schliesseDialoge()
    {
        for (Window w : Window.getWindows())
        {
            // Hidden or already disposed dialogs are skipped.
            if (!(w instanceof JDialog) || !w.isShowing())
                continue;
            JDialog d = (JDialog) w;
            List<JFileChooser> waehler = finde(d, JFileChooser.class);
            if (!waehler.isEmpty())
            {
                // Selecting and then approving closes the chooser as if the user confirmed. Only
                // the first chooser found in the dialog is used.
                waehler.get(0).setSelectedFile(auswahl);
                waehler.get(0).approveSelection();
                continue;
            }
            boolean mitBild = finde(d, JLabel.class).stream().anyMatch(l -> null != l.getIcon());
            // Requires at least one JTextArea in the dialog, otherwise get(0) throws.
            bilder.add(new Bild(d.getTitle(), finde(d, JTextArea.class).get(0).getText(), mitBild));
            knopf(d, "Schliessen").doClick();
        }
    }

    /** Baut Model, Controller und View wie Start. */
    void starte()
    {
        model = new DickwandigesLabyrinth(7);
        control = new SchlichterController(model);
        view = new View3DmitDialogfenster(model, control, 500);
        // The view is attached afterwards because building the view already needs the controller.
        control.setzeView(view);
    }

    /** Schreibt eine Labyrinthdatei in den Testordner. */
    File datei(String inhalt) throws Exception
    {
        // nanoTime gives each file its own name, so several files in one test do not overwrite
        // each other.
        File f = ordner.resolve("lab" + System.nanoTime() + ".txt").toFile();
        Files.writeString(f.toPath(), inhalt);
        return f;
    }

    /** Startet das Spiel und laedt das Labyrinth mit dem gegebenen Inhalt. */
    void starteMit(String inhalt) throws Exception
    {
        starte();
        control.ladeLabyrinth(datei(inhalt));
    }

    /**
     * Depth-first search that checks c itself before its children, in component order. It returns
     * an empty list when nothing matches.
     */
    static <T> List<T> finde(Component c, Class<T> art)
    {
        List<T> gefunden = new ArrayList<T>();
        if (art.isInstance(c))
            gefunden.add(art.cast(c));
        if (c instanceof Container)
            for (Component kind : ((Container) c).getComponents())
                gefunden.addAll(finde(kind, art));
        return gefunden;
    }

    static AbstractButton knopf(Component c, String text)
    {
        // Matches the exact text. get() throws NoSuchElementException if no button has it.
        return finde(c, AbstractButton.class).stream().filter(k -> text.equals(k.getText())).findFirst().get();
    }

    /**
     * Only displayable frames count, so disposed ones are ignored. Returns null if none matches.
     */
    static JFrame fenster(String titel)
    {
        for (Frame f : Frame.getFrames())
            if (f.isDisplayable() && titel.equals(f.getTitle()))
                return (JFrame) f;
        return null;
    }

    JFrame steuerung()
    {
        return fenster("Labyrinthsteuerung");
    }

    /** Knopf oder Haekchen des Steuerfensters. */
    AbstractButton knopf(String text)
    {
        return knopf(steuerung(), text);
    }

    void klicke(String text)
    {
        // doClick(0) presses the button without the usual visible press delay.
        knopf(text).doClick(0);
    }

    boolean erlaubt(String text)
    {
        return knopf(text).isEnabled();
    }

    /** Die Personenanzeige (0) und die Kerzenanzeige (1). */
    String anzeige(int nummer)
    {
        // The index counts labels in the depth-first order used by finde.
        return finde(steuerung(), JLabel.class).get(nummer).getText();
    }

    /** Was auf der Leinwand zu sehen ist. */
    static BufferedImage bild(Leinwand leinwand)
    {
        BufferedImage b = new BufferedImage(leinwand.gibBreite(), leinwand.gibHoehe(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = b.createGraphics();
        leinwand.zeichne(g);
        g.dispose();
        return b;
    }

    static BufferedImage bild3D()
    {
        return bild(Leinwand.gibErsteLeinwand());
    }

    static BufferedImage bild2D()
    {
        return bild(Leinwand.gibZweiteLeinwand());
    }

    static Color farbe(BufferedImage b, int x, int y)
    {
        return new Color(b.getRGB(x, y));
    }

    /** Farbe in der Mitte des Kartenfelds (i, j), (7, 7) ist die Spielfigur. */
    static Color karte(int i, int j)
    {
        // Treats the 500-pixel map as 15 cells and samples each centre with integer division. For
        // i = 7: 15 * 500 / 30 = 250, the image centre.
        return farbe(bild2D(), (2 * i + 1) * 500 / 30, (2 * j + 1) * 500 / 30);
    }

    static void warteAufEreignisse() throws Exception
    {
        // The empty task runs only after all events queued before it, so earlier updates are done.
        SwingUtilities.invokeAndWait(() -> {});
    }

    /** Die Titel aller bisher gezeigten Bildfenster. */
    List<String> titel()
    {
        List<String> t = new ArrayList<String>();
        // Iterating a synchronized list needs its lock because the timer adds entries from the
        // event thread.
        synchronized (bilder)
        {
            for (Bild b : bilder)
                t.add(b.titel());
        }
        return t;
    }

    Bild letztesBild()
    {
        // Throws if no dialog has been recorded yet.
        return bilder.get(bilder.size() - 1);
    }
}
