/*
 * Runs file-transfer reads and writes against the IM database by handing each one to a shared
 * DBQueue instead of calling the database directly. Each suspend method builds an IdentifiedTask
 * whose label is TAG plus the operation name, with a path or message content appended in some
 * methods. The task's block receives the InnerIMDataBase and calls the method of the same name on
 * its fileTaskDao. The method then awaits enqueue with the injected queue. Query methods return
 * what enqueue yields, while update and delete methods drop it.
 */
package app.im.dao

import app.conversation.ChatMessageEntity
import chat.state.UiState
import com.im.sdk.db.InnerIMDataBase
import coroutine.task.DBQueue
import coroutine.task.IdentifiedTask
import coroutine.task.enqueue

/**
 * The queue is the only state the class holds, and every method goes through it, so the ordering
 * and threading of this database work are whatever the queue gives.
 */
class FileTransferDao(private val queue: DBQueue<InnerIMDataBase>) {

    suspend fun queryTopFileTime(): Long? {
        // The label joins TAG and the method name, so this task is identified as
        // "IMFileTransferDao_queryTopFileTime".
        val task = IdentifiedTask(TAG + "queryTopFileTime") { it: InnerIMDataBase ->
            return@IdentifiedTask it.fileTaskDao.queryTopFileTime()
        }
        // The return type stays Long?, so a null from fileTaskDao reaches the caller unchanged.
        return enqueue(queue, task)
    }

    suspend fun queryBottomFileTime(): Long? {
        val task = IdentifiedTask(TAG + "queryBottomFileTime") { it: InnerIMDataBase ->
            return@IdentifiedTask it.fileTaskDao.queryBottomFileTime()
        }
        return enqueue(queue, task)
    }

    /**
     * The conversations list is forwarded as is, with no empty-list check here, so an empty list
     * reaches the fileTaskDao query unchanged.
     */
    suspend fun queryFiles(conversations: List<String>): List<ChatMessageEntity> {
        val task = IdentifiedTask(TAG + "queryFiles") { it: InnerIMDataBase ->
            return@IdentifiedTask it.fileTaskDao.queryFiles(conversations)
        }
        return enqueue(queue, task)
    }

    suspend fun queryFile(path: String): ChatMessageEntity? {
        // Appending the path gives each file its own label: a path of "/a.jpg" yields
        // "IMFileTransferDao_queryFile + /a.jpg".
        val task = IdentifiedTask(TAG + "queryFile + $path") { it: InnerIMDataBase ->
            return@IdentifiedTask it.fileTaskDao.queryFile(path)
        }
        return enqueue(queue, task)
    }

    /**
     * This status query and the two after it return List<String>, where queryFiles returns message
     * entities.
     */
    suspend fun queryFilesByFailed(conversations: List<String>): List<String> {
        val task = IdentifiedTask(TAG + "queryFilesByFailed") { it: InnerIMDataBase ->
            return@IdentifiedTask it.fileTaskDao.queryFilesByFailed(conversations)
        }
        return enqueue(queue, task)
    }

    suspend fun queryFilesBySuccess(conversations: List<String>): List<String> {
        val task = IdentifiedTask(TAG + "queryFilesBySuccess") { it: InnerIMDataBase ->
            return@IdentifiedTask it.fileTaskDao.queryFilesBySuccess(conversations)
        }
        return enqueue(queue, task)
    }

    suspend fun queryFilesByWait(conversations: List<String>): List<String> {
        val task = IdentifiedTask(TAG + "queryFilesByWait") { it: InnerIMDataBase ->
            return@IdentifiedTask it.fileTaskDao.queryFilesByWait(conversations)
        }
        return enqueue(queue, task)
    }

    /**
     * The type code is forwarded first and the conversation list second, the same order
     * fileTaskDao.queryFilesByType is called with.
     */
    suspend fun queryFilesByType(type: Int, conversations: List<String>): List<ChatMessageEntity> {
        val task = IdentifiedTask(TAG + "queryFiles") { it: InnerIMDataBase ->
            return@IdentifiedTask it.fileTaskDao.queryFilesByType(type, conversations)
        }
        return enqueue(queue, task)
    }

    suspend fun queryDownloadingFiles(): List<ChatMessageEntity> {
        val task = IdentifiedTask(TAG + "queryDownloadingFiles") { it: InnerIMDataBase ->
            return@IdentifiedTask it.fileTaskDao.queryDownloadingFiles()
        }
        return enqueue(queue, task)
    }

    suspend fun queryFilesByStatus(statusList: List<Int>): List<ChatMessageEntity> {
        val task = IdentifiedTask(TAG + "queryFilesByStatus") { it: InnerIMDataBase ->
            return@IdentifiedTask it.fileTaskDao.queryFilesByStatus(statusList)
        }
        return enqueue(queue, task)
    }

    suspend fun queryDownloadingLargeFiles(conversations: List<String>): List<ChatMessageEntity> {
        val task = IdentifiedTask(TAG + "queryDownloadingLargeFiles") { it: InnerIMDataBase ->
            return@IdentifiedTask it.fileTaskDao.queryDownloadingLargeFiles(conversations)
        }
        return enqueue(queue, task)
    }

    suspend fun queryWaitDownload(types: Int): List<ChatMessageEntity> {
        val task = IdentifiedTask(TAG + "queryWaitDownload") { it: InnerIMDataBase ->
            return@IdentifiedTask it.fileTaskDao.queryWaitDownload(types)
        }
        return enqueue(queue, task)
    }

    /**
     * start and limit are passed through without any check, so any paging bounds come from
     * fileTaskDao.
     */
    suspend fun queryWaitFiles(start: Int, limit: Int): List<ChatMessageEntity> {
        val task = IdentifiedTask(TAG + "queryWaitFiles") { it: InnerIMDataBase ->
            return@IdentifiedTask it.fileTaskDao.queryWaitFiles(start, limit)
        }
        return enqueue(queue, task)
    }

    /**
     * progress may be null. The string template then yields "IMFileTransferDao_insertFileProgress
     * + null", and the null entity is still forwarded.
     */
    suspend fun insertFileProgress(progress: app.conversation.ChatMessageEntity?): Long {
        val task = IdentifiedTask(TAG + "insertFileProgress + ${progress?.content}") { it: InnerIMDataBase ->
            return@IdentifiedTask it.fileTaskDao.insertFileProgress(progress)
        }
        // The Long that fileTaskDao.insertFileProgress produces is handed back to the caller.
        return enqueue(queue, task)
    }

    /**
     * The whole UiState batch goes into one task, so it reaches fileTaskDao in a single
     * updateProgress call rather than one task per item.
     */
    suspend fun updateProgress(progress: List<UiState>) {
        val task = IdentifiedTask(TAG + "updateProgressList") { it: InnerIMDataBase ->
            it.fileTaskDao.updateProgress(progress)
        }
        // The value enqueue yields is ignored here, as in every update and delete method; the
        // caller only waits for the task.
        enqueue(queue, task)
    }

    suspend fun delete(conversations: List<String>) {
        val task = IdentifiedTask(TAG + "delete") { it: InnerIMDataBase ->
            it.fileTaskDao.delete(conversations)
        }
        enqueue(queue, task)
    }

    /**
     * Unlike delete, this method passes no conversation list, so the call is not limited to any
     * conversations here.
     */
    suspend fun deleteWaitAndDownloading() {
        val task = IdentifiedTask(TAG + "deleteWaitAndDownloading") { it: InnerIMDataBase ->
            it.fileTaskDao.deleteWaitAndDownloading()
        }
        enqueue(queue, task)
    }

    suspend fun updateFileProgressByPath(path: String, progress: Int) {
        // The progress value is forwarded unchanged with the path; no range check happens here.
        val task = IdentifiedTask(TAG + "updateFileProgressByPath + $path") { it: InnerIMDataBase ->
            it.fileTaskDao.updateFileProgressByPath(path, progress)
        }
        enqueue(queue, task)
    }

    suspend fun updateFileProgressDownloading(path: String, progress: Int) {
        // The same path and progress pair goes to a separate fileTaskDao method from
        // updateFileProgressByPath, so the two can write differently.
        val task = IdentifiedTask(TAG + "updateFileProgressDownloading + $path") { it: InnerIMDataBase ->
            it.fileTaskDao.updateFileProgressDownloading(path, progress)
        }
        enqueue(queue, task)
    }

    suspend fun updateFileProgressDownloadFailed(path: String, progress: Int) {
        val task = IdentifiedTask(TAG + "updateFileProgressDownloadFailed + $path") { it: InnerIMDataBase ->
            it.fileTaskDao.updateFileProgressDownloadFailed(path, progress)
        }
        enqueue(queue, task)
    }

    suspend fun updateFileProgressAndTime(path: String, progress: Int, time: Long) {
        // The time is forwarded together with progress, so one task updates both for the path.
        val task = IdentifiedTask(TAG + "updateFileProgressAndTime + $path") { it: InnerIMDataBase ->
            it.fileTaskDao.updateFileProgressAndTime(path, progress, time)
        }
        enqueue(queue, task)
    }

    /**
     * The parameters come as retryCount then path, the reverse of the other path-based updates,
     * and are forwarded in that same order.
     */
    suspend fun updateFileDownloadRetryCount(retryCount: Int, path: String) {
        val task = IdentifiedTask(TAG + "updateFileDownloadRetryCount + $path") { it: InnerIMDataBase ->
            it.fileTaskDao.updateFileDownloadRetryCount(retryCount, path)
        }
        enqueue(queue, task)
    }

    suspend fun updateFileTagByPath(path: String, tag: Int) {
        val task = IdentifiedTask(TAG + "updateFileTagByPath + $path") { it: InnerIMDataBase ->
            it.fileTaskDao.updateFileTagByPath(path, tag)
        }
        enqueue(queue, task)
    }

    suspend fun updateFileTimeByPath(path: String, time: Long) {
        val task = IdentifiedTask(TAG + "updateFileTimeByPath + $path") { it: InnerIMDataBase ->
            it.fileTaskDao.updateFileTimeByPath(path, time)
        }
        enqueue(queue, task)
    }

    companion object {
        /**
         * Every task label starts with this prefix, so changing it changes all labels built in
         * this class.
         */
        private const val TAG = "IMFileTransferDao_"
    }
}
