/*
 * Holds the state of one download: a local path, its media descriptor, and done and total byte
 * counts. Each is set and read through plain accessors with no checks between them.
 */
package app.chat;

import app.media.MediaInfo;
import app.model.BaseModel;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadInfo extends BaseModel {
    private String path = "";
    private MediaInfo file;

    private long doneBytes;
    private long totalBytes;

    public final String getPath() {
        return path;
    }

    public final MediaInfo getFile() {
        return file;
    }

    public final long getTotalBytes() {
        return totalBytes;
    }

    public final void setPath(String path) {
        // Kotlin's parameter check throws on null, so path, which starts empty, never becomes
        // null.
        Intrinsics.checkNotNullParameter(path, "<set-?>");
        this.path = path;
    }

    public final void setFile(MediaInfo mediaInfo) {
        file = mediaInfo;
    }

    public final void setDoneBytes(long bytes) {
        doneBytes = bytes;
    }

    public final void setTotalBytes(long bytes) {
        totalBytes = bytes;
    }
}
