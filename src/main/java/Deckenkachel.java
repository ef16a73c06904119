import java.awt.Color;
import java.awt.Point;

/**
 * Klasse, die die in den einzelnen Zellen oberhalb des Labyrinths
 * vorhandenen Kacheln repraesentiert. Sie ist eine Unterklasse der
 * abstrakten Klasse <code>Kachel</code>.
 * 
 */

public class Deckenkachel extends Kachel
{

    /**
     * Die Koordinaten <code>x</code> und <code>y</code> der Deckenkachel
     * innerhalb des Labyrinths muessen beide geradzahlig sein, <code>y</code>
     * zudem nichtnegativ.
     */
    public Deckenkachel(int x, int y, Color dieseFaerbung, int breite, int hoehe, int xf, int yf, 
              double mu, double weite)
    throws IllegalArgumentException
    {
	
        // Daten initialisieren.
        super(x,y,dieseFaerbung,breite,hoehe,xf,yf,mu,weite);
	
	// Fehlermeldung, falls die x- oder y-Koordinate der Kachel ungerade ist.
	if ((x%2!=0) || (y%2!=0))
	    throw new IllegalArgumentException("Deckenkacheln haben geradzahlige x- und y-Koordinaten!");
	// Checked only after super, which Java requires first, so the Vieleck already exists when this
	// throws.
	if (y<0)
	    throw new IllegalArgumentException("Deckenkacheln haben nichtnegative y-Koordinate!");
	
	// Abstand zum Betrachter: (|x|/2+1)*2-1 + (y+1)/2*2 = |x|+y+1.
	abstand = Math.abs(x) + y + 1;
	// Euklidischer Abstand zum Betrachter.
	euklidischerAbstand = Math.sqrt(Math.pow(x,2)+Math.pow(y,2)+1);
	// Abstaende der beiden Randpunkte P und Q des Farbverlaufs.
	dP = Math.sqrt(Math.pow(x,2)+Math.pow(y-1,2)+1);
	// P belongs to the row edge at y-1 and Q to the edge at y+1; their distances give the two
	// gradient colors.
	dQ = Math.sqrt(Math.pow(x,2)+Math.pow(y+1,2)+1);
	zyklisch = false;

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
        // lambda = 1-(1-mu)^2; for mu=0.5 that is 0.75, so 1-lambda=0.25.
        double lambda = mu*(2-mu);

	// Alle Ecken des Vielecks loeschen.
	bild.loescheAlleEcken();

        // Berechnung der neuen Eckkoordinaten der Kachel.
	int dx = positionX/2;
        int dy = positionY/2;

	// Faktoren, die die Lage der oberen und unteren Ecken
	// abhaengig von der Entfernung zum Betrachter festlegen.
        double faktoro = 1-(1-mu)*Math.pow(1-lambda,dy-1);
        double faktoru = 1-(1-mu)*Math.pow(1-lambda,dy);
	// With dy=0 the exponent is -1 and faktoro would be 1-1/(1-mu), e.g. -1 for mu=0.5; the near
	// edge is pinned to the screen border instead.
	if (0==dy)
	    faktoro = 0;
	// Factor 0 puts a corner on the screen border, factor 1 on the point (xf, yf).
	int xlu = (int)Math.round(faktoru*xf);
	int xlo = (int)Math.round(faktoro*xf);
	int xru = (int)(breite - Math.round(faktoru*(breite-xf)));
	int xro = (int)(breite - Math.round(faktoro*(breite-xf)));
	int yu = (int)Math.round(faktoru*yf);
	int yo = (int)Math.round(faktoro*yf);

        // dx shifts the tile sideways by whole tile widths at its depth; dx=0 is the column
        // straight ahead.
        bild.ergaenzeEcke(dx*(xru-xlu)+xlu, yu);
        bild.ergaenzeEcke(dx*(xru-xlu)+xru, yu);
        bild.ergaenzeEcke(dx*(xro-xlo)+xro, yo);
        bild.ergaenzeEcke(dx*(xro-xlo)+xlo, yo);
        P = new Point(dx*(xro-xlo)+(xro+xlo)/2, yo);
        Q = new Point(dx*(xru-xlu)+(xru+xlu)/2, yu);

	// Both must be set before erzeugeBildfaerbung reads them.
	hellsichtweite = weite;
	faerbung = dieseFaerbung;
	bild.setzeFarbe(erzeugeBildfaerbung());

    }


    /**
     * Gibt an, ob die Kachel eine Wandkachel ist oder nicht. <code>Deckenkachel</code>-Objekte
     * sind keine Wandkacheln. 
     */
    @Override
    public boolean istWandkachel()
    {
	return false;
    }

}
