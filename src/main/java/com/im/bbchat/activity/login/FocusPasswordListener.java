/*
 * Focuses the new-password field and raises the soft keyboard when its surrounding layout is
 * tapped. Repeat taps arriving within intervalMs of the last one are dropped.
 */
package com.im.bbchat.activity.login;

import android.os.SystemClock;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.blankj.utilcode.util.KeyboardUtils;

/** 新密码包裹点击：聚焦 EditText 并弹出键盘。 */
public final class FocusPasswordListener implements View.OnClickListener {
    private final long intervalMs;
    private final RegisterPageActivity activity;
    private long  lastClickTime;

    public FocusPasswordListener(long intervalMs, RegisterPageActivity activity) {
        this.intervalMs = intervalMs;
        this.activity = activity;
    }

    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        if (intervalMs == 0L) {
            RegisterPageActivity.getBinding(activity).etPassword.requestFocus();
            KeyboardUtils.showSoftInput(RegisterPageActivity.getBinding(activity).etPassword);
        } else {
            // With intervalMs 600, a tap 1000 ms after the last one acts and a tap 500 ms after it
            // does not. Both taps reset lastClickTime.
            if (SystemClock.elapsedRealtime() - lastClickTime > intervalMs) {
                RegisterPageActivity.getBinding(activity).etPassword.requestFocus();
                KeyboardUtils.showSoftInput(RegisterPageActivity.getBinding(activity).etPassword);
            }

            // Updated on every tap, so steady tapping faster than the interval never gets through
            // after the first tap.
            lastClickTime = SystemClock.elapsedRealtime();
        }
    }
}
