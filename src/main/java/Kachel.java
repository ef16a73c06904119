import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Point;

/**
 * Die abstrakte Ueberklasse aller Kacheln in den einzelnen Zellen des Labyrinths. 
 * Jede Kachel zeichnet sich als eigenes <code>Vieleck</code> mit einem
 * entfernungsabhaengigen Farbverlauf.
 * 
 */

public abstract class Kachel
{
    
    // Das Bild der Kachel als Vieleck.
    protected Vieleck bild;

    // Diese Kachel hat diese Faerbung und ist an der Stelle (x,y).
    protected Color faerbung;
    /**
     * Grid position; subclasses check its parity and derive the screen depth from it.
     */
    protected int positionX;
    protected int positionY;
    
    // Abstand zum Benutzer des Labyrinths, euklidischer Abstand,
    // Hellsichtweite sowie Randpunkte und deren Abstaende
    // fuer den Farbverlauf in der Kachel.
    protected int abstand;
    protected double euklidischerAbstand;
    protected double hellsichtweite;
    /**
     * Subclasses must set P, Q, dP, dQ and zyklisch before erzeugeBildfaerbung is called.
     */
    protected Point P;
    protected Point Q;
    protected double dP;
    protected double dQ;
    protected boolean zyklisch;
    
    
    /**
     * Jede Kachel wird an einer Position des Labyrinths eingesetzt.
     */
    public Kachel(int x, int y, Color dieseFaerbung, int breite, int hoehe, int xf, int yf,
                      double mu, double weite)
    {
	
	// Das Vieleck vorerst anlegen.
        bild = new Vieleck(1);
	
	// Die Position der Kachel im Labyrinth merken.
	positionX = x;
	positionY = y;

	// Faerbung und Hellsichtweite merken.
	faerbung = dieseFaerbung;
	hellsichtweite = weite;

    }
    
    
    /**
     * Macht die Kachel auf dem Bildschirm sichtbar.
     */
    public void macheSichtbar()
    {
        bild.macheSichtbar();
    }
    

    /**
     * Entfernt die Kachel vom Bildschirm.
     */
    public void macheUnsichtbar()
    {
        bild.macheUnsichtbar();
    }
    
    
    /**
     * Berechnet Lage und Farbe der Kachel auf der Leinwand.
     */
    public abstract void aendereLeinwanddaten(Color dieseFaerbung, int breite, int hoehe, int xf, int yf, 
                                 double mu, double weite);

    
    /**
     * Gibt die x-Koordinate der Kachel im Labyrinth-Raster zurueck. 
     */
    public int gibX()
    {
	return positionX;
    }


    /**
     * Gibt die y-Koordinate der Kachel im Labyrinth-Raster zurueck. 
     */
    public int gibY()
    {
	return positionY;
    }


    /**
     * Gibt den Abstand der Kachel vom Benutzer in Rasterschritten zurueck. 
     */
    public int gibAbstand()
    {
	return abstand;
    }


    /**
     * Gibt den euklidischen visuellen Abstand vom Benutzer der Kachel zurueck. 
     */
    public double gibEuklidischenAbstand()
    {
	return euklidischerAbstand;
    }


    /**
     * Kachelvergleicher uses this to order tiles of equal distance.
     */
    public abstract boolean istWandkachel();


    /**
     * Die Standardantwort auf die Frage, ob die Kachel ein Marken-
     * hintergrund ist, ist <code>false</code>, d. h., eine Kachel
     * wird per se nicht als Markenquadrat behandelt.
     */
    public boolean istMarke()
    {
	// Subclasses may override this; Kachelvergleicher puts markers before other tiles at equal
	// distance.
	return false;
    }


    /**
     * Erzeugt den Farbton der Kachel in der gegebenen Entfernung. 
     */
    private Color erzeugeFernenFarbton(Color farbe, double distanz)
    {
	// Helligkeitsfaktor, der mit dem Quadrat der Entfernung abnimmt.
	double faktor = Math.pow(2*hellsichtweite/distanz,2);
	// Farbkomponenten skalieren und runden.
	int rot = (int)Math.round(farbe.getRed() * faktor);
	int gruen = (int)Math.round(farbe.getGreen() * faktor);
	int blau = (int)Math.round(farbe.getBlue() * faktor);
	// Betrag des um 1 verschobenen Farbvektors.
	int betrag = (int) Math.round(Math.sqrt(Math.pow(farbe.getRed()+1,2) +
						Math.pow(farbe.getGreen()+1,2) +
						Math.pow(farbe.getBlue()+1,2)));
	// Light above 255 in any channel is summed and spread over all channels, divided by the
	// shifted length; the +1 keeps that length at least 2 even for black. Example: (200,100,0) at
	// faktor 2 is (400,200,0), excess 145, length 225, integer division adds 0, giving
	// (255,200,0).
	int ueberschuss = Math.max(rot-255,0)+Math.max(gruen-255,0)+Math.max(blau-255,0);
	return new Color(Math.min(rot + ueberschuss/betrag, 255),
			 Math.min(gruen + ueberschuss/betrag, 255),
			 Math.min(blau + ueberschuss/betrag, 255));
    }
	

    /**
     * Liefert den Farbverlauf der Kachel zwischen den Punkten P und Q. 
     */
    protected GradientPaint erzeugeBildfaerbung()
    {
	// Each end color comes from its own distance, so the tile fades from P to Q.
	return new GradientPaint(P, erzeugeFernenFarbton(faerbung,dP),
				 Q, erzeugeFernenFarbton(faerbung,dQ),
				 zyklisch);
    }
   
   
}
