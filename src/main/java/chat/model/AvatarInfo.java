/*
 * Describes an avatar that can come from raw bytes, a file path or a numeric resource, and reports
 * whether any of these sources is usable. The constructor sets only the path, so bytes and
 * resource start as null.
 */
package chat.model;

import com.blankj.utilcode.util.FileUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class AvatarInfo {
    private String path;
    private Integer resource;
    private byte[] bytes;

    public AvatarInfo(String avatarPath) {
        Intrinsics.checkNotNullParameter(avatarPath, "avatarPath");
        this.path = avatarPath;
    }

    public final byte[] getBytes() {
        return bytes;
    }

    public final String getPath() {
        return path;
    }

    public final Integer getResource() {
        return resource;
    }

    // True when bytes are set, the path names an existing file, or a non-zero resource is set.
    public final boolean hasAvatar() {
        boolean result = false;
        if (bytes != null) {
            result = true;
        } else if (path == null || StringsKt.isBlank(path) || !FileUtils.isFileExists(path)) {
            // This branch is reached only when the path is null, blank or names no existing file.
            // A resource of 0 counts as absent, so a missing file with resource 0 gives false.
            if (resource != null && resource.intValue() != 0) {
                result = true;
            }
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public String toString() {
        // The array prints as its identity string, not its contents.
        return "avatarPath = " + path + " avatarResource = " + resource + " avatarBateArray = " + bytes;
    }
}
