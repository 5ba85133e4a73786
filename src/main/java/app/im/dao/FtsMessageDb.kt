/*
 * Runs full-text message DAO calls through the DBQueue given at construction, each wrapped in an
 * IdentifiedTask with a fixed string id and handed to enqueue. Each task's lambda receives the
 * InnerIMFtsDataBase and calls its ftsMessageDao, and every suspend function returns whatever
 * enqueue returns.
 */
package app.im.dao

import com.im.sdk.db.InnerIMFtsDataBase
import com.im.sdk.db.model.IMFtsMessageContentEntity
import coroutine.task.DBQueue
import coroutine.task.IdentifiedTask
import coroutine.task.enqueue

class FtsMessageDb(private val queue: DBQueue<InnerIMFtsDataBase>) {

    suspend fun insertList(entities: List<IMFtsMessageContentEntity>) = enqueue(queue, IdentifiedTask(
        UUID = "IMFtsMessageDb_insertList"
    ) {
        it.ftsMessageDao.insertAll(entities)
    })

    /**
     * The search term and whereStr both go to searchMessageIds unchanged.
     */
    suspend fun search(key: String, whereStr: String) = enqueue(queue, IdentifiedTask(
        UUID = "IMFtsMessageDb_search"
    ) {
        it.ftsMessageDao.searchMessageIds(key, whereStr)
    })

    suspend fun searchWithMap(key: String) = enqueue(queue, IdentifiedTask(
        UUID = "IMFtsMessageDb_searchWithMap"
    ) {
        it.ftsMessageDao.searchChatMids(key)
    })

    suspend fun updateContentAndType(content: String, ext: String, contentType: Int?) = enqueue(
        queue,
        IdentifiedTask("IMFtsMessageDb_updateContentAndType") {
            it.ftsMessageDao.updateContent(
                content, ext, contentType
            )
        }
    )


}
