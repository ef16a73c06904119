/*
 * Checks the rules of Labyrinth directly, and of DickwandigesLabyrinth after loading a file. It
 * covers limits on burn time and candles, fields outside the map, removal of unreachable persons,
 * and the light each action costs. Loaded models are built with the argument 7. Saved text has
 * carriage returns removed, so comparisons hold with either line ending.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Regeln von Labyrinth und DickwandigesLabyrinth.
 */
class LabyrinthTest
{
    @TempDir
    Path ordner;

    DickwandigesLabyrinth lade(String inhalt) throws Exception
    {
        File f = ordner.resolve("lab.txt").toFile();
        Files.writeString(f.toPath(), inhalt);
        DickwandigesLabyrinth model = new DickwandigesLabyrinth(7);
        model.ladeLabyrinth(f);
        return model;
    }

    String gespeichert(DickwandigesLabyrinth model) throws Exception
    {
        File f = ordner.resolve("stand.txt").toFile();
        model.speichereLabyrinth(f);
        return Files.readString(f.toPath()).replace("\r", "");
    }

    static long brenndauer(DickwandigesLabyrinth model)
    {
        // Turns the brightness fraction back into whole burn-time units, so action costs read as
        // differences. For example, 0.994 times 500 gives 497.
        return Math.round(model.gibHelligkeit() * Labyrinth.HOECHSTBRENNDAUER);
    }

    @Test
    void brenndauerBleibtZwischenNullUndHoechstwert()
    {
        Labyrinth lab = new Labyrinth();
        lab.setzeBrenndauer(1000);
        // 1000 is above the maximum, so it is clamped to it.
        assertEquals(Labyrinth.HOECHSTBRENNDAUER, lab.gibBrenndauer());
        lab.vermindereBrenndauer(-50);
        assertEquals(1.0, lab.gibHelligkeit());
        lab.vermindereBrenndauer(100);
        // Reducing by 100 from the maximum gives 0.8, which means the maximum is 500 (400 / 500).
        assertEquals(0.8, lab.gibHelligkeit());
        lab.vermindereBrenndauer(1000);
        assertEquals(0, lab.gibBrenndauer());
        lab.setzeBrenndauer(-1);
        // Negative values are clamped to 0.
        assertEquals(0, lab.gibBrenndauer());
    }

    @Test
    void kerzenWerdenAngezuendetSolangeWelcheDaSind()
    {
        Labyrinth lab = new Labyrinth();
        lab.setzeKerzenzahl(1);
        // The expected results show that this negative count leaves the earlier 1 in place.
        lab.setzeKerzenzahl(-3);
        lab.setzeBrenndauer(10);
        // Lighting uses up that candle and resets the burn time from 10 to the maximum. With none
        // left, the second attempt fails.
        assertTrue(lab.zuendeNeueKerzeAn());
        assertEquals(0, lab.gibKerzenzahl());
        assertEquals(Labyrinth.HOECHSTBRENNDAUER, lab.gibBrenndauer());
        assertFalse(lab.zuendeNeueKerzeAn());
    }

    @Test
    void felderAusserhalbUndDerBesuchteRand()
    {
        Labyrinth lab = new Labyrinth();
        lab.setzeKarte(new char[][] {{'@', '.'}});
        // The map has one row, so row 1 is outside; the write is ignored and reading there gives
        // 0.
        lab.setzeFeld(1, 0, '#');
        assertEquals(0, lab.gibFeld(1, 0));
        lab.erkundeFeld(0, 1);
        // Exploring (0, 1) makes the outside positions next to it count as visited. The outside
        // (1, 0) and the far-away (5, 5) do not.
        assertTrue(lab.istBesuchtesFeld(-1, 1) && lab.istBesuchtesFeld(0, 2) && lab.istBesuchtesFeld(0, 0));
        assertFalse(lab.istBesuchtesFeld(1, 0) || lab.istBesuchtesFeld(5, 5));
    }

    @Test
    void unerreichbarePersonenWerdenBeimLadenEntfernt() throws Exception
    {
        // Row 3 is solid wall, so the lower area cannot be reached from '@'. The expected counts
        // and saved text show which persons are kept and which fields come back empty.
        DickwandigesLabyrinth model = lade("#####\n#@LT#\n#1FT#\n#####\n#LF1#\n#T..#\n#####\n");
        assertEquals(1, model.gibLeichenzahl());
        assertEquals(1, model.gibTaeterzahl());
        assertEquals(1, model.gibFeindezahl());
        assertEquals(1, model.gibZeugenzahl());
        assertTrue(gespeichert(model).startsWith("#####\n#@LT#\n#1F.#\n#####\n#...#\n#...#\n#####\n-"));
    }

    @Test
    void kerzenhoechstzahlFolgtDenErreichbarenFeldern() throws Exception
    {
        // 3 + 122 = 125 reachable fields allow one candle, and 126 fields allow two.
        String gang = "@LT" + ".".repeat(122);
        assertEquals(1, lade(gang).gibKerzenzahl());
        assertEquals(2, lade(gang + ".").gibKerzenzahl());
        // Abseits des Eingangs wird ein gespeicherter Vorrat auf die Hoechstzahl begrenzt.
        assertEquals(1, lade("@.NLT\n-\nk:5\n").gibKerzenzahl());
    }

    @Test
    void brennratenMitUndOhneKarte() throws Exception
    {
        // Trace of costs from 500 with the map on: a step costs 3, a turn 1, setting or removing a
        // mark 4 each, and a turn plus a step 1 + 3.
        DickwandigesLabyrinth model = lade("#######\n#@..1.#\n#LT####\n#######\n");
        model.gehe();
        assertEquals(497, brenndauer(model));
        model.dreheNachLinks();
        assertEquals(496, brenndauer(model));
        model.setzeMarke();
        assertEquals(492, brenndauer(model));
        model.loescheMarke();
        assertEquals(488, brenndauer(model));
        model.dreheNachRechts();
        model.gehe();
        assertEquals(484, brenndauer(model));
        // Bei einer Person kostet der Schritt 5.
        model.gehe();
        assertEquals(479, brenndauer(model));
        // With the map off, turns cost nothing, a backward step costs 1 and a mark 2. Turning the
        // map back on costs 3.
        model.aktiviereKarte(false);
        model.dreheNachLinks();
        model.dreheNachRechts();
        assertEquals(479, brenndauer(model));
        model.geheRueckwaerts();
        assertEquals(478, brenndauer(model));
        model.setzeMarke();
        assertEquals(476, brenndauer(model));
        model.aktiviereKarte(true);
        assertEquals(473, brenndauer(model));
    }
}
