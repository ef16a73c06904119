import java.io.File;

/**
 * Schnittstelle eines Kommandoknopfcontrollers der Anwendung.
 */
public interface LabyrinthController { 
    
   /**
    * Setze den Labyrinthview als Beobachter dieses Controllers.
    * @param beobachter   der zu setzende View
    */
   public void setzeView( LabyrinthView beobachter );

   /**
    * Befiehl dem Labyrinthmodel, nach vorn zu gehen.
    */
   public void gehe();

   /**
    * Befiehl dem Labyrinthmodel, nach hinten zu gehen.
    */
   public void geheRueckwaerts();
   
    /**
     * Befiehl dem Labyrinthmodel, nach links zu drehen
     */
   public void dreheNachLinks();
    
    /**
     * Befiehl dem Labyrinthmodel, nach rechts zu drehen
     */
   public void dreheNachRechts();
    
    /**
     * Befiehl dem Labyrinthmodel, nach Moeglichkeit eine Marke zu setzen oder 
     * loesche eine Markierung
     */
   public void markiere();
     
   /**
    * Befiehl dem Labyrinthmodel, eine neue Kerze anzuzuenden.
    */
   public void zuendeNeueKerzeAn();

   /**
    * Befiehl dem Labyrinthmodel, eine Karte einzublenden.
    * @param anzeigen   steuert, ob Karte eingeblendet werden soll
    */
   public void aktiviereKarte(boolean anzeigen);

   /**
    * Befiehl dem Labyrinthmodel, einen alten Spielstand zu laden.
    * 
    * @param datei   Datei, aus der der Spielstand geladen wird
    */
   public void ladeLabyrinth( File datei );
    
    /**
     * Befiehl dem Labyrinthmodel, den aktuellen Spielstand abzuspeichern.
     * 
     * @param datei   Datei, in die der Spielstand gespeichert wird
     */
    public void speichereLabyrinth( File datei );
    
    /**
    * Beendet das Spiel.
    */
    public void ende();
}
