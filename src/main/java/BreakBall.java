/*
 * A brief break animation fixed at one centre point, drawn from the Img.imgBreakBall row chosen by
 * kind. isLive counts the timer down, and draw turns elapsed frames into one of three images.
 */
import com.aldazo.mid.MyGraphic;
import com.aldazo.mid.Sprite;

import javax.microedition.lcdui.Graphics;

public class BreakBall implements Sprite {
    private int x;
    private int y;
    private int kind;
    private int timer;
    Img img;

    public BreakBall(int x, int y, int kind, Img img) {
        this.x = x;
        this.y = y;
        this.kind = kind;
        // The timer counts down from 9. isLive returns true nine times and false on the tenth
        // call.
        this.timer = 9;
        this.img = img;
    }

    @Override
    public final boolean isLive() {
        this.timer--;
        if (this.timer < 0) {
            return false;
        }
        return true;
    }

    @Override
    public final void draw(MyGraphic g) {
        // (8 - timer) / 3 maps timers 8..6 to image 0, 5..3 to image 1 and 2..0 to image 2. kind
        // is 1-based, so kind 1 uses row 0.
        g.drawScaledImage(this.img.imgBreakBall[this.kind - 1][(8 - this.timer) / 3], this.x, this.y, Graphics.HCENTER | Graphics.VCENTER);
    }
}
