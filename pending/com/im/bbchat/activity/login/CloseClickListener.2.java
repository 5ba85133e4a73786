/*
 * Finishes the register page when its close view is tapped, and drops any tap that comes too soon
 * after the previous one.
 */
package com.im.bbchat.activity.login;

import android.os.SystemClock;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/** 关闭按钮：结束当前页。 */
public final class CloseClickListener implements View.OnClickListener {
    private final long intervalMs;
    private final RegisterPageActivity activity;
    private long  lastClickTime;

    public CloseClickListener(long intervalMs, RegisterPageActivity activity) {
        this.intervalMs = intervalMs;
        this.activity = activity;
    }

    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        if (intervalMs == 0L) {
            activity.finish();
        } else {
            if (SystemClock.elapsedRealtime() - lastClickTime > intervalMs) {
                activity.finish();
            }

            // Recorded on every tap, whether it acted or not. With a 600 ms interval, taps 400 ms
            // apart keep restarting the wait, so only the first tap of the burst acts.
            lastClickTime = SystemClock.elapsedRealtime();
        }
    }
}
