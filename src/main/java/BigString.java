/*
 * Draws uppercase text with one image per character. A static initializer loads a letter and digit
 * image set from resources and takes the cell size from the 'A' image. Both draw overloads place
 * the character at index i at x + i * charWidth. The MyGraphic overload draws only A–Z and 0–9 and
 * leaves other characters as gaps. The Graphics overload skips only spaces.
 */
import com.aldazo.mid.MyGraphic;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BigString {
    private static int charWidth;
    private static int charHeight;
    public static Image[] letterImages = new Image[26];
    public static Image[] digitImages = new Image[10];

    static {
        try {
            for (int i = 0; i < 26; i++) {
                // Resource names are the character followed by "big.png", so index 2 loads
                // "/img/Cbig.png".
                letterImages[i] = Image.createImage("/img/" + (char) ('A' + i) + "big.png");
            }
            for (int i = 0; i < 10; i++) {
                digitImages[i] = Image.createImage("/img/" + (char) ('0' + i) + "big.png");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Width and height come only from the 'A' image, so every glyph is placed as if it had
        // that size.
        charWidth = letterImages[0].getWidth();
        charHeight = letterImages[0].getHeight();
    }

    public static final void draw(MyGraphic g, int x, int y, String text) {
        for (int i = 0; i < text.length(); i++) {
            if ((text.charAt(i) >= 'A' && text.charAt(i) <= 'Z') || (text.charAt(i) >= '0' && text.charAt(i) <= '9')) {
                if (text.charAt(i) >= 'A') {
                    // Position follows the string index, not the count of drawn characters, so a
                    // skipped character still takes its cell; with charWidth 10, "A-B" draws B at
                    // x + 20.
                    g.drawScaledImage(letterImages[text.charAt(i) - 'A'], x + (i * charWidth), y, Graphics.TOP | Graphics.LEFT);
                } else {
                    g.drawScaledImage(digitImages[text.charAt(i) - '0'], x + (i * charWidth), y, Graphics.TOP | Graphics.LEFT);
                }
            }
        }
    }

    public static final void draw(Graphics g, int x, int y, String text) {
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) != ' ') {
                // Any non-space character at or above 'A' is looked up as a letter, and anything
                // below it as a digit.
                if (text.charAt(i) >= 'A') {
                    g.drawImage(letterImages[text.charAt(i) - 'A'], x + (i * charWidth), y, Graphics.TOP | Graphics.LEFT);
                } else {
                    g.drawImage(digitImages[text.charAt(i) - '0'], x + (i * charWidth), y, Graphics.TOP | Graphics.LEFT);
                }
            }
        }
    }
}
