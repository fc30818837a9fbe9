/*
 * A falling fish that arcs under gravity. Each isLive call moves it by dx and the current vy, then
 * adds one to vy. It reports itself dead once y passes 200. The fish is drawn centred, using the
 * image chosen by its 1-based kind.
 */
import com.aldazo.mid.MyGraphic;
import com.aldazo.mid.Sprite;

import javax.microedition.lcdui.Graphics;

public class Fish implements Sprite {
    private int x;
    private int y;
    private int kind;
    private int dx;
    private int vy;
    Img img;

    public Fish(int x, int y, int kind, int dx, int vy, Img img) {
        this.x = x;
        this.y = y;
        this.kind = kind;
        this.dx = dx;
        this.vy = vy;
        this.img = img;
    }

    @Override
    public final boolean isLive() {
        // Position moves before speed grows; with y 100 and vy -3, y goes 97, 95, 94, 94, 95.
        this.y += this.vy;
        this.vy++;
        this.x += this.dx;
        if (this.y > 200) {
            return false;
        }
        return true;
    }

    @Override
    public final void draw(MyGraphic g) {
        g.drawScaledImage(this.img.imgFish[this.kind - 1], this.x, this.y, Graphics.HCENTER | Graphics.VCENTER);
    }
}
