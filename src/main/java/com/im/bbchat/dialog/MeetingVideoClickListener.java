/*
 * Click handler for the video button of the meeting call dialog. An accepted click runs the
 * fragment's video callback, if present, and then dismisses the fragment. The callback is read
 * through MeetingCallOptFragment's static getter each time.
 */
package com.im.bbchat.dialog;

import android.os.SystemClock;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

// Handles a click only if more than `interval` ms passed since the previous click; 0 disables throttling.
public final class MeetingVideoClickListener implements View.OnClickListener {
    final MeetingCallOptFragment fragment;
    final long interval;
    private long lastClickTime;

    public MeetingVideoClickListener(long interval, MeetingCallOptFragment fragment) {
        this.interval = interval;
        this.fragment = fragment;
    }

    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        if (this.interval == 0L) {
            // If the callback is null, the click still closes the dialog.
            Function0 callback = MeetingCallOptFragment.getVideoCallback(this.fragment);
            if (callback != null) {
                callback.invoke();
            }

            this.fragment.dismiss();
        } else if (SystemClock.elapsedRealtime() - this.lastClickTime > this.interval) {
            Function0 callback = MeetingCallOptFragment.getVideoCallback(this.fragment);
            if (callback != null) {
                callback.invoke();
            }

            this.fragment.dismiss();
        }

        // This is set on every click, including ignored ones. With an interval of 600, taps at 0,
        // 400 and 800 ms handle only the first, because each gap is under 600.
        this.lastClickTime = SystemClock.elapsedRealtime();
    }
}
