/*
 * Click listener that finishes the held activity but ignores clicks that come within
 * intervalMillis of the previous click; an interval of zero turns the throttle off.
 */
package com.im.bbchat.map.impl;

import android.os.SystemClock;
import android.view.View;

public final class FinishClickListener implements View.OnClickListener {
    final long intervalMillis;
    final MapLocationActivity activity;
    private long lastClickTime;

    public FinishClickListener(long intervalMillis, MapLocationActivity activity) {
        this.intervalMillis = intervalMillis;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.intervalMillis == 0L) {
            this.activity.finish();
            return;
        }
        // 距上次点击不足间隔时忽略本次点击
        if (SystemClock.elapsedRealtime() - this.lastClickTime > this.intervalMillis) {
            this.activity.finish();
        }
        // The timestamp is refreshed on every throttled click, including ignored ones, so taps
        // every 500 ms against a 600 ms interval stay suppressed until the user pauses.
        this.lastClickTime = SystemClock.elapsedRealtime();
    }
}
