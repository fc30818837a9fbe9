/*
 * A short-lived floating bonus marker whose picture depends on a tier value. Each isLive call
 * advances one frame. On the first two frames it rises 2 pixels per frame. On the third frame it
 * plays the bonus sound and starts sliding 6 pixels per frame sideways, away from x = 88. It stops
 * once the timer drops below zero. draw picks one of six preloaded images by tier range.
 */
import com.aldazo.mid.MyGraphic;
import com.aldazo.mid.Sprite;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Bonus implements Sprite {
    private int x;
    private int y;
    private int tier;
    /**
     * Starts at 20, so isLive returns true for 20 calls and false on the 21st, when the timer
     * reaches -1.
     */
    int timer = 20;
    private int riseSpeed;
    private int slideSpeed;
    /**
     * Loaded from "/img/bonus0.png" through "/img/bonus5.png".
     */
    private static Image[] frames = new Image[6];

    static {
        try {
            for (int i = 0; i < frames.length; i++) {
                frames[i] = Image.createImage("/img/bonus" + i + ".png");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Bonus(int x, int y, int tier) {
        this.x = x;
        this.y = y;
        this.tier = tier;
        this.riseSpeed = 2;
        // Markers starting right of x = 88 slide left and the rest slide right; for example, x =
        // 100 gets -6.
        if (this.x > 88) {
            this.slideSpeed = -6;
        } else {
            this.slideSpeed = 6;
        }
    }

    @Override
    public final boolean isLive() {
        this.timer--;
        // The sound plays once, on the third call, which is the same frame the slide begins.
        if (this.timer == 17) {
            GameSound.bonus();
        }
        if (this.timer > 17) {
            this.y -= this.riseSpeed;
        } else {
            this.x += this.slideSpeed;
        }
        if (this.timer < 0) {
            return false;
        }
        return true;
    }

    @Override
    public final void draw(MyGraphic g) {
        // Tiers 3–4 use image 0, 5–7 image 1, 8–11 image 2, 12–15 image 3, 16–19 image 4, and 20
        // or more image 5. Tiers below 3 draw nothing.
        if (this.tier >= 3 && this.tier < 5) {
            g.drawScaledImage(frames[0], this.x, this.y, Graphics.TOP | Graphics.LEFT);
            return;
        }
        if (this.tier >= 5 && this.tier < 8) {
            g.drawScaledImage(frames[1], this.x, this.y, Graphics.TOP | Graphics.LEFT);
            return;
        }
        if (this.tier >= 8 && this.tier < 12) {
            g.drawScaledImage(frames[2], this.x, this.y, Graphics.TOP | Graphics.LEFT);
            return;
        }
        if (this.tier >= 12 && this.tier < 16) {
            g.drawScaledImage(frames[3], this.x, this.y, Graphics.TOP | Graphics.LEFT);
            return;
        }
        if (this.tier >= 16 && this.tier < 20) {
            g.drawScaledImage(frames[4], this.x, this.y, Graphics.TOP | Graphics.LEFT);
        } else if (this.tier >= 20) {
            g.drawScaledImage(frames[5], this.x, this.y, Graphics.TOP | Graphics.LEFT);
        }
    }
}
