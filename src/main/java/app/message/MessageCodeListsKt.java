/*
 * Builds lists of complete codes using MessageCode.compose. subTypeCodes expands each
 * EntityConverter sub-type into a type-2 code and a type-3 code. Each typeNCodes helper pairs one
 * fixed sub-code with type 0 (the bare number) and with types 1 to 3.
 */
package app.message;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import im.command.helper.EntityConverter;

import kotlin.collections.CollectionsKt;

public final class MessageCodeListsKt {
    public static final List<Integer> subTypeCodes(MessageCode messageCode) {
        Intrinsics.checkNotNullParameter(messageCode, "<this>");
        List<Integer> result = new ArrayList<>();
        for (Integer type : EntityConverter.Companion.getInstance().getSubTypes()) {
            // Throws if the sub-type list contains a null entry.
            Intrinsics.checkNotNullExpressionValue(type, "type");
            int subCode = type;
            // Sub-type 7 adds 207 and then 307, so the result holds two entries per sub-type in
            // source order, with duplicates kept.
            result.add(messageCode.compose(2, subCode));
            result.add(messageCode.compose(3, subCode));
        }
        return result;
    }

    public static final List<Integer> type5Codes(MessageCode messageCode) {
        Intrinsics.checkNotNullParameter(messageCode, "<this>");
        // Produces [5, 105, 205, 305].
        return CollectionsKt.listOf(5, messageCode.compose(1, 5), messageCode.compose(2, 5), messageCode.compose(3, 5));
    }

    public static final List<Integer> type2Codes(MessageCode messageCode) {
        Intrinsics.checkNotNullParameter(messageCode, "<this>");
        return CollectionsKt.listOf(2, messageCode.compose(1, 2), messageCode.compose(2, 2), messageCode.compose(3, 2));
    }

    public static final List<Integer> type10Codes(MessageCode messageCode) {
        Intrinsics.checkNotNullParameter(messageCode, "<this>");
        return CollectionsKt.listOf(10, messageCode.compose(1, 10), messageCode.compose(2, 10), messageCode.compose(3, 10));
    }

    public static final List<Integer> type4Codes(MessageCode messageCode) {
        Intrinsics.checkNotNullParameter(messageCode, "<this>");
        // Produces [4, 104, 204, 304].
        return CollectionsKt.listOf(4, messageCode.compose(1, 4), messageCode.compose(2, 4), messageCode.compose(3, 4));
    }

    public static final List<Integer> type3Codes(MessageCode messageCode) {
        Intrinsics.checkNotNullParameter(messageCode, "<this>");
        return CollectionsKt.listOf(3, messageCode.compose(1, 3), messageCode.compose(2, 3), messageCode.compose(3, 3));
    }
}
