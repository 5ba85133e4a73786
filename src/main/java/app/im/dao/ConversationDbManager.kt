/*
 * Reads and writes conversation rows through the conversation DAO that DatabaseProvider gives for
 * an IM context, and builds event centers that pass chat-id events to a listener. The query
 * methods turn the requested ids into a list and hand it to DataBaseManager.splitArray, whose
 * block runs the DAO lookup on the ids it receives and returns the rows found. The save and query
 * methods are suspend functions, so they must be called from a coroutine.
 */
package app.im.dao

import androidx.lifecycle.LifecycleOwner as q_2
import app.chat.res.IMSdk
import app.conversation.ConversationEntity
import chat2.ChatIdsEvent
import chat2.ChatIdsFilterEvent
import com.im.common.db.event.EventCenter
import coroutine.task.DataBaseManager
import database.DatabaseProvider

object ConversationDbManager {


    /**
     * Returns the list exactly as given and never reads context, so queryConversations and
     * queryRawConversations yield the same rows.
     */
    private fun filterConversations(
        entities: List<ConversationEntity>,
        context: IMSdk.ImContext?
    ): List<ConversationEntity> {
        return entities
    }

    fun observeFirstEvents(
        activityContext: q_2?,
        callback: ChatIdsEvent.ChatIdsListener,
    ): EventCenter<ChatIdsEvent> {
        // The center is tied to the optional lifecycle owner, and the method returns whatever
        // setFilterEvent gives back after a ChatIdsEvent carrying the callback is attached.
        val event = EventCenter.companion.create<ChatIdsEvent>(activityContext)
        return event.setFilterEvent(
            ChatIdsEvent().setListener(
                callback
            )
        )
    }

    fun observeSecondEvents(
        activityContext: q_2?,
        callback: ChatIdsFilterEvent.ChatIdsFilterListener,
    ): EventCenter<ChatIdsFilterEvent> {
        val event = EventCenter.companion.create<ChatIdsFilterEvent>(activityContext)
        return event.setFilterEvent(
            ChatIdsFilterEvent().setListener(
                callback
            )
        )
    }

    suspend fun saveConversation(entity: ConversationEntity?, context: IMSdk.ImContext?) {
        // A null entity is skipped, so no DAO is fetched and nothing is written.
        entity?.also { entity ->
            val conversationDao =
                DatabaseProvider.get(context).conversationDao()
            conversationDao.insertGroupConversation(entity)
        }
    }

    suspend fun queryConversations(
        chatIds: Set<String>?,
        context: IMSdk.ImContext?
    ): List<ConversationEntity> {
        // A null set becomes an empty list, which is still passed to splitArray.
        val needQueryChatIds = chatIds?.toList() ?: ArrayList()
        val conversationEntities = DataBaseManager.splitArray(needQueryChatIds) { chatIds ->
            DatabaseProvider.get(context).conversationDao()
                .queryConversationList(chatIds.toMutableSet()) ?: ArrayList()
        }
        return filterConversations(conversationEntities, context)
    }

    suspend fun queryExistChat(list: MutableList<String>?, context: IMSdk.ImContext?): List<String> {
        // Null or empty input returns a new empty list without touching the database.
        if (list.isNullOrEmpty()) return ArrayList()
        val conversationEntities = DataBaseManager.splitArray(list) { chatIds ->
            DatabaseProvider.get(context).conversationDao()
                .queryExistConversationIds(chatIds) ?: ArrayList()
        }
        return conversationEntities
    }

    suspend fun queryRawConversations(
        chatIds: Set<String>?,
        context: IMSdk.ImContext?
    ): List<ConversationEntity> {
        val needQueryChatIds = chatIds?.toList() ?: ArrayList()
        val conversationEntities = DataBaseManager.splitArray(needQueryChatIds) { chatIds ->
            DatabaseProvider.get(context).conversationDao()
                .queryConversationList(chatIds.toMutableSet()) ?: ArrayList()
        }
        return conversationEntities
    }
}
