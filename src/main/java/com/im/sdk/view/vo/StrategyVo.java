/*
 * Describes how a preview is selected. One kind selects by file, with an amid and a media preview
 * type; the other selects by chat message, with a chat id and a message index. Each carries a
 * strategy type and a reverse-display flag. The two kinds are stored as ordinals of MediaFileType
 * and MessageKind and turned back into enums on read. Each convenience constructor first builds
 * all defaults through the mask constructor and then overwrites its own fields, and the Parcel
 * constructor reads fields in the order writeToParcel writes them.
 */
package com.im.sdk.view.vo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import app.chat.MediaFileType;
import app.chat.MessageKind;

import kotlin.jvm.internal.DefaultConstructorMarker;

@Keep
public final class StrategyVo implements Parcelable {

    private String aChatId;
    private String amid;
    private long messageIndex;
    private int mediaPreviewType;
    private int strategyType;
    private boolean isShowReverse;
    /**
     * The null marker only picks the synthetic constructor overload, which delegates to the
     * private one.
     */
    public static final StrategyVoCreator CREATOR = new StrategyVoCreator(null);

    public StrategyVo(String aChatId, String amid, long messageIndex, int mediaPreviewType, int strategyType, boolean isShowReverse) {
        this.aChatId = aChatId;
        this.amid = amid;
        this.messageIndex = messageIndex;
        this.mediaPreviewType = mediaPreviewType;
        this.strategyType = strategyType;
        this.isShowReverse = isShowReverse;
    }

    public final int getMediaPreviewType() {
        return this.mediaPreviewType;
    }

    public final int getStrategyType() {
        return this.strategyType;
    }


    public final MediaFileType getMediaPreviewFileType() {
        // mediaPreviewType is an ordinal into MediaFileType.values(). A value outside 0 to
        // values().length - 1 throws ArrayIndexOutOfBoundsException, and reordering the enum
        // changes which type a stored number means.
        return MediaFileType.values()[this.mediaPreviewType];
    }

    public final MessageKind getStrategyMessageKind() {
        // The same ordinal rule applies here to strategyType and MessageKind.
        return MessageKind.values()[this.strategyType];
    }

    // Bits of defaultsMask mark the arguments that take their default values
    public /* synthetic */ StrategyVo(String aChatId, String amid, long messageIndex, int mediaPreviewType, int strategyType, boolean isShowReverse, int defaultsMask, DefaultConstructorMarker marker) {
        // Bits 1 to 32 follow the parameter order; a defaulted field becomes null or 0, except
        // isShowReverse, which becomes true. A mask of 63 sets all six bits and gives (null, null,
        // 0, 0, 0, true) whatever the other arguments are.
        this((defaultsMask & 1) != 0 ? null : aChatId, (defaultsMask & 2) != 0 ? null : amid, (defaultsMask & 4) != 0 ? 0L : messageIndex, (defaultsMask & 8) != 0 ? 0 : mediaPreviewType, (defaultsMask & 16) != 0 ? 0 : strategyType, (defaultsMask & 32) != 0 ? true : isShowReverse);
    }

    public StrategyVo(Parcel parcel) {
        // Java evaluates arguments left to right, which keeps these reads in step with the write
        // order in writeToParcel.
        this(parcel.readString(), parcel.readString(), parcel.readLong(), parcel.readInt(), parcel.readInt(), parcel.readByte() != 0);
    }


    public StrategyVo(String amid, int mediaPreviewType, boolean isShowReverse) {
        this(null, null, 0L, 0, 0, false, 63, null);
        this.amid = amid;
        this.mediaPreviewType = mediaPreviewType;
        this.isShowReverse = isShowReverse;
        // Because this starts from the all-default object, aChatId stays null and messageIndex
        // stays 0, and the file strategy is marked by FILE's ordinal.
        this.strategyType = MessageKind.FILE.ordinal();
    }

    public /* synthetic */ StrategyVo(String amid, int mediaPreviewType, boolean isShowReverse, int defaultsMask, DefaultConstructorMarker marker) {
        // Bit 4 marks the third argument, so isShowReverse defaults to true.
        this(amid, mediaPreviewType, (defaultsMask & 4) != 0 ? true : isShowReverse);
    }

    public StrategyVo(String aChatId, long messageIndex, boolean isShowReverse) {
        this(null, null, 0L, 0, 0, false, 63, null);
        this.aChatId = aChatId;
        this.messageIndex = messageIndex;
        this.isShowReverse = isShowReverse;
        // The same pattern builds a message strategy: amid stays null, mediaPreviewType stays 0,
        // and strategyType becomes MESSAGE's ordinal.
        this.strategyType = MessageKind.MESSAGE.ordinal();
    }

    public /* synthetic */ StrategyVo(String aChatId, long messageIndex, boolean isShowReverse, int defaultsMask, DefaultConstructorMarker marker) {
        this(aChatId, messageIndex, (defaultsMask & 4) != 0 ? true : isShowReverse);
    }

    public StrategyVo() {
        // With every bit set, a StrategyVo built with no arguments has isShowReverse true and
        // every other field null or 0.
        this(null, null, 0L, 0, 0, false, 63, null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final String getAChatId() {
        return this.aChatId;
    }

    public final String getAmid() {
        return this.amid;
    }

    public final long getMessageIndex() {
        return this.messageIndex;
    }

    public final boolean isShowReverse() {
        return this.isShowReverse;
    }

    public final void setAChatId(String aChatId) {
        this.aChatId = aChatId;
    }

    public final void setAmid(String amid) {
        this.amid = amid;
    }

    public final void setMediaPreviewType(int mediaPreviewType) {
        this.mediaPreviewType = mediaPreviewType;
    }

    public final void setMessageIndex(long messageIndex) {
        this.messageIndex = messageIndex;
    }

    public final void setShowReverse(boolean isShowReverse) {
        this.isShowReverse = isShowReverse;
    }

    public final void setStrategyType(int strategyType) {
        this.strategyType = strategyType;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.aChatId);
        parcel.writeString(this.amid);
        parcel.writeLong(this.messageIndex);
        parcel.writeInt(this.mediaPreviewType);
        parcel.writeInt(this.strategyType);
        // The flag goes out as one byte, and the Parcel constructor reads any non-zero byte back
        // as true.
        parcel.writeByte(this.isShowReverse ? (byte) 1 : (byte) 0);
    }

    public static final class StrategyVoCreator implements Parcelable.Creator<StrategyVo> {
        private StrategyVoCreator() {
        }

        public /* synthetic */ StrategyVoCreator(DefaultConstructorMarker marker) {
            this();
        }

        @Override
        public StrategyVo createFromParcel(Parcel parcel) {
            return new StrategyVo(parcel);
        }

        @Override
        public StrategyVo[] newArray(int i) {
            return new StrategyVo[i];
        }
    }
}
