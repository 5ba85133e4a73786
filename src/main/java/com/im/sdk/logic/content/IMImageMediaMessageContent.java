/*
 * Holds the metadata of an image message on top of the media fields of its parent: an original
 * flag, the width, the height and the byte size. decode lets the parent read its own fields first
 * and then reads the four image keys from the same JSON text. writeToParcel and ImageParcelCreator
 * must write and read the four values in the same order. Companion builds a new outgoing image
 * from a local file path, and digest gives the object id as the summary text.
 */
package com.im.sdk.logic.content;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.blankj.utilcode.util.FileUtils;

import app.message.MessageType;

import app.oss.transfer.OssPathCache;

import kotlin.coroutines.Continuation;

import app.group2.Message2;

import app.chat.res.IMSdk;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

@Keep
@MessageType(type = 2)
public final class IMImageMediaMessageContent extends IMMediaMessageContent {
    /**
     * Shared factory instance; its constructor only passes the marker on, so null is accepted
     * here.
     */
    public static final ImageContentFactory Companion = new ImageContentFactory(null);
    public static final Parcelable.Creator<IMImageMediaMessageContent> CREATOR = new ImageParcelCreator();
    private static OssPathCache fileCacheService = OssPathCache.Companion.getInstance();
    private Integer isOrigin;
    private Integer width;
    private Integer height;
    private Long size;

    // Each bit set in i replaces the matching argument with its default.
    public IMImageMediaMessageContent(Integer num, Integer num2, Integer num3, Long l, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // For example, mask 15 (binary 1111) replaces all four arguments, giving isOrigin 0, width
        // 0, height 0 and size 0L.
        this((i & 1) != 0 ? Integer.valueOf(0) : num, (i & 2) != 0 ? Integer.valueOf(0) : num2, (i & 4) != 0 ? Integer.valueOf(0) : num3, (i & 8) != 0 ? Long.valueOf(0L) : l);
    }

    public IMImageMediaMessageContent(Integer num, Integer num2, Integer num3, Long l) {
        this.isOrigin = num;
        this.width = num2;
        this.height = num3;
        this.size = l;
    }

    public IMImageMediaMessageContent() {
        // Mask 15 covers every bit, so a no-argument instance starts with zero rather than null in
        // each image field.
        this(null, null, null, null, 15, null);
    }

    @Override
    public void decode(String str) {
        // The parent parses the same string for the object id, bucket, type and path before the
        // image keys are read here.
        super.decode(str);
        JsonObject json = JsonParser.parseString(str).getAsJsonObject();
        // A missing key gives 0 rather than null: {"width":640} yields width 640 and isOrigin,
        // height and size 0.
        this.isOrigin = json.has("isOrigin") ? Integer.valueOf(json.getAsJsonPrimitive("isOrigin").getAsInt()) : 0;
        this.width = json.has("width") ? Integer.valueOf(json.getAsJsonPrimitive("width").getAsInt()) : 0;
        this.height = json.has("height") ? Integer.valueOf(json.getAsJsonPrimitive("height").getAsInt()) : 0;
        this.size = json.has("size") ? Long.valueOf(json.getAsJsonPrimitive("size").getAsLong()) : 0L;
    }

    @Override
    public Object digest(Message2 message2, IMSdk.ImContext imContext, Continuation<? super String> continuation) {
        // The summary is the object id, or an empty string when none is set yet, so the result is
        // never null.
        String objectId = getObjectId();
        return objectId == null ? "" : objectId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final Integer isOrigin() {
        return this.isOrigin;
    }

    public final void setOrigin(Integer num) {
        this.isOrigin = num;
    }

    public final Integer getWidth() {
        return this.width;
    }

    public final void setWidth(Integer num) {
        this.width = num;
    }

    public final Integer getHeight() {
        return this.height;
    }

    public final void setHeight(Integer num) {
        this.height = num;
    }

    public final Long getSize() {
        return this.size;
    }

    public final void setSize(Long l) {
        this.size = l;
    }

    public static final class ImageParcelCreator implements Parcelable.Creator<IMImageMediaMessageContent> {
        @Override
        public final IMImageMediaMessageContent createFromParcel(Parcel parcel) {
            // Each value is preceded by a presence flag: 0 means null and no value follows,
            // anything else means the next int or long is the value. Reads follow the write order
            // isOrigin, width, height, size.
            return new IMImageMediaMessageContent(parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readInt() != 0 ? Long.valueOf(parcel.readLong()) : null);
        }

        @Override
        public final IMImageMediaMessageContent[] newArray(int i) {
            return new IMImageMediaMessageContent[i];
        }
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        // For each field in turn this writes a 0 flag for null, or a 1 flag followed by the value;
        // the order must match createFromParcel.
        Integer num = this.isOrigin;
        if (num == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(num.intValue());
        }
        Integer num2 = this.width;
        if (num2 == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(num2.intValue());
        }
        Integer num3 = this.height;
        if (num3 == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(num3.intValue());
        }
        Long l = this.size;
        if (l == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeLong(l.longValue());
        }
    }

    public static final class ImageContentFactory {
        private ImageContentFactory() {
        }

        public ImageContentFactory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Returns null when no file exists at the path. Otherwise it sets the given dimensions,
         * original flag and size, takes the file type from the path's extension, stores the path
         * and marks the content for upload. The continuation is not used; the result is returned
         * directly.
         */
        public final Object createImageContent(String str, int i, int i2, Integer num, Long l, Continuation<? super IMImageMediaMessageContent> continuation) {
            // Starts from the all-zero defaults; the setters below replace every image field and
            // the media fields an upload needs.
            IMImageMediaMessageContent iMImageMediaMessageContent = new IMImageMediaMessageContent(null, null, null, null, 15, null);
            if (!FileUtils.isFileExists(str)) {
                return null;
            }
            String fileType = FileUtils.getFileExtension(str);
            iMImageMediaMessageContent.setWidth(Integer.valueOf(i));
            iMImageMediaMessageContent.setHeight(Integer.valueOf(i2));
            iMImageMediaMessageContent.setFileType(fileType);
            iMImageMediaMessageContent.setFilePath(str);
            iMImageMediaMessageContent.setOrigin(num);
            iMImageMediaMessageContent.setSize(l);
            iMImageMediaMessageContent.setTransferType("transfer_type_upload");
            return iMImageMediaMessageContent;
        }
    }
}
