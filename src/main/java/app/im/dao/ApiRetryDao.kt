/*
 * Sends every read and write of API retry entries through the shared DBQueue as a labelled
 * IdentifiedTask. Each task's lambda calls retryDao on the database handed to it.
 */
package app.im.dao

import com.im.sdk.db.InnerIMDataBase
import app.conversation.ApiRetryEntity
import coroutine.task.DBQueue
import coroutine.task.IdentifiedTask
import coroutine.task.enqueue

class ApiRetryDao(private val queue: DBQueue<InnerIMDataBase>) {

    /**
     * The nullable list goes to retryDao.delete unchanged, since no null check is made here.
     */
    suspend fun delete(list: List<String>?) {
        enqueue(queue, IdentifiedTask("IMApiRetryDao_delete") {
            it.retryDao.delete(list)
        })
    }

    suspend fun insert(list: List<ApiRetryEntity>?) {
        enqueue(queue, IdentifiedTask("IMApiRetryDao_insert") {
            it.retryDao.insert(list)
        })
    }

    /**
     * The caller suspends on enqueue and gets back the list that retryDao.query() produced inside
     * the task.
     */
    suspend fun query(): List<ApiRetryEntity> =
        enqueue(queue, IdentifiedTask("IMApiRetryDao_query") { it.retryDao.query() })

}
