/*
 * Wraps each draft-message operation on InnerIMDataBase's messageDraftDao in an IdentifiedTask and
 * hands it to queue.en, so callers suspend instead of touching the database directly. Each method
 * submits one task holding one messageDraftDao call and returns whatever queue.en yields for it.
 */
package app.im.dao

import app.conversation.ChatEntity
import com.im.sdk.db.InnerIMDataBase
import coroutine.task.DBQueue
import coroutine.task.IdentifiedTask
import coroutine.task.en

class DraftMessageDao(private val queue: DBQueue<InnerIMDataBase>) {
    suspend fun deleteDraftMessage(chatId: String?) {
        // The label embeds chatId through a string template, so a null id shows up as the text
        // null.
        queue.en(IdentifiedTask("IMMessageDraftDao_deleteDraftMessage + $chatId") { it: InnerIMDataBase ->
            it.messageDraftDao.deleteDraftMessage(chatId)
        })
    }

    suspend fun insertDraftMessage(chatEntity: ChatEntity?) {
        queue.en(IdentifiedTask("IMMessageDraftDao_insertMessageDraft") { it: InnerIMDataBase ->
            if (chatEntity != null) {
                it.messageDraftDao.insertDraftMessage(chatEntity)
            }
        })
    }

    suspend fun queryDraftMessage(chatId: String?): ChatEntity? {
        return queue.en(IdentifiedTask("IMMessageDraftDao_queryDraftMessage + $chatId") { it: InnerIMDataBase ->
            it.messageDraftDao.queryDraftMessage(chatId)
        })
    }

    suspend fun queryDraftMessagesByIds(ids: List<String?>?): MutableList<ChatEntity>? {
        return queue.en(IdentifiedTask("IMMessageDraftDao_queryDraftMessages") { it: InnerIMDataBase ->
            it.messageDraftDao.queryDraftMessages(ids)
        })
    }

    suspend fun queryAllDraftMessages(): MutableList<ChatEntity>? {
        return queue.en(IdentifiedTask("IMMessageDraftDao_queryDraftMessages") { it: InnerIMDataBase ->
            it.messageDraftDao.queryAllDraftMessages()
        })
    }

    /**
     * isForbidden is passed straight through as the hide flag for this chat's draft.
     */
    suspend fun updateDraftMessageHide(chatId: String?, isForbidden: Boolean) {
        queue.en(IdentifiedTask("IMMessageDraftDao_updateDraftMessageHide + $chatId") { it: InnerIMDataBase ->
            it.messageDraftDao.updateDraftMessageHide(chatId, isForbidden)
        })
    }
}
