/*
 * Parcelable value object holding two MediaInfo references, an origin flag, an optional original
 * size, an optional duration and an id. Every constructor ends in the six-argument one: directly,
 * through the bitmask constructor that swaps in defaults, or from MediaVoCreator when
 * unparcelling. equals, hashCode and toString cover all six fields. writeToParcel and
 * createFromParcel must keep the same field order and presence flags.
 */
package app.media3;

import android.os.Parcel;
import android.os.Parcelable;

import app.media.MediaInfo;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MediaVo implements Parcelable {
    public static final Creator<MediaVo> CREATOR = new MediaVoCreator();
    @Nullable
    private MediaInfo fileVo;
    @Nullable
    private MediaInfo posterVo;
    private boolean origin;
    @Nullable
    private Long originFileSize;
    @Nullable
    private Long duration;
    @Nullable
    private String id;

    public MediaVo(@Nullable MediaInfo fileVo, @Nullable MediaInfo posterVo, boolean isOrigin, @Nullable Long originFileSize, @Nullable Long duration, @Nullable String id) {
        this.fileVo = fileVo;
        this.posterVo = posterVo;
        this.origin = isOrigin;
        this.originFileSize = originFileSize;
        this.duration = duration;
        this.id = id;
    }

    // Default-arguments constructor: each set bit in mask selects the default value for one parameter.
    public MediaVo(MediaInfo fileVo, MediaInfo posterVo, boolean isOrigin, Long originFileSize, Long duration, String id, int mask, DefaultConstructorMarker marker) {
        // Mask 9 (1 + 8) replaces only fileVo with null and originFileSize with 0L. Mask 0x3F sets
        // every bit and yields null, null, false, 0L, 0L and an empty id, so the defaults for
        // size, duration and id are zero or empty rather than null.
        this((mask & 1) != 0 ? null : fileVo, (mask & 2) == 0 ? posterVo : null, (mask & 4) != 0 ? false : isOrigin,
                (mask & 8) != 0 ? Long.valueOf(0L) : originFileSize, (mask & 0x10) != 0 ? Long.valueOf(0L) : duration, (mask & 0x20) != 0 ? "" : id);
    }

    @Nullable
    public final Long getDuration() {
        return this.duration;
    }

    @Nullable
    public final MediaInfo getFileVo() {
        return this.fileVo;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Compares all six fields null-safely through Intrinsics.areEqual and stops at the first
     * difference.
     */
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof MediaVo)) {
            return false;
        } else {
            MediaVo that = (MediaVo) other;
            if (!Intrinsics.areEqual(this.fileVo, that.fileVo)) {
                return false;
            } else if (!Intrinsics.areEqual(this.posterVo, that.posterVo)) {
                return false;
            } else if (this.origin != that.origin) {
                return false;
            } else if (!Intrinsics.areEqual(this.originFileSize, that.originFileSize)) {
                return false;
            } else if (!Intrinsics.areEqual(this.duration, that.duration)) {
                return false;
            } else if (!Intrinsics.areEqual(this.id, that.id)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Nullable
    public final String getId() {
        return this.id;
    }

    @Nullable
    public final MediaInfo getPosterVo() {
        return this.posterVo;
    }

    /**
     * A 31-multiplier chain over the same six fields as equals, in declaration order, with 0 for
     * each null, so equal objects hash alike.
     */
    public int hashCode() {
        int result = (this.fileVo == null ? 0 : this.fileVo.hashCode()) * 31;
        result = (result + (this.posterVo == null ? 0 : this.posterVo.hashCode())) * 31;
        result = (result + (this.origin ? 1 : 0)) * 31;
        result = (result + (this.originFileSize == null ? 0 : this.originFileSize.hashCode())) * 31;
        result = (result + (this.duration == null ? 0 : this.duration.hashCode())) * 31;
        return result + (this.id != null ? this.id.hashCode() : 0);
    }

    public final void setFileVo(@Nullable MediaInfo fileVo) {
        this.fileVo = fileVo;
    }

    public final void setId(@Nullable String id) {
        this.id = id;
    }

    public final void setOrigin(boolean origin) {
        this.origin = origin;
    }

    public final void setOriginFileSize(@Nullable Long originFileSize) {
        this.originFileSize = originFileSize;
    }

    @NotNull
    public String toString() {
        return "MediaVo(fileVo=" + this.fileVo + ", posterVo=" + this.posterVo + ", isOrigin=" + this.origin + ", originFileSize=" + this.originFileSize + ", duration=" + this.duration + ", id=" + this.id + ')';
    }

    /**
     * Layout is fileVo, posterVo, origin as 0 or 1, then originFileSize and duration, then id.
     * Size and duration each get a presence int, followed by a long only when non-null. A null
     * duration writes just 0; a duration of 5000 writes 1 and then 5000L.
     */
    public void writeToParcel(@NotNull Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeParcelable(this.fileVo, flags);
        out.writeParcelable(this.posterVo, flags);
        out.writeInt(this.origin ? 1 : 0);
        Long value = this.originFileSize;
        if (value == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeLong(value);
        }

        value = this.duration;
        if (value == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeLong(value);
        }

        out.writeString(this.id);
    }

    public MediaVo() {
        // Mask 63 selects every default, so a no-arg instance has 0L size and duration and an
        // empty id, not nulls.
        this(null, null, false, null, null, null, 63, null);
    }

    public static final class MediaVoCreator implements Creator<MediaVo> {
        @NotNull
        public final MediaVo createFromParcel(@NotNull Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Both reads use MediaVo's class loader to recreate the MediaInfo objects, in the
            // order they were written.
            final MediaInfo fileVo = parcel.readParcelable(MediaVo.class.getClassLoader());
            final MediaInfo posterVo = parcel.readParcelable(MediaVo.class.getClassLoader());
            final boolean isOrigin;
            // Any non-zero int counts as true, which matches the 0 or 1 that was written.
            if (parcel.readInt() != 0) {
                isOrigin = true;
            } else {
                isOrigin = false;
            }

            final Long originFileSize;
            // A 0 flag means null and no long follows; otherwise the next long is the value.
            if (parcel.readInt() == 0) {
                originFileSize = null;
            } else {
                originFileSize = parcel.readLong();
            }

            final Long duration;
            if (parcel.readInt() == 0) {
                duration = null;
            } else {
                duration = parcel.readLong();
            }

            // writeString accepts null, so id can come back null.
            final String id = parcel.readString();
            // The direct constructor keeps parcelled nulls as nulls instead of applying the mask
            // defaults.
            return new MediaVo(fileVo, posterVo, isOrigin, originFileSize, duration, id);
        }

        @NotNull
        public final MediaVo[] newArray(int size) {
            return new MediaVo[size];
        }
    }
}
