/*
 * Sends the entered code when the login button is tapped, skipping taps within delayMillis of the
 * last one. submitCode's own submitting flag also blocks taps while a request is pending.
 */
package com.im.bbchat.activity.login;

import android.os.SystemClock;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

// Ignores clicks that follow the previous one within delayMillis
public final class SubmitClickListener implements View.OnClickListener {
    private long lastClickTime;

    final long delayMillis;
    final SmsCodePageActivity activity;

    public SubmitClickListener(long delayMillis, SmsCodePageActivity activity) {
        this.delayMillis = delayMillis;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        if (this.delayMillis == 0) {
            SmsCodePageActivity.submitCodeOf(this.activity);
            return;
        }
        if (SystemClock.elapsedRealtime() - this.lastClickTime > this.delayMillis) {
            SmsCodePageActivity.submitCodeOf(this.activity);
        }

        // Recorded on every tap, accepted or not, so the window restarts from the latest tap.
        this.lastClickTime = SystemClock.elapsedRealtime();
    }
}
