/*
 * Parcelable media record for a chat message, written and read by hand so it can travel in Bundles
 * and Intents. writeToParcel and createFromParcel must keep the same field order and encodings,
 * because a parcel holds no field names.
 */
package com.im.sdk.view.mediapreview.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.media.MediaInfo
import app.message.MessageStatus

/**
 * <pre>
 * IMMediaVo    : im sdk media info
 * <pre>
 */
@Keep
data class IMMediaVo(
    var mid: String = "",
    var messageStatus: Int = 0,
    var messageSendStatus: MessageStatus = MessageStatus.Sending,
    var fileVo: MediaInfo? = null,
    var posterVo: MediaInfo? = null,
    var isOrigin: Boolean = false,
    var originFileSize: Long? = 0,//原始文件大小
    var duration: Long? = 0//时长
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(mid)
        dest.writeInt(messageStatus)
        // The status is written by name; valueOf on read throws IllegalArgumentException if that
        // constant no longer exists.
        dest.writeString(messageSendStatus.name)
        dest.writeParcelable(fileVo, flags)
        dest.writeParcelable(posterVo, flags)
        dest.writeInt(if (isOrigin) 1 else 0)
        // Nullable sizes use a presence flag: 2048 is written as 1 then 2048, and null as a single
        // 0.
        if (originFileSize == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(originFileSize!!)
        }
        if (duration == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(duration!!)
        }
    }

    companion object CREATOR : Parcelable.Creator<IMMediaVo> {
        override fun createFromParcel(parcel: Parcel): IMMediaVo {

            return IMMediaVo(
                parcel.readString()!!,
                parcel.readInt(),
                MessageStatus.valueOf(parcel.readString()!!),
                parcel.readParcelable(IMMediaVo::class.java.classLoader),
                parcel.readParcelable(IMMediaVo::class.java.classLoader),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readLong()
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readLong()
                },
            )
        }

        override fun newArray(size: Int): Array<IMMediaVo?> {
            return arrayOfNulls(size)
        }
    }

}
