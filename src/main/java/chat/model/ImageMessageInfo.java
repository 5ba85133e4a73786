/*
 * An immutable description of an image attached to a message: the message id, the file path and
 * whether it is the original image. Equality and hashing cover all three fields.
 */
package chat.model;

import kotlin.jvm.internal.Intrinsics;

/**
 * 图片消息信息
 * @param amid 消息id
 * @param path 图片路径
 * @param origin 图片是否是原图
 */
public final class ImageMessageInfo {
    private final String amid;
    private final String path;
    private final boolean origin;

    public ImageMessageInfo(String amid, String path, boolean origin) {
        Intrinsics.checkNotNullParameter(amid, "amid");
        Intrinsics.checkNotNullParameter(path, "path");
        this.amid = amid;
        this.path = path;
        this.origin = origin;
    }

    public final String getAmid() {
        return amid;
    }

    public final String getPath() {
        return path;
    }

    public final boolean isOrigin() {
        return origin;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ImageMessageInfo)) return false;
        if (!Intrinsics.areEqual(amid, ((ImageMessageInfo)other).amid)) return false;
        if (!Intrinsics.areEqual(path, ((ImageMessageInfo)other).path)) return false;
        if (origin != ((ImageMessageInfo)other).origin) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int _hashCode = amid.hashCode();
        _hashCode = _hashCode * 31 + path.hashCode();
        _hashCode = _hashCode * 31;
        int originHash = origin ? 1 : 0;
        // originHash is 0 or 1, and the conditional keeps that value, so the boolean adds 0 or 1.
        // For example, amid hash A, path hash P and origin true give (A*31+P)*31+1.
        return _hashCode + (originHash != 0 ? 1 : originHash);
    }

    @Override
    public String toString() {
        return "IMImageMessageInfo(amid=" + amid + ", path=" + path + ", isOrigin=" + origin + ")";
    }
}
