/*
 * Contact card message content (message type 27) holding two identifiers, auid and uid, with the
 * same names as JSON keys. decode copies both from a Gson parse, digest shows the uid, and the
 * nested Creator class rebuilds instances from a Parcel.
 */
package com.im.sdk.logic.content;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import app.chat.res.IMSdk;
import app.group2.Message2;
import app.message.MessageType;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.DefaultConstructorMarker;

@Keep
@MessageType(type = 27)
public final class IMContactCardMessageContent extends IMMessageContent {
    /**
     * Creator here is the nested class below, which hides Parcelable.Creator inside this class;
     * that is why the field type is written out in full.
     */
    public static final Parcelable.Creator<IMContactCardMessageContent> CREATOR = new Creator();
    @SerializedName("auid")
    private String auid;
    @SerializedName("uid")
    private String uid;

    public IMContactCardMessageContent() {
        this(null, null, 3, null);
    }

    @Override
    public Object digest(Message2 message2, IMSdk.ImContext imContext, Continuation<? super String> continuation) {
        String str = this.uid;
        // A null uid gives an empty summary.
        return str == null ? "" : str;
    }

    public IMContactCardMessageContent(String str, String str2, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Mask 3 from the no-argument constructor leaves both fields null.
        this((i & 1) != 0 ? null : str, (i & 2) != 0 ? null : str2);
    }

    public IMContactCardMessageContent(String str, String str2) {
        this.auid = str;
        this.uid = str2;
    }

    public final String getAuid() {
        return this.auid;
    }

    public final String getUid() {
        return this.uid;
    }

    public final void setAuid(String str) {
        this.auid = str;
    }

    public final void setUid(String str) {
        this.uid = str;
    }

    @Override
    public void decode(String str) {
        IMContactCardMessageContent iMContactCardMessageContent;
        if (str != null) {
            Gson gson = new Gson();
            Object parsed;
            try {
                try {
                    // On null input or a parse failure, both auid and uid become null.
                    parsed = gson.fromJson(str, IMContactCardMessageContent.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    parsed = null;
                }
            } catch (Throwable e) {
                parsed = null;
            }
            iMContactCardMessageContent = (IMContactCardMessageContent) parsed;
        } else {
            iMContactCardMessageContent = null;
        }
        this.auid = iMContactCardMessageContent != null ? iMContactCardMessageContent.auid : null;
        this.uid = iMContactCardMessageContent != null ? iMContactCardMessageContent.uid : null;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order auid, then uid, must match createFromParcel in Creator.
        parcel.writeString(this.auid);
        parcel.writeString(this.uid);
    }

    public static final class Creator implements Parcelable.Creator<IMContactCardMessageContent> {
        @Override
        public IMContactCardMessageContent createFromParcel(Parcel parcel) {
            return new IMContactCardMessageContent(parcel.readString(), parcel.readString());
        }

        @Override
        public IMContactCardMessageContent[] newArray(int i) {
            return new IMContactCardMessageContent[i];
        }
    }
}
