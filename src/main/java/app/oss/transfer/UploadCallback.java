/*
 * Base class with empty hooks that callers override to hear an upload's progress, success, missing
 * input or error.
 */
package app.oss.transfer;

import kotlin.jvm.internal.Intrinsics;

/**
 * @description 上传回调
 */
public class UploadCallback {

    public void onError2() {

    }

    public void onNotFound() {

    }

    public void onSuccess2(String filePath) {
        Intrinsics.checkNotNullParameter(filePath, "filePath");
    }

    public void onProgress( int progress) {

    }
}
