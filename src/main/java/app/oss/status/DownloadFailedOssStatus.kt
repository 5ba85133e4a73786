/*
 * Handles events for a download that has failed: each event method takes a message id and returns
 * the next OssStatus. Delete, channel grab, illegal, fail and timeout events return this same
 * instance, so they leave the state unchanged. Success, start and grab events first read the
 * stored record through oss.delegate.getUser. They then write the download task through
 * oss.taskManager and return whatever DownloadHandlerFactory builds for the status code just
 * written, passing bucketId and ownerId through.
 */
package app.oss.status

import app.audio.FileTransferUtils
import app.chat.core.OSS
import app.status.ProgressState

/**
 * progress is set once at construction and only read by getProgress; a new state object is needed
 * to carry a different value.
 */
class DownloadFailedOssStatus(
    private val progress: Int,
    private val oss: OSS,
    private val bucketId: String,
    private val ownerId: Int,
) : OssStatus {
    override suspend fun delete(msgId: String?): OssStatus {
        return this
    }

    override suspend fun channelGrabbed(msgId: String?): OssStatus {
        return this
    }

    override suspend fun illegal(msgId: String?): OssStatus {
        return this
    }

    override suspend fun success(msgId: String?): OssStatus {
        val fInfo = oss.delegate.getUser(msgId)
        // A non-null chunkSize means a stored record exists, so its OSS progress is set to Success
        // and the row is deleted. Otherwise a one-chunk row is inserted in the Success state and
        // deleted further down. Either path leaves no task row and returns a Success-coded state.
        if (fInfo?.chunkSize != null) {
            oss.taskManager.updateDownloadFileOSSProgress(msgId, ProgressState.Success.code)
            oss.taskManager.deleteDownloadFile(msgId)
            return DownloadHandlerFactory.create(
                statusCode = ProgressState.Success.code,
                oss = oss,
                bucketId = bucketId,
                ownerId = ownerId
            )
        } else {
            oss.taskManager.insertDownloadFile(
                fileUrl = msgId ?: "",
                bucketId = bucketId,
                chunkCount = 1,
                downloadState = ProgressState.Success.code,
                groupId = ownerId
            )
        }
        val status = DownloadHandlerFactory.create(
            statusCode = ProgressState.Success.code,
            oss = oss,
            bucketId = bucketId,
            ownerId = ownerId
        )
        oss.taskManager.deleteDownloadFile(msgId)
        return status
    }

    override suspend fun fail(msgId: String?): OssStatus {
        return this
    }

    override suspend fun overTime(msgId: String?): OssStatus {
        return this
    }

    override suspend fun startDownload(msgId: String?): OssStatus {
        // 确保下载任务存在，并更新其状态与进度
        val chunkSize = oss.delegate.getUser(msgId)?.chunkSize
        // The next state code is Wait.code plus the segment count from the second half of
        // splitStatusCode(chunkSize). For example, with a count of 3 the factory gets Wait.code +
        // 3, and that value is also stored as progress with the current time, after the state is
        // reset to 0.
        if (chunkSize != null) {
            val count = FileTransferUtils.splitStatusCode(chunkSize).second
            oss.taskManager.updateDownloadFileState(msgId ?: "", 0)
            val newCount = ProgressState.Wait.code + count
            oss.taskManager.updateDownloadFileProgressAndTime(
                msgId,
                newCount, System.currentTimeMillis()
            )
            return DownloadHandlerFactory.create(
                statusCode = newCount,
                oss = oss,
                bucketId = bucketId,
                ownerId = ownerId
            )
        } else {
            // With no stored chunkSize, a new one-chunk task is inserted directly in the Wait
            // state and the plain Wait code is returned.
            oss.taskManager.insertDownloadFile(
                fileUrl = msgId ?: "",
                bucketId = bucketId,
                chunkCount = 1,
                downloadState = ProgressState.Wait.code,
                groupId = ownerId
            )
            return DownloadHandlerFactory.create(
                statusCode = ProgressState.Wait.code,
                oss = oss,
                bucketId = bucketId,
                ownerId = ownerId
            )
        }
    }

    override suspend fun grabDownload(msgId: String?): OssStatus {
        val chunkSize = oss.delegate.getUser(msgId)?.chunkSize
        // Unlike startDownload, a grab stores the raw segment count as OSS progress without adding
        // Wait.code, and the factory receives that count as the status code.
        if (chunkSize != null) {
            val info = FileTransferUtils.splitStatusCode(chunkSize)
            val segCount = info.second
            oss.taskManager.updateDownloadFileState(msgId ?: "", 0)
            oss.taskManager.updateDownloadFileOSSProgress(msgId, segCount)
            return DownloadHandlerFactory.create(
                statusCode = segCount,
                oss = oss,
                bucketId = bucketId,
                ownerId = ownerId
            )
        } else {
            // Without a record, the task is inserted with download state 0 and the factory is
            // asked for state 0.
            oss.taskManager.insertDownloadFile(
                fileUrl = msgId ?: "",
                bucketId = bucketId,
                chunkCount = 1,
                downloadState = 0,
                groupId = ownerId
            )
            return DownloadHandlerFactory.create(
                statusCode = 0,
                oss = oss,
                bucketId = bucketId,
                ownerId = ownerId
            )
        }
    }

    override suspend fun getProgress(): Int {
        return progress
    }
}
