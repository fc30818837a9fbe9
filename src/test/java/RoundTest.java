/*
 * Covers round progress. A cleared board pays a bonus and loads the next round's data. Bosses
 * appear on the last round of each twelve-round episode, take hits inside their box, die and save
 * the episode. The tests also cover the wizard's glide and the victory after the last round.
 * Bosses are built directly or read through reflection, and num(field, object) reads their int
 * fields.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RoundTest extends GameHarness {

    /** Empties the board of the round before the given one, so the game clears into it. */
    static void clearInto(int round) {
        // board() with no rows leaves all twelve rows empty, so the game clears this round on its
        // next ticks.
        board();
        set(game, "round", round - 1);
        set(game, "boss", null);
        game.start();
        // The game has moved on once round equals the requested index and the roundClear phase is
        // over.
        waitFor("round " + (round + 1), () -> num("round") == round && !is("roundClear"));
    }

    @Test
    public void clearedRoundPaysTheBonusAndLoadsTheNextBoard() {
        title(0);
        board();
        game.score.setScore(0);
        game.start();
        waitFor("round 2", () -> num("round") == 1 && !is("roundClear"));
        // Clearing into round 2 from a score of 0 pays 10000, 100 * 100.
        assertEquals(100 * 100, game.score.getScore());
        assertArrayEquals(Rounds.getRoundsData(1), game.state);
    }

    @Test
    public void bossesComeOnTheirRoundsTakeHitsDieAndSaveTheEpisode() throws Exception {
        title(0);
        Class<?>[] bosses = {InsectBoss.class, CrabBoss.class, SnakeBoss.class, WizardBoss.class};
        // Rounds 47, 35, 23 and 11 (12 * e + 11) bring the wizard, snake, crab and insect in turn.
        // Counting down leaves the insect live for the rest of the test.
        for (int e = 3; e >= 0; e--) {
            clearInto(12 * e + 11);
            assertTrue(bosses[e].isInstance(get(game, "boss")));
        }
        // the insect, down to its last life, takes a ball in its hit box
        halt();
        // With the insect at life 1, the ball is put 12 px inside its hit box with no motion, so
        // the next tick hits it.
        Boss boss = (Boss) get(game, "boss");
        set(boss, "life", 1);
        set(game, "ballX", num("hitBoxX", boss) + 12);
        set(game, "ballY", num("hitBoxY", boss) + 12);
        set(game, "stepX", 0);
        set(game, "stepY", 0);
        set(game, "hasBall", true);
        game.score.setScore(1000);
        game.start();
        waitFor("the boss to die", () -> get(game, "boss") == null);
        // Killing the boss adds 1000000 to the 1000 set before.
        assertEquals(1001000, game.score.getScore());
        // The score goes into record 1, the episode that load game then starts from, while records
        // 2 and 3 stay -1.
        assertArrayEquals(new String[] {"0", "1001000", "-1", "-1"}, readRecords("loadgame"));
    }

    @Test
    public void wizardGlidesToTheCellItChose() throws Exception {
        WizardBoss boss = new WizardBoss(Rounds.getRoundsData(47), 22, 12, 112, 96, 16);
        boss.oldAppearX = boss.appearX = 118;
        boss.oldAppearY = boss.appearY = 12;
        java.lang.reflect.Method move = WizardBoss.class.getDeclaredMethod("setBossPos", int.class, int.class);
        move.setAccessible(true);
        // nine frames from column 6 of row 0 to the cell at (0, 30) from the board's corner: row 2, column 0
        for (int frame = 0; frame < 9; frame++) {
            move.invoke(boss, 0, 30);
            // Every frame stays between the start (118, 12) and the target, so the glide never
            // overshoots.
            assertTrue(boss.appearX <= 118 && boss.appearY <= 38);
        }
        assertEquals(22, boss.appearX);
        // The glide ends at x 22 and y 38, two 13 px rows below the top edge at 12.
        assertEquals(12 + 2 * 13, boss.appearY);
    }

    /**
     * Reads an int field of any object, here a boss; the two-argument form leaves the harness's
     * num(String) for the game.
     */
    static int num(String field, Object o) {
        return (Integer) get(o, field);
    }

    @Test
    public void bossHitBoxCountsBallCornersStrictlyInside() {
        InsectBoss boss = new InsectBoss(Rounds.getRoundsData(11), 22, 12, 112, 96, 16);
        boss.hitBoxX = 50;
        boss.hitBoxY = 50;
        // a 16 px ball's corners, pulled 2 px in, against the open 40 px square
        assertFalse(boss.hitAction(88, 60, 16, 16, 1));
        assertTrue(boss.hitAction(87, 60, 16, 16, 1));
        assertFalse(boss.hitAction(36, 60, 16, 16, 1));
        assertTrue(boss.hitAction(37, 60, 16, 16, 1));
        assertFalse(boss.hitAction(60, 36, 16, 16, 1));
        assertTrue(boss.hitAction(60, 87, 16, 16, 1));
        // The three hits leave the insect at life 21.
        assertEquals(21, boss.life);
    }

    @Test
    public void victoryAfterRound48ThenShootTakesTheGameOverPath() throws Exception {
        writeScores("score", 1000000, 10000, 1000);
        title(0);
        board();
        set(game, "round", 47);
        set(game, "boss", null);
        game.score.setScore(0);
        game.start();
        // Round index 47 cleared with no boss leads to the victory screen.
        waitFor("the victory screen", () -> get(game, "imgVictory") != null);
        game.keyPressed(SHOOT);
        assertEquals(0, num("round"));
        assertEquals(4, MyCanvas.canvas);
        // SHOOT goes to the name entry with round back at 0. The score entered is 480000 (10000 +
        // 47 * 10000), although the score was set to 0 before the round.
        assertEquals(10000 + 47 * 10000, game.hiScore.score);
    }
}
