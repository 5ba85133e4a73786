/*
 * Requests a new verification code for the page's prefix and phone when the send-code button is
 * tapped. It shows a loading dialog and passes the result to SendCodeResultHandler, which closes
 * the dialog and starts the resend countdown on success. Taps within intervalMs of the last one
 * are ignored.
 */
package com.im.bbchat.activity.login;

import android.os.SystemClock;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.im.bbchat.base.BaseActivity;

import app.viewmodel.LoginViewModel;

/** 发送验证码 */
public final class SendCodeClickListener implements View.OnClickListener {
    private final long intervalMs;
    private final RegisterPageActivity activity;
    private long  lastClickTime;

    public SendCodeClickListener(long intervalMs, RegisterPageActivity activity) {
        this.intervalMs = intervalMs;
        this.activity = activity;
    }

    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        if (intervalMs == 0L) {
            BaseActivity.showLoadingDialog$default(activity, false, null, false, null, 15, null);
            // Page type 0 (register) asks for code type 1. Any other page type, such as 1 for
            // change password, asks for code type 6.
            int codeType = RegisterPageActivity.getType(activity) == 0 ? 1 : 6;
            // A new observer is attached to each sendCode result, so every accepted tap gets its
            // own handler bound to this activity.
            RegisterPageActivity.viewModelOf(activity).sendCode(RegisterPageActivity.getPrefix(activity), RegisterPageActivity.getPhone(activity), null, codeType, null).observe(activity, new FunctionObserver(new SendCodeResultHandler(activity)));
        } else {
            if (SystemClock.elapsedRealtime() - lastClickTime > intervalMs) {
                BaseActivity.showLoadingDialog$default(activity, false, null, false, null, 15, null);
                int codeType = RegisterPageActivity.getType(activity) == 0 ? 1 : 6;
                RegisterPageActivity.viewModelOf(activity).sendCode(RegisterPageActivity.getPrefix(activity), RegisterPageActivity.getPhone(activity), null, codeType, null).observe(activity, new FunctionObserver(new SendCodeResultHandler(activity)));
            }

            // Stamped after every tap, so a burst of quick taps sends at most one request.
            lastClickTime = SystemClock.elapsedRealtime();
        }
    }
}
