package im.ids

/**
 * The ids of the local IM store built from the app's ids and the user's access key
 * (cache.ChatSetReader.getAccessKey), and whether a message shows its read state.
 */
object MessageReadUtils {
    /** The local chat id of the app's chat id (aChatId), as IMGroupMemberManager keys its members. */
    @JvmStatic
    fun buildChatId(aChatId: String, ak: String): String =
        MessageIdNormalizer.normalizeMessageId(aChatId, ak)

    /** Read receipts are kept in chats of two users: a message of such a chat (mediaType = onlyTwo = 1) shows its read state. */
    @JvmStatic
    fun shouldShowRead(mediaType: Int?): Boolean = MessageStatusHelper.isSingleChat(mediaType)
}
