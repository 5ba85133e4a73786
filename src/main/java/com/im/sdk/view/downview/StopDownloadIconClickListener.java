/*
 * Click handler for the stop icon of an IMFileMessageDownCellView: a click that gets through calls
 * onStopClick on the view's OnDownloadListener, which is fetched anew on every click. A null
 * listener means the click has no effect apart from the timing update.
 */
package com.im.sdk.view.downview;

import android.os.SystemClock;
import android.view.View;

import app.common3.OnDownloadListener;

import kotlin.jvm.internal.Intrinsics;

// Ignores clicks that come within delayMillis of the previous one.
public final class StopDownloadIconClickListener implements View.OnClickListener {
    private long lastClickTime;

    public StopDownloadIconClickListener(long delayMillis, IMFileMessageDownCellView view) {
        this.delayMillis = delayMillis;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        if (this.delayMillis == 0L) {
            OnDownloadListener block = this.view.getOnDownloadListener$imsdk_android_release();
            if (block != null) {
                block.onStopClick();
            }

        } else {
            if (SystemClock.elapsedRealtime() - this.lastClickTime > this.delayMillis) {
                OnDownloadListener block;
                block = this.view.getOnDownloadListener$imsdk_android_release();
                if (block != null) {
                    block.onStopClick();
                }

            }

        }
        // Recorded whether or not the click passed. Example with 400 ms: taps at 1000, 1300 and
        // 1650 ms call onStopClick only for the first.
        this.lastClickTime = SystemClock.elapsedRealtime();
    }

    final long delayMillis;
    final IMFileMessageDownCellView view;
}
