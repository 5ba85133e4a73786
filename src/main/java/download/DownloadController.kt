package download

import app.chat.core.OSS
import app.download.strategy.CallbackHolder
import app.download.strategy.FileDownloadSg
import app.download.strategy.ShareFileDownloadStrategy
import app.download.strategy.TinyFileDownloadStrategy
import com.blankj.utilcode.util.NetworkUtils
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Runs the stored download tasks through a strategy: three channels on Wi-Fi, one otherwise.
 * Status changes reported by the jobs go through the transfer runner one at a time.
 */
class DownloadController(val oss: OSS) {

    private val transferRunner = TransferRunner()

    @Volatile
    private var strategy: FileDownloadSg = pickStrategy()

    private fun pickStrategy(): FileDownloadSg =
        if (NetworkUtils.isWifiConnected()) ShareFileDownloadStrategy(this) else TinyFileDownloadStrategy(this)

    fun getTransferRunner(): TransferRunner = transferRunner

    /** At start, downloads cut off by the last run go back to waiting and illegal rows are cleared. */
    suspend fun startApp() {
        oss.taskManager.clearIllegalRecords()
        oss.taskManager.clearAllDownloadRecords()
    }

    suspend fun download() {
        strategy.removeStale()
        strategy.next()
    }

    /** The network changed: running jobs stop and the strategy is chosen again. */
    suspend fun netChange() {
        strategy.releaseAll()
        strategy = pickStrategy()
    }

    fun isTracked(objectId: String): Boolean = strategy.channel.containsKey(objectId)

    suspend fun grab(objectId: String, bucketId: String, priority: Int) {
        val channel = strategy.channel
        // With every channel busy, the oldest running job gives its channel up.
        val taken = if (channel.size >= strategy.initialCapacity) channel.keys.firstOrNull() ?: "" else ""
        strategy.grab(objectId, taken, bucketId)
    }

    suspend fun pause(objectId: String) {
        strategy.release(objectId)
    }

    suspend fun cancel(objectIds: List<String>) {
        strategy.deleteChannels(objectIds)
    }

    suspend fun close() {
        strategy.releaseAll()
    }

    /** Runs the status changes handed to it one after another. */
    class TransferRunner {
        private val mutex = Mutex()

        suspend fun run(holder: CallbackHolder) {
            mutex.withLock { holder.callback?.run() }
        }
    }
}
