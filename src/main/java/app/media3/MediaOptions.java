/*
 * Parcelable with no fields: writeToParcel emits the single int 1, and MediaOptionsCreator reads
 * one int back and returns a new instance. This keeps the parcel position aligned for whatever is
 * read next.
 */
package app.media3;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public class MediaOptions implements Parcelable {
    public static final Creator<MediaOptions> CREATOR = new MediaOptionsCreator();

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeInt(1);
    }

    public static final class MediaOptionsCreator implements Creator<MediaOptions> {
        public final MediaOptions createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The value is read only to move past it; it is never compared with 1.
            parcel.readInt();
            return new MediaOptions();
        }

        public final MediaOptions[] newArray(int size) {
            return new MediaOptions[size];
        }
    }

    public void setListener(DismissCallback listener) {

    }
}
