/*
 * Hides the soft keyboard for the given activity when the page background is tapped. Taps within
 * intervalMs of the last one do nothing.
 */
package com.im.bbchat.activity.login;

import android.os.SystemClock;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.blankj.utilcode.util.KeyboardUtils;

/** 背景空白区：收起键盘。 */
public final class HideKeyboardClickListener implements View.OnClickListener {
    private final long intervalMs;
    /**
     * Takes any Activity, because KeyboardUtils.hideSoftInput needs only the activity's window and
     * nothing specific to RegisterPageActivity.
     */
    private final android.app.Activity activity;
    private long  lastClickTime;

    public HideKeyboardClickListener(long intervalMs, android.app.Activity activity) {
        this.intervalMs = intervalMs;
        this.activity = activity;
    }

    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        if (intervalMs == 0L) {
            KeyboardUtils.hideSoftInput(activity);
        } else {
            if (SystemClock.elapsedRealtime() - lastClickTime > intervalMs) {
                KeyboardUtils.hideSoftInput(activity);
            }

            // Set on every tap, including ignored ones, so the throttle window always counts from
            // the latest tap.
            lastClickTime = SystemClock.elapsedRealtime();
        }
    }
}
