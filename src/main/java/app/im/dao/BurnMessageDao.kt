/*
 * Wraps burn-message table access so that each insert, lookup and read-time update goes through
 * the shared database queue as a labelled task, not to the database directly.
 */
package app.im.dao

import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.model.IMBurnMessageEntity
import coroutine.task.DBQueue
import coroutine.task.IdentifiedTask
import coroutine.task.en

class BurnMessageDao(private val imQueue: DBQueue<InnerIMDataBase>) {

    suspend fun insert(beans: List<IMBurnMessageEntity>) {
        imQueue.en(IdentifiedTask("IMBurnMessageDao_insert") { db ->
            return@IdentifiedTask db.burnMessageDao.insert(beans)
        })
    }

    /**
     * Returns the stored burn-message entities for the given string keys, as returned by the
     * queued task.
     */
    suspend fun query(beans: List<String>): List<IMBurnMessageEntity> {
        return imQueue.en(IdentifiedTask("IMBurnMessageDao_query") { db ->
            return@IdentifiedTask db.burnMessageDao.query(beans)
        })
    }

    suspend fun updateBurnMessageReadTime(ids: List<Long>, time: Long) {
        return imQueue.en(IdentifiedTask("IMBurnMessageDao_query") { db ->
            return@IdentifiedTask db.burnMessageDao.updateBurnMessageReadTime(ids, time)
        })
    }

}
