/*
 * Holds one group member record keyed by a required id, with optional group, user, avatar, alias,
 * role and times. Identity is the id alone: equals compares only id, and hashCode hashes it
 * directly, relying on the constructor's non-null check. The mask constructor substitutes defaults
 * for chosen optional arguments before calling the main constructor.
 */
package app.contact;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GroupMemberNoAuthVo {
    private String id;
    private String groupId;
    private String uid;
    private String avatar;
    private String alias;
    private Integer role;
    private Long createTime;
    private Long adminTime;

    public GroupMemberNoAuthVo(String id,
            String groupId,
            String uid,
            String avatar,
            String alias, Integer role,
            Long createTime,
            Long adminTime) {
        // Only id is checked; null in any other argument is stored unchanged.
        Intrinsics.checkNotNullParameter(id, "id");
        this.id = id;
        this.groupId = groupId;
        this.uid = uid;
        this.avatar = avatar;
        this.alias = alias;
        this.role = role;
        this.createTime = createTime;
        this.adminTime = adminTime;
    }

    /**
     * Example: defaultsMask 96 (32 | 64) sets role to 3 and createTime to 0 and passes adminTime
     * and the strings through. Bit 1 is never tested, so id always comes from the caller and must
     * be non-null.
     */
    public GroupMemberNoAuthVo(String id,
            String groupId,
            String uid,
            String avatar,
            String alias,
            Integer role,
            Long createTime,
            Long adminTime,
            int defaultsMask,
            DefaultConstructorMarker marker) {
        // Each bit set in defaultsMask replaces the matching argument with its default value; id has no default.
        this(id,
                (defaultsMask & 2) != 0 ? null : groupId,
                (defaultsMask & 4) != 0 ? null : uid,
                (defaultsMask & 8) != 0 ? null : avatar,
                (defaultsMask & 16) == 0 ? alias : null,
                (defaultsMask & 32) != 0 ? Integer.valueOf(3) : role,
                (defaultsMask & 64) != 0 ? Long.valueOf(0L) : createTime,
                (defaultsMask & 128) != 0 ? Long.valueOf(0L) : adminTime);
    }

    public final Long getAdminTime() {
        return this.adminTime;
    }

    public final String getAlias() {
        return this.alias;
    }

    public final String getAvatar() {
        return this.avatar;
    }

    public final Long getCreateTime() {
        return this.createTime;
    }

    public final String getGroupId() {
        return this.groupId;
    }

    @Override
    public boolean equals(Object other) {
        // Two records with the same id are equal whatever their uid, group or role.
        if (other == null) return false;
        if (!(other instanceof GroupMemberNoAuthVo)) return false;

        return Intrinsics.areEqual(this.id, ((GroupMemberNoAuthVo) other).id);
    }

    public final String getId() {
        return this.id;
    }

    public final Integer getRole() {
        return this.role;
    }

    public final String getUid() {
        return this.uid;
    }

    @Override
    public int hashCode() {
        // Safe to call without a null check only because every constructor path runs the non-null
        // check on id.
        return this.id.hashCode();
    }

    @Override
    public String toString() {
        return "GroupMemberNoAuthVo(id=" +
                this.id + ", groupId=" +
                this.groupId + ", uid=" +
                this.uid + ", avatar=" +
                this.avatar + ", alias=" +
                this.alias + ", role=" +
                this.role + ", createTime=" +
                this.createTime + ", adminTime=" +
                this.adminTime + ")";
    }
}
