package app.oss.status

import app.audio.FileTransferUtils
import app.chat.core.OSS
import app.status2.DefaultStatusAction
import app.status2.DownloadFailedAction
import app.status2.DownloadPauseAction
import app.status2.DownloadSuccessAction
import app.status2.DownloadingAction
import app.status2.ViewStatusConsumer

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

    /**
     * What a download view shows for a stored status code, by the same hundreds as [create]: a
     * running or waiting download shows its progress, the others their own state.
     */
    fun getHandler(statusCode: Int): ViewStatusConsumer {
        return when (FileTransferUtils.splitStatusCode(statusCode).first) {
            0, 6 -> DownloadingAction(statusCode)
            1 -> DownloadSuccessAction(statusCode)
            7 -> DownloadPauseAction(statusCode)
            8 -> DownloadFailedAction(statusCode)
            else -> DefaultStatusAction(statusCode)
        }
    }
}
