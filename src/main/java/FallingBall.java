/*
 * Animates a ball dropping with growing speed: each isLive() adds step to y and then raises step
 * by one. draw() centers the ball's image at the position.
 */
import com.aldazo.mid.MyGraphic;
import com.aldazo.mid.Sprite;

import javax.microedition.lcdui.Graphics;

public class FallingBall implements Sprite {
    private int x, y;
    private int ball;
    private int step;
    Img img;

    public FallingBall(int x, int y, int b, Img img) {
        this.x = x;
        this.y = y;
        ball = b;
        this.img = img;
        step = 6;
    }

    public boolean isLive() {
        // Starting from y 100, successive calls give 106, 113, 121, and so on; the ball dies once
        // y passes 200.
        y += step++;
        if (y > 200) {
            return false;
        } else
            return true;
    }

    public void draw(MyGraphic graphic) {
        graphic.drawImage(Img.imgBall[ball], x, y, Graphics.HCENTER |
                          Graphics.VCENTER);
    }
}
