/*
 * Opens the dialog for choosing how the verification code is delivered. It goes through
 * SmsCodePageActivity's static bridge because showCodeTypeDialog is private.
 */
package com.im.bbchat.activity.login;

import android.os.SystemClock;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

// Ignores clicks that follow the previous one within delayMillis
public final class CodeTypeClickListener implements View.OnClickListener {
    private long lastClickTime;

    final long delayMillis;
    final SmsCodePageActivity activity;

    public CodeTypeClickListener(long delayMillis, SmsCodePageActivity activity) {
        this.delayMillis = delayMillis;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        if (this.delayMillis == 0) {
            SmsCodePageActivity.showCodeTypeDialogOf(this.activity);
            return;
        }
        // lastClickTime starts at 0 and elapsedRealtime counts from boot, so the first tap passes
        // once the device has been up longer than delayMillis.
        if (SystemClock.elapsedRealtime() - this.lastClickTime > this.delayMillis) {
            SmsCodePageActivity.showCodeTypeDialogOf(this.activity);
        }
        this.lastClickTime = SystemClock.elapsedRealtime();
    }
}
