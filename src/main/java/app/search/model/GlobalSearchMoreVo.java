/*
 * Holds a group name and a callback that takes a String, for a "more" entry in search results.
 * Equality and hashing use only the name, so the callback does not affect whether two entries
 * match.
 */
package app.search.model;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class GlobalSearchMoreVo {
    private String groupName;
    private Function1<? super String, Unit> moreClick;

    public GlobalSearchMoreVo(String groupName, Function1<? super String, Unit> moreClick) {
        Intrinsics.checkNotNullParameter(groupName, "groupName");
        Intrinsics.checkNotNullParameter(moreClick, "moreClick");
        this.groupName = groupName;
        this.moreClick = moreClick;
    }

    public final Function1<String, Unit> getMoreClick() {
        // The stored function accepts any supertype of String, so narrowing its type to String
        // only limits what callers may pass.
        return (Function1<String, Unit>) this.moreClick;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GlobalSearchMoreVo)) {
            return false;
        }
        // Two entries for the same group with different callbacks are equal.
        return Intrinsics.areEqual(this.groupName, ((GlobalSearchMoreVo)obj).groupName);
    }

    public int hashCode() {
        return this.groupName.hashCode();
    }

    public String toString() {
        return "GlobalSearchMoreVo(groupName=" + this.groupName + ", moreClick=" + this.moreClick + ")";
    }
}
