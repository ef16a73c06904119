/**
*   Startklasse für das Labyrinth
**/

public class Start {
    private Start(){}

  /**
   * Programmfluß.
   *
   * @param argumente Kommandozeilen-Argument: Seitenlaenge des Fensters.
   */
    public static void main( String[] argumente ) {
        int breite=500;
        // Integer.decode also accepts hex or octal forms, and a non-numeric first argument throws
        // NumberFormatException.
        if(  argumente.length > 0 )
            breite= Integer.decode(argumente[0]);
        DickwandigesLabyrinth model=new DickwandigesLabyrinth(7);
        SchlichterController control=new SchlichterController(model);
        View3DmitDialogfenster view=new View3DmitDialogfenster(model, control, breite);
        // The controller only gets its view here, so the buttons receive their first enable states
        // from setzeView only after the view exists.
        control.setzeView(view);
    }
}
