/*
 * Immutable record of a finished call: an end-reason code, a duration string, a call-type code and
 * an operator id, passed between components as a Parcel. The two enums supply the int codes stored
 * in type and callType, and isGroup, isSingle and isVideo classify a call by comparing callType
 * against them.
 */
package com.im.sdk.logic.content;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;

@Keep
public final class IMCallMessage implements Parcelable {
    /**
     * Holds a CallType value; a code outside 0–3 makes both isGroup and isSingle false.
     */
    private final int callType;
    private final String duration;
    private final String operatorId;
    /**
     * Holds a CallEndReason value, not a CallType one.
     */
    private final int type;
    public static final Creator<IMCallMessage> CREATOR = new Creator<IMCallMessage>() {
        @Override
        public IMCallMessage createFromParcel(Parcel parcel) {
            // The field order type, duration, callType, operatorId must stay in step with
            // writeToParcel.
            return new IMCallMessage(parcel.readInt(), parcel.readString(), parcel.readInt(), parcel.readString());
        }

        @Override
        public IMCallMessage[] newArray(int i) {
            return new IMCallMessage[i];
        }
    };

    /**
     * The codes are 0, 1, 3 and 4; no constant maps to 2.
     */
    public enum CallEndReason {
        CANCEL(0),
        DENY(1),
        HANGUP(3),
        NOANSWER(4);
        
        private final int value;

        CallEndReason(int i) {
            this.value = i;
        }

        public final int getValue() {
            return this.value;
        }
    }

    public enum CallType {
        VIDEO(0),
        VOICE(1),
        GROUP_VIDEO(2),
        GROUP_VOICE(3);
        
        private final int value;

        CallType(int i) {
            this.value = i;
        }

        public final int getValue() {
            return this.value;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public IMCallMessage() {
        this(0, null, 0, null, 15, null);
    }

    public IMCallMessage(int i, String str, int i2, String str2, int i3, DefaultConstructorMarker defaultConstructorMarker) {
        // Each mask bit selects a default: the no-argument constructor passes 15 and gets type 0
        // (CANCEL), duration null, callType 1 (VOICE) and operatorId "".
        this((i3 & 1) != 0 ? CallEndReason.CANCEL.getValue() : i, (i3 & 2) != 0 ? null : str, (i3 & 4) != 0 ? CallType.VOICE.getValue() : i2, (i3 & 8) != 0 ? "" : str2);
    }

    public IMCallMessage(int i, String str, int i2, String str2) {
        this.type = i;
        this.duration = str;
        this.callType = i2;
        this.operatorId = str2;
    }

    public final int getCallType() {
        return this.callType;
    }

    public final String getDuration() {
        return this.duration;
    }

    public final String getOperatorId() {
        return this.operatorId;
    }

    public final int getType() {
        return this.type;
    }

    public final boolean isGroup() {
        return this.callType == CallType.GROUP_VIDEO.getValue() || this.callType == CallType.GROUP_VOICE.getValue();
    }

    public final boolean isSingle() {
        return this.callType == CallType.VIDEO.getValue() || this.callType == CallType.VOICE.getValue();
    }

    /**
     * True only for one-to-one video; GROUP_VIDEO (2) returns false.
     */
    public final boolean isVideo() {
        return this.callType == CallType.VIDEO.getValue();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.type);
        parcel.writeString(this.duration);
        parcel.writeInt(this.callType);
        parcel.writeString(this.operatorId);
    }
}
