import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class LoadGameTest extends GameHarness {

    @Test
    public void listsTheEpisodesReachedAndStartsTheChosenOneInStoryMode() throws Exception {
        RecordStore rs = RecordStore.openRecordStore("loadgame", true);
        int[] scores = {0, 1234, 5678, -1};
        for (int i = 0; i < scores.length; i++) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(i);
            out.writeInt(scores[i]);
            rs.addRecord(bytes.toByteArray(), 0, bytes.size());
        }
        rs.closeRecordStore();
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
