/*
 * A group-member record. Its identity is id alone: equals and hashCode ignore the other eight
 * fields, so two members with the same id but different roles compare equal. The mask constructor
 * fills unselected arguments with defaults, but it always takes id as given. toNoAuthVo copies
 * every field except auth into a GroupMemberNoAuthVo.
 */
package app.entity;

import app.contact.GroupMemberNoAuthVo;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GroupMemberEntity {

    @NotNull
    private String id;

    @Nullable
    private String groupId;

    @Nullable
    private String uid;

    @Nullable
    private String avatar;

    @Nullable
    private String alias;

    private Integer role;

    private Long createTime;

    private Long adminTime;

    private Integer auth;

    /**
     * Arguments are stored unchecked. A null id passes through, even though equals and hashCode
     * rely on it.
     */
    public GroupMemberEntity(@NotNull String id, @Nullable String groupId, @Nullable String uid, @Nullable String avatar, @Nullable String alias, Integer role, Long createTime, Long adminTime, Integer auth) {
        super();
        this.id = id;
        this.groupId = groupId;
        this.uid = uid;
        this.avatar = avatar;
        this.alias = alias;
        this.role = role;
        this.createTime = createTime;
        this.adminTime = adminTime;
        this.auth = auth;
    }

    /**
     * Bit 1 is never tested, so id is always passed through as given. Bits 2 to 16 null out
     * groupId, uid, avatar and alias. Bit 32 sets role to 3, bits 64 and 128 set the two times to
     * 0L, and bit 256 sets auth to 0. For example, mask 288 (32|256) yields role 3 and auth 0,
     * with every other argument kept.
     */
    public GroupMemberEntity(String id, String groupId, String uid, String avatar, String alias, Integer role, Long createTime, Long adminTime, Integer auth, int mask, DefaultConstructorMarker marker) {
        this(id,
                (mask & 2) != 0 ? null : groupId,
                (mask & 4) != 0 ? null : uid,
                (mask & 8) != 0 ? null : avatar,
                (mask & 16) != 0 ? null : alias,
                (mask & 32) != 0 ? Integer.valueOf(3) : role,
                (mask & 64) != 0 ? Long.valueOf(0L) : createTime,
                (mask & 128) != 0 ? Long.valueOf(0L) : adminTime,
                (mask & 256) != 0 ? Integer.valueOf(0) : auth);
    }

    public final Long getAdminTime() {
        return this.adminTime;
    }

    @Nullable
    public final String getAlias() {
        return this.alias;
    }

    public final Integer getAuth() {
        return this.auth;
    }

    public final Long getCreateTime() {
        return this.createTime;
    }

    @Nullable
    public final String getGroupId() {
        return this.groupId;
    }

    public final Integer getRole() {
        return this.role;
    }

    @Nullable
    public final String getUid() {
        return this.uid;
    }

    /**
     * Passes eight fields in GroupMemberNoAuthVo's constructor order and leaves out auth. A change
     * to that constructor's order has to be mirrored here.
     */
    public final GroupMemberNoAuthVo toNoAuthVo() {
        return new GroupMemberNoAuthVo(this.id, this.groupId, this.uid, this.avatar, this.alias, this.role, this.createTime, this.adminTime);
    }

    /**
     * There is no same-reference shortcut. Null and other types return false. Only id is compared,
     * via Intrinsics.areEqual.
     */
    public boolean equals(@Nullable Object other) {
        if (other == null) {
            return false;
        } else if (!(other instanceof GroupMemberEntity)) {
            return false;
        } else {
            return Intrinsics.areEqual(this.id, ((GroupMemberEntity)other).id);
        }
    }

    /**
     * Uses only id, which keeps it consistent with equals. A null id makes this throw
     * NullPointerException.
     */
    public int hashCode() {
        return this.id.hashCode();
    }

    @NotNull
    public String toString() {
        // Lists all nine fields, unlike equals, so two objects that print differently can still be
        // equal.
        return "GroupMemberEntity(id=" + this.id + ", groupId=" + this.groupId + ", uid=" + this.uid + ", avatar=" + this.avatar + ", alias=" + this.alias + ", role=" + this.role + ", createTime=" + this.createTime + ", adminTime=" + this.adminTime + ", auth=" + this.auth + ')';
    }
}
