/*
 * Closes the SMS code page when its close icon is tapped. Each instance keeps its own last-tap
 * time, so the debounce window is not shared with the page's other listeners.
 */
package com.im.bbchat.activity.login;

import android.os.SystemClock;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

// Ignores clicks that follow the previous one within delayMillis
public final class CloseClickListener implements View.OnClickListener {
    private long lastClickTime;
    final long delayMillis;
    final SmsCodePageActivity activity;

    public CloseClickListener(long delayMillis, SmsCodePageActivity activity) {
        this.delayMillis = delayMillis;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        if (this.delayMillis == 0) {
            this.activity.finish();
            return;
        }

        // With delayMillis 600, a tap at 10,000 ms closes the page and a tap at 10,400 ms is
        // dropped.
        if (SystemClock.elapsedRealtime() - this.lastClickTime > this.delayMillis) {
            this.activity.finish();
        }

        this.lastClickTime = SystemClock.elapsedRealtime();
    }
}
