/*
 * Finds stored conversations for given chat ids through one lazily created shared instance.
 */
package app.im.dao

import app.chat.res.IMSdk
import app.conversation.ConversationEntity
import coroutine.task.DataBaseManager
import database.DatabaseProvider

class ConversationDbManager2 private constructor() {

    suspend fun getExistConversations(
        chatIds: List<String>?,
        chatContext: IMSdk.ImContext,
    ): List<ConversationEntity> {
        // A null id list becomes an empty one. splitArray gets the ids and a query lambda; the
        // lambda turns its ids into a set and maps a null result to an empty list.
        return DataBaseManager.splitArray(chatIds ?: ArrayList()) { ids ->
            DatabaseProvider.get(chatContext).conversationDao()
                .queryConversationList(ids.toSet())
                ?.toList() ?: ArrayList()
        }
    }

    companion object {

        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            ConversationDbManager2()
        }
    }
}
