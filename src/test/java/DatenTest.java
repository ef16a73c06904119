/*
 * Checks reading and writing of labyrinth files. Each test writes text into the JUnit temporary
 * folder and reads it with Datenleser into a Labyrinth, then inspects the map row by row; the
 * writer tests write a Labyrinth back with Datenschreiber and compare the exact file text. Map
 * rows come before a line "-", and keyed lines such as "1:", "e:", "k:" and "b:" follow it.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Regeln von Datenleser und Datenschreiber.
 */
class DatenTest
{
    @TempDir
    Path ordner;

    /**
     * Always uses the same file name in the per-test folder, so a second call overwrites the first
     * input.
     */
    Labyrinth lies(String inhalt) throws Exception
    {
        File f = ordner.resolve("lab.txt").toFile();
        Files.writeString(f.toPath(), inhalt);
        return Datenleser.gibDatenleser().lies(f);
    }

    /**
     * Joins the fields of map row x over the columns y from 0 to width - 1, so the first index is
     * the row and the second the column.
     */
    static String zeile(Labyrinth lab, int x)
    {
        String z = "";
        for (int y = 0; y < lab.gibBreite(); y++)
            z += lab.gibFeld(x, y);
        return z;
    }

    @Test
    void leserBereinigtDieKarte() throws Exception
    {
        // The rows have lengths 4, 4 and 2, so the expected width is 4 and the short third row is
        // compared after padding.
        Labyrinth lab = lies("#@.@\n^<v>\n#x\n");
        assertEquals(3, lab.gibHoehe());
        // Weitere Eingaenge werden Leerraum, Marken werden gedreht.
        assertEquals("#@..", zeile(lab, 0));
        // Expected mapping of the read marks: '^' to '<', '<' to 'v', 'v' to '>' and '>' to '^'.
        assertEquals("<v>^", zeile(lab, 1));
        // Unbekannte Zeichen werden Leerraum, kurze Zeilen werden aufgefuellt.
        assertEquals("#...", zeile(lab, 2));
    }

    @Test
    void leserSetztFehlendenEingangAufsErsteLeerfeld() throws Exception
    {
        // The input has no '@'; the first empty field in row order is row 1, column 1. The 'L' in
        // row 0 is not empty and stays.
        Labyrinth lab = lies("#L#\n#..\n");
        assertEquals("#@.", zeile(lab, 1));
        assertEquals("#L#", zeile(lab, 0));
    }

    @Test
    void leserLiestTexteKerzenUndBrenndauer() throws Exception
    {
        // A line without a key continues the previous statement; statement 2 never appears, so it
        // reads as null.
        Labyrinth lab = lies("@\n-\n1:Erste Zeile \nzweite Zeile\n3:Drei\ne:Willkommen\nk:2\nb:123.5\n");
        assertEquals("Erste Zeile zweite Zeile", lab.gibZeugenaussage(1));
        assertNull(lab.gibZeugenaussage(2));
        assertEquals("Drei", lab.gibZeugenaussage(3));
        assertEquals("Willkommen", lab.gibEinleitungstext());
        assertEquals(2, lab.gibKerzenzahl());
        assertEquals(123.5, lab.gibBrenndauer());
    }

    @Test
    void leserNimmtFuerUnlesbareZahlenKeineKerzenUndVolleBrenndauer() throws Exception
    {
        Labyrinth lab = lies("@\n-\nk:viele\nb:lang\n");
        assertEquals(0, lab.gibKerzenzahl());
        assertEquals(Labyrinth.HOECHSTBRENNDAUER, lab.gibBrenndauer());
        // A missing file yields null instead of an exception.
        assertNull(Datenleser.gibDatenleser().lies(ordner.resolve("fehlt.txt").toFile()));
    }

    @Test
    void schreiberDrehtMarkenZurueckUndSchreibtDiePosition() throws Exception
    {
        Labyrinth lab = lies("#@..\n^<v>\n-\ne:Hallo\n");
        File f = ordner.resolve("stand.txt").toFile();
        // Position row 0, column 2 facing west is written as 'W' into the map. The marks in row 1
        // come out as they were read. Values missing from the input are written as k:-1 and
        // b:500.0.
        assertTrue(Datenschreiber.gibDatenschreiber().schreibe(lab, f, 0, 2, Himmelsrichtung.WEST));
        assertEquals("#@W.\n^<v>\n-\ne:Hallo\nk:-1\nb:500.0\n", Files.readString(f.toPath()).replace("\r", ""));
    }

    @Test
    void schreiberUeberschreibtDenEingangNicht() throws Exception
    {
        Labyrinth lab = lies("#@.\n");
        File f = ordner.resolve("stand.txt").toFile();
        // Position row 0, column 1 is the entrance, so the '@' stays.
        Datenschreiber.gibDatenschreiber().schreibe(lab, f, 0, 1, Himmelsrichtung.OST);
        assertTrue(Files.readString(f.toPath()).startsWith("#@.\n-\nk:"));
        // A folder cannot be written as a file, so schreibe returns false.
        assertFalse(Datenschreiber.gibDatenschreiber().schreibe(lab, ordner.toFile(), 0, 1, Himmelsrichtung.OST));
    }
}
