/*
 * Click handler for the quit-group popup's confirm button. An accepted click passes the
 * delete-messages checkbox state to the popup's confirm callback, if set, and then dismisses the
 * popup.
 */
package com.im.bbchat.dialog;

import android.os.SystemClock;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import ui.binding.QuitGroupDialogBinding;

import kotlin.jvm.functions.Function1;

// Handles a click only if more than `interval` ms passed since the previous click; 0 disables throttling.
public final class QuitGroupConfirmClickListener implements View.OnClickListener {
    final QuitGroupPop pop;
    final long interval;
    private long lastClickTime;

    public QuitGroupConfirmClickListener(long interval, QuitGroupPop pop) {
        this.interval = interval;
        this.pop = pop;
    }

    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        if (this.interval == 0L) {
            // The binding is read only when a callback exists. With no callback, the click just
            // dismisses.
            Function1 callback = this.pop.mConfirmCallback;
            if (callback != null) {
                // QuitGroupPop.onCreate assigns mBinding before it attaches this listener, so by
                // the time a click arrives the binding is set.
                QuitGroupDialogBinding binding = this.pop.mBinding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                    binding = null;
                }

                // The callback receives true when the checkbox is ticked and false otherwise, read
                // at the moment of the click.
                callback.invoke(binding.deleteMsgCheckBox.isChecked());
            }

            this.pop.dismiss();
        } else if (SystemClock.elapsedRealtime() - this.lastClickTime > this.interval) {
            Function1 callback = this.pop.mConfirmCallback;
            if (callback != null) {
                QuitGroupDialogBinding binding = this.pop.mBinding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                    binding = null;
                }

                callback.invoke(binding.deleteMsgCheckBox.isChecked());
            }

            this.pop.dismiss();
        }

        // This is set for ignored clicks too. With an interval of 600, taps at 0 and 500 ms fire
        // once, and a further tap at 1200 ms fires again because its gap is 700.
        this.lastClickTime = SystemClock.elapsedRealtime();
    }
}
