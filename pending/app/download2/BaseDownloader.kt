package app.download2

import com.blankj.utilcode.util.FileUtils
import app.chat.core.OSS
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import app.oss.status.DownloadHandlerFactory
import strategy.DownloadStrategy
import app.oss.transfer.OssPathCache
import app.upload2.BucketInfoEntity

/**
 * Reference-counted download job for one object; refCount starts at 1 for the creator, so each
 * retain needs a matching release.
 */
abstract class BaseDownloader(
    objectId: String,
    expectBucketId: String,
    oss: OSS
) : DownloadJob {

    val objectId = objectId // 文件的ObjectId
    val bucketId = expectBucketId // 期望的存储桶Id
    private var priority: Int = 1

    private var downloadState: OssPathCache = OssPathCache.getInstance()

    protected val tag = "BaseDownloader"

    val ossClient: OSS = oss

    /**
     * This scope has no Job or dispatcher of its own, so nothing here cancels coroutines launched
     * in it.
     */
    protected val scope = CoroutineScope(CoroutineName(tag))

    open val cacheDir: String get() = downloadState.ossPath

    private var refCount: Int = 1

    /**
     * The provider comes from the bucket record, so a missing record takes the OSS uploader path.
     */
    override suspend fun removeLocalCopy(objectId: String) {
        val entity = loadRecord()
        // aws 存储的文件由 aws 传输管理取消, 其余由 oss 上传器取消
        when (entity?.provider) {
            "aws" -> {
                AwsFileTransferManager.getInstance().cancelDownload(objectId)
            }

            else -> {
                ossClient.uploader.cancelTask(objectId)
            }

        }
    }

    override fun getRefCount(): Int {
        return refCount
    }

    override fun release() {
        // No lower bound: extra releases drive the count below zero.
        refCount--
    }

    override fun retain() {
        refCount++
    }

    // 下载失败任务
    private inner class DownloadFailedTask(private val objectId: String): DownloadStrategy.Task {
        override suspend fun execute() {
            // Absent entity fields fall back to chunk size 0, empty source file and version 1 when
            // picking the handler.
            val entity = ossClient.delegate.getUser(objectId)
            val strategy = DownloadHandlerFactory.createHandler(
                entity?.chunkSize ?: 0,
                ossClient,
                entity?.sourceFile ?: "",
                entity?.version ?: 1
            )
            strategy.reportFailed(objectId)
        }
    }

    // 更新任务信息
    suspend fun updateObjectInfo(objectId: String) {
        val transferStrategy = DownloadStrategy()
        transferStrategy.setTask(object : DownloadStrategy.Task {
            override suspend fun execute() {
                ossClient.taskManager.updateInfo(objectId)
            }
        })
        ossClient.transferManager.getTransferRunner().run(transferStrategy)
    }

    // 下载失败
    suspend fun downloadFailed(id: String) {
        var condition = DownloadStrategy()
        condition.setTask(DownloadFailedTask(id))
        ossClient.transferManager.getTransferRunner().run(condition)
    }

    // 下载成功任务
    private inner class DownloadSuccessTask(private val objectId: String): DownloadStrategy.Task {
        override suspend fun execute() {
            val entity= ossClient.delegate.getUser(objectId)
            val strategy = DownloadHandlerFactory.createHandler(
                entity?.chunkSize ?: 0,
                ossClient,
                entity?.sourceFile ?: "",
                entity?.version ?: 1
            )
            strategy.reportSuccess(objectId)
        }
    }
    // 下载成功
    suspend fun downloadSuccess(id: String) {
        val condition = DownloadStrategy()
        condition.setTask(DownloadSuccessTask(id))
        ossClient.transferManager.getTransferRunner().run(condition)
    }

    fun getPriority(): Int {
        return priority
    }

    override fun setPriority(priority: Int): DownloadJob {
        this.priority = priority
        return this
    }

    // 获取断点文件路径
    fun getBreakpointPath(): String {
        val extension = FileUtils.getFileExtension(objectId)
        // Strips the extension from the object id, e.g. "a/b.mp4" gives ossPath +
        // "breakpoint/a/b". replace removes every occurrence of ".mp4", not only the trailing one.
        val path = downloadState.ossPath + "breakpoint/" + objectId.replace(".$extension", "")
        // Creates the directory as a side effect, so callers can write into the returned path
        // right away.
        FileUtils.createOrExistsDir(path)
        return path
    }

    // 根据存储桶Id获取存储信息
    open suspend fun loadRecord(): BucketInfoEntity? {
        return ossClient.delegate.getMeetingByUid(bucketId)
    }
}
