/*
 * Closes the given PasswordPageActivity on click and ignores clicks that come within delayMillis
 * of the previous click; a delay of zero turns the check off.
 */
package com.im.bbchat.activity.login;

import android.os.SystemClock;
import android.view.View;

public final class DebouncedFinishClickListener implements View.OnClickListener {
    private long lastClickTime;
    final long delayMillis;
    final PasswordPageActivity activity;

    public DebouncedFinishClickListener(long delayMillis, PasswordPageActivity activity) {
        this.delayMillis = delayMillis;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (delayMillis == 0L) {
            activity.finish();
        } else {
            if (SystemClock.elapsedRealtime() - lastClickTime > delayMillis) {
                activity.finish();
            }

            // Updated even for ignored clicks, so steady tapping faster than the delay keeps being
            // ignored.
            lastClickTime = SystemClock.elapsedRealtime();
        }
    }
}
