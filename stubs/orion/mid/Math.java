/*
 * Small working replacement for the fixed-point trigonometry library the game calls, which no
 * registry serves: cosine and sine of whole degrees, scaled by 2^14 (16384) and rounded.
 */
package orion.mid;

public class Math {

    public static int cos14(int degrees) {
        return scale14(java.lang.Math.cos(java.lang.Math.toRadians(degrees)));
    }

    public static int sin14(int degrees) {
        return scale14(java.lang.Math.sin(java.lang.Math.toRadians(degrees)));
    }

    private static int scale14(double value) {
        return (int) java.lang.Math.floor(value * 16384 + 0.5);
    }
}
