import java.awt.Color;

/**
*   Bodenmarke der Spielfigur im Labyrinth
**/

public class Marke extends Bodenkachel{
    /**
    *   Konstruktor mit geometrischem Hintergrund
    *   @param x     x-Koordinate der Bodenkachel
    *   @param y     y-Koordinate der Bodenkachel
    *   @param breite     Breite des Bildschirms
    *   @param hoehe      Hoehe des Bildschirms
    *   @param xf     x-Koordinate des Horizontes
    *   @param yf     y-Koordinate des Horizontes
    *   @param mu     Perspektive
    *   @param weite  Maximale Sichtweite (1/Nebelfaktor)
    *   @throws IllegalArgumentException, falls die y-Koordinate positiv ist
    **/
    public Marke (int x, int y, Color dieseFaerbung, int breite, int hoehe, int xf, int yf, double mu, double weite) throws IllegalArgumentException{
        super(x,y, dieseFaerbung, breite, hoehe, xf,yf,mu,weite);
    }
    
    /**
    *   passt die Leinwanddaten an und ersetzt die beiden Ecken auf der Seite der Richtung (xr,yr) durch den Mittelpunkt
    **/
    public void aendereLeinwanddaten(Color dieseFaerbung,int breite, int hoehe, int xf, int yf, double mu, double weite, int xr, int yr) {
        // The superclass builds the four corners first; indices 0 to 3 below refer to that order.
        super.aendereLeinwanddaten(dieseFaerbung,breite,hoehe,xf,yf,mu,weite);
        if (0==xr && 1==yr){
            // The higher index is always removed first, so the lower index still names the
            // intended corner.
            bild.loescheEcke(3);
            bild.loescheEcke(2);
            // The midpoint is appended last, so three corners remain. Any direction other than the
            // four unit steps leaves the quadrilateral unchanged.
            bild.ergaenzeEcke(xm, ym);
        }
        else if (-1==xr && 0==yr){
            bild.loescheEcke(3);
            bild.loescheEcke(0);
            bild.ergaenzeEcke(xm, ym);
        }
        else if (0==xr && -1==yr){
            bild.loescheEcke(1);
            bild.loescheEcke(0);
            bild.ergaenzeEcke(xm, ym);
        }
        else if (1==xr && 0==yr){
            bild.loescheEcke(2);
            bild.loescheEcke(1);
            bild.ergaenzeEcke(xm, ym);
        }
    }
    /**
    *   untersucht, ob die Kachel eine Markierungskachel ist
    *   @return true, falls die Kachel eine Markierungskachel ist
    **/
    @Override
    public boolean istMarke(){
        return true;
    }
    
}
