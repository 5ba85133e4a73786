/*
 * A chat message model that Android can pass between components as a Parcel. The Parcel
 * constructor reads fields back in exactly the order writeToParcel writes them, so the two must be
 * changed together. Each nullable field is preceded by an int marker: 1 when present, 0 when null.
 * Enums travel by their name, while Action, extra and each reaction write themselves inline into
 * the same parcel. Equality and hashing look only at mid.
 */
package app.group2

import android.os.Parcel
import android.os.Parcelable
import app.chat.res.IMSdk
import chat.transfer.MessageDirection
import app.message.MessageStatus
import com.im.sdk.logic.content.IMMessageContent
import com.im.sdk.logic.info.IMMessageExtra

class Message2(
    var messageId: Long = 0,
    var chatId: String,
    var aChatId: String = "",
    var sender: String? = "",
    var mid: String,
    var amid: String = "",
    var content: IMMessageContent? = null,
    var direction: MessageDirection? = MessageDirection.Send,
    var status: MessageStatus? = MessageStatus.Sending,
    var extra: IMMessageExtra? = null,
    var messageUid: Long = 0,
    var serverTime: Long = 0,
    var createTime: Long = 0,
    var readTime: Long = 0,
    val seqNo: Long = 0,
    var type: Int = 0,
    var action: Action? = null,
    var badge: Int? = 0,
    val read: Boolean = true,
    var pinned: Boolean? = false,
    var flags: Int? = 0,
    var reactions: List<UserInfo>? = null,
    var version: Int = 1,
    var expireTime: Long? = 0
) : Parcelable {

    /**
     * Parcelable holder for one optional name; equality and hashing depend on that name alone.
     */
    data class Action(val name: String? = ""): Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readString()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Action) return false
            if (name != other.name) return false
            return true
        }

        override fun hashCode(): Int {
            return name?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "IMMessageAction(name=" + name + ")"
        }

        companion object CREATOR: Parcelable.Creator<Action> {
            override fun createFromParcel(parcel: Parcel): Action {
                return Action(parcel)
            }

            override fun newArray(size: Int): Array<Action?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Arguments are positional and follow the write order. Because of the !! on chatId, aChatId,
     * mid and amid, a null in any of them throws. An unknown direction or status name makes
     * valueOf throw IllegalArgumentException. Since reactions, version and expireTime are not
     * passed to this(), they keep their defaults until the body below assigns them.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readParcelable(Message2::class.java.classLoader),
        if (parcel.readInt() != 0) MessageDirection.valueOf(parcel.readString()!!) else null,
        if (parcel.readInt() != 0) MessageStatus.valueOf(parcel.readString()!!) else null,
        if (parcel.readInt() != 0) {
            // Read inline rather than through readParcelable, because writeToParcel calls
            // extra.writeToParcel directly and writes no class name.
            IMMessageExtra.CREATOR.createFromParcel(parcel)
        } else null,
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readInt(),
        if (parcel.readInt() != 0) Action.CREATOR.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readInt() != 0,
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        if (parcel.readInt() != 0) parcel.readInt() else null
    ) {
        // After the marker come a count and then that many UserInfo entries. For example, [a, b]
        // arrives as 1, 2, a, b. A count of 0 gives an empty list, not null.
        reactions = if (parcel.readInt() != 0) {
            val list = mutableListOf<UserInfo>()
            val count = parcel.readInt()
            for (i in 0 until count) {
                list.add(UserInfo.CREATOR.createFromParcel(parcel))
            }
            list
        } else null
        // Version has no presence marker, so it is always a plain int.
        version = parcel.readInt()
        expireTime = if (parcel.readInt() != 0) parcel.readLong() else null
    }

    // True when bit 0 of flags is set.
    fun hasFlagBit(): Boolean {
        // With flags 5, 5 and 1 is 1, giving true. With 4 the result is false, and null flags also
        // give false.
        return flags?.let {
            (it and 1) == 1
        } ?: false
    }

    // The parsed content this message carries.
    fun loadContent(): IMMessageContent? = content

    /**
     * Passes this message to the content's own digest; a message without content digests to an
     * empty string.
     */
    internal suspend fun digest(imContext: IMSdk.ImContext): String {
        return content?.digest(this, imContext) ?: ""
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only mid is compared. Two messages with the same mid are equal even if their chatId or
     * status differ, which matches hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other !is Message2) return false
        return other.mid == this.mid
    }

    override fun hashCode(): Int {
        return this.mid.hashCode()
    }

    /**
     * Prints only a subset of fields; chatId and mid are left out.
     */
    override fun toString(): String {
        return "Message{" +
                "messageId=" + messageId +
                ", sender='" + sender + '\'' +
                ", contentType=" + content?.messageContentType +
                ", direction=" + direction +
                ", status=" + status +
                ", messageUid=" + messageUid +
                ", serverTime=" + serverTime +
                '}'
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(messageId)
        parcel.writeString(chatId)
        parcel.writeString(aChatId)
        parcel.writeString(sender)
        parcel.writeString(mid)
        parcel.writeString(amid)
        // writeParcelable stores the class name, so readParcelable can rebuild the concrete
        // content type with Message2's class loader.
        parcel.writeParcelable(content, flags)
        if (this.direction == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(direction!!.name)
        }

        if (this.status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(status!!.name)
        }

        if (this.extra == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            extra!!.writeToParcel(parcel, flags)
        }

        parcel.writeLong(messageUid)
        parcel.writeLong(serverTime)
        parcel.writeLong(createTime)
        parcel.writeLong(readTime)
        parcel.writeLong(seqNo)
        parcel.writeInt(type)

        if (this.action == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            action!!.writeToParcel(parcel, flags)
        }

        if (this.badge == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(badge!!)
        }

        // read is non-null, so it is written as a single 0 or 1 with no marker.
        parcel.writeInt(if (read) 1 else 0)

        if (this.pinned == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // pinned takes two ints. false is written as 1, 0, and null as a single 0.
            parcel.writeInt(if (pinned!!) 1 else 0)
        }

        // this.flags is the message property, while a bare flags in this method is the parcel
        // write-flags parameter that shadows it.
        if (this.flags == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.flags!!)
        }
        if (reactions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            reactions?.let {
                parcel.writeInt(it.size)
                for (reaction in it) {
                    // Each UserInfo writes itself inline, matching the reads through
                    // UserInfo.CREATOR.
                    reaction.writeToParcel(parcel, flags)
                }
            }
        }
        parcel.writeInt(version)
        if (expireTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(expireTime!!)
        }
    }

    /**
     * Naming the companion CREATOR yields the static CREATOR field that Android's Parcel machinery
     * looks up.
     */
    companion object CREATOR : Parcelable.Creator<Message2> {
        override fun createFromParcel(parcel: Parcel): Message2 {
            return Message2(parcel)
        }

        override fun newArray(size: Int): Array<Message2?> {
            return arrayOfNulls(size)
        }

        /**
         * Blank chatId and mid; since equality uses mid, every message created this way equals
         * every other one.
         */
        fun createEmpty(read: Boolean = true): Message2 {
            return Message2(chatId = "",  mid= "", read = read)
        }
    }
}
