/*
 * Provides float distance, half-away-from-zero rounding and integer sums.
 */
package detector;

/**
 * General math-related and numeric utility functions.
 */
public final class MathUtils {

    public static float distance(float aX, float aY, float bX, float bY) {
        double xDiff = aX - bX;
        double yDiff = aY - bY;
        return (float) Math.sqrt((xDiff * xDiff) + (yDiff * yDiff));
    }

    public static float distanceInt(int aX, int aY, int bX, int bY) {
        double xDiff = aX - bX;
        double yDiff = aY - bY;
        return (float) Math.sqrt((xDiff * xDiff) + (yDiff * yDiff));
    }

    public static int round(float d) {
        // Halves round away from zero: 2.5 gives 3, -2.5 gives -3, and 2.4 gives 2.
        return (int) (d + (d < 0.0f ? -0.5f : 0.5f));
    }

    public static int sum(int[] array) {
        // An empty array gives 0, and the int total wraps on overflow.
        int count = 0;
        for (int a : array) {
            count += a;
        }
        return count;
    }
}
