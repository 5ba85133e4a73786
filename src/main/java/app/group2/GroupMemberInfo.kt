/*
 * A group member record that can be passed through an Android Parcel and is identified by uid
 * alone, overriding the data-class equals and hashCode. writeToParcel writes the five strings and
 * the avatar parcelable, then each nullable number or boolean as a presence flag followed by its
 * value. CREATOR reads everything back in exactly that order, so adding, removing or reordering a
 * field must be done on both sides.
 */
package app.group2;

import android.os.Parcel;
import android.os.Parcelable;

import app.media.MediaInfo;

data class GroupMemberInfo(
    /**
     * group chat Id
     */
    private val groupId: String? = null,

    val uid: String? = null,
    private var auid: String? = null,
    var userName: String? = "",
    var avatarUrl: String? = null,
    var avatarInfo: MediaInfo? = null,
    private val roleType: Int? = 3,
    private val newAdd: Boolean? = false,
    private val createTime: Long? = 0L,
    /**
     * the time when user be set Administrator
     */
    private val adminTime: Long? = 0L,
    private var showDel: Boolean? = false
) : Parcelable {

    // Members are identified by uid only
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other !is GroupMemberInfo) return false
        // Two members whose uid is null compare equal.
        return uid == other.uid
    }

    override fun hashCode(): Int {
        // A null uid hashes to 0, which matches null uids being equal.
        return uid?.hashCode() ?: 0
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(groupId)
        out.writeString(uid)
        out.writeString(auid)
        out.writeString(userName)
        out.writeString(avatarUrl)
        out.writeParcelable(avatarInfo, flags)
        // Presence flag: 0 means null and no value follows; 1 means a value follows. For example,
        // roleType 3 writes 1 then 3, while null writes only 0.
        if (roleType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(roleType!!)
        }
        if (newAdd == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Booleans go out as int 1 or 0 and are read back with != 0.
            out.writeInt(if (newAdd!!) 1 else 0)
        }
        if (createTime == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(createTime)
        }
        if (adminTime == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(adminTime)
        }
        if (showDel == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (showDel!!) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<GroupMemberInfo> {
        override fun createFromParcel(parcel: Parcel): GroupMemberInfo {
            // Arguments are positional and follow the write order. In each if, the flag is read
            // first and the value only when the flag is non-zero, which keeps reads aligned with
            // the writes.
            return GroupMemberInfo(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readParcelable(GroupMemberInfo::class.java.classLoader),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<GroupMemberInfo?> {
            return arrayOfNulls(size)
        }
    }
}
