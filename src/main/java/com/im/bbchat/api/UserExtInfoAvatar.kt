/*
 * Holds avatar metadata parsed by Gson that Android components can pass to each other as a
 * Parcelable. writeToParcel and AvatarParcelCreator must use the same field order: bucketId,
 * fileType, height, text, width. Each nullable Int goes in after a presence flag. CREATOR exposes
 * the creator in the way the Parcelable contract needs.
 */
package com.im.bbchat.api

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UserExtInfoAvatar(
    @field:SerializedName("bucketId")
    var bucketId: String? = "",
    @field:SerializedName("file_type")
    var fileType: String? = "",
    @field:SerializedName("height")
    var height: Int? = 0,
    @field:SerializedName("text")
    var text: String? = "",
    @field:SerializedName("width")
    var width: Int? = 0
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Worked example: height 120 writes 1 and then 120, but a null width writes only 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(bucketId);
        out.writeString(fileType);
        // When height is null, no value follows the 0 flag, so the reader must not read a second
        // int for it.
        if (height == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(height!!)
        }
        out.writeString(text)
        if (width == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(width!!)
        }
    }

    class AvatarParcelCreator : Parcelable.Creator<UserExtInfoAvatar> {
        override fun createFromParcel(parcel: Parcel): UserExtInfoAvatar {
            // Nullable ints are written as a presence flag followed by the value
            return UserExtInfoAvatar(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        /**
         * Returns an array of the requested size in which every slot is null.
         */
        override fun newArray(size: Int): Array<UserExtInfoAvatar?> {
            return arrayOfNulls<UserExtInfoAvatar>(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserExtInfoAvatar> = AvatarParcelCreator()
    }
}
