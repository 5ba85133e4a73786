/*
 * Describes one country in the phone prefix list: Gson maps id, name and the numeric dialing code,
 * and the Parcel form is id, name, code, which the Parcel constructor reads back in that same
 * order.
 */
package com.im.bbchat.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public final class CountryEntity implements Parcelable {

    @SerializedName("_id")
    private final String id;
    @SerializedName("name")
    private final String name;
    @SerializedName("code")
    private final int code;
    public CountryEntity(String id, String name, int code) {
        this.id = id;
        this.name = name;
        this.code = code;
    }
    public CountryEntity(Parcel parcel) {
        this(parcel.readString(), parcel.readString(), parcel.readInt());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Uses the name as display text and falls back to Object's default form only when name is
        // null.
        return name != null ? name : super.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(id);
        parcel.writeString(name);
        parcel.writeInt(code);
    }

    public static final class CountryCreator implements Parcelable.Creator<CountryEntity> {
        private CountryCreator() {
        }

        @Override
        public CountryEntity createFromParcel(Parcel parcel) {
            return new CountryEntity(parcel);
        }

        @Override
        public CountryEntity[] newArray(int size) {
            return new CountryEntity[size];
        }
    }

    public static final CountryCreator CREATOR = new CountryCreator();

    public final int getCode() {
        return code;
    }

    /**
     * Builds the dialing prefix from the int code, for example code 86 gives "+86" and code 1
     * gives "+1"; there is no zero padding.
     */
    public final String getCountryCode() {
        return "+" + code;
    }

    public final String getId() {
        return id;
    }

    public final String getName() {
        return name;
    }
}
