/*
 * Covers challenge mode, entered with title(2). It checks the opening board of five random rows,
 * and the random row pushed in from the top after a shot. It also checks that challenge scores go
 * to their own record store.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ChallengeTest extends GameHarness {

    /**
     * An empty cell (-1) or any value outside 1 to 8 makes this false.
     */
    static boolean allColours(int[] row) {
        for (int cell : row) {
            if (cell < 1 || cell > 8) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void randomBoardScrollsDownEveryEighteenShots() {
        title(2);
        assertTrue(game.chellenage);
        // Rows 0 to 4 start filled with colours and rows 5 to 11 start empty.
        for (int i = 0; i < 12; i++) {
            for (int cell : game.state[i]) {
                assertTrue(i < 5 ? cell >= 1 && cell <= 8 : cell == -1);
            }
        }
        board("11111111", "2222222");
        set(game, "shake", 17);
        // Shake at 17 makes this the shot that brings in a new random row. The old rows move down
        // one, and row 0 then has 7 cells, keeping the alternation with the 8-cell row now below
        // it.
        shoot(3, 90);
        assertTrue(is("chellRow"));
        assertTrue(allColours(game.state[0]));
        assertEquals(7, game.state[0].length);
        assertArrayEquals(new int[] {1, 1, 1, 1, 1, 1, 1, 1}, game.state[1]);
        assertArrayEquals(new int[] {2, 2, 2, 2, 2, 2, 2}, game.state[2]);
        int threes = count(3); // the new random row aside, the shot ball is the only 3
        // Removes the 3s of the random row, so only the shot ball is left in the count.
        for (int cell : game.state[0]) {
            threes -= cell == 3 ? 1 : 0;
        }
        assertEquals(1, threes);
    }

    @Test
    public void challengeScoresGoToTheirOwnTable() throws Exception {
        writeScores("chellenage", 1000000, 10000, 1000);
        writeScores("score", 1000000, 10000, 1000);
        title(2);
        lose(20000);
        assertEquals(4, MyCanvas.canvas);
        assertTrue(game.hiScore.chellenage);
        game.keyPressed(SHOOT);
        // The record reads as the score, a space and a blank four-letter name; the story table
        // still has NAM1 at index 1.
        assertEquals("20000     ", readRecords("chellenage")[1]);
        assertEquals("10000 NAM1", readRecords("score")[1]);
    }
}
