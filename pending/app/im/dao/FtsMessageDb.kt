package app.im.dao

import com.im.sdk.db.InnerIMFtsDataBase
import com.im.sdk.db.model.IMFtsMessageContentEntity
import coroutine.task.DBQueue
import coroutine.task.IdentifiedTask
import coroutine.task.en

/**
 * Every call runs on the given DBQueue as an IdentifiedTask, one fixed id per operation.
 */
class FtsMessageDb(private val queue: DBQueue<InnerIMFtsDataBase>) {

    suspend fun insertList(entities: List<IMFtsMessageContentEntity>) = en(queue, IdentifiedTask(
        UUID = "IMFtsMessageDb_insertList"
    ) {
        it.ftsMessageDao.insertList(entities)
    })

    suspend fun search(key: String, whereStr: String) = en(queue, IdentifiedTask(
        UUID = "IMFtsMessageDb_search"
    ) {
        it.ftsMessageDao.search(key, whereStr)
    })

    suspend fun searchWithMap(key: String) = en(queue, IdentifiedTask(
        UUID = "IMFtsMessageDb_searchWithMap"
    ) {
        it.ftsMessageDao.searchWithMap(key)
    })

    /**
     * Arguments pass through to updateContentAndType unchanged; contentType may be null.
     */
    suspend fun updateContentAndType(content: String, ext: String, contentType: Int?) = en(
        queue,
        IdentifiedTask("IMFtsMessageDb_updateContentAndType") {
            it.ftsMessageDao.updateContentAndType(
                content, ext, contentType
            )
        }
    )


}
