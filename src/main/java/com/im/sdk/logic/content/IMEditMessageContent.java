/*
 * Edit message content (message type 80): carries an edited message as a JSON string plus its
 * original type code, and two more fields under the keys "omid" and "oep". decode copies these
 * from JSON through Gson and then rebuilds msgContent, the typed content, through EntityConverter
 * when MessageCode recognises the original type. It puts an UnknownMessageContent there for any
 * other type. The Parcel form carries the already-decoded msgContent as well, so a receiver does
 * not need to decode again.
 */
package com.im.sdk.logic.content;

import android.os.Parcel;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import app.chat.res.IMSdk;
import im.command.helper.EntityConverter;
import app.group2.Message2;
import app.message.MessageCode;
import app.message.MessageCodeExtKt;
import app.message.MessageType;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.DefaultConstructorMarker;

@Keep
@MessageType(type = 80)
public final class IMEditMessageContent extends IMMessageContent {
    /**
     * The JSON text of the edited message, turned into msgContent by EntityConverter using
     * originalType.
     */
    @SerializedName("content")
    private String content;
    /**
     * Filled by decode from content and originalType, or restored directly from a Parcel.
     */
    private IMMessageContent msgContent;
    /**
     * Read from the JSON key "type"; it is the edited message's type, not this message's own type
     * 80.
     */
    @SerializedName("type")
    private Integer originalType;
    @SerializedName("omid")
    private String omid;
    @SerializedName("oep")
    private Long oep;
    public static final Creator<IMEditMessageContent> CREATOR = new Creator<IMEditMessageContent>() {
        @Override
        public IMEditMessageContent createFromParcel(Parcel parcel) {
            // The read order is content, msgContent through this class's loader, a flag with an
            // int originalType, omid, then a flag with a long oep; it must mirror writeToParcel.
            return new IMEditMessageContent(parcel.readString(), (IMMessageContent) parcel.readParcelable(IMEditMessageContent.class.getClassLoader()), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readString(), parcel.readInt() == 0 ? null : Long.valueOf(parcel.readLong()));
        }

        @Override
        public IMEditMessageContent[] newArray(int i) {
            return new IMEditMessageContent[i];
        }
    };

    public IMEditMessageContent() {
        // Mask 31 covers all five bits, so every field starts null.
        this(null, null, null, null, null, 31, null);
    }

    public IMEditMessageContent(String str, IMMessageContent iMMessageContent, Integer num, String str2, Long l, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? null : str, (i & 2) != 0 ? null : iMMessageContent, (i & 4) != 0 ? null : num, (i & 8) != 0 ? null : str2, (i & 16) != 0 ? null : l);
    }

    public IMEditMessageContent(String str, IMMessageContent iMMessageContent, Integer num, String str2, Long l) {
        this.content = str;
        this.msgContent = iMMessageContent;
        this.originalType = num;
        this.omid = str2;
        this.oep = l;
    }

    @Override
    public Object digest(Message2 message2, IMSdk.ImContext imContext, Continuation<? super String> continuation) {
        return "";
    }

    public final String getContent() {
        return this.content;
    }

    public final IMMessageContent getMsgContent() {
        return this.msgContent;
    }

    public final Long getOep() {
        return this.oep;
    }

    public final String getOmid() {
        return this.omid;
    }

    public final Integer getOriginalType() {
        return this.originalType;
    }

    public final void setContent(String str) {
        this.content = str;
    }

    public final void setMsgContent(IMMessageContent iMMessageContent) {
        this.msgContent = iMMessageContent;
    }

    public final void setOep(Long l) {
        this.oep = l;
    }

    public final void setOmid(String str) {
        this.omid = str;
    }

    public final void setOriginalType(Integer num) {
        this.originalType = num;
    }

    @Override
    public void decode(String str) {
        IMEditMessageContent iMEditMessageContent;
        if (str != null) {
            Gson gson = new Gson();
            Object parsed;
            try {
                try {
                    parsed = gson.fromJson(str, IMEditMessageContent.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    parsed = null;
                }
            } catch (Throwable e) {
                parsed = null;
            }
            iMEditMessageContent = (IMEditMessageContent) parsed;
        } else {
            iMEditMessageContent = null;
        }
        this.content = iMEditMessageContent != null ? iMEditMessageContent.content : null;
        Integer originalType;
        if (iMEditMessageContent != null) {
            originalType = iMEditMessageContent.originalType;
        } else {
            originalType = null;
        }
        this.originalType = originalType;
        // originalType has already been assigned to the field, so both checks see the parsed
        // value, which is null if parsing failed.
        MessageCode messageCode = MessageCode.instance;
        // Only known original types are converted; anything else becomes an unknown content
        if (!messageCode.isSubType1(originalType) && !MessageCodeExtKt.isSubType15(messageCode, this.originalType)) {
            this.msgContent = new UnknownMessageContent();
        } else {
            // If the converter throws, the exception is only printed and msgContent keeps the
            // value it had before this decode call.
            try {
                EntityConverter entityConverter = EntityConverter.Companion.getInstance();
                Integer num = this.originalType;
                // A null type is passed as 0.
                this.msgContent = entityConverter.decodeContent(num != null ? num.intValue() : 0, this.content);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        // omid and oep are copied after msgContent is built, and become null when parsing failed.
        this.omid = iMEditMessageContent != null ? iMEditMessageContent.omid : null;
        this.oep = iMEditMessageContent != null ? iMEditMessageContent.oep : null;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.content);
        // writeParcelable records the concrete class, so readParcelable in CREATOR can restore
        // whichever content subtype msgContent holds.
        parcel.writeParcelable(this.msgContent, i);
        // A flag of 0 tells CREATOR that no int follows; the same pattern guards oep below.
        if (this.originalType == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            Integer num = this.originalType;
            parcel.writeInt(num.intValue());
        }
        parcel.writeString(this.omid);
        if (this.oep == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            Long l = this.oep;
            parcel.writeLong(l.longValue());
        }
    }
}
