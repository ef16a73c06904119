import java.io.File;

/**
*   Simpler Controller bei dem alles an einer Stelle erlaubt wird
**/

public class SchlichterController implements LabyrinthController{

    private LabyrinthModel model;
    
    private LabyrinthView view;
    
    /**
     * False until a labyrinth is loaded and again after ende. Every movement and save permission
     * is combined with it.
     */
    private boolean spielLaeuft;
    
    public SchlichterController(LabyrinthModel m){
        model=m;
        spielLaeuft=false;
    }
    
    /**
    *   Methode setzt View auf den Controller
    *   @param v View
    **/
    public void setzeView(LabyrinthView v){
        view=v;
        // A new controller has no game running, so at this point only loading is enabled.
        view.erlaubeBewegen(spielLaeuft);
        view.erlaubeGehen(spielLaeuft&&model.istFrei());
        view.erlaubeGeheRueckwaerts(spielLaeuft&&model.istHintenFrei());
        view.erlaubeLaden(!spielLaeuft);
        view.erlaubeSpeichern(spielLaeuft&&(model.istMarkierbar()||model.istEingang()));
    }
    
    /**
    *   Methode für Gehe, darf nur aufgerufen werden, falls erlaubeGehe erlaubt hat
    **/
    public void gehe() {
        // Rechecked, so a call without permission leaves the figure in place. The buttons are
        // recomputed either way.
        if (model.istFrei())
            model.gehe();
        view.erlaubeGehen(spielLaeuft&&model.istFrei());
        view.erlaubeGeheRueckwaerts(spielLaeuft&&model.istHintenFrei());
        view.erlaubeMarke(spielLaeuft&&model.istMarkierbar());
        view.erlaubeSpeichern(spielLaeuft&&(model.istMarkierbar()||model.istEingang()));
        view.erlaubeLaden(!spielLaeuft);
    }
    
    public void geheRueckwaerts(){
        if (model.istHintenFrei())
            model.geheRueckwaerts();
        view.erlaubeGehen(spielLaeuft&&model.istFrei());
        view.erlaubeGeheRueckwaerts(spielLaeuft&&model.istHintenFrei());
        view.erlaubeMarke(spielLaeuft&&model.istMarkierbar());
        view.erlaubeSpeichern(spielLaeuft&&(model.istMarkierbar()||model.istEingang()));
        view.erlaubeLaden(!spielLaeuft);
    }
    
    /**
    *   Methode dreht den Spieler nach links, darf nur verwendet werden, falls erlaubedreheNachLinks erlaubt hat
    **/
    public void dreheNachLinks() {
        // Turning changes what lies ahead and behind, so walking and saving are re-evaluated.
        model.dreheNachLinks();
        view.erlaubeGehen(spielLaeuft&&model.istFrei());
        view.erlaubeGeheRueckwaerts(spielLaeuft&&model.istHintenFrei());
        view.erlaubeSpeichern(spielLaeuft&&(model.istMarkierbar()||model.istEingang()));
        view.erlaubeLaden(!spielLaeuft);
    }
    
    /**
    *   Methode dreht den Spieler nach rechts, darf nur verwendet werden, falls erlaubedreheNachRechts erlaubt hat
    **/
    public void dreheNachRechts() {
        model.dreheNachRechts();
        view.erlaubeGehen(spielLaeuft&&model.istFrei());
        view.erlaubeGeheRueckwaerts(spielLaeuft&&model.istHintenFrei());
        view.erlaubeSpeichern(spielLaeuft&&(model.istMarkierbar()||model.istEingang()));
        view.erlaubeLaden(!spielLaeuft);
    }

    /**
    *   setzt eine Marke bzw. löscht eine vorhandene Marke
    **/
    public void markiere() {
        // Toggles the mark. Saving is enabled afterwards regardless of spielLaeuft.
        if (model.istMarke())
            model.loescheMarke();
        else
            model.setzeMarke();
        view.erlaubeSpeichern(true);
    }

    /**
    *   zündet eine neue Kerze an
    **/
    public void zuendeNeueKerzeAn() {
        // Save permission is refreshed only when a new candle was actually lit.
        if (model.zuendeNeueKerzeAn())
            view.erlaubeSpeichern(spielLaeuft&&(model.istMarkierbar()||model.istEingang()));
    }

    public void aktiviereKarte(boolean aktiviert) {
        // Ignored while no game runs. Switching the map off leaves save permission as it was.
        if (spielLaeuft){
            model.aktiviereKarte(aktiviert);
            if (aktiviert)
                view.erlaubeSpeichern(model.istMarkierbar()||model.istEingang());
        }
    }
    /**
    *   setzt das Labyrinth des Models neu voll und erzeugt die Leinwandkacheln neu
    *   @param labyrinthDatei Textdatei, aus der das neue Labyrinth geladen werden soll
    **/
    public void ladeLabyrinth(File labyrinthDatei) {
        model.ladeLabyrinth(labyrinthDatei);
        view.erlaubeBewegen(true);
        view.erlaubeLaden(false);
        view.erlaubeMarke(model.istMarkierbar());
        view.erlaubeSpeichern(model.istMarkierbar()||model.istEingang());
        // Set before the walking permissions below, which would otherwise all come out false.
        spielLaeuft=true;
        view.erlaubeGehen(spielLaeuft&&model.istFrei());
        view.erlaubeGeheRueckwaerts(spielLaeuft&&model.istHintenFrei());
    }

    /**
     * methode speichert das aktuell dargestellte Labyrinth in labyrinthdatei ab
    **/
    public void speichereLabyrinth(File labyrinthDatei) {
        // After a successful save only loading is offered. On failure loading stays off and saving
        // stays available where allowed.
        if (model.speichereLabyrinth(labyrinthDatei)){
            view.erlaubeSpeichern(false);
            view.erlaubeLaden(true);
        } else {
            view.erlaubeSpeichern(model.istMarkierbar()||model.istEingang());
            view.erlaubeLaden(false);
        }
        view.erlaubeGehen(spielLaeuft&&model.istFrei());
        view.erlaubeGeheRueckwaerts(spielLaeuft&&model.istHintenFrei());
    }
    
    /**
    *   beendet das spiel, verhindert alle Aktionen außer Laden
    **/
    public void ende(){
        // From here on every permission computed with spielLaeuft is false until the next load.
        spielLaeuft=false;
        view.erlaubeLaden(true);
        view.erlaubeBewegen(false);
    }
    
}
