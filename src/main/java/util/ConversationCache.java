package util;

import java.math.BigDecimal;

/**
 * The number text of the group QR join-limit field: stepping it, and checking it against the
 * limits the dialog applies. Text that is not a number counts as 0.
 */
public final class ConversationCache {
    private ConversationCache() {
    }

    /** The text's number, or 0 when the text is not a number. */
    public static BigDecimal toBigNumber(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    public static String addLimitCount(String text, int step) {
        return toBigNumber(text).add(BigDecimal.valueOf(step)).toPlainString();
    }

    public static String reduceLimitCount(String text, int step) {
        return toBigNumber(text).subtract(BigDecimal.valueOf(step)).toPlainString();
    }

    /** True when the text's number is at or below the bound. */
    public static boolean isInRange(int bound, String text) {
        return toBigNumber(text).compareTo(BigDecimal.valueOf(bound)) <= 0;
    }

    public static boolean isOverLimit(String text, int max) {
        return toBigNumber(text).compareTo(BigDecimal.valueOf(max)) > 0;
    }

    /** True when the text is not a whole number or is below the limit (the members already joined). */
    public static boolean isInvalidLimit(int limit, String text) {
        if (text == null || text.isEmpty() || !text.chars().allMatch(Character::isDigit)) {
            return true;
        }
        return toBigNumber(text).compareTo(BigDecimal.valueOf(limit)) < 0;
    }
}
