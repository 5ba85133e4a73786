/*
 * Links a user id to that user's AvatarInfo; both are required to be non-null at construction and
 * are returned unchanged by the getters.
 */
package app.meeting.model;

import kotlin.jvm.internal.Intrinsics;

/**
 * 用户详情中的头像部分
 *
 * @param uid 用户id
 */
public final class UserAvatarVo {
    private String uid;
    private AvatarInfo avatarInfo;

    public UserAvatarVo(String uid, AvatarInfo avatarInfo) {
        Intrinsics.checkNotNullParameter(uid, "uid");
        Intrinsics.checkNotNullParameter(avatarInfo, "userAvatarInfo");
        this.uid = uid;
        this.avatarInfo = avatarInfo;
    }

    public final String getUid() {
        return this.uid;
    }

    public final AvatarInfo getAvatarInfo() {
        return this.avatarInfo;
    }

    public String toString() {
        // Embeds the avatar through AvatarInfo.toString, which gives its path, resource and bytes
        // text.
        return "auid = " + this.uid + " avatar = " + this.avatarInfo;
    }
}
