/*
 * Click handler for the audio button of the meeting call dialog. An accepted click runs the
 * fragment's audio callback, if one was set, and then dismisses the fragment. The callback is read
 * through MeetingCallOptFragment's static getter at the moment of the click.
 */
package com.im.bbchat.dialog;

import android.os.SystemClock;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

// Handles a click only if more than `interval` ms passed since the previous click; 0 disables throttling.
public final class MeetingAudioClickListener implements View.OnClickListener {
    final MeetingCallOptFragment fragment;
    final long interval;
    private long lastClickTime;

    public MeetingAudioClickListener(long interval, MeetingCallOptFragment fragment) {
        this.interval = interval;
        this.fragment = fragment;
    }

    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        if (this.interval == 0L) {
            // The callback runs before dismiss(), so it still executes while the fragment is
            // showing.
            Function0 callback = MeetingCallOptFragment.getAudioCallback(this.fragment);
            if (callback != null) {
                callback.invoke();
            }

            this.fragment.dismiss();
        } else if (SystemClock.elapsedRealtime() - this.lastClickTime > this.interval) {
            Function0 callback = MeetingCallOptFragment.getAudioCallback(this.fragment);
            if (callback != null) {
                callback.invoke();
            }

            this.fragment.dismiss();
        }

        // This is set on ignored clicks too. Taps spaced closer together than interval therefore
        // keep being dropped after the first one. Since lastClickTime starts at 0, the first click
        // passes once the device has been up longer than interval.
        this.lastClickTime = SystemClock.elapsedRealtime();
    }
}
