import java.awt.Color;
import java.awt.Point;

/**
 * Stellt ein Feld des Labyrinthes dar, an das in der Projektionsansicht eine
 * Bodenkachel gezeichnet werden soll.
 *
 */
public class Bodenkachel extends Kachel
{
    // Diese Werte bestimmen die Geometrie der Kachel:
    protected int xm, ym; // Die Leinwandkoordinaten der Kachelmitte.
    
    /**
     * Erzeugt eine neue Kachel an den gegebenen x- und y-Koordinaten mit gegebener Faerbung.
     * Es wird ein Bild als passend zur Position erzeugt, aber noch nicht an die Leinwand geschickt.
     * @param x die x-Koordinate der Kachel im Labyrinth. Die x-Koordinate ist gerade.
     * @param y die y-Koordinate der Kachel im Labyrinth. Die y-Koordinate ist gerade und nicht negativ.
     * @param dieseFaerbung die bezeichnende Faerbung fuer die Kachel, aus der die Bildfaerbung berechnet wird.
     * @param breite Die Programmfensterbreite (und damit Leinwandbreite).
     * @param hoehe Die Programmfensterhoehe (und damit Leinwandhoehe).
     * @param xf Der Fluchtpunkt auf der Horizontlinie.
     * @param yf Die Horizontlinie.
     * @param mu Kontraktionsfaktor fuer die Darstellung.
     * @param weite Die Ausschaltweite, in Kachelabstaenden.
     */
    public Bodenkachel(int x, int y, Color dieseFaerbung, int breite, int hoehe, int xf, int yf, double mu, double weite) throws IllegalArgumentException
    {
        // Pass parameters to the inherited tile constructor:
        super(x, y, dieseFaerbung, breite, hoehe, xf, yf, mu, weite);  // Creates the canvas data already (incorrectly).
        
        // Check tile type:
        if(x%2 != 0 || y%2 != 0) throw new IllegalArgumentException("Bodenkacheln haben geradzahlige x- und y-Koordinaten!");
        // The checks can only follow super, which must be the first statement, so an invalid
        // position throws after the inherited part is built.
        if(y < 0) throw new IllegalArgumentException("Bodenkacheln haben nichtnegative y-Koordinate!");
        
        // Distance to current position:
        abstand = Math.abs(x) + y + 1;

        // euklid'sche Entfernungen:
        euklidischerAbstand = Math.sqrt( Math.pow(x, 2) + Math.pow(y, 2) + 1 );
        // dP and dQ are measured to the near (y-1) and far (y+1) edges, with the same constant 1
        // as in the centre distance; e.g. x 2, y 4 gives about 3.74 and 5.48, with 4.58 for the
        // centre.
        dP = Math.sqrt( Math.pow(x, 2) + Math.pow(y-1, 2) + 1 );
        dQ = Math.sqrt( Math.pow(x, 2) + Math.pow(y+1, 2) + 1 );
        
        // Calculate the shape data again:
        zyklisch = false;
        // Run again because zyklisch and the distances are set only after the superclass
        // constructor has already run.
        aendereLeinwanddaten(     dieseFaerbung, breite, hoehe, xf, yf, mu, weite);
    }
    
    /**
     * Bestimmt die Leinwanddaten fuer eine Kachel neu (zuruecksetzen, um sie neu zu zeichnen).
     * @param dieseFaerbung die bezeichnende Faerbung der Kachel, aus der die Bildfaerbung berechnet wird.
     * @param breite Die Programmfensterbreite (und damit Leinwandbreite).
     * @param hoehe Die Programmfensterhoehe (und damit Leinwandhoehe).
     * @param xf Der Fluchtpunkt auf der Horizontlinie.
     * @param yf Die Horizontlinie.
     * @param mu Kontraktionsfaktor fuer die Darstellung.
     * @param weite Die Ausschaltweite, in Kachelabstaenden.
     */
    @Override
    public void aendereLeinwanddaten(Color dieseFaerbung, int breite, int hoehe, int xf, int yf, double mu, double weite)
    {
        // lambda equals 1 - (1-mu)^2, the contraction of two steps of mu; e.g. mu 0.3 gives 0.51.
        double lambda = mu*(2-mu); // Schrumpfen pro Kachel.
        
        // Clear the existing tile canvas data:
        bild.loescheAlleEcken();
        
        // Normalize position relative to viewer (scaled counts of tiles):
        int dx = positionX/2;
        // Coordinates are even, so halving is exact; e.g. positionX -4 gives dx -2, two tiles to
        // the left.
        int dy = positionY/2;
        
        // Now, lets define the basic discount factors:
        // (Contraction during two tiles as in the side area.)
        double faktoru = 1 - (1-mu)*Math.pow(1-lambda, dy-1); // Near side.
        // Fractions of the way from the canvas edge toward the vanishing point, 0 at the edge and
        // 1 at the horizon. The far side of row dy equals the near side of row dy+1, so rows join
        // without a gap: with mu 0.3, row 0 has far 0.3 and row 1 has near 1 - 0.7 * 1 = 0.3. For
        // row 0 the near formula would fall below 0, hence the override to 0.
        double faktorm = 1 - Math.pow(1-lambda, dy);          // Middle.
        double faktoro = 1 - (1-mu)*Math.pow(1-lambda, dy);   // Far side.
        // Die Kachel unter dem Betrachter reicht bis zum unteren Leinwandrand:
        if(0 == dy) faktoru = 0;
        
        // Calculating the "border" x positions:
        int xlu = (int)(Math.round(faktoru*xf));
        int xlm = (int)(Math.round(faktorm*xf));
        int xlo = (int)(Math.round(faktoro*xf));
        // Right borders mirror the left ones, measured from the right canvas edge toward xf.
        int xru = (int)( breite-Math.round(faktoru*(breite-xf)) );
        int xrm = (int)( breite-Math.round(faktorm*(breite-xf)) );
        int xro = (int)( breite-Math.round(faktoro*(breite-xf)) );        
        int yu  = (int)( hoehe-Math.round(faktoru*(hoehe-yf)) );
        ym =      (int)( hoehe-Math.round(faktorm*(hoehe-yf)) );
        int yo  = (int)( hoehe-Math.round(faktoro*(hoehe-yf)) );
        
        // Add the four corners of the tile:
        bild.ergaenzeEcke(dx*(xru-xlu) +     xlu,   yu);
        // Corners run near-left, near-right, far-right, far-left, so consecutive corners share an
        // edge. Each edge is shifted sideways by dx widths of that same edge.
        bild.ergaenzeEcke(dx*(xru-xlu) +     xru,   yu);
        bild.ergaenzeEcke(dx*(xro-xlo) +     xro,   yo);
        bild.ergaenzeEcke(dx*(xro-xlo) +     xlo,   yo);
        
        // Next, the x position of the tile centre:
        xm = (        dx*(xrm-xlm)    + (xrm+xlm)/2);
        
        // In case we happen to need definition points for the tile:
        P = new Point(dx*(xru-xlu)    + (xru+xlu)/2,  yu);
        // P and Q are the midpoints of the near and far edges, shifted sideways like the corners.
        Q = new Point(dx*(xro-xlo)    + (xro+xlo)/2,  yo);
        
        // Calculate the new visibility range for this tile:
        hellsichtweite = weite;
        
        // set the new tile colour:
        faerbung = dieseFaerbung;
        // set the new tile colour scheme for the image:
        bild.setzeFarbe(erzeugeBildfaerbung());
    }
    
    /**
     * Gibt an, ob diese Kachel eine Wandkachel ist.
     * @return wahr wenn diese Kachel eine Wandkachel ist, sonst falsch.
     */
    @Override
    public boolean istWandkachel()
    {
        return false;
    }

}
