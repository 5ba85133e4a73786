/*
 * Click handler for a DialogCommon1 confirm button, following the same flow as the cancel
 * listener: run the block, then dismiss if the dialog's dismissOnClick is set.
 */
package com.im.bbchat.dialog;

import android.os.SystemClock;
import android.view.View;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

// Ignores clicks that follow the previous one within delayMillis.
public final class DebouncedConfirmClickListener implements View.OnClickListener {
    final Function0<Unit> $block;
    final DialogCommon1 $this_setConfirmAction;
    final long delayMillis;
    private long lastClickTime;

    public DebouncedConfirmClickListener(long delayMillis, Function0<Unit> block, DialogCommon1 dialogCommon1) {
        this.delayMillis = delayMillis;
        this.$block = block;
        this.$this_setConfirmAction = dialogCommon1;
    }

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        // Zero delay means no debouncing and no timestamp kept, so every click acts.
        if (this.delayMillis == 0) {
            this.$block.invoke();
            if (DialogCommon1.isDismissOnClick(this.$this_setConfirmAction)) {
                this.$this_setConfirmAction.dismiss();
                return;
            }
            return;
        }
        // lastClickTime starts at 0 and SystemClock.elapsedRealtime counts from boot, so the first
        // click passes once uptime exceeds delayMillis.
        if (SystemClock.elapsedRealtime() - this.lastClickTime > this.delayMillis) {
            this.$block.invoke();
            if (DialogCommon1.isDismissOnClick(this.$this_setConfirmAction)) {
                this.$this_setConfirmAction.dismiss();
            }
        }
        // Updated even when the click was skipped, so a burst keeps being ignored until a pause
        // longer than delayMillis.
        this.lastClickTime = SystemClock.elapsedRealtime();
    }
}
