/*
 * Stand-in for the Nokia UI API's DirectGraphics, which the phone provides and no registry
 * serves: only the members the game calls. DirectUtils hands out the implementation.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Image;

public interface DirectGraphics {
    int FLIP_HORIZONTAL = 8192;

    /** Sets the colour's RGB part; this stand-in draws opaque. */
    void setARGBColor(int argbColor);

    /**
     * Draws the image turned counter-clockwise by 0, 90, 180 or 270 degrees, mirrored left to
     * right first when FLIP_HORIZONTAL is added.
     */
    void drawImage(Image img, int x, int y, int anchor, int manipulation);
}
