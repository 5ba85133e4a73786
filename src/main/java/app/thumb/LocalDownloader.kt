/*
 * Serves image requests for the local bucket. It parses the object id and checks for a stored
 * bucket record. It first tries to fill the request from a bundled default-avatar asset. Otherwise
 * it hands the work to OriginalDownloader or ThumbDownloader at the same priority. Failures at the
 * early checks are reported to oss.taskManager under the full objectId.
 */
package app.thumb

import android.text.TextUtils
import app.chat.core.OSS
import app.download2.BaseDownloader
import app.download2.DownloadJob
import app.image.ImageInfo
import urlsign.MediaUrlBuilder
import app.oss2.OssInterceptor
import com.blankj.utilcode.util.ResourceUtils
import java.util.Locale

class LocalDownloader(objectId: String, bucketId: String, oss: OSS) :
    BaseDownloader(objectId, bucketId, oss), OssInterceptor {

    /**
     * The bucketId value that intercept treats as belonging to this downloader.
     */
    private val localSource = "local"
    /**
     * Asset folder prefix under which bundled avatar images are looked up.
     */
    private val avatarPrefix = "defaultavatar/"

    override suspend fun download() {
        val img = ImageInfo.parse(objectId)
        if (img == null) {
            oss.taskManager.updateDownloadFailedFile(objectId)
            return
        }

        // img.path takes the stored record's bucketId, or null when no record exists.
        img.path = loadRecord()?.bucketId
        var bucketInfo = loadRecord()
        // A missing record or an empty bucketId ends as a failed download, with no asset or
        // network attempt.
        if (bucketInfo == null || TextUtils.isEmpty(bucketInfo.bucketId)) {
            oss.taskManager.updateDownloadFailedFile(objectId)
            return
        }

        val fileName = img.objectId + img.format
        // Slashes in the key become underscores so the name maps to one asset file, e.g. "a/b"
        // plus ".png" gives "defaultavatar/a_b.png".
        val filePath = avatarPrefix + fileName.replace("/", "_")

        var url = MediaUrlBuilder.instance.buildSignedUrl(img.objectId, img.format.replace(".", ""))
        if (ResourceUtils.copyFileFromAssets(
                filePath,
                url
            )
        ) {
            oss.taskManager.updateDownloadSuccessFile(objectId)
            return
        }

        // GIFs and images without thumbnail dimensions are fetched as originals
        val thumbWidth = img.thumbWidth
        val thumbHeight = img.thumbHeight
        val format = img.format.replace(".", "").lowercase(Locale.getDefault())
        // For example, ".GIF" becomes "gif" and picks the original, a png with thumbWidth 0 also
        // picks the original, and a png sized 120x80 picks the thumbnail.
        val downloader: BaseDownloader = if (format == "gif" || thumbWidth == 0 || thumbHeight == 0) {
            OriginalDownloader(objectId, bucketId, oss)
        } else {
            ThumbDownloader(objectId, bucketId, oss)
        }
        // The delegate inherits this job's priority and reports its own outcome.
        downloader.setPriority(getPriority())
        downloader.download()
    }

    // Handles only objects stored in the local bucket
    override fun intercept(chain: OssInterceptor.Chain): DownloadJob {
        // Jobs for any other bucket go to the rest of the chain.
        if (bucketId != localSource) return chain.proceed()
        return this
    }
}
