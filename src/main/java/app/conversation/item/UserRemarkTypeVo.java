/*
 * Holds a selectEditTypeId and selectEditTypeName pair, both kept non-null by the constructor and
 * setters, and compares by value. equals checks reference identity first, then compares both
 * fields; hashCode combines the same two fields, so equal objects share a hash.
 */
package app.conversation.item;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class UserRemarkTypeVo {
    private String selectEditTypeId;
    private String selectEditTypeName;

    public UserRemarkTypeVo(String selectEditTypeId, String selectEditTypeName) {
        Intrinsics.checkNotNullParameter(selectEditTypeId, "selectEditTypeId");
        Intrinsics.checkNotNullParameter(selectEditTypeName, "selectEditTypeName");
        this.selectEditTypeId = selectEditTypeId;
        this.selectEditTypeName = selectEditTypeName;
    }

    public UserRemarkTypeVo(String selectEditTypeId, String selectEditTypeName, int mask, DefaultConstructorMarker marker) {
        // Bit 1 of mask replaces the id with an empty string and bit 2 replaces the name. The
        // no-argument constructor passes 3, which gives two empty strings.
        this((mask & 1) != 0 ? "" : selectEditTypeId, (mask & 2) != 0 ? "" : selectEditTypeName);
    }

    public UserRemarkTypeVo() {
        this(null, null, 3, null);
    }

    public final String getSelectEditTypeId() {
        return this.selectEditTypeId;
    }

    public final String getSelectEditTypeName() {
        return this.selectEditTypeName;
    }

    public final void setSelectEditTypeId(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.selectEditTypeId = str;
    }

    public final void setSelectEditTypeName(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.selectEditTypeName = str;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UserRemarkTypeVo)) {
            return false;
        }
        UserRemarkTypeVo userRemarkTypeVo = (UserRemarkTypeVo) obj;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals on the first
        // value.
        if (!Intrinsics.areEqual((Object) this.selectEditTypeId, (Object) userRemarkTypeVo.selectEditTypeId)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.selectEditTypeName, (Object) userRemarkTypeVo.selectEditTypeName)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the two hashes as 31 * id + name: an id hashing to 1 and a name hashing to 2
        // give 33. Int overflow just wraps around.
        return (this.selectEditTypeId.hashCode() * 31) + this.selectEditTypeName.hashCode();
    }

    @Override
    public String toString() {
        return "UserRemarkTypeVo(selectEditTypeId=" + this.selectEditTypeId + ", selectEditTypeName=" + this.selectEditTypeName + ")";
    }
}
