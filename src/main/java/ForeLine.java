import javax.microedition.lcdui.Image;

/**
 * Logos load once, on first use; a failed load leaves them null without a trace.
 */
class ForeLine {
    static Image logo, logo1;

    static {
        try {
            logo = Image.createImage("/img/logo.png");
            logo1 = Image.createImage("/img/logo1.png");
        } catch (Exception e) {
        }
    }
}
