/*
 * Animates a character that paces back and forth by shifting a horizontal offset, and plays
 * one-shot flag, happy and sad animations that each trigger a sound at a fixed frame before it
 * returns to pacing. act() advances the frame counter and the offset, and draw() picks the image
 * set from state and the current frame. walk(), flag(), happy() and sad() reset the frame to 0 and
 * set how many act() calls the animation lasts. silence() skips the sound of the next happy
 * animation only.
 */
import com.aldazo.mid.Compnent;
import com.aldazo.mid.MyGraphic;
import com.aldazo.mid.MySound;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Bad implements Compnent {
    private int x, y;
    private int act;
    /**
     * The offset starts at 18 and moves in steps of 4, turning only after it passes 18 or drops
     * below 0, so it swings between -2 and 22.
     */
    static final int MAXOFF=18;
    static final int ACT=0;
    static final int FLAG=1;
    static final int HAPPY=2;
    static final int SAD=3;
    private boolean direct;
    private int off;
    private int step=4;
    private int count;

    private Image bad[];
    private Image badWin[];
    private Image badLose[];
    private Image badFlag[];
    private Image ben[];

    private int state;
    private int endAct;

    private MySound soundBen;
    private MySound soundHappy;
    private MySound soundSad;
    private boolean silence;

    public Bad(int x, int y) {
        this.x = x;
        this.y = y;
        off=MAXOFF;
        bad = new Image[6];
        badWin = new Image[3];
        badLose = new Image[3];
        badFlag = new Image[2];
        ben = new Image[2];
        try {
            for (int i = 0; i < bad.length; i++) {
                bad[i] = Image.createImage("/img/bad" + i + ".png");
            }
            for (int i = 0; i < badWin.length; i++) {
                badWin[i] = Image.createImage("/img/badwin" + i + ".png");
            }
            for (int i = 0; i < badLose.length; i++) {
                badLose[i] = Image.createImage("/img/badlose" + i + ".png");
            }
            for (int i = 0; i < badFlag.length; i++) {
                badFlag[i] = Image.createImage("/img/badflag" + i + ".png");
            }
            for (int i = 0; i < ben.length; i++) {
                ben[i] = Image.createImage("/img/ben" + i + ".png");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void draw(MyGraphic graphic) {
        switch (state) {
        case ACT:
            // Walking uses frames 0-2 in one direction and 3-5 in the other, as act() sets them.
            graphic.drawImage(bad[act%6], x+off, y, Graphics.TOP | Graphics.LEFT);
            break;
        case FLAG:
            // The sound plays when draw() sees frame 4 of the flag animation.
            if(act==4)GameSound.ben();
            // (act%4)>>1 gives 0, 0, 1, 1, so the two flag and ben frames alternate every two
            // ticks.
            graphic.drawImage(badFlag[(act%4)>>1], x + off-20, y - 30,
                              Graphics.TOP | Graphics.LEFT);
            graphic.drawImage(ben[(act%4)>>1], x + off-7, y - 18,
                              Graphics.TOP | Graphics.LEFT);
            break;
        case HAPPY:
            if (act == 10) {
                // A pending silence() request is used up here instead of playing the sound.
                if (silence)silence=false;
                else GameSound.happy();

            }
            graphic.drawImage(badWin[act%3], x+off, y, Graphics.TOP | Graphics.LEFT);
            break;
        case SAD:
            if(act==4)GameSound.lose();
            graphic.drawImage(badLose[act%3], x+off, y, Graphics.TOP | Graphics.LEFT);
            break;
        }
    }

    public void walk()
    {
        state=ACT;
        act=0;
    }

    public void happy()
    {
        state=HAPPY;
        act=0;
        // act() returns to walking once act exceeds endAct, so 50 gives 51 ticks of this
        // animation.
        endAct=50;
    }

    public void flag()
    {
        state=FLAG;
        act=0;
        endAct=10;
    }

    public void sad()
    {
        state=SAD;
        act=0;
        endAct=50;
    }

    public void act() {
        switch(state)
        {
            case ACT:
                // count cycles 0..11, and only 0, 4 and 8 pass the test below; after the
                // increment, count/4 gives frames 0, 1, 2, so one walk step happens every fourth
                // call.
                if (count > 11) {
                    count = 0;
                }
                if(count++%4!=0)return;
                if(direct){
                    act=count/4+3;
                    off+=step;
                    if(off>MAXOFF)direct=!direct;
                }
                else {
                    act=count/4;
                    off-=step;
                    if(off<0)direct=!direct;
                }
                break;
            case FLAG:
            case HAPPY:
            case SAD:
                // Leaving a one-shot animation keeps off, direct and count, so pacing resumes
                // where it stopped.
                act++;
                if(act>endAct)
                {
                    act=0;
                    state=ACT;
                }
                break;
        }
    }


    public void silence()
    {
        silence=true;
    }

}
