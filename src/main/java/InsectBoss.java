/*
 * Runs a boss that hops across a hexagonal ball grid, seeds two random balls into the shared
 * appearBall grid each cycle, and falls off screen once its life is spent. draw runs once per
 * frame and drives a 40-frame cycle kept in times. Frames 0..15 show it idle; in frames 16..30 it
 * holds two projectiles at its sides. In frames 31..39 it slides to a new cell while the
 * projectiles fly to chosen targets, and the cycle reset writes those targets into the grid.
 * hitAction costs one life per hit and shows the hurt pose on the next draw. isLive stays true
 * until the fall ends.
 */
import com.aldazo.mid.MyGraphic;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class InsectBoss extends Boss {
    int screenStartX;
    int screenStartY;
    int canUseWidth; // 可用的全部的宽度
    int canUseHeight; // 可用的全部的高度
    int ballR;
    int changePoint;

	Image[] img;
	Image[] imgHurt;
	Image[] imgWeapon;
	Image hasHitted;
	/**
	 * Frame counter of the cycle, 0..39.
	 */
	int times;
	int appearX;
	int appearY;
	int life;
	Random ran = new Random();
	int hitBoxX;
	int hitBoxY;
	/**
	 * Grid shared with the caller: row is y / rowGap, column is x / ballR (offset half a ball on
	 * odd rows); nonzero cells are what setOneColor recolours.
	 */
	int[][] appearBall;
	int bossD;
	int rowGap;
	boolean hit;
	int newAppearX = 0;
	int newAppearY = 0;
	int oldAppearX = 0;
	int oldAppearY = 0;
	/**
	 * Step 0..8 of the current slide toward newAppearX/newAppearY.
	 */
	int changePer = 0;
	int weaponBallX = 0;
	int weaponBallY = 0;
	int weaponBallR = 0;
	int weaponBallC = 0;
	int weaponBallX1 = 0;
	int weaponBallY1 = 0;
	int weaponBallR1 = 0;
	int weaponBallC1 = 0;
	int weaponPosX = 0;
	int weaponPosY = 0;
	int weaponPosX1 = 0;
	int weaponPosY1 = 0;
	/**
	 * Fall frames left; counts down from 10 once life reaches 0.
	 */
	int outScreen = 10;
	boolean bossIsAlive = true;

	public InsectBoss(int[][] appearBall, int screenStartX, int screenStartY,
			int canUseWidth, int canUseHeight, int ballR) {
		changePoint=2;
		// A failed image load skips every assignment after it, including the grid and geometry
		// fields, which then keep their defaults.
		try {
			img = new Image[4];
			img[0] = Image.createImage("/img/insect0.png");
			img[1] = Image.createImage("/img/insect1.png");
			img[2] = Image.createImage("/img/insect2.png");
			img[3] = Image.createImage("/img/insect3.png");
			imgHurt = new Image[4];
			imgHurt[0] = Image.createImage("/img/insect00.png");
			imgHurt[1] = Image.createImage("/img/insect01.png");
			imgHurt[2] = Image.createImage("/img/insect02.png");
			imgHurt[3] = Image.createImage("/img/insect03.png");
			imgWeapon = new Image[3];
			imgWeapon[0] = Image.createImage("/img/el0.png");
			imgWeapon[1] = Image.createImage("/img/el1.png");
			imgWeapon[2] = Image.createImage("/img/el2.png");
			hasHitted = Image.createImage("/img/insecthitted.png");
			this.appearBall = appearBall;
			this.screenStartX = screenStartX;
			this.screenStartY = screenStartY;
			this.canUseWidth = canUseWidth;
			this.canUseHeight = canUseHeight;
			this.ballR = ballR;
			bossD = 40;
			times = 0;
			life = 24;
			// Vertical spacing between grid rows: ballR times cos14(30), shifted right 14 bits;
			// used to turn a y into a row index.
			rowGap = (ballR * orion.mid.Math.cos14(30)) >> 14;
		} catch (Exception e) {
		}
	}

	private void setAppearPos() { //设置关底boss出现在某个区域
		// Coordinates are relative to the usable area, 0..canUseWidth-1 and 0..canUseHeight-1;
		// setBossPos adds the screen offsets.
		newAppearX = Math.abs(ran.nextInt() % canUseWidth);
		newAppearY = Math.abs(ran.nextInt() % canUseHeight);
	}

	private void setHitBox(int hitBoxX, int hitBoxY) {
		this.hitBoxX = hitBoxX;
		this.hitBoxY = hitBoxY;
	}

	public void draw(MyGraphic graphic) {
		if (life<=0) {
			bossIsAlive = false;
		}
		// The fall drops linearly to y = 240 over ten frames, and outScreen % 4 picks the
		// drawImage variant. Example: appearY 40 and outScreen 5 give 40 + 200*5/10 = 140.
		if (bossIsAlive == false) {
			// falling off the screen while spinning
			if(outScreen%4==0)graphic.drawImage(hasHitted, appearX,
					appearY + (240 - appearY) * (10 - outScreen)
					/ 10, Graphics.TOP | Graphics.LEFT);
			if(outScreen%4==1)graphic.drawImage(hasHitted, appearX,
					appearY + (240 - appearY) * (10 - outScreen)
					/ 10, Graphics.TOP | Graphics.LEFT,90);
			if(outScreen%4==2)graphic.drawImage(hasHitted, appearX,
					appearY + (240 - appearY) * (10 - outScreen)
					/ 10, Graphics.TOP | Graphics.LEFT,180);
			if(outScreen%4==3)graphic.drawImage(hasHitted, appearX,
					appearY + (240 - appearY) * (10 - outScreen)
					/ 10, Graphics.TOP | Graphics.LEFT,270);		
			GameSound.fall();
			outScreen--;
			return;
		}
		// Cycle reset: the current spot becomes the slide start and a new target is picked.
		// setWeapon and setWeapon1 turn the targets chosen at frame 29 into grid cells.
		if (++times == 40) {
			oldAppearX = appearX;
			oldAppearY = appearY;
			setAppearPos();
			setHitBox(appearX - 3, appearY - 3);
			setWeapon();
			setWeapon1();
			times = 0;
		}
		// Frames 31..39 are nine calls to setBossPos: eight slide steps and then the snap to a
		// column.
		if (times > 30) {
			setBossPos(newAppearX, newAppearY);
			setHitBox(appearX - 3, appearY - 3);
			if (hit == false) {
				if (life > 10) {
					graphic.drawImage(img[times % 2], appearX - 3, appearY - 3,
							Graphics.TOP | Graphics.LEFT);
				} else {
					graphic.drawImage(imgHurt[times % 2], appearX - 3, appearY - 3,
							Graphics.TOP | Graphics.LEFT);
				}
			} else {
				graphic.drawImage(hasHitted, appearX - 3, appearY - 3,
						Graphics.TOP | Graphics.LEFT,90);
			}
			// Each projectile moves (times-30)/10 of the way to its target. Example: from x 10
			// toward 110, frame 35 gives 10 + 100*5/10 = 60; frame 39 reaches 100.
			graphic.drawImage(imgWeapon[times % 3],
					weaponPosX
							+ ((weaponBallX - weaponPosX) * (times - 30) / 10),
					weaponPosY
							+ ((weaponBallY - weaponPosY) * (times - 30) / 10),
					Graphics.TOP | Graphics.LEFT);
			graphic.drawImage(imgWeapon[times % 3], weaponPosX1
							+ ((weaponBallX1 - weaponPosX1) * (times - 30) / 10),
					weaponPosY1
							+ ((weaponBallY1 - weaponPosY1) * (times - 30) / 10),
					Graphics.TOP | Graphics.LEFT);
		}
		if (times <= 15) {
			if (hit == false) {
				if (life > 10) {
					graphic.drawImage(img[times % 2], appearX - 3, appearY - 3,
							Graphics.TOP | Graphics.LEFT);
				} else {
					graphic.drawImage(imgHurt[times % 2], appearX - 3, appearY - 3,
							Graphics.TOP | Graphics.LEFT);
				}
			} else {
				graphic.drawImage(hasHitted, appearX - 3, appearY - 3,
						Graphics.TOP | Graphics.LEFT,90);
			}
		}
		if (times > 15 && times <= 30) {
			if (hit == false) {
				if (life > 10) {
					if (times%4==0) {
						graphic.drawImage(img[2], appearX - 3, appearY - 3,
								Graphics.TOP | Graphics.LEFT);	
					}else{
						graphic.drawImage(img[3], appearX - 3, appearY - 3,
								Graphics.TOP | Graphics.LEFT);	
					}
				} else {
					if (times%4==0) {
						graphic.drawImage(imgHurt[2], appearX - 3, appearY - 3,
								Graphics.TOP | Graphics.LEFT);	
					}else{
						graphic.drawImage(imgHurt[3], appearX - 3, appearY - 3,
								Graphics.TOP | Graphics.LEFT);	
					}
				}
			} else {
				GameSound.hit();
				graphic.drawImage(hasHitted, appearX - 3, appearY - 3,
						Graphics.TOP | Graphics.LEFT,90);
			}
			graphic.drawImage(imgWeapon[times % 3], appearX - 3, appearY
					+ 21, Graphics.TOP | Graphics.LEFT);
			graphic.drawImage(imgWeapon[times % 3], appearX + 25, appearY
					+ 21, Graphics.TOP | Graphics.LEFT);
			// Frame 29 fixes the launch points at the side positions drawn above and picks fresh
			// raw targets for the coming flight.
			if (times == 29) {
				weaponPosX = appearX - 3;
				weaponPosY = appearY + 21;
				weaponPosX1 = appearX + 25;
				weaponPosY1 = appearY + 21;
				setWeaponBall();
				setWeaponBall1();
			}
		}
		// Cleared after every draw, so the hurt pose lasts one frame per hit.
		hit = false;
		// life bar
		graphic.setColor(0x30 | (50+life*3+115)<<8 | (255-life*3)<<16);
		// Width is 3 px per life and the colour runs from green toward red. Example: life 24 gives
		// width 72, red 183, green 237; life 10 gives width 30, red 225, green 195.
		graphic.fillRect(screenStartX+2, screenStartY+1, life*3, 5);
	}
	
	/**
	 * Tests the four corners of the box, each moved changePoint (2) px inward, against the boss
	 * square of side bossD (40) at the hit box. Any corner strictly inside costs one life.
	 */
	public boolean hitAction(int x,int y,int width,int height,int type){
		// hit stays true only when a corner lands, so the next draw shows hasHitted.
		hit=true;
		if((x+changePoint)>hitBoxX&&(x+changePoint)<(hitBoxX+bossD)){
			if((y+changePoint)>hitBoxY&&(y+changePoint)<(hitBoxY+bossD)){
				life--;
				return true;
			}
		}
		// Next come the bottom-right, top-right and bottom-left corners, in that order.
		if((x+width-changePoint)>hitBoxX&&(x+width-changePoint)<(hitBoxX+bossD)){
			if((y+height-changePoint)>hitBoxY&&(y+height-changePoint)<(hitBoxY+bossD)){
				life--;
				return true;
			}
		}
		if((x+width-changePoint)>hitBoxX&&(x+width-changePoint)<(hitBoxX+bossD)){
			if((y+changePoint)>hitBoxY&&(y+changePoint)<(hitBoxY+bossD)){
				life--;
				return true;
			}
		}
		if((x+changePoint)>hitBoxX&&(x+changePoint)<(hitBoxX+bossD)){
			if((y+height-changePoint)>hitBoxY&&(y+height-changePoint)<(hitBoxY+bossD)){
				life--;
				return true;
			}
		}
		hit=false;
		return false;
	}
	
	
	
	public boolean isLive() {
		// Each call after the fall ends picks a fresh k in setOneColor and recolours the grid
		// again.
		if (outScreen>0) {
			return true;
		}else{
			setOneColor();
			return false;
		}
	}

	private void setBossPos(int newX, int newY) {
		// Steps 0..7 cover (changePer+1)/8 of the distance, counted in whole rows and columns.
		// Step 8 snaps X to a column: with ballR 16 and newX 50, the column is 3, giving
		// screenStartX + 48 on even rows or + 56 on odd rows.
		if (changePer < 8) {
			appearY = oldAppearY
					+ (((newY - oldAppearY) / rowGap) * ballR * (changePer + 1)) / 8
					+ screenStartY;
			appearX = oldAppearX
					+ (((newX - oldAppearX) / ballR) * ballR * (changePer + 1)) / 8
					+ screenStartX;
			changePer++;
		} else {
			if ((newY / rowGap) % 2 != 0) {
				appearX = screenStartX + ballR / 2 + (newX / ballR) * ballR;
			} else {
				appearX = screenStartX + (newX / ballR) * ballR;
			}
			changePer = 0;
		}
	}

	private void setWeaponBall() {
		weaponBallX = Math.abs(ran.nextInt() % canUseWidth);
		weaponBallY = Math.abs(ran.nextInt() % canUseHeight);
	}

	private void setWeaponBall1() {
		weaponBallX1 = Math.abs(ran.nextInt() % canUseWidth);
		weaponBallY1 = Math.abs(ran.nextInt() % canUseHeight);
	}

	private void setWeapon() {
		// Converts the raw target into a grid cell, overwriting weaponBallX with the snapped
		// screen x, and stores a random value 1..8 there.
		weaponBallR = weaponBallY / rowGap;
		if (weaponBallR % 2 != 0) {
			weaponBallX = screenStartX + ballR / 2 + (weaponBallX / ballR)
					* ballR;
			weaponBallC = (weaponBallX - screenStartX - ballR / 2) / ballR;
		} else {
			weaponBallX = screenStartX + (weaponBallX / ballR) * ballR;
			weaponBallC = (weaponBallX - screenStartX) / ballR;
		}
		GameSound.light();
		appearBall[weaponBallR][weaponBallC] = Math.abs(ran.nextInt() % 8) + 1;
	}

	private void setWeapon1() {
		weaponBallR1 = weaponBallY1 / rowGap;
		if (weaponBallR1 % 2 != 0) {
			weaponBallX1 = screenStartX + ballR / 2 + (weaponBallX1 / ballR)
					* ballR;
			weaponBallC1 = (weaponBallX1 - screenStartX - ballR / 2) / ballR;
		} else {
			weaponBallX1 = screenStartX + (weaponBallX1 / ballR) * ballR;
			weaponBallC1 = (weaponBallX1 - screenStartX) / ballR;
		}
		appearBall[weaponBallR1][weaponBallC1] = Math.abs(ran.nextInt() % 8) + 1;
	}
	
	/**
	 * Restores life, the grid and the fall state only; times, positions and weapon targets carry
	 * over.
	 */
	public void init(int[][] appearBall){
		life = 24;
		this.appearBall=appearBall;
		outScreen=10;
		bossIsAlive = true;
	}
	private void setOneColor() {
		// k is 1..8; every cell above 0 takes k, and other cells are unchanged.
		int k = Math.abs(ran.nextInt() % 8) + 1;
		for (int i=0; i< appearBall.length;i++) {
			for (int j = 0; j < appearBall[i].length; j++) {
				if (appearBall[i][j]>0) {
					appearBall[i][j] = k;
				}
			}
		}
	}
}
