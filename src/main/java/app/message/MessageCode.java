/*
 * Packs a message code as type * 100 + subCode and provides helpers to split codes, set flags on
 * them and test them. The low two bits of the type part act as two flags. One shared instance
 * exposes two fixed lists of type numbers. isValidCode also checks the sub-type list held by
 * EntityConverter.
 */
package app.message;

import java.util.List;

import kotlin.collections.CollectionsKt;

import im.command.helper.EntityConverter;

public final class MessageCode {
    public static final MessageCode instance = new MessageCode();
    private static final List<Integer> primaryTypes;
    private static final List<Integer> secondaryTypes;

    static {
        List<Integer> primary;
        List<Integer> secondary;
        primary = CollectionsKt.listOf(82, 80, 16);
        primaryTypes = primary;
        secondary = CollectionsKt.listOf(12, 16, 18, 20, 81, 80, 82);
        secondaryTypes = secondary;
    }

    private MessageCode() {
    }

    public final int compose(int type, int subCode) {
        // For example, compose(3, 5) gives 305. typeOf and subCodeOf recover the parts only while
        // subCode stays within 0 to 99.
        return type * 100 + subCode;
    }

    public final int typeOf(int code) {
        return code / 100;
    }

    public final int subCodeOf(int code) {
        return code % 100;
    }

    public final int withTypeFlag1(int code) {
        // Code 405 has type 4; 4 | 1 is 5, giving 505. A type that already has the bit is
        // unchanged.
        return compose(typeOf(code) | 1, subCodeOf(code));
    }

    public final int withTypeFlag2(int code) {
        return compose(typeOf(code) | 2, subCodeOf(code));
    }

    public final boolean hasFlag1(Integer code) {
        return code != null && (typeOf(code) & 1) != 0;
    }

    public final boolean hasFlag2(Integer code) {
        return code != null && (typeOf(code) & 2) != 0;
    }

    public final int getSubCode(int code) {
        return subCodeOf(code);
    }

    public final List<Integer> getPrimaryTypes() {
        return primaryTypes;
    }

    public final List<Integer> getSecondaryTypes() {
        return secondaryTypes;
    }

    public final boolean isValidCode(int code) {
        if (code == 0) return true;
        // Types above 3 have their two flag bits cleared, while types 0 to 3 are kept as they are.
        // For example, 705 gives type 7, stripped to 4. Code 305 keeps type 3, so validTypeFlags
        // is false for it.
        int stripped = (code / 100 > 3) ? ((code / 100) & ~3) : (code / 100);
        int subCode = code % 100;
        boolean validTypeFlags = stripped != 0 && (stripped & 3) == 0;
        boolean validSubCode = !EntityConverter.Companion.getInstance().getSubTypes().contains(subCode);
        // Either test is enough: a nonzero type with no flag bits left, or a sub-code missing from
        // EntityConverter's list.
        return validTypeFlags || validSubCode;
    }

    public final boolean isSubType1(Integer code) {
        // Negative codes give negative remainders in Java (-101 % 100 is -1), so they never match.
        return code != null && code % 100 == 1;
    }

    public final boolean isSubType2(Integer code) {
        return code != null && code % 100 == 2;
    }

    public final boolean isSubType3(Integer code) {
        return code != null && code % 100 == 3;
    }

    public final boolean isSubType4(Integer code) {
        return code != null && code % 100 == 4;
    }

    public final boolean isSubType5(Integer code) {
        return code != null && code % 100 == 5;
    }

    public final boolean isSubType26(Integer code) {
        return code != null && code % 100 == 26;
    }

    public final boolean isSubType27(Integer code) {
        return code != null && code % 100 == 27;
    }
}
