/*
 * Builds and carries attachment messages (message type 5). fromFilePath turns a file path or URI
 * string into a content with a name, an extension, a size and an object id, and copies the source
 * bytes into the OSS cache directory under that id. decode rebuilds an instance from JSON. It
 * first lets the superclass read the shared media fields, then overwrites name and size from a
 * Gson parse of the same string. The Parcel form carries only name and size, and digest uses the
 * object id as the message summary.
 */
package com.im.sdk.logic.content;

import android.net.Uri;
import android.os.Build;
import android.os.Parcel;

import androidx.annotation.Keep;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.UriUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import app.audio.AppContextProvider;
import app.chat.core.CacheFileName;
import app.chat.res.IMSdk;
import app.util3.UriPathUtils;
import app.group2.Message2;
import app.message.MessageType;
import app.oss.transfer.OssPathCache;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 附件消息
 */
@MessageType(type = 5)
@Keep
public final class IMAttachmentMediaMessageContent extends IMMediaMessageContent {

    /**
     * Shared by every instance and by Companion; its getOssPath value is joined to the cached file
     * name with no separator added here.
     */
    private static OssPathCache fileCacheService = OssPathCache.Companion.getInstanceLazy();

    private String name;
    /**
     * Nullable; the Parcel form writes a presence flag before it, so null survives a round trip.
     */
    private Long size;

    public static final Companion Companion = new Companion(null);

    /**
     * Reads in the same order that writeToParcel writes: the name, then an int flag where 0 means
     * a null size and anything else means a long follows. Only these two fields are restored; the
     * superclass fields get the defaults passed by the two-argument constructor.
     */
    public static final Creator<IMAttachmentMediaMessageContent> CREATOR = new Creator<IMAttachmentMediaMessageContent>() {
        @Override
        public IMAttachmentMediaMessageContent createFromParcel(Parcel parcel) {
            return new IMAttachmentMediaMessageContent(parcel.readString(), parcel.readInt() == 0 ? null : Long.valueOf(parcel.readLong()));
        }

        @Override
        public IMAttachmentMediaMessageContent[] newArray(int i) {
            return new IMAttachmentMediaMessageContent[i];
        }
    };

    /** Companion.fromFilePath for Kotlin callers (which reach the nested class Companion, not the field). */
    public static IMAttachmentMediaMessageContent fromFilePath(String str) {
        return Companion.fromFilePath(str);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Returns null when neither the plain path nor the file behind the URI exists, or when an
         * absolute URI cannot be resolved to a path. Any exception, checked IO ones included,
         * leaves through sneakyThrow unchanged.
         */
        public final IMAttachmentMediaMessageContent fromFilePath(String str) {
            try {
                // Mask 2 defaults only the size, so name starts as str and size as 0L; both are
                // replaced below once the file is resolved.
                IMAttachmentMediaMessageContent attachmentMessageContent = new IMAttachmentMediaMessageContent(str, null, 2, null);
                Uri uriParse = Uri.parse(str);
                if (!FileUtils.isFileExists(str) && !FileUtils.isFileExists(UriUtils.uri2File(uriParse))) {
                    return null;
                }
                String file;
                if (uriParse.isAbsolute()) {
                    file = UriPathUtils.getPath(AppContextProvider.getContext(), uriParse);
                } else {
                    file = str;
                }
                if (file == null) {
                    return null;
                }
                // For "/sdcard/docs/report.pdf" this gives the extension "pdf" and the name
                // "report.pdf", and the size comes from the resolved file, not the raw string.
                String strV = FileUtils.getFileExtension(file);
                attachmentMessageContent.setName(FileUtils.getFileName(file));
                attachmentMessageContent.setFileType(strV);
                attachmentMessageContent.setTransferType("transfer_type_upload");
                attachmentMessageContent.setSize(FileUtils.getLength(new File(file)));
                // The id is derived from the attachment type and the original string, not the
                // resolved path. It serves both as the object id and as the base name of the
                // cached copy.
                CacheFileName fileName = CacheFileName.Companion.createForPath(AttachmentType.getAttachmentType(), str);
                attachmentMessageContent.setObjectId(fileName.getFileName());
                // With id "abc" and extension "pdf", the cached file is getOssPath() + "abc.pdf";
                // an empty extension leaves a trailing dot.
                String str2 = fileName.getFileName() + "." + strV;
                String cachePath = IMAttachmentMediaMessageContent.fileCacheService.getOssPath() + str2;
                attachmentMessageContent.setFilePath(cachePath);
                // Copy the source into the cache only when it is not cached yet
                if (!FileUtils.isFileExists(cachePath)) {
                    InputStream inputStream;
                    // Absolute URIs are read through the ContentResolver, which handles content
                    // and file schemes; both branches do the same here.
                    if (Build.VERSION.SDK_INT >= 30 && uriParse.isAbsolute()) {
                        inputStream = Utils.getApp().getContentResolver().openInputStream(uriParse);
                    } else if (uriParse.isAbsolute()) {
                        inputStream = Utils.getApp().getContentResolver().openInputStream(uriParse);
                    } else {
                        // For a scheme-less string, getPath returns the path itself, so this opens
                        // the plain file directly.
                        File file2 = FileUtils.getFileByPath(uriParse.getPath());
                        inputStream = new FileInputStream(file2);
                    }
                    // The stream is closed whether or not the write succeeds; a write failure
                    // still propagates.
                    try {
                        FileIOUtils.writeFileFromIS(cachePath, inputStream);
                    } finally {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    }
                }
                return attachmentMessageContent;
            } catch (Throwable throwable) {
                // The throw statement only satisfies the compiler; sneakyThrow never returns
                // normally.
                throw sneakyThrow(throwable);
            }
        }

        // Rethrows checked exceptions without declaring them
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The cast to T is erased at run time, so the original throwable is rethrown as it is
            // without needing a throws clause.
            throw (T) thrown;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public IMAttachmentMediaMessageContent() {
        // Mask 3 defaults both arguments, giving name "" and size 0L.
        this(null, null, 3, null);
    }

    @Override
    public Object digest(Message2 message2, IMSdk.ImContext imContext, Continuation<? super String> continuation) {
        // Answers at once without suspending; the continuation is unused, and a missing object id
        // becomes an empty summary.
        String objectId = getObjectId();
        return objectId == null ? "" : objectId;
    }

    /**
     * Bit 1 of i replaces str with "" and bit 2 replaces l with 0L, whatever values were passed in
     * those positions.
     */
    public IMAttachmentMediaMessageContent(String str, Long l, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? "" : str, (i & 2) != 0 ? Long.valueOf(0L) : l);
    }

    public IMAttachmentMediaMessageContent(String str, Long l) {
        // Mask 63 marks all six superclass arguments as defaulted.
        super(null, null, null, null, null, null, 63, null);
        this.name = str;
        this.size = l;
    }

    public final String getName() {
        return this.name;
    }

    public final Long getSize() {
        return this.size;
    }

    public final void setName(String str) {
        this.name = str;
    }

    public final void setSize(Long l) {
        this.size = l;
    }

    @Override
    public void decode(String str) {
        IMAttachmentMediaMessageContent imAttachmentMediaMessageContent;
        // The superclass decodes first so its shared media fields are filled from the same JSON
        // before this class reads its own.
        super.decode(str);
        if (str != null) {
            Gson gson = new Gson();
            Object parsed;
            try {
                try {
                    // A separate instance is parsed, and only its name and size are copied. On
                    // null input or a parse failure, both fields become null rather than keeping
                    // earlier values.
                    parsed = gson.fromJson(str, IMAttachmentMediaMessageContent.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    parsed = null;
                }
            } catch (Throwable e) {
                parsed = null;
            }
            imAttachmentMediaMessageContent = (IMAttachmentMediaMessageContent) parsed;
        } else {
            imAttachmentMediaMessageContent = null;
        }
        this.name = imAttachmentMediaMessageContent != null ? imAttachmentMediaMessageContent.name : null;
        this.size = imAttachmentMediaMessageContent != null ? imAttachmentMediaMessageContent.size : null;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.name);
        // The flag must match what CREATOR expects: 0 means no long follows.
        if (this.size == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(this.size.longValue());
        }
    }
}
