/*
 * Handles taps on the dialog's confirm view: it passes the checkbox state to the optional confirm
 * callback, then dismisses the dialog, and drops taps that follow the previous one too closely.
 */
package com.im.sdk.view.dialog;

import android.os.SystemClock;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import app.chat.binding.CheckableItemBinding;

import kotlin.jvm.functions.Function1;

public final class ConfirmPopConfirmListener implements View.OnClickListener {

    private long lastClickTime;
    final long delay;
    final ConfirmPop pop;

    public ConfirmPopConfirmListener(long delay, ConfirmPop pop) {
        this.delay = delay;
        this.pop = pop;
    }

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");

        if (delay == 0) {
            Function1 callback = pop.mConfirmCallback;
            if (callback != null) {
                CheckableItemBinding binding = pop.mBinding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                    binding = null;
                }

                // The callback gets whether the checkbox was ticked at the moment of the tap,
                // before the dialog is dismissed.
                callback.invoke(binding.checkBox.isChecked());
            }

            pop.dismiss();
        } else if (SystemClock.elapsedRealtime() - lastClickTime > delay) {
            Function1 callback = pop.mConfirmCallback;
            if (callback != null) {
                CheckableItemBinding binding = pop.mBinding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                    binding = null;
                }

                callback.invoke(binding.checkBox.isChecked());
            }

            pop.dismiss();
        }

        // Every tap resets this, so with delay 400 taps at 1000, 1300, 1650 and 2100 ms fire only
        // at 1000 and 2100, because 1650 is just 350 ms after 1300.
        lastClickTime = SystemClock.elapsedRealtime();
    }
}
