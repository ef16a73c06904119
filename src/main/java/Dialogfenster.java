import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

/**
 * Hier sind alle Elemente des Dialogfensters zusammengefasst.
 * Das Dialogfenster enthaelt Steuerknoepfe fuer die Bewegung der Spielerfigur 
 * und eine Anzeige fuer die verbleibende Personenzahl. Es kann die Anzeige von
 * 3D-Darstellung und Karte ein- und ausgeschaltet werden.
 * Einzelne Knopfdruecke sind ebenfalls ueber <kbd>Tastatureingaben</kbd> moeglich, 
 * und zwar als <kbd>Pfeiltasten</kbd> und zum Speichern, Laden, Markieren oder
 * Kerzeanzuenden durch die Buchstaben <kbd>s</kbd>, <kbd>l</kbd>, <kbd>m</kbd>
 * und <kbd>k</kbd> mit oder ohne Umschalttaste (Gross- oder Kleinschreibung),
 * sowie <kbd>2</kbd> und <kbd>3</kbd> fuer die Darstellungen.
 * 
 * Das Dialogfenster reagiert auf die Beobachterschnittstelle
 * <a href="PersonenBeobachter.html"><code>PersonenBeobachter</code></A> und wird somit automatisch ueber aenderungen
 * in der Personenzahl informiert. 
 */

public class Dialogfenster implements PersonenBeobachter, ActionListener,
				   ItemListener, KeyListener, WindowListener
{


    // Name des Models.
    private LabyrinthModel model;
    // Name des Controllers.
    private LabyrinthController controller;
    
    // Die Elemente des kompletten Dialogfensters.
    private JFrame dialogfenster;
    private JPanel dialograum;
    private JPanel linksrechtsraum;
    private JPanel haekchenraum;

    // Knoepfe.
    private JButton vorwaertsknopf;
    private JButton linksknopf;
    private JButton rechtsknopf;
    private JButton rueckwaertsknopf;
    private JButton markenknopf;
    private JButton ladenknopf;
    private JButton speichernknopf;
    private JButton kerzenknopf;
    
    // Anzeige.
    private JLabel personenanzeige;
    private JLabel kerzenanzeige;

    // Schalthaeken zur Sichtbarmachung der Leinwand und der Karte.
    private JCheckBox haekchen3D;
    private JCheckBox haekchen2D;

    // Fenster zur Anzeige eines Bildes.
    private Bildfenster bildfenster;

    // Fileauswahldialog.
    private JFileChooser dateiauswahl;


    /**
     * Nimmt das Model und den Controller uebergeben und baut das 
     * Dialogfenster zusammen.
     */
    public Dialogfenster(LabyrinthModel m, LabyrinthController c)
    {
	
	// Model und Controller uebernehmen.
	model = m;
	controller = c;
	// Registers this window with the model as a PersonenBeobachter before any widget exists.
	model.speichereAlsBeobachter(this);

	// Knoepfe anlegen.
	vorwaertsknopf = new JButton("^");
	rueckwaertsknopf = new JButton("v");
	linksknopf = new JButton("<");
	rechtsknopf = new JButton(">");
	markenknopf = new JButton("Marke");
	ladenknopf = new JButton("Labyrinth laden");
	speichernknopf = new JButton("Labyrinth speichern");
	kerzenknopf = new JButton("Neue Kerze");
	
	// Knoepfen sagen, wer sie abhoeren soll.
	vorwaertsknopf.addActionListener(this);
	rueckwaertsknopf.addActionListener(this);
	linksknopf.addActionListener(this);
	rechtsknopf.addActionListener(this);
	markenknopf.addActionListener(this);
	ladenknopf.addActionListener(this);
	speichernknopf.addActionListener(this);
	kerzenknopf.addActionListener(this);
	// Key events go to whichever component has focus, so every button and box forwards them here.
	vorwaertsknopf.addKeyListener(this);
	rueckwaertsknopf.addKeyListener(this);
	linksknopf.addKeyListener(this);
	rechtsknopf.addKeyListener(this);
	markenknopf.addKeyListener(this);
	ladenknopf.addKeyListener(this);
	speichernknopf.addKeyListener(this);
	kerzenknopf.addKeyListener(this);

	// Haekchen anlegen.
	haekchen3D = new JCheckBox("3D-Darstellung",false);
	// Both boxes start unticked so that the doClick calls further down tick them and fire
	// itemStateChanged.
	haekchen2D = new JCheckBox("2D-Darstellung",false);

	// Haekchen sagen, wer sie abhoeren soll.
	haekchen3D.addItemListener(this);
	haekchen2D.addItemListener(this);
	haekchen3D.addKeyListener(this);
	haekchen2D.addKeyListener(this);

	// Anzeige der verbleibenden Personenzahl erzeugen.
	personenanzeige = new JLabel("Lade zuerst ein Labyrinth.");
	// Und zentrieren.
	personenanzeige.setHorizontalAlignment(SwingConstants.CENTER);
	
	// Anzeige der verbleibenden Kerzen erzeugen.
	kerzenanzeige = new JLabel("Keine Kerzen.");
	// Und zentrieren.
	kerzenanzeige.setHorizontalAlignment(SwingConstants.CENTER);
	
	// Nebeneinander anzuordnende Knoepfe in einen eigenen Rahmen stecken.
	linksrechtsraum = new JPanel(new GridLayout(1,2));
	linksrechtsraum.add(linksknopf);
	linksrechtsraum.add(rechtsknopf);
	
	// Nebeneinander anzuordnende Haekchen in einen eigenen Rahmen stecken.
	haekchenraum = new JPanel(new GridLayout(1,2));
	haekchenraum.add(haekchen3D);
	haekchenraum.add(haekchen2D);

	// Alle Knoepfe in einem Raum anordnen und den Rahmen untereinander stecken.
	dialograum = new JPanel(new GridLayout(10,1));
	dialograum.add(vorwaertsknopf);
	dialograum.add(linksrechtsraum);
	dialograum.add(rueckwaertsknopf);
	dialograum.add(markenknopf);
	dialograum.add(personenanzeige);
	dialograum.add(speichernknopf);
	dialograum.add(ladenknopf);
	dialograum.add(haekchenraum);
	dialograum.add(kerzenanzeige);
	dialograum.add(kerzenknopf);
	
	// Das komplette Fenster zusammenbasteln.
	dialogfenster = new JFrame("Labyrinthsteuerung");
	// Schliessen des Dialogfensters beendet das Programm.
	dialogfenster.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
	dialogfenster.getContentPane().add(dialograum);
	dialogfenster.pack();
	dialogfenster.setLocationRelativeTo(null);
	dialogfenster.setVisible(true);
	
	// 3D-Fenster und 2D-Fenster einschalten.
	haekchen2D.doClick();
	haekchen3D.doClick();
	
	// Dialogfenster vorne.
	dialogfenster.toFront();
	
	// Kerzenknopf anfangs ausgeschaltet.
	kerzenknopf.setEnabled(false);

	// Dateiauswahl initialisieren.
	dateiauswahl = new JFileChooser()
	    {
		// Only a save dialog on an existing file asks before accepting; opening and new files go
		// straight to the default approval at the end.
		@Override
		public void approveSelection()
		{
		    File datei = getSelectedFile();
		    // Speicherdialog und Datei existiert vorher schon.
		    if (datei.exists() && getDialogType() == SAVE_DIALOG)
			{
			    // Nachfrage, ob und wie ueberschrieben werden soll.
			    int result = JOptionPane.showConfirmDialog(this,
									"Datei existiert. Soll die Datei ueberschrieben werden?",
									"Datei existiert.",
									JOptionPane.YES_NO_CANCEL_OPTION);
			    // YES accepts the file, NO and a closed question leave the chooser open for
			    // another name, CANCEL ends the chooser as cancelled so nothing is saved.
			    switch(result)
				{
				case JOptionPane.YES_OPTION:
				    super.approveSelection();
				    return;
				case JOptionPane.NO_OPTION:
				    return;
				case JOptionPane.CANCEL_OPTION:
				    cancelSelection();
				    return;
				case JOptionPane.CLOSED_OPTION:
				    return;
				}
			}
		    super.approveSelection();
		}
	    };

	// Tastatur- und Fensterereignisse der Leinwaende abhoeren.
	Leinwand.gibErsteLeinwand().gibFenster().addKeyListener(this);
	Leinwand.gibZweiteLeinwand().gibFenster().addKeyListener(this);
	Leinwand.gibErsteLeinwand().gibFenster().addWindowListener(this);
	Leinwand.gibZweiteLeinwand().gibFenster().addWindowListener(this);

    }
    
    
    /**
     * Aktualisiere die Personenzahlen auf dem Dialogfenster. 
     */
    public void aktualisierePersonenzahl()
    {
	// Verbleibende Taeter-, Leichen-, Zeugen- und Feindezahl holen.
	int taeterzahl = model.gibTaeterzahl();
	int leichenzahl = model.gibLeichenzahl();
	int zeugenzahl = model.gibZeugenzahl();
	int feindezahl = model.gibFeindezahl();
	
	// Textanzeige anpassen.
	String ausgabetext = "";
	
	// Negative Zahlen bedeuten Spielende.
	if (taeterzahl<0 && leichenzahl<0)
	    {
	    // Game end needs both counts negative; a single negative count only drops its own part of
	    // the text.
	    ausgabetext=" Spielende.";
	    // Called on every update that sees both counts negative, not only the first.
	    controller.ende();
	    }
	else
	    {
	    // Moegliche Meldungen bei Personenzahl.
	    // Buchstabenanpassungen je nachdem, ob das Wort Einzahl oder Mehrzahl ist.
	    if (leichenzahl>1)
		ausgabetext = leichenzahl+" Entfuehrte.";
	    else if (1==leichenzahl)
		ausgabetext = "1 Entfuehrte.";
	    else if (0==leichenzahl)
		ausgabetext = "Keine Entfuehrte.";
	    // Only counts of 0 and 1 add a Taeter part; other counts leave it out.
	    if (1==taeterzahl)
		ausgabetext+=" 1 Taeter.";
	    else if (0==taeterzahl)
		ausgabetext+=" Kein Taeter.";
	    }
	
	// Anzeige der verbleibenden Personen.
	personenanzeige.setText(ausgabetext);
	
	// Kerzenzahl ermitteln.
	int kerzenzahl = model.gibKerzenzahl();
	
	// Moegliche Meldungen bei Kerzenzahl.
	// Buchstabenanpassungen je nachdem, ob das Wort Einzahl oder Mehrzahl ist.
	if (kerzenzahl>1)
	    ausgabetext = kerzenzahl+" Kerzen.";
	else if (1==kerzenzahl)
	    ausgabetext = "1 Kerze.";
	else 
	    ausgabetext = "Keine Kerze.";

	// Kerzenknopf nur bei vorhandenen Kerzen aktivieren.
	kerzenknopf.setEnabled(kerzenzahl>0);
	
	// Anzeige der verbleibenden Kerzen.
	kerzenanzeige.setText(ausgabetext);
	
    }
    

    
    // Steuerungsmethoden.
    
    /** Allgemeine Behandlung der Knopfdrucke. */
    public void actionPerformed(ActionEvent ereignis)
    {
	// Erkenne, welcher Knopf gedrueckt wurde und handle entsprechend.
	// Welcher Knopf war es denn?
	if (ereignis.getSource() == vorwaertsknopf)	// Vorwaertsknopf?
	    controller.gehe();  // Gehen, also vorwaerts.
	
	else if (ereignis.getSource() == rueckwaertsknopf)	// Rueckwaertsknopf?
	    controller.geheRueckwaerts(); // Rueckwaerts gehen.
	
	else if (ereignis.getSource() == linksknopf)	// Linksknopf?
	    controller.dreheNachLinks();	// Dann nach Links drehen.
	
	else if (ereignis.getSource() == rechtsknopf)	// Rechtsknopf?
	    controller.dreheNachRechts(); // Dann nach Rechts drehen.
	
	else if (ereignis.getSource() == markenknopf)	// Markenknopf?
	    controller.markiere(); // Dann an der Position markieren.
	
	else if (ereignis.getSource() == kerzenknopf)	// Kerzenknopf?
	    controller.zuendeNeueKerzeAn(); // Dann neue Kerze an.
	
	else if (ereignis.getSource() == ladenknopf)	// Ladenknopf?
	    {
		// Lade-dialog oeffnen.
		if (dateiauswahl.showOpenDialog(null) == JFileChooser.APPROVE_OPTION)
		    controller.ladeLabyrinth(dateiauswahl.getSelectedFile());
	    }
	
	else if (ereignis.getSource() == speichernknopf)	// Speicherknopf?
	    {
		// Speicher-dialog oeffnen.
		if (dateiauswahl.showSaveDialog(null) == JFileChooser.APPROVE_OPTION)
		    controller.speichereLabyrinth(dateiauswahl.getSelectedFile());
	    }
    }
    

    /** Allgemeine Behandlung der Haekchenmarkierungen. */
    public void itemStateChanged(ItemEvent ereignis)
    {
	// Erkenne, welches Haekchen gesetzt wurde und handle entsprechend.
	// Welches Haekchen war es denn?
	if (ereignis.getItemSelectable() == haekchen3D)  // 3D-Haekchen?
	    {
		// Leinwand sichtbar/unsichtbar machen.
		Leinwand.gibErsteLeinwand().gibFenster().setVisible(haekchen3D.isSelected());
	    } 
	else if (ereignis.getItemSelectable() == haekchen2D)  // 2D-Haekchen?
	    {
		// Karte sichtbar/unsichtbar machen.
		Leinwand.gibZweiteLeinwand().gibFenster().setVisible(haekchen2D.isSelected());
		// Kartenanzeige im Controller an- bzw. abschalten.
        controller.aktiviereKarte(haekchen2D.isSelected());
	    }
    }
    
    
    // Metoden zum Aktivieren / Deaktiviere von Steuerungsknoepfen.
    
    /** Legt fest, ob die <kbd>Vorwarts</kbd> Bewegung erlaubt ist. */
    public void erlaubeGehen(boolean erlaubt)
    {
        // A disabled button ignores doClick, so this also blocks the matching key shortcut.
        vorwaertsknopf.setEnabled(erlaubt);
    }
    
    /** Legt fest, ob die <kbd>Rueckwarts</kbd> Bewegung erlaubt ist. */
    public void erlaubeGeheRueckwaerts(boolean erlaubt)
    {
        rueckwaertsknopf.setEnabled(erlaubt);
    }
    
    /** Legt fest, ob Bewegung insgesamt erlaubt ist. */
    public void erlaubeBewegen(boolean erlaubt)
    {
        // Covers turning and marking as well, but leaves the candle, load and save buttons alone.
        vorwaertsknopf.setEnabled(erlaubt);
        rueckwaertsknopf.setEnabled(erlaubt);
        linksknopf.setEnabled(erlaubt);
        rechtsknopf.setEnabled(erlaubt);
        markenknopf.setEnabled(erlaubt);
    }

    /** Legt fest, ob das Markieren erlaubt ist. */
    public void erlaubeMarke(boolean erlaubt)
    {
        markenknopf.setEnabled(erlaubt);
    }

    /** Legt fest, ob das Laden erlaubt ist. */
    public void erlaubeLaden(boolean erlaubt)
    {
        ladenknopf.setEnabled(erlaubt);
    }

    /** Legt fest, ob das Speichern erlaubt ist. */
    public void erlaubeSpeichern(boolean erlaubt)
    {
        speichernknopf.setEnabled(erlaubt);
    }
    
    
    // Tastatursteuerung.
    public void keyPressed(KeyEvent taste)
    {
	// Pfeiltasten loesen die entsprechenden Bewegungsknoepfe aus.
	switch (taste.getKeyCode())
	    {
	    // Arrow keys produce no typed character, so they are handled on key press rather than in
	    // keyTyped.
	    case KeyEvent.VK_UP:
		// Zum Vorwaertsknopf gehen.
		vorwaertsknopf.doClick();
		break;
	    case KeyEvent.VK_DOWN:
		// Zum Rueckwaerts-Knopf gehen.
		rueckwaertsknopf.doClick();
		break;
	    case KeyEvent.VK_LEFT:
		// Zum Linksknopf gehen.
		linksknopf.doClick();
		break;
	    case KeyEvent.VK_RIGHT:
		// Zum Rechtsknopf gehen.
		rechtsknopf.doClick();
		break;
	    }
    }
    
    
    public void keyTyped(KeyEvent taste)
    {
	// Buchstaben- und Zifferntasten loesen die entsprechenden Knoepfe und Haekchen aus.
	switch (taste.getKeyChar())
	    {
	    // Both cases are listed because getKeyChar reflects the shift key.
	    case 'm':
	    case 'M':
		// Zum Markenknopf gehen.
		markenknopf.doClick();
		break;
	    case 's':
	    case 'S':
		// Zum Speicher-Knopf gehen.
		speichernknopf.doClick();
		break;
	    case 'l':
	    case 'L':
		// Zum Lade-Knopf gehen.
		ladenknopf.doClick();
		break;
	    case 'k':
	    case 'K':
		// Zum Kerzen-Knopf gehen.
		kerzenknopf.doClick();
		break;
	    // doClick toggles the box and fires itemStateChanged just like a mouse click.
	    case '2':
		// Zum 2D-Haekchen gehen.
		haekchen2D.doClick();
		break;
	    case '3':
		// Zum 3D-Haekchen gehen.
		haekchen3D.doClick();
		break;
	    }
    }


    // Fensterbeachtung.

    /** 
     * Prueft, welche Leinwand geschlossen wird, und schaltet das zugehoerige
     * Haekchen um.
     */
    public void windowClosing(WindowEvent ereignis)
    {
	// doClick toggles rather than sets, so this relies on the box being ticked whenever its window
	// is open, as itemStateChanged keeps them in step.
	if (ereignis.getWindow() == Leinwand.gibErsteLeinwand().gibFenster())
	    haekchen3D.doClick(); // 3D-Fenster schliessen bedeutet 3D-Haekchen abschalten.
	else if (ereignis.getWindow() == Leinwand.gibZweiteLeinwand().gibFenster())
	    haekchen2D.doClick(); // Kartenfenster schliessen bedeutet Karten-Haekchen abschalten.
    }
    
    /**
     * Empty body required by KeyListener.
     */
    public void keyReleased(KeyEvent taste) {;}


    // Nicht implementiert: Fenster ist aktiv / deaktiv (windowActivated / windowDeactivated),
    // Fenster ist geoeffnet / geschlossen (windowOpened / windowClosed),
    // Fenster ist entsymbolisiert / symbolisiert (windowDeiconified / windowIconified).

    public void windowActivated(WindowEvent ereignis) {;}
    /**
     * Required by WindowListener; only windowClosing is acted on.
     */
    public void windowClosed(WindowEvent ereignis) {;}
    public void windowDeactivated(WindowEvent ereignis) {;}
    public void windowDeiconified(WindowEvent ereignis) {;}
    public void windowIconified(WindowEvent ereignis) {;}
    public void windowOpened(WindowEvent ereignis) {;}


    // Verwaltung der Bildfenster.

    /**
     * Zeigt das naechste Bild des Models in einem Bildfenster an,
     * sofern eine Ueberschrift vorhanden ist.
     */
    public void zeigeNaechstesBild()
    {
	if (!model.gibNaechsteUeberschrift().equals(""))
	    bildfenster = new Bildfenster(dialogfenster,model.gibNaechsteUeberschrift(),
	    				  model.zeigeNaechstesBild(),model.gibNaechstenInfotext());
    }
	
	
}
