package im.message

import app.chat.res.IMSdk
import app.conversation.ChatKeyEntity
import cache.ChatSetReader
import database.DatabaseProvider
import im.ids.MessageReadUtils
import security.crypto.MessageEncryptor

/**
 * The chats' message keys (written from MessageCipherLogic): a key is stored per chat and key
 * number (id chatId + number, as GetEncKeys stores what the server hands out).
 */
class ConversationCipherManager private constructor() {

    /** The chat's key of number keyNum, as stored. */
    suspend fun getConversationCipherOrRemoteByKeyNum(chatId: String, keyNum: Short, imContext: IMSdk.ImContext): ChatKeyEntity? =
        DatabaseProvider.get(imContext).conversationCipherDao().getConversationCipher(chatId + keyNum)

    /** The newest stored key of the app chat aChatId. */
    suspend fun getConversationCipherOrRemoteByChatId(aChatId: String, imSdk: IMSdk, encryptor: MessageEncryptor?): ChatKeyEntity? {
        val context = imSdk.imContext ?: return null
        val chatId = MessageReadUtils.buildChatId(aChatId, ChatSetReader.getAccessKey(context))
        return DatabaseProvider.get(context).conversationCipherDao().getMaxConversationCipherByChatId(chatId)
    }

    companion object {
        private val instance = ConversationCipherManager()

        fun getInstance(): ConversationCipherManager = instance
    }
}
