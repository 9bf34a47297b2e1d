package app.util;

import app.game.AlmeRaGame;
import app.graphics.ImageAsset;

import java.util.Random;

/**
 * A collection of commonly used mathematical functions.
 */
public class MathUtils {
    public static Random random = new Random();

    /** Return the x-component of a 2D polar vector. */
    public static float polarX (final float degrees, final float hypotenuse) {
        // 6.283185307179586 is 2π, so degrees are converted to radians; e.g. 90 becomes π/2.
        return hypotenuse * (float) Math.cos((float) (degrees * 6.283185307179586 / 360.0));
    }

    /** Return the y-component of a 2D polar vector. */
    public static float polarY (final float degrees, final float hypotenuse) {
        return hypotenuse * (float) Math.sin((float) (degrees * 6.283185307179586 / 360.0));
    }

    public static char safeCharAt (final CharSequence str, final int index) {
        return (str != null && isIndexValid(index, str.length())) ? str.charAt(index) : '\0';
    }

    /**
     * Return a checksum of a text: a 31-based hash of its characters, the same on every platform.
     * Save files are stamped with it, and contests seed the random numbers from it.
     */
    public static int checksum (final CharSequence text) {
        int hash = 0;
        for (int i = 0; i < text.length(); i++) hash = 31 * hash + text.charAt(i);
        return hash;
    }

    public static float centerOffsetX (final float x) {
        return x - 0.5f * AlmeRaGame.gameView.width;
    }

    public static float clamp (final float x, final float min, final float max) {
        return Math.min(max, Math.max(min, x));
    }

    /** Return the first digit of an integer. */
    public static int leadingDigit (int x) {
        while (x < -9 || 9 < x) x = x / 10;
        // Division truncates toward zero, so a negative input keeps its sign until here; e.g. -472
        // becomes -47 and then -4, and 4 is returned.
        return Math.abs(x);
    }

    /** Return the absolute difference of two integers. */
    public static int absDiff (final int a, final int b) {
        return Math.abs(a - b);
    }

    public static void reseed () {
        random = new Random();
    }

    public static boolean isOutside (final int value, final int min, final int max) {
        return value < min || value > max;
    }

    public static boolean isNullOrEmpty (final String str) {
        return str == null || str.length() == 0;
    }

    public static boolean equalsNullSafe (final String a, final String b) {
        // Null and empty count as equal: null against "" gives true.
        return a == null || b == null ? isNullOrEmpty(a) && isNullOrEmpty(b) : a.equals(b);
    }

    public static float centerOffsetY (final float y) {
        return - (y - 0.5f * AlmeRaGame.gameView.height);
    }

    public static int randomInt (final int exclusiveMax) {
        // A bound of zero or less returns 0, where Random.nextInt would throw.
        return exclusiveMax <= 0 ? 0 : random.nextInt(exclusiveMax);
    }

    public static boolean isOutOfRange (final int index, final int size) {
        return index < 0 || index > size - 1;
    }

    /** Return true if <code>value</code> is in range between the min and max (inclusive). */
    public static boolean isInRange (final int value, final int min, final int max) {
        return value >= min && value <= max;
    }

    public static float scaleByConst (final float multiplicand) {
        return multiplicand * AlmeRaGame.pixelsPerMm;
    }

    public static float absDiffFloat (final float a, final float b) {
        return Math.abs(a - b);
    }

    public static int clampInt (final int x, final int min, final int max) {
        return Math.min(max, Math.max(min, x));
    }

    public static void seed (final int i) {
        // Only the low 16 bits of the seed are used, so i and i + 65536 give the same sequence.
        // The 18 draws that follow are discarded.
        random.setSeed(0xFFFF & i);
        for (int n = 0; n < 9; ++n) {
            randomInt(9);
            randomFloat(9);
        }
    }

    public static boolean isIndexValid (final int index, final int size) {
        return index >= 0 && index <= size - 1;
    }

    public static float roundIfSnapped (final float value) {
        return ImageAsset.atlasScale == 1.0f ? Math.round(value) : value;
    }

    public static float hypot (final float a, final float b) {
        return (float) Math.sqrt(a * a + b * b);
    }

    public static int clampIndex (final int index, final int size) {
        // A size of 0 gives -1.
        return Math.min(size - 1, Math.max(0, index));
    }

    public static float scaleM (final float multiplicand) {
        return AlmeRaGame.cameraScaleX * multiplicand;
    }

    public static float clampNonNegative (final float x, final float max) {
        return Math.min(max, Math.max(0.0f, x));
    }

    /** Return a non-negative index from a (possibly negative) index and a size. */
    public static int wrapIndex (final int index, final int size) {
        // Negative indices wrap from the end: wrapIndex(-1, 5) is 4 and wrapIndex(-5, 5) is 0. A
        // size of 0 throws ArithmeticException.
        return index >= 0 ? index % size : (size - -index % size) % size;
    }

    public static float randomFloat (final float exclusiveMax) {
        return random.nextFloat() * exclusiveMax;
    }

    public static float roundToTenth (final float x) {
        // Ties round down: 0.25 gives ceil(2.0) / 10 = 0.2, while 0.26 gives 0.3.
        final float ten = (float) Math.ceil(10.0f * x - 0.5f) / 10.0f;
        // A small negative input such as -0.04 yields -0.0; the comparison also matches 0.0, so
        // either zero comes back as positive zero.
        return ten == -0.0f ? 0.0f : ten;
    }

    public static float scaleN (final float multiplicand) {
        return AlmeRaGame.cameraScaleY * multiplicand;
    }
}
