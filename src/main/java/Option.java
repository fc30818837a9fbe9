/*
 * Runs the options screen: a four-row menu for sound on or off, clearing saved data, redefining
 * control keys, and setting MyCanvas.canvas. keyPressed changes state and paint draws it, and the
 * two share select, isClearData, isDefineKey and keyDefineStep. A key press sets menuSound, and
 * the next paint plays the sound once. While isDefineKey is set, every key press is captured as a
 * binding instead of moving through the menu.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class Option {
	private EXBubble mid; // 指定主类
	private Image back;

	private Img img;
	private final static int STARTX = 20;
	private final static int STARTY = 64;
	private final static int GAP = 32;
	private final static int VOLSTARTX = 96;
	private final static int SOUNDSTARTY = 62;
	private final static int MUSICSTARTY = 95;
	private final static int VOLENDX = 156;

	int select;
	boolean ok = true;
	MyCanvas game;
	private boolean isDefineKey;
	private int keyDefineStep;
	private boolean isClearData;
	private int menuSound;
	private final static int MENUSOUND = 1;
	private Image imgMiniBoard;

	Option(EXBubble mid, MyCanvas game, Img img) {

		this.mid = mid;
		this.img = img;
		try {
			back = Image.createImage("/img/option.png");
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.game = game;
	}

	protected void keyPressed(int key, int keyCode) {
		// Any key dismisses the cleared notice, and that same press is still handled below.
		if(isClearData) {
			isClearData = false;
		}
		if(isDefineKey) {
			menuSound = MENUSOUND;
			// Four presses bind left, right, shoot and pause in that order, using the raw keyCode;
			// the fourth leaves define mode and resets the step to 0.
			switch(keyDefineStep) {
			case 0:
				game.LeftKey = keyCode;
				keyDefineStep = 1;
				break;
			case 1:
				game.RightKey = keyCode;
				keyDefineStep = 2;
				break;
			case 2:
				game.ShootKey = keyCode;
				keyDefineStep = 3;
				break;
			case 3:
				game.PauseKey = keyCode;
				isDefineKey = false;
				keyDefineStep = 0;
				break;
			}
		} else {
		switch (key) {
		case Canvas.LEFT:
			menuSound = MENUSOUND;
			// Only row 0 reacts to LEFT and RIGHT, and both keys flip the same sound setting.
			switch (select) {
			case 0:
				game.setSound();
				break;
			}
			break;
		case Canvas.RIGHT:
			menuSound = MENUSOUND;
			switch(select) {
			case 0:
				game.setSound();
				break;
			}
			break;
		case Canvas.UP:
			menuSound = MENUSOUND;
			select--;
			if (select < 0) {
				// Rows wrap in 0..3, so UP from row 0 selects row 3.
				select = 3;
			}
			break;
		case Canvas.DOWN:
			menuSound = MENUSOUND;
			select++;
			if (select > 3) {
				select = 0;
			}
			break;
		case Canvas.FIRE:
			menuSound = MENUSOUND;
			switch (select) {
			case 0:
				break;
			case 1:
				// The flag is set before deleting, so paint shows the notice whether or not any
				// store existed.
				isClearData = true;
				// deleteRecordStore throws when a store is absent, so each delete has its own try.
				try {
					RecordStore.deleteRecordStore("loadgame");
				}catch(Exception e) {
				}
				try {
					RecordStore.deleteRecordStore("chellenage");
				}catch(Exception e) {
				}
				try {
					RecordStore.deleteRecordStore("score");
				}catch(Exception e) {
					
				}
				break;
			case 2:
				isDefineKey = true;
				keyDefineStep = 0;
				break;
			case 3:
				MyCanvas.canvas = 1;
				break;
			}
		}
	 }
	}

	public void paint(Graphics g) {
		if(imgMiniBoard == null) {
			try{
		  	imgMiniBoard = Image.createImage("/img/miniboard.png");	
			}catch(Exception e) {
				
			}
		}
		switch (menuSound) {
		case MENUSOUND:
			GameSound.menu();
			menuSound = -1;
		default:
		}
		g.drawImage(back, 0, 0, Graphics.TOP | Graphics.LEFT);
		g.setColor(100,100,255);
		// The highlight box sits at x 96 when sound is on, and 30 px further right, at x 126, when
		// it is off.
		if(game.getSound()) {
			g.drawRect(VOLSTARTX, SOUNDSTARTY, 30, 20);
		} else {
			g.drawRect(VOLSTARTX + 30, SOUNDSTARTY, 30, 20);
		}

		switch(select){
		case 3:
		// Marker y is 64 + 32 * select, e.g. row 2 at y 128.
		g.drawImage(Img.imgBall[1], STARTX ,STARTY + (GAP * select), Graphics.TOP | Graphics.LEFT);
		break;
		default:
		g.drawImage(Img.imgBall[1], STARTX ,STARTY + (GAP * select), Graphics.TOP | Graphics.LEFT);
		}
		if(isClearData) {
			g.drawImage(imgMiniBoard, 18, 49, Graphics.TOP | Graphics.LEFT);					
			SmallString.draw(g, 34, 79, "SAVED DATA");
			SmallString.draw(g, 52, 110, "CLEARED");
		}
		// Both popups use the same board image; the define prompt changes its second line with
		// keyDefineStep.
		if(isDefineKey) {
			g.drawImage(imgMiniBoard, 18, 49, Graphics.TOP | Graphics.LEFT);
			switch(keyDefineStep) {
			case 0:				
				SmallString.draw(g, 40, 79, "PRESS KEY");
				SmallString.draw(g, 68, 104, "LEFT");
				break;
			case 1:
				SmallString.draw(g, 40, 79, "PRESS KEY");
				SmallString.draw(g, 68, 104, "RIGHT");
				break;
			case 2:
				SmallString.draw(g, 40, 79, "PRESS KEY");
				SmallString.draw(g, 64, 104, "SHOOT");
				break;
			case 3:
				SmallString.draw(g, 40, 79, "PRESS KEY");
				SmallString.draw(g, 64, 104, "PAUSE");
				break;
			}
		}
	}
}
