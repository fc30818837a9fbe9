import com.aldazo.mid.MyGraphic;
import com.aldazo.mid.Sprite;

/**
 * Contract for bosses: a sprite that also takes the grid via init and tests rectangles via
 * hitAction.
 */
abstract class Boss implements Sprite {
    public abstract void draw(MyGraphic g);

    public abstract boolean isLive();

    public abstract void init(int[][] grid);

    public abstract boolean hitAction(int x, int y, int w, int h, int type);
}
