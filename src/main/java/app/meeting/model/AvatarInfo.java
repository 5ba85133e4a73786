/*
 * Describes a user avatar by its path, which the constructor requires to be non-null; the resource
 * id and raw bytes fields start as null here and are read back through getters and toString.
 */
package app.meeting.model;

import kotlin.jvm.internal.Intrinsics;

/**
 * 头像描述类
 *
 * @param avatarPath 头像地址
 */
public final class AvatarInfo {
    private String avatarPath;
    private Integer avatarResource;
    private byte[] avatarBytes;

    public AvatarInfo(String avatarPath) {
        Intrinsics.checkNotNullParameter(avatarPath, "avatarPath");
        this.avatarPath = avatarPath;
    }

    public final byte[] getAvatarBytes() {
        return this.avatarBytes;
    }

    public final String getAvatarPath() {
        return this.avatarPath;
    }

    public final Integer getAvatarResource() {
        return this.avatarResource;
    }

    @Override
    public String toString() {
        // The byte array is printed as its default object text, not its contents.
        return "avatarPath = " + avatarPath + " avatarResource = " + avatarResource + " avatarBateArray = " + avatarBytes;
    }
}
