/*
 * Tests the end of a game. It covers how HiScore ranks a score against the stored table, its
 * four-letter name entry, and the game-over menu's entries. It checks the canvas each path lands
 * on: 4 for name entry, 3 for the game-over menu, 1 for the title and 0 for play. Tables are
 * seeded with writeScores and read back with readRecords, one string of score and name per rank.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class GameOverTest extends GameHarness {

    @Test
    public void rankingScoreOpensNameEntryAndFireSavesTheTable() throws Exception {
        writeScores("score", 1000000, 10000, 1000);
        title(0);
        lose(20000);
        // 20000 beats the stored 10000 but not 1000000, so it takes rank 1 and the name entry
        // opens.
        assertEquals(4, MyCanvas.canvas);
        assertEquals(1, game.hiScore.rank);
        // Two UPs turn the first letter from space through A to B, RIGHT moves to the second
        // letter, DOWN turns it from space back to Z, and SHOOT saves the table as "BZ  ".
        game.keyPressed(UP);
        game.keyPressed(UP);
        game.keyPressed(RIGHT);
        game.keyPressed(DOWN);
        game.keyPressed(SHOOT);
        assertEquals(3, MyCanvas.canvas);
        // The saved table has seven entries: the new one is at index 1, the old ones below it move
        // down, and unused slots show 0 with a blank name.
        assertArrayEquals(new String[] {"1000000 NAM0", "20000 BZ  ", "10000 NAM1", "1000 NAM2", "0     ",
            "0     ", "0     "}, readRecords("score"));
    }

    @Test
    public void scoreBelowTheTableGoesToTheMenuOnRetry() throws Exception {
        writeScores("score", 1000000, 10000, 1000);
        title(0);
        // 500 ranks below all three stored scores, so the game ends on canvas 3 with the menu
        // moved from entry 0 to entry 1.
        game.gameOver.select = 0;
        lose(500);
        assertEquals(3, MyCanvas.canvas);
        assertEquals(1, game.gameOver.select);
    }

    @Test
    public void equalScoreRanksBelowAndTheRestMoveDown() throws Exception {
        writeScores("score", 1000000, 10000, 1000);
        // An equal score goes below the stored one: 10000 takes rank 2, the names after it shift
        // down with their scores, and the new slot is blank.
        HiScore table = new HiScore(new GMoverCommand(game), null, 10000, false);
        assertEquals(2, table.rank);
        assertArrayEquals(new int[] {1000000, 10000, 10000, 1000, 0, 0, 0}, table.hiscore);
        assertEquals("NAM1", table.hiName[1].toString());
        assertEquals("    ", table.hiName[2].toString());
        assertEquals("NAM2", table.hiName[3].toString());
    }

    @Test
    public void emptyTableRanksAgainstItsDefaults() {
        // With no stored table, the resulting array shows the defaults 1000000, 10000, 1000 and
        // zeros, so 5000 lands at rank 2.
        HiScore table = new HiScore(new GMoverCommand(game), null, 5000, false);
        assertEquals(2, table.rank);
        assertArrayEquals(new int[] {1000000, 10000, 5000, 1000, 0, 0, 0}, table.hiscore);
    }

    @Test
    public void nameLettersWrapThroughSpaceAndTheCursorStaysInTheName() throws Exception {
        writeScores("score", 1000000, 10000, 1000);
        // A score of 5 ranks only above the zero entries, at index 3, so hiName[3] is the name
        // being edited.
        HiScore table = new HiScore(new GMoverCommand(game), null, 5, false);
        // LEFT on the first letter leaves pos at 0 rather than wrapping.
        table.keyPressed(Canvas.LEFT);
        assertEquals(0, table.pos);
        char[] seen = new char[4];
        int[] keys = {Canvas.UP, Canvas.DOWN, Canvas.DOWN, Canvas.UP};
        for (int i = 0; i < keys.length; i++) {
            table.keyPressed(keys[i]);
            seen[i] = table.hiName[3].charAt(0);
        }
        assertArrayEquals(new char[] {'A', ' ', 'Z', ' '}, seen);
        // Five RIGHTs stop at pos 3, the last of the four letters.
        for (int i = 0; i < 5; i++) {
            table.keyPressed(Canvas.RIGHT);
        }
        assertEquals(3, table.pos);
    }

    @Test
    public void gameOverMenuRetriesRestartsShowsTheTableAndLeaves() throws Exception {
        writeScores("score", 1000000, 10000, 1000);
        title(0);
        set(game, "round", 5);
        lose(500);
        // After the game ends, the menu stands on entry 1, as the test above shows. SHOOT there
        // retries round 5 with its board reloaded, the score reset and the loop running.
        game.keyPressed(SHOOT);
        assertEquals(0, MyCanvas.canvas);
        assertEquals(5, num("round"));
        assertArrayEquals(Rounds.getRoundsData(5), game.state);
        assertEquals(0, game.score.getScore());
        assertTrue(is("run"));

        lose(500);
        // UP to entry 0 restarts the story from round 0.
        game.keyPressed(UP);
        game.keyPressed(SHOOT);
        assertEquals(0, MyCanvas.canvas);
        assertEquals(0, num("round"));
        assertArrayEquals(Rounds.getRoundsData(0), game.state);

        lose(500);
        // DOWN to entry 2 opens the table with rank -1, since no name is entered. SHOOT goes back
        // to the game-over menu and leaves the stored top entry as it was.
        game.keyPressed(DOWN);
        game.keyPressed(SHOOT);
        assertEquals(4, MyCanvas.canvas);
        assertEquals(-1, game.hiScore.rank);
        game.keyPressed(SHOOT);
        assertEquals(3, MyCanvas.canvas);
        assertEquals("1000000 NAM0", readRecords("score")[0]);

        // One more DOWN and SHOOT leave for the title menu.
        game.keyPressed(DOWN);
        game.keyPressed(SHOOT);
        assertEquals(1, MyCanvas.canvas);
    }
}
