/*
 * Click handler for the meeting dialog's cancel button. An accepted click only dismisses the
 * fragment and runs no callback.
 */
package com.im.bbchat.dialog;

import android.os.SystemClock;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

// Handles a click only if more than `interval` ms passed since the previous click; 0 disables throttling.
public final class MeetingCancelClickListener implements View.OnClickListener {
    final MeetingCallOptFragment fragment;
    final long interval;
    private long lastClickTime;

    public MeetingCancelClickListener(long interval, MeetingCallOptFragment fragment) {
        this.interval = interval;
        this.fragment = fragment;
    }

    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        if (this.interval == 0L) {
            this.fragment.dismiss();
        } else if (SystemClock.elapsedRealtime() - this.lastClickTime > this.interval) {
            this.fragment.dismiss();
        }

        // This is updated even when a click is ignored, so a burst of taps each closer than
        // interval to the last dismisses only once.
        this.lastClickTime = SystemClock.elapsedRealtime();
    }
}
