/*
 * Carries the state that a media item's extra-actions menu works from: file path and type, the
 * amid, whether the item can be sent to a friend, whether an original exists and its size and
 * download state, and whether the message is deleted. It is Parcelable, so writeToParcel and the
 * nested creator must agree on field order and encoding. Strings are written as is, enums as their
 * names, booleans as ints and the size as a long.
 */
package com.im.sdk.view.vo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import app.chat.MediaFileType;

import kotlin.jvm.internal.DefaultConstructorMarker;

@Keep
public final class IMMediaMoreActionVo implements Parcelable {

    /**
     * Android finds this field by the name CREATOR when unparceling, so it has to stay public and
     * static.
     */
    public final static Creator<IMMediaMoreActionVo> CREATOR = new IMMediaMoreActionVoCreator();

    private String filePath;
    private MediaFileType fileType;
    private String amid;
    private boolean isCanSendFriend;
    private boolean isHaveOrigin;
    private long originalFileSize;
    private DownloadStatus originalDownloadStatus;
    private MessageStatus messageStatus;

    /**
     * Constant names are what travel in a parcel, so renaming a constant makes values written
     * under the old name unreadable.
     */
    public enum DownloadStatus {
        DOWNLOAD_ORIGINAL,
        DOWNLOADING,
        DOWNLOAD_FAILED
    }

    public enum MessageStatus {
        NORMAL,
        DELETE
    }

    public IMMediaMoreActionVo(String filePath, MediaFileType fileType, String amid, boolean isCanSendFriend, boolean isHaveOrigin, long originalFileSize, DownloadStatus originalDownloadStatus, MessageStatus messageStatus) {
        this.filePath = filePath;
        this.fileType = fileType;
        this.amid = amid;
        this.isCanSendFriend = isCanSendFriend;
        this.isHaveOrigin = isHaveOrigin;
        this.originalFileSize = originalFileSize;
        this.originalDownloadStatus = originalDownloadStatus;
        this.messageStatus = messageStatus;
    }

    // Bits of defaultsMask mark the arguments that take their default values
    public /* synthetic */ IMMediaMoreActionVo(String filePath, MediaFileType fileType, String amid, boolean isCanSendFriend, boolean isHaveOrigin, long originalFileSize, DownloadStatus originalDownloadStatus, MessageStatus messageStatus, int defaultsMask, DefaultConstructorMarker marker) {
        // Bit 32 marks the sixth argument (originalFileSize becomes 0) and bit 64 the seventh
        // (originalDownloadStatus becomes DOWNLOAD_ORIGINAL); no other argument has a default. A
        // mask of 96 therefore keeps the first five arguments and messageStatus as passed.
        this(filePath, fileType, amid, isCanSendFriend, isHaveOrigin, (defaultsMask & 32) != 0 ? 0L : originalFileSize, (defaultsMask & 64) != 0 ? DownloadStatus.DOWNLOAD_ORIGINAL : originalDownloadStatus, messageStatus);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public final String getAmid() {
        return this.amid;
    }

    public final String getFilePath() {
        return this.filePath;
    }

    public final MediaFileType getFileType() {
        return this.fileType;
    }

    public final MessageStatus getMessageStatus() {
        return this.messageStatus;
    }

    public final DownloadStatus getOriginalDownloadStatus() {
        return this.originalDownloadStatus;
    }

    public final long getOriginalFileSize() {
        return this.originalFileSize;
    }

    public final boolean isCanSendFriend() {
        return this.isCanSendFriend;
    }

    public final boolean isHaveOrigin() {
        return this.isHaveOrigin;
    }

    public final void setAmid(String amid) {
        this.amid = amid;
    }

    public final void setCanSendFriend(boolean isCanSendFriend) {
        this.isCanSendFriend = isCanSendFriend;
    }

    public final void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public final void setFileType(MediaFileType fileType) {
        this.fileType = fileType;
    }

    public final void setHaveOrigin(boolean isHaveOrigin) {
        this.isHaveOrigin = isHaveOrigin;
    }

    public final void setMessageStatus(MessageStatus messageStatus) {
        this.messageStatus = messageStatus;
    }

    public final void setOriginalDownloadStatus(DownloadStatus originalDownloadStatus) {
        this.originalDownloadStatus = originalDownloadStatus;
    }

    public final void setOriginalFileSize(long originalFileSize) {
        this.originalFileSize = originalFileSize;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.filePath);
        // Enums are written with name(), so the reader resolves them with valueOf, and reordering
        // constants does not change what is read back.
        parcel.writeString(this.fileType.name());
        parcel.writeString(this.amid);
        // Booleans go out as the ints 1 or 0, and the reader treats any non-zero int as true.
        parcel.writeInt(this.isCanSendFriend ? 1 : 0);
        parcel.writeInt(this.isHaveOrigin ? 1 : 0);
        parcel.writeLong(this.originalFileSize);
        parcel.writeString(this.originalDownloadStatus.name());
        parcel.writeString(this.messageStatus.name());
    }

    public static final class IMMediaMoreActionVoCreator implements Creator<IMMediaMoreActionVo> {
        @Override
        public final IMMediaMoreActionVo createFromParcel(Parcel parcel) {
            String filePath = parcel.readString();
            // valueOf throws IllegalArgumentException when the name matches no MediaFileType
            // constant.
            MediaFileType fileType = MediaFileType.valueOf(parcel.readString());
            String amid = parcel.readString();
            boolean isHaveOrigin = false;
            // The two ints are read in the order they were written, isCanSendFriend first and then
            // isHaveOrigin, even though isHaveOrigin is declared first here.
            boolean isCanSendFriend = parcel.readInt() != 0;
            if (parcel.readInt() != 0) {
                isHaveOrigin = true;
            }
            long originalFileSize = parcel.readLong();
            DownloadStatus downloadStatus = DownloadStatus.valueOf(parcel.readString());
            String messageStatus = parcel.readString();
            return new IMMediaMoreActionVo(filePath, fileType, amid, isCanSendFriend, isHaveOrigin, originalFileSize, downloadStatus, MessageStatus.valueOf(messageStatus));
        }

        @Override
        public final IMMediaMoreActionVo[] newArray(int i) {
            // Returns an array of the requested length holding only nulls, as Parcelable.Creator
            // expects for typed array reads.
            return new IMMediaMoreActionVo[i];
        }
    }
}
