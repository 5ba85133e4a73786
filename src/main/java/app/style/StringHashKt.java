package app.style;

import kotlin.jvm.internal.Intrinsics;

public final class StringHashKt {

    /**
     * Returns the absolute hash code of the string, or 0 for the text "0".
     */
    public static final int safeHash(String text) {
        Intrinsics.checkNotNullParameter(text, "<this>");
        int hash = text.hashCode();
        // The text "0" is mapped to 0 by hand before the absolute value is taken.
        if (Intrinsics.areEqual(text, ViewConstants.getZeroText())) {
            hash = 0;
        }

        // Math.abs leaves Integer.MIN_VALUE as it is, so a hash of that value is returned
        // negative.
        return Math.abs(hash);
    }
}
