/*
 * Click handler for the phone dialog's cancel button. An accepted click only dismisses the
 * fragment.
 */
package com.im.bbchat.dialog;

import android.os.SystemClock;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

// Handles a click only if more than `interval` ms passed since the previous click; 0 disables throttling.
public final class PhoneCancelClickListener implements View.OnClickListener {
    final PhoneOptFragment fragment;
    final long interval;
    private long lastClickTime;

    public PhoneCancelClickListener(long interval, PhoneOptFragment fragment) {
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

        // This updates on ignored clicks too. Repeated taps closer together than interval trigger
        // dismiss only once.
        this.lastClickTime = SystemClock.elapsedRealtime();
    }
}
