/*
 * Handles clicks on the start icon of IMMediaPreviewDownView and serves both start and pause. It
 * reads the view's current DownloadState when clicked: ready and downloadStop lead to
 * onStartDownload, and every other state leads to onStopDownload. Clicks closer together than the
 * delay are ignored.
 */
package com.im.sdk.view.downview;

import android.os.SystemClock;
import android.view.View;

import com.im.sdk.view.downview.IMBaseConstraintLayoutAnimationView.DownloadState;

import app.common3.OnDownloadListener;

public final class StartIconClickListener implements View.OnClickListener {

    final long delay;
    final IMMediaPreviewDownView view;
    private long lastClickTime;

    public StartIconClickListener(long delay, IMMediaPreviewDownView view) {
        this.delay = delay;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (this.delay == 0) {
            // In ready or downloadStop the click starts the download; in any other state it asks to stop.
            if (view.getCurrentType() == DownloadState.ready || view.getCurrentType() == DownloadState.downloadStop) {
                OnDownloadListener listener = view.getOnDownloadListener$imsdk_android_release();
                if (listener != null) {
                    listener.onStartDownload();
                }
            } else {
                OnDownloadListener listener = view.getOnDownloadListener$imsdk_android_release();
                if (listener != null) {
                    listener.onStopDownload();
                }
            }
        } else {
            // With a delay of 400, a click 250 ms after the previous one is ignored. This keeps a
            // double tap from starting and then at once stopping the download.
            if (SystemClock.elapsedRealtime() - lastClickTime > this.delay) {
                // The state is read at click time, so during the cross-fade the view already
                // reports its new state. A click then acts on the new state, not on the icon being
                // shown.
                if (view.getCurrentType() == DownloadState.ready || view.getCurrentType() == DownloadState.downloadStop) {
                    OnDownloadListener listener = view.getOnDownloadListener$imsdk_android_release();
                    if (listener != null) {
                        listener.onStartDownload();
                    }
                } else {
                    OnDownloadListener listener = view.getOnDownloadListener$imsdk_android_release();
                    if (listener != null) {
                        listener.onStopDownload();
                    }
                }
            }
            // This time is recorded even for ignored clicks, so each tap restarts the quiet
            // period.
            lastClickTime = SystemClock.elapsedRealtime();
        }
    }
}
