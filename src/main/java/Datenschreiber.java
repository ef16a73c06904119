import java.io.File;
import java.io.PrintWriter;

/**
 * Schreibt Labyrinthe in Files, Speicherspiele in Files.
 * Diese Klasse ist ein Singleton.
 */
public class Datenschreiber
{
    // Diese Felder stellen die Zeichen aus der Quelle dar.
    // Die Bedeutungen an anderen Stellen (Welt, Integer-Repraesentanten, Bildnamen) sind davon unabhaengig!
    // Die konstanten Felder hier werden nur beim Schreiben der Datei verwendet!
    private final char WAND =        '#';
    /**
     * These characters must match those in Datenleser for a written file to be read back.
     */
    private final char LEERRAUM =    '.';
    private final char EINGANG =     '@'; // Start (und Eingang).
    private final char MARKENORD =   '^'; // Unscharfer Richtpunkt nach Norden.
    private final char MARKEWEST =   '<'; // Unscharfer Richtpunkt nach Westen.
    private final char MARKESUED =   'v'; // Unscharfer Richtpunkt nach Sueden.
    private final char MARKEOST =    '>'; // Unscharfer Richtpunkt nach Osten.
    private final char POSITIONNORD ='N'; // The character to specify the position and the direction of North.
    private final char POSITIONSUED ='S'; // The character to specify the position and the direction of South.
    private final char POSITIONWEST ='W'; // The character to specify the position and the direction of West.
    private final char POSITIONOST = 'O'; // The character to specify the position and the direction of East.
    private final char FEIND =       'F'; // Der Feind.
    private final char ZEUGE1 =      '1'; // Zeugenaussage 1.
    private final char ZEUGE2 =      '2'; // Zeugenaussage 2.
    private final char ZEUGE3 =      '3'; // Zeugenaussage 3.
    private final char ZEUGE4 =      '4'; // Zeugenaussage 4.
    private final char ZEUGE5 =      '5'; // Zeugenaussage 5.
    private final char ZEUGE6 =      '6'; // Zeugenaussage 6.
    private final char ZEUGE7 =      '7'; // Zeugenaussage 7.
    private final char ZEUGE8 =      '8'; // Zeugenaussage 8.
    private final char ZEUGE9 =      '9'; // Zeugenaussage 9.
    private final char LEICHE =      'L'; // Die Leiche.
    private final char TAETER =      'T'; // Der Taeter.
    private final char KERZE =       'K'; // Jede Kerze.

    private final String TRENNZEILE = "-"; // Das Trennzeichen fuer Levelabschnitte.
    
    /*
     * Singleton design:
     */
    private static Datenschreiber datenschreiberSingleton; //< Der eine, einzige Datenschreiber
    
    /**
     * Erzeugt ein neues Datenschreiber zum Schreiben von Dateien.
     */
    private Datenschreiber()
    {
        // Es gibt nichts  mehr zu tun...
    }
    
    /**
     * Gibt den einzigen Datenschreiber zurueck.
     * @return Das Singletonobjekt.
     */
    public static Datenschreiber gibDatenschreiber()
    {
        // Created on the first call and reused by every later call.
        if(null==datenschreiberSingleton) datenschreiberSingleton = new Datenschreiber();
        return datenschreiberSingleton;
    }
    
    /**
     * Schreibt das aktuell gespielte Labyrinth mit character-Matrix, Spielerposition und -richtung in die Speicherdatei.
     * @param labyrinth Das als Karte zu exportierende Labyrinth.
     * @param labyrinthDatei Die Speicherdatei (ein File im Format der Labyrinthe).
     * @param positionX Zeile der Spielerposition in der Karte.
     * @param positionY Spalte der Spielerposition in der Karte.
     * @param blickrichtung Spielerblickrichtung.
     * @return Richtig gdw. die Datei geschrieben werden konnte.
     */
    public boolean schreibe(Labyrinth labyrinth, File labyrinthDatei, int positionX, int positionY, Himmelsrichtung blickrichtung)
    {
        try
        {
            // Creates the file or empties an existing one; a path that cannot be opened throws and
            // gives false.
            PrintWriter schreiber = new PrintWriter(labyrinthDatei);
            
            // Write the map row by row:
            for(int i=0; i<labyrinth.gibHoehe(); i++)
            {
                for(int j=0; j<labyrinth.gibBreite(); j++)
                {
                    char zeichen = labyrinth.gibFeld(i,j);
                    
                    // Rotate the markers back into the file representation:
                    switch(zeichen)
                    {
                        // Inverse of the turn in Datenleser (< to ^, > to v, ^ to >, v to <), so
                        // reading a file and writing it again restores its characters; e.g. '^' in
                        // a file is held as '<' and written back as '^'.
                        case MARKEWEST:
                            zeichen = MARKENORD;
                            break;
                        case MARKEOST:
                            zeichen = MARKESUED;
                            break;
                        case MARKENORD:
                            zeichen = MARKEOST;
                            break;
                        case MARKESUED:
                            zeichen = MARKEWEST;
                            break;
                        default:
                            break;
                    }
                    
                    // Only if the location is the player position, they vanish
                    // being replaced by the direction character:
                    
                    // PLEASE, don't overwrite entrance positions!
                    if(i==positionX && j==positionY && zeichen!=EINGANG)
                    {
                        // The player cell is written as N, S, W or O for the view direction. If
                        // the player stands on '@', the entrance is kept and no position or
                        // direction is stored.
                        switch(blickrichtung)
                        {
                            case NORD:
                                zeichen = POSITIONNORD;
                                break;
                            case SUED:
                                zeichen = POSITIONSUED;
                                break;
                            case WEST:
                                zeichen = POSITIONWEST;
                                break;
                            case OST:
                                zeichen = POSITIONOST;
                                break;
                            default:
                                break;
                        }
                    }
                    
                    schreiber.print(zeichen);
                }
                // One line per map row, each gibBreite characters long, so the reader finds the
                // same width again.
                schreiber.println();
            }
            
            // Save witness statements:
            schreiber.println(TRENNZEILE);
            // Only statements 1 to 9 are written, each on a line starting "n:", the header form
            // Datenleser recognizes; statement 0 is not written. A line break inside a statement
            // splits it into lines that the reader joins again without the break.
            for(int i=1; i<=9; i++)
            {
                if(labyrinth.gibZeugenaussage(i)!=null)
                {
                    schreiber.println(i+":"+labyrinth.gibZeugenaussage(i));
                }
            }
            // Only preserve the introductory text if it is not null:
            if(labyrinth.gibEinleitungstext()!=null)
                schreiber.println("e:"+labyrinth.gibEinleitungstext());
            // Save the current candle count:
            schreiber.println("k:"+labyrinth.gibKerzenzahl());
            // Save the burning time:
            schreiber.println("b:"+labyrinth.gibBrenndauer());
            
            schreiber.flush();
            schreiber.close();
            
            // PrintWriter does not throw on write errors; checkError is the only report of them,
            // so a failed write returns false.
            return !schreiber.checkError();
        }
        catch(Exception fehler)
        {
            return false;
        }
    }
}
