/*
 * Models a type-17 meeting message with the same six fields, JSON keys, parcel layout and preview
 * rule as the type-14 meeting content in this package. Only the MessageType value differs, which
 * is how getMessageContentType tells the two apart. decode parses JSON into a temporary instance
 * and copies its fields across. writeToParcel and MeetingContentV2Creator carry the fields through
 * a Parcel in one shared order.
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
 * The annotation value 17 is what getMessageContentType returns for this class.
 */
@MessageType(type = 17)
@Keep
public final class IMMeetingMessageContentV2 extends IMMessageContent {
    public static final Parcelable.Creator<IMMeetingMessageContentV2> CREATOR = new MeetingContentV2Creator();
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
     * All six mask bits are set: meetingType and meetingResult default to 1, startTime and endTime
     * to 0, and the two Strings to null. Gson's temporary instance in decode starts from these
     * values.
     */
    public IMMeetingMessageContentV2() {
        this(null, null, null, null, null, null, 63, null);
    }

    @Override
    public Object digest(Message2 message, IMSdk.ImContext imContext, Continuation<? super String> continuation) {
        // Only meetingType 1 or 3 picks meetingType1Or3Label. Null and any other value, for
        // example 0, give "[" plus the meetingLabel text plus "]".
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
        Object object = null;
        IMMeetingMessageContentV2 iMMeetingMessageContentV2 = null;
        // With a null string the temporary stays null, and every field below is cleared.
        if (str != null) {
            Gson parser = new Gson();
            try {
                // Exceptions are printed and turned into a null result, and other Throwables are
                // swallowed the same way, so nothing thrown while parsing escapes decode.
                object = parser.fromJson(str, IMMeetingMessageContentV2.class);
            } catch (Exception exception) {
                exception.printStackTrace();
                object = null;
            } catch (Throwable th) {
                object = null;
            }
            iMMeetingMessageContentV2 = (IMMeetingMessageContentV2) object;
        }
        // All six fields are replaced together. A missing JSON key gives the no-argument default,
        // while a failed parse gives null for every field.
        this.meetingId = iMMeetingMessageContentV2 == null ? null : iMMeetingMessageContentV2.meetingId;
        this.meetingType = iMMeetingMessageContentV2 == null ? null : iMMeetingMessageContentV2.meetingType;
        this.createUid = iMMeetingMessageContentV2 == null ? null : iMMeetingMessageContentV2.createUid;
        this.startTime = iMMeetingMessageContentV2 == null ? null : iMMeetingMessageContentV2.startTime;
        this.endTime = iMMeetingMessageContentV2 == null ? null : iMMeetingMessageContentV2.endTime;
        Integer object3 = null;
        if (iMMeetingMessageContentV2 != null) {
            object3 = iMMeetingMessageContentV2.meetingResult;
        }
        this.meetingResult = object3;
    }

    public IMMeetingMessageContentV2(String str, Integer num, String str2, Long l, Long l2, Integer num2) {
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
    public IMMeetingMessageContentV2(String str, Integer num, String str2, Long l, Long l2, Integer num2, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Example: mask 48 keeps the first four arguments and sets endTime to 0 and meetingResult
        // to 1.
        this((i & 1) != 0 ? null : str, (i & 2) != 0 ? Integer.valueOf(1) : num, (i & 4) != 0 ? null : str2, (i & 8) != 0 ? Long.valueOf(0L) : l, (i & 16) == 0 ? l2 : Long.valueOf(0L), (i & 32) != 0 ? Integer.valueOf(1) : num2);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Each Integer or Long goes out as a presence flag, 0 for null or 1 then the value, and
        // the Strings go in directly. The order is meetingId, meetingType, createUid, startTime,
        // endTime, meetingResult.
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

    public static final class MeetingContentV2Creator implements Parcelable.Creator<IMMeetingMessageContentV2> {
        @Override
        public final IMMeetingMessageContentV2 createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Arguments evaluate left to right, so a value is read only after a non-zero flag,
            // which keeps the reads aligned with writeToParcel.
            return new IMMeetingMessageContentV2(parcel.readString(), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readString(), parcel.readInt() == 0 ? null : parcel.readLong(), parcel.readInt() == 0 ? null : parcel.readLong(), parcel.readInt() == 0 ? null : parcel.readInt());
        }

        @Override
        public final IMMeetingMessageContentV2[] newArray(int i) {
            return new IMMeetingMessageContentV2[i];
        }
    }
}
