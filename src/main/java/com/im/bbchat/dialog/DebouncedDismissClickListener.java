/*
 * Debounced click handler that dismisses a DialogGroupLinkHourLimit; it is used for the cancel
 * button and runs no callback.
 */
package com.im.bbchat.dialog;

import android.os.SystemClock;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

// Ignores clicks that follow the previous one within delayMillis.
public final class DebouncedDismissClickListener implements View.OnClickListener {
    final DialogGroupLinkHourLimit $dialog;
    final long delayMillis;
    private long lastClickTime;

    public DebouncedDismissClickListener(long delayMillis, DialogGroupLinkHourLimit dialog) {
        this.delayMillis = delayMillis;
        this.$dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        // With zero delay every click dismisses and no time is recorded.
        if (this.delayMillis == 0) {
            this.$dialog.dismiss();
            return;
        }
        if (SystemClock.elapsedRealtime() - this.lastClickTime > this.delayMillis) {
            this.$dialog.dismiss();
        }
        // Recorded after both accepted and ignored clicks, so the window restarts at each tap.
        this.lastClickTime = SystemClock.elapsedRealtime();
    }
}
