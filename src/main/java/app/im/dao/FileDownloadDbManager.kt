package app.im.dao

import androidx.lifecycle.LifecycleOwner as q_2
import app.chat.res.IMSdk.ImContext
import app.conversation.ConfigEntity
import chat2.IdListEvent
import chat2.IdListEvent.IdListListener
import com.im.common.db.event.EventCenter
import coroutine.task.DataBaseManager
import database.MessageProvider

/**
 * The callback is registered on the EventCenter for the given context as an IdListEvent filter.
 */
object FileDownloadDbManager {
    fun subscribe(context: q_2?, callback: IdListListener) =
        EventCenter.companion.create(context)
            .setFilterEvent(IdListEvent().setListener(callback))

    /**
     * A null list writes nothing; upsert inserts new rows and replaces existing ones.
     */
    suspend fun saveFileDownloads(entities: List<ConfigEntity>?, imContext: ImContext) {
        entities?.let {
            val queue = MessageProvider.getDatabase(imContext.currentQueue).fileDownloadDao
            queue.upsert(it)
        }
    }

    suspend fun updateStatus(ids: List<String>, status: Int, imContext: ImContext) =
        MessageProvider.getDatabase(imContext.currentQueue).fileDownloadDao.updateFileDownloadProgress(ids, status)


    /**
     * Despite the name, this calls the dao's updateProgress with the given entities.
     */
    suspend fun insertFileDownloads(entities: List<ConfigEntity>, imContext: ImContext) =
        MessageProvider.getDatabase(imContext.currentQueue).fileDownloadDao.updateProgress(entities)

    /**
     * A null id list is treated as empty. The id list goes through splitArray, whose per-batch
     * results are returned together. A missing database or dao gives an empty batch result instead
     * of a failure.
     */
    suspend fun getFileDownloads(array: List<String>?, imContext: ImContext) =
        DataBaseManager.instance.splitArray(array ?: ArrayList()) {
            return@splitArray imContext?.currentQueue?.let { queue -> MessageProvider.getDatabase(queue) }
                ?.fileDownloadDao?.query(it)
                ?: ArrayList()
        }

    /**
     * A null id list is treated as empty, and a null batch result from queryByObjectIds becomes an
     * empty list.
     */
    suspend fun getFileDownloadsByObjectIds(array: List<String>?, imContext: ImContext) =
        DataBaseManager.instance.splitArray(array ?: ArrayList()) {
            return@splitArray MessageProvider.getDatabase(imContext.currentQueue).fileDownloadDao.queryByObjectIds(it)
                ?: ArrayList()
        }

    suspend fun getFileDownloadsByBusinessIds(array: List<String>?, imContext: ImContext) =
        DataBaseManager.instance.splitArray(array ?: ArrayList()) {
            return@splitArray MessageProvider.getDatabase(imContext.currentQueue).fileDownloadDao.queryByBusinessIds(it)
                ?: ArrayList()
        }

    /**
     * Deletes go through splitArray1 with the same null-as-empty handling; the batch results are
     * not combined into one list.
     */
    suspend fun deleteByObjectIds(array: List<String>?, imContext: ImContext) =
        DataBaseManager.instance.splitArray1(array ?: ArrayList()) {
            MessageProvider.getDatabase(imContext.currentQueue).fileDownloadDao.deleteByObjectIds(it)
        }


    suspend fun deleteByBusinessIds(array: List<String>?, imContext: ImContext) =
        DataBaseManager.instance.splitArray1(array ?: ArrayList()) {
            MessageProvider.getDatabase(imContext.currentQueue).fileDownloadDao.deleteByBusinessIds(it)
        }
}
