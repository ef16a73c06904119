import java.io.File;

/**
 * Dieses Model beinhaltet alle durch die View angezeigten Daten in Bezug
 * auf die aktuelle Position und fuehrt die Befehle des
 * Labyrinthcontrollers aus.
 */
public interface LabyrinthModel { 
    
    // Methoden, die die Model zur Anwendung bringen
    
    /**
     * Bewegt den Spieler einen Schritt vorwaerts.
     */
    void gehe();
    
    /**
     * Bewegt den Spieler einen Schritt rueckwaerts.
     */
    void geheRueckwaerts();
    
    /**
     * Liefert <code>wahr</code> zurueck wenn die Gangstrecke hinter
     * dem Spielercharakter begehbar ist.
     */
    boolean istHintenFrei();
    
    /**
     * Liefert <code>wahr</code> zurueck wenn die Gangstrecke vor
     * dem Spielercharakter begehbar ist.
     */
    boolean istFrei();
    
    /**
     * Dreht den Spieler nach links.
     */
    void dreheNachLinks();
    
    /**
     * Dreht den Spieler nach rechts.
     */
    void dreheNachRechts();
    
    /**
     * Markiert das aktuelle Kachelfeld mit der Marke
     */
    void setzeMarke();
    
    /**
     * Loescht die Marke vom aktuellen Kachelfeld
     */
    void loescheMarke();
    
    /**
     * Liefert <code>wahr</code> zurueck wenn das aktuelle Kachelfeld
     * mit einer Marke belegt ist.
     */
    boolean istMarke();
        
    /**
     * Liefert <code>wahr</code> zurueck wenn das aktuelle Kachelfeld
     * im Eingangsbereich liegt.
     */
    boolean istEingang();
        
    /**
     * Liefert <code>wahr</code> zurueck wenn das aktuelle Kachelfeld
     * markierungsfaehig ist.
     */
    boolean istMarkierbar();

    /**
     * Zuendet nach Moeglichkeit eine neue Kerze an.
     * 
     * @return  <code>wahr</code>, wenn eine Kerze angezuendet wurde
     */
    boolean zuendeNeueKerzeAn();
    
    /**
     * Blendet bei Bedarf eine Karte ein.
     * 
     * @param   anzeigen   steuert, ob Karte eingeblendet werden soll 
     */
    void aktiviereKarte( boolean anzeigen );

    /**
     * Lade einen frueheren Spielstand.
     * 
     * @param datei   Datei, aus der der Spielstand geladen wird
     */
    void ladeLabyrinth( File datei );
    
    /**
     * Speichert den aktuellen Spielstand in einer Datei.
     * 
     * @param datei   Datei, in die der Spielstand gespeichert wird
     * @return  true=speichern gelungen, false=speichern fehlgeschlagen
    */
    boolean speichereLabyrinth( File datei );

              
                    
    // Methoden um Zugriff auf Daten zu erhalten
            
    /**
     * Liefert die duenne Ansicht des Labyrinths aus der aktuellen Blickrichtung.
     * 
     * @return Zeichenmatrix der Ansicht
    */  
    char[][] gibDuenneLabyrinthansicht();
          
    /**
     * Liefert die dicke Ansicht des Labyrinths.
     * 
     * @return Zeichenmatrix der Ansicht
     */
    char[][] gibDickeLabyrinthansicht();
    

    /**
     * Aktuelle Anzahl der Zeugen.
     * 
     * @return Anzahl der Zeugen
     */
    int gibZeugenzahl();

    /**
     * Aktuelle Anzahl der Feinde.
     * 
     * @return Anzahl der Feinde
     */
    int gibFeindezahl();

   /**
     * Aktuelle Anzahl der Taeter.
     * 
     * @return Anzahl der Taeter
     */
    int gibTaeterzahl();

    /**
     * Aktuelle Anzahl der Leichen.
     * 
     * @return Anzahl der Leichen
     */
    int gibLeichenzahl();

    /**
     * Aktuelle Anzahl der Kerzen.
     * 
     * @return Anzahl der Kerzen
     */
    int gibKerzenzahl();
    
    /**
     * Liefert die Helligkeit im Gangsystem.
     */
    double gibHelligkeit();
    
    
    /**
     * Gibt die Seitenlaenge des Labyrinths zurueck.
     */
    int gibSeitenlaenge();
        
    /**
     * Fuege einen Beobachter der Model hinzu
     */
    void speichereAlsBeobachter(PositionsBeobachter beobachter); 
    /**
     * Fuege einen Beobachter der Model hinzu
     */
    void speichereAlsBeobachter(PersonenBeobachter beobachter); 

    /**
     * Loesche einen Beobachter aus dem Model
     */
    void loescheAlsBeobachter(PositionsBeobachter beobachter); 
    /**
     * Loesche einen Beobachter aus dem Model
     */
    void loescheAlsBeobachter(PersonenBeobachter beobachter); 

    // Liefert das naechste Bild
    String zeigeNaechstesBild();
    // Liefert den naechsten Infotext
    String gibNaechstenInfotext();
    // Liefert die naechste Ueberschrift
    String gibNaechsteUeberschrift();
    
}
