import com.aldazo.mid.MyGraphic;
import com.aldazo.mid.Sprite;

/**
 * Contract for bosses: a sprite that also takes the grid via setGrid and tests rectangles via
 * checkHit.
 */
abstract class Boss implements Sprite {
    public abstract void draw(MyGraphic g);

    public abstract boolean update();

    public abstract void setGrid(int[][] grid);

    public abstract boolean checkHit(int x, int y, int w, int h, int type);
}
