/*
 * Handles taps on the dialog's cancel view: it runs the optional cancel callback, then dismisses
 * the dialog, and ignores taps that come too soon after the previous one.
 */
package com.im.sdk.view.dialog;

import android.os.SystemClock;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

public final class ConfirmPopCancelListener implements View.OnClickListener {

    private long lastClickTime;
    final long delay;
    final ConfirmPop pop;

    public ConfirmPopCancelListener(long delay, ConfirmPop pop) {
        this.delay = delay;
        this.pop = pop;
    }

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");

        // A delay of zero turns the throttle off, so every tap runs the callback and dismisses.
        if (delay == 0) {
            Function0 cancelCallback = pop.mCancelCallback;
            if (cancelCallback != null) {
                cancelCallback.invoke();
            }
            pop.dismiss();
        } else if (SystemClock.elapsedRealtime() - lastClickTime > delay) {
            Function0 cancelCallback = pop.mCancelCallback;
            if (cancelCallback != null) {
                cancelCallback.invoke();
            }
            pop.dismiss();
        }
        // Updated on every tap, ignored ones too, so rapid tapping keeps the button blocked until
        // a gap longer than the delay.
        lastClickTime = SystemClock.elapsedRealtime();
    }
}
