import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.LinkedHashSet;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Eine Leinwand ist ein Fenster, auf dem Vielecke gezeichnet werden.
 * Es gibt genau zwei Leinwaende: die erste fuer die 3D-Darstellung,
 * die zweite fuer die Karte. Sichtbar gemacht wird das Fenster ueber
 * <code>gibFenster()</code>.
 * 
 * Die Vielecke werden vom Hauptprogramm und vom Ereignis-Thread veraendert,
 * darum geschieht jeder Zugriff auf sie unter der Sperre der Leinwand.
 */
public class Leinwand
{
    // Die beiden Leinwaende des Spiels.
    private static Leinwand ersteLeinwand;
    private static Leinwand zweiteLeinwand;

    // Fenster und Zeichenflaeche.
    private JFrame fenster;
    private JPanel zeichenflaeche;
    private Color hintergrundfarbe;

    // Aktuelle Groesse der Zeichenflaeche.
    private int breite;
    private int hoehe;

    // Die sichtbaren Vielecke in der Reihenfolge, in der sie sichtbar wurden.
    LinkedHashSet<Vieleck> sichtbareVielecke = new LinkedHashSet<Vieleck>();

    // Beobachter, die ueber Groessenaenderungen informiert werden.
    private ArrayList<LeinwandBeobachter> beobachter = new ArrayList<LeinwandBeobachter>();

    /**
     * Erzeugt die erste Leinwand (3D-Darstellung).
     */
    public static void erzeugeErsteLeinwand(String titel, int breite, int hoehe, Color hintergrund)
    {
        ersteLeinwand = new Leinwand(titel, breite, hoehe, hintergrund);
    }

    /**
     * Erzeugt die zweite Leinwand (Karte).
     */
    public static void erzeugeZweiteLeinwand(String titel, int breite, int hoehe, Color hintergrund)
    {
        zweiteLeinwand = new Leinwand(titel, breite, hoehe, hintergrund);
    }

    /**
     * Gibt die erste Leinwand zurueck.
     */
    public static Leinwand gibErsteLeinwand()
    {
        return ersteLeinwand;
    }

    /**
     * Gibt die zweite Leinwand zurueck.
     */
    public static Leinwand gibZweiteLeinwand()
    {
        return zweiteLeinwand;
    }

    /**
     * Baut das (noch unsichtbare) Fenster mit der Zeichenflaeche.
     */
    private Leinwand(String titel, int dieBreite, int dieHoehe, Color hintergrund)
    {
        breite = dieBreite;
        hoehe = dieHoehe;
        hintergrundfarbe = hintergrund;
        zeichenflaeche = new JPanel()
            {
                @Override
                protected void paintComponent(Graphics g)
                {
                    zeichne((Graphics2D) g);
                }
            };
        zeichenflaeche.setPreferredSize(new Dimension(breite, hoehe));
        // Nur echte Groessenaenderungen melden.
        zeichenflaeche.addComponentListener(new ComponentAdapter()
            {
                @Override
                public void componentResized(ComponentEvent ereignis)
                {
                    if (zeichenflaeche.getWidth() != breite || zeichenflaeche.getHeight() != hoehe)
                    {
                        breite = zeichenflaeche.getWidth();
                        hoehe = zeichenflaeche.getHeight();
                        for (LeinwandBeobachter b : beobachter)
                            b.aktualisiereLeinwandmasse();
                    }
                }
            });
        fenster = new JFrame(titel);
        fenster.getContentPane().add(zeichenflaeche);
        fenster.pack();
    }

    /**
     * Gibt das Fenster der Leinwand zurueck.
     */
    public JFrame gibFenster()
    {
        return fenster;
    }

    /**
     * Meldet einen Beobachter fuer Groessenaenderungen an.
     */
    public void speichereAlsBeobachter(LeinwandBeobachter b)
    {
        beobachter.add(b);
    }

    /**
     * Schiebt das Fenster in die rechte obere Bildschirmecke.
     */
    public void nachRechtsOben()
    {
        Rectangle bildschirm = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        fenster.setLocation(bildschirm.x + bildschirm.width - fenster.getWidth(), bildschirm.y);
    }

    /**
     * Zeichnet die Leinwand mit allen sichtbaren Vielecken neu.
     */
    public void erneutZeichnen()
    {
        zeichenflaeche.repaint();
    }

    /**
     * Malt den Hintergrund und darauf die sichtbaren Vielecke.
     */
    synchronized void zeichne(Graphics2D g)
    {
        g.setColor(hintergrundfarbe);
        g.fillRect(0, 0, zeichenflaeche.getWidth(), zeichenflaeche.getHeight());
        for (Vieleck v : sichtbareVielecke)
            v.zeichne(g);
    }

    /**
     * Gibt die Breite der Zeichenflaeche zurueck.
     */
    public int gibBreite()
    {
        return breite;
    }

    /**
     * Gibt die Hoehe der Zeichenflaeche zurueck.
     */
    public int gibHoehe()
    {
        return hoehe;
    }
}
