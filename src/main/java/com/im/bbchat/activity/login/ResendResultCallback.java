/*
 * Handles the outcome of a resend request. Every result first hides the loading dialog. A failure
 * becomes a toast; any other result disables the resend button and starts the activity's 60-second
 * countdown, whose onFinish re-enables the button.
 */
package com.im.bbchat.activity.login;

import android.os.CountDownTimer;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import ui.binding.ActivitySmsCodePageBinding;

import app.network.ErrorCode;
import app.result.Result2;
import app.network.ApiException;

import com.im.bbc.R;

import kotlin.Unit;

import app.util.ToastHelper;

import kotlin.jvm.functions.Function1;

final class ResendResultCallback extends Lambda implements Function1 {
    final SmsCodePageActivity activity;

    ResendResultCallback(SmsCodePageActivity activity) {
        super(1);
        this.activity = activity;
    }

    public final void onResendResult(Result2 it) {
        this.activity.hideLoadingDialog();
        if (it instanceof Result2.Failure) {
            ApiException apiException = ((Result2.Failure) it).getThrowable();
            // The failure message is chosen in order: the network error code, then the common
            // server error code, then the exception's own message.
            Integer error = apiException != null ? apiException.getCode() : null;
            int networkCode = ErrorCode.ERROR_NETWORK.getCode();

            if (error != null && error == networkCode) {
                ToastHelper.instance.showShortRes(R.string.net_something);
                return;
            }

            int commonCode = ErrorCode.ERROR_COMMON.getCode();

            if (error != null && error == commonCode) {
                ToastHelper.instance.showShortRes(R.string.error_remind_500_server);
                return;
            }

            Throwable throwable = ((Result2.Failure) it).getThrowable();

            if (throwable != null) {
                String msg = throwable.getMessage();
                if (msg == null) {
                    // A failure with no message shows nothing, and the resend button keeps its
                    // current state.
                    return;
                }
                ToastHelper.instance.showShortToast(msg);
            }
            return;
        }

        ActivitySmsCodePageBinding binding = SmsCodePageActivity.getBinding(this.activity);

        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }

        // Disabled before the timer starts so the button cannot be tapped during the cooldown;
        // onTick writes the remaining seconds into it.
        binding.tvSendCodeBtn.setEnabled(false);
        CountDownTimer countDownTimer = SmsCodePageActivity.getCountDownTimer(this.activity);
        // countDownTimer is null before initData runs and after onDestroy clears it; in those
        // cases the countdown is skipped.
        if (countDownTimer == null) {
            return;
        }
        countDownTimer.start();
    }

    @Override
    public Object invoke(Object p1) {
        onResendResult((Result2) p1);
        return Unit.INSTANCE;
    }
}
