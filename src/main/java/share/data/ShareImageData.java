/*
 * Immutable value for an image to share: path, pixel width, pixel height and byte size. Only the
 * path and size have getters, but all four fields decide equality and hashing and appear in
 * toString. Two objects with the same path and size but a different width or height are therefore
 * unequal. The path must not be null.
 */
package share.data;

import kotlin.jvm.internal.Intrinsics;

public final class ShareImageData {
    private final String path;
    private final int width;
    private final int height;
    private final long size;

    public ShareImageData(final String path, final int width, final int height, final long size) {
        // Rejects a null path, so equals and hashCode can read it without a null check.
        Intrinsics.checkNotNullParameter(path, "path");;
        this.path = path;
        this.width = width;
        this.height = height;
        this.size = size;
    }

    public final String getPath() {
        return this.path;
    }

    public final long getSize() {
        return this.size;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof ShareImageData)) {
            return false;
        }
        final ShareImageData other = (ShareImageData)o;
        // Fields are compared in the same order as hashCode mixes them: path, width, height, then
        // size.
        if (!Intrinsics.areEqual(this.path, other.path)) {
            return false;
        }
        if (this.width != other.width) {
            return false;
        }
        if (this.height != other.height) {
            return false;
        }
        if (this.size != other.size) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each step multiplies the running value by 31 before adding the next field's hash. For
        // example, a width of 100 adds 100 before the height step. Long.hashCode folds the high 32
        // bits of the size into the low ones.
        return (((this.path.hashCode() * 31 + Integer.hashCode(this.width)) * 31 + Integer.hashCode(this.height)) * 31 + Long.hashCode(this.size));
    }

    @Override
    public String toString() {
        return "ShareImageData(path=" + this.path + ", width=" + this.width + ", height=" + this.height + ", size=" + this.size + ')';
    }
}
