/*
 * Hides the soft keyboard for the given activity on click, debounced by delayMillis; a delay of
 * zero disables the debounce.
 */
package com.im.bbchat.activity.login;

import android.os.SystemClock;
import android.view.View;

import com.blankj.utilcode.util.KeyboardUtils;

public final class DebouncedHideKeyboardClickListener implements View.OnClickListener {
    private long lastClickTime;
    final long delayMillis;
    final PasswordPageActivity activity;

    public DebouncedHideKeyboardClickListener(long delayMillis, PasswordPageActivity activity) {
        this.delayMillis = delayMillis;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (delayMillis == 0L) {
            KeyboardUtils.hideSoftInput(activity);
        } else {
            if (SystemClock.elapsedRealtime() - lastClickTime > delayMillis) {
                KeyboardUtils.hideSoftInput(activity);
            }

            // Stamped on every click, including ignored ones. lastClickTime starts at 0, so the
            // first click passes whenever the device uptime exceeds the delay.
            lastClickTime = SystemClock.elapsedRealtime();
        }
    }
}
