/*
 * Checks the state once the MIDlet has started: the loader is complete at 100, loading is off, the
 * title menu shows, and both the loop thread and the sound thread are alive.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest extends GameHarness {

    @Test
    public void loadingRunsToTheTitleMenu() {
        Load loader = (Load) get(game, "loader");
        assertTrue(loader.isComplete());
        assertEquals(100, get(loader, "progress"));
        assertFalse(is("loading"));
        assertEquals(1, MyCanvas.canvas);
        assertTrue(((Thread) get(game, "thread")).isAlive());
        assertTrue(((GameSound) get(game, "sound")).thread.isAlive());
    }
}
