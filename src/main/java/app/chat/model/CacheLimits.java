/*
 * Holds size caps in megabytes, 500 overall and 20 for thumbnails; the 1024L factor keeps byte
 * results long, e.g. 524288000.
 */
package app.chat.model;

public final class CacheLimits {
    private int maxSizeMb = 500;
    private int thumbnailSizeMb = 20;

    public final long getMaxSizeBytes() {
        return maxSizeMb * 1024L * 1024;
    }

    public final long getThumbnailSizeBytes() {
        return thumbnailSizeMb * 1024L * 1024;
    }

    public final int getMaxSizeMb() {
        return maxSizeMb;
    }
}
