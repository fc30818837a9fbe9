/*
 * Checks the load game screen. The loadgame store holds one score per episode, with -1 where an
 * episode is not reached. Choosing an entry starts story mode at that episode's first round, with
 * its saved score.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LoadGameTest extends GameHarness {

    @Test
    public void listsTheEpisodesReachedAndStartsTheChosenOneInStoryMode() throws Exception {
        writeRecords("loadgame", false, 0, 1234, 5678, -1);
        // A challenge round is entered first, so the load must switch chellenage back off.
        title(2);
        halt();

        title(1);
        assertEquals(5, MyCanvas.canvas);
        // Three of the four records are not -1, so three episodes are listed.
        assertEquals(3, game.loadGame.complete);
        game.keyPressed(UP);
        game.keyPressed(UP);
        assertEquals(1, game.loadGame.select);
        game.keyPressed(SHOOT);
        assertEquals(0, MyCanvas.canvas);
        assertFalse(game.chellenage);
        // Episode 1 starts at round index 12, twelve rounds per episode, with the 1234 stored for
        // it.
        assertEquals(12, num("round"));
        assertEquals(1234, game.score.getScore());
        assertArrayEquals(Rounds.getRoundsData(12), game.state);
        // the queue and the background are those of round 13, whose colours are 5 to 8
        assertTrue(num("ballState") >= 5 && game.nextState[0] >= 5 && game.nextState[1] >= 5);
        // The background image is taken at index round / 4, here 3, and must be loaded.
        assertNotNull(((javax.microedition.lcdui.Image[]) get(game, "imgPattern"))[12 / 4]);
    }
}
