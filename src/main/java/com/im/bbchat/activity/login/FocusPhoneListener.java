/*
 * Focuses the verification code field (etCode) and shows the soft keyboard when the code layout is
 * tapped. Taps arriving within intervalMs of the previous one are ignored.
 */
package com.im.bbchat.activity.login;

import android.os.SystemClock;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.blankj.utilcode.util.KeyboardUtils;

/** 验证码输入框包裹点击：聚焦 EditText 并弹出键盘。 */
public final class FocusPhoneListener implements View.OnClickListener {
    private final long intervalMs;
    private final RegisterPageActivity activity;
    private long  lastClickTime;

    public FocusPhoneListener(long intervalMs, RegisterPageActivity activity) {
        this.intervalMs = intervalMs;
        this.activity = activity;
    }

    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        // 0 disables throttling, so each tap focuses the field.
        if (intervalMs == 0L) {
            RegisterPageActivity.getBinding(activity).etCode.requestFocus();
            KeyboardUtils.showSoftInput(RegisterPageActivity.getBinding(activity).etCode);
        } else {
            if (SystemClock.elapsedRealtime() - lastClickTime > intervalMs) {
                RegisterPageActivity.getBinding(activity).etCode.requestFocus();
                KeyboardUtils.showSoftInput(RegisterPageActivity.getBinding(activity).etCode);
            }

            // lastClickTime starts at 0, so the first tap acts as long as elapsedRealtime already
            // exceeds intervalMs, which holds on any device that has been up longer than that.
            lastClickTime = SystemClock.elapsedRealtime();
        }
    }
}
