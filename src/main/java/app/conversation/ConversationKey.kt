package app.conversation

import im.ids.MessageIdNormalizer

/**
 * A conversation as the message store files it (written from ImMediaPreviewStrategy): the chat id
 * the messages are stored under, made from the chat's target id and the user's access key as
 * stored message ids are (MessageIdNormalizer).
 */
class ConversationKey(private val chatId: String) {

    /** The id the conversation's messages are stored under. */
    fun getChatPath(): String = chatId

    companion object {
        fun build(targetId: String, accessKey: String): ConversationKey =
            ConversationKey(MessageIdNormalizer.normalizeMessageId(targetId, accessKey))
    }
}
