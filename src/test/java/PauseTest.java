/*
 * Checks that the pause key, and the MIDlet's pauseApp and startApp, stop and restart the game
 * loop's run flag. It also checks that startApp leaves a game stopped when it was not running,
 * both on the title menu and after game over.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PauseTest extends GameHarness {

    @Test
    public void pauseKeyAndTheMIDletsPauseStopAndResumeTheGame() {
        title(0);
        assertTrue(is("run"));
        game.keyPressed(PAUSE);
        assertTrue(game.pause);
        assertFalse(is("run"));
        game.keyPressed(PAUSE);
        assertFalse(game.pause);
        assertTrue(is("run"));

        midlet.pauseApp();
        assertFalse(is("run"));
        midlet.startApp();
        assertTrue(is("run"));
    }

    @Test
    public void stoppedGameStaysStoppedAfterTheMIDletResumes() throws Exception {
        // Here the game is halted on the title menu, so resuming must not start it.
        midlet.pauseApp();
        midlet.startApp();
        assertFalse(is("run"));

        writeScores("score", 1000000, 10000, 1000);
        title(0);
        // A score of 0 ends the game; after that, pause and resume must keep run false.
        lose(0);
        midlet.pauseApp();
        midlet.startApp();
        assertFalse(is("run"));
    }
}
