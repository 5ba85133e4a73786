package animation2;

/**
 * Number manipulation utility
 */
public final class NumberUtils {
    public static final NumberUtils instance = new NumberUtils();

    private NumberUtils() { }

    /**
     * Get low 2 digits of an integer
     * @param value Input integer
     * @return Low 2 digits
     */
    public final int getLowDigits(int value) {
        // Java % keeps the sign, so getLowDigits(-1234) is -34.
        return value % 100;
    }

    /**
     * Combine high digits from base value with low 2 digits
     * @param base Base value (used to extract high digits)
     * @param low Low 2 digits
     * @return Combined new integer
     */
    public final int combine(int base, int low) {
        // Example: combine(1234, 56) is 1256. low isn't range-checked, so combine(1234, 150) gives
        // 1350.
        return (base / 100) * 100 + low;
    }
}
