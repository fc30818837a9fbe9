import static org.junit.Assert.assertNotSame;

import org.junit.Test;

/** A class of its own: Exit ends the MIDlet that the other tests play. */
public class ExitTest extends GameHarness {

    @Test
    public void exitEndsTheMIDlet() {
        title(4);
        assertNotSame(midlet, org.microemu.MIDletBridge.getCurrentMIDlet());
    }
}
