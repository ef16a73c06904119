/**
*   Beobachter für die Ansicht, auf deren Leinwand das Labyrinth angezeigt wird
**/

public interface LeinwandBeobachter {
    /**
    *   ändert die Größe der Zeichnungsleinwand, die Bodenkacheln hängen sich an, falls sie darauf angezeigt werden 
    **/
    public void aktualisiereLeinwandmasse();
    
}
