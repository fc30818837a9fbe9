/*
 * Loads two logo images into shared static fields when the class first initializes, ignoring any
 * load error.
 */
import javax.microedition.lcdui.Image;

class ForeLine {
    static Image logoImage, logoImageAlt, oemLogoImage;

    static {
        try {
            logoImage = Image.createImage("/img/logo.png");
            logoImageAlt = Image.createImage("/img/logo1.png");
        } catch (Exception e) {
        }
    }
}
