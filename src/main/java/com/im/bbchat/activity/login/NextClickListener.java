/*
 * Runs the register or change-password submit, with the password format check on, when the next
 * button is tapped. Repeat taps within intervalMs are dropped.
 */
package com.im.bbchat.activity.login;

import android.os.SystemClock;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/** 下一步按钮：与软键盘完成键相同，提交表单。 */
public final class NextClickListener implements View.OnClickListener {
    private final long intervalMs;
    private final RegisterPageActivity activity;
    private long  lastClickTime;

    public NextClickListener(long intervalMs, RegisterPageActivity activity) {
        this.intervalMs = intervalMs;
        this.activity = activity;
    }

    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        if (intervalMs == 0L) {
            // Passing true makes submit check password strength before it compares the two
            // entries.
            activity.submit(true);
        } else {
            if (SystemClock.elapsedRealtime() - lastClickTime > intervalMs) {
                activity.submit(true);
            }

            lastClickTime = SystemClock.elapsedRealtime();
        }
    }
}
