/*
 * Holds one conversation's display and state fields and moves them between components as a
 * Parcelable. writeToParcel and CREATOR.createFromParcel must handle the same fields in the same
 * order. Nullable numbers and booleans are written as a 0/1 presence flag followed by the value.
 * Identity is the chatId alone, so equals and hashCode ignore every other field.
 */
package app.contact

import android.os.Parcel
import android.os.Parcelable
import app.media.MediaInfo

/**
 * The constructor parameter order is also the read order in createFromParcel. Adding or moving a
 * field means changing the constructor, the reader and writeToParcel together.
 */
class ConversationVo(
    val conversationId: String = "",
    val conversationType: Int = 0,
    val uid: String? = null,
    var name: String,
    val dateCreated: Long = 0,
    val dateUpdated: Long = 0,
    val topTimeStamp: Long = 0,
    val membersCount: Int = 0,
    val unReadCount: Int? = 0,
    val avatar: MediaInfo? = null,
    var avatarUrl: String  = "",
    val lastMessageType: Int? = 0,
    var isMute: Boolean = false,
    val isMuteShow: Boolean? = false,
    val isStick: Boolean = false,
    val defaultDisplayDate: String? = null,
    val mentioned: Boolean = false,
    var chatId: String? ="",
    val lastMid: String = "",
    val introduce: String = "",
    val introduceIsRead: Boolean = false,
    val isExistInGroup: Int? = 0,
    val id: Long = 0,
    val createTime: Long = 0,
    val isUserAccount: Boolean = false,
    var options: Int? = null,
    val permissions: Map<String, Int>? = LinkedHashMap()
) : Parcelable {
    /**
     * This is not parcelled, so after createFromParcel it is back to 0, and isRemoved (state 3)
     * reads false on the copy until it is set again.
     */
    var conversationState: Int? = 0
    // The peer's user type, outside the parcel like conversationState; 3 is the official account
    var userType: Int = 0
    val isSubscription: Boolean
        get() = userType == 3
    // 是否被踢了
    val isRemoved: Boolean
        get() = conversationState == 3

    /**
     * Two instances are equal when their chatId values match, even if the names, counts or
     * conversationId differ. Two null chatIds also count as equal.
     */
    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        // The exact class is compared, not an instanceof test, so a subclass instance never equals
        // a ConversationVo.
        if (ConversationVo::class.java != obj?.javaClass) {
            return false
        }
        return chatId == (obj as ConversationVo).chatId
    }

    /**
     * This hashes the same single field that equals compares, so equal objects share a hash. A
     * null chatId hashes to 0.
     */
    override fun hashCode(): Int {
        return chatId?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "ConversationVo(conversationId=$conversationId, conversationType=$conversationType, uid=$uid, name=$name, dateCreated=$dateCreated, dateUpdated=$dateUpdated, topTimeStamp=$topTimeStamp, membersCount=$membersCount, unReadCount=$unReadCount, avatar=$avatar, avatarUrl=$avatarUrl, lastMessageType=$lastMessageType, isMute=$isMute, isMuteShow=$isMuteShow, isStick=$isStick, defaultDisplayDate=$defaultDisplayDate, mentioned=$mentioned, chatId=$chatId, lastMid=$lastMid, introduce=$introduce, introduceIsRead=$introduceIsRead, isExistInGroup=$isExistInGroup, id=$id, createTime=$createTime, isUserAccount=$isUserAccount, options=$options, permissions=$permissions)"
    }

    companion object CREATOR : Parcelable.Creator<ConversationVo> {
        override fun createFromParcel(parcel: Parcel): ConversationVo {
            // Each read consumes the next value in the parcel, so the argument order must match
            // writeToParcel exactly. The !! reads match non-null String parameters, which
            // writeToParcel always writes as non-null.
            return ConversationVo(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readParcelable(MediaInfo::class.java.classLoader),
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                    LinkedHashMap<String, Int>(size).apply {
                        // Permissions are read as a count followed by that many key/value pairs,
                        // for example {"a"=1} as 1, 1, "a", 1. LinkedHashMap keeps the written
                        // order.
                        repeat(size) {
                            this[parcel.readString()!!] = parcel.readInt()
                        }
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<ConversationVo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(conversationId)
            writeInt(conversationType)
            writeString(uid)
            writeString(name)
            writeLong(dateCreated)
            writeLong(dateUpdated)
            writeLong(topTimeStamp)
            writeInt(membersCount)
            // For example, unReadCount 5 is written as 1, 5 and null as a lone 0. The reader
            // checks that flag before reading the value.
            if (unReadCount == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(unReadCount)
            }
            writeParcelable(avatar, flags)
            writeString(avatarUrl)
            if (lastMessageType == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(lastMessageType)
            }
            // Booleans are written as ints, 1 for true and 0 for false, and the reader treats any
            // non-zero value as true.
            writeInt(if (isMute) 1 else 0)
            // isMuteShow takes two slots when it is present: the presence flag, then 1 or 0 for
            // the value.
            if (isMuteShow == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (isMuteShow) 1 else 0)
            }
            writeInt(if (isStick) 1 else 0)
            writeString(defaultDisplayDate)
            writeInt(if (mentioned) 1 else 0)
            writeString(chatId)
            writeString(lastMid)
            writeString(introduce)
            writeInt(if (introduceIsRead) 1 else 0)
            if (isExistInGroup == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(isExistInGroup)
            }
            writeLong(id)
            writeLong(createTime)
            writeInt(if (isUserAccount) 1 else 0)
            if (options == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The !! is needed because options is a var, so Kotlin cannot smart-cast it after
                // the null check.
                writeInt(options!!)
            }
            // A null map writes only the 0 flag. An empty map writes 1 followed by a size of 0.
            if (permissions == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(permissions.size)
                for (entry in permissions.entries) {
                    writeString(entry.key)
                    writeInt(entry.value)
                }
            }
        }
    }
}
