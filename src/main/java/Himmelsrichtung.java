/**
 * Aufzaehlung der Himmelsrichtungen im Labyrinth.
 * 
 */

public enum Himmelsrichtung
{
    // Himmelsrichtungen im Labyrinth.
    NORD, WEST, SUED, OST;

}
