/*
 * Keeps one DownloadJob per object id in a lazily created concurrent map and starts each newly
 * added job's download on the IO dispatcher in the class's own coroutine scope. grab adds a job
 * only when its key is absent. Two removal paths exist: removeChannel drops entries outright after
 * removeLocalCopy, while removeRefChannel calls release first and drops an entry only once its
 * refCount is no longer positive. Callers act only on the ids these helpers return.
 */
package app.download.strategy

import com.blankj.utilcode.util.FileUtils
import app.download2.DownloadJob
import app.oss.status.DownloadHandlerFactory
import app.oss.transfer.OssPathCache
import app.oss2.DownloadFactory
import app.status.ProgressState
import download.DownloadController
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

abstract class FileDownloadSg(
    val downloadController: DownloadController,
    val initialCapacity: Int,
) : MessageSender {

    /**
     * Created once by the getter under a lock, so concurrent first accesses share one map.
     */
    @Volatile
    private var channelMap: ConcurrentHashMap<String, DownloadJob>? = null

    /**
     * 存放下载任务，key为objectId，首次访问时创建
     */
    val channel: ConcurrentHashMap<String, DownloadJob>
        get() = channelMap ?: synchronized(this) {
            // The map is read again inside the lock so that a map created by another thread in the
            // meantime is kept rather than replaced.
            channelMap ?: ConcurrentHashMap<String, DownloadJob>(initialCapacity).also { channelMap = it }
        }

    val scope = CoroutineScope(CoroutineName("FileDownloadSg"))

    /**
     * 批量释放任务，不需要释放到0
     */
    override suspend fun downloadObjects(objectIds: List<String>) {
        val validatedIds = removeRefChannel(objectIds)
        if (validatedIds.isEmpty()) return
        validatedIds.forEach {
            // Ids for which getUser returns null are skipped without creating a handler.
            downloadController.oss.delegate.getUser(it)?.run {
                DownloadHandlerFactory.create(
                    this.chunkSize, downloadController.oss, sourceFile, version
                ).delete(it)
            }
        }
    }

    /**
     * 添加一个任务到下载队列，已存在的任务不重复添加
     */
    override suspend fun grab(objectId: String, userId: String, ossPath: String) {
        /*如果请求的已经存在了，其他一律不能处理*/
        if (null == channel[objectId]) {
            /*取消的时候，刷新一下*/
            removeChannel(listOf(userId)).takeIf { it.isNotEmpty() }?.run {
                // Runs only if an entry keyed by userId was present and removed; a missing user
                // falls back to ProgressState.Wait.code as chunk size, an empty source file and
                // version 2.
                val user = downloadController.oss.delegate.getUser(userId)
                DownloadHandlerFactory.create(
                    user?.chunkSize ?: ProgressState.Wait.code,
                    downloadController.oss,
                    user?.sourceFile ?: "",
                    user?.version ?: 2
                ).channelGrabbed(userId)
            }
            val job = DownloadFactory.getDownloader(ossPath, objectId, downloadController.oss)
            if (null != job) {
                // putIfAbsent returns null only for the caller that inserted, so when two grabs
                // race, the losing job is dropped and only one download starts.
                if (null == channel.putIfAbsent(objectId, job)) {
                    scope.launch(Dispatchers.IO) {
                        // The launch is not awaited, so grab returns before the download finishes.
                        job.download()
                    }
                }
            }
        }
    }

    /**
     * 删除，降低引用
     */
    override suspend fun release(objectId: String) {
        val pauseList = listOf(objectId)
        if (!channel.keys.contains(objectId)) {
            // An id that is not in the map is still marked as paused.
            downloadController.oss.taskManager.updateFilePauseDownload(pauseList)
            return
        }
        val release = removeRefChannel(pauseList)
        // An empty result means the job still has references, so it is not paused.
        if (release.isEmpty()) return
        downloadController.oss.taskManager.updateFilePauseDownload(release)
    }

    /**
     * 释放所有资源
     */
    override suspend fun releaseAll() {
        if (channel.isEmpty()) return
        // The keys are copied to a list before any entries are removed.
        removeChannel(channel.keys.toList())
    }

    override suspend fun releaseChannels(list: List<String>) {
        removeChannel(list)
    }

    override suspend fun deleteChannels(list: List<String>) {
        removeChannel(list)
    }

    /**
     * 取消第一个匹配的任务，返回是否找到
     */
    suspend fun cancelMatching(objectIds: List<String>): Boolean {
        // The first match follows the map's iteration order, and the matched entry stays in the
        // map.
        channel.entries.forEach {
            if (objectIds.contains(it.key)) {
                it.value.removeLocalCopy(it.key)
                return true
            }
        }
        return false
    }

    /**
     * 按本地文件检查结果移除任务，返回是否已清空
     */
    override fun removeStale(): Boolean {
        channel.keys.forEach {
            // The key is appended directly to the cached path. If a local file exists there, the
            // entry is removed; the concurrent map allows removal during iteration.
            if (FileUtils.isFileExists(OssPathCache.getInstance().ossPath.plus(it))) {
                channel.remove(it)
            }
        }
        return channel.isEmpty()
    }

    /**
     * 想要删除之前，删除校验冲突
     */
    suspend fun removeChannel(objectIds: List<String>): List<String> {
        val validatedIds = mutableListOf<String>()
        objectIds.forEach {
            // Only ids whose job ran removeLocalCopy are returned; for example, ["a","b"] with
            // only "a" mapped returns ["a"].
            if (channel.keys.contains(it)) {
                channel[it]?.run {
                    removeLocalCopy(it)
                    validatedIds.add(it)
                } ?: return@forEach
            }
            channel.remove(it)
        }
        return validatedIds
    }

    /**
     * 删除引用计数,保证添加任务后，中断任务
     */
    suspend fun removeRefChannel(objectIds: List<String>): List<String> {
        val validatedIds = mutableListOf<String>()
        objectIds.forEach {
            if (channel.keys.contains(it)) {
                channel[it]?.run {
                    release()
                    // If refCount is still above zero after release, the job stays mapped and its
                    // id is not returned.
                    if (refCount > 0) return@forEach
                    removeLocalCopy(it)
                    channel.remove(it)
                    validatedIds.add(it)
                }
            }
        }
        return validatedIds
    }
}
