/*
 * Handles events for a paused download with the same transitions as the failed state, except that
 * startDownload is also ignored. Leaving a pause therefore takes a success or a grab event. Each
 * handled event writes the download task through oss.taskManager and returns the state
 * DownloadHandlerFactory builds for the status code written.
 */
package app.oss.status

import app.audio.FileTransferUtils
import app.chat.core.OSS
import app.status.ProgressState

class DownloadPauseOssStatus(
    private val progress: Int,
    private val oss: OSS,
    private val bucketId: String,
    private val ownerId: Int,
) : OssStatus {
    override suspend fun delete(msgId: String?): OssStatus {
        return this
    }

    override suspend fun illegal(msgId: String?): OssStatus {
        return this
    }

    override suspend fun success(msgId: String?): OssStatus {
        val fInfo = oss.delegate.getUser(msgId)
        // If a chunkSize is stored, the task's OSS progress is set to Success and the row deleted.
        // Otherwise a one-chunk Success row is inserted and then deleted below, so either path
        // leaves no task row and returns a Success-coded state.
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

    override suspend fun channelGrabbed(msgId: String?): OssStatus {
        return this
    }

    override suspend fun overTime(msgId: String?): OssStatus {
        return this
    }

    /**
     * A start event does not resume a paused download; it stays in this state.
     */
    override suspend fun startDownload(msgId: String?): OssStatus {
        return this
    }

    override suspend fun grabDownload(msgId: String?): OssStatus {
        val chunkSize = oss.delegate.getUser(msgId)?.chunkSize
        // A grab resets the task state to 0 and records the segment count from
        // splitStatusCode(chunkSize).second as progress. That count alone, without Wait.code
        // added, becomes the next status code.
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
            // With no stored record, a one-chunk task is inserted in state 0 and the state moves
            // to 0.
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
