package app.im.dao

import app.conversation.ChatEntity
import com.im.sdk.db.InnerIMDataBase
import coroutine.task.DBQueue
import coroutine.task.IdentifiedTask
import coroutine.task.enqueue

/**
 * Runs every draft operation as a task on the shared database queue instead of calling the draft
 * DAO directly.
 */
class DraftMessageDao(private val queue: DBQueue<InnerIMDataBase>) {
    suspend fun deleteDraftMessage(chatId: String?) {
        queue.enqueue(IdentifiedTask("IMMessageDraftDao_deleteDraftMessage + $chatId") {
            messageDraftDao().deleteDraftMessage(chatId)
        })
    }

    suspend fun insertDraftMessage(chatEntity: ChatEntity?) {
        // A null entity still enqueues a task, but that task writes nothing.
        queue.enqueue(IdentifiedTask("IMMessageDraftDao_insertMessageDraft") {
            if (chatEntity != null) {
                messageDraftDao().insertDraftMessage(chatEntity)
            }
        })
    }

    suspend fun queryDraftMessage(chatId: String?): ChatEntity? {
        return queue.enqueue(IdentifiedTask("IMMessageDraftDao_queryDraftMessage + $chatId") {
            messageDraftDao().queryDraftMessage(chatId)
        })
    }

    suspend fun queryDraftMessagesByIds(ids: List<String?>?): MutableList<ChatEntity>? {
        // Shares its task label with queryAllDraftMessages, so the two cannot be told apart by
        // label.
        return queue.enqueue(IdentifiedTask("IMMessageDraftDao_queryDraftMessages") {
            messageDraftDao().queryDraftMessages(ids)
        })
    }

    suspend fun queryAllDraftMessages(): MutableList<ChatEntity>? {
        return queue.enqueue(IdentifiedTask("IMMessageDraftDao_queryDraftMessages") {
            messageDraftDao().queryAllDraftMessages()
        })
    }

    /**
     * Sets the draft's hidden flag from isForbidden for the given chat.
     */
    suspend fun updateDraftMessageHide(chatId: String?, isForbidden: Boolean) {
        queue.enqueue(IdentifiedTask("IMMessageDraftDao_updateDraftMessageHide + $chatId") {
            messageDraftDao().updateDraftMessageHide(chatId, isForbidden)
        })
    }
}
