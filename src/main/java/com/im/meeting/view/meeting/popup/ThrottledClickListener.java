/*
 * Click listener that dismisses the given popup and drops clicks that arrive too soon after the
 * previous one.
 */
package com.im.meeting.view.meeting.popup;

import android.os.SystemClock;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * 防点击处理
 *
 * @param delayMillis 防点击间隔
 */
public final class ThrottledClickListener implements View.OnClickListener {
    private final PlaybackDevicePopupWindow window;
    private long lastClickTime;
    final long delayMillis;

    public ThrottledClickListener(long delayMillis, PlaybackDevicePopupWindow window) {
        this.delayMillis = delayMillis;
        this.window = window;
    }

    /**
     * Timing uses elapsedRealtime, and lastClickTime is updated even for dropped clicks. With 600
     * ms, taps at 0, 400 and 900 ms dismiss only at 0, because each tap restarts the quiet period.
     */
    @Override
    public void onClick(@NonNull View v) {
        // 间隔为0时直接处理
        if (delayMillis == 0) {
            window.dismiss();
            return;
        }
        // 获取系统当前时间（毫秒）
        long currentTime = SystemClock.elapsedRealtime();
        // 判断间隔时间
        if (currentTime - lastClickTime > delayMillis) {
            window.dismiss();
        }
        // 更新点击时间
        lastClickTime = SystemClock.elapsedRealtime();
    }
}
