import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Ein Bildfenster besteht aus drei Teilen:
 * - einer Bildflaeche,
 * - einer Textflaeche und
 * - einem Knopf.
 * Wird das Fenster ueber den Fensterrahmen geschlossen,
 * so wird der Schliessenknopf ausgeloest.
 */
public class Bildfenster implements ActionListener
{
    private JDialog fenster;
    private JPanel  fensterraum;
    private JLabel  bildflaeche;
    private JTextArea textausgabe;
    private JScrollPane textrollflaeche;
    private JPanel  knopfraum;
    private JButton schliessenknopf;
    private JFrame  elternfenster;
    private WindowAdapter fensterBeobachter;
    
    /**
     * Konstruktor, erzeugt ein neues Bildfenster mit Schliessenknopf,
     * eine Groesse passend zur Bildgroesse wird berechnet.
     * @param elter Der übergeordnete Frame, dessen Grafikkonfiguration verwendet wird.
     * @param fenstername Der Name des Fensters (fuer die Kopfzeile des Fensters).
     * @param bildname Der Name des anzuzeigenden Bildes (wird ueber den Klassenpfad gesucht).
     * @param infotext Der erklaerende Begleittext.
     */  
    public Bildfenster(JFrame elter, String fenstername, String bildname, String infotext)
    {    
        // calculate the image filepath as URL:
        URL bildquelle = getClass().getClassLoader().getResource(bildname);

        // open the image file - the result is an image icon object:
        if(null != bildquelle) bildflaeche = new JLabel(new ImageIcon(bildquelle));

        // erzeuge die Textflaeche:
        textausgabe = new JTextArea(infotext);
        textausgabe.setEnabled(false);
        textausgabe.setLineWrap(true);
        textausgabe.setWrapStyleWord(true);
        // Only a starting size; setzeSchriftgroesse replaces it once the text area size is known.
        textausgabe.setFont(new Font("Monospaced", Font.BOLD, 200));
        textrollflaeche = new JScrollPane(textausgabe);

        // create close button:
        schliessenknopf = new JButton("Schliessen");
        schliessenknopf.addActionListener(this);

        // Platziere Bild und Text:
        fensterraum = new JPanel();
        fensterraum.setLayout(new BorderLayout());
        // If bildname is not found on the class path there is no image label, bildbreite and
        // bildhoehe stay 0 and the text takes the whole centre.
        if(null != bildflaeche) fensterraum.add(bildflaeche, BorderLayout.WEST);
        fensterraum.add(textrollflaeche, BorderLayout.CENTER);

        // Platziere den Knopf:
        knopfraum = new JPanel();
        knopfraum.add(schliessenknopf);
        fensterraum.add(knopfraum, BorderLayout.SOUTH);

        Dimension bildschirmgroesse = Toolkit.getDefaultToolkit().getScreenSize();
        
        // berechne sinnvolle Fenster- und Textflaechengroessen:
        int bildbreite = 0;
        int bildhoehe = 0;
        if(null != bildflaeche)
        {    
            bildbreite = bildflaeche.getIcon().getIconWidth();
            bildhoehe = bildflaeche.getIcon().getIconHeight();
        }

        // Weighted mean of one part image width and four parts screen width; e.g. an image of 400
        // on a screen of 1920 gives (400 + 7680) / 5 = 1616.
        int fensterbreite = (bildbreite + 4*(int)bildschirmgroesse.getWidth()) / 5;
        // Same idea for the height, with two parts image and one part screen; e.g. an image of 300
        // on a screen of 1080 gives (600 + 1080) / 3 = 560.
        int fensterhoehe = (2*bildhoehe + (int)bildschirmgroesse.getHeight()) / 3;

        // Text gets 96% of the width left beside the image and 87% of the window height, leaving
        // room for the button row; with the numbers above that is 1167 by 487.
        int textbreite = (fensterbreite - bildbreite) * 96 / 100;
        int texthoehe = fensterhoehe * 87 / 100;
        setzeSchriftgroesse (infotext, textbreite, texthoehe);

        elternfenster = elter;
        // elter must not be null, because its graphics configuration is read here.
        fenster = new JDialog (elternfenster, fenstername, true, elter.getGraphicsConfiguration());
        // Only a lower bound; pack may still make the dialog larger.
        fenster.setMinimumSize(new Dimension(fensterbreite, fensterhoehe));
        // The dialog does not close itself; FensterHorcher takes the frame's close request, so
        // both ways of closing end in actionPerformed.
        fenster.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        fenster.addWindowListener(new FensterHorcher());
        fenster.getContentPane().add(fensterraum);
        fenster.pack();
        fenster.setLocationRelativeTo(null); // platziere Fenster in der Bildschirmmitte

        // Must happen before setVisible: the dialog is modal, so setVisible blocks this
        // constructor until the dialog is disposed.
        schliessenknopf.requestFocus();

        // zeige Fenster:
        fenster.setVisible(true);
    }
    
    /**
     * Reagiere auf die Knoepfe.
     * @param ereignis Das Ereignis, das die Methode aufgerufen hat.
     */
    public void actionPerformed(ActionEvent ereignis)
    {
        if(ereignis.getSource() == schliessenknopf)
        {
            fenster.dispose(); // das Bildfenster wird geloescht und
                               // damit freigegeben
        }
    }
    
    /**
     * Bestimme eine Schriftgroesse, die zu dem angegebenen Text innerhalb des angegebenen Rechtecks passt.
     * @param referenztext Der Text zu dem eine Schriftgroesse gefunden werden soll.
     * @param breite Die Breite des Rechtecks.
     * @param hoehe Die Hoehe des Rechtecks.
     */
    private void setzeSchriftgroesse(String referenztext, int breite, int hoehe)
    {
        int textlaenge;
        // Null text counts as length 0.
        if(null == referenztext) textlaenge = 0; else textlaenge = referenztext.length();
        // Die Formel verteilt die Rechteckflaeche etwa gleichmaessig auf die Zeichen des Textes.
        int groesse = (int) Math.floor( Math.sqrt( (breite*hoehe)/(textlaenge+6)));
        textausgabe.setFont(new Font("Monospaced", Font.BOLD, groesse));
    }
    
    /**
     * Beschreibt, wie das Fenster auf Ereignisse zu reagieren hat.
     */
    private class FensterHorcher extends WindowAdapter
    {
        /**
         * Das Fenster wird geschlosssen, indem der Schliessenknopf gedrueckt wird.
         * @param fensterereignis Das Ereignis, das diese Methode aufgerufen hat.
         */
        @Override
        public void windowClosing(WindowEvent fensterereignis)
        {
            // Events from any other window are ignored.
            if (fensterereignis.getWindow() == fenster)
            {
                // Routes the frame's close through the button, so the dialog is disposed in one
                // place only.
                schliessenknopf.doClick();
            }
        }
    }
}
