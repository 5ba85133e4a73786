/*
 * Carries a type-82 read receipt: a list of message ids in mids, plus seq and targetSeq numbers.
 * decode takes only mids from the JSON payload, while the parcel carries all three fields. seq and
 * targetSeq are otherwise set through the constructors or setters. digest always returns an empty
 * string, so this content adds no preview text.
 */
package com.im.sdk.logic.content;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import app.message.MessageType;

import kotlin.coroutines.Continuation;

import app.chat.res.IMSdk;

import java.util.List;

import com.google.gson.Gson;

import app.group2.Message2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

/**
 * getMessageContentType returns 82 for this class.
 */
@MessageType(type = 82)
@Keep
public final class IMReadReceiptMessageContent extends IMMessageContent {
    public static final Parcelable.Creator<IMReadReceiptMessageContent> CREATOR = new ReadReceiptContentCreator();
    private List<String> mids;
    private Long seq;
    /**
     * The JSON key target_seq maps to targetSeq, while mids and seq use their field names as keys.
     */
    @SerializedName("target_seq")
    private Long targetSeq;

    /**
     * Mask 7 applies all three defaults: mids null, seq 0 and targetSeq 0.
     */
    public IMReadReceiptMessageContent() {
        this(null, null, null, 7, null);
    }

    @Override
    public Object digest(Message2 message, IMSdk.ImContext imContext, Continuation<? super String> continuation) {
        return "";
    }

    @Override
    public void decode(String str) {
        List<String> decodedMids;
        Object object = null;
        List list = null;
        IMReadReceiptMessageContent iMReadReceiptMessageContent2 = null;
        // A null payload or a failed parse leaves the temporary null, so mids becomes null.
        if (str != null) {
            Gson parser = new Gson();
            try {
                object = parser.fromJson(str, IMReadReceiptMessageContent.class);
            } catch (Exception exception) {
                exception.printStackTrace();
                object = null;
            } catch (Throwable th) {
                object = null;
            }
            iMReadReceiptMessageContent2 = (IMReadReceiptMessageContent) object;
        }
        // Only mids is replaced; seq and targetSeq keep their current values whatever the JSON
        // holds.
        decodedMids = iMReadReceiptMessageContent2 != null ? iMReadReceiptMessageContent2.mids : list;
        this.mids = decodedMids;
    }

    public IMReadReceiptMessageContent(List<String> list, Long l, Long l2) {
        this.mids = list;
        this.seq = l;
        this.targetSeq = l2;
    }

    public final List<String> getMids() {
        return this.mids;
    }

    public final void setMids(List<String> list) {
        this.mids = list;
    }

    public final Long getSeq() {
        return this.seq;
    }

    public final void setSeq(Long l) {
        this.seq = l;
    }

    public final Long getTargetSeq() {
        return this.targetSeq;
    }

    public final void setTargetSeq(Long l) {
        this.targetSeq = l;
    }

    // Each bit set in the mask replaces the matching argument with its default value.
    public IMReadReceiptMessageContent(List list, Long l, Long l2, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Example: mask 1 keeps seq and targetSeq as passed and sets mids to null.
        this((i & 1) != 0 ? null : list, (i & 2) != 0 ? Long.valueOf(0L) : l, (i & 4) != 0 ? Long.valueOf(0L) : l2);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        // The list goes first. Each Long then follows as a flag, 0 for null or 1 then the value.
        parcel.writeStringList(this.mids);
        Long l = this.seq;
        if (l == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(l.longValue());
        }
        Long l2 = this.targetSeq;
        if (l2 == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        parcel.writeLong(l2.longValue());
    }

    public static final class ReadReceiptContentCreator implements Parcelable.Creator<IMReadReceiptMessageContent> {
        @Override
        public final IMReadReceiptMessageContent createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Arguments are read in write order: the list first, then each flag deciding whether a
            // long follows it.
            return new IMReadReceiptMessageContent(parcel.createStringArrayList(), parcel.readInt() == 0 ? null : Long.valueOf(parcel.readLong()), parcel.readInt() == 0 ? null : Long.valueOf(parcel.readLong()));
        }

        @Override
        public final IMReadReceiptMessageContent[] newArray(int i) {
            return new IMReadReceiptMessageContent[i];
        }
    }
}
