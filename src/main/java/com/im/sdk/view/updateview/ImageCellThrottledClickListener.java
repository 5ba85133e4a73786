/*
 * Forwards taps on an image cell's failure image to the owner's update-status listener, at most
 * one per throttle window. The listener is looked up on each tap, so one set after construction is
 * still reached.
 */
package com.im.sdk.view.updateview;

import android.os.SystemClock;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import app.common3.ItemActionListener;

public final class ImageCellThrottledClickListener implements View.OnClickListener {
    final IMImageCellMessageUpdateCellView owner;

    final long throttleMillis;

    /**
     * Time of the latest tap, taken from elapsedRealtime, which wall-clock changes do not affect.
     * Starting at 0 lets the first tap through once the device has been up longer than the window.
     */
    private long lastClickTime;

    public ImageCellThrottledClickListener(long throttleMillis, IMImageCellMessageUpdateCellView owner) {
        this.throttleMillis = throttleMillis;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        // A window of 0 turns throttling off: every tap is forwarded, and lastClickTime is not
        // updated.
        if (throttleMillis == 0) {
            ItemActionListener onUpdateStatusListener = this.owner.getOnUpdateStatusListener$imsdk_android_release();
            if (onUpdateStatusListener != null) {
                onUpdateStatusListener.bindView(v);
            }
            return;
        }
        // Strictly greater, so a tap exactly 400 ms later is dropped.
        if (SystemClock.elapsedRealtime() - lastClickTime > throttleMillis) {
            ItemActionListener onUpdateStatusListener = this.owner.getOnUpdateStatusListener$imsdk_android_release();
            if (onUpdateStatusListener != null) {
                onUpdateStatusListener.bindView(v);
            }
        }
        // Updated even when the tap was dropped, so taps kept under the window apart stay blocked:
        // with 400 ms, taps at 1000, 1300 and 1800 forward the first, drop the second, and forward
        // the third (500 ms after 1300).
        lastClickTime = SystemClock.elapsedRealtime();
    }
}
