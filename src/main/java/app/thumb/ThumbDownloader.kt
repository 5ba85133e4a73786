/*
 * Downloads a resized thumbnail for an image object and decides whether this downloader should
 * replace the normal download. download parses the object id and loads the bucket record, then
 * builds a cache file name from the thumbnail width, height and cut type. It hands the transfer to
 * AwsFileTransferManager, whose callbacks report to the task manager on IO coroutines. intercept
 * keeps this downloader only for non-GIF images with nonzero thumbnail dimensions and otherwise
 * lets the chain proceed.
 */
package app.thumb

import android.text.TextUtils
import android.util.Log
import app.chat.core.CacheFileName
import app.chat.core.OSS
import app.download2.AwsFileTransferManager
import app.download2.BaseDownloader
import app.download2.DownloadJob
import app.image.ImageInfo
import app.oss.transfer.DownloadCallback
import app.oss2.OssInterceptor
import app.upload2.BucketInfoEntity
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ThumbDownloader(objectId: String, bucketId: String, oss: OSS) : BaseDownloader(objectId, bucketId,
    oss), OssInterceptor {
    override suspend fun download() {
        val imageUrlParse = ImageInfo.parse(objectId)
        Log.d(tag, "download() called with: objectId = $objectId imageUrlParse = $imageUrlParse bucketId = $bucketId")
        // An object id that ImageInfo cannot parse is marked failed at once, before any bucket
        // lookup or transfer.
        if (imageUrlParse == null) {
            oss.taskManager.updateDownloadFailedFile(objectId)
            return
        }
        val bucket: BucketInfoEntity? = loadRecord()

        // A missing record or a record with an empty bucket id also fails the task instead of
        // attempting a transfer.
        if (bucket == null || TextUtils.isEmpty(bucket.bucketId)) {
            oss.taskManager.updateDownloadFailedFile(objectId)
            return
        }

        val w: Int = imageUrlParse.thumbWidth
        val h: Int = imageUrlParse.thumbHeight
        val cutType: Int = getPriority()
        // The parsed format is appended directly after the sized name, so it supplies the file
        // extension.
        val name = "${CacheFileName.Companion.create(imageUrlParse.objectId)
            .buildName(w, h, cutType)}${imageUrlParse.format}"
        val cachePath = "${this.cacheDir}$name"

        startDownload(bucket, w, h, name, cachePath, cutType)
    }

    private suspend fun  startDownload(bucket: BucketInfoEntity, thumbWidth: Int?,
                                       thumbHeight: Int?, name: String, filePath: String, cutType: Int
    ) {
        AwsFileTransferManager.instance.downloadImageThumb(
            this.cacheDir,
            name, thumbWidth, thumbHeight, cutType,
            this.oss.delegate, bucket,
            object : DownloadCallback() {
                // Each callback relaunches on Dispatchers.IO in scope and reports progress and
                // outcome keyed by the built name rather than by objectId.
                override fun onSuccess(filePath: String) {
                    scope.launch(Dispatchers.IO) { downloadSuccess(name) }
                }

                override fun onProgress(progress: Int) {
                    scope.launch(Dispatchers.IO) { oss.taskManager.updateDownloadingFile(name,
                        progress) }
                }

                override fun onError() {
                    scope.launch(Dispatchers.IO) { downloadFailed(name) }
                }

                // A missing remote object triggers updateObjectInfo instead of being reported as a
                // failed download.
                override fun onNotFound() {
                   scope.launch(Dispatchers.IO) { updateObjectInfo(name) }
                }
            })
    }

    override fun intercept(chain: OssInterceptor.Chain): DownloadJob {
        val imageUrlParse = ImageInfo.parse(objectId)
        val w: String? = imageUrlParse?.objectId
        if (w.isNullOrEmpty()) {
            return chain.proceed()
        }
        val thumbWidth: Int? = imageUrlParse?.thumbWidth
        val thumbHeight: Int? = imageUrlParse?.thumbHeight
        // The format loses its dots and is lowercased, so ".GIF" becomes "gif" before the
        // comparison.
        val format = imageUrlParse?.format?.replace(".", "")?.lowercase(Locale.getDefault())
        val isGif = format == "gif"
        // For example, a width of 200 with a height of 0 gives false, so the chain proceeds.
        val hasThumbSize = !((thumbWidth == null || thumbWidth == 0) || (thumbHeight == null || thumbHeight == 0))
        return if (isGif || !hasThumbSize) {
            chain.proceed()
        } else {
            this
        }
    }
}
