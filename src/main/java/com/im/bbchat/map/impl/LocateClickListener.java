/*
 * Click listener that asks MapLocationActivity for a new location fix, ignoring clicks that come
 * within intervalMillis of the previous one.
 */
package com.im.bbchat.map.impl;

import android.os.SystemClock;
import android.view.View;

public final class LocateClickListener implements View.OnClickListener {
    final long intervalMillis;
    final MapLocationActivity activity;
    private long lastClickTime;

    public LocateClickListener(long intervalMillis, MapLocationActivity activity) {
        this.intervalMillis = intervalMillis;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.intervalMillis == 0L) {
            // Passing true makes the success handler move the camera onto the new fix, unlike the
            // automatic request made in initListeners.
            MapLocationActivity.requestLocationFrom(this.activity, true);
            return;
        }
        // 距上次点击不足间隔时忽略本次点击
        if (SystemClock.elapsedRealtime() - this.lastClickTime > this.intervalMillis) {
            MapLocationActivity.requestLocationFrom(this.activity, true);
        }
        this.lastClickTime = SystemClock.elapsedRealtime();
    }
}
