/*
 * Fetches the full-size object for an image into cacheDir through AwsFileTransferManager.
 * download() parses the object id, requires a stored bucket record and builds the key from
 * objectId plus format. It then passes these to downloadWithCallback. Each transfer callback
 * launches a coroutine on the IO dispatcher in scope, so status updates arrive asynchronously
 * after download() returns. As an interceptor it claims GIFs and images lacking thumbnail
 * dimensions.
 */
package app.thumb

import android.text.TextUtils
import app.chat.core.OSS
import app.download2.AwsFileTransferManager
import app.download2.BaseDownloader
import app.download2.DownloadJob
import app.image.ImageInfo
import app.oss.transfer.DownloadCallback
import app.oss2.OssInterceptor
import app.upload2.BucketInfoEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale

class OriginalDownloader(objectId: String, bucketId: String, oss: OSS) :
    BaseDownloader(objectId, bucketId, oss),
    OssInterceptor {

    /**
     * Each transfer outcome maps to a base-class or task-manager update keyed by key, not by the
     * full objectId.
     */
    private suspend fun downloadWithCallback(bucketInfo: BucketInfoEntity, key: String, filePath: String) {
        val transfer = AwsFileTransferManager.instance
        transfer.downloadFile(cacheDir, key, bucketInfo, object : DownloadCallback() {
            override fun onError() {
                // Launching in scope lets the suspend status calls run on IO, whatever thread the
                // transfer manager calls back on.
                scope.launch(Dispatchers.IO) {
                    downloadFailed(key)
                }
            }

            override fun onNotFound() {
                scope.launch(Dispatchers.IO) {
                    // A missing remote object is routed to updateObjectInfo instead of being
                    // counted as a failure.
                    updateObjectInfo(key)
                }
            }

            override fun onProgress(progress: Int) {
                scope.launch(Dispatchers.IO) {
                    oss.taskManager.updateDownloadingFile(key, progress)
                }
            }

            override fun onSuccess(filePath: String) {
                scope.launch(Dispatchers.IO) {
                    downloadSuccess(key)
                }
            }
        })
    }

    override suspend fun download() {
        val img = ImageInfo.parse(objectId)
        if (img == null) {
            oss.taskManager.updateDownloadFailedFile(objectId)
            return
        }

        // Unlike LocalDownloader, path is set from this downloader's own bucketId.
        img.path = bucketId
        var bucketInfo = loadRecord()
        // For example, "abc" plus ".jpg" gives "abc.jpg", which serves as both the remote key and
        // the progress key.
        val key = img.objectId + img.format
        if (bucketInfo == null || TextUtils.isEmpty(bucketInfo.bucketId)) {
            oss.taskManager.updateDownloadFailedFile(objectId)
            return
        }
        val filePath = cacheDir + key

        downloadWithCallback(bucketInfo, key, filePath)
    }

    // Takes GIFs and images without thumbnail dimensions; everything else goes down the chain
    override fun intercept(chain:OssInterceptor.Chain): DownloadJob {
        val img = ImageInfo.parse(objectId)
        // An unparseable or empty id is passed on rather than claimed.
        if (img?.objectId.isNullOrEmpty()) return chain.proceed()
        val thumbWidth = img?.thumbWidth
        val thumbHeight = img?.thumbHeight
        val format = img?.format?.replace(".", "")?.lowercase(Locale.getDefault())

        val isGif = format == "gif"
        // A null or zero value in either dimension counts as having no thumbnail.
        val hasThumb = thumbWidth != null && thumbWidth != 0 && thumbHeight != null && thumbHeight != 0

        // For example, ".Gif" normalises to "gif" and is claimed, a png sized 0x80 is claimed, and
        // a png sized 120x80 goes down the chain.
        return if (!isGif && hasThumb) {
            chain.proceed()
        } else {
            this
        }
    }
}
