/*
 * Mutable holder of a MediaOptions, a count and a caption, with plain getters and setters.
 * Parcelling writes only the int 1, and the creator reads that one int and returns a new instance.
 * A parcelled copy therefore carries default values: null options, count 0 and an empty caption.
 */
package app.media3;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class MediaSelection implements Parcelable {
    public static final Creator<MediaSelection> CREATOR = new MediaSelectionCreator();
    /**
     * Null until setOptions is called.
     */
    private MediaOptions options;
    private int count;
    /**
     * Starts empty, and setCaption throws on null, so getCaption never returns null.
     */
    private String caption = "";

    public final MediaOptions getOptions() {
        return options;
    }

    public final int getCount() {
        return count;
    }

    public int describeContents() {
        return 0;
    }

    public final String getCaption() {
        return caption;
    }

    public final void setOptions(MediaOptions options) {
        this.options = options;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final void setCaption(String caption) {
        Intrinsics.checkNotNullParameter(caption, "<set-?>");
        this.caption = caption;
    }

    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeInt(1);
    }

    public static final class MediaSelectionCreator implements Creator<MediaSelection> {
        public final MediaSelection createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            parcel.readInt();
            return new MediaSelection();
        }

        public final MediaSelection[] newArray(int size) {
            return new MediaSelection[size];
        }
    }
}
