/*
 * Uploads one local file to object storage and reports its state to UploadProgressManager.
 * prepareObject resets progress, posts a FileUploadEvent, and picks a bucket from the expected
 * bucketId or the current user id. It then tries moveObject, and if that works the file is marked
 * done at once. Otherwise it fetches bucket info for the fallback path and starts a transfer whose
 * callbacks raise progress, pause on error, or mark the file failed when it is not found.
 */
package app.upload

import app.chat.core.OSS
import app.download.UploadProgressManager
import app.download2.AwsFileTransferManager
import app.audio.FileLogger
import app.oss.transfer.UploadCallback
import app.result.Result2
import app.upload2.BucketInfoEntity
import im.file.event.FileUploadEvent
import oss.storage.AbstractObjectStorage

class FileUploader(expectBucketId: String, oss: OSS) : AbstractObjectStorage(expectBucketId, oss) {

    /**
     * Both fields are set on each prepareObject call, and uploadedPath is read later in
     * onSuccess2, so a later call on the same instance replaces them.
     */
    private var ossBucket: String = ""
    private var uploadedPath: String = ""

    private val logTag = "FileUploader"

    override suspend fun prepareObject(path: String) {
        //开始上传进行中
        UploadProgressManager.getInstance().resetProgress(mutableListOf(path))
        FileUploadEvent.postSingle(path)
        val platformApi = oss.delegate
        var loginTime = platformApi.getCurrentUserId()
        //预期存储桶
        if (bucketId.isEmpty() && loginTime.isEmpty()) {
            UploadProgressManager.getInstance().pause(path)
            return
        }

        // Each empty value falls back to the other: an empty bucketId takes the user id, and an
        // empty loginTime takes the bucket id.
        if (bucketId.isEmpty()) {
            bucketId = loginTime
        }
        ossBucket = bucketId

        if (loginTime.isEmpty()) {
            loginTime = bucketId
        }

        // A successful move already places the object in ossBucket, so it is marked done here and
        // no transfer follows.
        val result = moveObject(path, ossBucket)
        if (result is Result2.Success && result.value) {
            uploadedPath = ossBucket
            UploadProgressManager.getInstance().setError(path, uploadedPath)
            UploadProgressManager.getInstance().markSuccess(path)
            return
        } else {
            uploadedPath = loginTime
        }

        val info = getObjectInfo(uploadedPath) as BucketInfoEntity
        val file = path
        // The object key is accountKey followed by the local path as given.
        val objectKey = accountKey + file
        AwsFileTransferManager.instance.syncUploadFile(objectKey, path, info, object : UploadCallback() {

            override fun onSuccess2(filePath: String) {
                super.onSuccess2(filePath)
                //上传成功
                UploadProgressManager.getInstance().setError(path, uploadedPath)
                UploadProgressManager.getInstance().markSuccess(path)
                FileLogger.getInstance().debug(logTag, "onSuccess() called with: filePath = $filePath", true)
            }

            override fun onProgress(progress: Int) {
                super.onProgress(progress)
                UploadProgressManager.getInstance().updateIfHigher(path, progress)
            }

            override fun onError2() {
                super.onError2()
                UploadProgressManager.getInstance().pause(path)
                FileLogger.getInstance().debug(logTag, "onError() called with: filePath = $objectKey", true)
            }

            override fun onNotFound() {
                super.onNotFound()
                UploadProgressManager.getInstance().markFailed(path)
                FileLogger.getInstance().debug(logTag, "onIllegal() called with: filePath = $objectKey", true)
            }
        })
    }

}
