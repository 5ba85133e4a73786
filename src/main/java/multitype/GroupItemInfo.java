/*
 * Holds a group's id, avatar string, avatar MediaInfo, name, count and creation time, all set in
 * the constructor and read through getters. equals and hashCode cover all six fields, so instances
 * with equal values compare and hash alike.
 */
package multitype;

import app.media.MediaInfo;

public final class GroupItemInfo {
    private String avatar;
    private MediaInfo avatarInfo;
    /**
     * count is boxed and may be null; equals and hashCode treat null as an ordinary value.
     */
    private Integer count;
    private long createTime;
    private String groupId;
    private String name;

    public GroupItemInfo(String groupId, String avatar, MediaInfo avatarInfo, String name, Integer count, long createTime) {
        this.groupId = groupId;
        this.avatar = avatar;
        this.avatarInfo = avatarInfo;
        this.name = name;
        this.count = count;
        this.createTime = createTime;
    }

    public final String getAvatar() {
        return this.avatar;
    }

    public final MediaInfo getAvatarInfo() {
        return this.avatarInfo;
    }

    public final Integer getCount() {
        return this.count;
    }

    public final long getCreateTime() {
        return this.createTime;
    }

    public final String getGroupId() {
        return this.groupId;
    }

    /**
     * Intrinsics.areEqual compares without failing on null, so two null fields count as equal,
     * while createTime is compared as a primitive.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GroupItemInfo)) {
            return false;
        }
        GroupItemInfo other = (GroupItemInfo) obj;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.groupId, other.groupId)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.avatar, other.avatar)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.avatarInfo, other.avatarInfo)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.name, other.name)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.count, other.count)) {
            return false;
        }
        if (this.createTime != other.createTime) {
            return false;
        }
        return true;
    }

    public final String getName() {
        return this.name;
    }

    /**
     * Each field's hash, or 0 for null, is added to a running total that is multiplied by 31
     * before the next field. For example, if only count = 1 and createTime = 5, the result is (0 +
     * 1) * 31 + 5 = 36. Int overflow simply wraps.
     */
    public int hashCode() {
        String groupId = this.groupId;
        int groupIdHash = (groupId == null ? 0 : groupId.hashCode()) * 31;
        String avatar = this.avatar;
        int avatarHash = (groupIdHash + (avatar == null ? 0 : avatar.hashCode())) * 31;
        MediaInfo avatarInfo = this.avatarInfo;
        int avatarInfoHash = (avatarHash + (avatarInfo == null ? 0 : avatarInfo.hashCode())) * 31;
        String name = this.name;
        int nameHash = (avatarInfoHash + (name == null ? 0 : name.hashCode())) * 31;
        Integer count = this.count;
        return ((nameHash + (count != null ? count.hashCode() : 0)) * 31) + Long.hashCode(this.createTime);
    }

    /**
     * Lists the fields in constructor order, with nulls printed as "null".
     */
    public String toString() {
        return "GroupItemInfo(groupId=" + this.groupId + ", avatar=" + this.avatar + ", avatarInfo=" + this.avatarInfo + ", name=" + this.name + ", count=" + this.count + ", createTime=" + this.createTime + ')';
    }
}
