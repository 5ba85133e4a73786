/*
 * Reads and writes bucket info through keyValueDao, running each call as a labelled task on the
 * shared DBQueue. Callers suspend until the task's result comes back.
 */
package app.im.dao

import com.im.sdk.db.InnerIMDataBase
import app.conversation.BucketInfoEntity
import coroutine.task.DBQueue
import coroutine.task.IdentifiedTask
import coroutine.task.enqueue

class BucketDao(private val queue: DBQueue<InnerIMDataBase>) {

    /**
     * The label includes bucketId through a string template, so a null id shows as the text null.
     */
    suspend fun getBucketInfo(bucketId: String?) =
        enqueue(queue, IdentifiedTask("IMBucketDao_getBucketInfo + $bucketId") {
        it.keyValueDao.getBucketInfo(bucketId)
    })

    /**
     * Any result of the insert stays inside the task, and the caller gets Unit.
     */
    suspend fun insertBucketInfo(bucketInfo: BucketInfoEntity?) {
        enqueue(queue, IdentifiedTask("IMBucketDao_insertBucketInfo") {
            // A null entity is skipped instead of reaching the DAO
            if (bucketInfo != null) {
                it.keyValueDao.insertBucketInfo(bucketInfo)
            }
        })
    }
}
