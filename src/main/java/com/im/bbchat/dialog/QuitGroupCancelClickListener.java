/*
 * Click handler for the quit-group popup's cancel button. An accepted click runs the popup's
 * cancel callback, if set, and then dismisses the popup.
 */
package com.im.bbchat.dialog;

import android.os.SystemClock;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

// Handles a click only if more than `interval` ms passed since the previous click; 0 disables throttling.
public final class QuitGroupCancelClickListener implements android.view.View.OnClickListener {
    final QuitGroupPop pop;
    final long interval;
    private long lastClickTime;

    public QuitGroupCancelClickListener(long interval, QuitGroupPop pop) {
        this.interval = interval;
        this.pop = pop;
    }

    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        if (this.interval == 0L) {
            // This reads the package-private field directly on each click, so a callback set after
            // the listener was attached is still picked up.
            Function0 callback = this.pop.mCancelCallback;
            if (callback != null) {
                callback.invoke();
            }

            this.pop.dismiss();
        } else if (SystemClock.elapsedRealtime() - this.lastClickTime > this.interval) {
            Function0 callback = this.pop.mCancelCallback;
            if (callback != null) {
                callback.invoke();
            }

            this.pop.dismiss();
        }

        // This is updated even when the click is ignored, so a run of taps closer together than
        // interval is handled once.
        this.lastClickTime = SystemClock.elapsedRealtime();
    }
}
