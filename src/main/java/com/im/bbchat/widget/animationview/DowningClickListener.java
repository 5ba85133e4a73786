/*
 * Turns a click on the in-progress download icon into a stop request on the view's download
 * listener, and drops clicks that come too soon after the previous one.
 */
package com.im.bbchat.widget.animationview;

import android.os.SystemClock;
import android.view.View;

import app.common3.OnDownloadListener;

// 下载中图标的点击
public final class DowningClickListener implements View.OnClickListener {
    /**
     * Minimum gap in milliseconds between clicks that fire. Zero turns debouncing off.
     */
    final long delayMs;
    final  MediaPreviewDownView view;
    private long lastClickTime;

    public DowningClickListener(long delayMs, MediaPreviewDownView view) {
        this.delayMs = delayMs;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (delayMs == 0L) {
            OnDownloadListener onDownloadListener = view.getOnDownloadListener$imsdk_android_release();
            if(null != onDownloadListener) onDownloadListener.onStopDownload();
        } else {
            // Every click resets the window, even a dropped one. With 600 ms, clicks at 1000, 1400
            // and 1900 fire only the first.
            if (SystemClock.elapsedRealtime() - lastClickTime > delayMs) {
                OnDownloadListener onDownloadListener = view.getOnDownloadListener$imsdk_android_release();
                if(null != onDownloadListener) onDownloadListener.onStopDownload();
            }
            lastClickTime = SystemClock.elapsedRealtime();
        }
    }
}
