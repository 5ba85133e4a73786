/*
 * Extension-style predicates that test a ChangeType against ADD or REMOVE; for UNKNOWN both return
 * false.
 */
package im.change;

import kotlin.jvm.internal.Intrinsics;

public final class ChangeTypeKt {
    public static final boolean isAdd(ChangeType changeType) {
        Intrinsics.checkNotNullParameter(changeType, "<this>");
        return changeType == ChangeType.ADD;
    }

    public static final boolean isRemove(ChangeType changeType) {
        Intrinsics.checkNotNullParameter(changeType, "<this>");
        return changeType == ChangeType.REMOVE;
    }
}
