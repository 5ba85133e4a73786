/*
 * Fills the strategy's free download slots with stored tasks and starts each one on
 * Dispatchers.IO. getTasks takes resumable, unexpired rows from the query with first argument 2,
 * tops up from the query with first argument 1, records a UiState per task through saveEvents, and
 * hands the list to next(). Entries in the shared channel map are keyed by title, and removeStale
 * drops those whose file already exists under the OSS path.
 */
package app.download.strategy

import app.audio.FileTransferUtils
import app.oss.status.DownloadHandlerFactory
import app.oss.transfer.OssPathCache
import app.oss2.DownloadFactory
import app.upload2.UploadSettings
import chat.state.UiState
import com.blankj.utilcode.util.FileUtils
import download.DownloadController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ShareFileDownloadStrategy(
    downloadController: DownloadController
) : FileDownloadSg(downloadController, 3) {

    private suspend fun getTasks(tasksCount: Int): MutableList<UploadSettings> {
        val tasks = mutableListOf<UploadSettings>()

        val unfinished = downloadController.oss.delegate.queryUsers(
                2,
                tasksCount
        )

        unfinished.forEach {
            if (!FileTransferUtils.canResume(it)) return@forEach
            // Expired rows are reported through overTime and left out of the result.
            if (FileTransferUtils.isExpired(it)) {
                DownloadHandlerFactory.create(
                        it.timeout,
                        downloadController.oss,
                        it.sourceFile,
                        it.version
                ).overTime(it.title)
            } else {
                it.chunkSize = FileTransferUtils.splitStatusCode(it.chunkSize).second
                tasks.add(it)
            }
        }

        // The shortfall counts rows returned, not rows kept. For tasksCount 3 and two returned
        // rows of which one expired, only one more row is requested, so two tasks come back.
        if (unfinished.size < tasksCount) {
            val pending = tasksCount - unfinished.size
            downloadController.oss.delegate.queryUsers(
                    1,
                    pending
            ).forEach {
                it.chunkSize = FileTransferUtils.splitStatusCode(it.chunkSize).second
                tasks.add(it)
            }
        }

        downloadController.oss.delegate.saveEvents(
                tasks.map {
                    UiState().apply {
                        title = it.title
                        count = it.chunkSize
                        badge = it.total
                    }
                }
        )

        return tasks
    }

    override suspend fun next() {
        // Only free slots are requested, so active channel plus new tasks stay within the
        // capacity.
        val freeSlots = initialCapacity - channel.size
        if (freeSlots <= 0) return
        val tasks = getTasks(freeSlots).takeIf { it.isNotEmpty() } ?: return
        tasks.forEach { task ->
            val filePath = task.sourceFile
            val fileName = task.title
            // A title already in the channel is skipped, so a row that is returned twice is not
            // downloaded twice.
            if (channel[fileName] != null) return@forEach
            val downloader = DownloadFactory.getDownloader(
                    filePath,
                    fileName,
                    downloadController.oss
            ) ?: return@forEach
            channel[fileName] = downloader
            scope.launch(Dispatchers.IO) {
                downloader.download()
            }
        }
    }

    override fun removeStale(): Boolean {
        channel.keys.forEach {
            if (FileUtils.isFileExists(OssPathCache.getInstance().getOssPath() + it)) {
                channel.remove(it)
            }
        }
        // True when at least one slot is free after the removals.
        return channel.size < initialCapacity
    }

}
