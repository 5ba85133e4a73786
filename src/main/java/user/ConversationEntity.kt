package user

/** The columns of a bb_conversation row that an update writes, matched by chatId. */
class ConversationEntity(
    var id: Long = 0,
    var chatId: String? = null,
    var name: String? = null,
    var avatar: String? = null,
    @get:JvmName("getIsMute") @set:JvmName("setIsMute")
    var isMute: Int? = null,
    @get:JvmName("getIsTop") @set:JvmName("setIsTop")
    var isTop: Int? = null,
    var topTime: Long? = null,
    var hideSequence: Long? = null,
    @get:JvmName("getIsExistInGroup") @set:JvmName("setIsExistInGroup")
    var isExistInGroup: Int? = null,
    var introduce: String? = null,
    var introduceIsRead: Int? = null,
    var createTime: Long = 0,
    var options: Int? = null,
    var permission: String? = null,
)
