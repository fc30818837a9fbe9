/*
 * Shows a floating score popup that rises 2 px and spends one life on each isLive() call,
 * returning true ten times and false on the eleventh. draw() prints the number and, above it, a
 * rating word for its band.
 */
import com.aldazo.mid.MyGraphic;
import com.aldazo.mid.Sprite;

public class BigScore implements Sprite {
    private int x, y, score;
    int life = 10;
    private int step;
    BigString bigString;

    public BigScore(int x, int y, int score, BigString bigString) {
        this.x = x;
        this.y = y;
        this.score = score;
        this.bigString = bigString;
        step = 2;
    }

    public boolean isLive() {
        life--;
        y -= step;
        if (life < 0) {
            return false;
        } else {
            return true;
        }
    }

    public void draw(MyGraphic graphic) {
        // Bands: 2000-9999 GOOD, 10000-99999 EXCELLENT, 100000-999999 PERFECT, higher MY GOD; e.g.
        // 1500 shows only the number.
        if (score >= 1000000) {
            BigString.draw(graphic, x - 10, y - 10, "  MY  GOD  ");
        }
        if (score >= 100000 && score < 1000000) {
            BigString.draw(graphic, x, y - 10, "  PERFECT  ");
        }
        if (score >= 10000 && score < 100000) {
            BigString.draw(graphic, x - 20, y - 10, "EXCELLENT");
        }
        if (score >= 2000 && score < 10000) {
            BigString.draw(graphic, x, y - 10, "GOOD");
        }
        BigString.draw(graphic, x, y + 10, Integer.toString(score));
    }
}
