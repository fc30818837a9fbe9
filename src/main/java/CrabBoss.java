/*
 * Runs a crab boss over the ball board. Each draw() advances a 90-step cycle: the crab paces
 * between x 30 and 90, picks a row and a run of four cells at step 50, flashes them, throws a
 * weapon at them over steps 80-89, and at step 90 writes random values 1-8 into those cells of the
 * shared appearBall grid. hitAction() takes one of 24 life per hit on a 48 px box; at 0, draw()
 * plays a ten-step fall, after which isLive() turns false and recolors every filled cell one
 * color.
 */
import com.aldazo.mid.MyGraphic;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class CrabBoss extends Boss {
    /**
     * Index into imgWeapon, cycled during the windup and reused for the thrown sprite.
     */
    int weaponFrame = 0;
    Image[] imgWeapon, imgHurt, imgThrow;
    Image crabHitted1, crabHitted2;
    /**
     * Top-left corner of the board area; cell and target coordinates are offsets from it.
     */
    int screenStartX, screenStartY;
    int canUseWidth, canUseHeight;
    /**
     * Horizontal cell pitch; odd rows are shifted right by ballR/2.
     */
    int ballR;
    Image[] img;
    Image flashImg;
    int times;
    int appearX, appearY;
    /**
     * Starts at 24; at 10 or below the crab uses hurt frames and drops its leg, and the life bar
     * is life*3 px wide.
     */
    int life;
    Random ran = new Random();
    int hitBoxX, hitBoxY;
    /**
     * Board grid shared with the caller; setBossWeapon() and setOneColor() write into it directly,
     * so their changes appear on the caller's board.
     */
    int[][] appearBall;
    /**
     * Inset applied to each tested corner in hitAction().
     */
    int changePoint;
    int bossD;
    boolean isMoveLeft = true;
    /**
     * Row and first column of the four-cell target chosen by setFlashPos().
     */
    int changeArrayH;
    int changeArrayC;
    int rowGap;
    boolean hit;

    /**
     * Counts down the ten draws of the fall animation; isLive() reports the boss alive until it
     * reaches 0.
     */
    int outScreen = 10;
    boolean bossIsAlive = true;
    /**
     * Counts down the ten draws of the falling leg once life is 10 or less.
     */
    int breakLeg = 10;
    Image crabLeg;

    public CrabBoss(int[][] appearBall, int screenStartX, int screenStartY,
                    int canUseWidth, int canUseHeight, int ballR) {
        try {
            img = new Image[4];
            imgWeapon = new Image[3];
            imgThrow = new Image[4];
            imgWeapon[0] = Image.createImage("/img/el0.png");
            imgWeapon[1] = Image.createImage("/img/el1.png");
            imgWeapon[2] = Image.createImage("/img/el2.png");
            img[0] = Image.createImage("/img/crab.png");
            img[1] = Image.createImage("/img/crab1.png");
            img[2] = Image.createImage("/img/crab2.png");
            img[3] = Image.createImage("/img/crab3.png");
            flashImg = Image.createImage("/img/ball0.png");
            imgThrow[0] = Image.createImage("/img/crabthrow1.png");
            imgThrow[1] = Image.createImage("/img/crabthrow2.png");
            imgThrow[2] = Image.createImage("/img/crabthrow3.png");
            imgThrow[3] = Image.createImage("/img/crabthrow4.png");

            imgHurt = new Image[3];
            imgHurt[0] = Image.createImage("/img/crab01.png");
            imgHurt[1] = Image.createImage("/img/crab02.png");
            imgHurt[2] = Image.createImage("/img/crab03.png");
            crabHitted1 = Image.createImage("/img/crabhitted1.png");
            crabHitted2 = Image.createImage("/img/crabhitted2.png");
            crabLeg = Image.createImage("/img/crableg.png");

            this.appearBall = appearBall;
            this.screenStartX = screenStartX;
            this.screenStartY = screenStartY;
            this.canUseWidth = canUseWidth;
            this.canUseHeight = canUseHeight;
            setAppearPos();
            this.ballR = ballR;
            bossD = 48;
            times = 0;
            changePoint = 2;
            life = 24;
            // Shifting the product right by 14 scales the cos14 result back down; rowGap serves as
            // the vertical distance between board rows.
            rowGap = ballR * orion.mid.Math.cos14(30) >> 14;
            // The hit box sits 3 px right of and 3 px above the crab position, and is recomputed
            // whenever appearX changes.
            setHitBox(appearX, appearY);
            changeArrayH = 0;
            changeArrayC = 0;
        } catch (Exception e) {
        }
    }

    private void setAppearPos() {
        appearX = screenStartX + canUseWidth / 3;
        appearY = screenStartY + 5;
    }

    private void setHitBox(int x, int y) {
        hitBoxX = x + 3;
        hitBoxY = y - 3;
    }

    public void draw(MyGraphic graphic) {
        // bossIsAlive stays true while the boss has life; once it is false, only init() sets it
        // back.
        if (life <= 0) bossIsAlive = false;
        // Once dead, each draw renders only the fall and returns early, so movement, attacks and
        // the life bar stop. y runs from appearY toward 240 as outScreen counts down; e.g. appearY
        // 40 and outScreen 5 give 40 + 200*5/10 = 140. The first fall frame has outScreen 10, so
        // 10%4 = 2 picks the 180-degree image.
        if (!bossIsAlive) {
            // tumble off the bottom of the screen, rotating each frame
            if (outScreen % 4 == 0)
                graphic.drawImage(crabHitted2, appearX,
                                  appearY +
                                  (240 - appearY) * (10 - outScreen) / 10,
                                  Graphics.TOP | Graphics.LEFT);
            if (outScreen % 4 == 1)
                graphic.drawImage(crabHitted2, appearX,
                                  appearY +
                                  (240 - appearY) * (10 - outScreen) / 10,
                                  Graphics.TOP | Graphics.LEFT,
                                  90);
            if (outScreen % 4 == 2)
                graphic.drawImage(crabHitted2, appearX,
                                  appearY +
                                  (240 - appearY) * (10 - outScreen) / 10,
                                  Graphics.TOP | Graphics.LEFT,
                                  180);
            if (outScreen % 4 == 3)
                graphic.drawImage(crabHitted2, appearX,
                                  appearY +
                                  (240 - appearY) * (10 - outScreen) / 10,
                                  Graphics.TOP | Graphics.LEFT,
                                  270);
            GameSound.fall();
            // Only this decrement moves the fall along, and isLive() waits for it to reach 0.
            outScreen--;
            return;
        }
        // times counts draws in the attack cycle; at 90 the board cells are written and it
        // restarts at 0, so a cycle runs 0..89.
        times++;
        if (times == 90) {
            setBossWeapon();
            times = 0;
        }
        // Moves 1 px every second draw and bounces between 30 and 90: e.g. at appearX 30 moving
        // left, the first test fails and clears isMoveLeft, then the second test steps to 31.
        if (times % 2 == 0) {
            if (appearX > 30 && isMoveLeft) {
                appearX--;
            } else {
                isMoveLeft = false;
            }
            if (appearX < 90 && !isMoveLeft) {
                appearX++;
            }
            else {
                isMoveLeft = true;
            }
            setHitBox(appearX, appearY);
        }

        // The target is chosen 40 draws before setBossWeapon() changes it at 90, leaving time for
        // the flashes below.
        if (times == 50) {
            setFlashPos();

        }

        // weaponFrame goes 1, 2, then 0, and the draw on the reset is skipped.
        if (times > 50 && times < 80) {
            weaponFrame++;
            if (weaponFrame == 3) {
                weaponFrame = 0;
            } else {
                graphic.drawImage(imgWeapon[weaponFrame], appearX + 20, appearY,
                                  Graphics.TOP | Graphics.LEFT);
            }
        }

        // Flashes appear on draws 52, 56, ..., 88 over the same cells setBossWeapon() fills;
        // columns that would pass index 6 use column i instead, e.g. changeArrayC 5 gives columns
        // 5, 6, 2, 3.
        if (times > 50 && times % 4 == 0) {
            for (int i = 0; i < 4; i++) {

                if (changeArrayC + i < 7) {
                    graphic.drawImage(flashImg,
                                      (changeArrayC + i) * ballR +
                                      ballR / 2 * (changeArrayH % 2) + screenStartX,
                                      changeArrayH * (ballR * orion.mid.Math.cos14(30) >>
                            14) + screenStartY, Graphics.LEFT | Graphics.TOP);
                } else {
                    graphic.drawImage(flashImg,
                                      i * ballR +
                                      ballR / 2 * (changeArrayH % 2) + screenStartX,
                                      changeArrayH * (ballR * orion.mid.Math.cos14(30) >>
                            14) + screenStartY, Graphics.LEFT | Graphics.TOP);
                }
            }
        }
        // Over draws 80-89 the weapon slides from (appearX+20, appearY) toward x changeArrayC*16 +
        // screenStartX in the target row, covering (times-80)/10 of the way, e.g. half at times
        // 85; changeArrayC 7 aims at column offset 0.
        if (times >= 80) {
            if (changeArrayC != 7) {
                graphic.drawImage(imgWeapon[weaponFrame],
                                  appearX + 20 +
                                  (changeArrayC * 16 + screenStartX - appearX -
                                   20) * (times - 80) / 10,
                                  appearY +
                                  (changeArrayH * rowGap + screenStartY -
                                   appearY) * (times - 80) / 10,
                                  Graphics.TOP | Graphics.LEFT);
            } else {
                graphic.drawImage(imgWeapon[weaponFrame],
                                  appearX + 20 +
                                  (screenStartX - appearX - 20) * (times - 80) /
                                  10,
                                  appearY +
                                  (changeArrayH * rowGap + screenStartY -
                                   appearY) * (times - 80) / 10,
                                  Graphics.TOP | Graphics.LEFT);
            }

        }

        // hit is set by hitAction() and cleared after every draw, so each hit shows one hurt frame
        // and one hit sound.
        if (!hit) {
            // During draws 76-83 the body frames give way to the throw frames imgThrow, which drop
            // 0, 10, 25 and 40 px.
            if (times < 76 || times >= 84) {
                // Above 10 life, the four body frames last 2 draws each; at 10 or below, the three
                // hurt frames last 4, 2 and 2 draws.
                if (life > 10) {
                    if (times % 8 >= 0 && times % 8 < 2)
                        graphic.drawImage(img[0], appearX, appearY,
                                          Graphics.TOP | Graphics.LEFT);
                    if (times % 8 >= 2 && times % 8 < 4)
                        graphic.drawImage(img[1], appearX, appearY,
                                          Graphics.TOP | Graphics.LEFT);
                    if (times % 8 >= 4 && times % 8 < 6)
                        graphic.drawImage(img[2], appearX, appearY,
                                          Graphics.TOP | Graphics.LEFT);
                    if (times % 8 >= 6)
                        graphic.drawImage(img[3], appearX, appearY,
                                          Graphics.TOP | Graphics.LEFT);
                } else {
                    if (times % 8 >= 0 && times % 8 < 4)
                        graphic.drawImage(imgHurt[0], appearX, appearY,
                                          Graphics.TOP | Graphics.LEFT);
                    if (times % 8 >= 4 && times % 8 < 6)
                        graphic.drawImage(imgHurt[1], appearX, appearY,
                                          Graphics.TOP | Graphics.LEFT);
                    if (times % 8 >= 6)
                        graphic.drawImage(imgHurt[2], appearX, appearY,
                                          Graphics.TOP | Graphics.LEFT);
                }
            }
            if (times >= 76) {
                if (times < 78) {
                    graphic.drawImage(imgThrow[0], appearX, appearY,
                                      Graphics.TOP | Graphics.LEFT);
                }
                if (times >= 78 && times < 80) {
                    graphic.drawImage(imgThrow[1], appearX, appearY + 10,
                                      Graphics.TOP | Graphics.LEFT);
                }
                if (times >= 80 && times < 82) {
                    graphic.drawImage(imgThrow[2], appearX, appearY + 25,
                                      Graphics.TOP | Graphics.LEFT);
                }
                if (times >= 82 && times < 84) {
                    graphic.drawImage(imgThrow[3], appearX, appearY + 40,
                                      Graphics.TOP | Graphics.LEFT);
                }

            }
        } else {
            GameSound.hit();
            if (life > 10) {
                graphic.drawImage(crabHitted1, appearX, appearY,
                                  Graphics.TOP | Graphics.LEFT);
            } else
                graphic.drawImage(crabHitted2, appearX, appearY,
                                  Graphics.TOP | Graphics.LEFT);
        }
        hit = false;

        // life bar
        graphic.setColor(0x30 | ((life * 3 + 165) << 8) |
                         ((255 - life * 3) << 16));
        graphic.fillRect(screenStartX + 2, screenStartY + 1, life * 3, 5);

        // The leg falls from appearY toward 240 over ten draws, using the same interpolation as
        // the body's fall.
        if (life <= 10 && breakLeg != 0) {
            graphic.drawImage(crabLeg, appearX + 40,
                              appearY + (240 - appearY) * (10 - breakLeg) / 10,
                              Graphics.TOP | Graphics.LEFT);
            breakLeg--;
        }
    }

    /**
     * Tests the top-left, bottom-right, top-right and bottom-left corners of the shot rectangle,
     * each inset by changePoint, against the open 48 px hit box. The first corner inside costs one
     * life and returns true. E.g. with hitBoxX 50, x 45 and width 16, the left corner at 47 misses
     * and the right corner at 59 hits.
     */
    public boolean hitAction(int x, int y, int width,
                             int height, int type) {
        hit = true;
        if (x + changePoint > hitBoxX &&
            x + changePoint < hitBoxX + bossD &&
            y + changePoint > hitBoxY &&
            y + changePoint < hitBoxY + bossD) {
            life--;
            return true;
        }
        if (x + width - changePoint > hitBoxX &&
            x + width - changePoint < hitBoxX + bossD &&
            y + height - changePoint > hitBoxY &&
            y + height - changePoint < hitBoxY + bossD) {
            life--;
            return true;
        }
        if (x + width - changePoint > hitBoxX &&
            x + width - changePoint < hitBoxX + bossD &&
            y + changePoint > hitBoxY &&
            y + changePoint < hitBoxY + bossD) {
            life--;
            return true;
        }
        if (x + changePoint > hitBoxX &&
            x + changePoint < hitBoxX + bossD &&
            y + height - changePoint > hitBoxY &&
            y + height - changePoint < hitBoxY + bossD) {
            life--;
            return true;
        }
        hit = false;
        return false;
    }

    /**
     * The call that returns false also recolors the board, and every later call recolors it again.
     */
    public boolean isLive() {
        if (outScreen > 0)return true;
        setOneColor();
        return false;
    }

    /**
     * Math.abs(nextInt() % 8) lies in 0..7, so each of the four target cells gets a value from 1
     * to 8.
     */
    private void setBossWeapon() {
        try {
            for (int i = 0; i < 4; i++) {
                if (changeArrayC + i < 7)
                    appearBall[changeArrayH][changeArrayC + i] =
                            Math.abs(ran.nextInt() % 8) + 1;
                else
                    appearBall[changeArrayH][i] =
                            Math.abs(ran.nextInt() % 8) + 1;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        GameSound.light();
    }

    /**
     * Draws rows until one is above 2, so the row lies in 3..rowGap-4; the column lies in 0..7,
     * where 7 selects the column-from-zero branch in draw().
     */
    private void setFlashPos() {
        boolean gotCorrect = true;
        while (gotCorrect) {
            changeArrayH = Math.abs(ran.nextInt() % (rowGap - 3));
            if (changeArrayH > 2)gotCorrect = false;
        }
        changeArrayC = Math.abs(ran.nextInt() % 8);
    }

    /**
     * Resets life, the leg and the fall state for a new board; times, position and weaponFrame
     * carry over.
     */
    public void init(int[][] appearBall) {
        life = 24;
        this.appearBall = appearBall;
        breakLeg = 10;
        outScreen = 10;
        bossIsAlive = true;
    }

    private void setOneColor() {
        // One random value from 1 to 8 goes into every cell above 0; empty cells stay unchanged.
        int color = Math.abs(ran.nextInt() % 8) + 1;

        for (int row = 0; row < appearBall.length; row++)
            for (int col = 0; col < appearBall[row].length; col++) {
                if (appearBall[row][col] > 0)appearBall[row][col] = color;
            }
    }

}
