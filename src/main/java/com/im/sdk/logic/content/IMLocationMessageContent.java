/*
 * Holds a shared map location (longitude, latitude, address, description and zoom level) and moves
 * it between JSON, Parcel and a one-line chat summary. decode parses the JSON into a temporary
 * instance and copies its five fields over. writeToParcel and LocationParcelCreator must agree on
 * the field order. Coordinates are kept as strings, exactly as received.
 */
package com.im.sdk.logic.content;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.blankj.utilcode.util.StringUtils;

import app.message.MessageType;

import kotlin.coroutines.Continuation;

import app.group2.Message2;

import app.chat.res.IMSdk;
import app.chat.res.StringIds;

import com.google.gson.Gson;

@MessageType(type = 13)
@Keep
public final class IMLocationMessageContent extends IMMessageContent {
    public static final Parcelable.Creator<IMLocationMessageContent> CREATOR = new LocationParcelCreator();
    private String addr;
    private String desc;
    private String lat;
    private String lon;
    private Float zoom;

    public IMLocationMessageContent() {
        // Mask 31 sets all five bits: the four strings start null and zoom starts at 16.5.
        this(null, null, null, null, null, 31, null);
    }

    public IMLocationMessageContent(String str, String str2, String str3, String str4, Float f) {
        this.lon = str;
        this.lat = str2;
        this.addr = str3;
        this.desc = str4;
        this.zoom = f;
    }

    // Each bit set in i replaces the matching argument with its default.
    public IMLocationMessageContent(String str, String str2, String str3, String str4, Float f, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? null : str, (i & 2) != 0 ? null : str2, (i & 4) != 0 ? null : str3, (i & 8) != 0 ? null : str4, (i & 16) != 0 ? Float.valueOf(16.5F) : f);
    }

    @Override
    public void decode(String str) {
        IMLocationMessageContent iMLocationMessageContent;
        // A null input, or any Exception or other Throwable while parsing, leaves the temporary
        // null, which then clears every field including zoom. When Gson builds the temporary
        // through the no-argument constructor, a JSON object without a zoom key keeps 16.5.
        if (str != null) {
            Gson gson = new Gson();
            try {
                try {
                    iMLocationMessageContent = (IMLocationMessageContent) gson.fromJson(str, IMLocationMessageContent.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    iMLocationMessageContent = null;
                }
            } catch (Throwable e) {
                iMLocationMessageContent = null;
            }
        } else {
            iMLocationMessageContent = null;
        }
        // Fields are copied one by one from the temporary, so a decode replaces all five values at
        // once.
        this.lon = iMLocationMessageContent != null ? iMLocationMessageContent.lon : null;
        this.lat = iMLocationMessageContent != null ? iMLocationMessageContent.lat : null;
        this.addr = iMLocationMessageContent != null ? iMLocationMessageContent.addr : null;
        this.desc = iMLocationMessageContent != null ? iMLocationMessageContent.desc : null;
        this.zoom = iMLocationMessageContent != null ? iMLocationMessageContent.zoom : null;
    }

    @Override
    public Object digest(Message2 message2, IMSdk.ImContext imContext, Continuation<? super String> continuation) {
        // Builds "[" plus the localized location label plus "]", followed by the description, or
        // by nothing when desc is null. For example, desc "Central Park" gives the bracketed label
        // immediately followed by "Central Park".
        StringBuilder sb = new StringBuilder();
        sb.append('[');
        sb.append(StringUtils.getString(StringIds.location));
        sb.append(']');
        String str = this.desc;
        if (str == null) {
            str = "";
        }
        sb.append(str);
        return sb.toString();
    }

    public final String getLon() {
        return this.lon;
    }

    public final void setLon(String str) {
        this.lon = str;
    }

    public final String getLat() {
        return this.lat;
    }

    public final void setLat(String str) {
        this.lat = str;
    }

    public final String getAddr() {
        return this.addr;
    }

    public final void setAddr(String str) {
        this.addr = str;
    }

    public final String getDesc() {
        return this.desc;
    }

    public final void setDesc(String str) {
        this.desc = str;
    }

    public final Float getZoom() {
        return this.zoom;
    }

    public final void setZoom(Float f) {
        this.zoom = f;
    }

    public static final class LocationParcelCreator implements Parcelable.Creator<IMLocationMessageContent> {
        @Override
        public final IMLocationMessageContent createFromParcel(Parcel parcel) {
            // Strings come back in the write order lon, lat, addr, desc. Zoom is preceded by a
            // flag, where 0 means null and no float follows.
            return new IMLocationMessageContent(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() == 0 ? null : Float.valueOf(parcel.readFloat()));
        }

        @Override
        public final IMLocationMessageContent[] newArray(int i) {
            return new IMLocationMessageContent[i];
        }
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        out.writeString(this.lon);
        out.writeString(this.lat);
        out.writeString(this.addr);
        out.writeString(this.desc);
        // Zoom gets a presence flag, so a null zoom survives the round trip instead of being read
        // as a number.
        Float f = this.zoom;
        if (f == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeFloat(f.floatValue());
        }
    }
}
