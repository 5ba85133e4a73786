/*
 * Pairs a user id from IM with an optional profile holding a display name and an AvatarInfo. The
 * uid must be non-null while the profile may be null. toString checks the profile before each
 * read, so a missing profile prints name=null and avatar = null instead of throwing.
 */
package app.meeting.model;

import kotlin.jvm.internal.Intrinsics;

/**
 * 从IM拿到的用户的信息
 *
 * @param uid 用户id
 */
public final class IMUserInfo {

    private String uid;
    private IMUserInfo.ProfileInfo profile;

    public IMUserInfo(String uid, IMUserInfo.ProfileInfo profile) {
        Intrinsics.checkNotNullParameter(uid, "uid");
        this.uid = uid;
        this.profile = profile;
    }

    public final IMUserInfo.ProfileInfo getProfile() {
        return this.profile;
    }

    public final String getUid() {
        return this.uid;
    }

    public String toString() {
        StringBuilder builder = (new StringBuilder()).append("IMUserinfo(uid='").append(this.uid).append("', name=");
        String part;
        if (this.profile != null) {
            part = this.profile.getName();
        } else {
            part = null;
        }

        builder = builder.append(part).append(" avatar = ");
        if (this.profile != null) {
            // getAvatarInfo cannot return null here, since ProfileInfo's constructor rejects a
            // null avatar.
            part = this.profile.getAvatarInfo().toString();
        } else {
            part = null;
        }

        return builder.append(part).append(')').toString();
    }


    /**
     * Immutable name and avatar pair; both arguments are null-checked at construction, so its
     * getters never return null.
     */
    public static final class ProfileInfo {

        private String name;
        private AvatarInfo avatarInfo;

        public ProfileInfo(AvatarInfo avatarInfo, String name) {
            Intrinsics.checkNotNullParameter(avatarInfo, "userAvatarInfo");
            Intrinsics.checkNotNullParameter(name, "name");
            this.avatarInfo = avatarInfo;
            this.name = name;
        }

        public final String getName() {
            return this.name;
        }

        public final AvatarInfo getAvatarInfo() {
            return this.avatarInfo;
        }
    }
}
