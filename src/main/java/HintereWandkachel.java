import java.awt.Color;
import java.awt.Point;

/**
 * Klasse, die die in den einzelnen Zellen des Labyrinths vorhandenen
 * Kacheln repraesentiert, die als hintere Wand fungieren.
 * Sie ist eine Unterklasse der abstrakten Klasse <code>Kachel</code>.
 * 
 */

public class HintereWandkachel extends Kachel
{

    /**
     * Die Koordinate <code>x</code> der hinteren Wandkachel innerhalb des
     * Labyrinths muss geradzahlig sein, die Koordinate <code>y</code>
     * ungerade und nichtnegativ.
     */
    public HintereWandkachel(int x, int y, Color dieseFaerbung, int breite, int hoehe, int xf, int yf, 
              double mu, double weite) 
    throws IllegalArgumentException
    {
	
        // Daten initialisieren.
        super(x,y,dieseFaerbung,breite,hoehe,xf,yf,mu,weite);
	
	// Fehlermeldung, falls die x-Koordinate der Kachel ungerade ist.
	if (x%2!=0)
	    throw new IllegalArgumentException("Hintere Wandkacheln haben geradzahlige x-Koordinate!");

	// Fehlermeldung, falls die y-Koordinate der Kachel gerade bzw. negativ ist.
	if (y%2==0 || y<0)
	    throw new IllegalArgumentException("Hintere Wandkacheln haben ungerade, nichtnegative y-Koordinate!");
	
	// Abstand zum Betrachter.
	abstand = Math.abs(x) + y;
	// Euklidischer Abstand zum Betrachter.
	euklidischerAbstand = Math.sqrt(Math.pow(x,2)+Math.pow(y,2));
	// Abstaende der beiden Randpunkte P und Q des Farbverlaufs.
	if (0==x)
	    {
		// In the middle column P sits at the tile centre and Q one step to the side; cyclic makes
		// the gradient run back beyond P, so both halves fade alike.
		dP = Math.sqrt(Math.pow(0,2)+Math.pow(y,2));
		dQ = Math.sqrt(Math.pow(1,2)+Math.pow(y,2));
		zyklisch = true;
	    }
	else
	    {
		dP = Math.sqrt(Math.pow(x-1,2)+Math.pow(y,2));
		dQ = Math.sqrt(Math.pow(x+1,2)+Math.pow(y,2));
		zyklisch = false;
	    }

	// Koordinaten der Ecken auf der Leinwand setzen.
	aendereLeinwanddaten(dieseFaerbung,breite,hoehe,xf,yf,mu,weite);

    }
   

    /**
     * &Auml;ndert die Lage und Helligkeit der Kachel auf der Leinwand.
     */
    @Override
    public void aendereLeinwanddaten(Color dieseFaerbung, int breite, int hoehe, int xf, int yf, 
             double mu, double weite)
    {
        double lambda = mu*(2-mu);

	// Alle Ecken des Vielecks loeschen.
	bild.loescheAlleEcken();

        // Berechnung der neuen Eckkoordinaten der Kachel.
        int dx = positionX/2;
        // y is odd, so this is exact: y=3 gives dy=1.
        int dy = (positionY-1)/2;
	int xl;
	int xr;

	// Faktor, der die Lage der Ecken abhaengig von der Entfernung
	// zum Betrachter festlegt.
        double faktor = 1-(1-mu)*Math.pow(1-lambda,dy);
	xl = (int)Math.round(faktor*xf);
	xr = (int)(breite - Math.round(faktor*(breite-xf)));
	// Mirrors yo: factor 0 reaches the bottom border hoehe, factor 1 the point yf.
	int yu = (int)(hoehe - Math.round(faktor*(hoehe-yf)));
	int yo = (int)Math.round(faktor*yf);

        // An upright rectangle, shifted sideways by dx tile widths.
        bild.ergaenzeEcke(dx*(xr-xl)+xl, yu);
        bild.ergaenzeEcke(dx*(xr-xl)+xr, yu);
        bild.ergaenzeEcke(dx*(xr-xl)+xr, yo);
        bild.ergaenzeEcke(dx*(xr-xl)+xl, yo);

	// In der mittleren Spalte beginnt der Farbverlauf in der Kachelmitte.
	if (0==dx)
	    P = new Point((xr+xl)/2, (yu+yo)/2);
	else
	    P = new Point(dx*(xr-xl)+xl, (yu+yo)/2);
        Q = new Point(dx*(xr-xl)+xr, (yu+yo)/2);

	hellsichtweite = weite;
	faerbung = dieseFaerbung;
	bild.setzeFarbe(erzeugeBildfaerbung());

    }


    /**
     * Gibt an, ob die Kachel eine Wandkachel ist oder nicht. <code>HintereWandkachel</code>-Objekte
     * sind gerade Wandkacheln. 
     */
    @Override
    public boolean istWandkachel()
    {
	return true;
    }


}
