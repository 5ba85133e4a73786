/*
 * Closes the verification screen when its close icon is clicked, but drops a repeat click that
 * comes within delayMillis of the last one. A delay of 0 lets every click through.
 */
package com.im.bbchat.activity.login;

import android.os.SystemClock;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

// Ignores clicks that arrive within delayMillis of the previous one.
public final class CloseClickListener implements View.OnClickListener {
    private long lastClickTime;
    final long delayMillis;
    final VerifyPhoneActivity activity;

    public CloseClickListener(long delayMillis, VerifyPhoneActivity activity) {
        this.delayMillis = delayMillis;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        if (this.delayMillis == 0L) {
            this.activity.finish();
        } else if (SystemClock.elapsedRealtime() - this.lastClickTime > this.delayMillis) {
            this.activity.finish();
        }

        // This is stamped on every click, even a dropped one. With a 600 ms delay, taps 500 ms
        // apart fire only on the first tap.
        this.lastClickTime = SystemClock.elapsedRealtime();
    }
}
