/*
 * Hides the soft keyboard when the background panel is tapped. It uses the same delay filter as
 * the screen's other click listeners.
 */
package com.im.bbchat.activity.login;

import android.os.SystemClock;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.blankj.utilcode.util.KeyboardUtils;

// Ignores clicks that arrive within delayMillis of the previous one.
public final class BoxClickListener implements View.OnClickListener {
    private long lastClickTime;
    final long delayMillis;
    final VerifyPhoneActivity activity;

    public BoxClickListener(long delayMillis, VerifyPhoneActivity activity) {
        this.delayMillis = delayMillis;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        // A delay of 0 turns the filter off, and every tap hides the keyboard.
        if (this.delayMillis == 0L) {
            KeyboardUtils.hideSoftInput(this.activity);
        } else if (SystemClock.elapsedRealtime() - this.lastClickTime > this.delayMillis) {
            KeyboardUtils.hideSoftInput(this.activity);
        }

        // This is stamped even when the tap was dropped, so each tap restarts the delay window.
        this.lastClickTime = SystemClock.elapsedRealtime();
    }
}
