/*
 * Forwards taps on the delete button to the operator view's onDel callback. A tap counts only when
 * more than interval milliseconds have passed since the previous tap, and an interval of 0 turns
 * this throttling off.
 */
package com.im.sdk.view.message.widget;

import android.os.SystemClock;
import android.view.View;

import org.jetbrains.annotations.NotNull;

public final class DeleteClickListener implements View.OnClickListener {
    private long lastClickTime;
    final long interval;
    final IMSelectMessageOperatorView operatorView;

    public DeleteClickListener(long interval, IMSelectMessageOperatorView operatorView) {
        this.interval = interval;
        this.operatorView = operatorView;
    }


    @Override
    public void onClick(@NotNull View v) {
        if (this.interval == 0L) {
            if (this.operatorView.onDel != null) {
               this.operatorView.onDel.onClick();
            }

        } else {
            if (SystemClock.elapsedRealtime() - this.lastClickTime > this.interval) {
                if (this.operatorView.onDel != null) {
                    this.operatorView.onDel.onClick();
                }
            }

            // Updated even when the tap was ignored, so with interval 400, taps every 300 ms fire
            // only the first.
            this.lastClickTime = SystemClock.elapsedRealtime();
        }
    }
}
