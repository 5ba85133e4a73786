/*
 * Base content for messages that point to a stored file. It keeps an object id, bucket id, file
 * type and local path, plus a transfer type and file status held only in memory. Gson skips the
 * two transient fields, so decode restores just the four stored ones and leaves the transfer state
 * as it was, while the Parcel path carries all six. The image content extends this class and calls
 * this decode before reading its own keys.
 */
package com.im.sdk.logic.content;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.status.ProgressState;

import kotlin.coroutines.Continuation;

import app.group2.Message2;

import app.chat.res.IMSdk;

import com.google.gson.Gson;

@Keep
public class IMMediaMessageContent extends IMMessageContent {
    public static final Parcelable.Creator<IMMediaMessageContent> CREATOR = new MediaParcelCreator();
    private String bucketId;
    private String filePath;
    /**
     * transient keeps this out of Gson JSON; it is still written to the Parcel.
     */
    private transient Integer fileStatus;
    private String fileType;
    private String objectId;
    /**
     * Also transient: set in memory, for example to mark a new upload, and never read back from
     * JSON.
     */
    private transient String transferType;

    public IMMediaMessageContent() {
        // Mask 63 sets all six bits: objectId null, bucketId, fileType and filePath empty,
        // transfer type "transfer_type_upload" and status the Success code of ProgressState.
        this(null, null, null, null, null, null, 63, null);
    }

    public IMMediaMessageContent(String str, String str2, String str3, String str4, String str5, Integer num) {
        this.objectId = str;
        this.bucketId = str2;
        this.fileType = str3;
        this.filePath = str4;
        this.transferType = str5;
        this.fileStatus = num;
    }

    // Each bit set in i replaces the matching argument with its default.
    public IMMediaMessageContent(String str, String str2, String str3, String str4, String str5, Integer num, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? null : str, (i & 2) != 0 ? "" : str2, (i & 4) != 0 ? "" : str3, (i & 8) != 0 ? "" : str4, (i & 16) != 0 ? "transfer_type_upload" : str5, (i & 32) != 0 ? Integer.valueOf(ProgressState.Success.getCode()) : num);
    }

    /**
     * The summary is the object id, or an empty string when it is null; digest delegates here.
     */
    static Object digest$suspendImpl(IMMediaMessageContent iMMediaMessageContent, Message2 message2, IMSdk.ImContext imContext, Continuation<? super String> continuation) {
        String str = iMMediaMessageContent.objectId;
        return str == null ? "" : str;
    }

    @Override
    public void decode(String str) {
        IMMediaMessageContent iMMediaMessageContent;
        // A null input or any parse failure sets the four stored fields to null; transferType and
        // fileStatus are never touched here.
        if (str != null) {
            Gson gson = new Gson();
            try {
                try {
                    iMMediaMessageContent = (IMMediaMessageContent) gson.fromJson(str, IMMediaMessageContent.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    iMMediaMessageContent = null;
                }
            } catch (Throwable e) {
                iMMediaMessageContent = null;
            }
        } else {
            iMMediaMessageContent = null;
        }
        this.objectId = iMMediaMessageContent != null ? iMMediaMessageContent.objectId : null;
        this.bucketId = iMMediaMessageContent != null ? iMMediaMessageContent.bucketId : null;
        this.fileType = iMMediaMessageContent != null ? iMMediaMessageContent.fileType : null;
        this.filePath = iMMediaMessageContent != null ? iMMediaMessageContent.filePath : null;
    }

    @Override
    public Object digest(Message2 message2, IMSdk.ImContext imContext, Continuation<? super String> continuation) {
        return digest$suspendImpl(this, message2, imContext, continuation);
    }

    public final String getObjectId() {
        return this.objectId;
    }

    public final void setObjectId(String str) {
        this.objectId = str;
    }

    public final String getBucketId() {
        return this.bucketId;
    }

    public final void setBucketId(String str) {
        this.bucketId = str;
    }

    public final String getFileType() {
        return this.fileType;
    }

    public final void setFileType(String str) {
        this.fileType = str;
    }

    public final String getFilePath() {
        return this.filePath;
    }

    public final void setFilePath(String str) {
        this.filePath = str;
    }

    public final String getTransferType() {
        return this.transferType;
    }

    public final void setTransferType(String str) {
        this.transferType = str;
    }

    public final Integer getFileStatus() {
        return this.fileStatus;
    }

    public final void setFileStatus(Integer num) {
        this.fileStatus = num;
    }

    public static final class MediaParcelCreator implements Parcelable.Creator<IMMediaMessageContent> {
        @Override
        public final IMMediaMessageContent createFromParcel(Parcel parcel) {
            // Five strings in write order, then a flagged status where 0 means null.
            return new IMMediaMessageContent(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()));
        }

        @Override
        public final IMMediaMessageContent[] newArray(int i) {
            return new IMMediaMessageContent[i];
        }
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        // The order objectId, bucketId, fileType, filePath, transferType must match the five
        // readString calls in the creator.
        out.writeString(this.objectId);
        out.writeString(this.bucketId);
        out.writeString(this.fileType);
        out.writeString(this.filePath);
        out.writeString(this.transferType);
        // A null status writes only a 0 flag. Otherwise the method writes 1 and then the value,
        // matching the reader.
        Integer num = this.fileStatus;
        int value;
        if (num == null) {
            value = 0;
        } else {
            out.writeInt(1);
            value = num.intValue();
        }
        out.writeInt(value);
    }
}
