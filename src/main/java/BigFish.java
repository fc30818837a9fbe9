/*
 * Plays a nine-frame bob once per act() call: while active, each draw() advances the frame itself
 * and shows image act/3, then stops at frame 0 after the ninth draw so an idle fish shows the
 * first image.
 */
import com.aldazo.mid.Compnent;
import com.aldazo.mid.MyGraphic;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BigFish implements Compnent {
    private int x, y;
    private int act;
    private boolean isAct;
    public Image bigFish[];
    private int delay;

    public BigFish(int x, int y) {
        this.x = x;
        this.y = y;
        bigFish = new Image[3];
        try {
            for (int i = 0; i < bigFish.length; i++) {
                bigFish[i] = Image.createImage("/img/bigfish" + i + ".png");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void draw(MyGraphic graphic) {
        int offY = 0;
        // Images 0, 1 and 2 are drawn 0, 4 and -4 px from y.
        switch(act/3)
        {
            case 1:offY=4;break;
            case 2:offY=-4;break;
        }
        graphic.drawImage(bigFish[act / 3], x, y+offY, Graphics.LEFT | Graphics.TOP);
        if (isAct) {
            act++;
            if (act == 9) {
                act = 0;
                isAct = false;
            }
        }
    }

    public void act() {
        isAct = true;
        act = 0;
    }
}
