/*
 * Binds a user id to that user's avatar. Both are required non-null at construction, and nothing
 * in the class reassigns them afterwards.
 */
package chat.model;

import kotlin.jvm.internal.Intrinsics;

/**
 * 用户头像
 * @param auid 用户id
 * @param userAvatarInfo 用户头像详情
 */
public final class UserAvatar {
    private String auid;
    private AvatarInfo avatar;

    public UserAvatar(String auid, AvatarInfo userAvatarInfo) {
        Intrinsics.checkNotNullParameter(auid, "auid");
        Intrinsics.checkNotNullParameter(userAvatarInfo, "userAvatarInfo");
        this.auid = auid;
        this.avatar = userAvatarInfo;
    }

    public final String getAuid() {
        return auid;
    }

    public final AvatarInfo getAvatar() {
        return avatar;
    }

    @Override
    public String toString() {
        return "auid = " + auid + " avatar = " + avatar;
    }
}
