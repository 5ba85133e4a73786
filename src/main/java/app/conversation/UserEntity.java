/*
 * Holds a user's profile: uid, aUid, avatar, name and display name. The uid alone is the identity,
 * since equals and hashCode both use only it, so two objects with the same uid are equal even with
 * different names or avatars. Every field has a setter, including uid.
 */
package app.conversation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 用户信息
 */
public final class UserEntity {
    /**
     * 用户ID
     */
    private String uid;
    private String aUid;

    /**
     * 用户头像
     */
    private String avatar;
    /**
     * 用户名
     */
    private String name;

    /**
     * display name
     */
    private String displayName;

    public UserEntity(@NonNull String uid,
                      String aUid,
                      String avatar,
                      String name,
                      String displayName) {
        this.uid = uid;
        this.aUid = aUid;
        this.avatar = avatar;
        this.name = name;
        this.displayName = displayName;
    }

    public UserEntity() {
        // The default user has an empty uid and aUid and a null avatar, name and display name.
        this("", "", null, null, null);
    }


    @Nullable
    public String getAUid() {
        return aUid;
    }

    @Nullable
    public String getAvatar() {
        return avatar;
    }

    @Nullable
    public String getName() {
        return name;
    }

    @Nullable
    public String getDisplayName() {
        return displayName;
    }

    @NonNull
    public String getUid() {
        return uid;
    }


    /**
     * 使用用户 UID 作为标识
     */
    @Override
    public boolean equals(@Nullable Object other) {
        if (other == null) return false;
        if (!(other instanceof UserEntity)) return false;
        UserEntity item = (UserEntity) other;
        // Other fields are ignored in the comparison, and a null uid throws NullPointerException
        // here because uid.equals is called directly.
        if (!uid.equals(item.uid)) return false;
        return true;
    }

    public void setAUid(@Nullable String uid_) {
        this.aUid = uid_;
    }

    public void setAvatar(@Nullable String url) {
        this.avatar = url;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int hashCode() {
        // Because setUid can change uid, changing it after the object is put in a HashSet or used
        // as a HashMap key leaves the object under its old hash, where lookups no longer find it.
        return this.uid.hashCode();
    }

    public void setDisplayName(String name) {
        this.displayName = name;
    }

    public void setUid(@NonNull String id) {
        this.uid = id;
    }


    @NonNull
    @Override
    public String toString() {
        // The displayName value is printed under the label name3.
        return "IMUserEntity(uid=" + this.uid + ", aUid=" + this.aUid + ", avatar=" + this.avatar + ", name=" + this.name + ", name3=" + this.displayName + ")";
    }
}
