import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class LoadGameTest extends GameHarness {

    @Test
    public void listsTheEpisodesReachedAndStartsTheChosenOneInStoryMode() throws Exception {
        writeRecords("loadgame", false, 0, 1234, 5678, -1);
        title(2);
        halt();

        title(1);
        assertEquals(5, MyCanvas.canvas);
        assertEquals(3, game.loadGame.complete);
        game.keyPressed(UP);
        assertEquals(2, game.loadGame.select);
        game.keyPressed(SHOOT);
        assertEquals(0, MyCanvas.canvas);
        assertFalse(game.chellenage);
        assertEquals(24, num("round"));
        assertEquals(5678, game.score.getScore());
        assertArrayEquals(Rounds.getRoundsData(24), game.state);
    }
}
