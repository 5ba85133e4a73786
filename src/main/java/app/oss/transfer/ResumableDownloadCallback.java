/*
 * Completion handler for a resumable download started by OssFileTransferManager. It turns the SDK
 * outcome into DownloadCallback calls and logs under the manager's tag. Failures other than
 * cancellation remove the object key from the manager's tasks map. Success reports the final file
 * path stored at construction.
 */
package app.oss.transfer;

import app.audio.FileLogger;
import app.upload2.BucketInfoEntity;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.ResumableDownloadRequest;
import com.alibaba.sdk.android.oss.model.ResumableDownloadResult;

import kotlin.jvm.internal.Intrinsics;

/**
 * @description 断点续传下载回调
 */
public final class ResumableDownloadCallback implements OSSCompletedCallback<ResumableDownloadRequest, ResumableDownloadResult> {

    /**
     * May be null; every call on it is guarded.
     */
    final DownloadCallback callback;
    /**
     * Local target path handed to onSuccess.
     */
    final String filePath;
    final OssFileTransferManager manager;
    final BucketInfoEntity bucket;
    /**
     * Key under which the manager registered this download in its tasks map.
     */
    final String objectKey;

    ResumableDownloadCallback(DownloadCallback callback, String filePath, OssFileTransferManager manager, BucketInfoEntity bucket, String objectKey) {
        this.callback = callback;
        this.filePath = filePath;
        this.manager = manager;
        this.bucket = bucket;
        this.objectKey = objectKey;
    }

    @Override
    public void onFailure(ResumableDownloadRequest request, ClientException clientException, ServiceException serviceException) {
        // A cancel from cancelTask is ignored: no callback is made and the map is not touched
        // here.
        if (clientException != null ? Intrinsics.areEqual((Object) clientException.isCanceledException(), (Object) true) : false) {
            return;
        }
        boolean notFound;
        // Only a service response with HTTP status 404 counts as not found; every other failure is
        // logged and reported as onError.
        if (serviceException != null && serviceException.getStatusCode() == 404) {
            notFound = true;
        } else {
            notFound = false;
        }
        if (notFound) {
            DownloadCallback downloadCallback = callback;
            if (downloadCallback != null) {
                downloadCallback.onNotFound();
            }

            OssFileTransferManager.getTasks(manager).remove(objectKey);
            return;
        }

        FileLogger.Companion companion = FileLogger.Companion;
        FileLogger instance = companion.getInstance();
        String logTag = OssFileTransferManager.getTag(manager);
        FileLogger.debug$default(instance, logTag, "---------------- OssFileTransferManager  -----------------", false, false, 12, null);
        FileLogger.debug$default(companion.getInstance(), logTag, "download failed called : objectId = " + objectKey + " clientException = " + (clientException != null ? clientException.getMessage() : null) + " serviceException = " + (serviceException != null ? serviceException.getMessage() : null), false, false, 12, null);
        FileLogger.debug$default(companion.getInstance(), logTag, "---------------- OssFileTransferManager  -----------------", false, false, 12, null);
        DownloadCallback downloadCallback = callback;
        if (downloadCallback != null) {
            downloadCallback.onError();
        }

        OssFileTransferManager.getTasks(manager).remove(objectKey);
    }

    /**
     * The caller's onSuccess runs before the log lines are written.
     */
    @Override
    public void onSuccess(ResumableDownloadRequest request, ResumableDownloadResult result) {
        Intrinsics.checkNotNullParameter(result, "result");
        DownloadCallback downloadCallback = this.callback;
        if (downloadCallback != null) {
            downloadCallback.onSuccess(this.filePath);
        }

        FileLogger.Companion companion = FileLogger.Companion;
        String logTag = OssFileTransferManager.getTag(this.manager);
        FileLogger.debug$default(companion.getInstance(), logTag, "---------------- OssFileTransferManager  -----------------", false, false, 12, (Object) null);
        FileLogger.debug$default(companion.getInstance(), logTag, "download onSuccess start called bucketName = " + this.bucket.getBucketName() + " objectId = " + this.objectKey, false, false, 12, (Object) null);
        FileLogger.debug$default(companion.getInstance(), logTag, "---------------- OssFileTransferManager  -----------------", false, false, 12, (Object) null);
    }
}
