/*
 * Draws a top-down square grid of the area around the player in a second canvas window, turning
 * each character of the model's view grid into a colored square, with triangles for mark cells and
 * a fixed upward triangle for the player in the middle. The model and the canvas call back through
 * the two observer methods. Each update refreshes data in the same order: character grid, then
 * corner positions, then colors, then a redraw. All cell colors are dimmed by a factor taken from
 * the model's brightness, and every color setter recolors and redraws at once. The grid size is
 * fixed when the object is built.
 */
import java.awt.Color;

/**
 * Eine Klasse für die 2D-Darstellung des Labyrinths.
 *
 */
public class Labyrinth2DDarstellung
implements PositionsBeobachter, LeinwandBeobachter
{
    //----------------------------------------------------------------------------------------
    // Konstanten für die Arten von Feldern
    //----------------------------------------------------------------------------------------
    // Für Leerraum, Ort einer Marke, Wand oder Feind
    private final char WAND        = '#';
    /**
     * Cell characters of the model's view grid; final char fields with constant initializers are
     * constant expressions, so faerbeNeu and positioniereMarken can use them as case labels.
     */
    private final char LEERRAUM    = '.';
    private final char EINGANG     = '@';
    private final char MARKEVORWAERTS = '^';
    private final char MARKELINKS     = '<';
    private final char MARKERUECKWAERTS = 'v';
    private final char MARKERECHTS    = '>';
    private final char FEIND       = 'F';
	/**
	 * Witnesses are matched by a loop after the switch in faerbeNeu, not by case labels.
	 */
	private final char ZEUGE[] = {'1', '2', '3', '4', '5', '6', '7', '8', '9'}; // es gibt bis zu neun Zeugen
	private final char LEICHE      = 'L';
	private final char TAETER      = 'T';
    private final char UNBEKANNT   = 'U';
    private final char KERZE       = 'K';
    //----------------------------------------------------------------------------------------
    // Hauptdatenstrukturen
    //----------------------------------------------------------------------------------------
    LabyrinthModel model;                   // Verweis auf das Modell des Labyrinths
    /**
     * Used in all pixel arithmetic; they start as diePixelzahl and are later read back from the
     * canvas in aktualisiereLeinwandmasse.
     */
    private int breite, hoehe;          // Aktuelle Leinwandausmaße, für die die Objekte passen
    private double hellsichtweite;      // Aktuelle relative Helligkeit ( in [0.001, blicktiefe] )
    private Color wandfarbe;            // Farbe für die Wände
    private Color bodenfarbe;           // Farben der leeren Oberflächenfelder
    private Color eingangsfarbe;        // Farben des Labyrinthausgangs
    private Color markenfarbe;             // Farben für Marken
    private Color feindfarbe;           // Farben für Feinde
    private Color zeugenfarbe;          // Farben für Zeugen
    private Color taeterfarbe;          // Farben für Taeter
    private Color leichenfarbe;         // Farben für Leichen
    private Color unbekanntefarbe;      // Farben für Unbekanntes
    private Color figurfarbe;           // Farben für die Spielfigur
    private Color kerzenfarbe;          // Farben für die Lichtquelle

    /**
     * Both arrays are seitenlaenge by seitenlaenge, x being the column and y the row, matching the
     * indexing of ansicht.
     */
    private Vieleck[][] boden;          // [x][y]-Array mit den Vorderflächen der Leerfelder
    /**
     * Each mark triangle lies over the floor square of the same cell; faerbeNeu decides whether it
     * is shown.
     */
    private Vieleck[][] marke;          // [x][y]-Array mit den Vorderflächen der Marken
    private Vieleck spielfigur;         // Die Spielfigur
    /**
     * Square grid of seitenlaenge cells per side; cell [blicktiefe][blicktiefe] is the player's
     * cell, where the figure is drawn.
     */
    private char[][] ansicht;           // aus dem Labyrinth herausgelesene Ansicht
    private int blicktiefe;             // Anzahl sichtbarer Felder in jede Richtung
    private int seitenlaenge;           // Seitenlänge der Ansicht: 2*blicktiefe+1
    /**
     * Konstruktor für Objekte der Klasse Labyrinth2DDarstellung
     *
     * @param  einLabyrinthModel  ist ein Labyrinthmodell
     * @param  diePixelzahl ist die Breite und Höhe der Leinwand in Pixeln
     */
    public Labyrinth2DDarstellung (LabyrinthModel einLabyrinthModel, int diePixelzahl)
    {
        model=einLabyrinthModel;
        breite=diePixelzahl; hoehe=diePixelzahl; // zwischengespeicherte Werte
        // The second canvas must exist before any call to gibZweiteLeinwand, including the redraw
        // triggered by setzeHellsichtweite below.
        Leinwand.erzeugeZweiteLeinwand("Labyrinth2DDarstellung", breite, hoehe, Color.black);
        Leinwand.gibZweiteLeinwand().nachRechtsOben();
        Leinwand.gibZweiteLeinwand().gibFenster().toFront();
        Leinwand.gibZweiteLeinwand().speichereAlsBeobachter(this);

        // Sichtbereich feststellen
        this.blicktiefe=einLabyrinthModel.gibSeitenlaenge();
        this.seitenlaenge=2*blicktiefe+1;
        // Raumanordnung erzeugen
        this.boden=new Vieleck[seitenlaenge][seitenlaenge];
        this.marke=new Vieleck[seitenlaenge][seitenlaenge];
        // Farben festlegen
        wandfarbe=Color.orange;
        bodenfarbe=Color.lightGray;
        eingangsfarbe=Color.cyan;
        markenfarbe=Color.yellow;
        feindfarbe=Color.green;
        zeugenfarbe=Color.green;
        leichenfarbe=Color.red;
        taeterfarbe=Color.blue;
        unbekanntefarbe=Color.black;
        kerzenfarbe=Color.magenta;
        figurfarbe=Color.pink;

        // Floor squares are visible from the start, while marks are only made visible later by
        // faerbeNeu when their cell holds a mark character.
        for (int x=0;x<seitenlaenge;x++)
        {
            for (int y=0;y<seitenlaenge;y++)
            {
                this.boden[x][y]=new Vieleck(2);this.boden[x][y].macheSichtbar();
                this.marke[x][y]=new Vieleck(2);this.marke[x][y].setzeFarbe(markenfarbe);
            }
        }
        spielfigur=new Vieleck(2);spielfigur.setzeFarbe(figurfarbe);spielfigur.macheSichtbar();
        // A new char array holds '\0' in every cell, which matches no case, so the first layout
        // and coloring set no floor color and no mark corners until aktualisiereLabyrinthansicht
        // brings the model's view.
        ansicht=new char[seitenlaenge][seitenlaenge]; // vorbereiten ...
        positioniereBodenteile();
        positioniereMarken();// jetzt kommt die Spielfigur in die Mitte
        // The square root is undone by squaring in dimme, so the dimming factor equals the model's
        // brightness whenever it lies within the clamp range.
        setzeHellsichtweite(Math.sqrt(einLabyrinthModel.gibHelligkeit()));
        // Registered last, after every array and color is built, since
        // aktualisiereLabyrinthansicht relies on all of them.
        einLabyrinthModel.speichereAlsBeobachter(this);
    }

    //----------------------------------------------------------------------------------------
    // Zum Färben der Spielfeldfelder
    //----------------------------------------------------------------------------------------

    /**
     * Legt die relative Hellsichtweite fest. Der Wert wird auf den Bereich
     * [0.001, blicktiefe] begrenzt.
     * @param  dieHellsichtweite ist die gewünschte Hellsichtweite
     */
    public void setzeHellsichtweite (double dieHellsichtweite)
    {
        // Example with blicktiefe 3: a request of 5 becomes 3, giving dimme a factor of 9; a
        // request of 0 becomes 0.001, a factor of 0.000001, which renders almost black.
        if (dieHellsichtweite<0.001)
            hellsichtweite=0.001;
        else
            if (dieHellsichtweite>blicktiefe)
                hellsichtweite=blicktiefe;
            else
                hellsichtweite=dieHellsichtweite;
        faerbeNeu();
        zeichneNeu();
    }

    /**
     * Each setter stores the color and recolors immediately; java.awt.Color throws
     * IllegalArgumentException for components outside 0 to 255, before the field changes.
     */
    public void setzeWandfarbe (int rot, int gruen, int blau)
    {
        wandfarbe=new Color(rot, gruen, blau);
        faerbeNeu();
        zeichneNeu();
    }

    public void setzeBodenfarbe (int rot, int gruen, int blau)
    {
        bodenfarbe=new Color(rot, gruen, blau);
        faerbeNeu();
        zeichneNeu();
    }

    public void setzeEingangsfarbe (int rot, int gruen, int blau)
    {
        eingangsfarbe=new Color(rot, gruen, blau);
        faerbeNeu();
        zeichneNeu();
    }

    /**
     * Enemies and witnesses both start green, so by default they are told apart only by their
     * characters in the model.
     */
    public void setzeFeindfarbe (int rot, int gruen, int blau)
    {
        feindfarbe=new Color(rot, gruen, blau);
        faerbeNeu();
        zeichneNeu();
    }

    public void setzeZeugenfarbe (int rot, int gruen, int blau)
    {
        zeugenfarbe=new Color(rot, gruen, blau);
        faerbeNeu();
        zeichneNeu();
    }

    public void setzeLeichenfarbe (int rot, int gruen, int blau)
    {
        leichenfarbe=new Color(rot, gruen, blau);
        faerbeNeu();
        zeichneNeu();
    }

    public void setzeTaeterfarbe  (int rot, int gruen, int blau)
    {
        taeterfarbe=new Color(rot, gruen, blau);
        faerbeNeu();
        zeichneNeu();
    }

    public void setzeUnbekanntefarbe (int rot, int gruen, int blau)
    {
        unbekanntefarbe=new Color(rot, gruen, blau);
        faerbeNeu();
        zeichneNeu();
    }

    /**
     * The new color reaches the marks through faerbeNeu, which overrides the color set on each
     * mark in the constructor.
     */
    public void setzeMarkenfarbe (int rot, int gruen, int blau)
    {
        markenfarbe=new Color(rot, gruen, blau);
        faerbeNeu();
        zeichneNeu();
    }

    public void setzeKerzenfarbe (int rot, int gruen, int blau)
    {
        kerzenfarbe=new Color(rot, gruen, blau);
        faerbeNeu();
        zeichneNeu();
    }

    private Color dimme (Color dieFarbe) // Farben im Quadrat zur Hellsichtweite dimmen ...
    {
        // Example: hellsichtweite 0.5 gives factor 0.25, so orange (255, 200, 0) becomes (64, 50,
        // 0), since 63.75 rounds to 64.
        double dimmfaktor=Math.pow(hellsichtweite, 2);
        int rot=(int)Math.round(dieFarbe.getRed()*dimmfaktor);
        int gruen=(int)Math.round(dieFarbe.getGreen()*dimmfaktor);
        int blau=(int)Math.round(dieFarbe.getBlue()*dimmfaktor);
        // A factor above 1 can push components past 255, which Color would reject, so they are
        // capped; the factor is never negative because hellsichtweite is at least 0.001.
        return new Color (Math.min(rot,255),Math.min(gruen,255),Math.min(blau,255));
    }

    /**
     * Färbt aus der aktuellen Ansicht neu
     */
    private void faerbeNeu()
    {
        // Guards against a null grid; the recoloring that follows reads every cell.
        if (null!=ansicht)
        {
            for (int x=0;x<seitenlaenge;x++)
            {
                for (int y=0;y<seitenlaenge;y++)
                {
                    // Erst mal den Boden ...
                    switch (ansicht[x][y])
                    {
                    // Characters without a case, such as digits or '\0', keep whatever floor color
                    // an earlier call set.
                    case WAND:
                        boden[x][y].setzeFarbe(dimme(wandfarbe));
                        marke[x][y].macheUnsichtbar();
                        break;
                    // All four mark directions share the floor color; only the shape of their
                    // triangle differs.
                    case MARKEVORWAERTS:case MARKELINKS:case MARKERUECKWAERTS:case MARKERECHTS:
                        boden[x][y].setzeFarbe(dimme(bodenfarbe));
                        marke[x][y].macheSichtbar();
                        break;
                    case KERZE:
                        boden[x][y].setzeFarbe(dimme(kerzenfarbe));
                        marke[x][y].macheUnsichtbar();
                        break;
                    case EINGANG:
                        boden[x][y].setzeFarbe(dimme(eingangsfarbe));
                        marke[x][y].macheUnsichtbar();
                        break;
                    case FEIND:
                        boden[x][y].setzeFarbe(dimme(feindfarbe));
                        marke[x][y].macheUnsichtbar();
                        break;
                    case LEERRAUM:
                        boden[x][y].setzeFarbe(dimme(bodenfarbe));
                        marke[x][y].macheUnsichtbar();
                        break;
                    case LEICHE:
                        boden[x][y].setzeFarbe(dimme(leichenfarbe));
                        marke[x][y].macheUnsichtbar();
                        break;
                    case TAETER:
                        boden[x][y].setzeFarbe(dimme(taeterfarbe));
                        marke[x][y].macheUnsichtbar();
                        break;
                    case UNBEKANNT:
                        boden[x][y].setzeFarbe(dimme(unbekanntefarbe));
                        marke[x][y].macheUnsichtbar();
                        break;
                    }
					// Zeugen einfärben
					for (int i=0;i<ZEUGE.length;i++) {
						// Witness digits fall through the switch unchanged and get their color
						// here.
						if ( ansicht[x][y] == ZEUGE[i] ) {
							boden[x][y].setzeFarbe(dimme(zeugenfarbe));
							marke[x][y].macheUnsichtbar();
						}
					}

                    // The mark color is refreshed for every cell, hidden or not, so a mark
                    // appearing later already shows at the current brightness.
                    marke[x][y].setzeFarbe(dimme(markenfarbe));
                }
            }
            // The figure is not dimmed and keeps full color at any brightness.
            spielfigur.setzeFarbe(figurfarbe);
        }
    }

    /**
     * Zeichnet die Leinwand neu
     */
    public void zeichneNeu()
    {
        // Skips drawing while no grid exists.
        if (null!=ansicht) Leinwand.gibZweiteLeinwand().erneutZeichnen();
    }
    //----------------------------------------------------------------------------------------
    // Die Beobachterroutinen, die explizit aufgerufen werden!
    //----------------------------------------------------------------------------------------
    /**
     * Aktualisiert die Darstellung, wenn sich die Spielerposition geändert hat
     */
    public void aktualisiereLabyrinthansicht()
    {
        // The model's grid replaces ansicht and must be at least seitenlaenge square, since the
        // loops index it up to seitenlaenge-1; it must be set before marks are placed and cells
        // recolored.
        this.ansicht=model.gibDickeLabyrinthansicht();
        positioniereMarken(); // Hier werden auch die Markierungen auf der Bildfläche positioniert
        // Brightness is re-read on each update; this call also performs the recoloring and the
        // redraw.
        setzeHellsichtweite(Math.sqrt(model.gibHelligkeit())); // Das erfolgt bei jeder Aktualisierung wieder
    }

    /**
     * Reagiert auf eine Veränderung der Leinwandausmaße ...
     */
    public void aktualisiereLeinwandmasse()
    {
        // Floor squares and triangles are rebuilt from the new canvas size so the grid fills the
        // whole window again.
        breite=Leinwand.gibZweiteLeinwand().gibBreite();
        hoehe=Leinwand.gibZweiteLeinwand().gibHoehe();
        positioniereBodenteile();
        positioniereMarken();// die Figur sollte ja auch wieder in die Mitte ...
        // Recoloring and redrawing come after the new corners are set.
        faerbeNeu();
        zeichneNeu();
    }
    //----------------------------------------------------------------------------------------
    // Positionierungsroutinen, die auch implizit nach Veränderung aufgerufen werden
    //----------------------------------------------------------------------------------------
    /**
     *  Positioniert die Bodenteile
     */
    private void positioniereBodenteile()
    {
        // Integer division lets neighbouring squares share edges exactly and the last one end at
        // the border: with breite 500 and seitenlaenge 7, cell 0 spans 0 to 71, cell 1 spans 71 to
        // 142 and cell 6 spans 428 to 500.
        for (int x=0;x<seitenlaenge;x++)
        {
            for (int y=0;y<seitenlaenge;y++)
            {
                boden[x][y].loescheAlleEcken();
                boden[x][y].ergaenzeEcke(x * breite / seitenlaenge, y * hoehe / seitenlaenge);
                boden[x][y].ergaenzeEcke((x + 1) * breite / seitenlaenge, y * hoehe / seitenlaenge);
                boden[x][y].ergaenzeEcke((x + 1) * breite / seitenlaenge, (y + 1) * hoehe / seitenlaenge);
                boden[x][y].ergaenzeEcke(x * breite / seitenlaenge, (y + 1) * hoehe / seitenlaenge);
            }
        }
    }
    /**
     * Positioniert die Spielfigur und die Marken
     */
    private void positioniereMarken()
    {
        // Each mark is a triangle with its base on one cell edge and its apex at the cell centre
        // (2x+1)*breite/(2*seitenlaenge); cells without a mark keep their old corners, which
        // faerbeNeu hides.
        for (int x=0;x<seitenlaenge;x++){
            for (int y=0;y<seitenlaenge;y++)
            {
                switch (ansicht[x][y])
                {
                // Base on the right edge, so the triangle points left.
                case MARKELINKS:
                    marke[x][y].loescheAlleEcken();
                    marke[x][y].ergaenzeEcke((x+1) * breite / seitenlaenge, y * hoehe / seitenlaenge);
                    marke[x][y].ergaenzeEcke((x+1) * breite / seitenlaenge, (y+1) * hoehe / seitenlaenge);
                    marke[x][y].ergaenzeEcke((2*x+1) * breite / (seitenlaenge*2), (2*y+1) * hoehe / (seitenlaenge*2));
                    break;
                // Base on the left edge, so the triangle points right.
                case MARKERECHTS:
                    marke[x][y].loescheAlleEcken();
                    marke[x][y].ergaenzeEcke(x * breite / seitenlaenge, y * hoehe / seitenlaenge);
                    marke[x][y].ergaenzeEcke(x * breite / seitenlaenge, (y+1) * hoehe / seitenlaenge);
                    marke[x][y].ergaenzeEcke((2*x+1) * breite / (seitenlaenge*2), (2*y+1) * hoehe / (seitenlaenge*2));
                    break;
                // Base on the bottom edge, so the triangle points up.
                case MARKEVORWAERTS:
                    marke[x][y].loescheAlleEcken();
                    marke[x][y].ergaenzeEcke((x+1) * breite / seitenlaenge, (y+1) * hoehe / seitenlaenge);
                    marke[x][y].ergaenzeEcke(x * breite / seitenlaenge, (y+1) * hoehe / seitenlaenge);
                    marke[x][y].ergaenzeEcke((2*x+1) * breite / (seitenlaenge*2), (2*y+1) * hoehe / (seitenlaenge*2));
                    break;
                // Base on the top edge, so the triangle points down.
                case MARKERUECKWAERTS:
                    marke[x][y].loescheAlleEcken();
                    marke[x][y].ergaenzeEcke(x * breite / seitenlaenge, y * hoehe / seitenlaenge);
                    marke[x][y].ergaenzeEcke((x+1) * breite / seitenlaenge, y * hoehe / seitenlaenge);
                    marke[x][y].ergaenzeEcke((2*x+1) * breite / (seitenlaenge*2), (2*y+1) * hoehe / (seitenlaenge*2));
                    break;
                }
            }
        }
        // Upward triangle in the centre cell: with breite and hoehe 500 and blicktiefe 3, the
        // corners are (250, 214), (214, 285) and (285, 285).
        spielfigur.loescheAlleEcken();
        spielfigur.ergaenzeEcke((2*blicktiefe+1)*breite / seitenlaenge/2, blicktiefe*hoehe / seitenlaenge); // ^
        spielfigur.ergaenzeEcke(blicktiefe*breite / seitenlaenge, (blicktiefe+1)*hoehe / seitenlaenge); // <
        spielfigur.ergaenzeEcke((blicktiefe+1)*breite / seitenlaenge, (blicktiefe+1)*hoehe / seitenlaenge);// >
    }
}
