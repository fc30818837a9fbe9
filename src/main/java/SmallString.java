/*
 * Draws uppercase letters and digits as fixed-width bitmap glyphs, which are loaded once from PNG
 * resources when the class initializes. Both draw overloads walk the string and place character i
 * at x plus i cell widths. Spaces draw nothing but still take up a cell. One overload uses
 * MyGraphic's scaled drawing and the other uses plain Graphics.
 */
import com.aldazo.mid.MyGraphic;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SmallString {

    private static int charWidth;
    private static int charHeight;
    public static Image letterImages[];
    public static Image digitImages[];

    static {
        letterImages = new Image[26];
        digitImages = new Image[10];
        try {
            for (int i = 0; i < 26; i++) {
                letterImages[i] = Image.createImage("/img/" + (char) ('A' + i) + "small.png");
            }

            for (int j = 0; j < 10; j++) {
                digitImages[j] = Image.createImage("/img/" + (char) ('0' + j) + "small.png");
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // The cell size comes from the A glyph alone, so the spacing assumes every glyph shares
        // its size.
        charWidth = letterImages[0].getWidth();
        charHeight = letterImages[0].getHeight();
    }
    public static final int getCharHeight() {
        return charHeight;
    }
    public static final int getCharWidth() {
        return charWidth;
    }

    /**
     * For example, "A1" at x=10 with cell width 6 draws A at 10 and 1 at 15, because digits shift
     * one pixel left.
     */
    public static final void draw(MyGraphic g, int x, int y, String text) {
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) != ' ') {
                if (text.charAt(i) >= 'A' && text.charAt(i) <= 'Z') {
                    g.drawScaledImage(letterImages[text.charAt(i) - 'A'], x + i * charWidth, y, Graphics.TOP | Graphics.LEFT);
                } else {
                    g.drawScaledImage(digitImages[text.charAt(i) - '0'], x + i * charWidth - 1, y, Graphics.TOP | Graphics.LEFT);
                }
            }
        }

    }

    public static final void draw(Graphics g, int x, int y, String text) {
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) != ' ') {
                if (text.charAt(i) >= 'A' && text.charAt(i) <= 'Z') {
                    g.drawImage(letterImages[text.charAt(i) - 'A'], x + i * charWidth, y, Graphics.TOP | Graphics.LEFT);
                } else {
                    g.drawImage(digitImages[text.charAt(i) - '0'], x + i * charWidth - 1, y, Graphics.TOP | Graphics.LEFT);
                }
            }
        }

    }
}
