/*
 * Downloads image thumbnails and plain files from an S3 bucket, and uploads local files to one,
 * reporting results through DownloadCallback and UploadCallback. Each public call builds an
 * AmazonS3Client from the bucket's STS credentials, then hands a TransferUtility transfer to the
 * SDK, whose listener later reports success, progress or error. Downloads are written to a
 * temporary file beside the target and renamed to the target name only on completion. For
 * thumbnails, the code first checks whether the cut object exists and, if not, asks MeetingApi
 * before downloading it. Active transfers are tracked per object key so a download can be
 * canceled.
 */
package app.download2

import app.audio.FileLogger
import app.audio.NameGenerator
import app.chat.core.CacheFileName
import app.image.ImageInfo
import app.oss.transfer.DownloadCallback
import app.oss.transfer.UploadCallback
import app.result.Result2
import app.upload2.BucketInfoEntity
import com.amazonaws.AmazonServiceException
import com.amazonaws.auth.BasicSessionCredentials
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferNetworkLossHandler
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.regions.Region
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.S3ClientOptions
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.NetworkUtils
import com.im.common.oss.api.StsDto
import com.google.gson.Gson
import meeting.api.MeetingApi
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * Singleton holding two concurrent maps, uploads and downloads, each mapping an object key to the
 * pair of SDK transfer id and the TransferUtility that started it; listeners run on SDK threads,
 * so the maps must tolerate access from several threads.
 */
class AwsFileTransferManager private constructor() {
    //以objectId为key的上传任务,Pair<上传任务id，上传任务>
    private val uploadTasks: ConcurrentHashMap<String, Pair<Int, TransferUtility>> = ConcurrentHashMap<String, Pair<Int, TransferUtility>>()

    //以objectId为key的下载任务,Pair<下载任务id，下载任务>
    private val downloadTasks: ConcurrentHashMap<String, Pair<Int, TransferUtility>> = ConcurrentHashMap<String, Pair<Int, TransferUtility>>()

    companion object {
        // Created on first access; Kotlin's default lazy is synchronized, so every caller gets the
        // same instance and the same task maps.
        val instance by lazy { AwsFileTransferManager() }
    }

    /**
     * 取消下载
     */
    fun cancelDownload(objectId: String) {
        // Nothing to cancel when no download is tracked, including keys that already finished and
        // were removed.
        if (downloadTasks.isEmpty()) {
            return
        }
        val pair = downloadTasks[objectId]
        if (pair == null) {
            return
        }
        // The id is only meaningful to the TransferUtility that issued it, which is why both are
        // stored together; the listener's later conditional remove finds nothing once this entry
        // is gone.
        pair.second.cancel(pair.first)
        downloadTasks.remove(objectId)
    }


    /**
     * 下载图片或者文件的源文件
     */
    data class AwsDownloadRequest(val objectId:String,val outTempFile:File,val callBackFilePath:String,val bucketInfo: BucketInfoEntity,val downloadCallBack:DownloadCallback?)
    /**
     * Starts an asynchronous download of request.objectId into request.outTempFile and returns at
     * once; completion, progress and errors arrive later through the listener. Callers choose the
     * object key, temp file and final path and supply an already configured client.
     */
    private fun downloadByAws(
       request:AwsDownloadRequest,
        awsClient: AmazonS3Client,
    ) {
        //删除临时文件
        FileUtils.delete(request.outTempFile)

        /**
         * A new TransferUtility per download; it is stored with the transfer id so cancelDownload
         * can cancel through the same instance.
         */
        val transferUtility : TransferUtility = TransferUtility.builder()
            .context(Utils.getApp())
            .s3Client(awsClient)
            .defaultBucket(request.bucketInfo.bucketName)
            .build()
        /**
         * Returns an observer whose id identifies this transfer in later listener calls.
         */
        val observer = transferUtility.download(
            request.bucketInfo.bucketName,
            request.objectId,
            request.outTempFile
        )
        FileLogger.instance.debug("AwsFileTransferManager", "---------------- AwsFileTransferManager  -----------------")
        FileLogger.instance.debug("AwsFileTransferManager", "downloadByAws bucketinfo : bucketName = ${request.bucketInfo.bucketName}")
        FileLogger.instance.debug("AwsFileTransferManager", "---------------- AwsFileTransferManager  -----------------")
        /**
         * The task is keyed by objectId, which here is the object key. A second download of the
         * same key replaces the earlier entry, and after that only the newer task can be canceled.
         * Entries are removed by cancelDownload or when the transfer completes, fails or is canceled.
         */
        downloadTasks[request.objectId] = Pair(observer.id, transferUtility)
        observer.setTransferListener(object : TransferListener {
            override fun onStateChanged(recordId: Int, state: TransferState) {
                if (TransferState.COMPLETED == state || TransferState.FAILED == state || TransferState.CANCELED == state) {
                    // Two-argument remove deletes the entry only if it still holds this transfer's
                    // id and utility, so a finished older transfer cannot drop a newer download
                    // stored under the same key.
                    downloadTasks.remove(request.objectId, Pair(recordId, transferUtility))
                }
                if (TransferState.COMPLETED == state) {
                    FileLogger.instance.debug(
                        "AwsFileTransferManager",
                        "---------------- AwsFileTransferManager  -----------------"
                    )
                    FileLogger.instance.debug(
                        "AwsFileTransferManager",
                        "downloadByAws onStateChanged() success called  : bucketName = ${request.bucketInfo.bucketName} objectId = ${request.objectId}"
                    )
                    FileLogger.instance.debug(
                        "AwsFileTransferManager",
                        "---------------- AwsFileTransferManager  -----------------"
                    )

                    //文件下载成功，重命名变成目标文件
                    val file = FileUtils.getFileName(request.callBackFilePath)
                    // getFileName keeps only the name part of callBackFilePath and rename keeps
                    // the temp file's directory, so the result lands at the target path only
                    // because the temp file sits in the same directory.
                    FileUtils.rename(request.outTempFile, file)
                    // The success path passed back is the final target path, not the temp file.
                    request.downloadCallBack?.onSuccess(request.callBackFilePath)
                } else {
                    FileLogger.instance.debug(
                        "AwsFileTransferManager",
                        "---------------- AwsFileTransferManager  -----------------"
                    )
                    FileLogger.instance.debug(
                        "AwsFileTransferManager",
                        "downloadByAws onStateChanged() failed called : bucketName = ${request.bucketInfo.bucketName} objectId = ${request.objectId} state = $state"
                    )
                    FileLogger.instance.debug(
                        "AwsFileTransferManager",
                        "---------------- AwsFileTransferManager  -----------------"
                    )
                    // Only CANCELED is reported here. Failures reach the caller through the
                    // library's error callback, and paused or network-wait states may still resume.
                    if (TransferState.CANCELED == state) {
                        request.downloadCallBack?.onError()
                    }
                }
            }

            override fun onProgressChanged(recordId: Int, bytesCurrent: Long, bytesTotal: Long) {
                // Percentage truncated toward zero, e.g. 512 of 1024 bytes gives 50 and 1023 of
                // 1024 gives 99.
                var progress =(bytesCurrent*1.0f/bytesTotal * 100).toInt()
                // The condition holds only when progress is exactly 100, so progress never reports
                // 100; completion is signalled only by onSuccess. Values of 0 are still passed on,
                // unlike the upload listener.
                if(progress >= 1 && progress == 100){
                    progress = 99
                }
                request.downloadCallBack?.onProgress(progress)
                FileLogger.instance.debug(
                    "AwsFileTransferManager",
                    "---------------- AwsFileTransferManager  -----------------"
                )
                FileLogger.instance.debug(
                    "AwsFileTransferManager",
                    "downloadByAws onProgressChanged() called : bucketName = ${request.bucketInfo.bucketName} objectId = ${request.objectId} progress = $progress"
                )
                FileLogger.instance.debug(
                    "AwsFileTransferManager",
                    "---------------- AwsFileTransferManager  -----------------"
                )
            }

            override fun onError(recordId: Int, ex: Exception?) {
                FileLogger.instance.debug(
                    "AwsFileTransferManager",
                    "---------------- AwsFileTransferManager  -----------------"
                )
                FileLogger.instance.debug(
                    "AwsFileTransferManager",
                    "downloadByAws onError() called : recordId = $recordId error = ${ex?.message} ex = $ex bucketName = ${request.bucketInfo.bucketName} objectId = ${request.objectId}"
                )
                FileLogger.instance.debug(
                    "AwsFileTransferManager",
                    "---------------- AwsFileTransferManager  -----------------"
                )
                // An S3 404 means the object key does not exist and is reported as not found; any
                // other error, or a null exception, goes to onError.
                if (ex is AmazonServiceException && ex.statusCode == 404) {
                    request.downloadCallBack?.onNotFound()
                    return
                }
                request.downloadCallBack?.onError()
            }
        })
    }


    /**
     * 是否存在cut图
     */
    private suspend fun requestDownloadUrl(
        objectId: String,
        bucketName: String,
        width: Int,
        meetingApi: MeetingApi
    ):Result2<*>{
        // Passes width through unchanged and returns MeetingApi's Result2, which downloadCutImage
        // treats as Success or Failure.
        return meetingApi.fetchRtcToken(objectId, bucketName, width)
    }


    /**
     *  创建一个AWS客户端
     */
    private fun createS3Client(request: AwsDownloadRequest):AmazonS3Client{
        // The bucket's sts field is JSON parsed into StsDto; its access key, secret and session
        // token become temporary session credentials for the client.
        val stsDto = Gson().fromJson<StsDto>(
            request.bucketInfo.sts,
            StsDto::class.java
        )
        val awsClient =
            AmazonS3Client(
                BasicSessionCredentials(
                    stsDto.accessKey, stsDto.accessSecretKey, stsDto.sessionToken
                ),
                Region.getRegion(request.bucketInfo.region)
            )
        // Chunked encoding is off, and acceleration is used only when the bucket says so, false
        // when absent. The network loss handler is set up before any TransferUtility is built from
        // this client.
        awsClient.setS3ClientOptions(S3ClientOptions.builder()
            .disableChunkedEncoding()
            /**
             * 是否使用S3加速通道
             */
            .setAccelerateModeEnabled(request?.bucketInfo?.accelerate ?: false).build())
        //初始化网络断开处理
        TransferNetworkLossHandler.getInstance(Utils.getApp())
        return awsClient
    }

    /**
     * 图片切图下载
     */
    private suspend fun downloadCutImage(
        bucketInfo: BucketInfoEntity,
        objectId:String,
        meetingApi: MeetingApi,
        downloadCallBack: DownloadCallback?,
        awsClient: AmazonS3Client,
        request: AwsDownloadRequest
    ) {
        // Requests the cut image through MeetingApi and, on success, downloads it with the given
        // request; every failure ends in exactly one callback, onNotFound or onError.
        try {
            // The built url appears only in the log line below.
            val url = bucketInfo.cropHost + objectId + "&bucket=${bucketInfo.bucketName}&ver=2"
            FileLogger.instance.debug("AwsFileTransferManager", "---------------- AwsFileTransferManager  -----------------")
            FileLogger.instance.debug("AwsFileTransferManager", "downloadImageThumb cut start : bucketName = ${bucketInfo.bucketName} objectId = $objectId ======== url: $url")
            FileLogger.instance.debug("AwsFileTransferManager", "---------------- AwsFileTransferManager  -----------------")
            // The width argument is the fixed value 2, independent of the thumbnail size.
            val result =requestDownloadUrl(objectId, bucketInfo?.bucketName?:"", 2, meetingApi)
            //请求成功后开始下载切图
            try {
                when (result) {
                    is Result2.Success<*> -> {
                        // Downloads request.objectId, which is the cut key, into the request's
                        // temp file.
                        downloadByAws(
                            request,
                            awsClient
                        )
                    }
                    is Result2.Failure -> {
                        // A missing throwable gives code 0. For example, 422 or 500 report
                        // onNotFound, while 404 or 0 report onError.
                        val errorCode = result.throwable?.code ?: 0
                        val message = result.throwable?.message
                        if(errorCode == 422 || errorCode == 500){
                            downloadCallBack?.onNotFound()
                        }else{
                            downloadCallBack?.onError()
                        }
                    }
                }
                // Returning here means the trailing log lines run only after an exception was
                // caught.
                return
            } catch (ex: Exception) {
                downloadCallBack?.onError()
            }

        } catch (ex: Exception) {
            downloadCallBack?.onError()
        }
        // Logged only after one of the catch blocks has already called onError.
        FileLogger.instance.debug("AwsFileTransferManager", "---------------- AwsFileTransferManager  -----------------")
        FileLogger.instance.debug("AwsFileTransferManager", "downloadImageThumb start error : bucketName = ${bucketInfo.bucketName} objectId = $objectId ======== url: ")
        FileLogger.instance.debug("AwsFileTransferManager", "---------------- AwsFileTransferManager  -----------------")
    }


    /**
     * 下载图片切图
     */
    suspend fun downloadImageThumb(
        dirPath:String,
        imagePath: String,
        width:Int?,
        height:Int?,
        cutType:Int,
        meetingApi: MeetingApi,
        bucketInfo: BucketInfoEntity?,
        downloadCallBack: DownloadCallback?
    ) {
        // Without bucket data no client can be built, so this is an error rather than not found.
        if (bucketInfo == null) {
            downloadCallBack?.onError()
            return
        }
        // Missing paths or dimensions report not found, since no cut key can be formed.
        if (dirPath.isEmpty() || imagePath.isEmpty() || width == null || height == null) {
            downloadCallBack?.onNotFound()
            return
        }

        val imageInfo = ImageInfo.parse(imagePath)
        val objectId = imageInfo?.objectId
        // The cut key below is built from this object id, the width, height and cutType, plus the
        // parsed image format.
        if (objectId.isNullOrEmpty()) {
            downloadCallBack?.onNotFound()
            return
        }
        //获取切图的objectkey
        val cutKey = CacheFileName.Companion.create(objectId).buildName(width,height,cutType) + imageInfo!!.format
        // The local path serves only to extract the file name without extension for the temp name.
        val localPath = dirPath + imagePath
        //临时文件名为原文件名加随机后缀
        val fileName = FileUtils.getFileNameNoExtension(localPath)
        // The temp path is the target path with a 6-character generated suffix appended to the
        // file name. Only the part after dirPath is changed, so the directory stays as it is.
        val dir =
            dirPath + imagePath.replace(fileName, fileName + NameGenerator.generate(6))
        val outTempFile = File(dir)
        // The object key is the cut key, while the final file is dirPath plus imagePath.
        val request = AwsDownloadRequest(cutKey,outTempFile,dirPath + imagePath,bucketInfo,downloadCallBack)
        val bucketName = bucketInfo.bucketName
        // One client serves the existence check, the cut request path and the download.
        val awsClient =  createS3Client(request)
        //先检测切图是否存在
        try {
            // The object is looked up first: if missing, it is requested through MeetingApi before
            // downloading; if present, it is downloaded directly.
            if (!awsClient.doesObjectExist(bucketName,cutKey)) {
                downloadCutImage(
                  bucketInfo,
                    cutKey,
                    meetingApi,
                    downloadCallBack,
                    awsClient,
                    request
                )
            } else {
                try {
                    //切图已存在，直接下载
                    downloadByAws(
                        request,
                        awsClient
                    )
                } catch (ex: Exception) {
                    // If starting the direct download throws, the code falls back to requesting
                    // the cut through MeetingApi.
                    ex.printStackTrace()
                    //下载切图
                    downloadCutImage(
                        bucketInfo,
                        cutKey,
                        meetingApi,
                        downloadCallBack,
                        awsClient,
                        request
                    )
                }
            }
        } catch (exception: Exception) {
            // An exception from the existence check, such as a network error, also falls back to
            // the MeetingApi request.
            exception.printStackTrace()
            //下载切图
            downloadCutImage(
                bucketInfo,
                cutKey,
                meetingApi,
                downloadCallBack,
                awsClient,
                request
            )
        }
    }


    /**
     * 下载文件
     *
     * dirPath:目录
     * fileName:文件名
     */
    suspend fun downloadFile(
        dirPath:String,
        fileName: String,
        bucketInfo: BucketInfoEntity?,
        downloadCallBack: DownloadCallback?
    ) {
        // Same guard as downloadImageThumb: missing bucket data is an error.
        if (bucketInfo == null) {
            downloadCallBack?.onError()
            return
        }
        // Empty paths report not found before any client or temp file is created.
        if (dirPath.isEmpty() || fileName.isEmpty()) {
            downloadCallBack?.onNotFound()
            return
        }
        val localPath = dirPath + fileName
        // The temp file differs from the target only by six generated characters after the base
        // name, keeping it in the same directory so the later rename works.
        val name = FileUtils.getFileNameNoExtension(localPath)
        val dir =
            dirPath + fileName.replace(name, name + NameGenerator.generate(6))
        val outTempFile = File(dir)
        // fileName is used both as the S3 object key and as the file name under dirPath.
        val request = AwsDownloadRequest(fileName,outTempFile,dirPath + fileName,bucketInfo,downloadCallBack)
        val awsClient =  createS3Client(request)
        //开始下载文件
        try {
            // Only starting the transfer can throw here; later failures arrive through the
            // listener.
            downloadByAws(
                request,
                awsClient
            )
        } catch (ex: Exception) {
            // Exceptions thrown while starting the download are logged and reported to the
            // callback.
            ex.printStackTrace()
            downloadCallBack?.onError()
        }
    }

    /**
     * 上传文件
     */
    suspend fun syncUploadFile(
        filePath: String?,
        objectId: String?,
        bucketInfo: BucketInfoEntity?,
        uploadCallback: UploadCallback?
    ) {
        // Uploads go ahead only on Wi-Fi; mobile data or no connection both report onError2
        // without touching the file.
        if (! NetworkUtils.isWifiConnected()) {
            uploadCallback?.onError2()
            return
        }
        // Connectivity is checked separately after the Wi-Fi check.
        if(!NetworkUtils.isConnected()){
            uploadCallback?.onError2()
            return
        }
        if (bucketInfo == null) {
            uploadCallback?.onError2()
            return
        }
        // A missing path or key is reported as not found, before bucket credentials are parsed.
        if(filePath.isNullOrEmpty() || objectId.isNullOrEmpty()){
            uploadCallback?.onNotFound()
            return
        }
        val file = File(filePath)
        // Builds the client inline with the same steps as createS3Client, then points it at the
        // regional endpoint: region "eu-west-1" gives "s3.eu-west-1.amazonaws.com/".
        val stsDto = Gson().fromJson(bucketInfo.sts, StsDto::class.java)
        val awsClient = AmazonS3Client(
            BasicSessionCredentials(
                stsDto.accessKey,
                stsDto.accessSecretKey,
                stsDto.sessionToken
            ), Region.getRegion(bucketInfo.region)
        )
        awsClient.setS3ClientOptions(S3ClientOptions.builder()
            .disableChunkedEncoding()
            /**
             * 是否使用S3加速通道
             */
            .setAccelerateModeEnabled(bucketInfo?.accelerate ?: false).build())
        //初始化网络断开处理
        TransferNetworkLossHandler.getInstance(Utils.getApp())
        //指定存储桶所在区域的S3域名，结尾带斜杠
        awsClient.setEndpoint("s3." + bucketInfo.region + ".amazonaws.com/")
        //判断文件存在
        if(!FileUtils.isFileExists(filePath)){
            // The file check comes after client setup but before any transfer is created, so a
            // missing file never starts an upload.
            uploadCallback?.onNotFound()
            return
        }
        //初始化S3
        val transferUtility = TransferUtility.builder()
            .context(Utils.getApp())
            .s3Client(awsClient).defaultBucket(bucketInfo.bucketName).build()

        FileLogger.instance.debug("AwsFileTransferManager", "---------------- AwsFileTransferManager  -----------------")
        FileLogger.instance.debug("AwsFileTransferManager", "syncUploadFile called start with: objectId = $objectId")
        FileLogger.instance.debug("AwsFileTransferManager", "---------------- AwsFileTransferManager  -----------------")
        try {
            // The upload key is the caller's objectId, written into the bucket from bucketInfo.
            val observer = transferUtility.upload(
                bucketInfo.bucketName, objectId, file
            )
            // The upload is recorded by objectId and removed when it completes, fails or is
            // canceled.
            uploadTasks[objectId] = Pair(observer.id, transferUtility)
            observer.setTransferListener(object : TransferListener {
                override fun onStateChanged(recordId: Int, state: TransferState) {
                    if (TransferState.COMPLETED == state || TransferState.FAILED == state || TransferState.CANCELED == state) {
                        // Conditional remove, as for downloads, so a newer upload under the same
                        // key stays tracked.
                        uploadTasks.remove(objectId, Pair(recordId, transferUtility))
                    }
                    if (TransferState.COMPLETED == state) {
                        FileLogger.instance.debug("AwsFileTransferManager", "---------------- AwsFileTransferManager  -----------------")
                        FileLogger.instance.debug("AwsFileTransferManager", "syncUploadFile onStateChanged() success called with :fileName = $objectId objectId = $objectId")
                        FileLogger.instance.debug("AwsFileTransferManager", "---------------- AwsFileTransferManager  -----------------")
                        // The success callback receives the local file path that was uploaded, not
                        // the object key.
                        uploadCallback?.onSuccess2(filePath)
                    } else {
                        // FAILED is not reported here because onError reports it; other
                        // non-terminal states are ignored.
                        if (TransferState.CANCELED == state) {
                            FileLogger.instance.debug("AwsFileTransferManager", "---------------- AwsFileTransferManager  -----------------")
                            FileLogger.instance.debug("AwsFileTransferManager", "syncUploadFile onStateChanged() failed called with: objectId = $objectId state: $state")
                            FileLogger.instance.debug("AwsFileTransferManager", "---------------- AwsFileTransferManager  -----------------")
                            uploadCallback?.onError2()
                        }
                    }
                }

                override fun onProgressChanged(
                    recordId: Int,
                    bytesCurrent: Long,
                    bytesTotal: Long
                ) {
                    //进度更新从1开始
                    var progress = (bytesCurrent*1.0f/bytesTotal * 100).toInt()
                    // Values below 1 are dropped and 100 becomes 99, e.g. 50 of 10000 bytes (0) is
                    // skipped, 150 gives 1, and 10000 gives 99.
                    if (progress >= 1) {
                        if (progress == 100) {
                            //结束前最多回调99
                            progress = 99
                        }
                        uploadCallback?.onProgress(progress)
                    }
                }

                override fun onError(recordId: Int, ex: Exception?) {
                    FileLogger.instance.debug("AwsFileTransferManager", "---------------- AwsFileTransferManager  -----------------")
                    FileLogger.instance.debug(
                        "AwsFileTransferManager",
                        "syncUploadFile onError() called with: objectId = $objectId error = ${ex?.message}  ex = $ex"
                    )
                    FileLogger.instance.debug("AwsFileTransferManager", "---------------- AwsFileTransferManager  -----------------")
                    // Every SDK error is reported as onError2, with no separate not-found case for
                    // uploads.
                    uploadCallback?.onError2()
                }
            })
        }catch (ex:Exception){
            ex.printStackTrace()
            // Exceptions while creating the transfer or attaching the listener are reported once
            // as onError2.
            uploadCallback?.onError2()
        }
    }

}
