/*
 * Provides suspend access to the file download DAO, fetched from DatabaseProvider for the
 * ImContext given on each call, so this object keeps no database handle. Id-based lookups and
 * deletes turn a null id list into an empty one, then pass it to DataBaseManager.splitArray or
 * splitArray1. subscribe works apart from the database, registering an IdListEvent listener with
 * EventCenter.
 */
package app.im.dao

import androidx.lifecycle.LifecycleOwner as q_2
import app.chat.res.IMSdk.ImContext
import app.conversation.ConfigEntity
import chat2.IdListEvent
import chat2.IdListEvent.IdListListener
import com.im.common.db.event.EventCenter
import coroutine.task.DataBaseManager
import database.DatabaseProvider

object FileDownloadDbManager {
    /**
     * The lifecycle owner may be null, and the callback is attached to a fresh IdListEvent that
     * serves as the filter event.
     */
    fun subscribe(context: q_2?, callback: IdListListener) =
        EventCenter.companion.create<IdListEvent>(context)
            .setFilterEvent(IdListEvent(null).setListener(callback))

    suspend fun saveFileDownloads(entities: List<ConfigEntity>?, imContext: ImContext) {
        // A null list returns at once without looking up the DAO.
        entities?.let {
            val queue = DatabaseProvider.get(imContext).fileDownloadDao()
            queue.upsert(it)
        }
    }

    suspend fun updateStatus(ids: List<String>, status: Int, imContext: ImContext) =
        DatabaseProvider.get(imContext).fileDownloadDao().updateFileDownloadProgress(ids, status)


    /**
     * Sends the entities to the DAO's updateProgress, not to upsert as saveFileDownloads does.
     */
    suspend fun insertFileDownloads(entities: List<ConfigEntity>, imContext: ImContext) =
        DatabaseProvider.get(imContext).fileDownloadDao().updateProgress(entities)

    suspend fun getFileDownloads(array: List<String>?, imContext: ImContext) =
        DataBaseManager.splitArray(array ?: ArrayList()) {
            // A null query result becomes an empty list, so this lambda always returns a list.
            return@splitArray DatabaseProvider.get(imContext).fileDownloadDao().query(it)
                ?: ArrayList()
        }

    suspend fun getFileDownloadsByObjectIds(array: List<String>?, imContext: ImContext) =
        DataBaseManager.splitArray(array ?: ArrayList()) {
            return@splitArray DatabaseProvider.get(imContext).fileDownloadDao().queryByObjectIds(it)
                ?: ArrayList()
        }

    suspend fun getFileDownloadsByBusinessIds(array: List<String>?, imContext: ImContext) =
        DataBaseManager.splitArray(array ?: ArrayList()) {
            return@splitArray DatabaseProvider.get(imContext).fileDownloadDao().queryByBusinessIds(it)
                ?: ArrayList()
        }

    suspend fun deleteByObjectIds(array: List<String>?, imContext: ImContext) =
        DataBaseManager.splitArray1(array ?: ArrayList()) {
            DatabaseProvider.get(imContext).fileDownloadDao().deleteByObjectIds(it)
        }


    suspend fun deleteByBusinessIds(array: List<String>?, imContext: ImContext) =
        DataBaseManager.splitArray1(array ?: ArrayList()) {
            DatabaseProvider.get(imContext).fileDownloadDao().deleteByBusinessIds(it)
        }
}
