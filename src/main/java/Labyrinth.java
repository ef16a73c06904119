/**
 * Diese Klasse repraesentiert ein bestimmtes Labyrinth: Sie
 * enthaelt das Labyrinth selbst in Form eines zweidimensionalen char-Arrays,
 * die besuchten Felder, Zeugenaussagen, den Einleitungstext sowie die
 * Kerzen und ihre Brenndauer.
 * 
 */

public class Labyrinth
{

    //----------------
    // LABYRINTH
    //----------------
    
    // Karte.
    private char[][] karte;
    // Einleitungstext.
    private String einleitungstext;
    // Aussagen der Zeugen.
    private String[] zeugenbemerkung;
    // Besuchte Felder.
    private boolean[][] besucht;
    // Zahl der Kerzen.
    private int kerzen;    
    // Damit die Kerze nicht ewig an bleibt.
    private double brenndauer;
    /**
     * Public and not final; changing it alters both the clamp in setzeBrenndauer and the scale of
     * gibHelligkeit.
     */
    public static double HOECHSTBRENNDAUER = 500;
    
    
    // Standardeingang. 
    private final char EINGANG = '@';
    
    /**
     * A 1x1 map so gibBreite can read karte[0] in the constructor.
     */
    private final char[][] minimalLabyrinth = 
	{
	    {EINGANG}
	};
	
    
    /**
     * Zuerst ist nur das "Eingang"-Mini-Labyrinth vorhanden. 
     */
    public Labyrinth()
    {
	// Index 0 is never used; statements live at 1 to 9.
	zeugenbemerkung = new String[10];
	// -1 until the model sets a count; setzeKerzenzahl rejects negatives, so -1 cannot be set
	// again.
	kerzen = -1;
	brenndauer = HOECHSTBRENNDAUER;
	setzeKarte(minimalLabyrinth);
    }
    
    
    /**
     * <kbd>Nur fuer Model-Klasse! Nicht von Spieler-Programm verwenden lassen!</kbd> 
     */
    public void setzeKarte(char[][] neueKarte) 
    {
	karte = neueKarte;
	// One border cell on each side, stored shifted by +1: a 3x4 map gets a 5x6 array.
	besucht = new boolean[this.gibHoehe()+2][this.gibBreite()+2];
	for (int x=0; x<this.gibHoehe()+2; x++)
	    for (int y=0; y<this.gibBreite()+2; y++)
		besucht[x][y]=false;
    }

    
    /**
     * Methode, um die <kbd>Breite</kbd> des Labyrinths herauszufinden. 
     * <kbd>Achtung:</kbd> Die <kbd>Breite</kbd> ist die Laenge der inneren
     * Arrays, die <kbd>Hoehe</kbd> die Laenge des aeusseren.
     */
    public int gibBreite()
    {
	// Taken from row 0 only, so gibFeld and setzeFeld assume every row has this length; an empty
	// outer array throws here.
	return karte[0].length;
    }
    
    
    /**
     * Methode, um die <kbd>Hoehe</kbd> des Labyrinths herauszufinden. 
     * <kbd>Achtung:</kbd> Die <kbd>Breite</kbd> ist die Laenge der inneren
     * Arrays, die <kbd>Hoehe</kbd> die Laenge des aeusseren.
     */
    public int gibHoehe() {
	return karte.length;
    }
    
    
    /**
     * Methode, um den <kbd>Inhalt</kbd> eines bestimmten Feldes auszulesen.
     * Wenn die Koordinaten jenseits des Labyrinths sind, 
     * wird der <kbd>Hex</kbd>-Code <kbd>00</kbd> zurueckgegeben.
     */
    public char gibFeld(int x, int y)
    {
	// x indexes the outer array (height), y the inner one (width).
	if (x<0 || x>=this.gibHoehe() ||
	    y<0 || y>=this.gibBreite())
	    return (char)0x00;
	return karte[x][y];
    }


    /**
     * Nicht vom Entdecker verwenden zu lassen! <kbd>Fuer Model-Klasse!</kbd>
     * Setzt die Zeugenaussage mit der Nummer <code>i</code> (1 bis 9). 
     */
    public void setzeZeugenaussage(int i, String aussage)
    {
	if (i>=1 && i<=9)
	    zeugenbemerkung[i] = aussage;
    }


    /**
     * Gibt eine Zeugenaussage zurueck. 
     */
    public String gibZeugenaussage(int i)
    {
	if (i>=1 && i<=9)
	    return zeugenbemerkung[i];
	// Out-of-range numbers give "", an in-range number never set gives null.
	return "";
    }


    /**
     * Nicht vom Entdecker verwenden zu lassen! <kbd>Fuer Model-Klasse!</kbd>
     * Methode, um den Inhalt eines bestimmten Feldes zu veraendern.
     * Koordinaten ausserhalb des Labyrinths werden ignoriert.
     */
    public void setzeFeld(int x, int y,char zeichen)
    {
	if (x>=0 && x<this.gibHoehe() &&
	    y>=0 && y<this.gibBreite())
	    karte[x][y] = zeichen;
    }


    /**
     * Nicht vom Entdecker verwenden zu lassen! <kbd>Fuer Model-Klasse!</kbd>
     * Macht einen uebergebenen Text als Einfuehrungsanweisung ueber
     * das Labyrinth bekannt. 
     */
    public void setzeEinleitungstext(String aussage)
    {
	einleitungstext = aussage;
    }


    /**
     * Gibt den Einfuehrungstext zurueck. 
     */
    public String gibEinleitungstext()
    {
	return einleitungstext;
    }


    /**
     * Nicht vom Entdecker verwenden zu lassen! <kbd>Fuer Model-Klasse!</kbd>
     * Markiert ein Feld als besucht. Die Koordinaten sind um eine Randreihe
     * verschoben, damit auch die Felder direkt ausserhalb des Labyrinths
     * markiert werden koennen.
     */
    public void besucheFeld(int x, int y)
    {
	// Accepts -1 up to hoehe or breite, one cell past each edge.
	if (x>=-1 && x<this.gibHoehe()+1 &&
	    y>=-1 && y<this.gibBreite()+1)                    // Koordinaten pruefen.
	    besucht[x+1][y+1] = true;
    }


    /**
     * Nicht vom Entdecker verwenden zu lassen! <kbd>Fuer Model-Klasse!</kbd>
     * Markiert ein Feld und seine vier Nachbarfelder als besucht.
     */
    public void erkundeFeld(int x, int y)
    {
	// Das Feld selbst und seine Nachbarn besuchen.
	this.besucheFeld(x,y);
	// Neighbours beyond the border ring are skipped by besucheFeld.
	this.besucheFeld(x-1,y);
	this.besucheFeld(x+1,y);
	this.besucheFeld(x,y-1);
	this.besucheFeld(x,y+1);
    }


    /**
     * Fragt ab, ob das Feld als besucht markiert ist.
     */
    public boolean istBesuchtesFeld(int x, int y)
    {
	if (x>=-1 && x<this.gibHoehe()+1 &&
	    y>=-1 && y<this.gibBreite()+1)                    // Koordinaten pruefen.
	    return besucht[x+1][y+1];
	return false;
    }


    /**
     * Legt die Brenndauer fest, begrenzt auf 0 bis <code>HOECHSTBRENNDAUER</code>. 
     */
    public void setzeBrenndauer(double neueBrenndauer)
    {
	if (neueBrenndauer > HOECHSTBRENNDAUER)
	    brenndauer = HOECHSTBRENNDAUER;
	else if (neueBrenndauer < 0.0)
	    brenndauer = 0;
	else
	    brenndauer = neueBrenndauer;
    }


    /**
     * Verringert die Brenndauer. 
     * Falls dabei 0 unterschritten wird, bleibt Brenndauer auf 0.
     */
    public void vermindereBrenndauer(double differenz)
    {
	// Zero or negative differences are ignored, so this never raises the value.
	if (differenz > 0) {
	    brenndauer-=differenz;
	    if (brenndauer < 0.0)
		brenndauer = 0.0;
	}
    }


    /**
     * Erfragt die Brenndauer. 
     */
    public double gibBrenndauer()
    {
	return brenndauer;
    }


    /**
     * Erfragt die aktuelle Helligkeit als Anteil der Hoechstbrenndauer. 
     */
    public double gibHelligkeit()
    {
	// Lies between 0 and 1 while brenndauer stays between 0 and HOECHSTBRENNDAUER.
	return brenndauer / HOECHSTBRENNDAUER;
    }


    /**
     * Nicht vom Entdecker verwenden zu lassen! <kbd>Fuer Model-Klasse!</kbd>
     * Setze die Kerzenzahl fest. Negative Werte werden ignoriert.
     */
    public void setzeKerzenzahl(int neueKerzenzahl)
    {
	if (neueKerzenzahl >= 0)
	    kerzen = neueKerzenzahl;
    }
    

    /**
     * Zuendet eine neue Kerze an, wenn noch Kerzen da sind. 
     */
    public boolean zuendeNeueKerzeAn()
    {
	// -1 counts as no candle; the infinite duration below is clamped to HOECHSTBRENNDAUER by
	// setzeBrenndauer.
	if (kerzen>0)
	    {
		// Kerze zuenden.
		kerzen--;
		// Brenndauer auf den Hoechstwert setzen.
		this.setzeBrenndauer(java.lang.Double.POSITIVE_INFINITY);
		return true;
	    }
	// Keine Operation, wenn keine Kerzen mehr da sind.
	return false;
    }


    /**
     * Nicht vom Entdecker verwenden zu lassen! <kbd>Fuer Model-Klasse!</kbd>
     * Fragt ab, wieviele Kerzen vorhanden sind. 
     */
    public int gibKerzenzahl()
    {
	    return kerzen;
    }

}
