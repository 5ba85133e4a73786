/*
 * Holds a versioned list of CountryEntity values, which AppConfigEntity carries under
 * phone_prefix. Gson fills ver and list, and a Parcel carries them as an int followed by a typed
 * list, read back in the same order.
 */
package com.im.bbchat.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.List;

import com.google.gson.annotations.SerializedName;

@Keep
public final class PhonePrefix implements Parcelable {

    @SerializedName("ver")
    private final int ver;
    @SerializedName("list")
    private final List<CountryEntity> list;

    public PhonePrefix(int ver, List<CountryEntity> list) {
        this.ver = ver;
        this.list = list;
    }

    public PhonePrefix(Parcel parcel) {
        // createTypedArrayList rebuilds each element with CountryEntity.CREATOR and must match the
        // writeTypedList call; a list written as null comes back null, not empty.
        this(parcel.readInt(), parcel.createTypedArrayList(CountryEntity.CREATOR));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(ver);
        parcel.writeTypedList(list);
    }

    public static final class PhonePrefixCreator implements Parcelable.Creator<PhonePrefix> {
        private PhonePrefixCreator() {
        }

        @Override
        public PhonePrefix createFromParcel(Parcel parcel) {
            return new PhonePrefix(parcel);
        }

        @Override
        public PhonePrefix[] newArray(int size) {
            return new PhonePrefix[size];
        }
    }

    public static final PhonePrefixCreator CREATOR = new PhonePrefixCreator();

    /**
     * Returns the stored list itself, so changes made by a caller show up in this object.
     */
    public final List<CountryEntity> getList() {
        return list;
    }

    public final int getVer() {
        return ver;
    }
}
