/*
 * Debounced handler for the DialogGroupLinkHourLimit OK button that hands the dialog's current
 * selectedDuration to its select listener and does nothing when no listener is set. It does not
 * dismiss the dialog itself.
 */
package com.im.bbchat.dialog;

import android.os.SystemClock;
import android.view.View;

import com.im.bbchat.activity.GroupLinkManagerActivity;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

// Ignores clicks that follow the previous one within delayMillis.
public final class DebouncedOkClickListener implements View.OnClickListener {
    final DialogGroupLinkHourLimit $dialog;
    final long delayMillis;
    private long lastClickTime;

    public DebouncedOkClickListener(long delayMillis, DialogGroupLinkHourLimit dialog) {
        this.delayMillis = delayMillis;
        this.$dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Function1<? super GroupLinkManagerActivity.LinkHourVo, Unit> selectListener;
        Function1<? super GroupLinkManagerActivity.LinkHourVo, Unit> selectListener2;
        Intrinsics.checkNotNullParameter(v, "v");
        if (this.delayMillis == 0) {
            // The listener is read at click time through the dialog's static accessor, so one set
            // after initView still receives the value.
            selectListener2 = DialogGroupLinkHourLimit.getSelectListener(this.$dialog);
            if (selectListener2 != null) {
                // The value is the default unlimited entry from initView until the picker reports
                // another label.
                selectListener2.invoke(DialogGroupLinkHourLimit.getSelectedDuration(this.$dialog));
                return;
            }
            return;
        }
        if (SystemClock.elapsedRealtime() - this.lastClickTime > this.delayMillis) {
            selectListener = DialogGroupLinkHourLimit.getSelectListener(this.$dialog);
            if (selectListener != null) {
                selectListener.invoke(DialogGroupLinkHourLimit.getSelectedDuration(this.$dialog));
            }
        }
        // Stamped for skipped clicks too, keeping rapid repeat taps out.
        this.lastClickTime = SystemClock.elapsedRealtime();
    }
}
