/*
 * Handles clicks on the downloading icon of IMMediaPreviewDownView by asking the view's
 * OnDownloadListener to cancel the download, and ignores clicks that come too close to the
 * previous click.
 */
package com.im.sdk.view.downview;

import android.os.SystemClock;
import android.view.View;

import app.common3.OnDownloadListener;

public final class DowningIconClickListener implements View.OnClickListener {
    final long delay;
    final IMMediaPreviewDownView view;
    private long lastClickTime;

    public DowningIconClickListener(long delay, IMMediaPreviewDownView view) {
        this.delay = delay;
        this.view = view;

    }

    @Override
    public void onClick(View v) {
        // A delay of zero turns throttling off: every click is forwarded and lastClickTime is
        // never touched.
        if (this.delay == 0) {
            OnDownloadListener listener = view.getOnDownloadListener$imsdk_android_release();
            if (listener != null) {
                listener.onCancelDownload();
            }
        } else {
            if (SystemClock.elapsedRealtime() - lastClickTime > this.delay) {
                OnDownloadListener listener = view.getOnDownloadListener$imsdk_android_release();
                if (listener != null) {
                    listener.onCancelDownload();
                }
            }
            // This runs for ignored clicks too. With a delay of 400, clicks at 1000 ms and 1300 ms
            // pass only the first, and the time moves to 1300, so steady tapping under 400 ms
            // apart stays ignored.
            lastClickTime = SystemClock.elapsedRealtime();
        }
    }
}
