import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.BeforeClass;

/**
 * Starts the real MIDlet in MicroEmulator, headless, once for each test class (Surefire gives
 * every class a JVM of its own), and reaches into the game as the tests need.
 */
public abstract class GameHarness {
    static final int LEFT = -3, RIGHT = -4, SHOOT = -5, PAUSE = -6, UP = -1, DOWN = -2;
    static EXBubble midlet;
    static MyCanvas game;

    @BeforeClass
    public static void startMIDlet() throws Exception {
        org.microemu.app.Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "EXBubble"});
        midlet = (EXBubble) org.microemu.MIDletBridge.getCurrentMIDlet();
        game = (MyCanvas) get(midlet, "game");
        waitFor("the title menu", () -> MyCanvas.canvas == 1 && (Boolean) get(game, "canKeyPressed"));
    }

    /** Each test begins on the title menu, the game stopped, the record stores empty. */
    @Before
    public void backToTitle() {
        halt();
        MyCanvas.canvas = 1;
        for (String name : new String[] {"score", "chellenage", "loadgame"}) {
            try {
                RecordStore.deleteRecordStore(name);
            } catch (Exception e) {
                // absent already
            }
        }
    }

    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Stops the game loop and waits until its thread is out of go(). */
    static void halt() {
        game.stop();
        settle();
    }

    /** Waits until the game loop's thread is out of go(), sleeping before its next tick. */
    static void settle() {
        Thread loop = (Thread) get(game, "thread");
        waitFor("the game loop to rest", () -> loop.getState() == Thread.State.TIMED_WAITING);
    }

    /** Picks a title menu entry with the shoot key: 0 story, 1 load game, 2 challenge, 3 options. */
    static void title(int entry) {
        MyCanvas.canvas = 1;
        game.welcome.select = entry;
        game.keyPressed(SHOOT);
    }

    /** Sets a story board, top row first (1 to 8 a colour, - empty), and clears the countdown. */
    static void board(String... rows) {
        halt();
        int[][] state = new int[12][];
        for (int i = 0; i < state.length; i++) {
            state[i] = new int[i % 2 == 0 ? 8 : 7];
            for (int j = 0; j < state[i].length; j++) {
                char c = i < rows.length ? rows[i].charAt(j) : '-';
                state[i][j] = c == '-' ? -1 : c - '0';
            }
        }
        game.state = state;
        set(game, "time", 0);
    }

    /** Ends the game at once with the score: one ball on the line greys out. */
    static void lose(int score) {
        String[] rows = new String[12];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = i < 11 ? "--------" : "1------";
        }
        board(rows);
        MyCanvas.canvas = 0;
        game.score.setScore(score);
        game.hiScore = null;
        game.start();
        waitFor("the game to end", () -> MyCanvas.canvas == 3 || MyCanvas.canvas == 4 && game.hiScore != null);
    }

    /** Fires one ball of the colour at the angle and waits until it has landed. */
    static void shoot(int colour, int angle) {
        game.nextState[0] = colour;
        game.angle = angle;
        set(game, "time", 0);
        game.start();
        game.keyPressed(game.ShootKey);
        waitFor("the ball to land", () -> !is("hasBall"));
        settle();
    }

    static int count(int value) {
        int n = 0;
        for (int[] row : game.state) {
            for (int cell : row) {
                n += cell == value ? 1 : 0;
            }
        }
        return n;
    }

    static boolean is(String field) {
        return (Boolean) get(game, field);
    }

    static int num(String field) {
        return (Integer) get(game, field);
    }

    static Object get(Object o, String name) {
        try {
            return field(o.getClass(), name).get(o);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static void set(Object o, String name, Object value) {
        try {
            field(o.getClass(), name).set(o, value);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static Object call(Object o, String name) {
        try {
            Method m = o.getClass().getDeclaredMethod(name);
            m.setAccessible(true);
            return m.invoke(o);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static Field field(Class<?> c, String name) throws NoSuchFieldException {
        for (; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look further up
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** Writes a score table in the game's record format: rank, score, four chars of name. */
    static void writeScores(String store, int... scores) throws Exception {
        writeRecords(store, true, scores);
    }

    /** Writes (index, value) records, each with the name NAM and its index where named. */
    static void writeRecords(String store, boolean named, int... values) throws Exception {
        RecordStore rs = RecordStore.openRecordStore(store, true);
        for (int i = 0; i < values.length; i++) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(i);
            out.writeInt(values[i]);
            if (named) {
                out.writeChars("NAM" + i);
            }
            rs.addRecord(bytes.toByteArray(), 0, bytes.size());
        }
        rs.closeRecordStore();
    }

    /** Reads (index, value) records, and a four-char name where there is one, by their index. */
    static String[] readRecords(String store) throws Exception {
        RecordStore rs = RecordStore.openRecordStore(store, true);
        String[] table = new String[rs.getNumRecords()];
        RecordEnumeration records = rs.enumerateRecords(null, null, false);
        while (records.hasNextElement()) {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(records.nextRecord()));
            int index = in.readInt();
            StringBuilder s = new StringBuilder().append(in.readInt());
            if (in.available() > 0) {
                s.append(' ');
                for (int k = 0; k < 4; k++) {
                    s.append(in.readChar());
                }
            }
            table[index] = s.toString();
        }
        rs.closeRecordStore();
        return table;
    }
}
