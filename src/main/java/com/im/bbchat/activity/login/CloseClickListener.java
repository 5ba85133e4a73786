/*
 * Click handler that finishes the given activity, dropping clicks that come within interval ms of
 * the previous click (an interval of 0 accepts every click).
 */
package com.im.bbchat.activity.login;

import android.os.SystemClock;
import android.view.View;

public final class CloseClickListener implements View.OnClickListener {
    private long lastClickTime;

    final long interval;
    final android.app.Activity activity;

    public CloseClickListener(long interval, android.app.Activity activity) {
        super();
        this.interval = interval;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (interval == 0L) {
            activity.finish();
        } else if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
            activity.finish();
        }
        // Set even for dropped clicks, so a burst of taps extends the quiet window.
        lastClickTime = SystemClock.elapsedRealtime();
    }

}
