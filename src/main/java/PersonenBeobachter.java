/**
*   Jeder Beobachter, der auf die Anzahl der verbliebenen Kerzen bzw. dem Vorhandensein eines Mittelteils (Zentralbild) reagiert
**/

public interface PersonenBeobachter {

    /**
    *   stellt die Kerzen entsprechend des in model hinterlegten Wertes dar
    **/
    public void aktualisierePersonenzahl();
    
    /**
    *   zeigt das Mittelteil bzw. macht dieses unsichtbar
    **/
    public void zeigeNaechstesBild();
}
