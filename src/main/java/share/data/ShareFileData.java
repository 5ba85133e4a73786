/*
 * Immutable value for a file to share: its path and byte size. Equality, hashing and text form all
 * use both fields. The path must not be null.
 */
package share.data;

import kotlin.jvm.internal.Intrinsics;

public final class ShareFileData {
    private final String path;
    private final long size;

    public ShareFileData(final String path, final long size) {
        // Throws at construction on a null path, so hashCode never dereferences null.
        Intrinsics.checkNotNullParameter(path, "path");;
        this.path = path;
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
        } else if (!(o instanceof ShareFileData)) {
            return false;
        }
        final ShareFileData other = (ShareFileData)o;
        // Two objects are equal only when both path and size match.
        if (!Intrinsics.areEqual(this.path, other.path)) {
            return false;
        }
        if (this.size != other.size) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the path hash times 31 with Long.hashCode of the size, which folds the high 32
        // bits into the low ones. For example, sizes 1 and 4294967296 hash alike, and equals still
        // tells them apart.
        return (this.path.hashCode() * 31 + Long.hashCode(this.size));
    }

    @Override
    public String toString() {
        return "ShareFileData(path=" + this.path + ", size=" + this.size + ')';
    }
}
