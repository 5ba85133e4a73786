/*
 * Routes reads and writes of per-chat cipher keys through the shared database queue. Each call
 * wraps a lambda in a labelled task, and the lambda receives the database and forwards to its
 * cipher DAO. Lookup tasks put the chat id into their label, while insert tasks use a fixed label.
 */
package app.im.dao

import app.conversation.ChatKeyEntity
import com.im.sdk.db.InnerIMDataBase
import coroutine.task.DBQueue
import coroutine.task.IdentifiedTask
import coroutine.task.en

class ConversationCipherDao(private val imQueue: DBQueue<InnerIMDataBase>) {

    suspend fun getConversationCipher(chatId: String): ChatKeyEntity? {
        return imQueue.en(IdentifiedTask("IMConversationCipherDao_getConversationCipher + ${chatId}") { db ->
            return@IdentifiedTask db.cipherDao.getConversationCipher(chatId)
        })
    }

    /**
     * This is a separate query from getConversationCipher. The cipher DAO query decides which
     * record counts as the maximum, and null comes back if it yields nothing.
     */
    suspend fun getMaxConversationCipherByChatId(chatId: String): ChatKeyEntity? {
        return imQueue.en(IdentifiedTask("IMConversationCipherDao_getMaxConversationCipherByChatId + ${chatId}") { db ->
            return@IdentifiedTask db.cipherDao
                .getMaxConversationCipherByChatId(chatId)
        })
    }

    suspend fun insertConversationCipher(ConversationCipher: ChatKeyEntity) {
        return imQueue.en(IdentifiedTask("IMConversationCipherDao_insertConversationCipher") { db ->
            return@IdentifiedTask db.cipherDao
                .insertConversationCipher(ConversationCipher)
        })
    }

    suspend fun insertConversationCiphers(ConversationCiphers: List<ChatKeyEntity>) {
        return imQueue.en(IdentifiedTask("IMConversationCipherDao_insertConversationCiphers") { db ->
            return@IdentifiedTask db.cipherDao
                .insertConversationCiphers(ConversationCiphers)
        })
    }
}
