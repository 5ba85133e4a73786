/*
 * Handles the events that can reach a download in the waiting state and returns the handler for
 * whatever state follows. Except for delete, each method that changes state first looks up the
 * stored record by key. It splits that record's chunkSize as a combined status code, keeps the
 * second part and adds the target ProgressState code. It then writes the result through
 * taskManager or delegate and builds the next handler with DownloadHandlerFactory.create, passing
 * the same client, bucket and timeout.
 */
package app.oss.status

import app.status.ProgressState
import app.chat.core.OSS
import app.audio.FileTransferUtils

/**
 * WaitDownloadOssStatus - 下载等待状态处理类
 * 处理下载任务等待状态时的各种操作，包括下载启动、删除、取消等
 */
class WaitDownloadOssStatus(
    private val statusCode: Int,
    private val ossClient: OSS,
    private val bucketId: String,
    private val timeout: Int,
) : OssStatus {

    /**
     * Returns the code passed to the constructor rather than reading storage again, and delete
     * builds its new code from this value.
     */
    override suspend fun getProgress(): Int {
        return statusCode
    }

    /**
     * Moves to a waiting code that keeps the stored second part. If splitStatusCode gives (a, 40),
     * the new code is Wait.code + 40, the file state is reset to 0 and the current time in
     * milliseconds is recorded. A missing record or chunkSize instead inserts a fresh record with
     * the bare Wait code, and a null key is stored as an empty string.
     */
    override suspend fun startDownload(key: String?): OssStatus {
        val originData = ossClient.delegate.getUser(key)
        var newCode: Int
        val newState: OssStatus
        val dbStatus = originData?.chunkSize
        if (dbStatus == null) {
            // 记录不存在，插入新的下载记录
            ossClient.taskManager.insertDownloadFile(key ?: "", bucketId, 1, ProgressState.Wait.code, timeout)
            newCode = ProgressState.Wait.code
            newState = DownloadHandlerFactory.create(newCode, ossClient, bucketId, timeout)
        } else {
            val chunk = FileTransferUtils.splitStatusCode(dbStatus)
            newCode = ProgressState.Wait.code + chunk.second
            ossClient.taskManager.updateDownloadFileState(key ?: "", 0)
            ossClient.taskManager.updateDownloadFileProgressAndTime(key, newCode, System.currentTimeMillis(), false)
            newState = DownloadHandlerFactory.create(newCode, ossClient, bucketId, timeout)
        }
        return newState
    }

    /**
     * Unlike startDownload, no state base is added here. The new code is only the stored second
     * part, or 0 when there is no record, and it is written with updateDownloadFileOSSProgress
     * without a timestamp.
     */
    override suspend fun grabDownload(key: String?): OssStatus {
        val originData = ossClient.delegate.getUser(key)
        var newCode: Int
        var newState: OssStatus
        val dbStatus = originData?.chunkSize
        if (dbStatus == null) {
            // 记录不存在，插入新的下载记录
            newCode = 0
            ossClient.taskManager.insertDownloadFile(key ?: "", bucketId,  1, newCode, timeout)
            newState = DownloadHandlerFactory.create(newCode, ossClient, bucketId, timeout)
        } else {
            // 更新状态
            val chunk = FileTransferUtils.splitStatusCode(dbStatus)
            newCode =  chunk.second
            ossClient.taskManager.updateDownloadFileState(key ?: "", 0)
            ossClient.taskManager.updateDownloadFileOSSProgress(key, newCode)
            newState = DownloadHandlerFactory.create(newCode, ossClient, bucketId, timeout)
        }
        return newState
    }

    /**
     * Success, failure and a grabbed channel keep this waiting handler as it is and write nothing
     * to storage.
     */
    override suspend fun success(key: String?): OssStatus {
        return this
    }

    override suspend fun fail(key: String?): OssStatus {
        return this
    }

    override suspend fun channelGrabbed(key: String?): OssStatus {
        return this
    }

    /**
     * Works from the constructor's code instead of the stored record and turns it into Pause plus
     * its second part. It updates only the video status, not the download task record.
     */
    override suspend fun delete(key: String?): OssStatus {
        var newCode = getProgress()
        val code =  FileTransferUtils.splitStatusCode(newCode)
        newCode = ProgressState.Pause.code + code.second
        ossClient.delegate.updateVideoStatus(key, newCode)
        return DownloadHandlerFactory.create(newCode, ossClient, bucketId, timeout)
    }

    /**
     * Marks the file illegal in both branches. When a record exists, the file state is also reset
     * to 0 before marking.
     */
    override suspend fun illegal(key: String?): OssStatus {
        val originData = ossClient.delegate.getUser(key)
        val newCode: Int
        val newState: OssStatus
        val realStatusCode = originData?.chunkSize
        if (realStatusCode != null) {
            val chunk = FileTransferUtils.splitStatusCode(realStatusCode)
            newCode = ProgressState.Failed.code + chunk.second
            ossClient.taskManager.updateDownloadFileState(key ?: "", 0)
            ossClient.taskManager.updateDownloadIllegalFile(key ?: "")
            newState = DownloadHandlerFactory.create(newCode, ossClient, bucketId, timeout)
        } else {
            newCode = ProgressState.Failed.code
            // 记录不存在，插入新的下载记录
            ossClient.taskManager.insertDownloadFile(key ?: "", bucketId,  1, ProgressState.Failed.code, timeout)
            newState = DownloadHandlerFactory.create(ProgressState.Failed.code, ossClient, bucketId, timeout)
            ossClient.taskManager.updateDownloadIllegalFile(key ?: "")
        }
        return newState
    }

    /**
     * Differs from illegal by writing the Failed-based code as the download file status instead of
     * marking the file illegal. It also leaves the file state unchanged.
     */
    override suspend fun overTime(key: String?): OssStatus {
        val originData = ossClient.delegate.getUser(key)
        var newCode: Int
        val newState: OssStatus
        val realStatusCode = originData?.chunkSize
        if (realStatusCode != null) {
            val chunk = FileTransferUtils.splitStatusCode(realStatusCode)
            newCode = ProgressState.Failed.code + chunk.second
            // The video status and the download file status both take the Failed code.
            ossClient.delegate.updateVideoStatus(key, newCode)
            ossClient.taskManager.updateDownloadFileStatus(key, newCode)
            newState = DownloadHandlerFactory.create(newCode, ossClient, bucketId, timeout)
        } else {
            newCode = ProgressState.Failed.code
            // 记录不存在，插入新的下载记录
            ossClient.taskManager.insertDownloadFile(key ?: "", bucketId,  1, ProgressState.Failed.code, timeout)
            newState = DownloadHandlerFactory.create(ProgressState.Failed.code, ossClient, bucketId, timeout)
            // For a newly inserted record, the same bare Failed code is written once more as its
            // status after the insert.
            ossClient.taskManager.updateDownloadFileStatus(key, ProgressState.Failed.code)
        }
        return newState
    }
}
