/**
 * Schnittstelle der Beobachterklasse der Anwendung.
 */
public interface LabyrinthView {

    /**
     * @param dieAuswahl  "ja" zum Aktivieren des Befehls "Nach Vorn"
     */
    public void erlaubeGehen( boolean dieAuswahl );
    /**
     * @param dieAuswahl  "ja" zum Aktivieren des Befehls "Nach Hinten"
     */
    public void erlaubeGeheRueckwaerts( boolean dieAuswahl );
    /**
     * @param dieAuswahl  "ja" zum Aktivieren der Bewegungskommandoknoepfe
     */
    public void erlaubeBewegen( boolean dieAuswahl );

    /**
     * @param dieAuswahl  "ja" zum Aktivieren eines Markierungskommandoknopfs
     */
    public void erlaubeMarke( boolean dieAuswahl );
    
    /**
     * @param dieAuswahl  "ja" zum Aktivieren des Ladens
     */
    public void erlaubeLaden( boolean dieAuswahl );
    
    /**
     * @param dieAuswahl  "ja" zum Aktivieren des Speicherns
     */
    public void erlaubeSpeichern( boolean dieAuswahl );
    
}
