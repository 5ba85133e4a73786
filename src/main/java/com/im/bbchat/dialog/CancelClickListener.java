package com.im.bbchat.dialog;

import android.os.SystemClock;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * Only dismisses the dialog (the delete-options sheet, the group QR limit sheet). The callback is
 * not invoked and the selection is kept.
 */
public final class CancelClickListener implements View.OnClickListener {
    final DialogFragment fragment;
    final long interval;
    private long lastClickTime;

    public CancelClickListener(long interval, DialogFragment fragment) {
        this.interval = interval;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        // Clicks arriving within the interval of the previous one are ignored
        if (this.interval == 0) {
            this.fragment.dismiss();
        } else if (SystemClock.elapsedRealtime() - this.lastClickTime > this.interval) {
            this.fragment.dismiss();
        }
        // Every tap resets the timer, including taps that were ignored.
        this.lastClickTime = SystemClock.elapsedRealtime();
    }
}
