/*
 * Checks the 3D tiles on a 500x500 first Leinwand: how Kachelvergleicher orders them, and which
 * screen corners each tile's Vieleck gets. Every tile takes its grid position (sideways x, depth
 * y), a colour, the canvas size, the vanishing point (250, 250), the half-length 0.28 and a final
 * 1. The tests place floors at even coordinates and walls at the odd ones between them. Corners
 * are read straight from the package-visible Polygon of the tile's bild.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Point;
import java.awt.Polygon;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Malreihenfolge und Eckgeometrie der Kacheln auf einer 500x500-Leinwand
 * mit dem Fluchtpunkt in der Mitte und der Halblaenge 0.28.
 */
class KachelTest
{
    /**
     * The colour plays no part in the geometry. It only has to be non-null so the polygons would
     * be painted.
     */
    static final Color F = Color.orange;

    @BeforeAll
    static void leinwand()
    {
        // This must run before any tile is built, because the Vieleck constructor fetches the
        // first Leinwand at that moment. The window is never shown.
        Leinwand.erzeugeErsteLeinwand("Kacheltest", 500, 500, Color.black);
    }

    static Point[] ecken(Kachel k)
    {
        // Only the first npoints entries are valid, so the arrays are copied up to that count.
        Polygon p = k.bild.ecken;
        Point[] e = new Point[p.npoints];
        for (int i = 0; i < p.npoints; i++)
            e[i] = new Point(p.xpoints[i], p.ypoints[i]);
        return e;
    }

    static Point gespiegelt(Point p)
    {
        // Mirrors a point across the horizontal middle y = 250 of the 500-pixel canvas, where the
        // ceiling is expected to mirror the floor.
        return new Point(p.x, 500 - p.y);
    }

    /** Gleiche Ecken bis auf einen Pixel Rundung. */
    static void assertEcken(Point[] erwartet, Point[] ecken)
    {
        assertEquals(erwartet.length, ecken.length);
        for (int i = 0; i < ecken.length; i++)
            assertTrue(erwartet[i].distance(ecken[i]) < 1.5, erwartet[i] + " / " + ecken[i]);
    }

    @Test
    void naheKachelnVorFernen()
    {
        Kachel boden = new Bodenkachel(0, 0, F, 500, 500, 250, 250, 0.28, 1);
        Kachel decke = new Deckenkachel(0, 0, F, 500, 500, 250, 250, 0.28, 1);
        Kachel marke = new Marke(0, 0, F, 500, 500, 250, 250, 0.28, 1);
        Kachel links = new LinkeWandkachel(-1, 0, F, 500, 500, 250, 250, 0.28, 1);
        Kachel hinten = new HintereWandkachel(0, 1, F, 500, 500, 250, 250, 0.28, 1);
        Kachel fernerBoden = new Bodenkachel(0, 2, F, 500, 500, 250, 250, 0.28, 1);
        Kachel ferneWand = new HintereWandkachel(0, 3, F, 500, 500, 250, 250, 0.28, 1);
        // Negative means the first tile sorts before the second.
        Kachelvergleicher v = new Kachelvergleicher();
        // The expected order puts nearer depths first. At the same depth, a mark comes before the
        // floor, floor and ceiling compare equal, and the ceiling comes before a side wall.
        assertTrue(v.compare(marke, boden) < 0);
        assertEquals(0, v.compare(boden, decke));
        assertTrue(v.compare(decke, links) < 0);
        assertTrue(v.compare(hinten, marke) > 0);
        assertTrue(v.compare(fernerBoden, hinten) > 0);
        assertTrue(v.compare(ferneWand, fernerBoden) > 0);
    }

    @Test
    void bodenUnterDemBetrachterReichtZumUnterenRand()
    {
        Point[] boden = ecken(new Bodenkachel(0, 0, F, 500, 500, 250, 250, 0.28, 1));
        // Corner order is near-left, near-right, far-right, far-left. The near edge lies on the
        // bottom screen corners.
        assertArrayEquals(new Point[] {new Point(0, 500), new Point(500, 500), new Point(430, 430), new Point(70, 430)}, boden);
    }

    @Test
    void waendeDeckeUndNachbarbodenSchliessenAnDenBodenAn()
    {
        // Depths 0, 2, 4 and 6 cover four field rows, one behind the other.
        for (int y = 0; y <= 6; y += 2)
        {
            Point[] boden = ecken(new Bodenkachel(0, y, F, 500, 500, 250, 250, 0.28, 1));
            Point[] decke = ecken(new Deckenkachel(0, y, F, 500, 500, 250, 250, 0.28, 1));
            // The ceiling's corners are the mirrored floor corners in reverse order.
            assertEcken(new Point[] {gespiegelt(boden[3]), gespiegelt(boden[2]), gespiegelt(boden[1]),
                                     gespiegelt(boden[0])}, decke);
            // The left wall stands on the floor's left edge (corners 0 and 3) and reaches the
            // ceiling's corners 0 and 3. The right wall and the back wall at depth y + 1 work the
            // same way on the floor's right and far edges.
            assertEcken(new Point[] {boden[0], boden[3], decke[0], decke[3]},
                        ecken(new LinkeWandkachel(-1, y, F, 500, 500, 250, 250, 0.28, 1)));
            assertEcken(new Point[] {boden[2], boden[1], decke[2], decke[1]},
                        ecken(new RechteWandkachel(1, y, F, 500, 500, 250, 250, 0.28, 1)));
            assertEcken(new Point[] {boden[3], boden[2], decke[1], decke[0]},
                        ecken(new HintereWandkachel(0, y + 1, F, 500, 500, 250, 250, 0.28, 1)));
            // Die Nachbarboeden rechts und links und ihre aeusseren Waende.
            Point[] rechts = ecken(new Bodenkachel(2, y, F, 500, 500, 250, 250, 0.28, 1));
            Point[] links = ecken(new Bodenkachel(-2, y, F, 500, 500, 250, 250, 0.28, 1));
            // The right neighbour's left edge must equal this floor's right edge, and the left
            // neighbour's right edge this floor's left edge.
            assertEcken(new Point[] {boden[1], boden[2], boden[0], boden[3]},
                        new Point[] {rechts[0], rechts[3], links[1], links[2]});
            // Only the first two corners are compared, because those lie on the neighbour floor's
            // outer edge.
            assertEcken(new Point[] {rechts[2], rechts[1]},
                        java.util.Arrays.copyOf(ecken(new RechteWandkachel(3, y, F, 500, 500, 250, 250, 0.28, 1)), 2));
            assertEcken(new Point[] {links[0], links[3]},
                        java.util.Arrays.copyOf(ecken(new LinkeWandkachel(-3, y, F, 500, 500, 250, 250, 0.28, 1)), 2));
        }
    }

    @Test
    void markeZeigtMitDerSpitzeInIhreRichtung()
    {
        Point[] boden = ecken(new Bodenkachel(0, 2, F, 500, 500, 250, 250, 0.28, 1));
        Marke marke = new Marke(0, 2, F, 500, 500, 250, 250, 0.28, 1);
        // The centre of the floor at depth 2; its corners are the base for all four triangles.
        Point mitte = new Point(250, 380);
        int[][] richtungen = {{0, 1}, {-1, 0}, {0, -1}, {1, 0}};
        // For each direction (dx, dy), the triangle's base lies on the floor edge opposite that
        // direction and its third corner is the centre. For example, forward (0, 1) uses the near
        // edge, corners 0 and 1.
        Point[][] erwartet = {{boden[0], boden[1], mitte}, {boden[1], boden[2], mitte},
                              {boden[2], boden[3], mitte}, {boden[0], boden[3], mitte}};
        for (int i = 0; i < 4; i++)
        {
            // The same Marke is updated in place, so its corners are read again after each change.
            marke.aendereLeinwanddaten(F, 500, 500, 250, 250, 0.28, 1, richtungen[i][0], richtungen[i][1]);
            assertEcken(erwartet[i], ecken(marke));
        }
    }
}
