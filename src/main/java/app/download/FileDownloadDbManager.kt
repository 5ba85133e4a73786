/*
 * Keeps the database records of file downloads and turns status changes into FileDownloadEvent
 * posts for listeners. Each record's state and progress live together in one integer stored in the
 * chunkSize field, and FileTransferUtils.splitStatusCode splits it into a pair whose second part
 * is the progress. Every read and write goes through oss.delegate. Some writers post an event
 * afterwards, and addDownloadListener creates the receiver for those events.
 */
package app.download

import androidx.lifecycle.LifecycleOwner as q_2
import app.chat.core.OSS
import app.oss.status.DownloadHandlerFactory
import app.audio.FileTransferUtils
import app.status.ProgressState
import app.upload2.UploadSettings
import chat.state.UiState
import com.im.common.db.event.EventCenter
import im.file.event.FileDownloadEvent
import kotlin.math.absoluteValue

/**
 * 多文件下载任务的管理类
 * <p/>自己管理开始下载，取消下载、暂停下载、删除已下载
 * <p/>每个文件有一个状态statusCode, statusCode左边2位数字代表状态，右边2位数字代表进度。
 */
class FileDownloadDbManager constructor(private val oss: OSS) {

    // base time 2017-02-21
    val mBaseTime: Long = 1487659853000L

    /**
     * Returns the stored status code for the record. A missing record yields the Success code, so
     * event-driven readers treat an absent record as finished.
     */
    private suspend fun getDownloadFileProgressByEvent(fileId: String?): Int {
        val file = queryDownloadFile(fileId)
        return file?.chunkSize ?: ProgressState.Success.code
    }

    /**
     * Same lookup as the event variant, but a missing record falls back to the Default code
     * instead of Success.
     */
    private suspend fun getDownloadFileProgressNormal(fileId: String?): Int {
        val file = queryDownloadFile(fileId)
        return file?.chunkSize ?: ProgressState.Default.code
    }

    /**
     * The event is posted after the write so listeners that re-query see the new code.
     */
    suspend fun updateDownloadingFile(fileId: String?, statusCode: Int) {
        oss.delegate.updateEndReason(fileId, statusCode)
        FileDownloadEvent.post(fileId)
    }

    /**
     * Each record keeps its current progress, and its state part becomes Pause. All rebuilt
     * entries are saved in one delegate call.
     */
    suspend fun updateFilePauseDownload(fileIdList: List<String>?) {
        val fileList = oss.delegate.getUsersByIds(fileIdList)
        val updateStatus = fileList.map { file ->
            // 获取当前进度
            val progress = FileTransferUtils.splitStatusCode(file.chunkSize).second
            // 更新为暂停状态
            UiState().apply {
                // For example, with a progress part of 35 the stored count becomes Pause.code +
                // 35.
                count = progress + ProgressState.Pause.code
                title = file.title
                badge = file.total
            }
        }
        oss.delegate.saveEvents(updateStatus)
    }

    suspend fun updateDownloadFileState(fileId: String?, failedCode: Int) {
        oss.delegate.updateAudioStatus(fileId, failedCode)
    }

    /**
     * The EventCenter is created against the given LifecycleOwner and is filtered to
     * FileDownloadEvent instances carrying this callback.
     */
    fun addDownloadListener(context: q_2?, callback: FileDownloadEvent.Callback): EventCenter<FileDownloadEvent> {
        return EventCenter.companion.create<FileDownloadEvent>(context).setFilterEvent(
            FileDownloadEvent().setCallback(callback)
        )
    }

    suspend fun clearIllegalRecords() {
        oss.delegate.clearTable()
    }

    suspend fun insertDownloadFile(fileUrl: String?, bucketId: String?, chunkCount: Int, downloadState: Int = ProgressState.Wait.code, groupId: Int = 1,
        uploadTime: Long = System.currentTimeMillis()) {
        // Field mapping: the URL goes to title, the bucket to sourceFile, the chunk count to
        // duration, the state to chunkSize, the time to fileSize and the group to version. The
        // progress queries read chunkSize back as the status code.
        oss.delegate.insertUser(UploadSettings().apply {
            this.title = fileUrl
            this.sourceFile = bucketId
            this.duration = chunkCount
            this.chunkSize = downloadState
            this.fileSize = uploadTime
            this.version = groupId
        })
    }

    suspend fun pauseDownloadFiles(downloadIds: MutableList<String>?) {
        // A null list skips the delegate call entirely, whereas deleteDownloadFiles passes null
        // through.
        downloadIds?.apply {
            oss.delegate.removeUsers(this)
        }
    }

    suspend fun deleteDownloadFiles(downloadIds: MutableList<String>?) {
        oss.delegate.deleteUsers(downloadIds)
    }

    suspend fun queryFileIds(fileIdList: MutableList<String>?): MutableList<String> {
        return oss.delegate.getPendingIds(fileIdList)
    }

    suspend fun getDownloadFileProgressByEventValue(fileId: String?): Int {
        // The absolute value lets negative stored codes be split the same way as positive ones.
        var value = getDownloadFileProgressByEvent(fileId).absoluteValue
        val pair = FileTransferUtils.splitStatusCode(value)
        // A first part of 1 reports 100. Codes above 100 report only their progress part, and
        // codes up to 100 are returned unchanged as a plain percentage.
        value = if (pair.first == 1) {
            100
        } else if (value > 100) {
            pair.second
        } else {
            value
        }
        return value
    }

    /**
     * Same reduction as the event variant, so both differ only in the value used for a missing
     * record.
     */
    suspend fun getDownloadFileProgressNormalValue(fileId: String?): Int {
        var value = getDownloadFileProgressNormal(fileId).absoluteValue
        val pair = FileTransferUtils.splitStatusCode(value)
        value = if (pair.first == 1) {
            100
        } else if (value > 100) {
            pair.second
        } else {
            value
        }
        return value
    }

    /**
     * 查询数据库中存在的文件列表 1、未下载的在数据库中不存在 2、已下载和下载中在数据库中存在
     */
    suspend fun queryDownloadFiles(fileIdList: MutableList<String>?): MutableList<String> {
        return oss.delegate.filterExistingIds(fileIdList)
    }

    suspend fun queryDownloadedFiles(fileIdList: MutableList<String>?): MutableList<String> {
        return oss.delegate.getExistingIds(fileIdList)
    }

    /**
     * 查询具体某条下载任务
     */
    suspend fun queryDownloadFile(fileId: String?): UploadSettings? {
        return oss.delegate.getUser(fileId)
    }

    /**
     * 清空全部数据
     */
    suspend fun clearAllDownloadRecords() {
        oss.delegate.clearAll()
    }

    suspend fun updateDownloadFailedFile(fileId: String?) {
        // A missing record still reaches the factory, with state 0, an empty source and version 1.
        // The handler chosen from the state performs the failure step.
        val file = oss.delegate.getUser(fileId)
        val fileState = file?.chunkSize ?: 0
        val sourceFile = file?.sourceFile ?: ""
        val version = file?.version ?: 1
        DownloadHandlerFactory.create(fileState, oss, sourceFile, version).fail(fileId)
    }

    // 设置下载状态
    suspend fun updateDownloadFileStatus(fileId: String?, downloadStatusCode: Int) {
        oss.delegate.updateInterruptReason(fileId, downloadStatusCode)
    }

    suspend fun deleteDownloadFile(fileId: String?) {
        oss.delegate.deleteMeeting(fileId)
    }

    suspend fun updateDownloadFileOSSProgress(fileId: String?, status: Int) {
        oss.delegate.updateVideoStatus(fileId, status)
        // A null id is posted as an empty string.
        FileDownloadEvent.post(fileId ?: "")
    }

    // 设置下载状态
    suspend fun updateDownloadFileProgressAndTime(ossPath: String?, status: Int, updateTime: Long, changePriority: Boolean = false) {
        oss.delegate.updateInviteState(ossPath, status, updateTime)
        // Only priority changes notify listeners, so plain progress ticks stay silent.
        if (changePriority) {
            FileDownloadEvent.post(ossPath ?: "")
        }
    }

    /**
     * 更新下载文件为非法状态
     *
     * @param fileId 下载的文件id
     */
    suspend fun updateDownloadIllegalFile(fileId: String?) {
        // Nothing is written or posted when the record does not exist.
        val file = queryDownloadFile(fileId) ?: return
        val progress = FileTransferUtils.splitStatusCode(file.chunkSize).second
        // The progress part is kept and the state part becomes Failed.
        val fileState = ProgressState.Failed.code + progress
        oss.delegate.updateStatus(fileId, fileState)
        // The same code is written a second time through updateInterruptReason.
        updateDownloadFileStatus(fileId, fileState)
        // Listeners are told of the change once both writes have stored it.
        FileDownloadEvent.post(fileId)
    }

    /**
     * 更新下载成功的文件
     *
     * @param fileId 下载文件的id
     */
    suspend fun updateDownloadSuccessFile(fileId: String?) {
        // Mirrors updateDownloadFailedFile, with the same fallbacks for a missing record, but the
        // handler performs the success step.
        val file = queryDownloadFile(fileId)
        val fileState = file?.chunkSize ?: 0
        val sourceFile = file?.sourceFile ?: ""
        val version = file?.version ?: 1
        DownloadHandlerFactory.create(fileState, oss, sourceFile, version).success(fileId)
    }
}
