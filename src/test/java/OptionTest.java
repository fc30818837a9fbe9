/*
 * Exercises the options screen reached from title entry 3. Entry 0 toggles sound with LEFT and
 * RIGHT, entry 1 clears every record store, and entry 2 redefines the four game keys. The key test
 * restores the harness's key codes in finally, because the game object is shared by every test in
 * the class.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.aldazo.mid.MySound;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class OptionTest extends GameHarness {

    static Option options() {
        title(3);
        assertEquals(2, MyCanvas.canvas);
        // game.option may still be null right after the key press, so it is polled.
        waitFor("the options screen", () -> game.option != null);
        return game.option;
    }

    @Test
    public void soundOffKeepsASoundFromPlaying() {
        Option option = options();
        option.select = 0;
        // This WAV sound plays through the Sound class. It reports state 1 (stopped) when sound is
        // off and 0 (playing) for its clip's length when on.
        MySound sound = new MySound("/wav/menu.wav", 2764, 1);
        game.keyPressed(LEFT);
        assertFalse(game.getSound());
        sound.play(1);
        assertEquals(1, sound.getState());
        game.keyPressed(RIGHT);
        assertTrue(game.getSound());
        sound.play(1);
        assertEquals(0, sound.getState());
    }

    @Test
    public void clearSavedDataEmptiesEveryStoreEvenWithLoadGameAbsent() throws Exception {
        writeScores("score", 1000000, 10000, 1000);
        writeScores("chellenage", 1000000, 10000, 1000);
        // Both score stores exist and loadgame does not. After the clear no store is left, so
        // listRecordStores returns null.
        options().select = 1;
        game.keyPressed(SHOOT);
        assertTrue((Boolean) get(game.option, "isClearData"));
        assertNull(RecordStore.listRecordStores());
    }

    @Test
    public void redefinedKeysPlayTheGame() {
        options().select = 2;
        // Entry 2 starts key definition. The next four presses become left, right, shoot and pause
        // in that order, and then isDefineKey goes off.
        game.keyPressed(SHOOT);
        try {
            game.keyPressed('4');
            game.keyPressed('6');
            game.keyPressed('5');
            game.keyPressed('0');
            assertFalse((Boolean) get(game.option, "isDefineKey"));
            // DOWN then SHOOT leaves the options for the title menu.
            game.keyPressed(DOWN);
            game.keyPressed(SHOOT);
            assertEquals(1, MyCanvas.canvas);

            title(0);
            int angle = game.angle;
            game.keyPressed('4');
            // '4' now turns the aim by 4 like LEFT. It is released before '6' turns the aim back.
            assertEquals(angle + 4, game.angle);
            game.keyReleased('4');
            game.keyPressed('6');
            assertEquals(angle, game.angle);
            int shots = num("ballCount");
            game.keyPressed('5');
            assertEquals(shots + 1, num("ballCount"));
            game.keyPressed('0');
            assertTrue(game.pause);
        } finally {
            // Puts back the default codes, so later tests in this JVM play with them.
            game.LeftKey = LEFT;
            game.RightKey = RIGHT;
            game.ShootKey = SHOOT;
            game.PauseKey = PAUSE;
        }
    }
}
