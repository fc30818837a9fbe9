/*
 * Runs a snake-shaped boss over the ball grid: a head and eight body segments follow a ten-entry
 * position history in oldPos and direct. Each draw call advances times. Every 40th call writes
 * random ball colors into appearBall under two body segments, and every third call lets setNewPos
 * step the head 16 px while setPosArray shifts the history. hitAction tests shots against a 24 px
 * square at the head and costs one life per hit. At zero life draw plays a ten-frame scatter,
 * after which isLive returns false and recolors the grid; init resets the fight for reuse.
 */
import com.aldazo.mid.MyGraphic;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class SnakeBoss extends Boss {

	int screenStartX;

	int screenStartY;

	int canUseWidth;

	int canUseHeight;

	int ballR;

	Image imgHead;

	Image[] imgBody;

	Image hitted;

	int times;

	int appearX;

	int appearY;

	int life;
	Random ran = new Random();

	int hitBoxX;

	int hitBoxY;

	int[][] appearBall;

	int changePoint;

	int bossD;

	boolean isMoveLeft = true;

	int changeArrayH;

	int changeArrayC;

	int rowGap;

	boolean hit;

	int [][] oldPos;

	int [] direct;
	
	int moveDirect;
	
	int outScreen = 10; 

	boolean bossIsAlive = true;
	
	public SnakeBoss(int[][] appearBall, int screenStartX, int screenStartY, int canUseWidth, int canUseHeight, int ballR) {
		// Image loading comes first in the try, so if any image fails, every later assignment is
		// skipped and those fields keep Java defaults.
		try {
		    imgBody = new Image[3];
		    hitted = Image.createImage("/img/el0.png");
			imgHead = Image.createImage("/img/snakehead4.png");
			for(int i = 0; i < 3; i++) {
				imgBody[i] = Image.createImage("/img/snakebody" + (i + 1) + ".png");
			}
			this.appearBall = appearBall;
			this.screenStartX = screenStartX;
			this.screenStartY = screenStartY;
			this.canUseWidth = canUseWidth;
			this.canUseHeight = canUseHeight;
            setAppearPos();
			this.ballR = ballR;
			bossD = 24;
			times = 0;
			changePoint = -4;
			life = 24;
			// * binds tighter than >>, so the product ballR * cos14(30) is shifted right 14 bits;
			// the result is the row spacing setBossWeapon divides by.
			rowGap = ballR * orion.mid.Math.cos14(30) >> 14;
			oldPos = new int[10][2];
			this.direct = new int[10];
			moveDirect = 0;
			setHitBox(appearX, appearY);
			// All ten history entries start at the appear point, so the snake starts stacked on
			// one spot and spreads out as it moves.
			for (int i = 0; i < 10; i++) {
				oldPos[i][0] = appearX;
				oldPos[i][1] = appearY;
				direct[i] = 0;
			}
			changeArrayH = 0;
			changeArrayC = 0;
		} catch (Exception e) {
		}
	}

	// 出现位置设为屏幕起点
	private void setAppearPos() {
		appearX = screenStartX;
		appearY = screenStartY;
	}

	// 设置受击区域位置
	private void setHitBox(int hitBoxX, int hitBoxY) {
		this.hitBoxX = hitBoxX;

		this.hitBoxY = hitBoxY;
	}

	public void draw(MyGraphic g) {
		if (life <= 0) {
			bossIsAlive = false;
		}
		if (!bossIsAlive) {
		    // Each of eight segments slides from its last position toward a fixed target by (10 -
		    // outScreen) / 10: with oldPos[0] at (60, 80) and outScreen 5, it draws at (20, 30),
		    // halfway to (-20, -20).
		    g.drawImage(imgBody[Math.abs(ran.nextInt() % 3)], oldPos[0][0] + (-20 - oldPos[0][0]) * (10 - outScreen) / 10, oldPos[0][1] + (-20 - oldPos[0][1]) * (10 - outScreen) / 10, Graphics.TOP | Graphics.LEFT);
		    g.drawImage(imgBody[Math.abs(ran.nextInt() % 3)], oldPos[1][0] + (90 - oldPos[1][0]) * (10 - outScreen) / 10, oldPos[1][1] + (-20 - oldPos[1][1]) * (10 - outScreen) / 10, Graphics.TOP | Graphics.LEFT);
		    g.drawImage(imgBody[Math.abs(ran.nextInt() % 3)], oldPos[2][0] + (200 - oldPos[2][0]) * (10 - outScreen) / 10, oldPos[2][1] + (-20 - oldPos[2][1]) * (10 - outScreen) / 10, Graphics.TOP | Graphics.LEFT);
			g.drawImage(imgBody[Math.abs(ran.nextInt() % 3)], oldPos[3][0] + (200 - oldPos[3][0]) * (10 - outScreen) / 10, oldPos[3][1] + (100 - oldPos[3][1]) * (10 - outScreen) / 10, Graphics.TOP | Graphics.LEFT);
			g.drawImage(imgBody[Math.abs(ran.nextInt() % 3)], oldPos[4][0] + (200 - oldPos[4][0]) * (10 - outScreen) / 10, oldPos[4][1] + (240 - oldPos[4][1]) * (10 - outScreen) / 10, Graphics.TOP | Graphics.LEFT);
			g.drawImage(imgBody[Math.abs(ran.nextInt() % 3)], oldPos[5][0] + (90 - oldPos[5][0]) * (10 - outScreen) / 10, oldPos[5][1] + (240 - oldPos[5][1]) * (10 - outScreen) / 10, Graphics.TOP | Graphics.LEFT);
			g.drawImage(imgBody[Math.abs(ran.nextInt() % 3)], oldPos[6][0] + (-20 - oldPos[6][0]) * (10 - outScreen) / 10, oldPos[6][1] + (240 - oldPos[6][1]) * (10 - outScreen) / 10, Graphics.TOP | Graphics.LEFT);
			g.drawImage(imgBody[Math.abs(ran.nextInt() % 3)], oldPos[7][0] + (-20 - oldPos[7][0]) * (10 - outScreen) / 10, oldPos[7][1] + (100 - oldPos[7][1]) * (10 - outScreen) / 10, Graphics.TOP | Graphics.LEFT);
			GameSound.fall();
			outScreen--;
		} else {
		times++;
		// times is reset to 0 before the % 3 test below, so the 40th call also moves the snake.
		if(times % 40 == 0) {
			setBossWeapon(oldPos[6][0]-18,oldPos[6][1]);
			setBossWeapon(oldPos[5][0]-18,oldPos[5][1]);
			times = 0;
		}
		setHitBox(oldPos[0][0] - 4, oldPos[0][1]);
		// direct[0] holds the head's latest move direction as set by setNewPos (0 down, 1 left, 2
		// right, 3 up) and selects how the head image is drawn.
		if(direct[0] == 0) {
		    g.drawImage(imgHead, oldPos[0][0], oldPos[0][1], Graphics.TOP | Graphics.LEFT, 180);
		}
		if(direct[0] == 1) {
		    g.drawImage(imgHead, oldPos[0][0], oldPos[0][1], Graphics.TOP | Graphics.RIGHT, 90);
		}
		if(direct[0] == 2) {
		    g.drawImage(imgHead, oldPos[0][0], oldPos[0][1], Graphics.TOP | Graphics.LEFT, 270);
		}
		if(direct[0] == 3) {
		    g.drawImage(imgHead, oldPos[0][0], oldPos[0][1], Graphics.VCENTER | Graphics.LEFT);
		}

		if(hit == false) {
			// Only entries 1 to 8 are drawn as body; entry 9 is the slot setPosArray shifts into.
			for(int i = 1; i <= 8; i++) {
			    g.drawImage(imgBody[Math.abs(ran.nextInt() % 3)], oldPos[i][0], oldPos[i][1], Graphics.TOP | Graphics.LEFT);
			}
		} else {
			GameSound.hit();
			for(int i = 1; i <= 8; i++) {
				g.drawImage(hitted, oldPos[i][0], oldPos[i][1], Graphics.TOP | Graphics.LEFT);
			}
		}
		hit = false;
		if(times % 3 == 0) {
		  setNewPos(oldPos[0][0],oldPos[0][1]);	
		}
	
		// The bar is 3 px per life, 72 px at full 24. Red rises and green falls as life drops,
		// e.g. life 24 gives red 183 and green 237.
		g.setColor((255-life*3) << 16 | (life*3+165) << 8 | 0x30);
		g.fillRect(screenStartX + 2, screenStartY + 1, life*3, 5);
		}
	}

	public boolean hitAction(int x, int y, int width, int height, int type) {

		// Set first so a hit reaches draw as a one-frame flash; a miss clears it again at the end.
		hit = true;
		// changePoint is -4, so each corner of the shot's rectangle is pushed 4 px outward; any
		// one corner strictly inside the 24 px box counts as a hit.
		if ((x + changePoint > hitBoxX)
				&& (x + changePoint < hitBoxX + bossD)
				&& (y + changePoint > hitBoxY)
				&& (y + changePoint < hitBoxY + bossD)) {
			life--;
			return true;
		}
		if ((x + width - changePoint > hitBoxX)
				&& (x + width - changePoint < hitBoxX + bossD)
				&& (y + height - changePoint > hitBoxY)
				&& (y + height - changePoint < hitBoxY + bossD)) {
			life--;
			return true;
		}
		if ((x + width - changePoint > hitBoxX)
				&& (x + width - changePoint < hitBoxX + bossD)
				&& (y + changePoint > hitBoxY)
				&& (y + changePoint < hitBoxY + bossD)) {
			life--;
			return true;
		}
		if ((x + changePoint > hitBoxX)
				&& (x + changePoint < hitBoxX + bossD)
				&& (y + height - changePoint > hitBoxY)
				&& (y + height - changePoint < hitBoxY + bossD)) {
			life--;
			return true;
		}
		hit = false;
		return false;
	}

	public boolean isLive() {
		
		// Returns true through the scatter frames, until draw has decremented outScreen from 10 to
		// 0.
		if(outScreen > 0) {
			return true;
		} else {
         // Each call after that picks a fresh random color for every occupied grid cell.
         setOneColor();
         return false;	
		}
	}

	private void setBossWeapon(int x, int y) {
		int row = 0;
		int col = 0;
		// The screenStartY terms cancel, so row is (y / rowGap) * ballR / rowGap. col likewise
		// reduces to x / ballR in both branches, e.g. x 50 with ballR 16 gives column 3.
		row = (screenStartY + (((y) / rowGap) * ballR) - screenStartY)
				/ rowGap;
		if (((y) / rowGap) % 2 != 0) {
			col = (screenStartX + ballR / 2 + ((x / ballR) * ballR)
					- screenStartX - ballR / 2)
					/ ballR;
		} else {
			col = (screenStartX + ((x / ballR) * ballR) - screenStartX)
					/ ballR;
		}
		GameSound.light();
		appearBall[row][col] = Math.abs(ran.nextInt() % 8) + 1;
	}
	private void setNewPos(int x, int y) {
		// The head goes straight when the 0..11 roll is at most 9, 10 chances in 12. Otherwise it
		// turns toward a randomly chosen side, and if that side has no room it does not move that
		// tick.
		int side = Math.abs(ran.nextInt() % 2 );
		switch (moveDirect) {
		case 0:
			// Moving down needs y + 32 inside the area: room for the 16 px step plus a 16 px
			// segment.
			if(Math.abs(ran.nextInt() % 12) <= 9 && y + 32 <= screenStartY + canUseHeight) {
				setPosArray(x, y + 16, moveDirect);
			} else {
				if(side == 0 && x - 16 >= screenStartX) {
					moveDirect = 1;
					setPosArray(x - 16, y, moveDirect);
				}
				if(side == 1 && x + 32 <= screenStartX + canUseWidth) {
					moveDirect = 2;
					setPosArray(x + 16, y, moveDirect);
				}
			}
			break;
		case 1:
			if(Math.abs(ran.nextInt() % 12) <= 9 && x > screenStartX) {
				setPosArray(x - 16, y, moveDirect);
			} else {
				if(side == 0 && y - 16 >= screenStartY) {
					moveDirect = 3;
					setPosArray(x, y - 16, moveDirect);
				}
				if(side == 1 && y + 32 <= screenStartY + canUseHeight) {
					moveDirect = 0;
					setPosArray(x, y + 16, moveDirect);
				}	
			}
			break;
		case 2:
			if(Math.abs(ran.nextInt() % 12) <= 9 && x < screenStartX + canUseWidth - 16) {
				setPosArray(x + 16, y, moveDirect);
			} else {
				if(side == 1 && y - 16 >= screenStartY) {
					moveDirect = 3;
					setPosArray(x, y - 16, moveDirect);
				}
				if(side == 0 && y + 32 <= screenStartY + canUseHeight) {
					moveDirect = 0;
					setPosArray(x, y + 16, moveDirect);
				}
			}
			break;			
		case 3:
			if(Math.abs(ran.nextInt() % 12) <= 9 && y > screenStartY) {
				setPosArray(x, y - 16, moveDirect);
			} else {
				if(side == 1 && x - 16 >= screenStartX) {
					moveDirect = 1;
					setPosArray(x - 16, y, moveDirect);
				}
				if(side == 0 && x + 32 <= screenStartX + canUseWidth) {
					moveDirect = 2;
					setPosArray(x + 16, y, moveDirect);
				}
			}
			break;
		}
	
	}
	private void setPosArray(int x, int y, int direction) {
		// Copies from the tail toward the head, so no entry is overwritten before it is moved; the
		// old entry 9 is dropped.
		for(int k=8; k >= 0; k--) {
			oldPos[k+1][0] = oldPos[k][0];
			oldPos[k+1][1] = oldPos[k][1];
			direct[k+1] = direct[k];
		}
		oldPos[0][0] = x;
		oldPos[0][1] = y;
		direct[0] = direction;
		
	}
    public void init(int [][]appearBall) {
    	// Positions and direction are kept, so the snake resumes from where it was.
    	life = 24;
    	this.appearBall = appearBall;
    	outScreen = 10;
    	bossIsAlive = true;
    }
    private void setOneColor() {
 	 int i,j;
 	 int color = Math.abs(ran.nextInt() % 8) + 1;  
 	 for (i = 0; i < appearBall.length; i++ ) {
 		 for (j = 0; j < appearBall[i].length; j++) {
 				if (appearBall[i][j] > 0) {	
 					appearBall[i][j] = color;
 				}
 			}
 		}
    }
}
