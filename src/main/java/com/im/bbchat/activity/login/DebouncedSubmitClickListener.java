/*
 * Submits the password login through PasswordPageActivity.doLogin on click and ignores clicks
 * within delayMillis of the previous one; a zero delay disables the check.
 */
package com.im.bbchat.activity.login;

import android.os.SystemClock;
import android.view.View;

public final class DebouncedSubmitClickListener implements View.OnClickListener {
    private long lastClickTime;
    final long delayMillis;
    final PasswordPageActivity activity;

    public DebouncedSubmitClickListener(long delayMillis, PasswordPageActivity activity) {
        this.delayMillis = delayMillis;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (delayMillis == 0L) {
            activity.doLogin(true);
        } else {
            if (SystemClock.elapsedRealtime() - lastClickTime > delayMillis) {
                // doLogin also returns early while a request is pending, so this debounce only
                // trims rapid repeat taps.
                activity.doLogin(true);
            }

            lastClickTime = SystemClock.elapsedRealtime();
        }
    }
}
