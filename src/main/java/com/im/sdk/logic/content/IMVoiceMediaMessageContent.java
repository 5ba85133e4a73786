/*
 * Holds voice message content (type 3) on top of the media content base: a duration and a byte
 * size. decode lets the base class read the payload, then reads duration and size again from the
 * same JSON. digest uses the object id as the summary. The Companion factory prepares an upload
 * from a local path or URI by copying the audio into the directory reported by the shared
 * OssPathCache, under a name from CacheFileName. The creator restores instances from parcels
 * written by writeToParcel.
 */
package com.im.sdk.logic.content;

import android.net.Uri;
import android.os.Build;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.audio.AppContextProvider;
import app.group2.Message2;
import kotlin.coroutines.Continuation;
import app.chat.res.IMSdk;
import app.util3.UriPathUtils;
import app.message.MessageType;
import app.oss.transfer.OssPathCache;
import app.chat.core.CacheFileName;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.Utils;

import java.io.FileInputStream;
import java.io.InputStream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

@MessageType(type = 3)
@androidx.annotation.Keep
public final class IMVoiceMediaMessageContent extends com.im.sdk.logic.content.IMMediaMessageContent {
    /**
     * Single factory instance exposed as Companion; voice content for upload is built through its
     * createFromFilePath.
     */
    public static final com.im.sdk.logic.content.IMVoiceMediaMessageContent.VoiceMediaMessageContentFactory Companion = new VoiceMediaMessageContentFactory(null);
    public static final android.os.Parcelable.Creator<com.im.sdk.logic.content.IMVoiceMediaMessageContent> CREATOR = new VoiceMediaMessageContentCreator();
    /**
     * Shared by all instances; its getOssPath supplies the directory prefix for cached audio
     * copies.
     */
    private static OssPathCache fileCacheService = OssPathCache.Companion.getInstance();
    private java.lang.Integer duration;
    private java.lang.Long size;
    
    // Default-arguments constructor: each set bit of mask replaces the matching argument with its default.
    public IMVoiceMediaMessageContent(java.lang.Integer duration, java.lang.Long size, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? java.lang.Integer.valueOf(0) : duration, (mask & 2) != 0 ? java.lang.Long.valueOf(0L) : size);
    }
    
    public IMVoiceMediaMessageContent(java.lang.Integer duration, java.lang.Long size) {
        super(null, null, null, null, null, null, 63, null);
        this.duration = duration;
        this.size = size;
    }
    
    public IMVoiceMediaMessageContent() {
        // Mask 3 sets both bits, so a no-arg instance starts with duration 0 and size 0.
        this(null, null, 3, null);
    }
    
    public final java.lang.Integer getDuration() {
        return duration;
    }
    
    public final void setDuration(java.lang.Integer duration) {
        this.duration = duration;
    }
    
    public final java.lang.Long getSize() {
        return size;
    }
    
    public final void setSize(java.lang.Long size) {
        this.size = size;
    }
    
    @java.lang.Override
    public void decode(java.lang.String originalPayload) {
        // The base class decodes its own fields first; this method then parses the payload again
        // as a JSON object to read the two fields it owns.
        super.decode(originalPayload);
        JsonObject payload = JsonParser.parseString(originalPayload).getAsJsonObject();
        // A missing key gives 0, so decoding never leaves duration or size null; for example
        // {"duration":5} yields duration 5 and size 0.
        duration = payload.has("duration") ? java.lang.Integer.valueOf(payload.get("duration").getAsInt()) : java.lang.Integer.valueOf(0);
        size = payload.has("size") ? java.lang.Long.valueOf(payload.get("size").getAsLong()) : java.lang.Long.valueOf(0L);
    }
    
    @java.lang.Override
    public int describeContents() {
        return 0;
    }
    
    @java.lang.Override
    public java.lang.Object digest(Message2 message, IMSdk.ImContext context, Continuation<? super java.lang.String> continuation) {
        java.lang.String objectId = getObjectId();
        return objectId == null ? "" : objectId;
    }
    
    @java.lang.Override
    public void writeToParcel(@org.jetbrains.annotations.NotNull
    android.os.Parcel out, int flags) {
        // Only duration and size go into the parcel, duration first. Base fields are not written,
        // so a restored instance has whatever values the constructor gives them.
        Intrinsics.checkNotNullParameter(out, "out");
        // Nullable numbers are written as a presence flag followed by the value.
        java.lang.Integer duration = this.duration;
        if (duration == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(duration);
        }
        java.lang.Long size = this.size;
        if (size == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeLong(size);
        }
    }
    
    public static final class VoiceMediaMessageContentFactory {
        
        private VoiceMediaMessageContentFactory() {
            super();
        }
        
        /**
         * This public constructor takes the marker and only delegates to the private one;
         * Companion is built through it.
         */
        public VoiceMediaMessageContentFactory(DefaultConstructorMarker marker) {
            this();
        }
        
        /**
         * Returns null when the path resolves to nothing or no file exists there. Any exception,
         * checked ones included, is rethrown unchanged through sneakyThrow. Duration and size are
         * stored as the caller passes them, not measured from the file.
         */
        public final IMVoiceMediaMessageContent createFromFilePath(@org.jetbrains.annotations.NotNull
        java.lang.String audioPath, int duration, long size) {
            try {
                Intrinsics.checkNotNullParameter(audioPath, "filePath");
                // Starts with duration 0 and size 0; both are overwritten below from the
                // arguments.
                IMVoiceMediaMessageContent content = new IMVoiceMediaMessageContent(null, null, 3, null);
                Uri uri = Uri.parse(audioPath);
                // A URI with a scheme is resolved to a real file path first.
                if (uri.isAbsolute()) {
                    audioPath = UriPathUtils.getPath(AppContextProvider.INSTANCE.getContext(), uri);
                }
                // A null or empty resolved path ends the call with null before any file access.
                if (audioPath == null || audioPath.length() == 0) {
                    return null;
                }
                if (!FileUtils.isFileExists(audioPath)) {
                    return null;
                }
                // The extension becomes the file type and also the suffix of the cached copy.
                java.lang.String extension = FileUtils.getFileExtension(audioPath);
                content.setFileType(extension);
                content.setSize(size);
                content.setDuration(duration);
                content.setTransferType("transfer_type_upload");
                CacheFileName.Factory factory = CacheFileName.Companion;
                java.lang.String audioType = AudioType.getAudioType();
                Intrinsics.checkNotNullExpressionValue(audioPath, "realPath");
                // CacheFileName builds the name from the audio label and the real path; the same
                // name becomes the object id.
                CacheFileName cacheFileName = factory.createForPath(audioType, audioPath);
                content.setObjectId(cacheFileName.getFileName());
                java.lang.String fileName = cacheFileName.getFileName() + "." + extension;
                // For example, a cache name abc with extension m4a gives getOssPath() followed
                // directly by abc.m4a, with no separator inserted between them.
                java.lang.String cachePath = IMVoiceMediaMessageContent.fileCacheService.getOssPath() + fileName;
                content.setFilePath(cachePath);
                // Copy the source audio into the cache unless it is already there.
                if (!FileUtils.isFileExists(cachePath)) {
                    InputStream stream;
                    // A URI with a scheme is read through the content resolver; a plain path opens
                    // the file at uri.getPath() directly.
                    if (Build.VERSION.SDK_INT >= 30 && uri.isAbsolute()) {
                        stream = Utils.getApp().getContentResolver().openInputStream(uri);
                    } else if (uri.isAbsolute()) {
                        stream = Utils.getApp().getContentResolver().openInputStream(uri);
                    } else {
                        stream = new FileInputStream(FileUtils.getFileByPath(uri.getPath()));
                    }
                    // Copies the stream into the cache path; the stream is closed afterwards only
                    // when it is non-null.
                    FileIOUtils.writeFileFromIS(cachePath, stream);
                    if (stream != null) {
                        stream.close();
                    }
                }
                return content;
            } catch (java.lang.Throwable throwable) {
                // The original throwable reaches the caller untouched rather than wrapped.
                throw sneakyThrow(throwable);
            }
        }
        
        // Rethrows any throwable, checked ones included, without declaring it.
        @java.lang.SuppressWarnings("unchecked")
        private static <T extends java.lang.Throwable> java.lang.RuntimeException sneakyThrow(java.lang.Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
    
    public static final class VoiceMediaMessageContentCreator implements android.os.Parcelable.Creator<com.im.sdk.logic.content.IMVoiceMediaMessageContent> {
        
        public VoiceMediaMessageContentCreator() {
            super();
        }
        
        @org.jetbrains.annotations.NotNull
        @java.lang.Override
        public final com.im.sdk.logic.content.IMVoiceMediaMessageContent createFromParcel(@org.jetbrains.annotations.NotNull
        android.os.Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads in the order writeToParcel uses: flag then value for duration, then flag then
            // value for size. The second condition is written the other way round but means the
            // same thing.
            return new IMVoiceMediaMessageContent(parcel.readInt() == 0 ? null : java.lang.Integer.valueOf(parcel.readInt()),
                    parcel.readInt() != 0 ? java.lang.Long.valueOf(parcel.readLong()) : null);
        }
        
        @org.jetbrains.annotations.NotNull
        @java.lang.Override
        public final com.im.sdk.logic.content.IMVoiceMediaMessageContent[] newArray(int size) {
            return new com.im.sdk.logic.content.IMVoiceMediaMessageContent[size];
        }
    }
}
