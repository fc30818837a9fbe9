/*
 * Checks that UP and DOWN wrap the title menu's five entries, 0 to 4, without leaving the title
 * screen.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TitleMenuTest extends GameHarness {

    @Test
    public void upAndDownWrapOverTheFiveEntries() {
        game.welcome.select = 0;
        // UP from 0 wraps to 4, and DOWN from 4 wraps back to 0.
        game.keyPressed(UP);
        assertEquals(4, game.welcome.select);
        game.keyPressed(DOWN);
        assertEquals(0, game.welcome.select);
        for (int i = 0; i < 4; i++) {
            game.keyPressed(DOWN);
        }
        assertEquals(4, game.welcome.select);
        assertEquals(1, MyCanvas.canvas);
    }
}
