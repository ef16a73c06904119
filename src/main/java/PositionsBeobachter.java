/**
*   Jeder Beobachter, der auf Bewegungen der Spielfigur reagieren will
**/

public interface PositionsBeobachter{
    
    /**
    *   aktualisiert die Ansicht nach Bewegungen der Spielfigur
    *   Dazu bleibt view unveraendert und model ist das veraenderte
    **/
    public abstract void aktualisiereLabyrinthansicht();

}
