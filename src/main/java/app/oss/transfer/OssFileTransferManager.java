/*
 * Runs downloads and uploads against OSS through an OSSClient that OssClientFactory picks per
 * bucket, and turns SDK outcomes into calls on DownloadCallback and UploadCallback. Each public
 * method checks its arguments, builds an SDK request and starts it asynchronously. Downloads are
 * stored in tasks under their object key so cancelTask can stop them, and failures other than
 * cancellation remove that key. Download progress is reported in whole-percent steps, and all
 * progress is capped at 99 so that only onSuccess marks completion. The Continuation parameters
 * are never suspended on: the download methods return Unit.INSTANCE right after starting work,
 * while uploadFile blocks until its upload ends.
 */
package app.oss.transfer;

import app.audio.FileLogger;
import app.audio.NameGenerator;
import app.chat.core.OSS;
import app.image.ImageInfo;
import app.upload2.BucketInfoEntity;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.ResumableDownloadRequest;
import com.alibaba.sdk.android.oss.model.ResumableDownloadResult;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;

import java.io.File;
import java.io.InputStream;
import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import oss.client.OssClientFactory;

public final class OssFileTransferManager {
    /**
     * Passed with each bucket to OssClientFactory to obtain the OSSClient used for a request.
     */
    private final OSS oss;
    /**
     * Running downloads keyed by object key. A new download of the same key replaces the old entry
     * through put. Uploads are never stored here, so cancelTask only reaches downloads.
     */
    private final ConcurrentHashMap<String, OSSAsyncTask<? extends OSSResult>> tasks;
    /**
     * Log tag for FileLogger, also read by ResumableDownloadCallback through getTag.
     */
    private final String tag;

    public OssFileTransferManager(OSS oss) {
        Intrinsics.checkNotNullParameter(oss, "oss");
        this.oss = oss;
        this.tasks = new ConcurrentHashMap<>();
        this.tag = "OssFileTransferManager";
    }

    /**
     * Static accessor so ResumableDownloadCallback, a separate class, can remove its download's
     * key from the map.
     */
    public static final ConcurrentHashMap getTasks(OssFileTransferManager manager) {
        return manager.tasks;
    }

    public static final String getTag(OssFileTransferManager manager) {
        return manager.tag;
    }

    /**
     * Adds throttled progress reporting and a ResumableDownloadCallback to the request, starts it
     * on the bucket's client, and registers the returned task under the request's object key.
     * Returns Unit.INSTANCE without waiting; the continuation is unused.
     */
    private final Object startResumableDownload(ResumableDownloadRequest resumableDownloadRequest, String filePath, BucketInfoEntity bucketInfoEntity, DownloadCallback downloadCallback, Continuation<? super Unit> continuation) {
        // Last percent reported for this download only, starting at 0.0. The listener closes over
        // it, so each request throttles on its own.
        Ref.FloatRef preProgress = new Ref.FloatRef();
        OSSClient ossClient = OssClientFactory.Companion.getInstance().getOssClient(bucketInfoEntity, oss);
        String objectKey = resumableDownloadRequest.getObjectKey();
        resumableDownloadRequest.setProgressListener((request, currentSize, totalSize) -> {
            updateDownloadProgress(preProgress, downloadCallback, request, currentSize, totalSize);
        });
        // The completion callback gets filePath so onSuccess can hand the caller the final path,
        // and this manager so it can clear the key from tasks.
        OSSAsyncTask<ResumableDownloadResult> asyncResumableDownload = ossClient.asyncResumableDownload(resumableDownloadRequest, new ResumableDownloadCallback(downloadCallback, filePath, this, bucketInfoEntity, objectKey));
        ConcurrentHashMap<String, OSSAsyncTask<? extends OSSResult>> concurrentHashMap = tasks;
        Intrinsics.checkNotNullExpressionValue(objectKey, "fileName");
        Intrinsics.checkNotNullExpressionValue(asyncResumableDownload, "asyncGetObject");
        // Registration under the object key is what lets cancelTask find and stop this download.
        concurrentHashMap.put(objectKey, asyncResumableDownload);
        return Unit.INSTANCE;
    }

    /**
     * Turns byte counts into a percentage and calls onProgress only when it has risen by at least
     * one point since the last report. With totalSize 1000: currentSize 15 gives 1, which is
     * reported since 1 - 0 ≥ 1; currentSize 19 still gives 1 and is skipped; currentSize 1000
     * gives 100, which is lowered to 99 and reported.
     */
    private static final void updateDownloadProgress(Ref.FloatRef $preProgress, DownloadCallback downloadCallback, Object request, long currentSize, long totalSize) {
        Intrinsics.checkNotNullParameter($preProgress, "$preProgress");
        float progress = (float) currentSize;
        int percent = (int) ((progress / totalSize) * 100);
        // The second test implies the first, so this only lowers 100 to 99.
        if (percent >= 1 && percent == 100) {
            percent = 99;
        }
        if (((float) percent) - $preProgress.element >= 1.0f) {
            $preProgress.element = (float) percent;
            if (downloadCallback != null) {
                downloadCallback.onProgress(percent);
            }
        }
    }

    /**
     * Starts an asynchronous GetObject whose content is written to file, a temporary path, and
     * then renamed to the name part of filePath. The task is registered under the object key and
     * the method returns Unit.INSTANCE without waiting. The completion callback ignores
     * cancellation, maps HTTP 404 to onNotFound and logs other failures before calling onError.
     */
    private final Object downloadObject(File file, GetObjectRequest getObjectRequest, String filePath, BucketInfoEntity bucketInfoEntity, DownloadCallback downloadCallback, Continuation<? super Unit> continuation) {
        // Throttle state used only by this request's reportGetProgress calls, as in
        // startResumableDownload.
        Ref.FloatRef preProgress = new Ref.FloatRef();
        OSSClient ossClient = OssClientFactory.Companion.getInstance().getOssClient(bucketInfoEntity, oss);
        String objectKey = getObjectRequest.getObjectKey();

        getObjectRequest.setProgressListener((OSSProgressCallback<GetObjectRequest>) (request, currentSize, totalSize) -> {
            reportGetProgress(preProgress, downloadCallback, request, currentSize, totalSize);
        });

        OSSAsyncTask<GetObjectResult> asyncGetObject = ossClient.asyncGetObject(getObjectRequest, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {

            @Override
            public void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // A cancel from cancelTask arrives as a canceled ClientException. It is dropped
                // with no callback, so the caller hears nothing after cancelling.
                if (clientException != null ? Intrinsics.areEqual((Object) clientException.isCanceledException(), (Object) true) : false) {
                    return;
                }
                boolean notFound = false;
                // Only a service response with status 404 counts as not found; network errors and
                // every other status are logged and go to onError.
                if (serviceException != null && serviceException.getStatusCode() == 404) {
                    notFound = true;
                }
                if (notFound) {
                    DownloadCallback callback = downloadCallback;
                    if (callback != null) {
                        callback.onNotFound();
                    }
                    tasks.remove(objectKey);
                    return;
                }
                FileLogger instance = FileLogger.Companion.getInstance();
                String logTag = tag;
                FileLogger.debug$default(instance, logTag, "---------------- OssFileTransferManager  -----------------", false, false, 12, null);
                FileLogger.debug$default(FileLogger.Companion.getInstance(), logTag, "download failed called :" + ("  bucketId = " + bucketInfoEntity.getBucketId() + " bucketName = " + bucketInfoEntity.getBucketName() + " objectId = " + objectKey + " clientException = " + (clientException != null ? clientException.getMessage() : null) + " serviceException = " + (serviceException != null ? serviceException.getMessage() : null)), false, false, 12, null);
                FileLogger.debug$default(FileLogger.Companion.getInstance(), logTag, "---------------- OssFileTransferManager  -----------------", false, false, 12, null);
                DownloadCallback callback = downloadCallback;
                if (callback != null) {
                    callback.onError();
                }
                tasks.remove(objectKey);
            }

            // If filePath already exists, the fetched stream is closed unread and success is
            // reported. Otherwise the stream is written to the temporary file and that file is
            // renamed into place. A failed write, a thrown exception or null content each report
            // onError.
            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                Intrinsics.checkNotNullParameter(result, "result");
                InputStream objectContent = result.getObjectContent();
                FileLogger.Companion companion = FileLogger.Companion;
                FileLogger instance = companion.getInstance();
                String logTag = tag;
                FileLogger.debug$default(instance, logTag, "---------------- OssFileTransferManager  -----------------", false, false, 12, null);
                FileLogger.debug$default(companion.getInstance(), logTag, "download onSuccess start called content = " + objectContent + " bucketName = " + bucketInfoEntity.getBucketName() + " objectId = " + objectKey, false, false, 12, null);
                FileLogger.debug$default(companion.getInstance(), logTag, "---------------- OssFileTransferManager  -----------------", false, false, 12, null);
                FileLogger.debug$default(companion.getInstance(), logTag, "downloadByThumb onProgressChanged() called :onSuccess======= objectId = " + objectKey + ' ', false, false, 12, null);
                if (objectContent != null) {
                    try {
                        // A file already at filePath, such as one left by an earlier download of
                        // the same thumbnail, is taken as the result.
                        if (FileUtils.isFileExists(filePath)) {
                            objectContent.close();
                            DownloadCallback callback = downloadCallback;
                            if (callback != null) {
                                callback.onSuccess(filePath);
                            }
                        } else if (!FileIOUtils.writeFileFromIS(file, result.getObjectContent())) {
                            DownloadCallback callback = downloadCallback;
                            if (callback != null) {
                                callback.onError();
                            }
                        } else {
                            // Only the name is passed because rename keeps the file in its
                            // directory. With dirPath /d/, the temp file /d/a<suffix>.jpg becomes
                            // /d/a.jpg, which equals filePath.
                            String fileName = FileUtils.getFileName(filePath);
                            File file2 = file;
                            FileUtils.rename(file2, fileName);
                            DownloadCallback callback = downloadCallback;
                            if (callback != null) {
                                callback.onSuccess(filePath);
                            }
                            tasks.remove(objectKey);
                        }
                    } catch (Exception e) {
                        FileLogger.debug$default(companion.getInstance(), logTag, "---------------- OssFileTransferManager  -----------------", false, false, 12, null);
                        FileLogger.debug$default(companion.getInstance(), logTag, "download failed called Exception : bucketName = " + bucketInfoEntity.getBucketName() + " objectId = " + objectKey, false, false, 12, null);
                        FileLogger.debug$default(companion.getInstance(), logTag, "---------------- OssFileTransferManager  -----------------", false, false, 12, null);
                        DownloadCallback callback = downloadCallback;
                        if (callback != null) {
                            callback.onError();
                        }
                        tasks.remove(objectKey);
                    }
                } else {
                    FileLogger.debug$default(companion.getInstance(), logTag, "---------------- OssFileTransferManager  -----------------", false, false, 12, null);
                    FileLogger.debug$default(companion.getInstance(), logTag, "download failed called content == null: bucketName = " + bucketInfoEntity.getBucketName() + " objectId = " + objectKey, false, false, 12, null);
                    FileLogger.debug$default(companion.getInstance(), logTag, "---------------- OssFileTransferManager  -----------------", false, false, 12, null);
                    DownloadCallback callback = downloadCallback;
                    if (callback != null) {
                        callback.onError();
                    }
                    tasks.remove(objectKey);
                }
            }
        });
        ConcurrentHashMap<String, OSSAsyncTask<? extends OSSResult>> concurrentHashMap = tasks;
        Intrinsics.checkNotNullExpressionValue(objectKey, "fileName");
        Intrinsics.checkNotNullExpressionValue(asyncGetObject, "asyncGetObject");
        concurrentHashMap.put(objectKey, asyncGetObject);
        return Unit.INSTANCE;
    }

    /**
     * Same throttled computation as updateDownloadProgress, typed for a GetObjectRequest listener.
     */
    private static final void reportGetProgress(Ref.FloatRef $preProgress, DownloadCallback downloadCallback, GetObjectRequest getObjectRequest, long currentSize, long totalSize) {
        Intrinsics.checkNotNullParameter($preProgress, "$preProgress");
        float progress = (float) currentSize;
        int percent = (int) ((progress / ((float) totalSize)) * 100);
        if (percent >= 1 && percent == 100) {
            percent = 99;
        }
        if (percent - $preProgress.element >= 1.0f) {
            $preProgress.element = (float) percent;
            if (downloadCallback != null) {
                downloadCallback.onProgress(percent);
            }
        }
    }

    /**
     * Upload progress is not throttled. Every SDK callback at 1% or more calls onProgress, so the
     * same value can repeat, and 100 is lowered to 99. Values below 1 are never reported. Each
     * call also writes a separator line to the log.
     */
    private static final void reportUploadProgress(OssFileTransferManager ossFileTransferManager, UploadCallback uploadCallback, MultipartUploadRequest multipartUploadRequest, long currentSize, long totalSize) {
        Intrinsics.checkNotNullParameter(ossFileTransferManager, "this$0");
        int percent = (int) ((float) currentSize / totalSize * 100);
        FileLogger.debug$default(FileLogger.Companion.getInstance(), ossFileTransferManager.tag, "---------------- OssFileTransferManager  -----------------", false, false, 12, null);
        if (percent >= 1) {
            if (percent == 100) {
                percent = 99;
            }
            if (uploadCallback != null) {
                uploadCallback.onProgress(percent);
            }
        }
    }


    /**
     * Cancels and forgets the download registered under fileName, which is the object key used
     * when it started; an unknown key does nothing. A cancel that reaches onFailure as a canceled
     * ClientException is ignored there, so no further callback follows.
     */
    public final Object cancelTask(String fileName, Continuation<? super Unit> continuation) {
        if (!tasks.containsKey(fileName)) {
            return Unit.INSTANCE;
        }
        try {
            // get can return null if a completion handler removed the key after containsKey, hence
            // the null check.
            OSSAsyncTask<? extends OSSResult> task = tasks.get(fileName);
            if (task != null) {
                task.cancel();
            }
            // The key is removed even when the task was null. Any exception is printed and
            // swallowed, so cancelling never throws to the caller.
            tasks.remove(fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }


    /**
     * Downloads a resized copy of the image named by fileName into dirPath. A null bucket gives
     * onError. An empty dirPath or fileName, a missing width or height, or a name that
     * ImageInfo.parse cannot turn into an object id each give onNotFound. dirPath is joined to
     * fileName with no separator added, so it needs a trailing one.
     */
    public final Object downloadThumbnail(String dirPath, String fileName, Integer width, Integer height, BucketInfoEntity bucketInfoEntity, DownloadCallback downloadCallback, Continuation<? super Unit> continuation) {
        if (bucketInfoEntity == null) {
            if (downloadCallback != null) {
                downloadCallback.onError();
            }
            return Unit.INSTANCE;
        } else if (dirPath.length() != 0) {
            String imageName = fileName;
            if (imageName.length() != 0) {
                if (width == null || height == null) {
                    if (downloadCallback != null) {
                        downloadCallback.onNotFound();
                    }
                    return Unit.INSTANCE;
                }
                // Both the object id and the format come from parsing the local file name.
                ImageInfo imageInfo = ImageInfo.Companion.parse(imageName);
                String objectId = imageInfo != null ? imageInfo.getObjectId() : null;
                if (objectId == null || objectId.length() == 0) {
                    if (downloadCallback != null) {
                        downloadCallback.onNotFound();
                    }
                    return Unit.INSTANCE;
                }
                StringBuilder sb = new StringBuilder();
                sb.append(dirPath);
                sb.append(fileName);

                String fullPath = sb.toString();

                // Base name without directory or extension: for /d/a.jpg this is a.
                String filePathName = FileUtils.getFileNameNoExtension(fullPath);
                Intrinsics.checkNotNullExpressionValue(filePathName, "filePathName");

                // 在文件名后追加随机串作为临时下载文件
                String tempName = dirPath + StringsKt.replace(fileName, filePathName, filePathName + NameGenerator.INSTANCE.generate(6), false);
                // Temporary download target. With dirPath /d/ and fileName a.jpg, tempName is /d/a
                // followed by NameGenerator's string for 6, then .jpg. downloadObject renames it
                // to a.jpg once the write succeeds.
                File file = new File(tempName);
                StringBuilder pathBuilder = new StringBuilder();
                pathBuilder.append(dirPath);
                pathBuilder.append(fileName);

                String savePath = pathBuilder.toString();
                // OSS image-processing instruction sent as x-oss-process, so the server returns a
                // resized image instead of the original. For example, width 120 and height 80 give
                // image/resize,m_fill,w_120,h_80.
                String process = "image/resize,m_fill,w_" + width + ",h_" + height;
                // The object key is the parsed id followed directly by the parsed format string,
                // with nothing inserted between them.
                String objectKey = objectId + imageInfo.getFormat();
                GetObjectRequest getObjectRequest = new GetObjectRequest(bucketInfoEntity.getBucketName(), objectKey);
                getObjectRequest.setxOssProcess(process);
                // Asks the SDK to verify a CRC64 checksum of the received data.
                getObjectRequest.setCRC64(OSSRequest.CRC64Config.YES);

                Object downloadObject = downloadObject(file, getObjectRequest, savePath, bucketInfoEntity, downloadCallback, continuation);
                // downloadObject returns Unit.INSTANCE after starting the request, so this returns
                // before the download finishes.
                return downloadObject == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? downloadObject : Unit.INSTANCE;
            }
        }
        // Reached when dirPath or fileName is empty.
        if (downloadCallback != null) {
            downloadCallback.onNotFound();
        }
        return Unit.INSTANCE;
    }

    /**
     * Downloads objectKey to dirPath + objectKey with the SDK's resumable download, keeping
     * checkpoint records under checkPointPath so an interrupted transfer can continue. A null
     * bucket gives onError, and an empty dirPath or objectKey gives onNotFound. Otherwise the task
     * is started and registered, and the method returns without waiting.
     */
    public final Object downloadResumable(String checkPointPath, String dirPath, String objectKey, BucketInfoEntity bucketInfoEntity, DownloadCallback downloadCallback, Continuation<? super Unit> continuation) {
        if (bucketInfoEntity == null) {
            if (downloadCallback != null) {
                downloadCallback.onError();
            }
            return Unit.INSTANCE;
        } else if (dirPath.length() == 0 || objectKey.length() == 0) {
            if (downloadCallback != null) {
                downloadCallback.onNotFound();
            }
            return Unit.INSTANCE;
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(dirPath);
            sb.append(objectKey);

            String filePath = sb.toString();
            ResumableDownloadRequest resumableDownloadRequest = new ResumableDownloadRequest(bucketInfoEntity.getBucketName(), objectKey, filePath);
            resumableDownloadRequest.setEnableCheckPoint(Boxing.boxBoolean(true));
            resumableDownloadRequest.setCheckPointFilePath(checkPointPath);
            // The SDK request derives this temporary file path from the target path.
            String tempFilePath = resumableDownloadRequest.getTempFilePath();

            // 临时文件不存在时清理旧的断点记录
            if (!FileUtils.isFileExists(tempFilePath)) {
                // The checkpoint path is treated as a directory here. Every entry in it is
                // deleted, not only this download's record, so checkpoint records are kept only
                // while a partial file exists.
                Collection listFile = FileUtils.listFilesInDir(resumableDownloadRequest.getCheckPointFilePath());
                Intrinsics.checkNotNullExpressionValue(listFile, "listFile");
                if (!listFile.isEmpty()) {
                    FileUtils.deleteAllInDir(resumableDownloadRequest.getCheckPointFilePath());
                }
                FileUtils.delete(tempFilePath);
            }
            Object startResumableDownload = startResumableDownload(resumableDownloadRequest, filePath, bucketInfoEntity, downloadCallback, continuation);
            return startResumableDownload == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? startResumableDownload : Unit.INSTANCE;
        }
    }

    /**
     * Uploads filePath to objectKey as a multipart upload and blocks the calling thread until the
     * SDK finishes. A null bucket reports onError2, and a null or empty path or key reports
     * onNotFound. An object already under the key reports onSuccess2 with no upload. The task is
     * not stored in tasks, so cancelTask cannot stop it.
     */
    public final Object uploadFile(final String filePath, String objectKey, BucketInfoEntity bucketInfoEntity, final UploadCallback uploadCallback, Continuation<? super Unit> continuation) {
        if (bucketInfoEntity == null) {
            if (uploadCallback != null) {
                uploadCallback.onError2();
            }
            return Unit.INSTANCE;
        }
        if ((filePath == null || filePath.length() == 0) || (objectKey == null || objectKey.length() == 0)) {
            if (uploadCallback != null) {
                uploadCallback.onNotFound();
            }
            return Unit.INSTANCE;
        }

        OSSClient ossClient = OssClientFactory.Companion.getInstance().getOssClient(bucketInfoEntity, oss);
        try {
            // doesObjectExist makes a synchronous request before any upload. If this check fails
            // with either exception type, onError2 is reported and nothing is uploaded.
            if (ossClient.doesObjectExist(bucketInfoEntity.getBucketName(), objectKey)) {
                if (uploadCallback != null) {
                    uploadCallback.onSuccess2(filePath);
                }
                return Unit.INSTANCE;
            }
        } catch (ClientException e) {
            e.printStackTrace();
            if (uploadCallback != null) {
                uploadCallback.onError2();
            }
            return Unit.INSTANCE;
        } catch (ServiceException e) {
            if (uploadCallback != null) {
                uploadCallback.onError2();
            }
            return Unit.INSTANCE;
        }
        // Reached only when the existence check succeeded and the object is absent.
        MultipartUploadRequest multipartUploadRequest = new MultipartUploadRequest(bucketInfoEntity.getBucketName(), objectKey, filePath);

        // Forwards each SDK progress event to reportUploadProgress, which caps the percent at 99.
        multipartUploadRequest.setProgressCallback((OSSProgressCallback<MultipartUploadRequest>) (request, currentSize, totalSize) -> reportUploadProgress(this, uploadCallback, request, currentSize, totalSize));

        OSSAsyncTask<CompleteMultipartUploadResult> asyncMultipartUpload = ossClient.asyncMultipartUpload(multipartUploadRequest, new OSSCompletedCallback<MultipartUploadRequest, CompleteMultipartUploadResult>() {
            @Override
            public void onFailure(MultipartUploadRequest request, ClientException clientException, ServiceException serviceException) {
                if (uploadCallback != null) {
                    uploadCallback.onError2();
                }
            }

            @Override
            public void onSuccess(MultipartUploadRequest request, CompleteMultipartUploadResult result) {
                FileLogger instance = FileLogger.Companion.getInstance();
                String logTag = tag;
                FileLogger.debug$default(instance, logTag, "---------------- OssFileTransferManager  -----------------", false, false, 12, null);
                if (uploadCallback != null) {
                    uploadCallback.onSuccess2(filePath);
                }
            }
        });

        // uploadFile returns only after the SDK has run onSuccess or onFailure, and the calling
        // thread is blocked until then.
        if (asyncMultipartUpload != null) {
            asyncMultipartUpload.waitUntilFinished();
        }
        return Unit.INSTANCE;
    }
}
