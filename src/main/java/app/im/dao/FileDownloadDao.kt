/*
 * Wraps each operation on the download table (fileDownloadDao of InnerIMDataBase) in an
 * IdentifiedTask labelled with the method's name and submits it through queue.en, so callers
 * suspend instead of reaching the database directly. Every method passes its arguments on
 * unchanged and returns whatever en yields for that task.
 */
package app.im.dao

import app.conversation.ConfigEntity
import com.im.sdk.db.InnerIMDataBase
import coroutine.task.DBQueue
import coroutine.task.IdentifiedTask
import coroutine.task.en

/**
 * 该类为内部使用，用于下载表业务处理
 */
class FileDownloadDao internal constructor(private val queue: DBQueue<InnerIMDataBase>) {


    /**
     * A null list is accepted and becomes a task that does nothing, so the call still goes through
     * the queue but writes no rows.
     */
    suspend fun upsert(entity: List<ConfigEntity>?) =
        queue.en(IdentifiedTask("IMFileDownloadDao_upsert") { it: InnerIMDataBase ->
            if (entity != null) {
                it.fileDownloadDao.upsert(entity)
            }
        })

    /**
     * query and queryByObjectIds both take object-id lists but call different methods of the
     * underlying DAO, and the code here does not show how their results differ.
     */
    suspend fun query(objectId: List<String>): List<ConfigEntity> =
        queue.en(IdentifiedTask("IMFileDownloadDao_query") { it: InnerIMDataBase ->
            it.fileDownloadDao.query(objectId)
        })

    suspend fun updateProgress(entity: List<ConfigEntity>) =
        queue.en(IdentifiedTask("IMFileDownloadDao_updateProgress") { it: InnerIMDataBase ->
            it.fileDownloadDao.updateProgress(entity)
        })


    /**
     * Takes no arguments, so which rows count as waiting or downloading is decided entirely by the
     * underlying DAO.
     */
    suspend fun deleteWaitAndDownloading() =
        queue.en(IdentifiedTask("IMFileDownloadDao_deleteWaitAndDownloading") { it: InnerIMDataBase ->
            it.fileDownloadDao.deleteWaitAndDownloading()
        })

    suspend fun updateFileDownloadProgress(objectId: List<String>, progress: Int) =
        queue.en(IdentifiedTask("IMFileDownloadDao_updateFileDownloadProgress") { it: InnerIMDataBase ->
            it.fileDownloadDao.updateFileDownloadProgress(objectId, progress)
        })


    suspend fun deleteByObjectIds(objectIds: List<String>) =
        queue.en(IdentifiedTask("IMFileDownloadDao_deleteByObjectIds") { it: InnerIMDataBase ->
            it.fileDownloadDao.deleteByObjectIds(objectIds)
        })

    suspend fun queryByObjectIds(objectIds: List<String>): List<ConfigEntity> =
        queue.en(IdentifiedTask("IMFileDownloadDao_queryByObjectIds") { it: InnerIMDataBase ->
            it.fileDownloadDao.queryByObjectIds(objectIds)
        })

    /**
     * The business-id delete and query mirror the object-id pair above, keyed by a different id
     * list.
     */
    suspend fun deleteByBusinessIds(businessIds: List<String>) =
        queue.en(IdentifiedTask("IMFileDownloadDao_deleteByBusinessIds") { it: InnerIMDataBase ->
            it.fileDownloadDao.deleteByBusinessIds(businessIds)
        })

    suspend fun queryByBusinessIds(businessIds: List<String>): List<ConfigEntity> =
        queue.en(IdentifiedTask("IMFileDownloadDao_queryByBusinessIds") { it: InnerIMDataBase ->
            it.fileDownloadDao.queryByBusinessIds(businessIds)
        })
}
