/*
 * Resolves download jobs whose bucket id is "local". The interceptor claims the job, and download
 * validates the parsed image and the stored bucket record. If a bundled default-avatar asset can
 * be copied, the job is marked successful without a download. Otherwise the job goes to an
 * original-image or thumbnail downloader, which gets this job's priority. Failures in parsing or
 * in the record lookup go to the task manager and end the call.
 */
package oss.thumb

import app.chat.core.OSS
import app.download2.BaseDownloader
import app.download2.DownloadJob
import app.image.ImageInfo
import app.oss2.OssInterceptor
import com.blankj.utilcode.util.ResourceUtils
import urlsign.MediaUrlBuilder
import java.util.Locale

class AliYunLocalDownloader(objectId:String, bucketId:String, oss:OSS) :BaseDownloader(objectId,bucketId,oss),OssInterceptor{


    private val sourceType = "local"

    private val defaultAvatarPath = "defaultavatar/"

    override suspend fun download() {
        // An objectId that cannot be parsed is reported as failed at once, before any record
        // lookup.
        val imageInfo = ImageInfo.parse(objectId)
        if(imageInfo == null){
            oss.taskManager.updateDownloadFailedFile(objectId)
            return
        }
        // The first record's bucketId is copied into the image path, and then the record is loaded
        // again; only the second load decides the check below.
        var buckRecord = loadRecord()
        imageInfo?.path = buckRecord?.bucketId
        buckRecord = loadRecord()
        //本地存储的bucketId为空
        if (buckRecord==null || buckRecord?.bucketId.isNullOrEmpty()) {
            oss.taskManager.updateDownloadFailedFile(objectId)
            return
        }

        // The asset name is this key with slashes replaced by underscores, so objectId "a/b" and
        // format ".png" give "defaultavatar/a_b.png".
        val key = imageInfo.objectId + imageInfo.format
        // When ResourceUtils.copyFileFromAssets returns true the image counts as a default avatar and is marked successful
        // without any download.
        val isDefaultAvatar =
            ResourceUtils.copyFileFromAssets(
                defaultAvatarPath + key.replace("/", "_"),
                MediaUrlBuilder.instance.buildSignedUrl(
                    imageInfo.objectId,
                    imageInfo.format.replace(".", "")
                )
            )
        if (isDefaultAvatar) {
            oss.taskManager.updateDownloadSuccessFile(objectId)
            return
        }
        val thumbWidth = imageInfo.thumbWidth
        val thumbHeight = imageInfo.thumbHeight

        //gif图片不走缩略图路线
        val isGif = imageInfo.format.replace(".", "").lowercase(Locale.getDefault()) == "gif"
        // A GIF, or a thumbnail width or height of zero, means the full image is needed; for
        // example, format ".GIF" normalizes to "gif".
        val isDownloadOriginal = isGif || thumbWidth==0 || thumbHeight==0
        val downloader = if (isDownloadOriginal) {
            AliYunOriginalDownloader(objectId, bucketId, oss)
        } else {
            AliYunThumbDownloader(objectId, bucketId, oss)
        }
        // The delegate is a separate instance, so it is given this job's priority before it
        // starts.
        downloader.setPriority(getPriority())
        downloader.download()
    }

    override fun intercept(chain: OssInterceptor.Chain): DownloadJob {
        // Claims the job only when the bucket id is exactly "local"; any other value is passed
        // down the chain.
        if (bucketId == sourceType) {
            return this
        }
        return chain.proceed()
    }
}
