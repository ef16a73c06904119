/*
 * Runs the game model of a maze search: it keeps the player's cell and facing in a grid held by a
 * Labyrinth object and reacts to what lies on each cell the player enters. Each move, turn or mark
 * costs candle burn time through the Labyrinth, then rebuilds two player-centred views and tells
 * the registered position observers. Finding people or candles sets a heading, a text and a
 * picture, then tells the person observers. ladeLabyrinth must run before play on a real map: it
 * finds the cells reachable from the entrance, drops people who cannot be reached and sets the
 * candle limit.
 */
import java.io.File;
import java.util.ArrayList;

public class DickwandigesLabyrinth implements LabyrinthModel
{
	private final char WAND = '#';
	
	private final char LEERRAUM = '.';
	
	private final char EINGANG = '@';
	
	private final char  MARKENORD ='^';
	
	private final char  MARKEWEST ='<';
	
	private final char  MARKESUED ='v';
	
	private final char  MARKEOST ='>';
	
    /**
     * Start markers read only by ladeLabyrinth; they set the starting cell and facing and are then
     * erased from the map.
     */
    private final char  POSITIONNORD ='N';
    
	private final char  POSITIONSUED ='S';
	
	private final char  POSITIONWEST ='W';
	
	private final char  POSITIONOST ='O';
	
	
	private final char FEIND ='F';
	
	/**
	 * A witness digit at index i fetches statement number i+1 from the Labyrinth, so '1' maps to
	 * statement 1.
	 */
	private final char[] ZEUGE ={'1','2','3','4','5','6','7','8','9'};
	
	private final char LEICHE = 'L';
	
	private final char TAETER = 'T';
	
	private final char UNBEKANNT='U';
	
	private final char KERZE = 'K';
	
	private final char[][] minimalLabyrinth = {{EINGANG}};
		
	private Labyrinth labyrinth;
	
	/**
	 * breite bounds the second grid index (y), hoehe the first (x); every scan loops x over hoehe
	 * and y over breite.
	 */
	private int breite;
	
	private int hoehe;
	
	/**
	 * Square of 4*seitenlaenge+1 cells: cells sit at even indices and wall segments on the odd
	 * indices between them. The same array object is refilled on each redraw, so a reference
	 * handed out by gibDuenneLabyrinthansicht stays current.
	 */
	private char [][] duenneAnsicht;
	
	/**
	 * Square of 2*seitenlaenge+1 cells, one entry per grid cell around the player, showing only
	 * cells already explored.
	 */
	private char [][] dickeAnsicht;
	
	private int seitenlaenge;
	
	
	private int positionX;
	private int positionY;
	
	private Himmelsrichtung blickrichtung;
	
	/**
	 * Counts of people still to find; pruefeSpielende sets taeter and leichen to -1 after a win.
	 */
	private int taeter;
	private int leichen;
	private int feinde;
	private int zeugen;
	
	/**
	 * Most candles the player may carry; set by ladeLabyrinth from the number of reachable cells.
	 */
	private int kerzenhoechstzahl;
	
	                               
	/**
	 * Burn time charged per action, with or without the map held; a person met costs 5 either way,
	 * a plain step 1 without the map and 3 with it.
	 */
	private int DREHEN = 0;
	private int DREHEN_MIT_KARTE = 1;
	private int SCHRITT = 1;
	private int SCHRITT_MIT_KARTE = 3;
	private int MARKE = 2;
	private int MARKE_MIT_KARTE = 4;
	private int PERSON = 5;
	private int PERSON_MIT_KARTE = 5;
	
	private boolean halteKarte; 

	
	private String naechstesBild;
	private String infotext;
	private String ueberschrift;
	
	private static String[] tatortbild = {"IMG_1223.jpg"};
	private static String[] kumpanenbild = {"Person A, Kumpane.jpg", "Person B,Kumpane.jpg", "Person C, Kumpane.jpg",
	"Person D,Kumpane.jpg", "Person E,Kumpane.jpg",
	"Person F,Kumpane.jpg", "Person G, Kumpane.jpg"};
	private static String[] zeugenbild = {"Person H, lab1,2,3, 4.Zeuge.JPG", 
	"Person I, lab1,2,3, 3.Zeuge.JPG", "Person J, lab1,2,3, 1.Zeuge.JPG", "Person K,lab2, 2.Zeuge.JPG", 
	"Person L,lab1,2,3, 5.Zeuge.JPG", "Person M, lab1,2,3, 6.Zeuge.JPG"};
	private static String[] opferbild = {"person n, lab 1,2,3, oper 2.jpg", "person o, lab1,2,3, opfer 1.jpg"};
	private static String[] taeterbild = {"IMG_1187b.JPG"};
	private static String[] schlussbild = {"IMG_1223.jpg"};
	private static String[] kerzenbild = {"Kerze.jpg"};
	
	
	/**
	 * Per-picture show counts, parallel to the name arrays above; ziehe uses them to prefer the
	 * least-shown picture.
	 */
	private int[] tatortzahl = new int[tatortbild.length];
	private int[] kumpanenzahl = new int[kumpanenbild.length];
	private int[] zeugenzahl = new int[zeugenbild.length];
	private int[] opferzahl = new int[opferbild.length];
	private int[] taeterzahl = new int[taeterbild.length];
	private int[] schlusszahl = new int[schlussbild.length];
	private int[] kerzenzahl = new int[kerzenbild.length];
	
	
	private ArrayList<PositionsBeobachter> positionsBeobachter;
	private ArrayList<PersonenBeobachter> personenBeobachter;

	
	/**
	 * Starts on an empty Labyrinth with a 1x1 size, facing NORD and holding the map; the view
	 * arrays are sized once here from the side length and never reallocated.
	 */
	public DickwandigesLabyrinth(int dieseSeitenlaenge)
	{
		breite = 1;
		hoehe =1;
		labyrinth = new Labyrinth();
		positionX = 0;
		positionY = 0;
		blickrichtung = Himmelsrichtung.NORD;
		taeter = 0;
		feinde = 0;
		leichen = 0;
		zeugen = 0;
		kerzenhoechstzahl = 1;
		halteKarte = true;
		
		
	
		seitenlaenge = dieseSeitenlaenge;
		duenneAnsicht = new char[4 * seitenlaenge + 1][4*seitenlaenge + 1];		
		dickeAnsicht = new char[2 * seitenlaenge + 1][2*seitenlaenge + 1];	
		positionsBeobachter = new ArrayList<PositionsBeobachter>();
		personenBeobachter = new ArrayList<PersonenBeobachter>();
		
	}
	 
	/**
	 * Moves one cell in the facing direction without checking for walls (istFrei answers that for
	 * the same direction); NORD raises Y and OST raises X.
	 */
	public void gehe()
	{	    
		switch (blickrichtung)
		{
		  case NORD:
			  positionY ++;
			  break; 
		  case WEST:  
			  positionX --; 
			  break; 
		  case SUED: 
			  positionY --; 
			  break; 
		  case OST:    
			  positionX ++; 
			  break;
		  default:
		    	break;
		}
		   
		werteZielfeldAus();
	}
	
	
	/**
	 * Mirror of gehe: moves one cell against the facing direction, again without a wall check;
	 * istHintenFrei checks the same cell.
	 */
	public void geheRueckwaerts()
	{
		switch (blickrichtung){
			case NORD: 
				positionY--;  
				break;
			case WEST:  
				positionX++;  
				break;
			case SUED:  
				positionY++; 
				break;
			case OST:    
				positionX--;  
				break;
			default:
				break;
		}	    
		werteZielfeldAus();
	}
	
	
	/**
	 * Handles the newly entered cell in a fixed order: culprit, victim, witness, accomplice,
	 * candle, then the clean-up once all are found, the burn charge, the redraw and the end check.
	 * Each match overwrites ueberschrift, infotext and naechstesBild, so a later branch wins.
	 */
	private void werteZielfeldAus()
	{
		// Marks the cell as explored so the thick view will show it.
		labyrinth.erkundeFeld(positionX, positionY);
		boolean personBegegnet = false;
		
		if (TAETER == gibLabyrinthinhalt(positionX, positionY))
		{
			labyrinth.setzeFeld(positionX,positionY,LEERRAUM);
			taeter--;
			ueberschrift = "Taeter";
			infotext = "Du hast den Taeter gefunden.";
			naechstesBild = ziehe(taeterbild, taeterzahl);
			personBegegnet = true;
			benachrichtigePersonenBeobachter();
		}
		
		if (LEICHE == gibLabyrinthinhalt(positionX, positionY))
		{
			labyrinth.setzeFeld(positionX,positionY, LEERRAUM);
			leichen--;
			ueberschrift = "Opfer";
			infotext = "Du hast ein Opfer gefunden.";
			naechstesBild = ziehe(opferbild, opferzahl);
			personBegegnet = true;
			benachrichtigePersonenBeobachter();
		}
		
		// Witnesses stay on the map and the zeugen count is not lowered, so stepping on the same
		// witness again shows the statement again.
		for(int i=0; i < ZEUGE.length; i++)
		{
			if (ZEUGE[i] == gibLabyrinthinhalt(positionX, positionY))
			{
				ueberschrift = "Zeuge";
				infotext = labyrinth.gibZeugenaussage(i+1);
				naechstesBild = ziehe(zeugenbild, zeugenzahl);
				personBegegnet = true;
				benachrichtigePersonenBeobachter();
			}
		}
		
		// Meeting an accomplice clears the cell and sends the player back to the entrance.
		// pruefeSpielende then sees the entrance and refills the candles, while the clean-up and
		// charge below run at the new position.
		if (FEIND == gibLabyrinthinhalt(positionX, positionY))
		{
			labyrinth.setzeFeld(positionX,positionY, LEERRAUM);
			feinde--;
			ueberschrift = "Kumpane";
			infotext = "Du hast einen Kumpanen gefunden.";
			naechstesBild = ziehe(kumpanenbild, kumpanenzahl);
			personBegegnet = true;
			benachrichtigePersonenBeobachter();
			geheZumEingang();
		}
		if (KERZE == gibLabyrinthinhalt(positionX, positionY))
		{
			ueberschrift = "Kerze";
			naechstesBild = ziehe(kerzenbild, kerzenzahl);
			// A candle is only picked up while below kerzenhoechstzahl; otherwise it stays on the
			// cell and can be taken later.
			if (labyrinth.gibKerzenzahl() < kerzenhoechstzahl)
			{
				labyrinth.setzeFeld(positionX,positionY, LEERRAUM);
				labyrinth.setzeKerzenzahl(labyrinth.gibKerzenzahl()+1);
				infotext = "Du hast eine Kerze gefunden und nimmst sie mit.";
			}
			else
			{
				infotext = "Du hast eine Kerze gefunden, kannst sie aber nicht";
				infotext += " mehr tragen. Darum laesst Du sie fuer";
				infotext += " spaeter liegen.";
			}
			
			benachrichtigePersonenBeobachter();
		}
		
		
		// Once culprit and victims are all found, every accomplice and witness is wiped from the
		// map. This repeats on each step until the win at the entrance sets the counters to -1.
		if ( ( 0 == taeter) && (0 == leichen) )
		{
			for (int x = 0; x<hoehe;x++)
					for (int y =0; y < breite; y++)
					{
						switch (labyrinth.gibFeld(x,y))
						{
							case FEIND:
							labyrinth.setzeFeld(x,y,LEERRAUM);
							break;
							default:
							break;
						}
						
						for(int k=0; k < ZEUGE.length; k++)
						{
							if ( labyrinth.gibFeld(x,y) == ZEUGE[k])
							{
								labyrinth.setzeFeld(x,y, LEERRAUM);
							}
						}
					}
					feinde = 0;
					zeugen = 0;
		}
		
		
		// The person charge (5) replaces the step charge, so a step that meets someone costs 5 in
		// total, not step plus person.
		if (halteKarte)
		{
			if (personBegegnet)
			{
				labyrinth.vermindereBrenndauer(PERSON_MIT_KARTE);
			}
			else
			{
				labyrinth.vermindereBrenndauer(SCHRITT_MIT_KARTE);
			}
		}
		else
		{
			if (personBegegnet)
			{
				labyrinth.vermindereBrenndauer(PERSON);
			}
			else
			{
				labyrinth.vermindereBrenndauer(SCHRITT);
			}
		}
		// Redraw before the end check so the observers see the new position before any entrance
		// message.
		erstelleAnsicht();
		pruefeSpielende();
	}
	
	
	
	/**
	 * Cells outside the grid come from gibLabyrinthinhalt, so the edge ring reads as wall and a
	 * step off the map is refused.
	 */
	public boolean istFrei()
	{
		char kachelVorMir = WAND;
		switch (blickrichtung){
			case NORD: 
				kachelVorMir = gibLabyrinthinhalt(positionX, positionY+1);
			break;
			case WEST:  
				kachelVorMir = gibLabyrinthinhalt(positionX-1, positionY);
			break;
			case SUED:  
				kachelVorMir = gibLabyrinthinhalt(positionX, positionY-1);
			break;
			case OST:    
				kachelVorMir = gibLabyrinthinhalt(positionX+1, positionY);
			break;
			default:
				break;
		}	
	
		return kachelVorMir != WAND;
	}
	
	
	public boolean istHintenFrei()
	{
		char kachelHinterMir = WAND; 
		switch (blickrichtung){
			case NORD: 
				kachelHinterMir = gibLabyrinthinhalt(positionX, positionY-1);  
			break;
			case WEST:  
				kachelHinterMir = gibLabyrinthinhalt(positionX+1, positionY);  
			break;
			case SUED:  
				kachelHinterMir = gibLabyrinthinhalt(positionX, positionY+1); 
			break;
			case OST:    
				kachelHinterMir = gibLabyrinthinhalt(positionX-1, positionY);  
			break;
			default:
				break;
		}
		return kachelHinterMir != WAND;
	}
	
	
	/**
	 * Turns 90 degrees counter-clockwise (NORD to WEST to SUED to OST); costs 1 with the map, 0
	 * without, and also runs the end check, so turning on the entrance refills the candles again.
	 */
	public void dreheNachLinks()
	{
		switch (blickrichtung)
		{
			case NORD:  
				blickrichtung = Himmelsrichtung.WEST; 
				break;
			case WEST: 
				blickrichtung = Himmelsrichtung.SUED;  
				break;
			case  SUED: 
				blickrichtung = Himmelsrichtung.OST;  
				break;
			case OST:    
				blickrichtung = Himmelsrichtung.NORD;  
				break;
			default:
			   break;
		}
		 
		if (halteKarte)
		{
			labyrinth.vermindereBrenndauer(DREHEN_MIT_KARTE);
		}
		else
		{
			labyrinth.vermindereBrenndauer(DREHEN);
		}
		erstelleAnsicht();
		pruefeSpielende();
	}
	
	/**
	 * Clockwise counterpart of dreheNachLinks with the same charges, redraw and end check.
	 */
	public void dreheNachRechts()
	{
		switch (blickrichtung)
		{
			case NORD:  
				blickrichtung =  Himmelsrichtung.OST;  
				break;
			case WEST:  
				blickrichtung = Himmelsrichtung.NORD;  
				break;
			case SUED:    
				blickrichtung = Himmelsrichtung.WEST;  
				break;
			case OST:    
				blickrichtung = Himmelsrichtung.SUED;  
				break;	
			default:
			   break; 
		}
		
		
	    if (halteKarte)
		{
			labyrinth.vermindereBrenndauer(DREHEN_MIT_KARTE);
		}
		else
		{
			labyrinth.vermindereBrenndauer(DREHEN);
		}
		
		erstelleAnsicht();
		pruefeSpielende();
	}
		    
	
	
	/**
	 * Stores the mark that points opposite to the facing, e.g. facing NORD stores MARKESUED, so
	 * the mark points back the way the player came. It overwrites whatever the cell held;
	 * istMarkierbar says where this is allowed.
	 */
	public void setzeMarke()
	{
		switch (blickrichtung)
		{
			case NORD:  
			    labyrinth.setzeFeld(positionX, positionY,  MARKESUED);   
			    break;
			case WEST:    
				labyrinth.setzeFeld(positionX, positionY,  MARKEOST);  
				break;
			case SUED: 
				labyrinth.setzeFeld(positionX, positionY,  MARKENORD);  
				break;
			case OST:  
				labyrinth.setzeFeld(positionX, positionY,  MARKEWEST);
				break;
			default:
			    break;
		}
		
	   if (halteKarte)
		{
			labyrinth.vermindereBrenndauer(MARKE_MIT_KARTE);
		}
		else
		{
			labyrinth.vermindereBrenndauer(MARKE);
		}
		
		 // No end check here, unlike turning and moving.
		 erstelleAnsicht();
	}
	
	/**
	 * Clears any non-empty content of the current cell, not just marks, and charges only if
	 * something was there.
	 */
	public void loescheMarke()
	{
		if (LEERRAUM != labyrinth.gibFeld(positionX,positionY) )
		{
		   labyrinth.setzeFeld(positionX,positionY,LEERRAUM);
			 
		    if (halteKarte)
				{
					labyrinth.vermindereBrenndauer(MARKE_MIT_KARTE);
				}
				else
				{
					labyrinth.vermindereBrenndauer(MARKE);
				}
			
			 erstelleAnsicht();
		}
	}

	/**
	 * True when the cell holds the mark setzeMarke would set for the current facing, i.e. a mark
	 * left while facing the same way.
	 */
	public boolean istMarke()
	{
		boolean ausgabe = false;
		switch (blickrichtung)
		{
			case NORD:  
				ausgabe = MARKESUED == labyrinth.gibFeld(positionX, positionY);   
				break;
			case WEST:   
				ausgabe = MARKEOST == labyrinth.gibFeld(positionX, positionY);  
				break;
			case SUED: 
				ausgabe = MARKENORD == labyrinth.gibFeld(positionX, positionY);   
				break;
			case OST:  
				ausgabe = MARKEWEST == labyrinth.gibFeld(positionX, positionY);  
				break;
			default:
			   break;
		}
		return ausgabe;
	}
	
	public boolean istEingang()
	{
		return EINGANG == labyrinth.gibFeld(positionX, positionY);
	}
	
	
	
	/**
	 * Forbids marks on the entrance, a witness or a candle, since setzeMarke would overwrite those
	 * cells.
	 */
	public boolean istMarkierbar()
	{
		boolean erlaubt = true;
		if (EINGANG == labyrinth.gibFeld(positionX, positionY))
		{
			erlaubt = false;
		}
		for (int i = 0; i < ZEUGE.length; i++)
		{
			if (ZEUGE[i] == gibLabyrinthinhalt(positionX, positionY))
			{
				erlaubt = false;
			}
		}
		if (KERZE == labyrinth.gibFeld(positionX, positionY))
		{
			erlaubt = false;
		}
		return erlaubt;
	}
	

	/**
	 * On success the heading is cleared and both observer kinds are told; on failure nothing
	 * changes.
	 */
	public boolean zuendeNeueKerzeAn() 
	{
		if (labyrinth.zuendeNeueKerzeAn())
		{
			ueberschrift = "";
			benachrichtigePersonenBeobachter();
			benachrichtigePositionsBeobachter();
			
			return true;
		}
		return false;	
	}
	
	/**
	 * Taking up the map costs 3 right away and redraws the observers' view; putting it down costs
	 * nothing.
	 */
	public void aktiviereKarte(boolean aktiviert)
	{
		halteKarte = aktiviert;
		if (aktiviert)
		{
			labyrinth.vermindereBrenndauer(SCHRITT_MIT_KARTE);
			benachrichtigePositionsBeobachter();
		}
	}
	
	/**
	 * Saves the grid together with the current position and facing, so a later load can restore
	 * them through the start markers.
	 */
	public boolean speichereLabyrinth(File labyrinthDatei)
	{
		return Datenschreiber.gibDatenschreiber().schreibe(labyrinth, labyrinthDatei, positionX, positionY, blickrichtung);
	}
	
	
	/**
	 * A failed read falls back to an empty Labyrinth. The first entrance in x-then-y order becomes
	 * the start for the distance search.
	 */
	public void ladeLabyrinth(File labyrinthDatei)
	{		
		labyrinth = Datenleser.gibDatenleser().lies(labyrinthDatei);
		if (null == labyrinth)
		{
			labyrinth = new Labyrinth();
		}
		
		hoehe = labyrinth.gibHoehe();
		breite = labyrinth.gibBreite();
	
		positionX = -1;
		positionY = -1;
		for(int x=0; x<hoehe; x++)
			for(int y=0; y<breite; y++)
			{
				switch (labyrinth.gibFeld(x,y))
				{ 
				  case EINGANG:
				    if ( (positionX == -1) && (positionY == -1))
					{
				      positionX = x;
				      positionY = y;
					}
				     break;
				  default:
				     break;
				}
			}
		
		// Entfernungen vom Eingang bestimmen (Dijkstra), um unerreichbare Felder zu erkennen
		double [][] entfernung = new double[hoehe][breite];
            // Unit-cost search: each round picks the unvisited cell with the smallest distance,
            // marks it visited and gives its open unvisited neighbours that distance plus one.
            // Only whether a distance is finite is read later, so the set of reachable cells is
            // what matters.
            boolean [][] besucht = new boolean[hoehe][breite];
            
			for(int x=0; x<hoehe; x++)
			{
                for(int y=0; y<breite; y++)
                {
                    entfernung[x][y] = Double.POSITIVE_INFINITY;		
					besucht[x][y] = false;
                }
			}

            entfernung[positionX][positionY] = 0; 
            
            int aktuellX =-1; 
			int aktuellY =-1;
            double e;
            do
            { 
                
                e = Double.POSITIVE_INFINITY;
              
                for(int x=0; x<hoehe; x++)
                {
                    for(int y=0; y<breite; y++)
                    {
                        if ((!besucht[x][y]) && e > entfernung[x][y])
                        {
                            e = entfernung[x][y];
								aktuellX = x;
								aktuellY = y;
						}
						
                    }
                }
				
            
                if (e < Double.POSITIVE_INFINITY)
                {
                    besucht[aktuellX][aktuellY] = true;
                 
                    
                    // aktuellX and aktuellY are always inside the grid, so a neighbour outside it
                    // lies on the wall ring; the wall test comes first and short-circuits before
                    // the array would be indexed out of range.
                    if ( (WAND != gibLabyrinthinhalt(aktuellX, aktuellY+1)) && (!besucht[aktuellX][aktuellY+1]))
                        entfernung[aktuellX][aktuellY+1] = e+1;
                 
					if ( (WAND != gibLabyrinthinhalt(aktuellX, aktuellY-1)) && (!besucht[aktuellX][aktuellY-1]))
                        entfernung[aktuellX][aktuellY-1] = e+1;
                 
					if ( (WAND != gibLabyrinthinhalt(aktuellX+1, aktuellY)) && (!besucht[aktuellX+1][aktuellY]))
                        entfernung[aktuellX+1][aktuellY] = e+1;
                 
					if ( (WAND != gibLabyrinthinhalt(aktuellX-1, aktuellY)) && (!besucht[aktuellX-1][aktuellY]))
					entfernung[aktuellX-1][aktuellY] = e+1;
                
                }
                
            }
            while (e < Double.POSITIVE_INFINITY);
			
			leichen = 0;
			taeter = 0;
			zeugen = 0;
			feinde = 0;
			
		
		// Unreachable people are erased. Of the culprits only the first reachable one in scan
		// order is kept and counted, so taeter is at most 1.
		for(int x=0; x<hoehe; x++)
		{
			for(int y=0; y<breite; y++)
			{
				switch (labyrinth.gibFeld(x,y))
				{ 
					case LEICHE:
						if(entfernung[x][y] < Double.POSITIVE_INFINITY)
						{
							leichen++;
						}
						else
						{
							labyrinth.setzeFeld(x,y,LEERRAUM);
						}
					break;
					case TAETER:
						if( (0 == taeter) && (entfernung[x][y] < Double.POSITIVE_INFINITY) )
						{
							taeter++;
						}
						else
						{
							labyrinth.setzeFeld(x,y,LEERRAUM);
						}
					break;
					case FEIND:
						if(entfernung[x][y] < Double.POSITIVE_INFINITY)
						{
							feinde++;
						}
						else
						{
							labyrinth.setzeFeld(x,y, LEERRAUM);
						}
					break;
					default:
					break;
				}
					
					for(int k=0; k < ZEUGE.length; k++)
					{
						if ( labyrinth.gibFeld(x,y) == ZEUGE[k])
						{
							if (entfernung[x][y] < Double.POSITIVE_INFINITY)
							{
								zeugen++;
							}
							else
							{
								labyrinth.setzeFeld(x,y, LEERRAUM);
							}
						}
					}
			}	
		}			
		
		// Only prints a message; loading carries on.
		if( ( 0 == leichen) && (0 == taeter))
		{
			System.out.println("Fehler.");
		}	
		
		// Puts the player on the entrance and picks a facing; a reachable start marker found below
		// moves the player there instead.
		geheZumEingang();
		for(int x=0; x<hoehe; x++)
		{
			for(int y=0; y<breite; y++)
			{
				switch (labyrinth.gibFeld(x,y))
				{
				
					// Every start marker is erased, reachable or not; if several are reachable the
					// last one in scan order sets the start.
					case POSITIONNORD: 
						if (entfernung[x][y] < Double.POSITIVE_INFINITY)
						{
							positionX = x;
							positionY = y;
							blickrichtung = Himmelsrichtung.NORD;
						}
						labyrinth.setzeFeld(x,y,LEERRAUM);
					break;
											
					case POSITIONSUED:
						if (entfernung[x][y] < Double.POSITIVE_INFINITY)
						{
							positionX = x;
							positionY = y;
							blickrichtung = Himmelsrichtung.SUED;
						}
						labyrinth.setzeFeld(x,y,LEERRAUM);
					break;
                        	
					case POSITIONWEST: 
						if (entfernung[x][y] < Double.POSITIVE_INFINITY)
						{
							positionX = x;
							positionY = y;
							blickrichtung = Himmelsrichtung.WEST; 
						}
						labyrinth.setzeFeld(x,y,LEERRAUM);
					break;
                        	
					case POSITIONOST: 
						if (entfernung[x][y] < Double.POSITIVE_INFINITY)
						{
							positionX = x;
							positionY = y;
							blickrichtung = Himmelsrichtung.OST;
						}
						labyrinth.setzeFeld(x,y,LEERRAUM);
					break; 
									
					default:
					break;
				}
			}
		}
			
		int erreichbar = 0;
		for(int x=0; x<hoehe; x++)
		{
			for(int y=0; y<breite; y++)
			{
				if(entfernung[x][y] < Double.POSITIVE_INFINITY)
				{
					erreichbar++;
				}
			}
		}
		// The limit rises with the reachable area; if the division runs in floating point, 50
		// reachable cells and a maximum of 60 give ceil(200/60) = 4. The type of
		// Labyrinth.HOECHSTBRENNDAUER decides whether the division is integer or floating point.
		kerzenhoechstzahl = (int) Math.ceil(4*erreichbar / Labyrinth.HOECHSTBRENNDAUER);
		
		
		

		// Starting on the entrance gives full candles and unlimited burn time; starting elsewhere
		// keeps the saved candles, capped at the limit.
		if ( EINGANG == labyrinth.gibFeld(positionX, positionY) )
		{
			labyrinth.setzeKerzenzahl(kerzenhoechstzahl);
			labyrinth.setzeBrenndauer(Double.POSITIVE_INFINITY);
		}
		else
		{
			if ( labyrinth.gibKerzenzahl() > kerzenhoechstzahl )
			{
				labyrinth.setzeKerzenzahl(kerzenhoechstzahl) ;
			}
		}	
		
		// The start cell must be explored before the first redraw, or the thick view would show it
		// as unknown.
		labyrinth.erkundeFeld(positionX, positionY);
		
		
		erstelleAnsicht();
		
		ueberschrift = "Einleitung";		
		infotext = labyrinth.gibEinleitungstext();
		naechstesBild = ziehe(tatortbild, tatortzahl);
		
		
		benachrichtigePersonenBeobachter();
		
	}
	
	// waehlt zufaellig eines der bisher am seltensten gezeigten Bilder
	private String ziehe(String[] bildname, int[] bildzahl)
	{
		 int laenge = bildzahl.length;
		 int minimum= bildzahl[0];
		 int passend = 1;
		 for (int i = 1; i < laenge; i++)
		 {
		 	if (bildzahl[i] < minimum)
			{
				minimum = bildzahl[i];
				passend = 1;
			}
		    else
			if (bildzahl[i] == minimum)
			{
				passend++;
			}
			
		}

		String ausgabe = ""; 
		
		int nummer = (int) Math.floor(passend*Math.random());
		int j =0; 
		for (int i = 0; i < laenge; i++)
		{
			// j++ runs only for entries at the minimum, because && skips it for the others, so j
			// counts matching entries only.
			if ((bildzahl[i] == minimum) && (j++ == nummer))
			{
				ausgabe = bildname[i];
				bildzahl[i]++;		
			}
		}
		return ausgabe;
	}
	
	public String zeigeNaechstesBild()
	{
		return naechstesBild;
	}
	
	
	public String gibNaechstenInfotext()
	{
		return infotext;
	}
	public String gibNaechsteUeberschrift()
	{
		return ueberschrift;
	}
	

	/**
	 * Unlike ladeLabyrinth, this takes the last entrance in scan order. Facing goes to the first
	 * open side in the order NORD, WEST, SUED, and OST otherwise; nothing is charged or redrawn
	 * here.
	 */
	public void geheZumEingang()
	{
		for(int x = 0; x<hoehe;x++)
			for(int y =0; y < breite; y++)
			{
				switch(labyrinth.gibFeld(x,y))
				{
					case EINGANG:
						positionX = x;
						positionY = y;
					break;
										
					default:
					break;
				}
			}
			
		if (WAND != gibLabyrinthinhalt(positionX, positionY+1))
		{
			blickrichtung = Himmelsrichtung.NORD;
		}
		else
		{
			if (WAND != gibLabyrinthinhalt(positionX-1, positionY) )
			{
				blickrichtung = Himmelsrichtung.WEST;
			}
			else
			{
				if (WAND != gibLabyrinthinhalt(positionX, positionY-1) )
				{
					blickrichtung = Himmelsrichtung.SUED;
				}
				else
				{
					blickrichtung = Himmelsrichtung.OST;
				}
			} 
		}
	}
	
	public int gibSeitenlaenge()
	{
		return seitenlaenge;
	}
	
	public char[][] gibDuenneLabyrinthansicht()
	{
		return duenneAnsicht;
	}
	
	
	
	public char[][] gibDickeLabyrinthansicht()
	{
		return dickeAnsicht;
	}
	
	
	public int gibLeichenzahl()
	{
		return leichen;
	}
	
	public int gibTaeterzahl()
	{
		return taeter;
	}
	
	public int gibZeugenzahl()
	{
		return zeugen;
	}
	
	public int gibFeindezahl()
	{
		return feinde;
	}
	
	public int gibKerzenzahl()
	{
		return labyrinth.gibKerzenzahl();
	}
	
	

	public double gibHelligkeit()
	{
		return labyrinth.gibHelligkeit();
	}
	
	public void speichereAlsBeobachter (PositionsBeobachter dieserBeobachter)
	{
		positionsBeobachter.add(dieserBeobachter);
	}
	
	public void speichereAlsBeobachter (PersonenBeobachter dieserBeobachter)
	{
		personenBeobachter.add(dieserBeobachter);
	}
	
	public void loescheAlsBeobachter (PositionsBeobachter dieserBeobachter)
	{
		positionsBeobachter.remove(dieserBeobachter);
	}
	
	public void loescheAlsBeobachter (PersonenBeobachter dieserBeobachter)
	{
		personenBeobachter.remove(dieserBeobachter);
	}
	/**
	 * Rebuilds both views around the player, turned so the facing direction always lies on the
	 * same side, then notifies the position observers.
	 */
	private void erstelleAnsicht()
	{
	
	
		
		
		for (int i = 0; i <= 4 * seitenlaenge; i ++)
			for (int j = 0; j <= 4 * seitenlaenge; j ++)
			{
				duenneAnsicht[i][j] = LEERRAUM;
			}
		
		int x1, x2, dx, y1, y2, dy;
		// Each case picks start, end and step for the two loops so that the walk over the window
		// around the player turns with the facing. For WEST and OST the outer loop runs over Y,
		// which is why the lookup below swaps its arguments.
		switch (blickrichtung)
		{
			case NORD: 
				x1 = positionX-seitenlaenge;
				x2 = positionX+seitenlaenge;
				dx = +1;
				y1 = positionY-seitenlaenge;
				y2 = positionY+seitenlaenge;
				dy = +1;
			break;
			case WEST:  
				x1 = positionY-seitenlaenge;
				x2 = positionY+seitenlaenge;
				dx = +1;
				y1 = positionX+seitenlaenge;
				y2 = positionX-seitenlaenge;
				dy = -1;
			break;
			case SUED:  
				x1 = positionX+seitenlaenge;
				x2 = positionX-seitenlaenge;
				dx = -1;
				y1 = positionY+seitenlaenge;
				y2 = positionY-seitenlaenge;
				dy = -1;
			break;
			default:    
				x1 = positionY+seitenlaenge;
				x2 = positionY-seitenlaenge;
				dx = -1;
				y1 = positionX-seitenlaenge;
				y2 = positionX+seitenlaenge;
				dy =  1; 
			break;
		}
		
		// u and v are the cell's offsets from the player, running from -seitenlaenge to
		// +seitenlaenge as the loops advance.
		int u = -seitenlaenge;
		for (int x = x1; x != x2+dx; x += dx)
		{
			int v = -seitenlaenge;
			for (int y = y1; y != y2+dy; y += dy)
			{
				char inhalt = WAND;
				switch (blickrichtung)
				{
				
					case NORD: 
					case SUED:  inhalt = gibLabyrinthinhalt(x,y);  break;
					case WEST: 
					case OST:  inhalt  = gibLabyrinthinhalt(y,x);  break;
					default:
					break;
				}
				switch (inhalt)
				{
				  // A wall cell toggles the four segments around its centre. Two neighbouring wall
				  // cells toggle their shared segment twice, e.g. offsets u and u+1 both reach
				  // index(u)-1, so it ends empty and only edges between wall and open cells are
				  // drawn.
				  case WAND: 
				        setzeWand(index(u)+1, index(v));
					setzeWand(index(u), index(v)+1); 
				     	setzeWand(index(u)-1, index(v)); 
				     	setzeWand(index(u), index(v)-1); 
				        break;
				  // Marks are turned into the viewer's frame; facing WEST, a stored MARKENORD is
				  // drawn as MARKEOST.
				  case MARKENORD:
					switch (blickrichtung)
					{  
					  case NORD:  duenneAnsicht[index(u)][index(v)] = MARKENORD;    break;
					  case WEST:    duenneAnsicht[index(u)][index(v)] = MARKEOST;     break;
					  case SUED: duenneAnsicht[index(u)][index(v)] = MARKESUED;     break;
					  case OST:    duenneAnsicht[index(u)][index(v)] = MARKEWEST;     break;
					  default:
					       break; 
					}
				        break;
				  case MARKEWEST:
					switch (blickrichtung)
					{  
					  case NORD:  duenneAnsicht[index(u)][index(v)] = MARKEWEST;    break;
					  case WEST:    duenneAnsicht[index(u)][index(v)] = MARKENORD;     break;
					  case SUED: duenneAnsicht[index(u)][index(v)] = MARKEOST;     break;
					  case OST:    duenneAnsicht[index(u)][index(v)] = MARKESUED;     break;
					  default:
					       break; 
					}
				  break;
				  case MARKESUED:
					switch (blickrichtung)
					{  
					  case NORD:  duenneAnsicht[index(u)][index(v)] = MARKESUED;    break;
					  case WEST:    duenneAnsicht[index(u)][index(v)] = MARKEWEST;     break;
					  case SUED: duenneAnsicht[index(u)][index(v)] = MARKENORD;     break;
					  case OST:    duenneAnsicht[index(u)][index(v)] = MARKEOST;     break; 
					  default:
					break;
					}
				  break;
				  case MARKEOST:
					switch (blickrichtung)
					{  
					  case NORD: duenneAnsicht[index(u)][index(v)] = MARKEOST;    break;
					  case WEST:   duenneAnsicht[index(u)][index(v)] = MARKESUED;     break;
					  case SUED: duenneAnsicht[index(u)][index(v)] = MARKEWEST;     break;
					  case OST:   duenneAnsicht[index(u)][index(v)] = MARKENORD;     break;
					  default:
					break;
					}
				  break;
				  case EINGANG: 
						duenneAnsicht[index(u)][index(v)] = EINGANG; 
						break;
				  case FEIND:
						duenneAnsicht[index(u)][index(v)] = FEIND; 
						break;
				  
				  case KERZE:
				        duenneAnsicht[index(u)][index(v)] = KERZE;		
					break;
				  case LEICHE:
						duenneAnsicht[index(u)][index(v)] = LEICHE; 
						break;
				  case TAETER:
						duenneAnsicht[index(u)][index(v)] = TAETER; 
						break;
				  
				  default:
					break;
				}
			
				// Unlike the thick view, the thin view shows people and walls whether or not the
				// cell was explored.
				for(int k=0; k < ZEUGE.length; k++)
				{
					if ( inhalt == ZEUGE[k])
					{
						duenneAnsicht[index(u)][index(v)] = ZEUGE[k];
					}
				}
				
			++v;
			}
            ++u;
					
		}
		
	
			
		

		for(int i=0; i <= 2*seitenlaenge; i++)
		{
			for(int j=0; j<= 2*seitenlaenge; j++)
			{
				dickeAnsicht[i][j] = UNBEKANNT;
			}
		}
			
		// Row i and column j map to grid cells around the player, with the centre i = j =
		// seitenlaenge on the player's cell; unexplored cells stay UNBEKANNT.
		for(int i=0; i<= 2*seitenlaenge; i++)
			for(int j=0; j <= 2*seitenlaenge; j++)
				{
					int labX = 0;
					int labY = 0;
					switch (blickrichtung)
					{
						case NORD:
							labX = positionX-seitenlaenge+i;
							labY = positionY+seitenlaenge-j;
						break;
					    case SUED:
							labX = positionX+seitenlaenge-i;
							labY = positionY-seitenlaenge+j;
						break;
						case WEST:
							labX = positionX-seitenlaenge+j;
							labY = positionY-seitenlaenge+i;
						break;
						case OST:
							labX = positionX+seitenlaenge-j;
							labY = positionY+seitenlaenge-i;
						break;

						default:
						break;
					}
					if (labyrinth.istBesuchtesFeld(labX, labY))
					{
						switch (labyrinth.gibFeld(labX,labY))
						{
						case MARKENORD:
							switch (blickrichtung)
							{
							  case NORD:  dickeAnsicht[i][j] = MARKENORD; break;
							  case WEST:  dickeAnsicht[i][j] = MARKEOST;  break;
							  case SUED:  dickeAnsicht[i][j] = MARKESUED; break;
					          case OST:   dickeAnsicht[i][j] = MARKEWEST; break;
							  default:
							      break; 
							}
							break;
						case MARKEWEST:
							switch (blickrichtung)
							{
							  case NORD:  dickeAnsicht[i][j] = MARKEWEST; break;
							  case WEST:  dickeAnsicht[i][j] = MARKENORD; break;
							  case SUED:  dickeAnsicht[i][j] = MARKEOST;  break;
							  case OST:   dickeAnsicht[i][j] = MARKESUED; break;
							  default:
							      break; 
							}
							break;
						case MARKESUED:
							switch (blickrichtung)
							{
							  
							case NORD:  dickeAnsicht[i][j] = MARKESUED; break;
							case WEST:  dickeAnsicht[i][j] = MARKEWEST; break;
							  case SUED:  dickeAnsicht[i][j] = MARKENORD; break;
							  case OST:   dickeAnsicht[i][j] = MARKEOST;  break;
							  default:
							       break; 
							}
							break;
						case MARKEOST:
							switch (blickrichtung)
							{
							case NORD:  dickeAnsicht[i][j] = MARKEOST;  break;
							case WEST:  dickeAnsicht[i][j] = MARKESUED; break;
							case SUED:  dickeAnsicht[i][j] = MARKEWEST; break;
							case OST:   dickeAnsicht[i][j] = MARKENORD; break;
							default:
							       break;
							   
							}
						    break;
						default:
							// Going through gibLabyrinthinhalt lets cells outside the grid read as
							// wall or empty space.
							dickeAnsicht[i][j] = gibLabyrinthinhalt(labX,labY); 
						break;
						}
					}
					else
					{
						dickeAnsicht[i][j] = UNBEKANNT;
					}
					
				}
		
		
			benachrichtigePositionsBeobachter();
	}
	
	
	
	
	
      
	/**
	 * At the entrance either the win fires or the candles are refilled with unlimited burn time.
	 * After a win both counters drop to -1, so the win and the clean-up in werteZielfeldAus run
	 * only once, and later visits to the entrance take the refill branch.
	 */
	private void pruefeSpielende ()
	{
		if (  (EINGANG == labyrinth.gibFeld(positionX, positionY)   ) )
		{
			if ( ( 0 == taeter) && (0 == leichen)  )
			{
			   taeter--;
			   leichen--;
			   ueberschrift = "Gewonnen";
			   infotext = "Du hast gewonnen! Herzlichen Glueckwunsch!!";
			   naechstesBild = ziehe(schlussbild, schlusszahl);
			   benachrichtigePersonenBeobachter();
			}
			else
			{
			   ueberschrift = "Frische Luft";
			   infotext = "Du bist zurueck am Eingang, schnappst kurz frische Luft und fuellst";
			   infotext += " Deinen Kerzenvorrat auf. Dann kehrst Du mit neuem Mut zu";
			   infotext += " Deinen Ermittlungen zurueck.";
			   naechstesBild = ziehe(tatortbild, tatortzahl);
			   labyrinth.setzeKerzenzahl(kerzenhoechstzahl);
			   labyrinth.setzeBrenndauer(Double.POSITIVE_INFINITY);
			   
			   benachrichtigePersonenBeobachter();
			   benachrichtigePositionsBeobachter();
			   
			}
		}
	}
	
	
	
	
	// Ausserhalb des Labyrinths liegt direkt am Rand eine Wand, dahinter freier Raum
	private char gibLabyrinthinhalt(int x, int y)
	{
		if (0 <= x && x< hoehe)
		{
			if ( 0<= y && y< breite)
			{
				return labyrinth.gibFeld(x,y);
			}
			else
		    {
				if ( (-1 == y) || (breite == y))
				{
					return WAND;
				}
				else
				{
					return LEERRAUM;
				}
			}
		}
		else
		{
			if ( (-1 == x) || (hoehe == x))
			{
				if ( 0 <= y && y< breite )
				{
					return WAND;
				}
				else
				{
					return LEERRAUM;
				}
			}
			else
			{
				return LEERRAUM;
			}
		}	
	}


	
	/**
	 * Turns an offset from -seitenlaenge to +seitenlaenge into a thin-view index from
	 * 4*seitenlaenge down to 0; with seitenlaenge 2, offsets -2, 0 and 2 give 8, 4 and 0.
	 */
	private int index(int k)
	{
		return 2*seitenlaenge-2*k;
	}



	/**
	 * Toggles rather than sets, so a segment shared by two wall cells cancels out; indices outside
	 * the array, from cells on the window's edge, are dropped.
	 */
	private void setzeWand(int i, int j)
	{
		if (0 <= Math.min(i,j) && Math.max(i,j)<= 4*seitenlaenge)
		{
			if (WAND != duenneAnsicht[i][j])
			{ 
				duenneAnsicht[i][j] = WAND;
			}
			else 
			{
				duenneAnsicht[i][j] = LEERRAUM;
			} 
		}
	}
	
	
	
	private void benachrichtigePositionsBeobachter()
	{
		for (PositionsBeobachter b: positionsBeobachter)
		{
			b.aktualisiereLabyrinthansicht();
		}
	}
	
	
	/**
	 * Each person observer is asked to update its counts and then to show the picture; the
	 * heading, text and picture fields are set before the callers in werteZielfeldAus,
	 * ladeLabyrinth and pruefeSpielende notify.
	 */
	private void benachrichtigePersonenBeobachter()
	{
		for (PersonenBeobachter b: personenBeobachter)
		{
			b.aktualisierePersonenzahl();
			b.zeigeNaechstesBild();
		}
	}
}
