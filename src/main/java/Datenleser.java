import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;

/**
 * Liest die Dateien ein und baut aus dem Inhalt die Repraesentation des
 * Labyrinthes auf. Diese Klasse ist ein Singleton.
 */
public class Datenleser
{
    // Diese Felder stellen die Zeichen aus der Quelle dar.
    // Die Bedeutungen an anderen Stellen (Welt, Integer-Repraesentanten, Bildnamen) sind davon unabhaengig!
    // Die konstanten Felder hier werden nur beim Einlesen der Datei verwendet!
    private final char WAND =        '#';
    /**
     * These characters must match those in Datenschreiber for a written file to be read back.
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
    
    // Singleton design:
    private static Datenleser datenleserSingleton; //< Der eine, einzige Datenleser

    private Labyrinth ausgabeLabyrinth;
    private String gesammelteZeilen; // Der gesammelte Text des aktuellen Abschnitts.
    
    /**
     * Erzeugt ein neues Datenleser-Objekt. Der Zugriff auf diesen Konstruktor ist Singleton-reglementiert.
     */
    private Datenleser()
    {
        // Es gibt nichts  mehr zu tun...
    }
    
    /**
     * Gibt das einzige Datenleserobjekt zurueck.
     * @return Das Singletonobjekt.
     */
    public static Datenleser gibDatenleser()
    {
        // Created on the first call and reused afterwards, so ausgabeLabyrinth and
        // gesammelteZeilen always belong to the most recent call of lies.
        if(null==datenleserSingleton) datenleserSingleton = new Datenleser();
        return datenleserSingleton;
    }
    
    /**
     * Liest eine Level-Datei ein.
     * @param labyrinthDatei Die zu oeffnende Datei (ein File im Format der Levels).
     * @return Ein Labyrinth aus der Datei ausgelesen.
     */
    public Labyrinth lies(File labyrinthDatei)
    {
        try
        {
            BufferedReader leser = new BufferedReader( new FileReader(labyrinthDatei) );
            
            ArrayList<String> eingabezeilen = new ArrayList<>();
            
            int breite = 0;
            int trennzeilennummer = 0; // Diese Zeilennummer markiert den 
            // Beginn des Abschnittes der Zeugenaussagen.
            
            boolean trennerGefunden = false;
            
            // Read the lines from the file:
            while(leser.ready())
            {
                String zeile = leser.readLine();
                // Only a line exactly equal to "-" ends the map; every later line, including the
                // separator itself and any further "-", belongs to the text part. Without a
                // separator every line is a map line and the text part is empty.
                if(zeile.equals(TRENNZEILE)) trennerGefunden = true;
                if(!trennerGefunden)
                {
                    // Only map lines determine the width.
                    if(zeile.length() > breite) breite = zeile.length();
                    trennzeilennummer++;
                }

                // Add the line to the list of lines:
                eingabezeilen.add(zeile);
            }
            leser.close();
            
            String leerkette = "";
            // At least one column, so the padding and substring below also work when there are no
            // map lines.
            if(0 == breite) breite = 1;
            // Padding with breite dots and then cutting to breite makes every row exactly breite
            // long; e.g. "ab" with breite 4 becomes "ab..".
            for(int j=0; j<breite; j++) leerkette = leerkette+LEERRAUM; // Leerzeichen für das Auffuellen.
            
            // First, we fill in the spaces so strings have the same length:
            for(int i=0; i<trennzeilennummer; i++)
            {
                // This sequence fills up the input line and then cuts the
                // resulting string to have the max length:
                eingabezeilen.set(i, (eingabezeilen.get(i)+leerkette).substring(0,breite));
            }
            
            int hoehe = trennzeilennummer;
            
            // Write input data to the level matrix:
            char[][] ausgabe={{EINGANG}};
            // Without map lines the map is the single cell '@', and the counting and search loops
            // below do nothing.
            if(hoehe>0) ausgabe = new char[hoehe][breite];
            // We read the line strings into the character arrays:
            int i=0; // Zeilenindex in der Ausgabematrix.
            for(int k=0; k<trennzeilennummer; k++) ausgabe[i++] = eingabezeilen.get(k).toCharArray();
            
            // Es folgen die verschiedenen Feldzaehler.
            int eingaenge = 0; //< Zaehler fuer die Startfelder.
            int waende = 0;    //< Zaehler fuer die Wandfelder.
            int leerraeume = 0;//< Zaehler fuer die Leerfelder.
            int markennord = 0;//< Zaehler fuer die Markenfelder.
            int markenwest = 0;//< Zaehler fuer die Markenfelder.
            int markensued = 0;//< Zaehler fuer die Markenfelder.
            int markenost = 0; //< Zaehler fuer die Markenfelder.
            int positionnord = 0;
            int positionwest = 0;
            int positionsued = 0;
            int positionost = 0;
            int feinde = 0;    //< Zaehler fuer die Feindfelder.
            int zeugen1 = 0;   //< Zaehler fuer Zeuge 1.
            int zeugen2 = 0;   //< Zaehler fuer Zeuge 2.
            int zeugen3 = 0;   //< Zaehler fuer Zeuge 3.
            int zeugen4 = 0;   //< Zaehler fuer Zeuge 4.
            int zeugen5 = 0;   //< Zaehler fuer Zeuge 5.
            int zeugen6 = 0;   //< Zaehler fuer Zeuge 6.
            int zeugen7 = 0;   //< Zaehler fuer Zeuge 7.
            int zeugen8 = 0;   //< Zaehler fuer Zeuge 8.
            int zeugen9 = 0;   //< Zaehler fuer Zeuge 9.
            int leichen = 0;
            int taeter = 0;
            int kerzen = 0;
            
            // Every cell is visited once; characters outside the table become '.'.
            for(i=0; i<hoehe; i++) for(int j=0; j<breite; j++) switch (ausgabe[i][j]) {
            case WAND:
                waende++;
                break;
            case ZEUGE1:
                zeugen1++;
                break;
            case ZEUGE2:
                zeugen2++;
                break;
            case ZEUGE3:
                zeugen3++;
                break;
            case ZEUGE4:
                zeugen4++;
                break;
            case ZEUGE5:
                zeugen5++;
                break;
            case ZEUGE6:
                zeugen6++;
                break;
            case ZEUGE7:
                zeugen7++;
                break;
            case ZEUGE8:
                zeugen8++;
                break;
            case ZEUGE9:
                zeugen9++;
                break;
            // Markers are turned one step on reading: ^ to <, < to v, v to >, > to ^. Each counter
            // counts the character now stored, so the entrance search below matches the rewritten
            // cells. Datenschreiber turns them back.
            case MARKENORD:
                ausgabe[i][j]=MARKEWEST;
                markenwest++;
                break;
            case MARKEWEST:
                ausgabe[i][j]=MARKESUED;
                markensued++;
                break;
            case MARKESUED:
                ausgabe[i][j]=MARKEOST;
                markenost++;
                break;
            case MARKEOST:
                ausgabe[i][j]=MARKENORD;
                markennord++;
                break;
            case LEERRAUM:
                leerraeume++;
                break;
            case EINGANG:
                // Only the first '@' in row order stays an entrance.
                if(0 == eingaenge)
                    eingaenge++;
                else
                {
                    // Hier ist ein Eingang bei mehreren Eingaengen.
                    // Dieser wird zum Leerraum umgewandelt.
                    ausgabe[i][j]=LEERRAUM;
                    leerraeume++;
                }
                break;
            case FEIND:
                feinde++;
                break;
            case LEICHE:
                leichen++;
                break;
            case TAETER:
                taeter++;
                break;
            case KERZE:
                kerzen++;
                break;
            case POSITIONNORD:
                ausgabe[i][j]=POSITIONNORD;
                positionnord++;
                break;
            case POSITIONWEST:
                ausgabe[i][j]=POSITIONWEST;
                positionwest++;
                break;
            case POSITIONSUED:
                ausgabe[i][j]=POSITIONSUED;
                positionsued++;
                break;
            case POSITIONOST:
                ausgabe[i][j]=POSITIONOST;
                positionost++;
                break;
            default:
                ausgabe[i][j]=LEERRAUM;
                leerraeume++;
                break;
            }
            
            // Eingang hinzufuegen, falls noetig, vorzugsweise auf einem Leerfeld:
            if(0 == eingaenge)
            {
                // Without any '@' the first character type in this order that occurs is chosen,
                // and its first cell in row order becomes the entrance. Every cell is counted, so
                // some counter is non-zero whenever the map has cells, and the chosen character
                // always occurs.
                char suchzeichen;
                // Dies ist eine Reihe von if-Abfragen, die suchzeichen richtig waehlen:
                if(0 != leerraeume) suchzeichen = LEERRAUM;
                else if(0 != markennord) suchzeichen = MARKENORD;
                else if(0 != markenwest) suchzeichen = MARKEWEST;
                else if(0 != markensued) suchzeichen = MARKESUED;
                else if(0 != markenost) suchzeichen = MARKEOST;
                else if(0 != waende) suchzeichen = WAND;
                else if(0 != feinde) suchzeichen = FEIND;
                else if(0 != zeugen1) suchzeichen = ZEUGE1;
                else if(0 != zeugen2) suchzeichen = ZEUGE2;
                else if(0 != zeugen3) suchzeichen = ZEUGE3;
                else if(0 != zeugen4) suchzeichen = ZEUGE4;
                else if(0 != zeugen5) suchzeichen = ZEUGE5;
                else if(0 != zeugen6) suchzeichen = ZEUGE6;
                else if(0 != zeugen7) suchzeichen = ZEUGE7;
                else if(0 != zeugen8) suchzeichen = ZEUGE8;
                else if(0 != zeugen9) suchzeichen = ZEUGE9;
                else if(0!= positionnord) suchzeichen = POSITIONNORD;
                else if(0!= positionwest) suchzeichen = POSITIONWEST;
                else if(0!= positionsued) suchzeichen = POSITIONSUED;
                else if(0!= positionost) suchzeichen = POSITIONOST;
                else if(0!= taeter) suchzeichen = TAETER;
                else if(0!= leichen) suchzeichen = LEICHE;
                else suchzeichen = KERZE;
                
                // Suche ein freies Feld im Level und platziere dort den Eingang.
                boolean erledigt = false;
                // The loops run to the end; erledigt limits the change to the first match.
                for(i=0; i<hoehe; i++) for(int j=0; j<breite; j++) if(!erledigt && ausgabe[i][j] == suchzeichen)
                {
                    ausgabe[i][j] = EINGANG;
                    erledigt = true;
                }
            }
            
            ausgabeLabyrinth = new Labyrinth();
            ausgabeLabyrinth.setzeKarte(ausgabe);
            
            // Setze Zeugenaussagen:
            int aktuellerZeuge = 0; // 1-9: Zeugen, 10-12: Meta-Informationen
            // Text before the first header, which includes the separator line itself, is collected
            // under number 0.
            gesammelteZeilen = ""; //< Der gesammelte Text des aktuellen Abschnitts.
            for(int k=trennzeilennummer; k<eingabezeilen.size(); k++)
            {
                String aktuelleZeile = eingabezeilen.get(k); //< Die aktuell behandelte Zeile.
                
                char erstesZeichen;
                if(aktuelleZeile.length() > 0) erstesZeichen = aktuelleZeile.charAt(0);
                else erstesZeichen = '\0';
                char zweitesZeichen;
                if(aktuelleZeile.length() > 1) zweitesZeichen = aktuelleZeile.charAt(1);
                else zweitesZeichen = '\0';
                
                // A header is one digit 1 to 9, or one of e, k and b, followed by ':'; the rest of
                // that line starts the new section. All other lines are appended directly, with no
                // space or line break between them.
                if(erstesZeichen >= ZEUGE1 && erstesZeichen <= ZEUGE9 && zweitesZeichen ==':')
                {
                    // This is the beginning of a new witness statement:
                    verwerteAussage(aktuellerZeuge);
                    // Turns the digit character into 1 to 9.
                    aktuellerZeuge = erstesZeichen - '0';
                    if(aktuelleZeile.length() > 2) gesammelteZeilen = aktuelleZeile.substring(2);
                    else gesammelteZeilen = "";
                }
                else if(erstesZeichen == 'e' && zweitesZeichen ==':')
                {
                    // This marks the beginning of the introductory script:
                    verwerteAussage(aktuellerZeuge);
                    aktuellerZeuge = 10;
                    if(aktuelleZeile.length() > 2) gesammelteZeilen = aktuelleZeile.substring(2);
                    else gesammelteZeilen = "";
                }
                else if(erstesZeichen == 'e'&&zweitesZeichen ==':')
                {
                    // This marks the beginning of the introductory script:
                    verwerteAussage(aktuellerZeuge);
                    aktuellerZeuge = 10;
                    if(aktuelleZeile.length() > 2)
                    {
                        gesammelteZeilen = aktuelleZeile.substring(2);
                    }
                    else
                    {
                        gesammelteZeilen = "";
                    }
                }
                else if(erstesZeichen == 'k' && zweitesZeichen ==':')
                {
                    // This marks the beginning of the candle count:
                    verwerteAussage(aktuellerZeuge);
                    // 11 holds the candle count and 12 the burn time.
                    aktuellerZeuge = 11;
                    if(aktuelleZeile.length() > 2)
                    {
                        gesammelteZeilen = aktuelleZeile.substring(2);
                    }
                    else
                    {
                        gesammelteZeilen = "";
                    }
                }
                else if(erstesZeichen == 'b'&&zweitesZeichen ==':')
                {
                    // This marks the beginning of the time left before the
                    // light goes out:
                    verwerteAussage(aktuellerZeuge);
                    aktuellerZeuge = 12;
                    if(aktuelleZeile.length() > 2)
                    {
                        gesammelteZeilen = aktuelleZeile.substring(2);
                    }
                    else
                    {
                        gesammelteZeilen = "";
                    }
                }
                else
                {
                    // This information ist just part of the lastly used witness.
                    // Therefore, we collect the line of text.
                    gesammelteZeilen = gesammelteZeilen+aktuelleZeile;
                }
            }
            
            // Bisher wurde nur gesammelt.
            verwerteAussage(aktuellerZeuge);
            return ausgabeLabyrinth;
        }
        catch(Exception fehler)
        {
            // Any failure, such as a missing file or a read error, yields null instead of an
            // exception.
            return null;
        }
    }
    
    /**
     * Verteilt den gesammelten Text in den ausgabelevel.
     * @param aktuellerZeuge Referenz auf die Zeugenaussage.
     */
    private void verwerteAussage(int aktuellerZeuge)
    {
        // Number 0 also lands here, carrying the text before the first header.
        if(aktuellerZeuge < 10)
        {
            ausgabeLabyrinth.setzeZeugenaussage(aktuellerZeuge,gesammelteZeilen);
        }
        else if(aktuellerZeuge == 10)
        {
            ausgabeLabyrinth.setzeEinleitungstext(gesammelteZeilen);
        }
        else if(aktuellerZeuge == 11)
        {
            try
            {
                // Parsed as a double and truncated, so "3.7" gives 3; text that does not parse,
                // including an empty section, gives 0.
                ausgabeLabyrinth.setzeKerzenzahl((int)(Double.parseDouble(gesammelteZeilen)));
            }
            catch(Exception fehler)
            {
                ausgabeLabyrinth.setzeKerzenzahl(0);
            }
        }
        else if(aktuellerZeuge == 12)
        {
            try
            {
                // Text that does not parse, including an empty section, gives POSITIVE_INFINITY.
                ausgabeLabyrinth.setzeBrenndauer(Double.parseDouble(gesammelteZeilen));
            }
            catch(Exception fehler)
            {
                ausgabeLabyrinth.setzeBrenndauer(Double.POSITIVE_INFINITY);
            }
        }
    }
}
