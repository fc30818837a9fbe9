/*
 * Runs the game-over menu with four entries. UP and DOWN move select through 0..3 with wraparound,
 * and FIRE acts on the entry by calling game methods and setting the screen id MyCanvas.canvas.
 * paint() draws the background and a ball marker beside the selected entry, and plays a menu sound
 * requested by keyPressed() once, on the next paint.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameOver {
    private EXBubble mid;
    private Image back;
    private Img img;
    private static final int STARTX = 37;
    private static final int STARTY = 73;
    private static final int GAP = 31;
    int select;
    MyCanvas game;
    private int menuSound;
    /**
     * paint() plays the menu sound when menuSound equals this value, then sets it to -1 so the
     * sound plays once per key.
     */
    private static final int MENUSOUND = 1;

    GameOver(EXBubble mid, MyCanvas g, Img img) {
        this.mid = mid;
        this.img = img;
        try {
            back = Image.createImage("/img/gameover.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
        game = g;
    }

    protected void keyPressed(int key) {
        switch (key) {
        case Canvas.UP:
            menuSound = MENUSOUND;
            if (--select < 0) {
                select = 3;
            }
            break;
        case Canvas.DOWN:
            menuSound = MENUSOUND;
            if (++select > 3) {
                select = 0;
            }
            break;
        case Canvas.FIRE:
            menuSound = MENUSOUND;
            switch (select) {
            case 0:
                // Entry 0 calls reStart() and entry 1 calls reDo(); both then switch to screen 0
                // and call start().
                game.reStart();
                MyCanvas.canvas = 0;
                game.start();
                break;
            case 1:
                game.reDo();
                MyCanvas.canvas = 0;
                game.start();
                break;
            case 2:
                MyCanvas.canvas = 4;
                // Entry 2 opens the high-score screen; its GMoverCommand sets MyCanvas.canvas back
                // to 3 when invoked.
                game.hiScore = new HiScore(new GMoverCommand(game), img,
                                           -2, game.chellenage);
                game.repaint();
                break;
            case 3:
                MyCanvas.canvas = 1;
                break;
            }
            break;
        }
    }

    public void setContinue() {
        // Preselects entry 1, the reDo() entry.
        select = 1;
    }

    public void paint(Graphics g) {
        switch (menuSound) {
        case MENUSOUND:
            GameSound.menu();
            menuSound = -1;
            break;
        }
        g.drawImage(back, 0, 0, Graphics.TOP | Graphics.LEFT);
        // The marker sits at y = 73 + 31*select, e.g. 135 for entry 2.
        g.drawImage(Img.imgBall[1], STARTX, STARTY + GAP * select,
                    Graphics.TOP | Graphics.LEFT);
    }

}
