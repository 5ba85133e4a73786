package im.change;

import app.util.collections.o_2;

public final class ChangeTypeKt {
    /**
     * UNKNOWN is neither an add nor a remove, so both helpers return false for it.
     */
    public static final boolean isAdd(ChangeType changeType) {
        o_2.f(changeType, "<this>");
        return changeType == ChangeType.ADD;
    }

    public static final boolean isRemove(ChangeType changeType) {
        o_2.f(changeType, "<this>");
        return changeType == ChangeType.REMOVE;
    }
}
