/*
 * Formats a distance: values below 1000 become whole units with "m", cut toward zero, so 999.9
 * gives "999m". Larger values become "km" cut to one decimal, so 1234.5 gives "1.2km".
 */
package util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class DistanceFormatter {
    public static final DistanceFormatter INSTANCE = new DistanceFormatter();

    private DistanceFormatter() {}

    public final String formatDistance(float distance) {
        if (distance < 1000.0f) {
            return ((int) distance) + "m";
        }
        // Going through String.valueOf keeps the decimal digits Float.toString prints instead of
        // the float's binary expansion.
        BigDecimal bigDecimal = new BigDecimal(String.valueOf(distance));
        BigDecimal bigDecimal2 = new BigDecimal(1000);
        RoundingMode roundingMode = RoundingMode.DOWN;
        BigDecimal divided = bigDecimal.divide(bigDecimal2, 1, roundingMode);
        return divided.toString() + "km";
    }
}
