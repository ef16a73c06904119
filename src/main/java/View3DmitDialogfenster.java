/**
*   View mit 3D- und 2D-Darstellung des Labyrinths und einem Dialogfenster
**/

public class View3DmitDialogfenster implements LabyrinthView{
    public Labyrinth3DDarstellung darstellung3D;
    public Labyrinth2DDarstellung darstellung2D;
    public Dialogfenster dialog;
   
    /**
     * Builds the 3D and 2D displays and the dialog on the same model; only the dialog receives the
     * controller.
     */
    public View3DmitDialogfenster(LabyrinthModel m, LabyrinthController c, int breite){
        darstellung3D=new Labyrinth3DDarstellung(m,breite);
        darstellung2D=new Labyrinth2DDarstellung(m,breite);
        // The dialog must exist before setzeView is called, because it forwards into the dialog at
        // once.
        dialog=new Dialogfenster(m,c);
    }
    
    /**
    *   schaltet den Gehen-Button
    **/
    public void erlaubeGehen(boolean erlaubt){
        // All permission calls go to the dialog alone; the 3D and 2D displays are never switched.
        dialog.erlaubeGehen(erlaubt);
    }
    
    /**
    *   schaltet den Rückwärts-Gehen-Button
    **/
    public void erlaubeGeheRueckwaerts(boolean erlaubt){
        dialog.erlaubeGeheRueckwaerts(erlaubt);
    }
    
    /**
    *   schaltet alle Buttons zur Veränderung der Richtung / Position
    **/
    public void erlaubeBewegen(boolean erlaubt){
        dialog.erlaubeBewegen(erlaubt);
    }

    /**
    *   schaltet den Markieren-Button
    **/
    public void erlaubeMarke(boolean erlaubt){
        dialog.erlaubeMarke(erlaubt);
    }

    /**
    *   schaltet den Laden-Button
    **/
    public void erlaubeLaden(boolean erlaubt){
        dialog.erlaubeLaden(erlaubt);
    }

    /**
    *   schaltet den Speichern-Button
    **/
    public void erlaubeSpeichern(boolean erlaubt){
        dialog.erlaubeSpeichern(erlaubt);
    }

}
