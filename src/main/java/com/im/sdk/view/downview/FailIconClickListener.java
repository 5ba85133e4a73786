/*
 * Handles clicks on the failure icon of IMMediaPreviewDownView by asking the view's
 * OnDownloadListener to retry the download, throttled in the same way as the other icon listeners.
 */
package com.im.sdk.view.downview;

import android.os.SystemClock;
import android.view.View;

import app.common3.OnDownloadListener;

public final class FailIconClickListener implements View.OnClickListener {
    final long delay;
    final IMMediaPreviewDownView view;
    private long lastClickTime;

    public FailIconClickListener(long delay, IMMediaPreviewDownView view) {
        this.delay = delay;
        this.view = view;

    }

    @Override
    public void onClick(View v) {
        // A zero delay forwards every click and leaves lastClickTime unused.
        if (this.delay == 0) {
            OnDownloadListener listener = view.getOnDownloadListener$imsdk_android_release();
            if (listener != null) {
                listener.onRetryDownload();
            }
        } else {
            // lastClickTime starts at 0, so the first click passes once the time since boot
            // exceeds the delay. Later clicks pass only if more than delay ms have gone by since
            // the last click, including ignored ones.
            if (SystemClock.elapsedRealtime() - lastClickTime > this.delay) {
                OnDownloadListener listener = view.getOnDownloadListener$imsdk_android_release();
                if (listener != null) {
                    listener.onRetryDownload();
                }
            }
            lastClickTime = SystemClock.elapsedRealtime();
        }


    }
}
