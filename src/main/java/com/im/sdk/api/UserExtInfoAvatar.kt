/*
 * Data object with five optional fields mapped to JSON keys, which can also be written to and
 * rebuilt from an Android Parcel. writeToParcel and the nested creator must handle fields in the
 * same order: bucketId, fileType, height, text, width. Each nullable Int is preceded by a presence
 * flag.
 */
package com.im.sdk.api

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UserExtInfoAvatar constructor(
    @SerializedName("bucketId")
    var bucketId: String? = "",
    @SerializedName("file_type")
    var fileType: String? = "",
    @SerializedName("height")
    var height: Int? = 0,
    @SerializedName("text")
    var text: String? = "",
    @SerializedName("width")
    var width: Int? = 0,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(bucketId)
        out.writeString(fileType)
        // Nullable ints are written as a presence flag (0 = null, 1 = value follows)
        out.run {
            height?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
        }
        // text sits between height and width, so createFromParcel must read in this exact order,
        // or every later value shifts.
        out.writeString(text)
        out.run {
            width?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
        }
    }

    class UserExtInfoAvatarCreator : Parcelable.Creator<UserExtInfoAvatar> {
        override fun createFromParcel(parcel: Parcel): UserExtInfoAvatar {
            return UserExtInfoAvatar(
                parcel.readString(),
                parcel.readString(),
                parcel.run {
                    // Any nonzero flag consumes a second int, so height 0 arrives as flag 1 then 0
                    // and stays distinct from null.
                    when (readInt()) {
                        0 -> null
                        else -> readInt()
                    }
                },
                parcel.readString(),
                parcel.run {
                    when (readInt()) {
                        0 -> null
                        else -> readInt()
                    }
                },
            )
        }

        /**
         * Returns a null-filled typed array of the requested size, as Parcelable.Creator requires.
         */
        override fun newArray(size: Int): Array<UserExtInfoAvatar?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserExtInfoAvatar> = UserExtInfoAvatarCreator()
    }
}
