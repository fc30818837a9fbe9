/*
 * Acts as the MIDlet entry point: it builds the game canvas at construction, resumes it and makes
 * it the current screen on start, pauses it on pause, and clears the current screen on destroy.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

public class EXBubble extends MIDlet {
    public Display display;
    private Form form;
    private MyCanvas game;
    private WelCome welcome;
     private Img img = new Img();
    private GameOver gameOver;
    private Option option;
    private int canvas;

    public EXBubble() {
        game = new MyCanvas(this);

        display = Display.getDisplay(this);
    }

    public void startApp() {
        game.resume();
        display.setCurrent(game);

    }

    public void pauseApp() {
        game.pause();
    }

    public void destroyApp(boolean unconditional) {
        display.setCurrent(null);
    }

}
