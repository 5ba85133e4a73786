/*
 * A mutable record of one friend request: request id, applicant uid, name, avatar URL and media
 * info, status, apply time, a delete flag and a user type. Unlike the other contact classes,
 * equals and hashCode cover all nine fields. Any setter call therefore changes equality and hash,
 * and an instance changed while held in a HashSet or used as a HashMap key can no longer be found
 * there. No constructor or setter checks for null, so every field except isDelete may be null.
 */
package app.contact;

import app.media.MediaInfo;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FriendApplyInfo {
    private Long applyTime;
    private String avatar;
    private MediaInfo avatarInfo;
    private String id;
    private boolean isDelete;

    private String name;
    private Integer status;
    private String uid;
    private Integer userType;

    public FriendApplyInfo(String id, String uid, String name, String avatar, MediaInfo avatarInfo, Integer status, Long applyTime, boolean isDelete, Integer userType) {
        this.id = id;
        this.uid = uid;
        this.name = name;
        this.avatar = avatar;
        this.avatarInfo = avatarInfo;
        this.status = status;
        this.applyTime = applyTime;
        this.isDelete = isDelete;
        this.userType = userType;
    }

    /**
     * Bit 1<<k stands for the k-th parameter, counting id as k=0. The marker argument is not read.
     */
    public FriendApplyInfo(String id, String uid, String name, String avatar, MediaInfo avatarInfo, Integer status, Long applyTime, boolean isDelete, Integer userType, int mask, DefaultConstructorMarker marker) {
        // Bit 128 defaults isDelete to false. Strings default to "", status and userType
        // to 0, applyTime to 0 and avatarInfo to null.
        this((mask & 1) != 0 ? "" : id, (mask & 2) != 0 ? "" : uid, (mask & 4) != 0 ? "" : name, (mask & 8) != 0 ? "" : avatar, (mask & 16) != 0 ? null : avatarInfo, (mask & 32) != 0 ? Integer.valueOf(0) : status, (mask & 64) != 0 ? Long.valueOf(0L) : applyTime, (mask & 128) != 0 ? false : isDelete, (mask & 256) != 0 ? Integer.valueOf(0) : userType);
    }

    /**
     * Mask 511 sets all nine bits, so a no-arg instance has empty strings, zero numbers, a null
     * avatarInfo and isDelete false.
     */
    public FriendApplyInfo() {
        this(null, null, null, null, null, null, null, false, null, 511, null);
    }

    public final Long getApplyTime() {
        return this.applyTime;
    }

    public final String getAvatar() {
        return this.avatar;
    }

    public final MediaInfo getAvatarInfo() {
        return this.avatarInfo;
    }

    public final String getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    @Override
    public boolean equals(Object other) {
        // The identity check returns early. A null argument fails instanceof and gives false.
        // After that, fields are compared in declaration order and the first mismatch returns
        // false. areEqual treats two nulls as equal.
        if (this == other) {
            return true;
        }
        if (!(other instanceof FriendApplyInfo)) {
            return false;
        }
        FriendApplyInfo friendApplyInfo = (FriendApplyInfo) other;
        if (!Intrinsics.areEqual(this.id, friendApplyInfo.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.uid, friendApplyInfo.uid)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, friendApplyInfo.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.avatar, friendApplyInfo.avatar)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.avatarInfo, friendApplyInfo.avatarInfo)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.status, friendApplyInfo.status)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.applyTime, friendApplyInfo.applyTime)) {
            return false;
        }
        // isDelete is a primitive, so it is compared directly instead of through areEqual.
        if (this.isDelete != friendApplyInfo.isDelete) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userType, friendApplyInfo.userType)) {
            return false;
        }
        return true;
    }

    public final Integer getStatus() {
        return this.status;
    }

    public final String getUid() {
        return this.uid;
    }

    public final Integer getUserType() {
        return this.userType;
    }

    public final boolean isDelete() {
        return this.isDelete;
    }

    @Override
    public int hashCode() {
        String id = this.id;
        // This follows the usual 31-multiplier scheme: each step adds the next field's hash, with
        // null counting as 0, and multiplies by 31. Overflow wraps silently. With every field null
        // or empty and isDelete false, each step adds 0, so the result is 0. The no-arg instance
        // therefore hashes to 0, because "", Integer 0 and Long 0 all hash to 0.
        int idHash = (id == null ? 0 : id.hashCode()) * 31;
        String uid = this.uid;
        int uidHash = (idHash + (uid == null ? 0 : uid.hashCode())) * 31;
        String name = this.name;
        int nameHash = (uidHash + (name == null ? 0 : name.hashCode())) * 31;
        String avatar = this.avatar;
        int avatarHash = (nameHash + (avatar == null ? 0 : avatar.hashCode())) * 31;
        MediaInfo avatarInfo = this.avatarInfo;
        int avatarInfoHash = (avatarHash + (avatarInfo == null ? 0 : avatarInfo.hashCode())) * 31;
        Integer status = this.status;
        int statusHash = (avatarInfoHash + (status == null ? 0 : status.hashCode())) * 31;
        Long applyTime = this.applyTime;
        int applyTimeHash = (statusHash + (applyTime == null ? 0 : applyTime.hashCode())) * 31;
        // isDelete adds 1 when true and 0 when false before the last multiply, so flipping it
        // alone changes the hash.
        int deleteHash = this.isDelete ? 1 : 0;
        int result = (applyTimeHash + deleteHash) * 31;
        Integer userType = this.userType;
        // userType is added last, with no trailing multiply.
        return result + (userType != null ? userType.hashCode() : 0);
    }

    public final void setApplyTime(Long applyTime) {
        this.applyTime = applyTime;
    }

    public final void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public final void setAvatarInfo(MediaInfo avatarInfo) {
        this.avatarInfo = avatarInfo;
    }

    public final void setDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setStatus(Integer status) {
        this.status = status;
    }

    public final void setUid(String uid) {
        this.uid = uid;
    }

    public final void setUserType(Integer userType) {
        this.userType = userType;
    }

    @Override
    public String toString() {
        return "FriendApplyInfo(id=" + ((Object) this.id) + ", uid=" + ((Object) this.uid) + ", name=" + ((Object) this.name) + ", avatar=" + ((Object) this.avatar) + ", avatarInfo=" + this.avatarInfo + ", status=" + this.status + ", applyTime=" + this.applyTime + ", isDelete=" + this.isDelete + ", userType=" + this.userType + ')';
    }
}
