/*
 * Immutable holder for a search-result group heading whose only state is its name, which also
 * decides equality and hashing.
 */
package app.search.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GlobalSearchGroupVo {
    private String groupName;

    public GlobalSearchGroupVo() {
        // Mask 1 sets the single default bit, so groupName becomes "".
        this(null, 1, null);
    }

    public GlobalSearchGroupVo(String groupName) {
        // groupName is never null, so hashCode below cannot throw.
        Intrinsics.checkNotNullParameter(groupName, "groupName");
        this.groupName = groupName;
    }

    // Default-argument constructor: a set bit in mask selects the default value
    public GlobalSearchGroupVo(String groupName, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : groupName);
    }

    public final String getGroupName() {
        return this.groupName;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GlobalSearchGroupVo)) {
            return false;
        }
        return Intrinsics.areEqual(this.groupName, ((GlobalSearchGroupVo)obj).groupName);
    }

    public int hashCode() {
        return this.groupName.hashCode();
    }

    public String toString() {
        return "GlobalSearchGroupVo(groupName=" + this.groupName + ")";
    }
}
