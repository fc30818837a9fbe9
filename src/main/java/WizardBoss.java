/*
 * Drives a wizard boss that acts on a shared grid of ball values. Each draw call advances one
 * frame. printCount runs a 40-frame cycle with two phases: a charge phase, where the wizard bobs
 * and up to eight balls gather round it, and a move phase, where the balls fly to one of two rows
 * and the wizard glides to a new grid-snapped spot. setWeapon, setSuperWeapon and setOneColor
 * rewrite the appearBall grid in place. hitAction costs life and starts a ten-frame hurt
 * animation; at zero life draw plays a ten-frame fall, after which isLive turns false and
 * recolours the grid.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.aldazo.mid.MyGraphic;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class WizardBoss extends Boss {

    /**
     * Vertical distance between grid rows in pixels. setBossPos divides by it and setWeapon takes
     * a random value modulo it, so it must be positive.
     */
    int rowGap;
    /**
     * The caller's grid of ball values, held by reference, so every write here changes the
     * caller's array.
     */
    int[][] appearBall;
    /**
     * Eight x,y spots, one per orbiting ball. Ball i is drawn with Img.imgBall[i + 1] and flies to
     * x = screenStartX + 16 * i.
     */
    int[][] weapon;
    int printWeaponOne = 0;
    int canUseWidth;
    int canUseHeight;
    int screenStartX;
    int screenStartY;
    /**
     * Side of the square hit box, 40 pixels, measured from hitBoxX, hitBoxY.
     */
    int bossD;
    /**
     * Inset, in pixels, applied to each corner of an incoming rectangle before it is tested
     * against the hit box.
     */
    int changePoint;
    int appearX;
    int appearY;
    Image wizard;
    Image wizardBall[];
    Image broom;
    Image wizardWeapon;
    Image wizardHitted;
    /**
     * Hit points, 24 at the start. Each successful hitAction removes one, and the health bar is
     * life * 3 pixels wide.
     */
    int life;
    Random ran;
    boolean hit;
    boolean bossIsAlive;// 初始为活着 true
    /**
     * Fall countdown from 10. draw lowers it once per frame after death, and isLive turns false
     * when it reaches 0.
     */
    int outScreen;
    int ballR;
    /**
     * Frame counter of the cycle: 0 to 30 is the charge phase and 31 to 39 is the move phase. When
     * it reaches 40 it is set back to 0.
     */
    int printCount;
    /**
     * Hurt countdown from 10. It drops once per frame while hit is true, and hit is cleared when
     * it reaches 0.
     */
    int lossWeapon;
    /**
     * Start of the current glide, copied from appearX/Y when the cycle restarts. newAppearX/Y hold
     * the target relative to screenStartX/Y.
     */
    int oldAppearX;
    int oldAppearY;
    int newAppearX;
    int newAppearY;
    /**
     * Glide step from 0 to 8: values below 8 interpolate, and 8 snaps to the grid.
     */
    int changePer;
    boolean isOneRow;
    /**
     * 0 sends the balls toward screenStartY + 6 and marks row 0; 1 sends them toward screenStartY
     * + 84 and marks row 6.
     */
    int oneOrThreeRow;
    int hitBoxX;
    int hitBoxY;
    boolean isturn;
    /**
     * Counts cycles so that setWeapon runs on every third one: 0, then 1, then 2, then setWeapon
     * and back to 0.
     */
    int superWeapon;

    /**
     * Until the first cycle ends, the position, target and orbit spots are all 0. The first glide
     * therefore goes from the origin to the cell at screenStartX, screenStartY.
     */
    public WizardBoss(int[][] appearBall, int screenStartX, int screenStartY,
            int canUseWidth, int canUseHeight, int ballR) {
        ran = new Random();
        newAppearX = 0;
        newAppearY = 0;
        oldAppearX = 0;
        oldAppearY = 0;
        printCount = 0;
        oneOrThreeRow = 0;
        lossWeapon = 10;
        changePer = 0;
        outScreen = 10;
        bossIsAlive = true;
        superWeapon = 0;
        isturn = false;
        try {
            broom = Image.createImage("/img/broom3.png");
            wizard = Image.createImage("/img/wizard.png");
            wizardWeapon = Image.createImage("/img/wizardweapon.png");
            wizardHitted = Image.createImage("/img/wizardhitted.png");
            wizardBall = new Image[3];

            wizardBall[0] = Image.createImage("/img/wizardball.png");
            wizardBall[1] = Image.createImage("/img/wizardball1.png");
            wizardBall[2] = Image.createImage("/img/wizardball2.png");
            this.appearBall = appearBall;
            this.screenStartX = screenStartX;
            this.screenStartY = screenStartY;
            this.canUseWidth = canUseWidth;
            this.canUseHeight = canUseHeight;
            this.ballR = ballR;
            bossD = 40;
            printCount = 0;
            changePoint = 2;
            life = 24;
            // The product cos14(30) * ballR is shifted right by 14 bits, which divides it by
            // 16384.
            rowGap = orion.mid.Math.cos14(30) * ballR >> 14;
            weapon = new int[8][2];
        } catch (Exception e) {
        }
    }

    private void setAppearPos() {// 随机出现新地点
        // Taking % before abs keeps the result in 0..canUseWidth-1, and both sizes must be
        // positive. The position is relative to screenStartX/Y, which setBossPos adds.
        newAppearX = Math.abs(ran.nextInt() % canUseWidth);
        newAppearY = Math.abs(ran.nextInt() % canUseHeight);
    }

    private void setHitBox(int X, int Y) {
        hitBoxX = X;
        hitBoxY = Y;
    }

    /**
     * Advances the boss by one frame and paints it. Every counter moves once per call, so it is
     * meant to be called once per frame.
     */
    public void draw(MyGraphic gra) {
        // Once life reaches 0 the death branch runs, and only init sets bossIsAlive back.
        if (life <= 0) {
            bossIsAlive = false;
        }
        // Fall animation: the weapon image drops from appearY toward y = 240 and the broom flies
        // toward (-60, -60), each covering (10 - outScreen) tenths of the way. For example,
        // appearY 100 with outScreen 6 gives 100 + 140 * 4 / 10 = 156. outScreen % 4 selects the
        // extra argument (none, 90, 180 or 270), so it changes every frame.
        if (bossIsAlive == false) {
            if (outScreen % 4 == 0) {
                gra.drawImage(wizardWeapon, appearX, appearY + (240 - appearY)
                        * (10 - outScreen)
                        / 10, Graphics.LEFT
                        | Graphics.TOP);
                gra.drawImage(broom, appearX
                        + (-60 - appearX)
                        * (10 - outScreen)
                        / 10, appearY
                        + (-60 - appearY)
                        * (10 - outScreen)
                        / 10, Graphics.LEFT
                        | Graphics.TOP);
            }
            if (outScreen % 4 == 1) {
                gra.drawImage(wizardWeapon, appearX, appearY + (240 - appearY)
                        * (10 - outScreen)
                        / 10, Graphics.LEFT
                        | Graphics.TOP, 90);
                gra.drawImage(broom, appearX
                        + (-60 - appearX)
                        * (10 - outScreen)
                        / 10, appearY
                        + (-60 - appearY)
                        * (10 - outScreen)
                        / 10, Graphics.LEFT
                        | Graphics.TOP, 90);
            }
            if (outScreen % 4 == 2) {
                gra.drawImage(wizardWeapon, appearX, appearY + (240 - appearY)
                        * (10 - outScreen)
                        / 10, Graphics.LEFT
                        | Graphics.TOP, 180);
                gra.drawImage(broom, appearX
                        + (-60 - appearX)
                        * (10 - outScreen)
                        / 10, appearY
                        + (-60 - appearY)
                        * (10 - outScreen)
                        / 10, Graphics.LEFT
                        | Graphics.TOP, 180);
            }
            if (outScreen % 4 == 3) {
                gra.drawImage(wizardWeapon, appearX, appearY + (240 - appearY)
                        * (10 - outScreen)
                        / 10, Graphics.LEFT
                        | Graphics.TOP, 270);
                gra.drawImage(broom, appearX
                        + (-60 - appearX)
                        * (10 - outScreen)
                        / 10, appearY
                        + (-60 - appearY)
                        * (10 - outScreen)
                        / 10, Graphics.LEFT
                        | Graphics.TOP, 270);
            }
            // GameSound.fall is called on every frame of the fall, not just once.
            GameSound.fall();
            outScreen--;
        } else {
            printCount++;
            // End of the cycle: the spot just reached becomes the start of the next glide, a new
            // target is drawn, and the orbit is rebuilt around the spot. Because printCount goes
            // back to 0, the charge branch below also runs in this same frame.
            if (printCount == 40) {
                // Taking % before abs gives 0 or 1.
                oneOrThreeRow = Math.abs(ran.nextInt() % 2);
                oldAppearX = appearX;
                oldAppearY = appearY;
                setAppearPos();
                if (superWeapon == 2) {
                    setWeapon();
                    superWeapon = 0;
                } else {
                    superWeapon++;
                }
                setWizardWeaponPos();
                setHitBox(appearX - 3, appearY - 3);
                printCount = 0;
            }
            // Move phase, frames 31 to 39: the wizard glides, and each ball covers (printCount -
            // 30) ninths of the way from its orbit spot to its target, arriving at frame 39. At
            // frame 33, for instance, each ball has covered 3/9 of the distance.
            if (printCount > 30) {
                setBossPos(newAppearX, newAppearY);
                setHitBox(appearX - 3, appearY - 3);
                if (oneOrThreeRow == 0) {
                    isOneRow = true;
                    for (int i = 0; i < 8; i++) {
                        gra.drawImage(Img.imgBall[i + 1], weapon[i][0]
                                + (screenStartX + 16 * i - weapon[i][0])
                                * (printCount - 30) / 9, weapon[i][1]
                                + (screenStartY + 6 - weapon[i][1])
                                * (printCount - 30) / 9, Graphics.LEFT
                                | Graphics.TOP);
                    }
                } else {
                    isOneRow = false;
                    for (int i = 0; i < 8; i++) {
                        gra.drawImage(Img.imgBall[i + 1], weapon[i][0]
                                + (screenStartX + 16 * i - weapon[i][0])
                                * (printCount - 30) / 9, weapon[i][1]
                                + (screenStartY + 84 - weapon[i][1])
                                * (printCount - 30) / 9, Graphics.LEFT
                                | Graphics.TOP);
                    }
                }
                if (hit == false) {
                    // isturn is true when the last move went right. The other direction draws the
                    // images with DirectGraphics.FLIP_HORIZONTAL passed.
                    if (isturn == true) {
                        gra.drawImage(wizardWeapon, appearX - 3, appearY - 3, Graphics.LEFT
                            | Graphics.TOP);
                        // The broom first appears at frame 32 and switches every two frames among
                        // four anchor and argument combinations; at frame 31 no broom is drawn. In
                        // this branch it sits 18 pixels further right than in the flipped branch.
                        if (printCount >= 32 && printCount < 34) {
                            gra.drawImage(broom, appearX + 18, appearY + 36,
                                    Graphics.LEFT | Graphics.TOP);
                        }
                        if (printCount >= 34 && printCount < 36) {
                            gra.drawImage(broom, appearX + 18, appearY + 36,
                                    Graphics.LEFT | Graphics.BOTTOM,
                                    90);
                        }
                        if (printCount >= 36 && printCount < 38) {
                            gra.drawImage(broom, appearX + 18, appearY + 36,
                                    Graphics.RIGHT | Graphics.BOTTOM,
                                    180);
                        }
                        if (printCount >= 38) {
                            gra.drawImage(broom, appearX + 18, appearY + 36,
                                    Graphics.RIGHT | Graphics.TOP,
                                    270);
                        }
                    } 
                    else {
                        gra.drawImage(wizardWeapon, appearX - 3, appearY - 3, Graphics.LEFT
                            | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
                        if (printCount >= 32 && printCount < 34) {
                            gra.drawImage(broom, appearX, appearY + 36,
                                    Graphics.LEFT | Graphics.TOP);
                        }
                        if (printCount >= 34 && printCount < 36) {
                            gra.drawImage(broom, appearX, appearY + 36,
                                    Graphics.LEFT | Graphics.BOTTOM,
                                    90);
                        }
                        if (printCount >= 36 && printCount < 38) {
                            gra.drawImage(broom, appearX, appearY + 36,
                                    Graphics.RIGHT | Graphics.BOTTOM,
                                    180);
                        }
                        if (printCount >= 38) {
                            gra.drawImage(broom, appearX, appearY + 36,
                                    Graphics.RIGHT | Graphics.TOP,
                                    270);
                        }
                    }
                } else {
                    // While hit, the hurt image replaces the wizard and the broom flies toward
                    // (-60, -60) by (10 - lossWeapon) tenths. outScreen stays at 10 while alive,
                    // and 10 % 4 is 2, so of the four branches only the 180 one draws.
                    gra.drawImage(wizardHitted, appearX - 3, appearY - 3, Graphics.LEFT
                        | Graphics.TOP);
                    if (outScreen % 4 == 0) {
                        gra.drawImage(broom, appearX
                            + (-60 - appearX)
                            * (10 - lossWeapon)
                            / 10, appearY
                            + (-60 - appearY)
                            * (10 - lossWeapon)
                            / 10, Graphics.LEFT
                            | Graphics.TOP);
                    }
                    if (outScreen % 4 == 1) {
                        gra.drawImage(broom, appearX
                            + (-60 - appearX)
                            * (10 - lossWeapon)
                            / 10, appearY
                            + (-60 - appearY)
                            * (10 - lossWeapon)
                            / 10, Graphics.LEFT
                            | Graphics.TOP, 90);
                    }
                    if (outScreen % 4 == 2) {
                        gra.drawImage(broom, appearX
                            + (-60 - appearX)
                            * (10 - lossWeapon)
                            / 10, appearY
                            + (-60 - appearY)
                            * (10 - lossWeapon)
                            / 10, Graphics.LEFT
                            | Graphics.TOP, 180);
                    }
                    if (outScreen % 4 == 3) {
                        gra.drawImage(broom, appearX
                            + (-60 - appearX)
                            * (10 - lossWeapon)
                            / 10, appearY
                            + (-60 - appearY)
                            * (10 - lossWeapon)
                            / 10, Graphics.LEFT
                            | Graphics.TOP, 270);
                    }
                    // The move and charge branches never both run in one frame, so lossWeapon
                    // drops by exactly one per frame.
                    lossWeapon--;
                }
            }
            // Charge phase: ball i is drawn once printCount / 4 reaches i, so one ball shows at
            // frames 0 to 3 and all eight show from frame 28. Each ball picks one of the three
            // wizardBall images at random every frame.
            if (printCount <= 30) {
                for (int i = 0; i <= printCount / 4; i++) {
                    int j = Math.abs(ran.nextInt() % 3);
                    gra.drawImage(wizardBall[j], weapon[i][0], weapon[i][1],
                            Graphics.LEFT | Graphics.TOP);
                }
                if (hit == false) {
                    if (isturn == true) {
                        // The wizard bobs around (appearX - 3, appearY - 3): down-right to (7, 7),
                        // up-right from (8, 8) to (15, 1), down-left from (15, 0) to (9, 6), then
                        // up-left from (8, 8) to (1, 1). printCount 10, for example, gives (+10,
                        // +6). The hit box follows each offset.
                        if (printCount < 8) {
                            gra.drawImage(wizard, appearX - 3 + printCount,
                                appearY - 3 + printCount, Graphics.LEFT
                                    | Graphics.TOP);
                            setHitBox(appearX - 3 + printCount, appearY - 3
                                + printCount);
                        }
                        if (printCount >= 8 && printCount < 16) {
                            gra.drawImage(wizard, appearX - 3 + printCount,
                                appearY - 3 + 16 - printCount, Graphics.LEFT
                                    | Graphics.TOP);
                            setHitBox(appearX - 3 + printCount, appearY - 3
                                + 16 - printCount);
                        }
                        if (printCount >= 16 && printCount < 23) {
                            gra.drawImage(wizard, appearX - 3 + 23 - printCount
                                + 8, appearY - 3 + printCount - 16,
                                Graphics.LEFT | Graphics.TOP);
                            setHitBox(appearX - 3 + 23 - printCount + 8,
                                appearY - 3 + printCount - 16);
                        }
                        if (printCount >= 23 && printCount < 31) {
                            gra.drawImage(wizard, appearX - 3 + 31 - printCount,
                                appearY - 3 + 31 - printCount, Graphics.LEFT
                                    | Graphics.TOP);
                            setHitBox(appearX - 3 + 31 - printCount,
                                appearY - 3 + 31 - printCount);
                        }
                    } 
                    else{
                        // Same path as the branch above, drawn with the horizontal flip.
                        if (printCount < 8) {
                            gra.drawImage(wizard, appearX - 3 + printCount,
                                appearY - 3 + printCount, Graphics.LEFT
                                    | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
                            setHitBox(appearX - 3 + printCount, appearY - 3
                                + printCount);
                        }
                        if (printCount >= 8 && printCount < 16) {
                            gra.drawImage(wizard, appearX - 3 + printCount,
                                appearY - 3 + 16 - printCount, Graphics.LEFT
                                    | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
                            setHitBox(appearX - 3 + printCount, appearY - 3
                                + 16 - printCount);
                        }
                        if (printCount >= 16 && printCount < 23) {
                            gra.drawImage(wizard, appearX - 3 + 23 - printCount
                                + 8, appearY - 3 + printCount - 16,
                                Graphics.LEFT | Graphics.TOP,
                                DirectGraphics.FLIP_HORIZONTAL);
                            setHitBox(appearX - 3 + 23 - printCount + 8,
                                appearY - 3 + printCount - 16);
                        }
                        if (printCount >= 23 && printCount < 31) {
                            gra.drawImage(wizard, appearX - 3 + 31 - printCount,
                                appearY - 3 + 31 - printCount, Graphics.LEFT
                                    | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
                            setHitBox(appearX - 3 + 31 - printCount,
                                appearY - 3 + 31 - printCount);
                        }
                    }
                } 
                else {
                    // Same hurt animation as in the move phase, sharing the same lossWeapon
                    // countdown.
                    gra.drawImage(wizardHitted, appearX - 3, appearY - 3, Graphics.LEFT
                            | Graphics.TOP);
                    if (outScreen % 4 == 0) {
                        gra.drawImage(broom, appearX
                                + (-60 - appearX)
                                * (10 - lossWeapon)
                                / 10, appearY
                                + (-60 - appearY)
                                * (10 - lossWeapon)
                                / 10, Graphics.LEFT
                                | Graphics.TOP);
                    }
                    if (outScreen % 4 == 1) {
                        gra.drawImage(broom, appearX
                                + (-60 - appearX)
                                * (10 - lossWeapon)
                                / 10, appearY
                                + (-60 - appearY)
                                * (10 - lossWeapon)
                                / 10, Graphics.LEFT
                                | Graphics.TOP, 90);
                    }
                    if (outScreen % 4 == 2) {
                        gra.drawImage(broom, appearX
                                + (-60 - appearX)
                                * (10 - lossWeapon)
                                / 10, appearY
                                + (-60 - appearY)
                                * (10 - lossWeapon)
                                / 10, Graphics.LEFT
                                | Graphics.TOP, 180);
                    }
                    if (outScreen % 4 == 3) {
                        gra.drawImage(broom, appearX
                                + (-60 - appearX)
                                * (10 - lossWeapon)
                                / 10, appearY
                                + (-60 - appearY)
                                * (10 - lossWeapon)
                                / 10, Graphics.LEFT
                                | Graphics.TOP, 270);
                    }
                    lossWeapon--;
                }
            }
            // After ten hurt frames the hit sound plays and the countdown is reset for the next
            // hit.
            if (lossWeapon == 0) {
                GameSound.hit();
                hit = false;
                lossWeapon = 10;
            }
            // Java applies + and - before << and << before |, so the colour has red 0xff - life *
            // 3, green life * 3 + 0xa5 and blue 0x30. At life 24 that is red 183, green 237; at
            // life 1, red 252, green 168.
            gra.setColor(0x30 | 0xff - life * 3 << 16 | 0x00 + life * 3 + 0xa5 << 8);
            // The bar is three pixels per hit point, 72 pixels wide at full life.
            gra.fillRect(screenStartX + 2, screenStartY + 1, life * 3, 5);
        }
    }

    /**
     * Tests the four corners of the incoming rectangle, each moved changePoint pixels inward,
     * against the open square from hitBoxX to hitBoxX + bossD. The first corner strictly inside
     * costs one life and returns true. Example: hit box at (100, 100) and a 10 by 10 rectangle at
     * (95, 95): point (97, 97) fails, (103, 103) passes. hit is set first and cleared only when
     * all four miss, so a true result starts draw's hurt animation.
     */
    public boolean hitAction(int xTopLeft, int yTopLeft, int width, int height,
            int type) {
        hit = true;
        if (xTopLeft + changePoint > hitBoxX
                && xTopLeft + changePoint < hitBoxX + bossD
                && yTopLeft + changePoint > hitBoxY
                && yTopLeft + changePoint < hitBoxY + bossD) {
            life--;
            return true;
        }

        if (xTopLeft + width - changePoint > hitBoxX
                && xTopLeft + width - changePoint < hitBoxX + bossD
                && yTopLeft + height - changePoint > hitBoxY
                && yTopLeft + height - changePoint < hitBoxY + bossD) {
            life--;
            return true;
        }

        if (xTopLeft + width - changePoint > hitBoxX
                && xTopLeft + width - changePoint < hitBoxX + bossD
                && yTopLeft + changePoint > hitBoxY
                && yTopLeft + changePoint < hitBoxY + bossD) {
            life--;
            return true;
        }

        if (xTopLeft + changePoint > hitBoxX
                && xTopLeft + changePoint < hitBoxX + bossD
                && yTopLeft + height - changePoint > hitBoxY
                && yTopLeft + height - changePoint < hitBoxY + bossD) {
            life--;
            return true;
        }
        hit = false;
        return false;
    }

    /**
     * Returns true throughout the ten-frame fall after death. Every call after outScreen reaches 0
     * runs setOneColor again, picking a new random colour each time.
     */
    public boolean isLive() {
        if (outScreen > 0) {
            return true;
        } else {
            setOneColor();
            return false;
        }
    }

    private void setBossPos(int newAppearX, int newAppearY) {// 排着走的
        // setBossPos is called on each of the nine frames 31 to 39. changePer 0 to 7 moves one
        // eighth further per frame from the old position, which already holds the start offset,
        // and reaches the whole offset on the eighth call. The ninth call snaps to the grid and
        // resets changePer. Dividing before multiplying truncates the offset toward zero first.
        if (changePer < 8) {
            // The comparison uses the absolute target. For example, old x 40 with screenStartX 10
            // and newAppearX 50 gives 40 < 60, so isturn is true.
            if (oldAppearX < newAppearX + screenStartX) {
                isturn = true;
            } else {
                isturn = false;
            }
            appearY = oldAppearY + (newAppearY + screenStartY - oldAppearY) / rowGap * rowGap
                    * (changePer + 1) / 8;
            // Example: old x 40, absolute target 60 and ballR 16 give (60 - 40) / 16 * 16 = 16, so
            // the first call moves to 42 and the eighth to 56.
            appearX = oldAppearX + (newAppearX + screenStartX - oldAppearX) / ballR * ballR
                    * (changePer + 1) / 8;
            changePer++;
        } else {
            // Rows whose index newAppearY/rowGap is odd are shifted by half a ball, as in
            // staggered rows. Both are snapped to that row and column.
            appearY = screenStartY + newAppearY / rowGap * rowGap;
            if (newAppearY / rowGap % 2 != 0) {
                appearX = screenStartX + ballR / 2 + (newAppearX / ballR)
                        * ballR;
            } else {
                // With screenStartX 10, ballR 16 and newAppearX 50, an even row lands at 10 + 48 =
                // 58 and an odd row at 66.
                appearX = screenStartX + (newAppearX / ballR) * ballR;
            }
            // Runs when the glide completes, on frame 39, using the isOneRow value set on the
            // earlier frames of this move.
            setSuperWeapon();
            changePer = 0;
        }
    }

    private void setWeapon() {// 随机选一行（4到9），前7个位置填成同一种颜色
        int j;
        do {
            // Values below 4 or above 9 are drawn again, so rowGap must be greater than 4 for the
            // loop to end, and appearBall needs rows up to index 9 with at least seven cells each.
            j = Math.abs(ran.nextInt() % rowGap);
        } while (j <= 3 || j > 9);
        if (j % 2 == 0) {
            // The colour value is 1 to 8, and the same value fills all seven cells.
            int i = Math.abs(ran.nextInt() % 8) + 1;
            for (int k = 0; k < 7; k++) {
                appearBall[j][k] = i;
            }
        } else {
            int i = Math.abs(ran.nextInt() % 8) + 1;
            for (int k = 0; k < 7; k++) {
                appearBall[j][k] = i;
            }
        }
        GameSound.light();
    }

    /**
     * Writes the values 1 to 8 across columns 0 to 7, matching the Img.imgBall[i + 1] each flying
     * ball was drawn with. It uses row 0 after a flight to the upper target and row 6 otherwise,
     * so those rows need at least eight cells.
     */
    private void setSuperWeapon() {
        if (isOneRow) {
            for (int i = 0; i < 8; i++) {
                appearBall[0][i] = i + 1;
            }
        } else {
            for (int i = 0; i < 8; i++) {
                appearBall[6][i] = i + 1;
            }
        }
    }

    /**
     * Sets eight spots around the wizard, in clockwise order from upper-left, offset from appearX,
     * appearY. They are set only once per cycle, so the balls stay put while the wizard bobs.
     */
    private void setWizardWeaponPos() {
        weapon[0][0] = appearX - 12;
        weapon[0][1] = appearY - 12;
        weapon[1][0] = appearX + 14;
        weapon[1][1] = appearY - 16;
        weapon[2][0] = appearX + 44;
        weapon[2][1] = appearY - 12;
        weapon[3][0] = appearX + 48;
        weapon[3][1] = appearY + 16;
        weapon[4][0] = appearX + 44;
        weapon[4][1] = appearY + 44;
        weapon[5][0] = appearX + 14;
        weapon[5][1] = appearY + 48;
        weapon[6][0] = appearX - 12;
        weapon[6][1] = appearY + 44;
        weapon[7][0] = appearX - 20;
        weapon[7][1] = appearY + 12;
    }

    /**
     * Restores life and both countdowns and takes a new grid for another fight. printCount, hit,
     * superWeapon, the position fields and the orbit spots keep their old values.
     */
    public void init(int[][] appearBall) {
        life = 24;
        outScreen = 10;
        bossIsAlive = true;
        lossWeapon = 10;
        this.appearBall = appearBall;
    }

    /**
     * Every cell above 0 gets the same random value from 1 to 8; cells at 0 or below are left
     * unchanged.
     */
    private void setOneColor() {
        int i = Math.abs(ran.nextInt() % 8) + 1;
        for (int j = 0; j < appearBall.length; j++) {
            for (int k = 0; k < appearBall[j].length; k++) {
                if (appearBall[j][k] > 0) {
                    appearBall[j][k] = i;
                }
            }
        }
    }
}
