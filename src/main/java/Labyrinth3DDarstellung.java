import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Diese Klasse stellt eine unerlaessliche Beobachterklasse des Spiels dar. Sie
 * ist unerlaesslich deshalb, weil diese Klasse das Zeichnen der dreidimensionalen 
 * Gangansicht auf einer Leinwand uebernimmt.  
 */
public class Labyrinth3DDarstellung
implements PositionsBeobachter, LeinwandBeobachter
{
    // Konstanten fuer die Zuordnung der Zeichen zu den Entitaeten
    private final char WAND = '#';
    /**
     * These characters must stay final and initialised with constants, because faerbeNeu and
     * ermittleZeichenelemente use them as case labels, and Java accepts only constant expressions
     * there.
     */
    private final char LEERRAUM = '.';
    private final char EINGANG = '@';
    private final char MARKEVORWAERTS = '^';
    private final char MARKELINKS = '<';
    private final char MARKERUECKWAERTS = 'v';
    private final char MARKERECHTS = '>';
    private final char FEIND = 'F';
    /**
     * An array cannot be a case label, so witness digits are matched in a separate loop after the
     * switch in faerbeNeu.
     */
    private final char[] ZEUGE = {'1', '2', '3', '4','5', '6', '7', '8', '9'};
    // Zeugen werden mit den Ziffern 1 bis 9 gekennzeichnet
    private final char LEICHE = 'L';
    private final char TAETER = 'T';
    private final char KERZE = 'K';
    LabyrinthModel model;
    
    // Groessenangaben der Zeichenflaeche
    private int breite;
    private int hoehe;

    // Relative Lage des Fluchtpunkts in der Zeichenflaeche
    // angegeben als Bruchteil der jeweiligen Abmessung.
    private double xfr;
    /**
     * The fractions are kept so that aktualisiereLeinwandmasse can recompute xf and yf for a new
     * canvas size without moving the vanishing point relative to the window.
     */
    private double yfr;
    
    // absolute Koordinaten des Fluchtpunkts
    private int xf;
    /**
     * Derived from xfr, yfr, breite and hoehe in setzeFluchtpunkt. They stay 0 until
     * setzeFluchtpunkt runs.
     */
    private int yf;

    // relative Groesse der Wandkachel in der Zeichenflaeche (Halblaenge)
    private double mu;

    // Hellsichtweite der Gaenge in Kacheleinheiten
    private double hellsichtweite;

    // Farben der Entitaeten
    private Color wandfarbe;
    private Color bodenfarbe;
    private Color deckenfarbe;
    private Color eingangsfarbe;
    private Color markenfarbe;
    private Color feindfarbe;
    private Color zeugenfarbe;
    private Color taeterfarbe;
    private Color leichenfarbe;
    private Color kerzenfarbe;
    
    // Arrays fuer die Kacheln und Markierungen
    private Kachel[][] boden;
    private Kachel[][] decke;
    private Kachel[][] wand;
    private Marke[][] marke;
    
    // Hilfsmatrix zum Auffrischen der ansicht durch das Model
    private char[][] ansicht;

    // maxtiefe=Maximallaenge eines Gangabschnitts vor einer Sackgasse
    // dient nur zur Dimensionierung der Anzeige
    private int maxtiefe;
    
    /**
     * Ein Warenlager fuer alle Entitaeten.
     */
    private ArrayList<Kachel> vorrat;
    /**
     * Diese Liste enthaelt nach jedem Benutzeraufruf die zur Darstellung
     * vorgesehenen Leinwandelemente.
     */
    private ArrayList<Kachel> auswahl;
    /**
     * Diese Liste ist ein Arbeitsspeicher fuer die Liste <code>auswahl</code> 
     * und enthaelt nur eine Sicherungskopie der letzten Auswahl an angezeigten
     * Leinwandelementen, um diese wieder unsichtbar machen zu koennen.
     */
    private ArrayList<Kachel> alteAuswahl;

    /**
     * Erzeuge die Leinwand und die Matrizen fuer die Entitaeten, sortiere alle
     * Kacheln in Malreihenfolge und melde diese Darstellung als Beobachter 
     * beim Model an.
     * 
     * @param   modell          Anzubeobachtendes Model
     * @param   seitenbreite    Breite der Leinwand
     */
    public Labyrinth3DDarstellung(LabyrinthModel modell, int seitenbreite) { 
        
        // Merken der uebergebenen Objekte.
        model = modell;
        breite = seitenbreite;
        // The canvas starts square, so width and height are both taken from seitenbreite.
        hoehe   = seitenbreite;
        // Erzeugt eine 3D-Leinwand
        Leinwand.erzeugeErsteLeinwand("Labyrinth3DDarstellung", breite, hoehe, Color.black);
        Leinwand.gibErsteLeinwand().gibFenster().toFront();
        // Leinwand muss dieses Objekt benachrichtigen 
        // falls sie ihre Groesse aendert
        Leinwand.gibErsteLeinwand().speichereAlsBeobachter(this);
        // Dimensioniere und erzeuge die Leinwandelemente

        maxtiefe = model.gibSeitenlaenge();
        // maxtiefe=Maximallaenge eines Gangabschnitts vor einer Sackgasse
        boden = new Kachel[4*maxtiefe+1][2*maxtiefe+1];
        decke = new Kachel[4*maxtiefe+1][2*maxtiefe+1];
        wand = new Kachel[4*maxtiefe+1][2*maxtiefe+1];
        marke = new Marke[4*maxtiefe+1][2*maxtiefe+1];

        // Fuelle die Listen mit den Leinwandelementen.
        vorrat = new ArrayList<Kachel>();
        auswahl = new ArrayList<Kachel>();
        alteAuswahl = new ArrayList<Kachel>();
        
        // Verwende Standardfarben.
        wandfarbe         = Color.orange;        
        bodenfarbe        = Color.lightGray;
        deckenfarbe       = Color.gray;
        eingangsfarbe     = Color.cyan;
        markenfarbe       = Color.yellow;
        feindfarbe        = Color.green;
        zeugenfarbe       = Color.green;
        leichenfarbe      = Color.red;
        taeterfarbe       = Color.blue;
        kerzenfarbe       = Color.magenta;
        
        for (int x=-2*maxtiefe; x<=2*maxtiefe; x=x+2) {
          for (int y=0; y<=2*maxtiefe; y=y+2) {
              // The tiles are built while xf, yf, mu and hellsichtweite still hold their defaults
              // of 0. The setter calls at the end of the constructor correct them through
              // faerbeNeu.
              boden[index(x)][index(y)] = new Bodenkachel(x,y,bodenfarbe, 
                          breite,hoehe,xf,yf,mu,hellsichtweite);
              vorrat.add(boden[index(x)][index(y)]);
              decke[index(x)][index(y)] = new Deckenkachel(x,y,deckenfarbe, 
                          breite,hoehe,xf,yf,mu,hellsichtweite);
              vorrat.add(decke[index(x)][index(y)]);
              marke[index(x)][index(y)] = new Marke(x,y,markenfarbe, 
                          breite,hoehe,xf,yf,mu,hellsichtweite);
              vorrat.add(marke[index(x)][index(y)]);
          }
        }
        // x runs over the positive odd values, and each pass places a left wall at -x and a right
        // wall at +x.
        for (int x=1; x<=2*maxtiefe-1; x=x+2) {
           for (int y=0; y<=2*maxtiefe; y=y+2) {
              wand[index(-x)][index(y)] = new LinkeWandkachel(-x,y,wandfarbe, 
                          breite,hoehe,xf,yf,mu,hellsichtweite);
              vorrat.add(wand[index(-x)][index(y)]);
              wand[index(x)][index(y)] = new RechteWandkachel(x,y,wandfarbe, 
                          breite,hoehe,xf,yf,mu,hellsichtweite);
              vorrat.add(wand[index(x)][index(y)]);
           }
        }
        // Back walls lie between two consecutive cells along y, so y runs over the odd values
        // only.
        for (int x=-2*maxtiefe; x<=2*maxtiefe; x=x+2) {
          for (int y=1; y<=2*maxtiefe-1; y=y+2) {
              wand[index(x)][index(y)] = new HintereWandkachel(x,y,wandfarbe, 
                          breite,hoehe,xf,yf,mu,hellsichtweite);
              vorrat.add(wand[index(x)][index(y)]);
          }
        }
        
		// sortieren fuer die Malreihenfolge
		Collections.sort(vorrat, new Kachelvergleicher());
		
        // Initialisiere die Ansicht des 3D-Bildes
        ansicht = new char[4*maxtiefe+1][4*maxtiefe+1];
        // Initialisiere die Zeichenvariablen der Leinwandelemente.
        setzeFluchtpunkt(0.5, 0.5);
        setzeHalblaenge(0.28);
        // The model's brightness is turned into a sight distance by its square root. For example,
        // a brightness of 16 gives 4 tile units, which setzeHellsichtweite then clamps to at most
        // maxtiefe.
        setzeHellsichtweite(Math.sqrt(model.gibHelligkeit()));
        // Registration comes last, so model notifications only reach a fully built object.
        model.speichereAlsBeobachter(this);
    }
    
    // =========================================================================
    // Methoden die das Aeussere beeinflussen
    // =========================================================================
    
    /**
     * Setzt den Fluchtpunkt fuer diese Ansicht und zeichnet die dazugehoerigen
     * Figuren auf der Leinwand neu
     * 
     * @param xFluchtpunkt  relative horizontale Position des Fluchtpunktes 
     *                      (0=0% ganz links, 1=100% ganz rechts)
     * @param yFluchtpunkt  relative vertikale Position des Fluchtpunktes 
     *                      (0=0% ganz oben, 1=100% ganz unten)
     */
    public void setzeFluchtpunkt(double xFluchtpunkt, double yFluchtpunkt) {
        xfr = xFluchtpunkt;
        yfr = yFluchtpunkt;
        // For example, with xfr = 0.5 and breite = 600, xf becomes 300.
        xf = (int) Math.round( xfr*breite );
        yf = (int) Math.round( yfr*hoehe );
        faerbeNeu();
        zeichneNeu();
    }
    
    /**
     * Setzt die relative Breite der vorderen Wand und
     * zeichnet daraus resultierenden relativen Laenge
     * der Gaenge neu.
     * @param halblaenge	Wert von 0.1 bis 0.5 des 
     *                      Fensterdurchmessers. 
     */
    public void setzeHalblaenge(double halblaenge) {
        // The value is clamped to 0.1..0.5. The constructor's default of 0.28 lies inside that
        // range.
        if (halblaenge<.1) {
            mu = 0.1;
        } 
        else if (halblaenge>0.5) {
            mu = 0.5;
        }
        else {
            mu = halblaenge;
        }
        faerbeNeu();
        zeichneNeu();
    }
    
    
    /**
     * Setzt Hellsichtweite des Gangsystems in Kacheleinheiten 
     * 
     * @param 	weite	Hellsichtweite, begrenzt auf 0.001 bis maxtiefe
     */
    public void setzeHellsichtweite(double weite) {
       // The lower bound of 0.001 keeps the sight distance above zero, and the upper bound is the
       // depth the arrays are sized for.
       if (weite<.001)
         hellsichtweite = 0.001;
       else if (weite>maxtiefe)
         hellsichtweite = maxtiefe;
       else
         hellsichtweite = weite;
       faerbeNeu();
       zeichneNeu();
    }
    
    /**
     * Setzt Farbe der Waende
     * 
     * @param rot    0-255
     * @param gruen  0-255
     * @param blau   0-255
     */
    public void setzeWandfarbe(int rot, int gruen, int blau) {
       // new Color throws IllegalArgumentException for components outside 0-255. In that case the
       // field keeps its old colour and nothing is redrawn. The same holds for the other colour
       // setters.
       wandfarbe = new Color(rot, gruen, blau);
       faerbeNeu();
       zeichneNeu();
    }
    
    /**
     * Setzt Farbe der Decke
     * 
     * @param rot    0-255
     * @param gruen  0-255
     * @param blau   0-255
     */
    public void setzeDeckenfarbe(int rot, int gruen, int blau) {
       deckenfarbe = new Color(rot, gruen, blau);
       faerbeNeu();
       zeichneNeu();
    }
    
    /**
     * Setzt Farbe des Bodens
     * 
     * @param rot    0-255
     * @param gruen  0-255
     * @param blau   0-255
     */
    public void setzeBodenfarbe(int rot, int gruen, int blau) {
       bodenfarbe = new Color(rot, gruen, blau);
       faerbeNeu();
       zeichneNeu();
    }
    
    /**
     * Setzt Farbe des Eingangs
     * 
     * @param rot    0-255
     * @param gruen  0-255
     * @param blau   0-255
     */
    public void setzeEingangsfarbe(int rot, int gruen, int blau) {
       eingangsfarbe = new Color(rot, gruen, blau);
       faerbeNeu();
       zeichneNeu();
    }
    
    /**
     * Setzt Farbe der Feinde
     * 
     * @param rot    0-255
     * @param gruen  0-255
     * @param blau   0-255
     */
    public void setzeFeindfarbe(int rot, int gruen, int blau) {
       feindfarbe = new Color(rot, gruen, blau);
       faerbeNeu();
       zeichneNeu();
    }
    
    /**
     * Setzt Farbe der Zeugen
     * 
     * @param rot    0-255
     * @param gruen  0-255
     * @param blau   0-255
     */
    public void setzeZeugenfarbe(int rot, int gruen, int blau) {
       zeugenfarbe = new Color(rot, gruen, blau);
       faerbeNeu();
       zeichneNeu();
    }
    
    /**
     * Setzt Farbe der Leichen
     * 
     * @param rot    0-255
     * @param gruen  0-255
     * @param blau   0-255
     */
    public void setzeLeichenfarbe(int rot, int gruen, int blau) {
       leichenfarbe = new Color(rot, gruen, blau);
       faerbeNeu();
       zeichneNeu();
    }
    
    /**
     * Setzt Farbe des Taeters
     * 
     * @param rot    0-255
     * @param gruen  0-255
     * @param blau   0-255
     */
    public void setzeTaeterfarbe(int rot, int gruen, int blau) {
       taeterfarbe = new Color(rot, gruen, blau);
       faerbeNeu();
       zeichneNeu();
    }
    
    /**
     * Setzt Farbe der Marken
     * 
     * @param rot    0-255
     * @param gruen  0-255
     * @param blau   0-255
     */
    public void setzeMarkenfarbe(int rot, int gruen, int blau) {
       markenfarbe = new Color(rot, gruen, blau);
       faerbeNeu();
       zeichneNeu();
    }
    
    /**
     * Setzt Farbe der Kerzen
     * 
     * @param rot    0-255
     * @param gruen  0-255
     * @param blau   0-255
     */
    public void setzeKerzenfarbe(int rot, int gruen, int blau) {
       kerzenfarbe = new Color(rot, gruen, blau);
       faerbeNeu();
       zeichneNeu();
    }
    
    //==========================================================================
    // Methoden die das Innere Arbeiten beeinflussen
    //==========================================================================

    /**
     * Errechnet aus dem Index in der ansicht den entsprechenden Index in der 3D-Matrix
     * @param k Index in der Zeichenmatrix
     * @return Index fuer wand, boden, decke und marke
     */
    private int index(int k){
        // For example, with maxtiefe = 5: k = -10 gives 20, k = 10 gives 0 and k = 0 gives 10.
        // Larger coordinates therefore land at smaller array indices.
        return 2*maxtiefe-k;}
 
    /**
     * Ermittelt alle aktuellen Farben der Kacheln und faerbt alle Kacheln neu
     */
    private void faerbeNeu() {
		// The arrays are only guaranteed to be filled once ansicht has been created in the
		// constructor.
		if (null != ansicht) {
            // alle linken und rechten Wandkacheln faerben
            for (int x=1; x<=2*maxtiefe-1; x=x+2) {
                for (int y=0; y<=2*maxtiefe; y=y+2) {
                    wand[index(-x)][index(y)].aendereLeinwanddaten(
                                        wandfarbe,breite,hoehe,xf,yf,mu,hellsichtweite);
                    wand[index(x)][index(y)].aendereLeinwanddaten(
                                        wandfarbe,breite,hoehe,xf,yf,mu,hellsichtweite);
                }
            }
            // alle hinteren Wandkacheln faerben
            for (int x=-2*maxtiefe; x<=2*maxtiefe; x=x+2) {
                for (int y=1; y<=2*maxtiefe-1; y=y+2)
                    wand[index(x)][index(y)].aendereLeinwanddaten(
                                        wandfarbe,breite,hoehe,xf,yf,mu,hellsichtweite);
            }
            // alle Bodenkacheln, Deckenkacheln und Marken je nach Inhalt
            // der Ansicht faerben
            for (int x=-2*maxtiefe; x<=2*maxtiefe; x=x+2) {
                for (int y=0; y<=2*maxtiefe; y=y+2) {
                    // Only floor, ceiling and marks depend on the cell's content. Walls always get
                    // wandfarbe above.
                    switch (ansicht[index(x)][index(y)]) {
                    case MARKELINKS:
                        boden[index(x)][index(y)].aendereLeinwanddaten(
                                        bodenfarbe,breite,hoehe,xf,yf,mu,hellsichtweite);
                        decke[index(x)][index(y)].aendereLeinwanddaten(
                                        deckenfarbe,breite,hoehe,xf,yf,mu,hellsichtweite);
                        // The two trailing arguments give the mark's direction: (-1,0) left, (1,0)
                        // right, (0,1) forward, (0,-1) backward.
                        marke[index(x)][index(y)].aendereLeinwanddaten(
                                        markenfarbe,breite,hoehe,xf,yf,mu,hellsichtweite,-1,0);                        
                        break;    
                    case MARKERECHTS:
                        boden[index(x)][index(y)].aendereLeinwanddaten(
                                        bodenfarbe,breite,hoehe,xf,yf,mu,hellsichtweite);
                        decke[index(x)][index(y)].aendereLeinwanddaten(
                                        deckenfarbe,breite,hoehe,xf,yf,mu,hellsichtweite);
                        marke[index(x)][index(y)].aendereLeinwanddaten(
                                        markenfarbe,breite,hoehe,xf,yf,mu,hellsichtweite,1,0);
                        break;    
                    case EINGANG:
                        boden[index(x)][index(y)].aendereLeinwanddaten(
                                        eingangsfarbe,breite,hoehe,xf,yf,mu,hellsichtweite);
                        decke[index(x)][index(y)].aendereLeinwanddaten(
                                        eingangsfarbe,breite,hoehe,xf,yf,mu,hellsichtweite);
                        break;
                    case FEIND:
                        boden[index(x)][index(y)].aendereLeinwanddaten(
                                        feindfarbe,breite,hoehe,xf,yf,mu,hellsichtweite);
                        decke[index(x)][index(y)].aendereLeinwanddaten(
                                        feindfarbe,breite,hoehe,xf,yf,mu,hellsichtweite);
                        break;
                    case KERZE:
                        boden[index(x)][index(y)].aendereLeinwanddaten(
                                        kerzenfarbe,breite,hoehe,xf,yf,mu,hellsichtweite);
                        decke[index(x)][index(y)].aendereLeinwanddaten(
                                        kerzenfarbe,breite,hoehe,xf,yf,mu,hellsichtweite);
                        break;
                    case LEICHE:
                        boden[index(x)][index(y)].aendereLeinwanddaten(
                                        leichenfarbe,breite,hoehe,xf,yf,mu,hellsichtweite);
                        decke[index(x)][index(y)].aendereLeinwanddaten(
                                        leichenfarbe,breite,hoehe,xf,yf,mu,hellsichtweite);
                        break;
                    case TAETER:
                        boden[index(x)][index(y)].aendereLeinwanddaten(
                                        taeterfarbe,breite,hoehe,xf,yf,mu,hellsichtweite);
                        decke[index(x)][index(y)].aendereLeinwanddaten(
                                        taeterfarbe,breite,hoehe,xf,yf,mu,hellsichtweite);
                        break;
                    case MARKEVORWAERTS:
                        boden[index(x)][index(y)].aendereLeinwanddaten(
                                        bodenfarbe,breite,hoehe,xf,yf,mu,hellsichtweite);
                        decke[index(x)][index(y)].aendereLeinwanddaten(
                                        deckenfarbe,breite,hoehe,xf,yf,mu,hellsichtweite);
                        marke[index(x)][index(y)].aendereLeinwanddaten(
                                        markenfarbe,breite,hoehe,xf,yf,mu,hellsichtweite,0,1);                        
                        break;    
                    case MARKERUECKWAERTS:
                        boden[index(x)][index(y)].aendereLeinwanddaten(
                                        bodenfarbe,breite,hoehe,xf,yf,mu,hellsichtweite);
                        decke[index(x)][index(y)].aendereLeinwanddaten(
                                        deckenfarbe,breite,hoehe,xf,yf,mu,hellsichtweite);
                        marke[index(x)][index(y)].aendereLeinwanddaten(
                                        markenfarbe,breite,hoehe,xf,yf,mu,hellsichtweite,0,-1);                        
                        break;    
                    default:
                        boden[index(x)][index(y)].aendereLeinwanddaten(
                                        bodenfarbe,breite,hoehe,xf,yf,mu,hellsichtweite);
                        decke[index(x)][index(y)].aendereLeinwanddaten(
                                        deckenfarbe,breite,hoehe,xf,yf,mu,hellsichtweite);
                    }
                    // A digit falls into the default branch of the switch first. This loop then
                    // overwrites that floor and ceiling colour with zeugenfarbe.
                    for (int k=0; k<ZEUGE.length; k++) {
                        if (ansicht[index(x)][index(y)] == ZEUGE[k]) {
                            boden[index(x)][index(y)].aendereLeinwanddaten(
                                        zeugenfarbe,breite,hoehe,xf,yf,mu,hellsichtweite);
                            decke[index(x)][index(y)].aendereLeinwanddaten(
                                        zeugenfarbe,breite,hoehe,xf,yf,mu,hellsichtweite);
                        }
                    }
                }
            }
		}
    }

    /**
     * Zeichnet die Umgebung mit der neuen, veraenderten Perspektive neu
     * 
    */ 
    public void zeichneNeu() {
        if (null != ansicht) {
            // ersteinmal die zu loeschenden Kacheln unsichtbar machen
            for (Kachel dieseKachel : alteAuswahl) {
                // Tiles from the previous selection are hidden first. Tiles that are still
                // selected are made visible again by the next loop.
                dieseKachel.macheUnsichtbar();
            }
            //danach die zu zeichnenden Kacheln in umgekehrter Reihenfolge
            //sichtbar machen
            for (int i=auswahl.size()-1; i>=0; i--){
                // The loop runs from the end of auswahl to its start, so tiles become visible in
                // the reverse of the order Kachelvergleicher sorted them into.
                auswahl.get(i).macheSichtbar();
            }
            Leinwand.gibErsteLeinwand().erneutZeichnen();
        }
    }

    /**
     * Erstellt die Auswahl an 3D-Kacheln fuer die aktuelle Ansicht und merkt
     * sich die bisherige Auswahl.
    */ 
    public void ermittleZeichenelemente() {
        // 1. zunaechst die bisher gezeichneten Elemente merken: sie muessen 
        // entfernt werden
        alteAuswahl.clear();
        // The copy must be taken before auswahl is cleared. Otherwise zeichneNeu could not hide
        // the tiles of the previous view.
        for (Kachel dieseKachel : auswahl) {
            alteAuswahl.add(dieseKachel);
        }
        // 2. Die neuen Elemente auswaehlen
        auswahl.clear();
        // Because vorrat is sorted, auswahl keeps the same order.
        for (Kachel dieseKachel : vorrat) {
            // 3. auswaehlen der Wandelemente
            if (dieseKachel.istWandkachel()) {
                // A wall tile is drawn only where the view contains a wall character at its
                // position.
                if ( WAND == ansicht[index(dieseKachel.gibX())]
                                [index(dieseKachel.gibY())] )
                  auswahl.add(dieseKachel);
             }
            // 4. auswaehlen der gesetzten Markierungen
            else if (dieseKachel.istMarke()) {
                // A mark tile is drawn only for the four direction characters. Any other content
                // leaves it out.
                switch (ansicht[index(dieseKachel.gibX())]
                                [index(dieseKachel.gibY())]) {
                case MARKEVORWAERTS:
                case MARKERUECKWAERTS: 
                case MARKELINKS: 
                case MARKERECHTS:
                   auswahl.add(dieseKachel);
                } // Ende switch
            }      
            // 5. Uebrig bleiben alle Boden- und Deckenelemente
            else {
                // Floor and ceiling tiles are always selected. Their content shows only through
                // the colour that faerbeNeu assigns.
                auswahl.add(dieseKachel);
            }      
        } // Ende for
    }

    /** 
     * Hole die aktuelle Ansicht vom Model, ermittle die Zeichenelemente
     * und zeichne mit der aktuellen Helligkeit neu.
     */  
    public void aktualisiereLabyrinthansicht() {
        // The order matters here. The selection must be computed from the new view, and only then
        // does setzeHellsichtweite trigger recolouring and the redraw through faerbeNeu and
        // zeichneNeu.
        ansicht = model.gibDuenneLabyrinthansicht();
        ermittleZeichenelemente();
        setzeHellsichtweite(Math.sqrt(model.gibHelligkeit()));
    }

    /** 
     * Aktualisiere die Koordinaten der Gangabschnitte und des Fluchtpunkts
     * nach einem Leinwandwechsel und zeichne neu.
     */  
    public void aktualisiereLeinwandmasse() {
        // Veraendere die Groesse der in der Leinwand vorhandenen Kacheln.
        // Verwende dazu die aktualisierten Leinwandgroessen.
        breite = Leinwand.gibErsteLeinwand().gibBreite();
        hoehe   = Leinwand.gibErsteLeinwand().gibHoehe();
        // With an unchanged view the selection stays the same. Every tile is hidden and shown
        // again, so each is redrawn with the new dimensions.
        ermittleZeichenelemente();
        // The stored fractions are reused, which recomputes xf and yf for the new width and height
        // and redraws.
        setzeFluchtpunkt(xfr,yfr);
    }    
}
