/*
 * Checks the shot countdown and the ceiling through the running game. A countdown near its end
 * fires a ball with no key pressed. A shot taken after a challenge round still lowers the top.
 * Balls filling the last row grey out over several frames before the game ends. Each test picks a
 * title entry, sets the board with board(), and pokes private fields by reflection before start().
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CeilingTest extends GameHarness {

    @Test
    public void countdownFiresByItself() {
        title(0);
        board("11223344");
        int shots = num("ballCount");
        set(game, "time", 170);
        // The board holds only colours 1 to 4, so the single 5 counted after the shot can only be
        // the ball that fired by itself.
        game.nextState[0] = 5;
        game.start();
        // The countdown was set to 170 and no key is pressed, so a rise of one in ballCount is the
        // sign of the automatic shot.
        waitFor("the ball to fire by itself", () -> num("ballCount") == shots + 1);
        waitFor("the ball to land", () -> !is("hasBall"));
        assertEquals(1, count(5));
    }

    @Test
    public void thirteenthStoryShotBringsTheCeilingDownEvenAfterAChallenge() {
        title(2);
        halt();
        title(0);
        board("11223344");
        set(game, "shake", 12);
        // With shake at 12, this shot is expected to move ballTop down by one rowGap and set
        // lastLine to 10; the challenge round played first must not change this.
        shoot(5, 90);
        assertEquals(12 + num("rowGap"), num("ballTop"));
        assertEquals(10, num("lastLine"));
    }

    @Test
    public void ballsAtTheLineGreyOutOneByOneAndEndTheGame() throws Exception {
        writeScores("score", 1000000, 10000, 1000);
        title(0);
        String[] column = new String[12];
        for (int i = 0; i < column.length; i++) {
            // Even rows get 8 cells and odd rows 7, as in board(), and every row has a 1 in column
            // 0, so all twelve rows are filled down to the bottom.
            column[i] = i % 2 == 0 ? "1-------" : "1------";
        }
        board(column);
        game.score.setScore(0);
        game.start();
        java.util.Set<Integer> partly = new java.util.HashSet<>();
        // On each poll, the first cells must stay grey (0) or colour 1, twelve in all, and every
        // mixed state is recorded by its count of greys.
        waitFor("the game to end", () -> {
            int grey = 0, coloured = 0;
            for (int[] row : game.state) {
                grey += row[0] == 0 ? 1 : 0;
                coloured += row[0] == 1 ? 1 : 0;
            }
            assertEquals(12, grey + coloured);
            if (grey > 0 && coloured > 0) {
                partly.add(grey);
            }
            return MyCanvas.canvas != 0;
        });
        // Three or more distinct partial counts show the greying went in steps, not all at once.
        assertTrue("greyed out a few at a time: " + partly, partly.size() >= 3);
        assertEquals(12, count(0));
        assertEquals(3, MyCanvas.canvas);
    }
}
