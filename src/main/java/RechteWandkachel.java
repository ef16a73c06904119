import java.awt.Color;
import java.awt.Point;

/**
*   rechte Wandkachel ist eine Kachel, deren Spielfigur links von ihrem Mittelpunkt liegt
**/

public class RechteWandkachel extends Kachel{
    /**
    *   Konstruktor mit geometrischem Hintergrund
    *   @param x     x-Koordinate der Wandkachel
    *   @param y     y-Koordinate der Wandkachel
    *   @param breite     Breite des Bildschirms
    *   @param hoehe      Hoehe des Bildschirms
    *   @param xf     x-Koordinate des Horizontes
    *   @param yf     y-Koordinate des Horizontes
    *   @param mu     Perspektive
    *   @param weite  Maximale Sichtweite (1/Nebelfaktor)
    *   @throws IllegalArgumentException, falls x in der Positionskoordinate gerade oder negativ ist oder y ungerade oder negativ ist
    **/
    public RechteWandkachel (int x, int y, Color dieseFaerbung, int breite, int hoehe, int xf, int yf, double mu, double weite) throws IllegalArgumentException{
        super(x,y, dieseFaerbung, breite, hoehe, xf,yf,mu,weite);
        // Java's % keeps the sign, so negative odd x is caught by x<0. x=0 is rejected as even.
        if (x%2==0 || x<0)
            throw new IllegalArgumentException("Rechte Wandkacheln haben ungeradzahlige, positive x-Koordinate!");
        if (y%2==1 || y<0)
            throw new IllegalArgumentException("Rechte Wandkacheln haben gerade, nichtnegative y-Koordinate!");
        abstand=Math.abs(x)+y;
        euklidischerAbstand=Math.sqrt(Math.pow(x,2)+Math.pow(y,2));
        // y-1 is not clamped here, so at y=0 dP is sqrt(x²+1); for example x=1 gives about 1.41.
        dP=Math.sqrt(Math.pow(x,2)+Math.pow(y-1,2));
        dQ=Math.sqrt(Math.pow(x,2)+Math.pow(y+1,2));
        zyklisch=false;
        aendereLeinwanddaten(dieseFaerbung,breite,hoehe,xf,yf,mu,weite);
    }  

    @Override
    public void aendereLeinwanddaten(Color dieseFaerbung,int breite, int hoehe, int xf, int yf, double mu, double weite) {
        double lambda=mu*(2-mu);
        // Cleared first because this runs again on every resize.
        bild.loescheAlleEcken();
        // The outer line of the wall lies at dx*breite: x=1 gives the right screen border, and x=3
        // gives 2*breite.
        int dx=(positionX+1)/2;
        int dy=(positionY)/2;
        // Same factors as the left wall. With mu=0.5 and dy=1, faktorv=0.5 and faktorh=0.875; at
        // dy=0 faktorv is forced to 0.
        double faktorv=1-(1-mu)*Math.pow(1-lambda,dy-1);
        double faktorh=1-(1-mu)*Math.pow(1-lambda,dy);
        if (0==dy)
            faktorv=0;
        // Mirrored: the far edge (faktorh) is on the left and the near edge (faktorv) on the
        // right.
        int xl=(int)Math.round(dx*breite-faktorh*(dx*breite-xf));
        int xr=(int)Math.round(dx*breite-faktorv*(dx*breite-xf));
        int yul=(int)Math.round(hoehe-faktorh*(hoehe-yf));
        int yur=(int)Math.round(hoehe-faktorv*(hoehe-yf));
        int yol=(int)Math.round(faktorh*yf);
        int yor=(int)Math.round(faktorv*yf);
        bild.ergaenzeEcke(xl,yul);
        bild.ergaenzeEcke(xr,yur);
        bild.ergaenzeEcke(xr,yor);
        bild.ergaenzeEcke(xl,yol);
        // P stays the near edge and Q the far edge, so here P lies on the right.
        P=new Point(xr,(yor+yur)/2);
        Q=new Point(xl,(yol+yul)/2);
        hellsichtweite=weite;
        faerbung=dieseFaerbung;
        bild.setzeFarbe(erzeugeBildfaerbung());
    } 
    
    /**
    *   untersucht, ob die Kachel eine Wandkachel ist
    *   @return true, falls die Kachel eine Wandkachel ist
    **/
    @Override
    public boolean istWandkachel(){
        return true;
    }
}
