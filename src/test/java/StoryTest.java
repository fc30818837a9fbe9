/*
 * Plays story mode through the running loop. It covers aiming with held keys, and shots that burst
 * three or more of a colour. Balls left hanging fall and score. It also covers the wall bounce, a
 * ball rising past the end of a short row, and the fall bonus tiers, called directly through
 * dropBalls.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StoryTest extends GameHarness {

    @Test
    public void aimShootBurstAndFall() {
        title(0);
        assertEquals(0, MyCanvas.canvas);
        assertArrayEquals(Rounds.getRoundsData(0), game.state);
        int angle = game.angle;
        game.keyPressed(LEFT);
        // One press turns the aim 4 degrees at once; holding the key keeps turning on the loop's
        // ticks until release sets rot to 0.
        assertEquals(angle + 4, game.angle);
        waitFor("the held key to keep turning", () -> game.angle >= angle + 12);
        game.keyReleased(LEFT);
        assertEquals(0, game.rot);
        settle();
        int aimed = game.angle;
        game.keyPressed(RIGHT);
        // RIGHT turns the aim the other way, minus 4 per press.
        assertEquals(aimed - 4, game.angle);
        game.keyReleased(RIGHT);

        // The colour 1 ball flies straight up under (1,3) and sticks at (2,3): with (0,3), (0,4)
        // and (1,3) four burst, and the 2s that hung from them fall.
        board("---11--5", "--21---", "-22-----");
        game.score.setScore(0);
        shoot(1, 90);
        // The four burst 1s give 4 * 2 * 30, the three fallen 2s give 3 * 3 * 40, and 5000 is the
        // tier for three fallen balls.
        assertEquals(4 * 2 * 30 + 3 * 3 * 40 + 5000, game.score.getScore());
        assertEquals(1, count(5));
        assertEquals(0, count(1) + count(2));
        boolean bonus = false;
        // Looks through the sprites up to spriteNum inclusive for the Bonus that the fall brings.
        for (int i = 0; i <= game.spriteNum; i++) {
            bonus |= game.sprite[i] instanceof Bonus;
        }
        assertTrue(bonus);
    }

    @Test
    public void ballBouncesOffTheWallAndSticks() {
        title(0);
        board("55555555");
        // At 30 degrees the ball meets a side wall before the row of 5s. A negative stepX shows it
        // came back, and it sticks without bursting the 5s.
        shoot(2, 30);
        assertTrue("the wall turned the ball back", num("stepX") < 0);
        assertEquals(8, count(5));
        assertEquals(1, count(2));
    }

    @Test
    public void twoOfAColourStayAndOneHangingBallScoresTwice() {
        title(0);
        board("---1---5");
        game.score.setScore(0);
        // Two 1s do not burst and score nothing; the shot sticks below (0,3) at (1,3).
        shoot(1, 90);
        assertEquals(0, game.score.getScore());
        assertEquals(1, game.state[0][3]);
        assertEquals(1, game.state[1][3]);

        // the third 1 bursts the group; the 6 left hanging alone scores 1 * 1 * 40 twice over
        board("---11--5", "--6----");
        shoot(1, 90);
        // A single fallen ball is below the three-ball tier, so no tier bonus is added.
        assertEquals(3 * 1 * 30 + 2 * 40, game.score.getScore());
        assertEquals(0, count(6));
    }

    @Test
    public void fallingBallsScoreByTier() {
        // Fallen counts paired with the tier bonus each one reaches, from 5000 for 3 balls up to
        // 1000000 for 20.
        int[] falling = {3, 5, 8, 12, 16, 20};
        int[] tier = {5000, 10000, 50000, 100000, 500000, 1000000};
        title(0);
        for (int k = 0; k < falling.length; k++) {
            // one marked ball bursts at (0,0); n balls in rows 2 on, hanging from nothing, fall
            StringBuilder cells = new StringBuilder();
            // The 64 cells are sliced into rows of 8 and 7 from row 2 down, so none of them
            // touches the top row.
            for (int i = 0; i < 64; i++) {
                cells.append(i < falling[k] ? '3' : '-');
            }
            String c = cells.toString();
            board("1-------", "-------", c.substring(0, 8), c.substring(8, 15), c.substring(15, 23),
                    c.substring(23, 30), c.substring(30, 38));
            game.state[0][0] = 10001;
            game.score.setScore(0);
            call(game, "dropBalls");
            // For example, 3 fallen balls give 3 * 3 * 40 = 360 plus the 5000 tier.
            assertEquals(falling[k] * falling[k] * 40 + tier[k], game.score.getScore());
            assertEquals(0, count(3));
        }
    }

    @Test
    public void ballRisingBesideTheEndOfAShortRowGoesOnToTheCeiling() {
        title(0);
        board("--------", "------5");
        // right of (1,6) and level with it, the last cell of a short row, rising straight up
        set(game, "ballX", 132);
        set(game, "ballY", 27);
        set(game, "stepX", 0);
        set(game, "stepY", 2);
        set(game, "ballState", 3);
        set(game, "hasBall", true);
        game.start();
        waitFor("the ball to land", () -> !is("hasBall"));
        settle();
        assertEquals(0, MyCanvas.canvas);
        assertEquals(5, game.state[1][6]);
        assertEquals(3, game.state[0][7]);
        assertEquals(1, count(3));
    }
}
