/*
 * Focuses the confirm-password field and opens the soft keyboard on it when its surrounding layout
 * is tapped. Taps closer than intervalMs to the previous tap are ignored.
 */
package com.im.bbchat.activity.login;

import android.os.SystemClock;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.blankj.utilcode.util.KeyboardUtils;

/** 确认密码包裹点击：聚焦并弹出键盘。 */
public final class FocusConfirmListener implements View.OnClickListener {
    private final long intervalMs;
    private final RegisterPageActivity activity;
    private long  lastClickTime;

    public FocusConfirmListener(long intervalMs, RegisterPageActivity activity) {
        this.intervalMs = intervalMs;
        this.activity = activity;
    }

    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        // An interval of 0 turns the throttle off, so every tap acts. RegisterPageActivity passes
        // 600.
        if (intervalMs == 0L) {
            RegisterPageActivity.getBinding(activity).etConfirmPassword.requestFocus();
            KeyboardUtils.showSoftInput(RegisterPageActivity.getBinding(activity).etConfirmPassword);
        } else {
            if (SystemClock.elapsedRealtime() - lastClickTime > intervalMs) {
                RegisterPageActivity.getBinding(activity).etConfirmPassword.requestFocus();
                KeyboardUtils.showSoftInput(RegisterPageActivity.getBinding(activity).etConfirmPassword);
            }

            // Recorded even for ignored taps, so the quiet period restarts with each tap.
            lastClickTime = SystemClock.elapsedRealtime();
        }
    }
}
