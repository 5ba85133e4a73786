/*
 * Models the in-progress stage of a bucket download as a state object, where each event method
 * returns the state that follows. The success, grab and start events look up the path's record
 * through oss.delegate and branch on whether it has a chunkSize. Without one, a new task row is
 * inserted; with one, the existing row is updated. The next state comes from
 * DownloadHandlerFactory.create with the new status code and the same oss, bucketId and priority.
 * Other events keep this state.
 */
package app.oss.status

import app.audio.FileTransferUtils
import app.chat.core.OSS
import app.status.ProgressState

class OssDownloadStatus(private val progress :Int,private val oss: OSS,private val bucketId:String,private val ossPriority :Int): OssStatus{

    /**
     * Read through oss on every access rather than stored, so it always reflects the task manager
     * oss currently holds.
     */
    private val taskManager
        get() = oss.taskManager

    override suspend fun delete(path: String?): OssStatus {
        return this
    }

    override suspend fun success(path: String?): OssStatus {
        // A null record and a null chunkSize both lead to the insert branch.
        val ossMessage = oss.delegate.getUser(path)
        val chunkSize = ossMessage?.chunkSize
        if (chunkSize != null) {
            val statusType = ProgressState.Success.code
            //成功之后把进度更新为成功状态
            taskManager.updateDownloadFileOSSProgress(path, statusType)
            taskManager.deleteDownloadFile(path)
            return DownloadHandlerFactory.create(statusType,oss, bucketId,ossPriority)
        } else {
            // With no stored chunk data, a row is inserted already marked Success and then
            // removed. Here the next state is built before the delete.
            taskManager.insertDownloadFile(path ?: "",bucketId,1,ProgressState.Success.code,ossPriority)
            val prepareStatus: OssStatus = DownloadHandlerFactory.create(ProgressState.Success.code,oss, bucketId, ossPriority)
            taskManager.deleteDownloadFile(path)
            return prepareStatus

        }
    }

    override suspend fun channelGrabbed(ossMessageId: String?): OssStatus {
        return this
    }

    override suspend fun fail(path: String?): OssStatus {
        return this
    }

    /**
     * Returns the value this state was constructed with; it does not read the task manager.
     */
    override suspend fun getProgress(): Int {
        return progress
    }

    override suspend fun illegal(ossMessageId: String?): OssStatus {
        return this

    }

    override suspend fun overTime(path: String?): OssStatus {
        return this

    }

    override suspend fun grabDownload(path: String?): OssStatus {
        val meetingApi = oss.delegate
        val ossMessage = meetingApi.getUser(path)
        val chunkSize = ossMessage?.chunkSize
        if (chunkSize == null) {
            taskManager.insertDownloadFile(path ?: "", bucketId, 1, 0, ossPriority)
            return DownloadHandlerFactory.create(0,oss, bucketId,ossPriority)
        } else {
            // Only the second part of the split chunkSize is kept. It becomes both the stored
            // progress and the next state's code.
            val progress = FileTransferUtils.splitStatusCode(chunkSize).second
            taskManager.updateDownloadFileOSSProgress(path,progress)
            taskManager.updateDownloadFileState(path ?: "", 0)
            return DownloadHandlerFactory.create(progress,oss, bucketId, ossPriority)
        }

    }

    override suspend fun startDownload(path: String?): OssStatus {
        val meetingApi = oss.delegate
        val ossMessage = meetingApi.getUser(path)
        val chunkSize = ossMessage?.chunkSize
        if (chunkSize == null) {
            // A file with no stored chunk data is inserted as waiting and moves to the Wait state.
            taskManager.insertDownloadFile(path ?: "", bucketId, 1,ProgressState.Wait.code.toInt(), ossPriority)
            return DownloadHandlerFactory.create(ProgressState.Wait.code.toInt(), oss, bucketId, ossPriority)
        } else {
            // The Wait code is offset by the second part of the split, so a second of 30 yields
            // Wait.code + 30 as the next state's code.
            val second = FileTransferUtils.splitStatusCode(chunkSize).second
            //获取当前最新的任务状态
            val progress = ProgressState.Wait.code +second
            //更新文件状态
            taskManager.updateDownloadFileState(path ?: "", 0)
            // Stores the current wall-clock time together with the new progress.
            taskManager.updateDownloadFileProgressAndTime(path,progress,System.currentTimeMillis())
            return DownloadHandlerFactory.create(progress,oss, bucketId,ossPriority)
        }
    }

    suspend fun pendingUpload(ossMessageId: String?): OssStatus {
        return this
    }


}
