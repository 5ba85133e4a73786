/*
 * Holds uid, aUid and avatar strings, and is compared and hashed over all three; the constructor
 * and setUid keep uid non-null.
 */
package im.result;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class UserAvatarResult {
    private String aUid;
    private String avatar;
    private String uid;

    /**
     * Only uid must be non-null; aUid and avatar may be null.
     */
    public UserAvatarResult(String uid, String aUid, String avatar) {
        Intrinsics.checkNotNullParameter(uid, "uid");
        this.uid = uid;
        this.aUid = aUid;
        this.avatar = avatar;
    }

    public UserAvatarResult(String str, String str2, String str3, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Each set bit of i replaces an argument with its default: bit 1 gives uid "", bit 2 gives
        // aUid "", and bit 4 gives avatar null. With i = 2 and a null uid, uid stays null and the
        // main constructor throws.
        this((i & 1) != 0 ? "" : str, (i & 2) != 0 ? "" : str2, (i & 4) != 0 ? null : str3);
    }

    public UserAvatarResult() {
        // Mask 7 sets all three bits, which gives uid "", aUid "" and a null avatar.
        this(null, null, null, 7, null);
    }

    public final String getAUid() {
        return this.aUid;
    }

    public final String getAvatar() {
        return this.avatar;
    }

    public final String getUid() {
        return this.uid;
    }

    public final void setAUid(String str) {
        this.aUid = str;
    }

    public final void setAvatar(String str) {
        this.avatar = str;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UserAvatarResult)) {
            return false;
        }
        UserAvatarResult userAvatarResult = (UserAvatarResult) obj;
        if (!Intrinsics.areEqual(this.uid, userAvatarResult.uid)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.aUid, userAvatarResult.aUid)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.avatar, userAvatarResult.avatar)) {
            return false;
        }
        return true;
    }

    public final void setUid(String str) {
        // Rejects null so that uid stays non-null for hashCode and equals.
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.uid = str;
    }

    public int hashCode() {
        // No null check is needed on uid, since the constructor and setUid reject null.
        int hashCode = this.uid.hashCode() * 31;
        String str = this.aUid;
        int i = 0;
        int hashCode2 = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.avatar;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return hashCode2 + i;
    }

    public String toString() {
        return "IMUserAvatarResult(uid=" + this.uid + ", aUid=" + this.aUid + ", avatar=" + this.avatar + ")";
    }
}
