/*
 * Holds one piece of an @-message as a type and value string pair. Gson reads and writes it under
 * the short keys t and v, and it travels between Android components as a Parcelable, written and
 * read back as type then value.
 */
package com.im.bbchat.vo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

@Keep
public final class AtMessageContentItem implements Parcelable {

    public static final Parcelable.Creator<AtMessageContentItem> CREATOR = new AtMessageContentItem.AtMessageContentItemCreator();

    @SerializedName("t")
    private String type;

    @SerializedName("v")
    private String value;

    public final String getType() {
        return type;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final String getValue() {
        return value;
    }

    public final void setValue(String value) {
        this.value =value;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.type);
        out.writeString(this.value);
    }

    public AtMessageContentItem(String type, String value) {
        this.type = type;
        this.value = value;
    }

    /**
     * Applies defaults by mask: bit 1 replaces type with an empty string and bit 2 replaces value.
     * Mask 3, used by the no-argument constructor, gives two empty strings rather than nulls.
     */
    public AtMessageContentItem(String type, String value, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : type, (mask & 2) != 0 ? "" : value);
    }

    public AtMessageContentItem() {
        this(null, null, 3, null);
    }

    public static final class AtMessageContentItemCreator implements Parcelable.Creator<com.im.bbchat.vo.AtMessageContentItem> {
        @Override
        public final AtMessageContentItem createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads in the order writeToParcel wrote. This constructor has no null checks, so a
            // null written string comes back as null.
            return new AtMessageContentItem(parcel.readString(), parcel.readString());
        }

        public final AtMessageContentItem[] newArray(int size) {
            return new AtMessageContentItem[size];
        }
    }
}
