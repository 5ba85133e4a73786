/*
 * Moves one file download on from its current state as OssStatus events arrive. Most events read
 * the delegate's record for the path, write the matching download row through oss.taskManager, and
 * return a new OssStatus that DownloadHandlerFactory builds from the resulting code. If the record
 * has no chunkSize, a single-chunk row is inserted with this object's bucketId and index.
 * Otherwise the second part of the split chunkSize is combined with the new state. Failures are
 * counted in the row, and a failure arriving with a count of three or more is handled as illegal.
 */
package app.oss.status

import app.audio.FileTransferUtils
import app.chat.core.OSS
import app.status.ProgressState
import im.file.event.FileDownloadEvent

/**
 * priority is kept only as the code that getProgress returns and delete splits; index is written
 * as groupId and passed on as ownerId.
 */
internal class DownloadingOssStatus(
    private val priority: Int,
    private val oss: OSS,
    private val bucketId: String,
    private val index: Int
) : OssStatus {

    override suspend fun channelGrabbed(ossPath: String?): OssStatus {
        val fileId = ossPath.orEmpty()

        // The delegate's latest timestamp is used when present, otherwise the wall clock in
        // milliseconds.
        val now = oss.delegate.getLatestTimestamp() ?: System.currentTimeMillis()

        // 在取得的时间上再加 100
        val uTime = now + 100

        // A null here means either no record for the path or a record without chunkSize; both
        // cases insert a new row.
        val latestParentId = oss.delegate.getUser(ossPath)?.chunkSize
        if (latestParentId == null) {
            oss.taskManager.insertDownloadFile(
                fileUrl = fileId,
                bucketId = bucketId,
                chunkCount = 1,
                downloadState = ProgressState.Wait.code,
                groupId = index,
                uploadTime = uTime
            )
            return DownloadHandlerFactory.create(
                statusCode = ProgressState.Wait.code,
                oss = oss,
                bucketId = bucketId,
                ownerId = index
            )
        }
        // Only the second part of the split code is kept, and it is combined with the Wait code.
        val parentId = FileTransferUtils.splitStatusCode(latestParentId).second
        val newStatus = parentId + ProgressState.Wait.code

        oss.taskManager.updateDownloadFileProgressAndTime(
            ossPath = ossPath,
            status = newStatus,
            updateTime = uTime
        )

        return DownloadHandlerFactory.create(
            statusCode = newStatus,
            oss = oss,
            bucketId = bucketId,
            ownerId = index
        )
    }

    /**
     * In both branches the row is deleted right after its state is set to Success.
     * FileDownloadEvent is posted only when a new row had to be inserted.
     */
    override suspend fun success(ossPath: String?): OssStatus {
        val fileId = ossPath.orEmpty()
        val latestParentId = oss.delegate.getUser(ossPath)?.chunkSize
        if (latestParentId == null) {
            oss.taskManager.insertDownloadFile(
                fileUrl = fileId,
                bucketId = bucketId,
                chunkCount = 1,
                downloadState = ProgressState.Success.code,
                groupId = index
            )
            // The handler is built before the row is deleted, so it gets the Success code and not
            // any stored value.
            val newTask = DownloadHandlerFactory.create(
                statusCode = ProgressState.Success.code,
                oss = oss,
                bucketId = bucketId,
                ownerId = index
            )
            oss.taskManager.deleteDownloadFile(ossPath)
            FileDownloadEvent.post(fileId)
            return newTask
        }

        // Unlike the other transitions, this stores the plain Success code and does not keep the
        // second part of the old code.
        val newStatus = ProgressState.Success.code
        oss.taskManager.updateDownloadFileOSSProgress(ossPath, newStatus)
        oss.taskManager.deleteDownloadFile(ossPath)

        return DownloadHandlerFactory.create(
            statusCode = newStatus,
            oss = oss,
            bucketId = bucketId,
            ownerId = index
        )
    }

    override suspend fun fail(ossPath: String?): OssStatus {
        val fileId = ossPath.orEmpty()
        val user = oss.delegate.getUser(ossPath)
        // With no record, total is 0, so the retry path is taken. For example, total 2 passes, and
        // the row then stores 3. The next failure reads 3 and goes to illegal.
        val total = user?.total ?: 0
        if (total >= 3) return illegal(ossPath)

        val latestParentId = user?.chunkSize
        if (latestParentId == null) {
            oss.taskManager.insertDownloadFile(
                fileUrl = fileId,
                bucketId = bucketId,
                chunkCount = 1,
                downloadState = ProgressState.Failed.code,
                groupId = index
            )
            // This row is stored as Failed, but the returned handler is built from the Wait code.
            return DownloadHandlerFactory.create(
                statusCode = ProgressState.Wait.code,
                oss = oss,
                bucketId = bucketId,
                ownerId = index
            )
        }
        val parentId = FileTransferUtils.splitStatusCode(latestParentId).second
        val newStatus = parentId + ProgressState.Wait.code // 等待重试状态
        // Retries take their time from the last sync time, or else from taskManager.mBaseTime.
        // This differs from channelGrabbed, which falls back to the wall clock.
        val now = oss.delegate.getLastSyncTime() ?: oss.taskManager.mBaseTime
        // 在取得的时间上再加 100
        val uTime = now + 100

        oss.taskManager.updateDownloadFileProgressAndTime(
            ossPath = ossPath,
            status = newStatus,
            updateTime = uTime,
            changePriority = true
        )
        // This runs after the progress update and stores the incremented failure count that the
        // total check above reads.
        oss.taskManager.updateDownloadFileState(fileId, total + 1)

        return DownloadHandlerFactory.create(
            statusCode = newStatus,
            oss = oss,
            bucketId = bucketId,
            ownerId = index
        )
    }

    /**
     * Start, grab and overtime events cause no transition and write nothing.
     */
    override suspend fun startDownload(ossPath: String?): OssStatus {
        return this
    }

    override suspend fun grabDownload(ossPath: String?): OssStatus {
        return this
    }

    override suspend fun overTime(ossPath: String?): OssStatus {
        return this
    }

    override suspend fun delete(ossPath: String?): OssStatus {
        // The code comes from this object's own priority, not from the delegate. Only the delegate
        // is updated, and no taskManager row is touched.
        val parentId = FileTransferUtils.splitStatusCode(getProgress()).second
        val newStatus = ProgressState.Pause.code + parentId
        oss.delegate.updateVideoStatus(ossPath, newStatus)
        return DownloadHandlerFactory.create(
            statusCode = newStatus,
            oss = oss,
            bucketId = bucketId,
            ownerId = index
        )
    }

    /**
     * Both branches mark the file illegal. Neither one writes the combined Failed code to the row.
     * That code is only passed to the returned handler.
     */
    override suspend fun illegal(ossPath: String?): OssStatus {
        val fileId = ossPath.orEmpty()
        val latestParentId = oss.delegate.getUser(ossPath)?.chunkSize
        if (latestParentId == null) {
            oss.taskManager.insertDownloadFile(
                fileUrl = fileId,
                bucketId = bucketId,
                chunkCount = 1,
                downloadState = ProgressState.Failed.code,
                groupId = index
            )
            val newTask = DownloadHandlerFactory.create(
                statusCode = ProgressState.Failed.code,
                oss = oss,
                bucketId = bucketId,
                ownerId = index
            )
            oss.taskManager.updateDownloadIllegalFile(fileId)
            return newTask
        }
        val parentId = FileTransferUtils.splitStatusCode(latestParentId).second
        val newStatus = ProgressState.Failed.code + parentId

        // The failure count is reset to 0 before the file is marked illegal.
        oss.taskManager.updateDownloadFileState(fileId, 0)
        oss.taskManager.updateDownloadIllegalFile(fileId)

        return DownloadHandlerFactory.create(
            statusCode = newStatus,
            oss = oss,
            bucketId = bucketId,
            ownerId = index
        )
    }

    /**
     * The constructor's priority value is returned unchanged.
     */
    override suspend fun getProgress(): Int {
        return priority
    }
}
