/*
 * Reads and updates message browse state through messageBrowseDao of InnerIMDataBase, with each
 * call packaged as an IdentifiedTask and submitted to the DBQueue via queue.en.
 * Conversation-scoped tasks append the conversation id to their label, so the same operation on
 * different conversations carries distinct labels. The sequence and unbrowsed-index lookups pass
 * MessageCode.instance.primaryTypes as a type filter, while the previous-index lookup and both
 * updates pass no type list.
 */
package app.im.dao

import app.message.MessageCode
import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.model.IMMessageEntity
import coroutine.task.DBQueue
import coroutine.task.IdentifiedTask
import coroutine.task.en

class MessageBrowseDbDao(private val queue: DBQueue<InnerIMDataBase>) {

    /**
     * The index and value filters may be null and are passed on unchanged; the query is limited to
     * the message types in MessageCode.instance.primaryTypes.
     */
    suspend fun getCurrentBrowseIndex(
        index: Long?,
        value: Long?,
        conversationId: String
    ): IMMessageEntity? {
        return queue.en(IdentifiedTask("IMMessageBrowseDbDao_getCurrentBrowseIndex + $conversationId") {
            return@IdentifiedTask it.messageBrowseDao().getCurrentBrowseIndex(
                index,
                value,
                conversationId,
                MessageCode.instance.primaryTypes
            )
        })
    }


    /**
     * Unlike the other lookups this one is not scoped to a conversation, so its task label has no
     * conversation id; the type filter still applies.
     */
    suspend fun getAvailableSequence(value: Long?): Long? {
        return queue.en(IdentifiedTask("IMMessageBrowseDbDao_getAvailableSequence") {
            return@IdentifiedTask it.messageBrowseDao().getAvailableSequence(
                value,
                MessageCode.instance.primaryTypes
            )
        })
    }


    /**
     * Like getCurrentBrowseIndex, this narrows the search to MessageCode.instance.primaryTypes, so messages
     * of other types never count toward the result.
     */
    suspend fun getMaxUnBrowseMessageIndex(index: Long?, conversationId: String): Long? {
        return queue.en(IdentifiedTask("IMMessageBrowseDbDao_getMaxUnBrowseMessageIndex + $conversationId") {
            return@IdentifiedTask it.messageBrowseDao().getMaxUnBrowseMessageIndex(index, conversationId, MessageCode.instance.primaryTypes)
        })
    }

    suspend fun getPreviousBrowseIndexInConversation(conversationId: String): Long? {
        return queue.en(IdentifiedTask("IMMessageBrowseDbDao_getPreviousBrowseIndexInConversation + $conversationId") {
            return@IdentifiedTask it.messageBrowseDao().getPreviousBrowseIndexInConversation(conversationId)
        })
    }


    /**
     * Returns nothing, and the task's result is dropped, so the caller only suspends until
     * queue.en returns.
     */
    suspend fun updateConversationLastBrowseIndex(index: Long, conversationId: String) {
        queue.en(IdentifiedTask("IMMessageBrowseDbDao_updateConversationLastBrowseIndex +$conversationId") {
            return@IdentifiedTask it.messageBrowseDao().updateConversationLastBrowseIndex(index, conversationId)
        })
    }

    /**
     * All ids are sent in a single task, so the update reaches the store as one call.
     */
    suspend fun updateMessageToBrowsed(ids: List<String>) {
        queue.en(IdentifiedTask("IMMessageBrowseDbDao_updateMessageToBrowsed") {
            return@IdentifiedTask it.messageBrowseDao().updateMessageToBrowsed(ids)
        })
    }
}
