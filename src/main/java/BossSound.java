/*
 * Loads three sound clips once, when the class initializes, and shares them through static methods
 * that each call play(1) on one clip.
 */
import com.aldazo.mid.MySound;

public class BossSound {
    private static MySound soundFall = new MySound("/wav/fall.wav", 17420, 1);
    private static MySound soundLight = new MySound("/wav/light.wav", 15946, 1);
    private static MySound soundHit = new MySound("/wav/hit.wav", 13528, 1);

    public static void light() {
        soundLight.play(1);
    }

    public static void fall() {
        soundFall.play(1);
    }

    public static void hit() {
        soundHit.play(1);
    }

}
