/*
 * Describes one member of a group: record id, group id, member uid, alias, role, creation and
 * admin times, and chat permission. Only the record id is non-null, and the rest may be null.
 * Equality and hash code depend on id alone, so two entries with the same id count as one member
 * in sets and maps even when alias or role differ. Alias is the one field with a setter.
 */
package app.conversation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class GroupMemberEntity {

    private String id;
    /**
     * 群组id
     */
    private String groupId;
    /**
     * 成员id
     */
    private String uid;
    /**
     * 成员群组名称
     */
    private String alias;
    /**
     * 成员群组角色
     */
    private Integer role;
    /**
     * 创建时间
     **/
    private Long createTime;
    /**
     * 管理员时间
     **/
    private Long adminTime;
    /**
     * 聊天权限
     */
    private Integer permission;

    public GroupMemberEntity(@NonNull String id,
                             @Nullable String groupId,
                             @Nullable String uid,
                             @Nullable String alias,
                             @Nullable Integer role,
                             @Nullable Long createTime,
                             @Nullable Long adminTime,
                             @Nullable Integer permission) {
        this.id = id;
        this.groupId = groupId;
        this.uid = uid;
        this.alias = alias;
        this.role = role;
        this.createTime = createTime;
        this.adminTime = adminTime;
        this.permission = permission;
    }

    public GroupMemberEntity(@NonNull String id,
                             @Nullable String groupId,
                             @Nullable String uid,
                             @Nullable String alias,
                             @Nullable Integer role) {
        // This short form suits callers that have no time or permission data: both times and the
        // permission become 0 rather than null.
        this(id, groupId, uid, alias, role, 0L, 0L, 0);
    }

    @Nullable
    public Long getAdminTime() {
        return adminTime;
    }

    @Nullable
    public String getAlias() {
        return alias;
    }

    @Nullable
    public Long getCreateTime() {
        return createTime;
    }

    @Nullable
    public String getGroupId() {
        return groupId;
    }

    @NonNull
    public String getId() {
        return id;
    }

    @Nullable
    public Integer getPermission() {
        return permission;
    }

    @Nullable
    public Integer getRole() {
        return role;
    }

    @Nullable
    public String getUid() {
        return uid;
    }

    public void setAlias(@Nullable String alias) {
        this.alias = alias;
    }

    @NonNull
    @Override
    public String toString() {
        return "IMGroupMemberEntity(id=" + id + ", groupId=" + groupId + ", uid=" + uid + ", alias=" + alias + ", role=" + role + ", createTime=" + createTime + ", adminTime=" + adminTime + ", permission=" + permission +")";
    }

    @Override
    public boolean equals(@Nullable Object o) {
        // A null argument returns false before the type check; instanceof would reject null
        // anyway, so this line does not change the result.
        if (o == null) return false;
        if (!(o instanceof GroupMemberEntity)) return false;
        GroupMemberEntity item = (GroupMemberEntity) o;
        // Comparison stops at id, and groupId, uid and every other field are ignored. Since id has
        // no setter, the hash stays stable while the object sits in a set.
        if (!this.id.equals(item.id)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only id.
        return this.id.hashCode();
    }
}
