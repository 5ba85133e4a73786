/*
 * Focuses the activity's password field and asks for the soft keyboard on click. With zero delay
 * every click acts; otherwise a click acts only if more than delayMillis has passed since the last
 * click.
 */
package com.im.bbchat.activity.login;

import android.os.SystemClock;
import android.view.View;

import com.blankj.utilcode.util.KeyboardUtils;

public final class DebouncedFocusClickListener implements View.OnClickListener {
    private long lastClickTime;
    final long delayMillis;
    final PasswordPageActivity activity;

    public DebouncedFocusClickListener(long delayMillis, PasswordPageActivity activity) {
        this.delayMillis = delayMillis;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (delayMillis == 0L) {
            activity.binding.passwordInput.requestFocus();
            KeyboardUtils.showSoftInput(activity.binding.passwordInput);
        } else {
            // With a 600 ms delay, clicks at 1000, 1500 and 2200 ms act, skip, act: 500 is not
            // over 600, but 700 is.
            if (SystemClock.elapsedRealtime() - lastClickTime > delayMillis) {
                activity.binding.passwordInput.requestFocus();
                KeyboardUtils.showSoftInput(activity.binding.passwordInput);
            }

            lastClickTime = SystemClock.elapsedRealtime();
        }
    }
}
