/*
 * Forwards taps on a video cell's failure image to the owner's update-status listener, letting
 * through at most one tap per throttle window. The listener is fetched at tap time, so it can be
 * set after construction.
 */
package com.im.sdk.view.updateview;

import android.os.SystemClock;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import app.common3.ItemActionListener;

public final class VideoCellThrottledClickListener implements View.OnClickListener {
    final IMVideoCellMessageUpdateCellView owner;

    final long throttleMillis;

    /**
     * Last tap time on the elapsedRealtime clock, which counts since boot. Its initial 0 lets the
     * first tap pass once uptime exceeds the window.
     */
    private long lastClickTime;

    public VideoCellThrottledClickListener(long throttleMillis, IMVideoCellMessageUpdateCellView owner) {
        this.throttleMillis = throttleMillis;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        // With a window of 0 every tap goes through, and no timestamp is recorded.
        if (throttleMillis == 0) {
            ItemActionListener onUpdateStatusListener = this.owner.getOnUpdateStatusListener$imsdk_android_release();
            if (onUpdateStatusListener != null) {
                onUpdateStatusListener.bindView(v);
            }
            return;
        }
        // The test is strict, so with a 400 ms window a tap exactly 400 ms after the last one is
        // still dropped.
        if (SystemClock.elapsedRealtime() - lastClickTime > throttleMillis) {
            ItemActionListener onUpdateStatusListener = this.owner.getOnUpdateStatusListener$imsdk_android_release();
            if (onUpdateStatusListener != null) {
                onUpdateStatusListener.bindView(v);
            }
        }
        // Recorded on every tap, dropped or not, so steady taps closer than the window keep being
        // blocked: taps at 1000, 1300, 1800 with 400 forward the first and third only.
        lastClickTime = SystemClock.elapsedRealtime();
    }
}
