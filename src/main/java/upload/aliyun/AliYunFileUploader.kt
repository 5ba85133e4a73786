/*
 * Uploads one local file to an Aliyun OSS bucket and reports its state to UploadProgressManager.
 * prepareObject resets the file's progress, posts an event and picks a bucket id from the
 * constructor value or the current user id. It then asks isRemoteExistBucket whether the object
 * already exists there, and if so marks success without uploading. Otherwise it fetches object
 * info for the user path and hands the file to oss.uploader, whose callback routes errors,
 * progress and success back to the manager. remotePath is written by prepareObject and read later
 * in the success callback.
 */
package upload.aliyun

import app.audio.FileLogger
import app.chat.core.OSS
import app.download.UploadProgressManager
import app.network.ApiException
import app.oss.transfer.UploadCallback
import app.result.Result2
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import im.file.event.FileUploadEvent
import oss.client.OssClientFactory
import oss.storage.AbstractObjectStorage

class AliYunFileUploader(expectBucketId: String, oss: OSS) : AbstractObjectStorage(expectBucketId, oss) {
    private var remoteDir: String = ""

    /**
     * Must be assigned before uploadFile is called, because onSuccess2 reads it when the upload
     * finishes.
     */
    private var remotePath: String = ""

    private val TAG: String = "AliYunFileUploader"
    /**
     * 判空 远端是否存在该文件
     * @param filePath 文件绝对路径
     */
    private suspend fun isRemoteExistBucket(remoteDir: String, filePath: String): Result2<Boolean> {
        val rsp = this.getObjectInfo(remoteDir)
        // Null object info becomes a network failure before any OSS client is built.
        rsp ?: return Result2.Failure(ApiException.getNetworkExceptionTypes())
        val ossClient: OSSClient = OssClientFactory.getInstance().getOssClient(rsp, this.oss)
        try {
            if (ossClient.doesObjectExist(rsp.getBucketName(), filePath)) {
                return Result2.Success(true)
            }
        }catch (e: ClientException){
            e.printStackTrace()
             return ApiException.fromException(e)
        }catch (e: ServiceException){
            return ApiException.fromException(e)
        }
        // An absent object also returns Failure rather than Success(false), so callers only check
        // for Success(true).
        return Result2.Failure(ApiException.getNetworkExceptionTypes())
    }

    override suspend fun prepareObject(filePath: String) {
        UploadProgressManager.getInstance().resetProgress(mutableListOf(filePath))
        FileUploadEvent.postSingle(filePath)
        var currentUserId = oss.delegate.getCurrentUserId()
        // With neither id set there is no bucket to target, so the file is paused instead of
        // marked failed.
        if (bucketId.isEmpty() && currentUserId.isEmpty()) {
            UploadProgressManager.getInstance().pause(filePath)
            return
        }
        // Example: bucketId "" and user "u1" make bucketId and remoteDir both "u1".
        if (bucketId.isEmpty()) {
            bucketId = currentUserId
        }
        remoteDir = bucketId
        if (currentUserId.isEmpty()) {
            currentUserId = bucketId
        }
        // A network error, a caught exception or a missing object all fall through to the upload
        // branch.
        val isRemoteExist = isRemoteExistBucket(remoteDir, filePath)
         if (isRemoteExist is Result2.Success && isRemoteExist.value == true){
            remotePath = remoteDir
            UploadProgressManager.getInstance().setError(filePath, remotePath)
            UploadProgressManager.getInstance().markSuccess(filePath)
            return
        }else{
            remotePath = currentUserId
        }
        val rele = this.getObjectInfo(remotePath)
        // Prefixing accountKey gives the same local path a different cache key under each account.
        val filePathCache = accountKey + filePath
        oss.uploader
            .uploadFile(
                filePathCache,
                filePath,
                rele,
                object : UploadCallback() {
                    // An error pauses the file, while onNotFound below marks it failed.
                    override fun onError2() {
                        super.onError2()
                        UploadProgressManager.getInstance().pause(filePath)
                        FileLogger.getInstance()
                            .info(TAG, "onError() called with: filePath = $filePathCache", true)
                    }

                    override fun onNotFound() {
                        super.onNotFound()
                        UploadProgressManager.getInstance().markFailed(filePath)
                        FileLogger.getInstance().info(TAG, "onIllegal() called with: filePath = $filePathCache", true)
                    }

                    override fun onProgress(progress: Int) {
                        super.onProgress(progress)
                        UploadProgressManager.getInstance().updateIfHigher(filePath, progress)
                    }

                    override fun onSuccess2(path: String) {
                        super.onSuccess2(path)
                        // remotePath here holds currentUserId, set in the else branch above.
                        UploadProgressManager.getInstance().setError(filePath, remotePath)
                        UploadProgressManager.getInstance().markSuccess(filePath)
                        FileLogger.getInstance()
                            .info(TAG, "onSuccess() called with: filePath = $path", true)
                    }
                }
            )
    }
}
