package app.group2

import android.os.Parcel
import android.os.Parcelable
import app.media.MediaInfo

/**
 * A user as the IM SDK shows them: ids, the names they go by (remark set by me, display name,
 * nickname, account name) and their avatar. A message carries the users it mentions.
 */
data class UserInfo(
    var uid: String? = null,
    var aUid: String? = null,
    var displayName: String? = null,
    var nickname: String? = null,
    var remark: String? = null,
    var name: String? = null,
    var avatarUrl: String? = null,
    var avatarInfo: MediaInfo? = null,
    var isDeleted: Boolean = false
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(MediaInfo::class.java.classLoader),
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uid)
        parcel.writeString(aUid)
        parcel.writeString(displayName)
        parcel.writeString(nickname)
        parcel.writeString(remark)
        parcel.writeString(name)
        parcel.writeString(avatarUrl)
        parcel.writeParcelable(avatarInfo, flags)
        parcel.writeInt(if (isDeleted) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<UserInfo> {
        override fun createFromParcel(parcel: Parcel): UserInfo = UserInfo(parcel)

        override fun newArray(size: Int): Array<UserInfo?> = arrayOfNulls(size)
    }
}
