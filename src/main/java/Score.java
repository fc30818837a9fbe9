import com.aldazo.mid.MyGraphic;

/**
 * The running score, drawn with the small bitmap font from (x, y). The strip right of the board
 * is narrower than a seven-digit number, so the digits are stacked downward, one a line.
 */
public class Score {
    private int x, y;
    private int score;
    Img img;

    public Score(int x, int y, Img img) {
        this.x = x;
        this.y = y;
        this.img = img;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void addScore(int add) {
        score += add;
    }

    public void draw(MyGraphic graphic) {
        String s = Integer.toString(score);
        for (int i = 0; i < s.length(); i++) {
            // SmallString draws digits one pixel left of x.
            SmallString.draw(graphic, x + 1, y + i * SmallString.getCharHeight(), s.substring(i, i + 1));
        }
    }
}
