/*
 * Turns a click on the failure icon into a retry request on the view's download listener, and
 * drops clicks that arrive within the debounce window.
 */
package com.im.bbchat.widget.animationview;

import android.os.SystemClock;
import android.view.View;

import app.common3.OnDownloadListener;

// 下载失败的点击
public final class FailClickListener implements View.OnClickListener {
    final long delayMs;
    final MediaPreviewDownView view;
    private long lastClickTime;

    public FailClickListener(long delayMs, MediaPreviewDownView view) {
        this.delayMs = delayMs;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // With a zero delay every click fires. If the listener is missing, the click does nothing.
        if (delayMs == 0L) {
            OnDownloadListener onDownloadListener = view.getOnDownloadListener$imsdk_android_release();
            if(null != onDownloadListener) onDownloadListener.onRetryDownload();
        } else {
            if (SystemClock.elapsedRealtime() - lastClickTime > delayMs) {
                OnDownloadListener onDownloadListener = view.getOnDownloadListener$imsdk_android_release();
                if(null != onDownloadListener) onDownloadListener.onRetryDownload();

            }
            // This is updated on dropped clicks too, so after the first click, steady tapping
            // faster than the delay fires nothing.
            lastClickTime = SystemClock.elapsedRealtime();
        }
    }
}
