/*
 * Shows one of three dog images chosen by act, which act(delta) moves by delta and wraps past
 * either end.
 */
import com.aldazo.mid.Compnent;
import com.aldazo.mid.MyGraphic;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Dog implements Compnent {
    private int x, y;
    private int act;
    public Image dog[];
    public Dog(int x, int y) {
        this.x = x;
        this.y = y;
        dog = new Image[3];
        try {
            for (int i = 0; i < dog.length; i++) {
                dog[i] = Image.createImage("/img/dog" + i + ".png");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void draw(MyGraphic graphic) {
       graphic.drawImage(dog[act], x,y, Graphics.LEFT|Graphics.TOP);
    }

    public void act(int delta) {
        act+=delta;
        // Out of range wraps to the other end, e.g. 2 + 1 = 3 becomes 0 and 0 - 1 becomes 2.
        if(act<0)act=2;
        if(act>2)act=0;
    }
}
