/*
 * Submits the entered code when the confirm button is clicked, going through the activity's static
 * onNextClick bridge to its private submit. Clicks within the delay window are dropped, and submit
 * itself ignores calls while a request is pending.
 */
package com.im.bbchat.activity.login;

import android.os.SystemClock;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

// Ignores clicks that arrive within delayMillis of the previous one.
public final class VerifyPhoneNextClickListener implements View.OnClickListener {
    private long lastClickTime;
    final long delayMillis;
    final VerifyPhoneActivity activity;

    public VerifyPhoneNextClickListener(long delayMillis, VerifyPhoneActivity activity) {
        this.delayMillis = delayMillis;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        if (this.delayMillis == 0L) {
            VerifyPhoneActivity.onNextClick(this.activity);
        } else if (SystemClock.elapsedRealtime() - this.lastClickTime > this.delayMillis) {
            VerifyPhoneActivity.onNextClick(this.activity);
        }

        // The stamp moves on every click, so the window restarts even when a click is dropped.
        this.lastClickTime = SystemClock.elapsedRealtime();
    }
}
