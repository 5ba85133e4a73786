/*
 * Switches from code login to password login: it opens the password page with the same country
 * prefix and phone number, then closes this page. A second tap within delayMillis is dropped, so a
 * double tap launches the password page only once.
 */
package com.im.bbchat.activity.login;

import android.os.SystemClock;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

// Ignores clicks that follow the previous one within delayMillis
public final class PasswordClickListener implements View.OnClickListener {
    private long lastClickTime;

    final long delayMillis;
    final SmsCodePageActivity activity;

    public PasswordClickListener(long delayMillis, SmsCodePageActivity activity) {
        this.delayMillis = delayMillis;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        if (this.delayMillis == 0) {
            PasswordPageActivity.Companion.launch(this.activity, SmsCodePageActivity.getPrefix(this.activity), SmsCodePageActivity.getPhone(this.activity));
            // Finishing right after the launch takes this page off the back stack, so Back on the
            // password page does not return here.
            this.activity.finish();
            return;
        }

        if (SystemClock.elapsedRealtime() - this.lastClickTime > this.delayMillis) {
            PasswordPageActivity.Companion.launch(this.activity, SmsCodePageActivity.getPrefix(this.activity), SmsCodePageActivity.getPhone(this.activity));
            this.activity.finish();
        }

        this.lastClickTime = SystemClock.elapsedRealtime();
    }
}
