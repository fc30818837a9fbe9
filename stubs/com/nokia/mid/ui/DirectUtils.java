/*
 * Stand-in for the Nokia UI API's DirectUtils, which the phone provides and no registry serves:
 * it wraps a MIDP 2.0 Graphics, drawing the manipulations through Graphics.drawRegion.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class DirectUtils {

    public static DirectGraphics getDirectGraphics(final Graphics g) {
        return new DirectGraphics() {
            public void setARGBColor(int argbColor) {
                g.setColor(argbColor & 0xFFFFFF);
            }

            public void drawImage(Image img, int x, int y, int anchor, int manipulation) {
                g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(),
                        transform(manipulation), x, y, anchor);
            }
        };
    }

    /**
     * MIDP rotations run clockwise, so a counter-clockwise turn of r is a clockwise turn of 360 - r;
     * the MIDP mirror transforms mirror first and then turn clockwise, which is the same as
     * turning counter-clockwise by r and then mirroring.
     */
    static int transform(int manipulation) {
        int rotation = manipulation % DirectGraphics.FLIP_HORIZONTAL;
        if (manipulation >= DirectGraphics.FLIP_HORIZONTAL) {
            switch (rotation) {
            case 90:
                return Sprite.TRANS_MIRROR_ROT90;
            case 180:
                return Sprite.TRANS_MIRROR_ROT180;
            case 270:
                return Sprite.TRANS_MIRROR_ROT270;
            default:
                return Sprite.TRANS_MIRROR;
            }
        }
        switch (rotation) {
        case 90:
            return Sprite.TRANS_ROT270;
        case 180:
            return Sprite.TRANS_ROT180;
        case 270:
            return Sprite.TRANS_ROT90;
        default:
            return Sprite.TRANS_NONE;
        }
    }
}
