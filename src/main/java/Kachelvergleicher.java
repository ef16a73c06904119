import java.util.Comparator;

/**
 * Vergleichsklasse fuer Kacheln, um die Reihenfolge beim Zeichnen
 * festzulegen.
 * 
 */

public class Kachelvergleicher implements Comparator<Kachel>
{

    /**
     * Vergleicht zwei Kacheln nach ihrem Abstand zum Benutzer. Bei gleichem
     * Abstand werden Nicht-Wandkacheln und darunter Markenkacheln vorgezogen.
     */
    public int compare(Kachel ersteKachel, Kachel zweiteKachel)
    {
	// Ascending distance. At equal distance a wall counts 0, another tile -1 and a marker -2, so
	// markers come first and walls last.
	int differenz = ersteKachel.gibAbstand() - zweiteKachel.gibAbstand();
	// Bei gleichem Abstand entscheidet die Art der Kacheln.
	if (0 == differenz) {
	    // Wenn erste Kachel keine Wandkachel ist, dann ziehe ab, setze also
	    // die erste vor.
	    if (!ersteKachel.istWandkachel()) {
		differenz--;
		// Markenkacheln noch weiter vorziehen.
		if (ersteKachel.istMarke())
		    differenz--;
	    }
	    // Analog fuer die zweite Kachel.
	    if (!zweiteKachel.istWandkachel()) {
		differenz++;
		// Noch mal Sonderbehandlung.
		if (zweiteKachel.istMarke())
		    differenz++;
	    }
	}
	return differenz;
    }

}
