/*
 * Immutable value for a video to share: path, frame width, frame height and a duration. Only the
 * path and duration have getters, but all four fields decide equality and hashing and appear in
 * toString. Two videos with the same path and duration but different dimensions are therefore
 * unequal. The path must not be null.
 */
package share.data;

import kotlin.jvm.internal.Intrinsics;

public final class ShareVideoData {
    private final String path;
    private final int width;
    private final int height;
    private final long duration;

    public ShareVideoData(final String path, final int width, final int height, final long duration) {
        // Rejects a null path, so equals and hashCode can read it without a null check.
        Intrinsics.checkNotNullParameter(path, "path");;
        this.path = path;
        this.width = width;
        this.height = height;
        this.duration = duration;
    }

    public final long getDuration() {
        return this.duration;
    }

    public final String getPath() {
        return this.path;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof ShareVideoData)) {
            return false;
        }
        final ShareVideoData other = (ShareVideoData)o;
        // Checks path, width, height and duration in turn, returning false at the first field that
        // differs.
        if (!Intrinsics.areEqual(this.path, other.path)) {
            return false;
        }
        if (this.width != other.width) {
            return false;
        }
        if (this.height != other.height) {
            return false;
        }
        if (this.duration != other.duration) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the path, width, height and duration in that order, multiplying the running value
        // by 31 at each step. Because every field that equals compares takes part, equal objects
        // always produce equal hashes.
        return (((this.path.hashCode() * 31 + Integer.hashCode(this.width)) * 31 + Integer.hashCode(this.height)) * 31 + Long.hashCode(this.duration));
    }

    @Override
    public String toString() {
        return "ShareVideoData(path=" + this.path + ", width=" + this.width + ", height=" + this.height + ", duration=" + this.duration + ')';
    }
}
