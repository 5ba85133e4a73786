/*
 * Requests a new SMS code when the resend button is clicked, with the same delay filter as the
 * other listeners. It shows a loading dialog and asks the view model to send a captcha to the
 * activity's prefix and phone. The LiveData result goes to VerifyPhoneSendCodeResultHandler, which
 * hides the dialog and starts the cooldown. When the delay is 0 both branches run the same steps;
 * the second only adds the time check.
 */
package com.im.bbchat.activity.login;

import android.os.SystemClock;
import android.view.View;

import androidx.lifecycle.LiveData;

import kotlin.jvm.internal.Intrinsics;

import com.im.bbchat.base.BaseActivity;

import app.viewmodel.VerifyPhoneViewModel;

// Ignores clicks that arrive within delayMillis of the previous one.
public final class VerifyPhoneSendCodeClickListener implements View.OnClickListener {
    private long lastClickTime;
    final long delayMillis;
    final VerifyPhoneActivity activity;

    public VerifyPhoneSendCodeClickListener(long delayMillis, VerifyPhoneActivity activity) {
        this.delayMillis = delayMillis;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        if (this.delayMillis == 0L) {
            // The trailing 15 marks the four optional arguments before it as omitted, so their
            // defaults apply.
            BaseActivity.showLoadingDialog$default(this.activity, false, null, false, null, 15, null);
            VerifyPhoneViewModel viewModel = VerifyPhoneActivity.accessViewModel(this.activity);
            VerifyPhoneActivity.VerifyActionVo delegate = VerifyPhoneActivity.getDelegate(this.activity);
            // The prefix is passed before the phone, along with the delegate's type, or null when
            // there is no delegate.
            LiveData data = viewModel.sendCaptcha(VerifyPhoneActivity.getPrefix(this.activity), VerifyPhoneActivity.getPhone(this.activity), delegate != null ? Integer.valueOf(delegate.getType()) : null);
            VerifyPhoneSendCodeResultHandler handler = new VerifyPhoneSendCodeResultHandler(this.activity);
            // The activity is the lifecycle owner, so the handler is dropped on destroy. Each
            // accepted click adds a new observer.
            data.observe(this.activity, new LiveDataObserverAdapter(handler));
        } else if (SystemClock.elapsedRealtime() - this.lastClickTime > this.delayMillis) {
            BaseActivity.showLoadingDialog$default(this.activity, false, null, false, null, 15, null);
            VerifyPhoneViewModel viewModel = VerifyPhoneActivity.accessViewModel(this.activity);
            VerifyPhoneActivity.VerifyActionVo delegate = VerifyPhoneActivity.getDelegate(this.activity);
            LiveData data = viewModel.sendCaptcha(VerifyPhoneActivity.getPrefix(this.activity), VerifyPhoneActivity.getPhone(this.activity), delegate != null ? Integer.valueOf(delegate.getType()) : null);
            VerifyPhoneSendCodeResultHandler handler = new VerifyPhoneSendCodeResultHandler(this.activity);
            data.observe(this.activity, new LiveDataObserverAdapter(handler));
        }

        // Stamped even for a dropped click, so steady tapping faster than the delay sends nothing
        // after the first request.
        this.lastClickTime = SystemClock.elapsedRealtime();
    }
}
