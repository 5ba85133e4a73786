/*
 * Switches from the password screen to the SMS-code screen on click. It starts SmsCodePageActivity
 * with the activity's prefix and phone and false as the fourth argument, then finishes the
 * password screen. Clicks within delayMillis of the previous one are ignored, and a zero delay
 * disables that check.
 */
package com.im.bbchat.activity.login;

import android.os.SystemClock;
import android.view.View;

public final class DebouncedSmsCodeClickListener implements View.OnClickListener {
    private long lastClickTime;
    final long delayMillis;
    final PasswordPageActivity activity;

    public DebouncedSmsCodeClickListener(long delayMillis, PasswordPageActivity activity) {
        this.delayMillis = delayMillis;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (delayMillis == 0L) {
            // Mask 8 leaves the fourth argument at its default value
            SmsCodePageActivity.Companion.start$default(
                    SmsCodePageActivity.Companion,
                    activity,
                    activity.prefix,
                    activity.phone,
                    false,
                    8,
                    null);
            activity.finish();
        } else {
            if (SystemClock.elapsedRealtime() - lastClickTime > delayMillis) {
                SmsCodePageActivity.Companion.start$default(
                        SmsCodePageActivity.Companion,
                        activity,
                        activity.prefix,
                        activity.phone,
                        false,
                        8,
                        null);
                // The login-result path starts the same page with true instead and keeps the
                // password screen open.
                activity.finish();
            }

            lastClickTime = SystemClock.elapsedRealtime();
        }
    }
}
