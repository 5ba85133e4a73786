/*
 * Click handler for the phone dialog's call button. An accepted click runs the fragment's
 * call-phone callback, if set, and then dismisses the fragment. The callback is read through
 * PhoneOptFragment's static getter.
 */
package com.im.bbchat.dialog;

import android.os.SystemClock;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

// Handles a click only if more than `interval` ms passed since the previous click; 0 disables throttling.
public final class PhoneCallClickListener implements View.OnClickListener {
    final PhoneOptFragment fragment;
    final long interval;
    private long lastClickTime;

    public PhoneCallClickListener(long interval, PhoneOptFragment fragment) {
        this.interval = interval;
        this.fragment = fragment;
    }

    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        if (this.interval == 0L) {
            // The callback is invoked before dismiss(), while the fragment is still attached.
            Function0 callback = PhoneOptFragment.getCallPhoneCallback(this.fragment);
            if (callback != null) {
                callback.invoke();
            }

            this.fragment.dismiss();
        } else if (SystemClock.elapsedRealtime() - this.lastClickTime > this.interval) {
            Function0 callback = PhoneOptFragment.getCallPhoneCallback(this.fragment);
            if (callback != null) {
                callback.invoke();
            }

            this.fragment.dismiss();
        }

        // This is set on every click, including ignored ones. Taps spaced closer together than
        // interval keep being dropped. The first click passes once uptime exceeds interval,
        // because the field starts at 0.
        this.lastClickTime = SystemClock.elapsedRealtime();
    }
}
