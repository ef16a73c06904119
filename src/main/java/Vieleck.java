import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Polygon;

/**
 * Ein gefuelltes Vieleck auf einer der beiden Leinwaende:
 * <code>new Vieleck(1)</code> liegt auf der ersten Leinwand (3D-Darstellung),
 * <code>new Vieleck(2)</code> auf der zweiten (Karte).
 * Ein Vieleck ohne Farbe wird nicht gemalt.
 */
public class Vieleck
{
    // Die Leinwand, auf der das Vieleck liegt.
    private Leinwand leinwand;
    // Die Ecken in ihrer Reihenfolge.
    Polygon ecken = new Polygon();
    // Farbe oder Farbverlauf der Flaeche.
    private Paint farbe;

    /**
     * Legt ein eckenloses Vieleck auf der Leinwand mit der gegebenen Nummer an.
     * @param leinwandnummer 1 fuer die erste, 2 fuer die zweite Leinwand.
     */
    public Vieleck(int leinwandnummer)
    {
        if (1 == leinwandnummer)
            leinwand = Leinwand.gibErsteLeinwand();
        else
            leinwand = Leinwand.gibZweiteLeinwand();
    }

    /**
     * Legt das Vieleck ueber alle bisher sichtbaren seiner Leinwand.
     */
    public void macheSichtbar()
    {
        synchronized (leinwand)
        {
            leinwand.sichtbareVielecke.remove(this);
            leinwand.sichtbareVielecke.add(this);
        }
    }

    /**
     * Nimmt das Vieleck von der Leinwand.
     */
    public void macheUnsichtbar()
    {
        synchronized (leinwand)
        {
            leinwand.sichtbareVielecke.remove(this);
        }
    }

    /**
     * Haengt eine Ecke hinten an.
     */
    public void ergaenzeEcke(int x, int y)
    {
        synchronized (leinwand)
        {
            ecken.addPoint(x, y);
        }
    }

    /**
     * Loescht die Ecke mit der gegebenen Nummer (ab 0), die folgenden ruecken nach.
     */
    public void loescheEcke(int nummer)
    {
        synchronized (leinwand)
        {
            Polygon rest = new Polygon();
            for (int i = 0; i < ecken.npoints; i++)
                if (i != nummer)
                    rest.addPoint(ecken.xpoints[i], ecken.ypoints[i]);
            ecken = rest;
        }
    }

    /**
     * Loescht alle Ecken.
     */
    public void loescheAlleEcken()
    {
        synchronized (leinwand)
        {
            ecken = new Polygon();
        }
    }

    /**
     * Setzt die Farbe oder den Farbverlauf der Flaeche.
     */
    public void setzeFarbe(Paint neueFarbe)
    {
        synchronized (leinwand)
        {
            farbe = neueFarbe;
        }
    }

    /**
     * Malt die Flaeche; wird von der Leinwand unter ihrer Sperre aufgerufen.
     */
    void zeichne(Graphics2D g)
    {
        if (null != farbe)
        {
            g.setPaint(farbe);
            g.fillPolygon(ecken);
        }
    }
}
