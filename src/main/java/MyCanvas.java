/*
 * Runs a bubble-shooter game on a fixed 176×208 full-screen canvas: a shot leaves the bottom at
 * the aimed angle, bounces off the side walls, settles into a hex grid of coloured balls, clears
 * groups of three or more of its colour and drops any balls no longer joined to the top row.
 * Loading is spread over paint calls by loadData, which ends by starting MyThread. From then the
 * thread calls go() about every 20 ms to move the shot and repaint, while paint draws the board,
 * hit-tests the boss and runs the round-clear sequence. The grid lives in state, which go, the
 * flood fills, dropBalls and drawBalls share and mark with +10000 and +100000 offsets; those marks
 * are taken off again before the next shot. The static canvas field switches the same canvas
 * between the game and the menu, score and load screens, and three record stores hold the two
 * high-score tables and the per-episode start scores.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.FullCanvas;
import com.aldazo.mid.MyGraphic;
import com.aldazo.mid.MySound;
import com.aldazo.mid.Sprite;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/**
 * Every screen shares this one canvas: keyPressed and paint dispatch on the static canvas field,
 * and the game itself is screen 0.
 */
public class MyCanvas extends FullCanvas {
    /**
     * Sets up only what paint needs for the loading screen. Images, record stores, the game
     * objects and the tick thread come later from loadData, so game methods can run only after
     * loading has passed step 5.
     */
    public MyCanvas(EXBubble mid) {
        //左移键的键值
        LeftKey = -3;
        //右移键的键值
        RightKey = -4;
        //发射键的键值
        ShootKey = -5;
        //暂停键的键值
        PauseKey = -6;

        soundVol = MySound.soundVol;
        loader = new Load(20, 100, 136, 10);
        this.mid = mid;
        loading = true;
        // Off-screen background that makeBoard paints once per round and drawBoard copies each
        // frame, sized to the fixed 176×208 area the game draws in.
        boardBuff = Image.createImage(176, 208);

        //循环使用地图的偏移
        chellRow = false;
        chellRowadj = 0;
    }

    private MyGraphic graphic;
    //游戏中间的循环
    static class MyThread extends Thread {
        private final MyCanvas owner;
        MyThread(MyCanvas owner) {
            this.owner = owner;
        }
        public void run() {
            while (true) {
                try {
                    //保持循环速度固定
                    Thread.sleep(20);
                    //调用自己的方法，实现游戏的绘制逻辑
                    owner.go();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Raw key codes compared in the game screen (canvas 0); the menu screens are given
     * getGameAction results instead.
     */
    public int LeftKey, RightKey, ShootKey, PauseKey;
    /**
     * paint() keeps drawing the board while paused, so the PAUSE overlay shows even though run is
     * false. Only a running game is marked paused, so a stopped one stays stopped on resume().
     */
    public void pause() {
        //暂停时置暂停标志位为真，停止运行
        if (run) {
            pause = true;
        }
        run = false;
    }
    /**
     * The game screen's pause key calls this on its second press, when pause is already true, so
     * play continues.
     */
    public void resume() {
        //恢复时置暂停标志位为假，恢复运行
        if (pause) {
            run = true;
        }
        pause = false;
    }
    public void setSound() {
        MySound.changeState();
    }
    public boolean getSound() {
        return MySound.isSound();
    }
    /**
     * Only sets the flag that go() and the game-screen paint check; the board itself is prepared
     * by reStart, reStart(int) or reDo.
     */
    public void start() {
        run = true;
    }
    public void stop() {
        run = false;
    }

    //<<<----------------等待图像加载的阶段
    private boolean loading;
    private Load loader;
    /**
     * Step counter for loadData, running from -1 to 6. Each call performs one step and moves on,
     * so the loading bar is redrawn between steps.
     */
    private int curLoadProgress = -1;
    /**
     * Called from paint while loading, and, once step 5 has started the thread, also from go() on
     * each tick while loading is still true. Six steps add 16 each to the loader, and case 5 sets
     * it to 100. Step 6 does not advance the counter, so it repeats until paint sees the loader
     * complete and clears loading.
     */
    public void loadData() {
        switch (curLoadProgress) {
            case -1:
                curLoadProgress++;
                loader.inc(16);
                break;
            case 0:
                img = new Img();
                loader.inc(16);
                curLoadProgress++;
                break;
            case 1:
                //游戏加分动作
                new Bonus(0, 0, 0);
                // The screens get this canvas and the shared Img, which is why img is created in
                // the step before.
                welcome = new WelCome(mid, this, img);
                gameOver = new GameOver(mid, this, img);
                loadGame = new LoadGame(mid, this, img);
                //标示开始画面的标志位
                canvas = 1;
                loader.inc(16);
                curLoadProgress++;
                try {
                    //其他图像
                    for (int i = 0; i < imgPointer.length; i++) {
                        imgPointer[i] = Image.createImage("/img/p" + (90 - i * 4) + ".png");
                    }
                } catch (Exception e) {
                }
                break;
            case 2:
                //预览球的状态数组
                nextState = new int[2];
                imgGear = new Image[3];
                imgSGear = new Image[3];
                SmallString.getCharWidth();
                firstOver = true;
                try {
                    // Seeds the normal-mode table once, when the store is empty: three records,
                    // each an int index, an int score and a four-char name written by writeChars
                    // as two bytes per char. keyPressed reads them back in that order and then
                    // skips HiScore.PLAYER_NAME_LEN chars.
                    RecordStore rs = RecordStore.openRecordStore("score", true);
                    //如果第一次运行就设置初始排行榜
                    if (rs.getNumRecords() == 0) {
                        int score[] = {1000000, 10000, 1000};
                        String name[] = {"ABC ", "DEF ", "GHIJ"};
                        for (int i = 0; i < 3; i++) {
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            DataOutputStream dos = new DataOutputStream(baos);
                            dos.writeInt(i);
                            dos.writeInt(score[i]);
                            dos.writeChars(name[i]);
                            byte b[] = baos.toByteArray();
                            rs.addRecord(b, 0, b.length);
                        }
                    }
                    rs.closeRecordStore();
                    //挑战模式分数.
                    rs = RecordStore.openRecordStore("chellenage", true);
                    //如果第一次运行就设置初始排行榜
                    if (rs.getNumRecords() == 0) {
                        int score[] = {1000000, 10000, 1000};
                        String name[] = {"ABC ", "DEF ", "GHIJ"};
                        for (int i = 0; i < 3; i++) {
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            DataOutputStream dos = new DataOutputStream(baos);
                            dos.writeInt(i);
                            dos.writeInt(score[i]);
                            dos.writeChars(name[i]);
                            byte b[] = baos.toByteArray();
                            rs.addRecord(b, 0, b.length);
                        }
                    }
                    rs.closeRecordStore();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                loader.inc(16);
                curLoadProgress++;
                break;
            case 3:
                try {
                    //游戏中的图像
                    imgBridge = Image.createImage("/img/bridge.png");
                    for (int i = 0; i < imgGear.length; i++) {
                        imgGear[i] = Image.createImage("/img/gear" + i + ".png");
                    }
                    for (int i = 0; i < imgSGear.length; i++) {
                        imgSGear[i] = Image.createImage("/img/sgear" + i + ".png");
                    }
                    imgLine = Image.createImage("/img/line.png");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Vertical pitch between ball rows. Rows are offset sideways by r/2, so touching
                // balls sit r·cos 30° apart vertically. If cos14 returns the cosine scaled by
                // 2^14, as the >> 14 implies, r = 16 gives 16 × 0.866 ≈ 13.
                rowGap = r * orion.mid.Math.cos14(30) >> 14;
                random = new Random();
                // One flag per colour, indexed by colour - 1 for colours 1 to 8, telling which
                // colours are still on the board.
                valueBalls = new boolean[8];

                loader.inc(16);
                curLoadProgress++;
                break;
            case 4:
                sound = new GameSound();
                loader.inc(16);
                curLoadProgress++;
                break;
            case 5:
                score = new Score(150, 0, img);
                bigString = new BigString();
                // The dog, bad and bigFish sprites are placed relative to the bottom row, yPos +
                // rowGap * (MAXROW - 1).
                dog = new Dog(left + r * 5 + 11, yPos + rowGap * (MAXROW - 1) + r / 2 + 3);
                bad = new Bad(left - 18, yPos + rowGap * (MAXROW - 1) + r / 2 + 3);

                bigFish = new BigFish(left + r * 1, yPos + rowGap * (MAXROW - 1) + r / 2 + 14);
                gameover = false;
                width = this.getWidth();
                height = this.getHeight();

                // The measured size is replaced by the fixed 176×208 area, so layout such as the
                // shot's start y (yPos + height - 50) does not follow the real screen.
                width = 176;
                height = 208;

                xPos = 0;
                state = Rounds.getRoundsData(round);
                lastLine = state.length - 1;

                // The tick thread starts only here, after every object that go() touches exists.
                thread = new MyThread(this);
                thread.start();

                loader.setPercent(100);
                curLoadProgress++;
                break;
            case 6:
                // Runs on each call until paint clears loading, and only now are key presses
                // accepted.
                loader.complete();
                sound.start();
                canKeyPressed = true;
                break;
            default:
                break;
        }
    }
    //屏幕宽度
    private int width;
    //屏幕高度
    private int height;
    private int step;
    //颜色数
    private final int colors = 5;
    /**
     * Rows whose parity is even (row % 2 == 0 ^ chellRow) hold MAXCOL cells at x = left + r*k. The
     * other rows hold MAXCOL - 1 cells shifted right by r/2.
     */
    private static final int MAXCOL = 8;
    private static final int MAXROW = 12;
    /**
     * Ball size and cell pitch in pixels. right equals left + r*(MAXCOL-1) = 22 + 16*7 = 134, the
     * left x of the last cell, so the wall bounce keeps the shot's top-left inside the row.
     */
    private int r = 16;
    private int left = 22;
    private int right = 134;
    /**
     * Points from one shot above which bad.happy() runs. In go() only the match points count (5
     * balls give 5*3*30 = 450); outUpRange runs dropBalls first, so its test also counts the drop
     * bonus.
     */
    private static final int HAPPYSCORE = 300;
    /**
     * Top y of row 0. In story mode allBallsMoveDown lowers it by rowGap per drop; reStart, reDo
     * and each new round set it back to BALLTOP.
     */
    private int ballTop = BALLTOP;
    private static final int BALLTOP = 12;
    private int xPos = 0;
    private int yPos = 12;
    /**
     * Start score per episode, indexed 0 to 3, as kept in the loadgame store; bossClear fills the
     * entry of the next episode.
     */
    private int[] episode = {0, -1, -1, -1};
    //下一个球的第二状态
    int nextState[];
    //方块的上边为偶数排或者奇数排
    private boolean chellRow = false;
    /**
     * Always kept in step with chellRow: it is 1 exactly when chellRow is true, so (row +
     * chellRowadj) % 2 and row % 2 == 0 ^ chellRow pick out the same shifted rows.
     */
    private int chellRowadj = 0;
    //背景颜色
    private int backColor;
    //线条的颜色
    private int lineColor;
    //---游戏棋盘数据----
    int state[][];
    /**
     * Slots 0..spriteNum are scanned each frame. A new sprite takes the first null slot below
     * spriteNum, or else spriteNum + 1, and drawBoard nulls the slots of dead sprites.
     */
    Sprite[] sprite = new Sprite[600];
    int spriteNum = 0;
    //选择颜色的xy值和颜色值
    private int selectX = 3;
    private int selectY;
    private int ballState = selectX + 1;
    //球的速度
    private int stepX, stepY, stepR;
    //---射击的球的坐标------
    private int ballX, ballY;
    //射击球的角度
    int angle = 90;
    int rot = 0;
    private boolean hasBall;
    /**
     * Screen in front: 0 game, 1 welcome, 2 options, 3 game over, 4 high score, 5 load game. It is
     * static, so the other screens can switch it too.
     */
    public static int canvas = 0;
    private boolean gameover = false;
    private static boolean first = true;
    private MyThread thread;
    private Img img;
    int isDraw;
    //同色球个数
    int sameColorBall = 0;
    //同色球的颜色和在地图中的位置
    int balldis[] = new int[6];
    int ballcurri[] = new int[6];
    int ballcurrj[] = new int[6];
    BigString bigString;
    //继续游戏
    BigString endString, continueString;
    Score score;

    private Boss boss;
    private Boss oldBoss = null;
    private Dog dog;
    private Bad bad;

    private BigFish bigFish;
    private boolean roundClear = false;
    /**
     * 0-based round index, shown as round + 1. The episode is round / 12, and rounds 11, 23, 35
     * and 47 have bosses.
     */
    private int round = 1;

    /**
     * Shots since the last drop. Above SHAKECOUNT the balls jitter, and reaching SHAKECOUNT + 3
     * drops them.
     */
    private int shake = 0;
    private int shakeOff = 1;
    /**
     * Static and shared: chellenage() sets it to 15 and story() to 10.
     */
    static int SHAKECOUNT = 10;

    /**
     * Ticks since the last shot, counted in waitTimeProcess. It drives the warning images, the
     * auto-fire and the round-clear bonus.
     */
    private int time = 0;
    private int lastLine = 0;
    //行距
    private int rowGap;

    //---射击球预警-----------------------
    private int warnTime = 100;
    private boolean run;
    private EXBubble mid;

    //---球随机数生产,是否存在数组
    private boolean valueBalls[];
    private Random random;
    /**
     * Consecutive shots placed without a match. Above 6 it calls bad.flag(); any match resets it.
     */
    private int foolCount = 0;
    //死亡标志
    private boolean firstOver = true;

    Image imgBridge;
    Image imgGear[];
    Image imgSGear[];
    Image imgLine;
    Image imgVictory;
    
    public static final int STEP = 20;
    
    private Image boardBuff;
    /**
     * Delay for hold-to-rotate: a press sets 1 and a release sets -1. go() rotates by rot only
     * when it reads 0, so a held key waits one tick before repeating, and after a release the
     * value falls below 0 and does not return to 0 until the next press.
     */
    private int afterKeyTime = 0;

    boolean chellenage = false;
    WelCome welcome;
    Option option;
    HiScore hiScore;
    GameOver gameOver;
    LoadGame loadGame;
    boolean pause = false;
    public static final int MAXVOL = 255;
    public static int musicVol, soundVol;
    //是否用彩色
    private boolean isColor;
    
    private GameSound sound;
    private static final int SOUNDSHOOT = 2;
    private static final int SOUNDMENU = 1;
    /**
     * Set by keyPressed on a shot and consumed by the next paint, which plays the sound and sets
     * it to -1.
     */
    private int keyPressSound;
    private boolean isCompleted = true;
    // Round the next reStart() begins on; reStart(epi) sets it for that one call.
    private int startRound;
    /**
     * Episode starts are 0-based rounds 0, 12, 24, 36. reStart() runs first to reset everything
     * for the episode's first round, so the colour queue and the background are that round's;
     * then the round and board are set again. LoadGame passes 0 to 3.
     */
    protected void reStart(int epi) {

        startRound = 12 * epi;
        reStart();
        // round + 1 is the number players see, so episode 1 starts at ROUND 13, which is index 12.
        switch (epi) {
            case 0:
                round = 1 - 1;
                break;
            case 1:
                round = 13 - 1;
                break;
            case 2:
                round = 25 - 1;
                break;
            case 3:
                round = 37 - 1;
                break;
        }

        state = Rounds.getRoundsData(round);
        createBoss();
    }
    /**
     * Full reset of a run: sprites, score, the startRound board (or a random challenge board), the
     * colour queue, the shot and the ceiling. It needs loadData to have passed step 5, since it
     * uses bad, score, random, valueBalls and nextState.
     */
    protected void reStart() {
        // Clears slots 0..spriteNum so that drawBoard's scan starts from an empty list.
        for (int i = 0; i <= spriteNum; i++) {
            sprite[i] = null;
        }
        spriteNum = 0;
        int count = 0;
        // startRound applies to this one call and is set back to 0, so a later plain reStart()
        // begins at round 0.
        round = startRound;
        startRound = 0;
        foolCount = 0;
        pause = false;
        firstOver = true;
        bad.walk();
        boss = null;
        gameover = false;
        // Challenge boards are random: rows 0 to 4 get colours 1 to 8 (MAXCOL serves as the colour
        // count) and the rest stay empty, with row lengths following the current chellRow parity.
        if (chellenage) {
            state = new int[MAXROW][];
            for (int i = 0; i < state.length; i++) {
                state[i] = (i % 2 == 0 ^ chellRow) ? new int[MAXCOL] : new int[MAXCOL - 1];
                for (int j = 0; j < state[i].length; j++) {
                    if (i <= 4) {
                        state[i][j] = Math.abs(random.nextInt()) % (MAXCOL) + 1;
                    } else {
                        state[i][j] = -1;
                    }
                }
            }
        } else {
            state = Rounds.getRoundsData(round);
            createBoss();
        }
        score.setScore(0);
        // Rebuilds the colour flags and the ball count from the new board, so the colour queue
        // below only offers colours that are present.
        for (int i = 0; i < 8; i++) {
            valueBalls[i] = false;
        }
        for (int i = 0; i < state.length; i++) {
            for (int j = 0; j < state[i].length; j++) {
                if (state[i][j] > 0) {
                    valueBalls[state[i][j] - 1] = true;
                    count++;
                }
            }
        }
        int tmpValue;
        // Draws a colour still on the board by retrying a random index 0 to 7 until its flag is
        // set. count > 0 means at least one flag was set, so the loop ends; an empty board accepts
        // any colour.
        while (true) {
            tmpValue = Math.abs(random.nextInt()) % 8;
            if (count == 0) {
                nextState[1] = tmpValue + 1;
                break;
            } else if (valueBalls[tmpValue]) {
                nextState[1] = tmpValue + 1;
                break;
            }
        }
        // The first draw becomes the loaded colour and the second the preview.
        nextState[0] = nextState[1];
        while (true) {
            tmpValue = Math.abs(random.nextInt()) % 8;
            if (count == 0) {
                nextState[1] = tmpValue + 1;
                break;
            } else if (valueBalls[tmpValue]) {
                nextState[1] = tmpValue + 1;
                break;
            }
        }
        ballState = nextState[0];
        hasBall = false;
        warnTime = 100;
        shake = 0;
        ballTop = BALLTOP;
        lastLine = state.length - 1;

        // Repaints the background, since the new run may start on a round with a different
        // pattern.
        makeBoard();
    }
    private Image imgBoard;
    private Image imgPattern[] = new Image[12];
    /**
     * Paints the round's background into boardBuff: pattern image round / 4 (twelve images for 48
     * rounds, so round 13 uses pattern3) tiled 4×5 at 40-pixel steps from (10,10), then board.png
     * over it. Both images are cached after their first load, and a failed load is swallowed.
     */
    private void makeBoard() {
        Graphics board = boardBuff.getGraphics();
        try {
            if (imgBoard == null) {
                imgBoard = Image.createImage("/img/board.png");
            }
            if (imgPattern[round / 4] == null) {
                imgPattern[round / 4] = Image.createImage("/img/pattern" + (round / 4) + ".png");
            }
        } catch (Exception e) {
        }
        for (int i = 0; i < 5; i++) {
            for (int j = 0; j < 4; j++) {
                board.drawImage(imgPattern[round / 4], 10 + j * 40, 10 + i * 40, Graphics.TOP | Graphics.LEFT);
            }
        }
        board.drawImage(imgBoard, 0, 0, Graphics.TOP | Graphics.LEFT);
    }
    /**
     * Replays the current round from its initial data with the score at 0; in challenge mode it
     * hands over to a full reStart. The background is kept, since the round has not changed.
     */
    protected void reDo() {
        //清理精灵
        for (int i = 0; i <= spriteNum; i++) {
            sprite[i] = null;
        }
        spriteNum = 0;
        if (chellenage) {
            reStart();
            return;
        }
        int count = 0;
        state = Rounds.getRoundsData(round);
        //生成boss
        createBoss();
        gameover = false;
        foolCount = 0;
        firstOver = true;
        pause = false;
        bad.walk();
        score.setScore(0);
        for (int i = 0; i < 8; i++) {
            valueBalls[i] = false;
        }
        for (int i = 0; i < state.length; i++) {
            for (int j = 0; j < state[i].length; j++) {
                if (state[i][j] > 0) {
                    valueBalls[state[i][j] - 1] = true;
                    count++;
                }
            }
        }
        int tmpValue;
        while (true) {
            tmpValue = Math.abs(random.nextInt()) % 8;
            if (count == 0) {
                nextState[1] = tmpValue + 1;
                break;
            } else if (valueBalls[tmpValue]) {
                nextState[1] = tmpValue + 1;
                break;
            }
        }
        nextState[0] = nextState[1];
        while (true) {
            tmpValue = Math.abs(random.nextInt()) % 8;
            if (count == 0) {
                nextState[1] = tmpValue + 1;
                break;
            } else if (valueBalls[tmpValue]) {
                nextState[1] = tmpValue + 1;
                break;
            }
        }
        ballState = nextState[0];
        hasBall = false;
        warnTime = 100;
        shake = 0;
        ballTop = BALLTOP;
        lastLine = state.length - 1;
    }
    /**
     * Challenge mode drops every SHAKECOUNT + 3 = 18 shots instead of 13, and allBallsMoveDown
     * then adds a random row instead of lowering the ceiling.
     */
    protected void chellenage() {
        chellenage = true;
        SHAKECOUNT = 15;
    }
    /**
     * Restores story parity (row 0 long and unshifted) and the 13-shot drop.
     */
    protected void story() {
        chellenage = false;
        chellRow = false;
        chellRowadj = 0;
        SHAKECOUNT = 10;
    }
    private boolean canKeyPressed = false;
    //子弹总数
    private int ballCount = 0;
    private Image[] imgPointer = new Image[12];

    /**
     * Stops the rotation that go() applies while a direction key is held.
     */
    protected void keyReleased(int keyCode) {
        if (keyCode == LeftKey) {
            rot = 0;
            afterKeyTime = -1;
        } else if (keyCode == RightKey) {
            afterKeyTime = -1;
            rot = 0;
        }
    }
    /**
     * Ignored until loading step 6 sets canKeyPressed. The game screen compares raw key codes,
     * while the other screens get the game action, and options also the raw code. Any Throwable is
     * printed and swallowed, so a key press does not end the app.
     */
    protected void keyPressed(int keyCode) {
        if (!canKeyPressed) {
            return;
        }
        try {
            int act = getGameAction(keyCode);
            switch (canvas) {
                case 0:
                    int count = 0;
                    if (keyCode == LeftKey) {
                        // One press turns the aim 4 degrees (STEP / 5) at once. If the key is
                        // held, go() keeps adding rot each tick after one tick of delay.
                        if (angle <= 171) {
                            rot = 4;
                            afterKeyTime = 1;
                            angle += STEP / 5;
                            dog.act(-1);
                        }
                    } else if (keyCode == RightKey) {
                        if (angle >= 9) {
                            rot = -4;
                            angle -= STEP / 5;
                            afterKeyTime = 1;
                            dog.act(1);
                        }
                    } else if (keyCode == ShootKey) {
                        // Past the last round the fire key ends the run and sends it through the
                        // high-score check below.
                        if (round > 47) {
                            round = 1 - 1;
                            gameover = true;
                            canFire = true;
                        }

                        // canFire is false during the round-clear sequence, so shots wait until it
                        // ends.
                        if (!canFire) {
                            break;
                        }

                        if (!hasBall && !gameover) {
                            //drop a small fish
                            bigFish.act();
                            hasBall = true;
                            // The shot starts at x = 22 + 16*7/2 = 78 and y = 12 + 208 - 50 = 170.
                            ballX = left + r * (MAXCOL - 1) / 2;
                            ballY = yPos + height - 50;
                            // Velocity per tick, about r*9/8 = 18 pixels along the aim. Because +
                            // binds before >>, adding 8192 (half of 2^14) rounds the fixed-point
                            // product to the nearest pixel. At 90 degrees stepX is 0 and stepY is
                            // 18; a positive stepY moves up, since go() subtracts it from y.
                            stepX = 8192 + r * 9 / 8 * orion.mid.Math.cos14(angle) >> 14;
                            stepY = 8192 + r * 9 / 8 * orion.mid.Math.sin14(angle) >> 14;
                            for (int i = 0; i < 8; i++) {
                                valueBalls[i] = false;
                            }
                            for (int i = 0; i < state.length; i++) {
                                for (int j = 0; j < state[i].length; j++) {
                                    if (state[i][j] > 0) {
                                        // % 10000 maps a cell still carrying a mark back to its
                                        // colour's index.
                                        valueBalls[(state[i][j] - 1) % 10000] = true;
                                        count++;
                                    }
                                }
                            }
                            ballState = nextState[0];
                            nextState[0] = nextState[1];

                            int tmpValue;
                            while (true) {
                                tmpValue = Math.abs(random.nextInt()) % 8;
                                if (count == 0) {
                                    nextState[1] = tmpValue + 1;
                                    break;
                                } else if (valueBalls[tmpValue]) {
                                    nextState[1] = tmpValue + 1;
                                    break;
                                }
                            }
                            ballCount++;

                            // In boss rounds a shot fired by key does not count toward a drop,
                            // although an auto-fired shot does.
                            if (boss == null) {
                                shake++;
                            }
                            time = 0;
                            keyPressSound = SOUNDSHOOT;
                        }
                        // Runs when gameover is set, including the fake press gameOver() makes
                        // once every ball is greyed. It stops the game and compares the score with
                        // each stored record of the current mode. Beating any one of them, or
                        // finding the store empty, opens high-score entry (screen 4); otherwise
                        // the game-over screen (3) opens.
                        if (gameover) {
                            int htmpScore = this.score.getScore();

                            int hi = 0;
                            gameover = false;
                            this.stop();
                            try {
                                RecordStore record;
                                if (chellenage) {
                                    record = RecordStore.openRecordStore("chellenage", true);
                                } else {
                                    record = RecordStore.openRecordStore("score", true);
                                }
                                if (record.getNumRecords() != 0) {
                                    RecordEnumeration e = record.enumerateRecords(null, null, false);
                                    while (e.hasNextElement()) {
                                        byte[] ans = e.nextRecord();
                                        DataInputStream dis = new DataInputStream(new ByteArrayInputStream(ans));
                                        // Record layout is an int index, an int score and then the
                                        // name as chars, so each field must be read in order to
                                        // reach the next record's data.
                                        dis.readInt();
                                        int score = dis.readInt();
                                        if (htmpScore > score) {
                                            hi = 1;
                                        }
                                        for (int i = 0; i < HiScore.PLAYER_NAME_LEN; i++) {
                                            dis.readChar();
                                        }
                                    }
                                } else {
                                    hi = 1;
                                }
                                record.closeRecordStore();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (hi == 1) {
                                MyCanvas.canvas = 4;
                                hiScore = new HiScore(new GMoverCommand(this), img, this.score.getScore(), chellenage);
                                this.repaint();
                            } else {
                                MyCanvas.canvas = 3;
                                gameOver.setContinue();
                                this.repaint();
                            }
                        }
                    } else if (keyCode == PauseKey) {
                        // The pause key toggles: the first press pauses and repaints so the PAUSE
                        // overlay shows, and the next press resumes.
                        if (!pause) {
                            this.pause();
                            this.repaint();
                        } else {
                            this.resume();
                        }
                    }
                    break;
                case 1:
                    welcome.keyPressed(act);
                    this.repaint();
                    break;
                case 2:
                    option.keyPressed(act, keyCode);
                    this.repaint();
                    break;
                case 3:
                    gameOver.keyPressed(act);
                    this.repaint();
                    break;
                case 4:
                    hiScore.keyPressed(act);
                    this.repaint();
                    break;
                case 5:
                    loadGame.keyPressed(act);
                    this.repaint();
                    break;
                default:
                    break;
            }

        } catch (Throwable t) {
            t.printStackTrace();
        }

    }
    /**
     * Drawing entry point. It first plays a pending shot sound, then either advances loading by
     * one step per frame, repainting itself until the loader completes, or draws the current
     * screen. In the game screen nothing is drawn while the game is stopped and not paused.
     */
    public void paint(Graphics g) {
        switch (keyPressSound) {
            case SOUNDSHOOT:
                GameSound.shoot();
                keyPressSound = -1;
                break;
            default:
                break;
        }
        if (loading) {
            loader.draw(g);
            loadData();
            if (loader.isComplete()) {
                loading = false;
            }
            this.repaint();
            return;
        }
        switch (canvas) {
            case 0:
                if (!run && !pause) {
                    break;
                }
                drawBoard(g);
                break;
            case 1:
                welcome.paint(g);
                break;
            case 2:
                // The options screen is built on its first display rather than during loading.
                if (option == null) {
                    option = new Option(mid, this, img);
                }
                option.paint(g);
                break;
            case 3:
                gameOver.paint(g);
                break;
            case 4:
                hiScore.paint(g);
                break;
            case 5:
                loadGame.paint(g);
                break;
            default:
                break;
        }
    }
    /**
     * One game tick. It finishes loading if needed, then, while running, advances the auto-fire
     * timer, moves the shot through its sub-steps or turns the aim, and repaints synchronously.
     */
    private void go() {
        if (loading) {
            loadData();
        }
        if (!run) {
            return;
        }
        waitTimeProcess();
        bad.act();
        // oldX and oldY anchor the interpolation of the minor axis below, so the shot moves along
        // a straight line from where this tick began.
        int oldX = ballX, oldY = ballY;
        int diff = Integer.MAX_VALUE;
        for (int i = 0; i < balldis.length; i++) {
            balldis[i] = Integer.MAX_VALUE;
        }
        // The move is split into max(|stepX|, |stepY|) one-pixel steps on the major axis, each
        // checked for walls, ceiling and hits, so an 18-pixel move cannot pass through a ball.
        // Example: stepX 6 and stepY 17 give 17 steps, with y rising 1 per step and x = oldX +
        // 6*i/17.
        if (hasBall) {
            int count = 0;
            if (Math.abs(stepX) > Math.abs(stepY)) {
                count = Math.abs(stepX);
            } else {
                count = Math.abs(stepY);
            }
            for (int i = 0; i < count; i++) {
                if (Math.abs(stepX) > Math.abs(stepY)) {
                    ballX += (stepX / Math.abs(stepX));
                    ballY = oldY - (stepY * i / Math.abs(stepX));
                } else {
                    ballX = oldX + (stepX * i / Math.abs(stepY));
                    ballY -= (stepY / Math.abs(stepY));
                }
                // A wall hit mirrors stepX and sets i = count, so this is the last sub-step of the
                // tick; the next tick continues from the clamped x.
                if (ballX < left) {
                    ballX = left + 1;
                    stepX *= -1;
                    i = count;
                    GameSound.bounce();
                }
                if (ballX > right) {
                    ballX = right;
                    stepX *= -1;
                    i = count;
                    GameSound.bounce();
                }
                //判断球是否到达到顶部
                if (ballY <= ballTop) {
                    outUpRange(ballX, ballState);
                    diff = 0;
                    hasBall = false;
                    GameSound.bounce();
                    break;
                }
                diff = Integer.MAX_VALUE;
                int x = 0, y = 0;
                for (int j = 0; j < balldis.length; j++) {
                    balldis[j] = Integer.MAX_VALUE;
                }
                // Only the rows around the shot's row estimate, s - 1 to s + 1 clamped to the last
                // row, are checked. Distances compare the top-left corners of the shot and each
                // cell, which matches because both are r-sized images drawn from the top-left.
                int s = (ballY - ballTop) / rowGap;
                int e = s + 1;
                if (s > 0) {
                    s--;
                }
                if (e >= this.state.length - 1) {
                    e = this.state.length - 1;
                }
                for (int j = s; j <= e; j++) {
                    for (int k = 0; k < state[j].length; k++) {
                        x = left + r * k + ((j + chellRowadj) % 2) * (r >> 1);
                        y = ballTop + j * rowGap;
                        diff = Integer.MAX_VALUE;
                        if (state[j][k] >= 0) {
                            diff = (ballX - x) * (ballX - x) + (ballY - y) * (ballY - y);
                        }
                        // A cell counts as touched when the squared distance is under (r - r/4)^2
                        // = 12*12 = 144 for r = 16. Touches are insertion-sorted into balldis,
                        // which keeps the six nearest.
                        if (diff < (r - (r >> 2)) * (r - (r >> 2))) {
                            for (int i1 = 0; i1 < balldis.length; i1++) {
                                if (diff < balldis[i1]) {
                                    for (int i2 = balldis.length - 1; i2 > i1; i2--) {
                                        balldis[i2] = balldis[i2 - 1];
                                        ballcurri[i2] = ballcurri[i2 - 1];
                                        ballcurrj[i2] = ballcurrj[i2 - 1];
                                    }
                                    ballcurri[i1] = j;
                                    ballcurrj[i1] = k;
                                    balldis[i1] = diff;
                                    break;
                                }
                            }
                        }
                    }
                }
                // Candidates are tried nearest first. findClisionBallPos returns false when its
                // chosen neighbour is taken, and then the next candidate is tried; the first one
                // that places the ball ends the flight.
                for (int m = 0; m < balldis.length; m++) {
                    if (balldis[m] < Integer.MAX_VALUE) {
                        try {
                            if (findClisionBallPos(ballcurri[m], ballcurrj[m], ballState)) {
                                hasBall = false;
                                stepR = 0;
                                i = count;
                                foolCount += 1;
                                // 3 balls score 3*1*30 = 90 and 4 score 240. The points are added
                                // before dropBalls, so the HAPPYSCORE test sees only the match
                                // points.
                                if (sameColorBall >= 3) {
                                    foolCount = 0;
                                    int tmpScore = this.score.getScore();
                                    score.addScore(sameColorBall * (sameColorBall - 2) * 3 * 10);
                                    if (this.score.getScore() - tmpScore > HAPPYSCORE) {
                                        bad.happy();
                                    }
                                    GameSound.breakBall();
                                    dropBalls();
                                } else {
                                    resumeBalls();
                                }
                                if (foolCount > 6) {
                                    bad.flag();
                                }
                                // The drop waits for landing, so the grid does not move under a
                                // shot in flight.
                                if (shake >= SHAKECOUNT + 3) {
                                    shake = 0;
                                    allBallsMoveDown();
                                }
                                GameSound.twoBall();
                                break;
                            }
                        } catch (Throwable t) {
                            t.printStackTrace();
                            gameOver();
                        }
                    }
                }
            }
        } else {
            // Without a shot in flight, a held key turns the aim by rot each tick, kept within 9
            // to 171 degrees.
            if (afterKeyTime == 0) {
                angle += rot;
                if (angle < 9) {
                    angle = 9;
                }
                if (angle > 171) {
                    angle = 171;
                }
                if (rot > 0) {
                    dog.act(-1);
                } else if (rot < 0) {
                    dog.act(1);
                }
            } else {
                afterKeyTime--;
            }
        }
        // While gameover holds, each tick calls gameOver(), which greys one more ball.
        if (gameover) {
            gameOver();
        }

        // serviceRepaints waits for the pending paint, so each tick is drawn before the next sleep
        // and drawBoard's boss hit test keeps pace with the movement.
        if (run) {
            this.repaint();
            this.serviceRepaints();
        }
    }
    /**
     * Places a shot that reached the ceiling into row 0: the column nearest x, rounded by adding
     * r/2 (x = 50 gives (28 + 8)/16 = 2), else the free cell to its right, else the one to its
     * left. If none of the three is free, the ball is not placed. Scoring then follows a normal
     * hit, except that dropBalls runs before the match points are added.
     */
    private void outUpRange(int x, int colorIdx) {
        int offsetX = x - left, col = (offsetX + (r >> 1)) / (r);
        if (col >= 0 && col < state[0].length && state[0][col] < 0) {
            state[0][col] = colorIdx;
            sameColorBall = 0;
            findSameColorBall(0, col, colorIdx);
        } else if (col < state[0].length - 1 && state[0][col + 1] < 0) {
            state[0][col + 1] = colorIdx;
            sameColorBall = 0;
            findSameColorBall(0, col + 1, colorIdx);
        } else if (col > 0 && state[0][col - 1] < 0) {
            state[0][col - 1] = colorIdx;
            sameColorBall = 0;
            findSameColorBall(0, col - 1, colorIdx);
        }
        if (sameColorBall >= 3) {
            foolCount = 0;
            int tmpScore = this.score.getScore();
            dropBalls();
            score.addScore(sameColorBall * (sameColorBall - 2) * 3 * 10);
            if (this.score.getScore() - tmpScore > HAPPYSCORE) {
                bad.happy();
            }
        } else {
            resumeBalls();
        }
        if (shake >= SHAKECOUNT + 3) {
            shake = 0;
            allBallsMoveDown();
        }
    }
    /**
     * Works in three passes. Matched cells (10000 and above) become break, fish and score sprites
     * and are emptied. findValidBall then marks everything still joined to row 0 with 100000. Each
     * other ball becomes a FallingBall and is counted, while the marked ones get their colour back
     * through % 10000.
     */
    private void dropBalls() {
        int count = 0;
        for (int i = 0; i < state.length; i++) {
            for (int j = 0; j < state[i].length; j++) {
                if (state[i][j] >= 10000) {
                    // Finds the first free sprite slot, or the one past spriteNum; the same search
                    // is repeated before each new sprite.
                    int p = spriteNum + 1;
                    for (int x = 0; x < spriteNum; x++) {
                        if (sprite[x] == null) {
                            p = x;
                            break;
                        }
                    }
                    sprite[p] = new BreakBall(left + j * r + (i + chellRowadj) % 2 * (r >> 1) + (r >> 1), i + ballTop + i * rowGap + (r >> 1),
                            state[i][j] - 10000, img);
                    if (spriteNum < p) {
                        spriteNum = p;
                    }
                    p = spriteNum + 1;
                    for (int x = 0; x < spriteNum; x++) {
                        if (sprite[x] == null) {
                            p = x;
                            break;
                        }
                    }
                    sprite[p] = new Fish(left + j * r + (i + chellRowadj) % 2 * (r >> 1) + (r >> 1), i + ballTop + i * rowGap + (r >> 1) - 3,
                            state[i][j] - 10000, random.nextInt() % 5, Math.abs(random.nextInt()) % 5 + 6, img);
                    if (spriteNum < p) {
                        spriteNum = p;
                    }
                    p = spriteNum + 1;
                    for (int x = 0; x < spriteNum; x++) {
                        if (sprite[x] == null) {
                            p = x;
                            break;
                        }
                    }
                    sprite[p] = new BigScore(left + j * r + (i + chellRowadj) % 2 * (r >> 1) + (r >> 1), i + ballTop + i * rowGap + (r >> 1),
                            (sameColorBall - 2) * 3 * 10, bigString);
                    if (spriteNum < p) {
                        spriteNum = p;
                    }
                    state[i][j] = -1;
                }
            }
        }
        //找到与第一排相连的球，给它们加上标志（100000）
        for (int i = 0; i < state[0].length; i++) {
            // The < 100000 test skips cells that an earlier seed's flood fill already reached.
            if (state[0][i] > 0 && state[0][i] < 100000) {
                findValidBall(0, i);
            }
        }

        for (int i = 0; i < state.length; i++) {
            for (int j = 0; j < state[i].length; j++) {
                if (state[i][j] >= 0) {
                    if (state[i][j] < 10000) {
                        count++;
                        int p = spriteNum + 1;
                        for (int x = 0; x < spriteNum; x++) {
                            if (sprite[x] == null) {
                                p = x;
                                break;
                            }
                        }
                        sprite[p] = new FallingBall(left + j * r + (i + chellRowadj) % 2 * (r >> 1) + (r >> 1), i + ballTop + i * rowGap + (r >> 1),
                                state[i][j], img);
                        state[i][j] = -1;
                        if (spriteNum < p) {
                            spriteNum = p;
                        }
                    } else {
                        // A cell joined to the top keeps its place; % 10000 strips the 100000 mark
                        // and returns its colour.
                        state[i][j] = state[i][j] % 10000;
                    }
                }
            }
        }
        // Dropped balls score count² × 40 plus a tier: 3 to 4 get 5000, 5 to 7 get 10000, 8 to 11
        // get 50000, 12 to 15 get 100000, 16 to 19 get 500000, and 20 or more get 1000000. Below 3
        // the count² × 40 is added a second time instead. Example: 5 dropped balls give 1000 +
        // 10000 = 11000.
        score.addScore(count * count * 40);
        //按掉落球数额外加分
        int p = spriteNum + 1;
        for (int x = 0; x < spriteNum; x++) {
            if (sprite[x] == null) {
                p = x;
                break;
            }
        }
        // The Bonus sprite appears only when 3 or more balls fall.
        if (count >= 3) {
            sprite[p] = new Bonus(left + 20, 60, count);
        }
        if (count >= 20) {
            score.addScore(1000000);
        } else if (count >= 16) {
            score.addScore(500000);
        } else if (count >= 12) {
            score.addScore(100000);
        } else if (count >= 8) {
            score.addScore(50000);
        } else if (count >= 5) {
            score.addScore(10000);
        } else if (count >= 3) {
            score.addScore(5000);
        } else {
            score.addScore(count * count * 40);
        }
        if (spriteNum < p) {
            spriteNum = p;
        }

    }
    //还原，使消掉的球不被记录
    private void resumeBalls() {
        // Used when fewer than three matched, so the placed ball and its same-coloured neighbours
        // keep their colours for later shots.
        for (int i = 0; i < state.length; i++) {
            for (int j = 0; j < state[i].length; j++) {
                if (state[i][j] >= 10000) {
                    state[i][j] = state[i][j] - 10000;
                }
            }
        }
    }
    /**
     * Runs on every tick once the game is lost. Each call greys (sets to 0) the first coloured
     * ball found scanning from the bottom row up, so the board greys one ball per tick. When none
     * remains, it fakes a fire key press, which leads to the score check in keyPressed.
     */
    private void gameOver() {
        gameover = true;
        if (firstOver) {
            bad.sad();
            firstOver = false;
        }
        hasBall = false;
        boolean findball = false;
        for (int i = state.length - 1; i >= 0; i--) {
            for (int j = 0; j < state[i].length; j++) {
                if (state[i][j] > 0) {
                    state[i][j] = 0;
                    findball = true;
                    break;
                }
            }
            if (findball) {
                break;
            }
        }
        if (!findball) {
            this.keyPressed(ShootKey);
        }
    }
    /**
     * Draws every occupied cell and checks the end conditions along the way. The lowest occupied
     * row reaching lastLine loses the game, and an empty board with no boss in story mode starts
     * the round clear.
     */
    private void drawBalls(Graphics g) {
        int count = 0;
        // Past SHAKECOUNT shots, shakeOff flips sign each frame and the coloured balls jitter a
        // pixel left and right to warn of the coming drop. In story mode shots 11 and 12 shake and
        // the 13th drops.
        if (shake > SHAKECOUNT) {
            shakeOff *= -1;
        }
        int liney = 0;
        for (int i = 0; i < state.length; i++) {
            for (int j = 0; j < state[i].length; j++) {
                if (state[i][j] >= 0) {
                    liney = i;
                    count++;
                    // Colours and greyed 0s are drawn as their own image and shaken. Any other
                    // code, such as a value still carrying a mark, is drawn as imgBall[0] without
                    // the shake.
                    if (state[i][j] < 9) {
                        if (shake > SHAKECOUNT) {
                            g.drawImage(Img.imgBall[state[i][j] % 10000], left + shakeOff + j * r + (((i + chellRowadj) % 2) * r / 2), ballTop + i * rowGap,
                                    Graphics.TOP | Graphics.LEFT);
                        } else {
                            g.drawImage(Img.imgBall[state[i][j] % 10000], left + j * r + (((i + chellRowadj) % 2) * r / 2), ballTop + i * rowGap,
                                    Graphics.TOP | Graphics.LEFT);
                        }
                    } else {
                        g.drawImage(Img.imgBall[0], left + j * r + (((i + chellRowadj) % 2) * r / 2), ballTop + i * rowGap,
                                Graphics.TOP | Graphics.LEFT);
                    }
                }
            }
        }
        // liney ends as the lowest row holding a ball, since rows are scanned top down. lastLine
        // starts at 11 and falls by one with each story-mode ceiling drop, so the losing line
        // stays at the same screen height. After two drops, a ball in row 9 ends the game.
        if (liney >= lastLine) {
            gameOver();
        }
        // roundClear is set once here and cleared by roundClearProcess when its sequence ends.
        if (!roundClear && count == 0) {
            if (boss == null && !chellenage) {
                roundClear = true;
                GameSound.clear();
                bad.silence();
                bad.happy();
            }
        }
    }

    private Image[] imgStone = new Image[10];
    /**
     * Draws one stone strip per story-mode ceiling drop (state.length - lastLine - 1), stacked
     * down from yPos to fill the space above ballTop. stone0 is always the lowest: with two drops
     * stone1 sits at yPos and stone0 at yPos + rowGap. Images load on first use, and a failed load
     * is swallowed.
     */
    private void drawStone(Graphics g) {
        for (int i = 0; i < state.length - lastLine - 1; i++) {
            if (imgStone[i] == null) {
                try {
                    imgStone[i] = Image.createImage("/img/stone" + i + ".png");
                } catch (Exception e) {
                }
            }
            g.drawImage(imgStone[i], left, yPos + (state.length - lastLine - i - 2) * rowGap, Graphics.TOP | Graphics.LEFT);
        }
    }
    //找同色球
    private void findSameColorBall(int row, int col, int value) {
        if (state[row][col] == value && state[row][col] >= 0) {
            sameColorBall++;
            state[row][col] += 10000;
            if (row % 2 == 0 ^ chellRow) {
                if (row > 0) {
                    if (col > 0) {
                        findSameColorBall(row - 1, col - 1, value);
                    }
                    if (col < state[row].length - 1) {
                        findSameColorBall(row - 1, col, value);
                    }
                }
                if (col > 0) {
                    findSameColorBall(row, col - 1, value);
                }
                if (col < state[row].length - 1) {
                    findSameColorBall(row, col + 1, value);
                }
                if (row < state.length - 1) {
                    if (col > 0) {
                        findSameColorBall(row + 1, col - 1, value);
                    }
                    if (col < state[row].length - 1) {
                        findSameColorBall(row + 1, col, value);
                    }
                }
            } else {
                if (row > 0) {
                    findSameColorBall(row - 1, col, value);
                    findSameColorBall(row - 1, col + 1, value);
                }
                if (col > 0) {
                    findSameColorBall(row, col - 1, value);
                }
                if (col < state[row].length - 1) {
                    findSameColorBall(row, col + 1, value);
                }
                if (row < state.length - 1) {
                    findSameColorBall(row + 1, col, value);
                    findSameColorBall(row + 1, col + 1, value);
                }
            }
        }
    }
    //找与第一排球有关的球，包起来（100000）
    private void findValidBall(int row, int col) {
        if (state[row][col] >= 0 && state[row][col] < 100000) {
            state[row][col] += 100000;
            if (row % 2 == 0 ^ chellRow) {
                if (row > 0) {
                    if (col > 0) {
                        findValidBall(row - 1, col - 1);
                    }
                    if (col < state[row].length - 1) {
                        findValidBall(row - 1, col);
                    }
                }
                if (col > 0) {
                    findValidBall(row, col - 1);
                }
                if (col < state[row].length - 1) {
                    findValidBall(row, col + 1);
                }
                if (row < state.length - 1) {
                    if (col > 0) {
                        findValidBall(row + 1, col - 1);
                    }
                    if (col < state[row].length - 1) {
                        findValidBall(row + 1, col);
                    }
                }
            } else {
                if (row > 0) {
                    findValidBall(row - 1, col);
                    findValidBall(row - 1, col + 1);
                }
                if (col > 0) {
                    findValidBall(row, col - 1);
                }
                if (col < state[row].length - 1) {
                    findValidBall(row, col + 1);
                }
                if (row < state.length - 1) {
                    findValidBall(row + 1, col);
                    findValidBall(row + 1, col + 1);
                }
            }
        }
    }
    //判断碰撞
    private boolean findClisionBallPos(int ballRow, int ballCol, int value) {
        int x = left + r * ballCol + ((ballRow + chellRowadj) % 2) * (r >> 1), y = ballTop + ballRow * rowGap;
        // Half-height of the level band. With sin14 scaled by 2^14, as in rowGap, >> 15 halves sin
        // 30°, so r = 16 gives 4 pixels either side of the cell's top.
        int sameRowBand = r * orion.mid.Math.sin14(30) >> 15;
        int tmpRow = 0, tmpCol = 0;
        if (ballRow >= MAXROW - 1) {
            return true;
        }
        // Unshifted rows have their neighbours above and below at col - 1 and col; shifted rows
        // use col and col + 1.
        if ((ballRow + this.chellRowadj) % 2 == 0) {
            if (ballY >= y - sameRowBand && ballY <= y + sameRowBand) {
                if (ballX < x) {
                    if (ballCol > 0 && state[ballRow][ballCol - 1] < 0) {
                        tmpRow = ballRow;
                        tmpCol = ballCol - 1;
                        state[ballRow][ballCol - 1] = value;
                    } else {
                        return false;
                    }
                } else {
                    if (ballCol <= MAXCOL - 2 && state[ballRow][ballCol + 1] < 0) {
                        tmpRow = ballRow;
                        tmpCol = ballCol + 1;
                        state[ballRow][ballCol + 1] = value;
                    } else {
                        return false;
                    }
                }

            }
            if (ballY < y - sameRowBand) {
                if (ballX < x) {
                    if (ballCol > 0 && state[ballRow - 1][ballCol - 1] < 0) {
                        tmpRow = ballRow - 1;
                        tmpCol = ballCol - 1;
                        state[ballRow - 1][ballCol - 1] = value;
                    } else {
                        return false;
                    }
                } else {
                    if (ballCol <= MAXCOL - 2 && state[ballRow - 1][ballCol] < 0) {
                        tmpRow = ballRow - 1;
                        tmpCol = ballCol;
                        state[ballRow - 1][ballCol] = value;
                    } else {
                        return false;
                    }
                }

            }
            if (ballY > y + sameRowBand) {
                if (ballX < x) {
                    if (ballCol > 0 && state[ballRow + 1][ballCol - 1] < 0) {
                        tmpRow = ballRow + 1;
                        tmpCol = ballCol - 1;
                        state[ballRow + 1][ballCol - 1] = value;
                    } else {
                        return false;
                    }
                } else {
                    // Clamps the column, because the last column (7) of a long row has no twin in
                    // the 7-cell row below.
                    if (ballCol >= state[ballRow + 1].length) {
                        ballCol = state[ballRow + 1].length - 1;
                    }
                    if (state[ballRow + 1][ballCol] < 0) {
                        tmpRow = ballRow + 1;
                        tmpCol = ballCol;
                        state[ballRow + 1][ballCol] = value;
                    } else {
                        return false;
                    }
                }
            }
        } else {
            if (ballY >= y - sameRowBand && ballY <= y + sameRowBand) {
                // The test here is <= while the unshifted branch uses <, so a shot at exactly the
                // same x goes left in shifted rows and right in unshifted ones.
                if (ballX <= x) {
                    if (ballCol > 0 && state[ballRow][ballCol - 1] < 0) {
                        tmpRow = ballRow;
                        tmpCol = ballCol - 1;
                        state[ballRow][ballCol - 1] = value;
                    } else {
                        return false;
                    }
                } else {
                    if (ballCol < state[ballRow].length - 1 && state[ballRow][ballCol + 1] < 0) {
                        tmpRow = ballRow;
                        tmpCol = ballCol + 1;
                        state[ballRow][ballCol + 1] = value;
                    } else {
                        return false;
                    }
                }

            }
            if (ballY < y - sameRowBand) {
                if (ballX <= x) {
                    if (state[ballRow - 1][ballCol] < 0) {
                        tmpRow = ballRow - 1;
                        tmpCol = ballCol;
                        state[ballRow - 1][ballCol] = value;
                    } else {
                        return false;
                    }
                } else {
                    if (ballCol <= MAXCOL - 2 && state[ballRow - 1][ballCol + 1] < 0) {
                        tmpRow = ballRow - 1;
                        tmpCol = ballCol + 1;
                        state[ballRow - 1][ballCol + 1] = value;
                    } else {
                        return false;
                    }
                }
            }
            if (ballY > y + sameRowBand) {
                if (ballX <= x) {
                    if (state[ballRow + 1][ballCol] < 0) {
                        tmpRow = ballRow + 1;
                        tmpCol = ballCol;
                        state[ballRow + 1][ballCol] = value;
                    } else {
                        return false;
                    }
                } else {
                    if (ballCol <= MAXCOL - 2 && state[ballRow + 1][ballCol + 1] < 0) {
                        tmpRow = ballRow + 1;
                        tmpCol = ballCol + 1;
                        state[ballRow + 1][ballCol + 1] = value;
                    } else {
                        return false;
                    }
                }
            }

        }

        // The count is reset so that the flood fill from the placed cell alone decides whether
        // go() scores a match.
        sameColorBall = 0;
        findSameColorBall(tmpRow, tmpCol, value);
        return true;
    }

    /**
     * The gear frame is (angle / 2) % 3, so turning animates the gears: a 4-degree step from 90 to
     * 94 moves from frame 0 to frame 2.
     */
    private void drawGear(Graphics g) {
        int y = rowGap * (MAXROW - 1) + rowGap / 2;
        int offsetX = r;
        g.drawImage(imgGear[(angle >> 1) % 3], left + (r << 1) + offsetX, yPos + y, Graphics.TOP | Graphics.LEFT);

        //小齿轮
        g.drawImage(imgSGear[(angle >> 1) % 3], left + (r << 1) + offsetX + 30, yPos + y + 16, Graphics.TOP | Graphics.LEFT);
    }
    //画箭头
    private void drawPointer() {
        int offsetX = 0;
        int y = rowGap * (MAXROW - 2) + rowGap / 2;
        if (angle >= 45 && angle <= 90) {
            graphic.drawImage(imgPointer[(90 - angle) >> 2], left + (r << 1) + offsetX, yPos + y, Graphics.TOP | Graphics.LEFT);
        }
        if (angle > 90 && angle <= 135) {
            graphic.drawImage(imgPointer[(angle - 90) >> 2], left + (r << 1) + offsetX, yPos + y, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
        }
        if (angle < 45 && angle >= 0) {
            graphic.drawImage(imgPointer[(angle) >> 2], left + (r << 1), yPos + y + offsetX, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL + 90);
        }
        if (angle > 135 && angle <= 180) {
            graphic.drawImage(imgPointer[(90 - (angle - 90)) >> 2], left + (r << 1) + offsetX, yPos + y, Graphics.TOP | Graphics.LEFT, 90);
        }
    }
    /**
     * Called from drawBoard when a boss dies. Adds 1 to 4 million points by episode (round / 12)
     * along with Bonus sprites, then rewrites the loadgame store: it reads each (index, score)
     * record into episode, deletes the store, records the current score as the start of the next
     * episode and writes four records back.
     */
    public void bossClear() {
        int epi=round/12;
        switch (epi) {
            case 0:
                this.score.addScore(1000000);
                for (int i = 0; i < 2; i++) {
                    int p = spriteNum + 1;
                    for (int x = 0; x < spriteNum; x++) {
                        if (sprite[x] == null) {
                            p = x;
                            break;
                        }
                    }
                    sprite[p] = new Bonus(left + 20 + (i % 2) * 60 + i * 30, 60 + i * 30, 18);
                    if (spriteNum < p) {
                        spriteNum = p;
                    }
                }
                break;
            case 1:
                this.score.addScore(2000000);
                for (int i = 0; i < 4; i++) {
                    int p = spriteNum + 1;
                    for (int x = 0; x < spriteNum; x++) {
                        if (sprite[x] == null) {
                            p = x;
                            break;
                        }
                    }
                    sprite[p] = new Bonus(left + 20 + (i % 2) * 30 + i * 30, 20 + i * 30, 18);
                    if (spriteNum < p) {
                        spriteNum = p;
                    }
                }
                break;
            case 2:
                this.score.addScore(3000000);
                for (int i = 0; i < 3; i++) {
                    int p = spriteNum + 1;
                    for (int x = 0; x < spriteNum; x++) {
                        if (sprite[x] == null) {
                            p = x;
                            break;
                        }
                    }
                    sprite[p] = new Bonus(left + 20 + (i % 2) * 60, 30 + i * 30, 21);
                    if (spriteNum < p) {
                        spriteNum = p;
                    }
                }
                break;
            
            case 3:
                this.score.addScore(4000000);
                for (int i = 0; i < 4; i++) {
                        int p = spriteNum + 1;
                        for (int x = 0; x < spriteNum; x++) {
                            if (sprite[x] == null) {
                                p = x;
                                break;
                            }
                        }
                        sprite[p] = new Bonus(left + 20 + (i % 2) * 60, 20 + i * 30, 21);
                        if (spriteNum < p) {
                            spriteNum = p;
                        }
                    }
                break;
        }
        //记录
        try {
            RecordStore rs = RecordStore.openRecordStore("loadgame", true);
            if (rs.getNumRecords() != 0) {
                RecordEnumeration rm = rs.enumerateRecords(null, null, false);
                while (rm.hasNextElement()) {
                    byte b[] = rm.nextRecord();
                    DataInputStream dis = new DataInputStream(new ByteArrayInputStream(b));
                    //读取一个int
                    int ep = dis.readInt();
                    episode[ep] = dis.readInt();
                    System.out.println("read ep=" + ep + "  epsi=" + episode[ep]);
                }
            }
            rs.closeRecordStore();
            // Deleting and recreating the store leaves exactly four records instead of appending
            // duplicates.
            RecordStore.deleteRecordStore("loadgame");
            // (round + 1) / 12 is the next episode for boss rounds 11, 23 and 35 (giving 1, 2 and
            // 3); round 47 has no next episode.
            if(round<47){
            episode[(round+1)/12]=score.getScore();}
            rs = RecordStore.openRecordStore("loadgame", true);
            for (int i = 0; i < 4; i++) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                DataOutputStream dos = new DataOutputStream(baos);
                dos.writeInt(i);
                dos.writeInt(episode[i]);
                byte[] b = baos.toByteArray();
                rs.addRecord(b, 0, b.length);
            }
            rs.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Round-clear state: bonus is -1 until computed and then counts down as it is paid into the
     * score, and waitTime times the screens that follow.
     */
    int bonus = -1, waitTime = 40;
    boolean canFire = true;
    private Image imgWarnT[] = new Image[5];
    /**
     * Images are anchored at Graphics.TOP | Graphics.LEFT, so each position is a top-left corner.
     * Painting also applies boss hits and releases dead sprites.
     */
    private void drawBoard(Graphics g) {
        // graphic is rebuilt each frame around the current g; drawPointer, the sprites and the
        // overlays draw through it.
        graphic = new MyGraphic(g, width, height, 176, 208);
        
        //通关后显示胜利画面
        if (round > 47) {
            if (imgVictory == null) {
                try {
                    imgVictory = Image.createImage("/img/victory.png");
                } catch (Exception e) {
                }
            }
            g.drawImage(imgVictory, 0, 0, Graphics.TOP | Graphics.LEFT);
            return;
        } else {
            try {
                // Drawn back to front: the cached background, bridge and line, stones, balls,
                // gears, arrow, loaded and preview balls, then the shot, boss, sprites, score
                // characters and overlays.
                g.drawImage(boardBuff, 0, 0, Graphics.TOP | Graphics.LEFT);
                g.drawImage(imgBridge, left + r * 4 / 2 + 3, yPos + rowGap * (MAXROW) + 5, Graphics.TOP | Graphics.LEFT);
                g.drawImage(imgLine, left, yPos + rowGap * (MAXROW - 1) + 5, Graphics.TOP | Graphics.LEFT);
                drawStone(g);
                drawBalls(g);
                //画齿轮
                drawGear(g);
                //画箭头
                drawPointer();
                g.drawImage(Img.imgBall[nextState[0]], left + r * (MAXCOL - 1) / 2, yPos + rowGap * MAXROW + 2, Graphics.TOP | Graphics.LEFT);
                g.drawImage(Img.imgBall[nextState[1]], left + r * 4 / 2, yPos + rowGap * MAXROW + 6, Graphics.TOP | Graphics.LEFT);
                bigFish.draw(graphic);
                if (hasBall) {
                    g.drawImage(Img.imgBall[ballState], ballX, ballY, Graphics.TOP | Graphics.LEFT);
                }
                // The boss is hit-tested against the shot here, once per frame, and a hit ends the
                // shot. A dead boss pays out through bossClear once and is then dropped.
                if (boss != null) {
                    if (boss.isLive()) {
                        if (hasBall) {
                            if (boss.hitAction(ballX, ballY, r, r, ballState)) {
                                hasBall = false;
                            }
                        }
                        boss.draw(graphic);
                    } else {
                        bossClear();
                        boss = null;
                    }
                }
                for (int i = 0; i <= spriteNum; i++) {
                    if (sprite[i] != null) {
                        if (sprite[i].isLive()) {
                            sprite[i].draw(graphic);
                        } else {
                            sprite[i] = null;
                        }
                    }
                }
                score.draw(graphic);
                dog.draw(graphic);
                bad.draw(graphic);
                // Once the shot has waited warnTime ticks, a countdown image blinks, on for 10
                // frames and off for 10. n = (time - warnTime) / 20 picks the image, so time 145
                // shows warnt2; auto-fire follows at 180.
                if (time > warnTime) {
                    if (time % 20 < 10) {
                        int n = (time - warnTime) / 20;
                        if (imgWarnT[n] == null) {
                            try {
                                imgWarnT[n] = Image.createImage("/img/warnt" + n + ".png");
                            } catch (Exception e) {
                            }
                        }
                        g.drawImage(imgWarnT[n], left, yPos + r * (MAXROW - 2), Graphics.TOP | Graphics.LEFT);
                    }
                }
                // Rows 2 to 9 are dimmed with the mask image behind the clear, pause or loading
                // text.
                if (roundClear || pause || paint) {
                    for (int i = 2; i < 10; i++) {
                        for (int j = 0; j < (MAXCOL); j++) {
                            g.drawImage(img.imgMask, left + j * r, yPos + i * rowGap - 12, Graphics.TOP | Graphics.LEFT);
                        }
                    }
                }
                if (roundClear) {
                    roundClearProcess(graphic);
                }
                if (pause) {
                    BigString.draw(graphic, 50, 68, "PAUSE");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (paint) {
            BigString.draw(graphic, 44, 68, "LOADING");
        }
    }
    /**
     * Runs once per frame while roundClear is set. The first call computes the bonus from ticks
     * since the last shot plus 10000 per round index: time 400 in round index 2 gives (100 - 20)²
     * + 20000 = 26400, and time 2000 or more gives 10 plus the round part. The bonus is then paid
     * into the score, after which waitTime counts from 40 down to -1 through the clear text, the
     * next round's number and GO.
     */
    private void roundClearProcess(MyGraphic g) {
        int count = 0;
        if (bonus == -1) {
            if (time < 2000) {
                bonus = (100 - time / 20) * (100 - time / 20);
            } else {
                bonus = 10;
            }
            bonus += (round) * 10000 ;
            canFire = false;
        }
        // bonus is never -1 at this point, so waitTime alone picks the text: above 20 the clear
        // summary, from 20 down to 9 the round number, 8 and below GO.
        if (bonus != -1 && waitTime > 20) {
            BigString.draw(g, 24, 30, "EPISODE " + (round / 12 + 1));
            BigString.draw(g, 40, 50, "ROUND " + (round + 1));
            BigString.draw(g, 50, 70, "CLEAR");
            BigString.draw(g, 50, 90, "BONUS");
            BigString.draw(g, 50, 110, "" + bonus);
        } else {
            // At waitTime 8 the sprites of the finished round are cleared, once.
            if (waitTime == 8) {
                GameSound.go();
                for (int i = 0; i <= spriteNum; i++) {
                    sprite[i] = null;
                }
                spriteNum = 0;
            }
            if (waitTime > 8) {
                BigString.draw(g, 40, 50, "ROUND " + (round + 1));
            } else {
                BigString.draw(g, 70, 80, "GO");
            }
        }
        //最大回合为47
        if (waitTime == 20) {
            round++;
            if (round < 48) {
                makeBoard();

                state = Rounds.getRoundsData(round);

                oldBoss = null;
                boss = null;
                createBoss();

                lastLine = state.length - 1;
                ballTop = BALLTOP;
                for (int i = 0; i < 8; i++) {
                    valueBalls[i] = false;
                }
                for (int i = 0; i < state.length; i++) {
                    for (int j = 0; j < state[i].length; j++) {
                        if (state[i][j] > 0) {
                            valueBalls[state[i][j] - 1] = true;
                            count++;
                        }
                    }
                }
                int tmpValue;
                while (true) {
                    tmpValue = Math.abs(random.nextInt()) % 8;
                    if (count == 0) {
                        nextState[1] = tmpValue + 1;
                        break;
                    } else if (valueBalls[tmpValue]) {
                        nextState[1] = tmpValue + 1;
                        break;
                    }
                }
                nextState[0] = nextState[1];
                while (true) {
                    tmpValue = Math.abs(random.nextInt()) % 8;
                    if (count == 0) {
                        nextState[1] = tmpValue + 1;
                        break;
                    } else if (valueBalls[tmpValue]) {
                        nextState[1] = tmpValue + 1;
                        break;
                    }
                }
                ballState = nextState[0];
            }
        }

        // Pays at most 10000 per frame so the score visibly counts up: 26400 takes two frames of
        // 10000 and then 6400.
        if (bonus > 10000) {
            score.addScore(10000);
            bonus -= 10000;
        }
        if (bonus > 0 && bonus <= 10000) {
            score.addScore(bonus);
            bonus = 0;
            // The drop counter restarts with the new round.
            shake = 0;
        }
        if (bonus == 0) {
            waitTime--;
        }
        // waitTime reaching -1 ends the clear: firing is allowed again and time restarts for the
        // next auto-fire.
        if (bonus <= 0 && waitTime < 0) {
            bonus = -1;
            roundClear = false;
            time = 0;
            waitTime = 40;
            canFire = true;
        }
    }
    //是否显示LOADING
    private boolean paint = false;
    //boss
    private void createBoss() {
        switch (round) {
            case 11:
                if (allBoss[0] == null) {
                    allBoss[0] = new InsectBoss(state, left, yPos, r * 7, r * 6, r);
                }
                boss = allBoss[0];
                boss.init(state);
                break;
            case 23:
                if (allBoss[1] == null) {
                    allBoss[1] = new CrabBoss(state, left, yPos, r * 7, r * 6, r);
                }
                boss = allBoss[1];
                boss.init(state);
                break;
            case 35:
                if (allBoss[2] == null) {
                    allBoss[2] = new SnakeBoss(state, left, yPos, r * 7, r * 6, r);
                }
                boss = allBoss[2];
                boss.init(state);
                break;
            case 47:
                if (allBoss[3] == null) {
                    allBoss[3] = new WizardBoss(state, left, yPos, r * 7, r * 6, r);
                }
                boss = allBoss[3];
                boss.init(state);
                break;
        }
    }
    private Boss[] allBoss = new Boss[4];
    /**
     * Challenge mode rotates the rows down one place, reuses the old bottom row's array as the new
     * top and fills it with random colours. Flipping chellRow keeps lengths matching parity: the
     * bottom row (index 11, 7 cells while chellRow is false) becomes row 0, which is short once
     * chellRow is true. Story mode keeps the grid and lowers the ceiling by one row, with lastLine
     * following.
     */
    private void allBallsMoveDown() {
        if (chellenage) {
            int t[] = state[state.length - 1];
            for (int i = state.length - 1; i > 0; i--) {
                state[i] = state[i - 1];
            }
            state[0] = t;
            if (chellRow) {
                chellRow = false;
                chellRowadj = 0;
            } else {
                chellRow = true;
                chellRowadj = 1;
            }
            //新球
            for (int i = 0; i < 1; i++) {
                for (int j = 0; j < state[i].length; j++) {
                    state[i][j] = Math.abs(random.nextInt()) % (MAXCOL) + 1;
                }
            }
        } else {
            ballTop += rowGap;
            lastLine--;
        }
    }
    //------------待出球动画---------
    private void waitTimeProcess() {
        int count = 0;
        // Counting stops during the round clear and after losing, so no shot fires then.
        if (!canFire || gameover) {
            return;
        }
        if (time++ >= warnTime + STEP * 4) {
            if (!hasBall) {
                hasBall = true;
                ballX = left + r * (MAXCOL - 1) / 2;
                ballY = yPos + height - 50;
                stepX = 8192 + r * 9 / 8 * orion.mid.Math.cos14(angle) >> 14;
                stepY = 8192 + r * 9 / 8 * orion.mid.Math.sin14(angle) >> 14;
                
                for (int i = 0; i < 8; i++) {
                    valueBalls[i] = false;
                }
                for (int i = 0; i < state.length; i++) {
                    for (int j = 0; j < state[i].length; j++) {
                        if (state[i][j] > 0) {
                            valueBalls[state[i][j] - 1] = true;
                            count++;
                        }
                    }
                }
                ballState = nextState[0];
                nextState[0] = nextState[1];

                int tmpValue;
                while (true) {
                    tmpValue = Math.abs(random.nextInt()) % 8;
                    if (count == 0) {
                        nextState[1] = tmpValue + 1;
                        break;
                    } else if (valueBalls[tmpValue]) {
                        nextState[1] = tmpValue + 1;
                        break;
                    }
                }
                ballCount++;
                shake++;
                time = 0;
                if (shake >= SHAKECOUNT + 3) {
                    shake = 0;
                    allBallsMoveDown();
                }
                
            }
        }
    }
}
