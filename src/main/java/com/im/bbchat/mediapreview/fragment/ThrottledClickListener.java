/*
 * With a zero duration a click changes nothing; otherwise each click stores
 * SystemClock.elapsedRealtime, which counts from boot including deep sleep, into lastClickTime.
 */
package com.im.bbchat.mediapreview.fragment;

import android.os.SystemClock;
import android.view.View;

public final class ThrottledClickListener implements android.view.View.OnClickListener {
    private long lastClickTime;
    final long durationMillis;

    public ThrottledClickListener(long durationMillis) {
        this.durationMillis = durationMillis;
    }

    @Override
    public void onClick(View v) {
        if (this.durationMillis == 0L) {
        } else {
            long currentTime = SystemClock.elapsedRealtime();
            this.lastClickTime = SystemClock.elapsedRealtime();
        }
    }
}
