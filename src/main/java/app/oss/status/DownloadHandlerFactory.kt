package app.oss.status

import app.audio.FileTransferUtils
import app.chat.core.OSS

/**
 * Picks the download state from a status code's hundreds (ProgressState codes: 1 Success,
 * 6 Wait, 7 Pause, 8 Failed; 0 is a running download with its progress; no record is 4).
 */
object DownloadHandlerFactory {
    fun create(statusCode: Int, oss: OSS, bucketId: String, ownerId: Int): OssStatus {
        return when (FileTransferUtils.splitStatusCode(statusCode).first) {
            0 -> DownloadingOssStatus(statusCode, oss, bucketId, ownerId)
            1 -> DownloadSuccessOssStatus(statusCode, oss, bucketId, ownerId)
            6 -> WaitDownloadOssStatus(statusCode, oss, bucketId, ownerId)
            7 -> DownloadPauseOssStatus(statusCode, oss, bucketId, ownerId)
            8 -> DownloadFailedOssStatus(statusCode, oss, bucketId, ownerId)
            else -> OssDownloadStatus(statusCode, oss, bucketId, ownerId)
        }
    }
}
