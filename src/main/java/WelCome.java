/*
 * Runs the title menu: keyPressed moves select through five rows and acts on FIRE, and paint draws
 * the background with a ball marker beside the selected row. A key press sets menuSound, and the
 * next paint plays the menu sound once and clears it.
 */
import com.aldazo.mid.MyGraphic;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class WelCome {

	private EXBubble mid; // 指定主类
	private Image back;

	private Img img;
	MyGraphic graphic;
	boolean first = true;

	private final static int STARTX = 30;
	private final static int STARTY = 61;
	private final static int GAP = 25;

	private int menuSound;
	private final static int MENUSOUND = 1;

	int select;
	MyCanvas game;

	WelCome(EXBubble mid, MyCanvas game, Img img) {
		this.mid = mid;
		try {
			back = Image.createImage("/img/welcome.png");
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.img = img;
		this.game = game;
	}

	protected void keyPressed(int key) {
		switch (key) {
		case Canvas.UP:
			menuSound = MENUSOUND;
			select--;
			if (select < 0) {
				// Rows wrap in 0..4 at both ends.
				select = 4;
			}
			break;
		case Canvas.DOWN:
			menuSound = MENUSOUND;
			select++;
			if (select > 4) {
				select = 0;
			}
			break;
		case Canvas.FIRE:
			switch (select) {
			case 0:
				menuSound = MENUSOUND;
				game.story();
				game.reStart();
				MyCanvas.canvas = 0;
				game.start();
				break;
			case 1:
				menuSound = MENUSOUND;
				// Reloads the saved episodes first, so loadGame's unlock count and select are
				// fresh before MyCanvas.canvas changes.
				game.loadGame.loadData();
				MyCanvas.canvas = 5;
				break;
			case 2:
				menuSound = MENUSOUND;
				game.chellenage();
				game.reStart();
				MyCanvas.canvas = 0;
				game.start();
				break;				
			case 3:
				menuSound = MENUSOUND;
				MyCanvas.canvas = 2;
				break;
			case 4:
				menuSound = MENUSOUND;
				// destroyApp runs before notifyDestroyed, so the MIDlet's cleanup happens before
				// the exit.
				mid.destroyApp(false);
				mid.notifyDestroyed();
				break;
			}
		}
	}

	public void paint(Graphics g) {
		switch (menuSound) {
		case MENUSOUND:
			GameSound.menu();
			menuSound = -1;
		default:
		}
		g.drawImage(back, 0, 0, Graphics.TOP | Graphics.LEFT);
		// Marker y is 61 + 25 * select, e.g. row 4 at y 161.
		g.drawImage(Img.imgBall[1], STARTX, STARTY + GAP * select, Graphics.TOP | Graphics.LEFT);
	}
}
