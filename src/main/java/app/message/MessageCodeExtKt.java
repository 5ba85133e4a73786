/*
 * Kotlin extension functions on MessageCode. Each reports whether a nullable code's last two
 * digits, as computed by subCodeOf, equal one fixed value. A null code gives false and a null
 * receiver throws.
 */
package app.message;

import kotlin.jvm.internal.Intrinsics;

public final class MessageCodeExtKt {
    public static final boolean isSubType6(MessageCode messageCode, Integer code) {
        Intrinsics.checkNotNullParameter(messageCode, "<this>");
        // Only the last two digits count: 6, 106 and 306 match, while 16 and 60 do not.
        return code != null && messageCode.subCodeOf(code.intValue()) == 6;
    }

    public static final boolean isSubType7(MessageCode messageCode, Integer code) {
        Intrinsics.checkNotNullParameter(messageCode, "<this>");
        // Because of the short-circuit &&, intValue runs only after the null check, so a null code
        // returns false instead of failing on unboxing.
        return code != null && messageCode.subCodeOf(code.intValue()) == 7;
    }

    public static final boolean isSubType8(MessageCode messageCode, Integer code) {
        Intrinsics.checkNotNullParameter(messageCode, "<this>");
        return code != null && messageCode.subCodeOf(code.intValue()) == 8;
    }

    public static final boolean isSubType9(MessageCode messageCode, Integer code) {
        Intrinsics.checkNotNullParameter(messageCode, "<this>");
        // A negative code such as -209 gives a remainder of -9, so it is not matched.
        return code != null && messageCode.subCodeOf(code.intValue()) == 9;
    }

    public static final boolean isSubType10(MessageCode messageCode, Integer code) {
        Intrinsics.checkNotNullParameter(messageCode, "<this>");
        // Codes 10, 110, 210 and 1010 all match, since the type part is ignored.
        return code != null && messageCode.subCodeOf(code.intValue()) == 10;
    }

    public static final boolean isSubType11(MessageCode messageCode, Integer code) {
        Intrinsics.checkNotNullParameter(messageCode, "<this>");
        return code != null && messageCode.subCodeOf(code.intValue()) == 11;
    }

    public static final boolean isSubType12(MessageCode messageCode, Integer code) {
        Intrinsics.checkNotNullParameter(messageCode, "<this>");
        // Code 312 matches because 312 % 100 is 12.
        return code != null && messageCode.subCodeOf(code.intValue()) == 12;
    }

    public static final boolean isSubType13(MessageCode messageCode, Integer code) {
        Intrinsics.checkNotNullParameter(messageCode, "<this>");
        return code != null && messageCode.subCodeOf(code.intValue()) == 13;
    }

    public static final boolean isSubType14(MessageCode messageCode, Integer code) {
        Intrinsics.checkNotNullParameter(messageCode, "<this>");
        return code != null && messageCode.subCodeOf(code.intValue()) == 14;
    }

    public static final boolean isSubType15(MessageCode messageCode, Integer code) {
        Intrinsics.checkNotNullParameter(messageCode, "<this>");
        return code != null && messageCode.subCodeOf(code.intValue()) == 15;
    }

    public static final boolean isSubType16(MessageCode messageCode, Integer code) {
        Intrinsics.checkNotNullParameter(messageCode, "<this>");
        // Code 216 matches; so does 16 itself, whose type part is 0.
        return code != null && messageCode.subCodeOf(code.intValue()) == 16;
    }

    public static final boolean isSubType17(MessageCode messageCode, Integer code) {
        Intrinsics.checkNotNullParameter(messageCode, "<this>");
        return code != null && messageCode.subCodeOf(code.intValue()) == 17;
    }

    public static final boolean isSubType18(MessageCode messageCode, Integer code) {
        Intrinsics.checkNotNullParameter(messageCode, "<this>");
        return code != null && messageCode.subCodeOf(code.intValue()) == 18;
    }

    public static final boolean isSubType19(MessageCode messageCode, Integer code) {
        Intrinsics.checkNotNullParameter(messageCode, "<this>");
        return code != null && messageCode.subCodeOf(code.intValue()) == 19;
    }

    public static final boolean isSubType20(MessageCode messageCode, Integer code) {
        Intrinsics.checkNotNullParameter(messageCode, "<this>");
        // Code 120 matches; 200 does not, since its remainder is 0.
        return code != null && messageCode.subCodeOf(code.intValue()) == 20;
    }

    public static final boolean isSubType21(MessageCode messageCode, Integer code) {
        Intrinsics.checkNotNullParameter(messageCode, "<this>");
        return code != null && messageCode.subCodeOf(code.intValue()) == 21;
    }

    public static final boolean isSubType22(MessageCode messageCode, Integer code) {
        Intrinsics.checkNotNullParameter(messageCode, "<this>");
        return code != null && messageCode.subCodeOf(code.intValue()) == 22;
    }

    public static final boolean isSubType23(MessageCode messageCode, Integer code) {
        Intrinsics.checkNotNullParameter(messageCode, "<this>");
        return code != null && messageCode.subCodeOf(code.intValue()) == 23;
    }

    public static final boolean isSubType80(MessageCode messageCode, Integer code) {
        Intrinsics.checkNotNullParameter(messageCode, "<this>");
        // Code 380 matches. 80, 81 and 82 also appear among MessageCode's type lists.
        return code != null && messageCode.subCodeOf(code.intValue()) == 80;
    }

    public static final boolean isSubType81(MessageCode messageCode, Integer code) {
        Intrinsics.checkNotNullParameter(messageCode, "<this>");
        return code != null && messageCode.subCodeOf(code.intValue()) == 81;
    }

    public static final boolean isSubType82(MessageCode messageCode, Integer code) {
        Intrinsics.checkNotNullParameter(messageCode, "<this>");
        // Code 182 matches, since 182 % 100 is 82.
        return code != null && messageCode.subCodeOf(code.intValue()) == 82;
    }
}
