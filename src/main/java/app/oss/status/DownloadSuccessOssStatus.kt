/*
 * Models a download task after it has succeeded. Most events return the same state. Starting,
 * grabbing or succeeding again write to the task manager and get the next state from
 * DownloadHandlerFactory. Each of these looks up the stored chunkSize for the path first. A null
 * value means no record exists, so one is inserted; otherwise the stored code is split and its
 * progress part is reused.
 */
package app.oss.status

import app.audio.FileTransferUtils
import app.chat.core.OSS
import app.status.ProgressState
import im.file.event.FileDownloadEvent

class DownloadSuccessOssStatus(
    private val retryCount: Int,
    private val ossClient: OSS,
    private val bucketId: String,
    private val priority:Int
) : OssStatus {
    /**
     * Returning this keeps the state unchanged, as illegal, channelGrabbed, fail and overTime also
     * do.
     */
    override suspend fun delete(ossPath: String?): OssStatus {
        return this
    }

    /**
     * With no record, this inserts one in the Wait code. Otherwise it adds Wait.code to the
     * progress half of the stored code, stamps the current time, and builds the next state from
     * that sum.
     */
    override suspend fun startDownload(ossPath: String?): OssStatus {
        val chunkSize = ossClient.delegate.getUser(ossPath)?.chunkSize

        return if (chunkSize == null) {
            ossClient.taskManager.insertDownloadFile(ossPath ?: "", bucketId, 1, ProgressState.Wait.code,priority)
            DownloadHandlerFactory.create(ProgressState.Wait.code, ossClient, bucketId,priority)
        } else {
            val (_, ossProgress) = FileTransferUtils.splitStatusCode(chunkSize)
            val nextProgress = ossProgress.plus(ProgressState.Wait.code)
            ossClient.taskManager.updateDownloadFileProgressAndTime(
                ossPath,
                nextProgress,
                System.currentTimeMillis()
            )
            DownloadHandlerFactory.create(nextProgress, ossClient, bucketId,priority)
        }
    }

    /**
     * A missing record is inserted with progress 0; an existing record's split progress is written
     * back and used for the next state.
     */
    override suspend fun grabDownload(ossPath: String?): OssStatus {
        val chunkSize = ossClient.delegate.getUser(ossPath)?.chunkSize
        return if (chunkSize == null) {
            ossClient.taskManager.insertDownloadFile(ossPath ?: "", bucketId, 1, 0,priority)
            DownloadHandlerFactory.create(0, ossClient, bucketId,priority)
        } else {
            val (_, ossProgress) = FileTransferUtils.splitStatusCode(chunkSize)
            ossClient.taskManager.updateDownloadFileOSSProgress(ossPath, ossProgress)
            DownloadHandlerFactory.create(ossProgress, ossClient, bucketId,priority)
        }
    }

    override suspend fun illegal(ossPath: String?): OssStatus {
        return this
    }

    override suspend fun channelGrabbed(ossPath: String?): OssStatus {
        return this
    }

    /**
     * This reports the retryCount given to the constructor.
     */
    override suspend fun getProgress(): Int {
        return retryCount
    }

    /**
     * Both branches delete the stored row. Only the no-record branch posts FileDownloadEvent,
     * after inserting the row and before deleting it.
     */
    override suspend fun success(ossPath: String?): OssStatus {
        val chunkSize = ossClient.delegate.getUser(ossPath)?.chunkSize
        if (chunkSize != null){
            ossClient.taskManager.updateDownloadFileOSSProgress(ossPath, ProgressState.Success.code)
        }else{
            ossClient.taskManager.insertDownloadFile(ossPath ?: "", bucketId,1, ProgressState.Success.code,priority)
            val status = DownloadHandlerFactory.create(ProgressState.Success.code,ossClient, bucketId,priority)
            FileDownloadEvent.post(ossPath ?: "")
            ossClient.taskManager.deleteDownloadFile(ossPath)
            return status
        }
        ossClient.taskManager.deleteDownloadFile(ossPath)
        return DownloadHandlerFactory.create(ProgressState.Success.code,ossClient, bucketId,priority)
    }

    override suspend fun fail(ossPath: String?): OssStatus {
        return this
    }

    override suspend fun overTime(ossPath: String?): OssStatus {
        return this
    }
}
