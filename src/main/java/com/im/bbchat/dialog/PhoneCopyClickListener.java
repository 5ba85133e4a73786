/*
 * Click handler for the phone dialog's copy button. An accepted click runs the fragment's
 * copy-phone callback, if present, and then dismisses the fragment. The callback is read through
 * PhoneOptFragment's static getter.
 */
package com.im.bbchat.dialog;

import android.os.SystemClock;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

// Handles a click only if more than `interval` ms passed since the previous click; 0 disables throttling.
public final class PhoneCopyClickListener implements View.OnClickListener {
    final PhoneOptFragment fragment;
    final long interval;
    private long lastClickTime;

    public PhoneCopyClickListener(long interval, PhoneOptFragment fragment) {
        this.interval = interval;
        this.fragment = fragment;
    }

    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        if (this.interval == 0L) {
            // A null callback still lets the click close the dialog.
            Function0 callback = PhoneOptFragment.getCopyPhoneCallback(this.fragment);
            if (callback != null) {
                callback.invoke();
            }

            this.fragment.dismiss();
        } else if (SystemClock.elapsedRealtime() - this.lastClickTime > this.interval) {
            Function0 callback = PhoneOptFragment.getCopyPhoneCallback(this.fragment);
            if (callback != null) {
                callback.invoke();
            }

            this.fragment.dismiss();
        }

        // This is set even for rejected clicks. With an interval of 600, taps at 0, 500 and 1000
        // ms handle only the first, because each gap is 500.
        this.lastClickTime = SystemClock.elapsedRealtime();
    }
}
