/*
 * Click listener that starts the forwarding flow through MapLocationActivity.forwardFrom, ignoring
 * clicks that come within intervalMillis of the previous one; a zero interval forwards on every
 * click.
 */
package com.im.bbchat.map.impl;

import android.os.SystemClock;
import android.view.View;

public final class ForwardClickListener implements View.OnClickListener {
    final long intervalMillis;
    final MapLocationActivity activity;
    private long lastClickTime;

    public ForwardClickListener(long intervalMillis, MapLocationActivity activity) {
        this.intervalMillis = intervalMillis;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.intervalMillis == 0L) {
            MapLocationActivity.forwardFrom(this.activity);
            return;
        }
        // 距上次点击不足间隔时忽略本次点击
        if (SystemClock.elapsedRealtime() - this.lastClickTime > this.intervalMillis) {
            MapLocationActivity.forwardFrom(this.activity);
        }
        // lastClickTime starts at zero, so the first click passes once elapsedRealtime exceeds the
        // interval; a second click 400 ms later is dropped and still moves the timestamp forward.
        this.lastClickTime = SystemClock.elapsedRealtime();
    }
}
