/*
 * Click handler for a dialog's confirm button: a click that gets through runs the given block and
 * then dismisses the dialog. A zero delayMillis lets every click through.
 */
package com.im.sdk.view.dialog;

import android.os.SystemClock;
import android.view.View;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

// Ignores clicks that come within delayMillis of the previous one.
public final class ConfirmClickListener implements View.OnClickListener {
    private long lastClickTime;

    public ConfirmClickListener(long delayMillis, Function0 block, IMDialogCommon dialog) {
        this.delayMillis = delayMillis;
        this.block = block;
        this.dialog = dialog;
    }

   @Override
   public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        if (this.delayMillis == 0L) {
            this.block.invoke();
            this.dialog.dismiss();
        } else {
            if (SystemClock.elapsedRealtime() - this.lastClickTime > this.delayMillis) {
                this.block.invoke();
                this.dialog.dismiss();
            }

        }
        // Set on every click, even one that is dropped. Example with delayMillis 400: a click at
        // 1000 ms passes, one at 1300 ms is dropped, and one at 1650 ms is dropped too, because it
        // is only 350 ms after the dropped one.
        this.lastClickTime = SystemClock.elapsedRealtime();
    }

    final long delayMillis;
    final Function0 block;
    final IMDialogCommon dialog;
}
