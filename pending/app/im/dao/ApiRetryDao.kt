package app.im.dao

import com.im.sdk.db.InnerIMDataBase
import app.conversation.ApiRetryEntity
import coroutine.task.DBQueue
import coroutine.task.IdentifiedTask
import task.query

/**
 * Retry records are read, added and removed only through the shared database queue.
 */
class ApiRetryDao(private val queue: DBQueue<InnerIMDataBase>) {

    suspend fun delete(list: List<String>?) {
        query(queue, IdentifiedTask("IMApiRetryDao_delete") {
            it.apiRetryDao().delete(list)
        })
    }

    suspend fun insert(list: List<ApiRetryEntity>?) {
        query(queue, IdentifiedTask("IMApiRetryDao_insert") {
            it.apiRetryDao().insert(list)
        })
    }

    /**
     * The method name matches the imported query helper, but the two-argument call resolves to
     * that helper, not to itself.
     */
    suspend fun query(): List<ApiRetryEntity> =
        query(queue, IdentifiedTask("IMApiRetryDao_query") { it.apiRetryDao().query() })

}
