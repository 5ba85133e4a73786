package app.entity

/** One row of the user database's conversations (bb_conversation), keyed by chatId. */
class Conversation(
    var id: Long? = null,
    var chatId: String? = null,
    var uid: String? = null,
    var name: String? = null,
    var avatar: String? = null,
    var qrCodeUrl: String? = null,
    @get:JvmName("getIsMute") @set:JvmName("setIsMute")
    var isMute: Int? = null,
    @get:JvmName("getIsTop") @set:JvmName("setIsTop")
    var isTop: Int? = null,
    var topTime: Long? = null,
    var timeStamp: Long? = null,
    var lastMid: String? = null,
    var lastMessageIndex: Long? = null,
    var hideSequence: Long? = null,
    @get:JvmName("getIsExistInGroup") @set:JvmName("setIsExistInGroup")
    var isExistInGroup: Int = 1,
    var introduce: String? = "",
    var introduceIsRead: Int? = null,
    var lastBrowseIndex: Long? = null,
    var createTime: Long = 0,
    var options: Int? = null,
    var permission: String? = null,
)
