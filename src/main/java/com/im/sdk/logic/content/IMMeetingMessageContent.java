/*
 * Holds the six fields of a type-14 meeting message and moves them between three forms. A JSON
 * payload comes in through decode. Parcel data goes out through writeToParcel and comes back
 * through MeetingContentCreator. digest builds a bracketed preview label. Any new field must be
 * added to decode, writeToParcel and createFromParcel, with the same position in both parcel
 * methods.
 */
package com.im.sdk.logic.content;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import app.message.MessageType;

import kotlin.coroutines.Continuation;

import com.blankj.utilcode.util.StringUtils;

import app.chat.res.IMSdk;
import app.chat.res.StringIds;

import com.google.gson.Gson;

import app.group2.Message2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

/**
 * Message content with type 14; the field names in SerializedName are the wire keys that decode
 * reads.
 */
@MessageType(type = 14)
@Keep
public final class IMMeetingMessageContent extends IMMessageContent {
    /**
     * Android looks this up by the name CREATOR, and it must read fields in exactly the order
     * writeToParcel writes them.
     */
    public static final Parcelable.Creator<IMMeetingMessageContent> CREATOR = new MeetingContentCreator();
    @SerializedName("creator")
    private String createUid;
    @SerializedName("etime")
    private Long endTime;
    @SerializedName("mtid")
    private String meetingId;
    @SerializedName("res")
    private Integer meetingResult;
    @SerializedName("mt")
    private Integer meetingType;
    @SerializedName("stime")
    private Long startTime;

    /**
     * Mask 63 sets all six bits, so meetingId and createUid start null, meetingType and
     * meetingResult start at 1, and startTime and endTime start at 0. Gson builds decode's
     * temporary instance through this constructor, so JSON keys that are absent keep these values.
     */
    public IMMeetingMessageContent() {
        this(null, null, null, null, null, null, 63, null);
    }

    @Override
    public Object digest(Message2 message, IMSdk.ImContext imContext, Continuation<? super String> continuation) {
        // Only meetingType 1 or 3 selects the second label; null and every other value fall
        // through. For example, meetingType 2 gives "[" plus the meetingLabel text plus "]". The
        // String is returned at once without touching the continuation.
        Integer num = this.meetingType;
        if (num == null || num.intValue() != 1) {
            Integer num2 = this.meetingType;
            if (num2 == null || num2.intValue() != 3) {
                return "[" + StringUtils.getString(StringIds.meetingLabel) + "]";
            }
        }
        return "[" + StringUtils.getString(StringIds.meetingType1Or3Label) + "]";
    }

    @Override
    public void decode(String str) {
        IMMeetingMessageContent iMMeetingMessageContent;
        Object object = null;
        IMMeetingMessageContent iMMeetingMessageContent2 = null;
        // A null payload skips parsing, and every field below is cleared.
        if (str != null) {
            Gson parser = new Gson();
            // Parsing into a separate instance keeps this object untouched until the copy below.
            // Exceptions are printed and other Throwables dropped, and both end in the all-null
            // branch.
            try {
                object = parser.fromJson(str, IMMeetingMessageContent.class);
            } catch (Exception exception) {
                exception.printStackTrace();
                object = null;
            } catch (Throwable th) {
                object = null;
            }
            iMMeetingMessageContent = (IMMeetingMessageContent) object;
        } else {
            iMMeetingMessageContent = iMMeetingMessageContent2;
        }
        // Fields are overwritten, not merged. A key missing from valid JSON yields the constructor
        // default, but a failed parse sets all six fields to null, defaults included.
        this.meetingId = iMMeetingMessageContent == null ? null : iMMeetingMessageContent.meetingId;
        this.meetingType = iMMeetingMessageContent == null ? null : iMMeetingMessageContent.meetingType;
        this.createUid = iMMeetingMessageContent == null ? null : iMMeetingMessageContent.createUid;
        this.startTime = iMMeetingMessageContent == null ? null : iMMeetingMessageContent.startTime;
        this.endTime = iMMeetingMessageContent == null ? null : iMMeetingMessageContent.endTime;
        Integer num = null;
        if (iMMeetingMessageContent != null) {
            num = iMMeetingMessageContent.meetingResult;
        }
        this.meetingResult = num;
    }

    public IMMeetingMessageContent(String str, Integer num, String str2, Long l, Long l2, Integer num2) {
        this.meetingId = str;
        this.meetingType = num;
        this.createUid = str2;
        this.startTime = l;
        this.endTime = l2;
        this.meetingResult = num2;
    }

    public final String getCreateUid() {
        return this.createUid;
    }

    public final void setCreateUid(String str) {
        this.createUid = str;
    }

    public final Long getStartTime() {
        return this.startTime;
    }

    public final void setStartTime(Long l) {
        this.startTime = l;
    }

    public final Long getEndTime() {
        return this.endTime;
    }

    public final void setEndTime(Long l) {
        this.endTime = l;
    }

    public final Integer getMeetingResult() {
        return this.meetingResult;
    }

    public final void setMeetingResult(Integer num) {
        this.meetingResult = num;
    }

    public final String getMeetingId() {
        return this.meetingId;
    }

    public final void setMeetingId(String str) {
        this.meetingId = str;
    }

    public final Integer getMeetingType() {
        return this.meetingType;
    }

    public final void setMeetingType(Integer num) {
        this.meetingType = num;
    }

    // Each bit set in the mask replaces the matching argument with its default value.
    public IMMeetingMessageContent(String str, Integer num, String str2, Long l, Long l2, Integer num2, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Example: mask 2 keeps every argument except meetingType, which becomes 1.
        this((i & 1) != 0 ? null : str, (i & 2) != 0 ? Integer.valueOf(1) : num, (i & 4) != 0 ? null : str2, (i & 8) != 0 ? Long.valueOf(0L) : l, (i & 16) == 0 ? l2 : Long.valueOf(0L), (i & 32) != 0 ? Integer.valueOf(1) : num2);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Strings are written directly. Each nullable number is written as a flag int: 0 for null,
        // or 1 followed by the value. For example, meetingType 3 writes 1 then 3, and a null
        // startTime writes only 0.
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(this.meetingId);
        Integer num = this.meetingType;
        if (num == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(num.intValue());
        }
        parcel.writeString(this.createUid);
        Long l = this.startTime;
        if (l == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(l.longValue());
        }
        Long l2 = this.endTime;
        if (l2 == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(l2.longValue());
        }
        Integer num2 = this.meetingResult;
        if (num2 == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        parcel.writeInt(num2.intValue());
    }

    public static final class MeetingContentCreator implements Parcelable.Creator<IMMeetingMessageContent> {
        @Override
        public final IMMeetingMessageContent createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates the arguments left to right, so the reads follow the write order. A
            // flag of 0 yields null and consumes no value, so the next read lands on the next
            // field.
            return new IMMeetingMessageContent(parcel.readString(), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readString(), parcel.readInt() == 0 ? null : parcel.readLong(), parcel.readInt() == 0 ? null : parcel.readLong(), parcel.readInt() == 0 ? null : parcel.readInt());
        }

        @Override
        public final IMMeetingMessageContent[] newArray(int i) {
            return new IMMeetingMessageContent[i];
        }
    }
}
