/*
 * Shows the episode-select screen for saved progress and starts play at the chosen episode.
 * loadData reads one record per episode from the "loadgame" record store into hiscore, where -1
 * marks a locked episode, and counts unlocked entries into complete. keyPressed moves select
 * within that count and, on FIRE, restarts the game at that episode with its stored score. paint
 * draws the unlocked rows and a box around select. Key handlers only set menuSound, and the next
 * paint plays the sound once.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class LoadGame {

	private Img img;
	private final static int STARTX = 30;
	private final static int STARTY = 92;
	private final static int GAP = 35;
	private final static int MAX_EPISODE = 4;
	int episode;
	int select;
	int complete;
	int pos;
	/**
	 * Defaults in place before any load: only episode 0 is open, so complete is 1 if the store
	 * cannot be opened.
	 */
	int hiscore[] = new int[MAX_EPISODE];
	{
		hiscore[0]=0;
		hiscore[1]=-1;
		hiscore[2]=-1;
		hiscore[3]=-1;
	}
	private MyCanvas game;
	private int menuSound;
	private final static int MENUSOUND = 1;

	LoadGame(EXBubble mid, MyCanvas game, Img img) {
		this.img = img;
		this.game = game;

		loadData();
	}

	protected void keyPressed(int key) {
		switch (key) {
		case Canvas.UP:
			menuSound = MENUSOUND;
			select--;
			if (select < 0) {
				// Wraps to the last unlocked index, e.g. with complete 3, UP from 0 gives 2.
				select = complete - 1;
			}
			break;
		case Canvas.DOWN:
			menuSound = MENUSOUND;
			select++;
			if(select >= complete) {
				select = 0;
			}
			break;
		case Canvas.FIRE:
			menuSound = MENUSOUND;
			game.story();
			game.reStart(select);
			MyCanvas.canvas = 0;
			game.score.setScore(hiscore[select]);
			game.start();
			break;
		}
	}

	public void loadData() {
		
		try {
		// Passing true creates the store on first run.
		RecordStore recordStore = RecordStore.openRecordStore("loadgame", true);
		
			// 没有记录
			if (recordStore.getNumRecords() == 0) {
				hiscore[0]=0;
				hiscore[1]=-1;
				hiscore[2]=-1;
				hiscore[3]=-1;
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				DataOutputStream dos = new DataOutputStream(baos);
				for (int i=0;i<MAX_EPISODE;i++) {
					// Each record is two ints, the episode index then its score, eight bytes in
					// all.
					dos.writeInt(i);
					dos.writeInt(hiscore[i]);
					byte b[] = baos.toByteArray();
					recordStore.addRecord(b, 0, b.length);
					// 每条记录只存一个关卡
					baos.reset();
				}
			} else { // 有记录

				RecordEnumeration re = recordStore.enumerateRecords(null, null, false);
				while (re.hasNextElement()) {
					byte b[] = re.nextRecord();
					DataInputStream dis = new DataInputStream(new ByteArrayInputStream(b));

					episode = dis.readInt();
					// The stored index, not the enumeration order, picks the slot, so records may
					// come back in any order.
					hiscore[episode]  = dis.readInt();

				}
			}

			recordStore.closeRecordStore();
		} catch (Exception e) {
		    e.printStackTrace();
		}

		// Counted after the try, so it is recomputed even when reading the store fails.
		complete = 0;
		for(int i = 0;i<MAX_EPISODE;i++) {
			if(hiscore[i] >= 0) complete++;
		}
		select = 0;
	}

	public void paint(Graphics g) {
		switch (menuSound) {
		case MENUSOUND:
			GameSound.menu();
			menuSound = -1;
		default:
		}
		if(img.imgBack == null) {
			try {
				img.imgBack = Image.createImage("/img/back.png");
			}catch(Exception e) {
				
			}
		}
		g.drawImage(img.imgBack, 0, 0, Graphics.TOP | Graphics.LEFT);
		g.setColor(0x000000);
		BigString.draw(g, STARTX, 24, "LOAD GAME");
		g.fillRect(STARTX - 10, 48, 142, 2);
		for(int i = 1; i <= MAX_EPISODE; i++) {

			if(hiscore[i-1] >= 0) {
			SmallString.draw(g, STARTX - 2, 32 + GAP*i, " EPISODE " + i);
			}			
		}
		g.setColor(0x0000FF);
		// The box sits 6 px above its row's text: select 0 puts the box at y 61, around text drawn
		// at y 67.
		g.drawRect(STARTX - 6, 26 + GAP*(select + 1), 130, 26);		
	    
	}
}
