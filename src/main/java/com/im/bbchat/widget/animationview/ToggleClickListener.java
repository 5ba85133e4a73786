/*
 * Handles clicks on the start icon. It asks the view's download listener to start a fresh download
 * when the view is in the ready state, and to resume in any other state. Clicks are debounced in
 * the same way as for the other icon listeners.
 */
package com.im.bbchat.widget.animationview;

import android.os.SystemClock;
import android.view.View;

import app.common3.OnDownloadListener;

// 开始下载图标的点击
public final class ToggleClickListener implements View.OnClickListener {
    final long delayMs;
    final MediaPreviewDownView view;
    /**
     * Starts at zero, so the first click fires once the elapsed-realtime clock passes the delay.
     */
    private long lastClickTime;

    public ToggleClickListener(long delayMs, MediaPreviewDownView view) {
        this.delayMs = delayMs;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (delayMs == 0L) {
            // Only ready counts as a fresh start. The start icon is also shown in the stopped
            // state, where a click means resume.
            if (view.getCurrentType() == BaseConstraintLayoutAnimationView.ChangeType.ready) {
                OnDownloadListener onDownloadListener = view.getOnDownloadListener$imsdk_android_release();
                if(null != onDownloadListener) onDownloadListener.onStartDownload();
            } else {
                OnDownloadListener onDownloadListener = view.getOnDownloadListener$imsdk_android_release();
                if(null != onDownloadListener) onDownloadListener.onResumeDownload();
            }
        } else {
            if (SystemClock.elapsedRealtime() - lastClickTime > delayMs) {
                if (view.getCurrentType() == BaseConstraintLayoutAnimationView.ChangeType.ready) {
                    OnDownloadListener onDownloadListener = view.getOnDownloadListener$imsdk_android_release();
                    if(null != onDownloadListener) onDownloadListener.onStartDownload();
                } else {
                    OnDownloadListener onDownloadListener = view.getOnDownloadListener$imsdk_android_release();
                    if(null != onDownloadListener) onDownloadListener.onResumeDownload();
                }
            }
            // Recorded even when the click was dropped, which extends the quiet period.
            lastClickTime = SystemClock.elapsedRealtime();
        }
    }
}
