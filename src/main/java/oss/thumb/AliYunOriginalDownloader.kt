/*
 * Downloads the full-size image for a job, resuming from a breakpoint file. In the interceptor
 * chain it claims jobs whose image is a GIF or has no thumbnail size. download parses the
 * objectId, checks the stored bucket record and then calls startDownload. The startDownload
 * callbacks report progress, success, errors and missing objects through coroutines launched on
 * the IO dispatcher. Parse or record failures are marked failed on the task manager, and no
 * transfer starts.
 */
package oss.thumb

import app.chat.core.OSS
import app.download2.BaseDownloader
import app.download2.DownloadJob
import app.image.ImageInfo
import app.oss.transfer.DownloadCallback
import app.oss2.OssInterceptor
import app.upload2.BucketInfoEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale

class AliYunOriginalDownloader(objectId:String, bucketId:String, oss:OSS): BaseDownloader(objectId,bucketId,oss),
    OssInterceptor{

    override suspend fun download() {

        val imageInfo = ImageInfo.parse(objectId)
        if(imageInfo == null){
            oss.taskManager.updateDownloadFailedFile(objectId)
            return
        }
        // Here the parsed info takes this job's own bucketId as its path before the record is
        // loaded.
        imageInfo?.path = bucketId
        val buckRecord = loadRecord()
        val key = imageInfo.objectId + imageInfo.format
        //本地存储的bucketId为空
        if (buckRecord==null || buckRecord?.bucketId.isNullOrEmpty()) {
            oss.taskManager.updateDownloadFailedFile(objectId)
            return
        }else{
            //下载原图
            val filePath = cacheDir + key
            // Runs only when a record with a non-empty bucketId exists; the object key is the
            // objectId followed by the format.
            startDownload(buckRecord,key,filePath)
        }
    }

    override fun intercept(chain: OssInterceptor.Chain): DownloadJob {

        val imageInfo = ImageInfo.parse(objectId)
        // Jobs whose objectId cannot be parsed, or parses to an empty id, are left to the next
        // interceptor.
        if (imageInfo==null || imageInfo?.objectId.isNullOrEmpty()){
            return chain.proceed()
        }

        val isGif = imageInfo.format.replace(".", "").lowercase(Locale.getDefault()) == "gif"
        // Same rule as in the local downloader: a GIF or a zero thumbnail dimension means the
        // original image is fetched.
        val isDownloadOriginal = isGif ||
                imageInfo.thumbWidth == 0 ||
                imageInfo.thumbHeight == 0
        if(isDownloadOriginal){
            return this
        }
        return chain.proceed()
    }

    private suspend fun startDownload(
        buckRecord: BucketInfoEntity,
        objectKey: String,
        filePath: String,
    ){
        // The transfer resumes from the breakpoint path under cacheDir; each callback launches on
        // scope so that the suspend task-manager updates can run from these non-suspend callbacks.
        oss.uploader.downloadResumable(getBreakpointPath(), cacheDir, objectKey, buckRecord, object : DownloadCallback() {
            // Progress is reported under objectKey, which is the objectId plus the format, not the
            // bare objectId that download uses on failure.
            override fun onProgress(progress: Int) {
                scope.launch(Dispatchers.IO) {
                    //发送下载进度
                    oss.taskManager.updateDownloadingFile(objectKey, progress)
                }
            }

            override fun onSuccess(filePath: String) {
                scope.launch(Dispatchers.IO) {
                    downloadSuccess(objectKey)
                }
            }

            override fun onError() {
                scope.launch(Dispatchers.IO) {
                    downloadFailed(objectKey)
                }
            }

            // A missing object is not treated as an error here; it goes to updateObjectInfo
            // instead of downloadFailed.
            override fun onNotFound() {
                scope.launch(Dispatchers.IO) {
                    updateObjectInfo(objectKey)
                }
            }
        })
    }
}
