/*
 * Hides the soft keyboard when the panel behind the code box is tapped, subject to the
 * per-instance delay check.
 */
package com.im.bbchat.activity.login;

import android.os.SystemClock;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.blankj.utilcode.util.KeyboardUtils;

// Ignores clicks that follow the previous one within delayMillis
public final class HideKeyboardClickListener implements View.OnClickListener {
    private long lastClickTime;

    final long delayMillis;
    final SmsCodePageActivity activity;

    public HideKeyboardClickListener(long delayMillis, SmsCodePageActivity activity) {
        this.delayMillis = delayMillis;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        // A zero delay turns debouncing off: every tap hides the keyboard, and lastClickTime is
        // never written.
        if (this.delayMillis == 0) {
            KeyboardUtils.hideSoftInput(this.activity);
            return;
        }
        if (SystemClock.elapsedRealtime() - this.lastClickTime > this.delayMillis) {
            KeyboardUtils.hideSoftInput(this.activity);
        }
        // Also written on ignored taps. With a 600 ms delay, steady taps every 400 ms fire once
        // and then never again.
        this.lastClickTime = SystemClock.elapsedRealtime();
    }
}
