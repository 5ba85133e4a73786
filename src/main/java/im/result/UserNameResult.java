/*
 * Holds uid, aUid, name and name3 strings, and is compared and hashed over all four; the
 * constructor and setUid keep uid non-null.
 */
package im.result;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class UserNameResult {
    private String aUid;
    private String name;
    private String name3;
    private String uid;

    /**
     * Only uid is checked for null; the other three may be null.
     */
    public UserNameResult(String uid, String aUid, String name, String name3) {
        Intrinsics.checkNotNullParameter(uid, "uid");
        this.uid = uid;
        this.aUid = aUid;
        this.name = name;
        this.name3 = name3;
    }

    public UserNameResult(String str, String str2, String str3, String str4, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Bits 1, 2, 4 and 8 of i pick defaults for uid, aUid, name and name3 in turn: "", "",
        // null and null. A clear bit keeps the value passed in.
        this((i & 1) != 0 ? "" : str, (i & 2) != 0 ? "" : str2, (i & 4) != 0 ? null : str3, (i & 8) != 0 ? null : str4);
    }

    public UserNameResult() {
        // Mask 15 sets all four bits, so every field takes its default.
        this(null, null, null, null, 15, null);
    }

    public final String getAUid() {
        return this.aUid;
    }

    public final String getName() {
        return this.name;
    }

    public final String getName3() {
        return this.name3;
    }

    public final String getUid() {
        return this.uid;
    }

    public final void setAUid(String str) {
        this.aUid = str;
    }

    public final void setName(String str) {
        this.name = str;
    }

    public final void setName3(String str) {
        this.name3 = str;
    }

    public final void setUid(String str) {
        // Rejects null so that hashCode can call uid.hashCode() without a check.
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.uid = str;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UserNameResult)) {
            return false;
        }
        UserNameResult userNameResult = (UserNameResult) obj;
        if (!Intrinsics.areEqual(this.uid, userNameResult.uid)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.aUid, userNameResult.aUid)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, userNameResult.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name3, userNameResult.name3)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Fields are folded left to right, multiplying by 31 before each next field is added, and
        // a null field adds 0. Example: uid "", aUid "a", and name and name3 null give 0, then (0
        // + 97) * 31 = 3007, then 3007 * 31 = 93217, then 93217 + 0 = 93217.
        int hashCode = this.uid.hashCode() * 31;
        String str = this.aUid;
        int i = 0;
        int hashCode2 = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.name;
        int hashCode3 = (hashCode2 + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.name3;
        if (str3 != null) {
            i = str3.hashCode();
        }
        return hashCode3 + i;
    }

    public String toString() {
        return "IMUserNameResult(uid=" + this.uid + ", aUid=" + this.aUid + ", name=" + this.name + ", name3=" + this.name3 + ")";
    }
}
