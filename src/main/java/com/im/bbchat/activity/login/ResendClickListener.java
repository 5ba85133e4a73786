/*
 * Requests a new verification code when the resend button is tapped. It shows a loading dialog and
 * calls LoginViewModel.sendCode with the activity's prefix, phone and current receiveType. It
 * observes the returned LiveData with ResendResultCallback, which hides the dialog and starts the
 * cooldown. The two branches of onClick run the same steps and differ only in whether the tap must
 * pass the delay check.
 */
package com.im.bbchat.activity.login;

import android.os.SystemClock;
import android.view.View;

import androidx.lifecycle.LiveData;

import kotlin.jvm.internal.Intrinsics;

import com.im.bbchat.base.BaseActivity;

import app.viewmodel.LoginViewModel;

// Ignores clicks that follow the previous one within delayMillis
public final class ResendClickListener implements View.OnClickListener {
    private long lastClickTime;

    final long delayMillis;
    final SmsCodePageActivity activity;

    public ResendClickListener(long delayMillis, SmsCodePageActivity activity) {
        this.delayMillis = delayMillis;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        if (this.delayMillis == 0) {
            // The loading dialog stays up until ResendResultCallback hides it when a result is
            // emitted.
            BaseActivity.showLoadingDialog$default(activity, false, null, false, null, 15, null);
            LoginViewModel viewModelOf = SmsCodePageActivity.getViewModelOf(activity);
            String prefix = SmsCodePageActivity.getPrefix(activity);
            String phone = SmsCodePageActivity.getPhone(activity);
            // 1 means in-app delivery and 0 means SMS, as set by the code-type dialog's actions.
            int receiveType = SmsCodePageActivity.getReceiveType(activity);

            LiveData data = viewModelOf.sendCode(prefix, phone, null, 1, receiveType);
            SmsCodePageActivity smsCodePageActivity = activity;
            // The activity is the lifecycle owner, so results are delivered only while the page is
            // active, and the observer is dropped when the page is destroyed.
            data.observe(smsCodePageActivity, new FunctionObserver(new ResendResultCallback(smsCodePageActivity)));
            return;
        }

        if (SystemClock.elapsedRealtime() - this.lastClickTime > this.delayMillis) {
            BaseActivity.showLoadingDialog$default(activity, false, null, false, null, 15, null);
            LoginViewModel viewModelOf = SmsCodePageActivity.getViewModelOf(activity);
            String prefix = SmsCodePageActivity.getPrefix(activity);
            String phone = SmsCodePageActivity.getPhone(activity);
            int receiveType = SmsCodePageActivity.getReceiveType(activity);
            LiveData data = viewModelOf.sendCode(prefix, phone, null, 1, receiveType);
            SmsCodePageActivity smsCodePageActivity = activity;
            data.observe(smsCodePageActivity, new FunctionObserver(new ResendResultCallback(smsCodePageActivity)));
        }

        this.lastClickTime = SystemClock.elapsedRealtime();
    }
}
