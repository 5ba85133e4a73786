package app.download.strategy

import agent.DownloadAgent
import app.audio.FileTransferUtils
import app.oss2.DownloadFactory
import download.DownloadController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import task.DownloadTask

class TinyFileDownloadStrategy(downloadController: DownloadController) :
    FileDownloadSg(downloadController, 1) {
    /**
     * Takes at most the first task and records its status before returning it.
     */
    private suspend fun getTask(): DownloadTask? {
        val task = downloadController.oss.delegate.queryUsers(1, initialCapacity).getOrNull(0) ?: return null
        // store the status part of the task's code before handing it out
        val error = FileTransferUtils.splitStatusCode(task.chunkSize).second
        downloadController.oss.delegate.updateEndReason(task.title, error)
        return task
    }

    override suspend fun next() {
        // Only one download runs at a time; any channel still open means no new task is fetched.
        if (channels.isNotEmpty()) return
        val task = getTask() ?: return
        // A missing source becomes an empty url, which the factory may reject by returning null.
        val url = task.sourceFile ?: ""
        val key = task.title
        var f: DownloadAgent? = channels.getOrDefault(key, null)
        if (f != null) return
        f = DownloadFactory.getDownloader(url, key, downloadController.oss) ?: return
        channels[key] = f
        scope.launch(Dispatchers.IO) {
            f.start()
        }
    }
}
