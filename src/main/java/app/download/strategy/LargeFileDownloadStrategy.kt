/*
 * Picks at most one resumable download at a time and runs it in the background: next() asks
 * getTask for the first row of the query with first argument 2, then registers a downloader in the
 * shared channel map under the task title before launching it on Dispatchers.IO, so the entry
 * exists before the download starts.
 */
package app.download.strategy

import app.audio.FileTransferUtils
import app.oss.status.DownloadHandlerFactory
import app.oss2.DownloadFactory
import app.upload2.UploadSettings
import download.DownloadController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LargeFileDownloadStrategy(
    downloadController: DownloadController
) : FileDownloadSg(downloadController, 1) {

    /**
     * Returns null when no row is stored, when the row cannot be resumed, or when it has expired,
     * in which case overTime is reported for its title first.
     */
    private suspend fun getTask(): UploadSettings? {
        val settings = downloadController.oss.delegate.queryUsers(
                2,
                initialCapacity
        ).getOrNull(0) ?: return null
        if (!FileTransferUtils.canResume(settings)) return null
        if (FileTransferUtils.isExpired(settings)) {
            DownloadHandlerFactory.create(
                    settings.timeout,
                    downloadController.oss,
                    settings.sourceFile,
                    settings.version
            ).overTime(settings.title)
            return null
        }

        settings.apply {
            val (_, reason) = FileTransferUtils.splitStatusCode(chunkSize)
            downloadController.oss.delegate.updateEndReason(title, reason)
        }

        return settings
    }

    override suspend fun next() {
        // Nothing new starts while any download is still registered.
        if (channel.isNotEmpty()) return

        val task = getTask() ?: return
        val filePath = task.sourceFile
        val fileName = task.title

        if (channel[fileName] != null) return

        val downloader = DownloadFactory.getDownloader(
                filePath,
                fileName,
                downloadController.oss
        ) ?: return

        channel[fileName] = downloader
        scope.launch(Dispatchers.IO) {
            downloader.download()
        }
    }
}
