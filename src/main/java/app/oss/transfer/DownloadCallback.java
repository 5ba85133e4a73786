/*
 * Base class with empty hooks that callers override to hear a download's progress, its final file
 * path, a not-found result or an error.
 */
package app.oss.transfer;

import kotlin.jvm.internal.Intrinsics;

/**
 * Description: 下载任务回调
 */
public class DownloadCallback {

    public void onError() {
    }

    public void onNotFound() {
    }

    /**
     * @param filePath 下载的路径
     */
    public void onSuccess(String filePath) {
        Intrinsics.checkNotNullParameter(filePath, "filePath");
    }

    public void onProgress(int progress) {
    }
}
