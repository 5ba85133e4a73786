/*
 * Base class for a download job on one OSS instance, keeping the object id, the expected bucket
 * id, a priority and a reference count that starts at 1. Success, failure and illegal-file updates
 * are not done directly: each wraps a suspend action in a CallbackHolder and hands it to the
 * transfer manager's runner. The success and failure actions look up the stored entity and build a
 * handler with DownloadHandlerFactory. Cancelling picks AWS or the OSS uploader from the provider
 * of the bucket record. Cache and breakpoint paths come from the shared OssPathCache.
 */
package app.download2

import com.blankj.utilcode.util.FileUtils
import app.chat.core.OSS
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import app.oss.status.DownloadHandlerFactory
import app.download.strategy.CallbackHolder
import app.oss.transfer.OssPathCache
import app.upload2.BucketInfoEntity

abstract class BaseDownloader(
    objectId: String,
    expectBucketId: String,
    oss: OSS
) : DownloadJob {

    val objectId = objectId // 文件的ObjectId
    val bucketId = expectBucketId // 期望的存储桶Id
    private var priority: Int = 1

    /**
     * This is the shared OssPathCache instance, so cacheDir and the breakpoint path both come from
     * its ossPath.
     */
    private var downloadState: OssPathCache = OssPathCache.getInstance()

    protected val tag = "BaseDownloader"

    val oss: OSS = oss

    protected val scope = CoroutineScope(CoroutineName(tag))

    open val cacheDir: String get() = downloadState.ossPath

    /**
     * Starts at 1 for the creator, and retain and release each move it by one.
     */
    private var refCount: Int = 1

    /**
     * No local file is deleted here. The transfer for the given id is cancelled, and the provider
     * comes from the record found by bucketId. A null record or any provider other than "aws" goes
     * to the OSS uploader.
     */
    override suspend fun removeLocalCopy(objectId: String) {
        val entity = loadRecord()
        // aws 存储的文件由 aws 传输管理取消, 其余由 oss 上传器取消
        when (entity?.provider) {
            "aws" -> {
                AwsFileTransferManager.instance.cancelDownload(objectId)
            }

            else -> {
                oss.uploader.cancelTask(objectId)
            }

        }
    }

    override fun getRefCount(): Int {
        return refCount
    }

    override fun release() {
        refCount--
    }

    override fun retain() {
        refCount++
    }

    // 下载失败任务
    private inner class DownloadFailedTask(private val objectId: String): CallbackHolder.SuspendAction {
        override suspend fun run() {
            // If no entity is found, the factory gets chunk size 0, an empty source file and
            // version 1.
            val entity = oss.delegate.getUser(objectId)
            val strategy = DownloadHandlerFactory.create(
                entity?.chunkSize ?: 0,
                oss,
                entity?.sourceFile ?: "",
                entity?.version ?: 1
            )
            strategy.fail(objectId)
        }
    }

    // 更新任务信息
    suspend fun updateObjectInfo(objectId: String) {
        // The illegal-file update runs inside the transfer runner, not on the caller directly.
        val transferStrategy = CallbackHolder()
        transferStrategy.setCallback(object : CallbackHolder.SuspendAction {
            override suspend fun run() {
                oss.taskManager.updateDownloadIllegalFile(objectId)
            }
        })
        oss.transferManager.getTransferRunner().run(transferStrategy)
    }

    // 下载失败
    suspend fun downloadFailed(id: String) {
        // The failure action is run by the transfer runner, the same way as the success path.
        var condition = CallbackHolder()
        condition.setCallback(DownloadFailedTask(id))
        oss.transferManager.getTransferRunner().run(condition)
    }

    // 下载成功任务
    private inner class DownloadSuccessTask(private val objectId: String): CallbackHolder.SuspendAction {
        override suspend fun run() {
            val entity= oss.delegate.getUser(objectId)
            val strategy = DownloadHandlerFactory.create(
                entity?.chunkSize ?: 0,
                oss,
                entity?.sourceFile ?: "",
                entity?.version ?: 1
            )
            strategy.success(objectId)
        }
    }
    // 下载成功
    suspend fun downloadSuccess(id: String) {
        val condition = CallbackHolder()
        condition.setCallback(DownloadSuccessTask(id))
        oss.transferManager.getTransferRunner().run(condition)
    }

    fun getPriority(): Int {
        return priority
    }

    /**
     * Returns this so the call can be chained.
     */
    fun setPriority(priority: Int): DownloadJob {
        this.priority = priority
        return this
    }

    // 获取断点文件路径
    fun getBreakpointPath(): String {
        val extension = FileUtils.getFileExtension(objectId)
        // For example, objectId "abc.mp4" gives extension "mp4" and the path ossPath +
        // "breakpoint/abc". The replace removes every ".mp4" in the id, not only the last one.
        val path = downloadState.ossPath + "breakpoint/" + objectId.replace(".$extension", "")
        // The directory is created if it does not exist, so callers can write into the returned
        // path at once.
        FileUtils.createOrExistsDir(path)
        return path
    }

    // 根据存储桶Id获取存储信息
    open suspend fun loadRecord(): BucketInfoEntity? {
        // The record is looked up by the expected bucket id, not by objectId.
        return oss.delegate.getMeetingByUid(bucketId)
    }
}
