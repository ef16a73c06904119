import java.awt.Color;
import java.awt.Point;

/**
*   linke Wandkachel ist eine Kachel, deren Spielfigur rechts von ihrem Mittelpunkt liegt
**/

public class LinkeWandkachel extends Kachel{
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
    *   @throws IllegalArgumentException, falls x in der Positionskoordinate gerade oder positiv ist oder y ungerade oder negativ ist
    **/
    public LinkeWandkachel (int x, int y, Color dieseFaerbung, int breite, int hoehe, int xf, int yf, double mu, double weite) throws IllegalArgumentException{
        super(x,y, dieseFaerbung, breite, hoehe, xf,yf,mu,weite);
        // The checks run only after super returns. Java's % keeps the sign, so x=-3 gives -1 and
        // passes, while x=0 is rejected as even.
        if (x%2==0 || x>0)
            throw new IllegalArgumentException("Linke Wandkacheln haben ungeradzahlige, negative x-Koordinate!");
        if (y%2==1 || y<0)
            throw new IllegalArgumentException("Linke Wandkacheln haben gerade, nichtnegative y-Koordinate!");
        abstand=Math.abs(x)+y;
        euklidischerAbstand=Math.sqrt(Math.pow(x,2)+Math.pow(y,2));
        // The near edge lies at y-1, clamped at 0, so at y=0 dP equals |x|; for example x=-1 gives
        // 1.
        dP=Math.sqrt(Math.pow(x,2)+Math.pow(Math.max(y-1,0),2));
        dQ=Math.sqrt(Math.pow(x,2)+Math.pow(y+1,2));
        zyklisch=false;
        aendereLeinwanddaten(dieseFaerbung,breite,hoehe,xf,yf,mu,weite);
    }  
    
    @Override
    public void aendereLeinwanddaten(Color dieseFaerbung,int breite, int hoehe, int xf, int yf, double mu, double weite) {
        // lambda equals 1-(1-mu)², so each step in dy shrinks the remaining gap to the horizon by
        // (1-mu)².
        double lambda=mu*(2-mu);        //Gerade, die um unteren und oberen Punkt hoch geht, teilt den Untergrund in mu . mu
        // This runs again on every resize, so the old corners are cleared before four new ones are
        // added.
        bild.loescheAlleEcken();
        // Integer division truncates toward zero: x=-1 gives dx=0 (left screen border), and x=-3
        // gives dx=-1.
        int dx=(positionX+1)/2;
        int dy=(positionY)/2;
        // Fraction of the way from the screen plane to the horizon. With mu=0.5 and dy=1,
        // faktorv=0.5 and faktorh=0.875.
        double faktorv=1-(1-mu)*Math.pow(1-lambda,dy-1);
        double faktorh=1-(1-mu)*Math.pow(1-lambda,dy);
        // At dy=0 the formula would give a negative factor (mu=0.5 gives -1), so the near edge is
        // pinned to the screen plane.
        if (0==dy)
            faktorv=0;
        int xl=(int)Math.round(dx*breite+faktorv*(xf-dx*breite));
        int xr=(int)Math.round(dx*breite+faktorh*(xf-dx*breite));
        int yul=(int)Math.round(hoehe-faktorv*(hoehe-yf));
        int yur=(int)Math.round(hoehe-faktorh*(hoehe-yf));
        int yol=(int)Math.round(faktorv*yf);
        int yor=(int)Math.round(faktorh*yf);
        bild.ergaenzeEcke(xl,yul);
        bild.ergaenzeEcke(xr,yur);
        bild.ergaenzeEcke(xr,yor);
        bild.ergaenzeEcke(xl,yol);
        // P is the midpoint of the near edge and Q that of the far edge, matching dP and dQ.
        P=new Point(xl,(yol+yul)/2);
        Q=new Point(xr,(yor+yur)/2);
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
