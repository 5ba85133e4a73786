package im.ids

/**
 * The kind of a chat, read from its conversation's onlyTwo flag: 1 for a chat of two users, 0 for a
 * group (IMChatManager.createChat stores it). Messages carry the same flag as their mediaType
 * (IMChatMessageImpl), the conversation rows as their state.
 */
object MessageStatusHelper {
    /** True for a chat of two users. */
    @JvmStatic
    fun isSingleChat(onlyTwo: Int?): Boolean = onlyTwo == 1

    /** True for a group chat: any chat that is not one of two users. */
    @JvmStatic
    fun isGroupChat(onlyTwo: Int?): Boolean = !isSingleChat(onlyTwo)
}
