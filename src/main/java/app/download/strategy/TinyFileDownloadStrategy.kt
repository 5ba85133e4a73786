/*
 * Fetches at most one pending record for each call to next and starts its download on the IO
 * dispatcher. The job is kept in channel under the record's title, so no new job starts while
 * channel holds one.
 */
package app.download.strategy

import app.download2.DownloadJob
import app.audio.FileTransferUtils
import app.oss2.DownloadFactory
import download.DownloadController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.upload2.UploadSettings

class TinyFileDownloadStrategy(downloadController: DownloadController) :
    FileDownloadSg(downloadController, 1) {
    private suspend fun getTask(): UploadSettings? {
        // Only the first record of the page-1 query is used. An empty result ends next with
        // nothing started.
        val task = downloadController.oss.delegate.queryUsers(1, initialCapacity).getOrNull(0) ?: return null
        // store the status part of the task's code before handing it out
        val error = FileTransferUtils.splitStatusCode(task.chunkSize).second
        downloadController.oss.delegate.updateEndReason(task.title, error)
        return task
    }

    override suspend fun next() {
        if (channel.isNotEmpty()) return
        val task = getTask() ?: return
        val url = task.sourceFile ?: ""
        val key = task.title
        var f: DownloadJob? = channel.getOrDefault(key, null)
        if (f != null) return
        f = DownloadFactory.getDownloader(url, key, downloadController.oss) ?: return
        channel[key] = f
        scope.launch(Dispatchers.IO) {
            f.download()
        }
    }
}
