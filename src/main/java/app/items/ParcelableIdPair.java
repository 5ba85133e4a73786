/*
 * Carries an id (JSON key "_id") and a label across Android Parcels. writeToParcel writes the id
 * and then the label, and the nested Creator rebuilds an instance through the Parcel constructor,
 * which reads the two strings back in that same order. Neither string is checked, so either may be
 * null.
 */
package app.items;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ParcelableIdPair implements Parcelable {
    public static final Creator CREATOR = new Creator(null);
    @SerializedName("_id")
    private final String id;
    private final String label;

    public ParcelableIdPair(String id, String label) {
        this.id = id;
        this.label = label;
    }

    public final String getId() {
        return this.id;
    }

    public final String getLabel() {
        return this.label;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.id);
        parcel.writeString(this.label);
    }

    public ParcelableIdPair(Parcel parcel) {
        // Java evaluates arguments left to right, so the first readString becomes id and the
        // second becomes label, matching the order in writeToParcel; swapping the writes or the
        // reads would exchange the two fields.
        this(parcel.readString(), parcel.readString());
    }

    public static final class Creator implements Parcelable.Creator<ParcelableIdPair> {
        private Creator() {
        }

        public Creator(DefaultConstructorMarker marker) {
            this();
        }

        @Override
        public ParcelableIdPair createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new ParcelableIdPair(parcel);
        }

        @Override
        public ParcelableIdPair[] newArray(int size) {
            return new ParcelableIdPair[size];
        }
    }
}
