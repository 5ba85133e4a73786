/*
 * Closes the dialog when its cancel row is tapped, and drops taps that arrive within debounceMs of
 * the previous one.
 */
package com.im.sdk.view.dialog;

import android.os.SystemClock;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class CancelClickListener implements View.OnClickListener {
    final long debounceMs;
    private long lastClickTime;
    final IMDelMessageOptFragmentIM fragment;

    public CancelClickListener(long debounceMs, IMDelMessageOptFragmentIM iMDelMessageOptFragmentIM) {
        this.debounceMs = debounceMs;
        this.fragment = iMDelMessageOptFragmentIM;
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        if (this.debounceMs == 0) {
            this.fragment.onDismiss();
            return;
        } else if (SystemClock.elapsedRealtime() - this.lastClickTime > this.debounceMs) {
            this.fragment.onDismiss();
        }
        // Every tap outside the zero-delay path resets the window, including a dropped one. For
        // example, with 400 ms, taps at 0, 300 and 600 ms close the dialog only once.
        this.lastClickTime = SystemClock.elapsedRealtime();
    }
}
