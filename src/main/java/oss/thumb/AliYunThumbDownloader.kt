/*
 * Downloads an image thumbnail for one object through the OSS uploader and reports the result to
 * the task manager. download checks the parsed image info and the bucket record, builds a cache
 * file name, and passes everything to downloadThumbImage. The callback there sends error, success,
 * not-found and progress onward as IO coroutines in scope. As an interceptor it takes the job only
 * when the object id is non-empty, neither thumbnail side is 0, and the format is not gif.
 */
package oss.thumb

import android.text.TextUtils
import app.chat.core.CacheFileName
import app.chat.core.OSS
import app.download2.BaseDownloader
import app.download2.DownloadJob
import app.image.ImageInfo
import app.oss.transfer.DownloadCallback
import app.oss2.OssInterceptor
import app.upload2.BucketInfoEntity
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 图片缩略图下载
 */
internal class AliYunThumbDownloader(
    objectId: String,
    bucketId: String,
    oss: OSS
) : BaseDownloader(objectId, bucketId, oss), OssInterceptor {

    override suspend fun download() {
        // If the id cannot be parsed, the file is marked failed before any bucket lookup.
        val meta = ImageInfo.parse(objectId) ?: run {
            // 图片信息不存在
            oss.taskManager.updateDownloadFailedFile(objectId)
            return
        }
        val bucketInfo = loadRecord()

        // A record with an empty bucketId is treated the same as a missing record.
        if (bucketInfo == null || TextUtils.isEmpty(bucketInfo.bucketId)) {
            // 桶信息无效
            oss.taskManager.updateDownloadFailedFile(objectId)
            return
        }

        val width = meta.thumbWidth
        val height = meta.thumbHeight
        // The name is built from the object id, thumbnail size and priority, with the image format
        // appended as a suffix.
        val fileName = CacheFileName.Companion.create(meta.objectId)
            .buildName(width, height, getPriority()) + meta.format
        val filePath = cacheDir + fileName

        downloadThumbImage(bucketInfo, width, height, fileName, filePath, getPriority())
    }

    private suspend fun downloadThumbImage(
        record: BucketInfoEntity,
        thumbWidth: Int?,
        thumbHeight: Int?,
        fileName: String,
        filePath: String,
        priority: Int
    ) {
        oss.uploader.downloadThumbnail(
            cacheDir, fileName, thumbWidth, thumbHeight,
            record,
            object : DownloadCallback() {
                override fun onError() {
                    // Each callback result is handled as a coroutine on the IO dispatcher, not on
                    // the thread that calls the callback.
                    scope.launch(Dispatchers.IO) {
                        downloadFailed(fileName)
                    }
                }

                override fun onSuccess(filePath: String) {
                    scope.launch(Dispatchers.IO) {
                        downloadSuccess(fileName)
                    }
                }

                override fun onNotFound() {
                    scope.launch(Dispatchers.IO) {
                        // Not-found goes to updateObjectInfo instead of the failure path.
                        updateObjectInfo(fileName)
                    }
                }

                override fun onProgress(progress: Int) {
                    scope.launch(Dispatchers.IO) {
                        oss.taskManager.updateDownloadingFile(fileName, progress)
                    }
                }
            }
        )
    }

    override fun intercept(chain: OssInterceptor.Chain): DownloadJob {
        val meta = ImageInfo.parse(objectId)
        return if (meta?.objectId.isNullOrEmpty()) {
            chain.proceed()
        } else {
            // Dots are removed and the format is lowercased before the check, so ".GIF" counts as
            // gif.
            if ((meta?.thumbWidth == 0 || meta?.thumbHeight == 0)
                || meta?.format?.replace(".", "")?.lowercase(Locale.getDefault()) == "gif"
            ) {
                chain.proceed()
            } else {
                // Returning this makes this downloader the job for the object.
                this
            }
        }
    }

}
