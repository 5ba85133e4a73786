/*
 * Handles the result of a resend request. It first hides the loading dialog in every case. On
 * failure it shows a toast chosen by error code. On any other result it disables the resend button
 * and starts the activity's 60-second countdown, whose onFinish turns the button back on.
 */
package com.im.bbchat.activity.login;

import android.os.CountDownTimer;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import ui.binding.ActivitySmsCodePageBinding;

import app.network.ApiException;
import app.network.ErrorCode;

import app.result.Result2;

import app.util.ToastHelper;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

final class VerifyPhoneSendCodeResultHandler extends Lambda implements Function1 {
    final VerifyPhoneActivity activity;

    VerifyPhoneSendCodeResultHandler(VerifyPhoneActivity activity) {
        super(1);
        this.activity = activity;
    }

    public final void handleSendResult(Result2<? extends Object> result) {
        this.activity.hideLoadingDialog();
        if (result instanceof Result2.Failure) {
            ApiException exception = ((Result2.Failure)result).getThrowable();
            Integer errorCode;
            if (exception != null) {
                errorCode = exception.getCode();
            } else {
                errorCode = null;
            }

            // A network error code and a common error code each get a fixed message. Any other
            // failure shows the exception's own message, and nothing when the exception or its
            // message is null.
            int networkCode = ErrorCode.ERROR_NETWORK.getCode();
            if (errorCode != null && errorCode == networkCode) {
                ToastHelper.instance.showShortRes(com.im.bbc.R.string.net_something);
            } else {
                int commonCode = ErrorCode.ERROR_COMMON.getCode();
                if (errorCode != null && errorCode == commonCode) {
                    ToastHelper.instance.showShortRes(com.im.bbc.R.string.error_remind_500_server);
                } else {
                    Throwable throwable = ((Result2.Failure)result).getThrowable();
                    if (throwable != null) {
                        String message = throwable.getMessage();
                        if (message != null) {
                            ToastHelper.instance.showShortToast(message);
                        }
                    }
                }
            }

        } else {
            // Any result that is not a Failure, a null one included, is treated as sent.
            ActivitySmsCodePageBinding binding = VerifyPhoneActivity.getBinding(this.activity);
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding = null;
            }

            // Disabled before the timer starts, so the button stays locked for the whole
            // countdown.
            binding.tvSendCodeBtn.setEnabled(false);
            CountDownTimer timer = VerifyPhoneActivity.getCountDownTimer(this.activity);
            // The timer is null only before initData or after onDestroy; then no countdown runs
            // and the button stays disabled.
            if (timer != null) {
                timer.start();
            }

        }
    }

    @Override
    public Object invoke(Object value) {
        // Returns Unit because Function1 must return a value.
        this.handleSendResult((Result2)value);
        return Unit.INSTANCE;
    }
}
