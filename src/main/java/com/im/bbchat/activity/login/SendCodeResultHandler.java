/*
 * Handles the outcome of a send-code request for RegisterPageActivity. It always closes the
 * loading dialog first, then either shows an error toast or disables the send button and starts
 * the page's countdown timer. The timer's onFinish re-enables the button, so it stays off for the
 * whole countdown.
 */
package com.im.bbchat.activity.login;

import android.os.CountDownTimer;

import kotlin.jvm.internal.Lambda;

import app.network.ApiException;
import app.network.ErrorCode;
import app.result.Result2;
import app.util.ToastHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class SendCodeResultHandler extends Lambda implements Function1 {
    SendCodeResultHandler(RegisterPageActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object p1) {
        onSendCodeResult((Result2) p1);
        return Unit.INSTANCE;
    }

    public final void onSendCodeResult(Result2<? extends Object> it) {
        activity.hideLoadingDialog();
        // Network errors and the common server error get fixed messages. Any other failure,
        // including one with no code, shows the exception's own message, or nothing if that
        // message is null.
        if (it instanceof Result2.Failure) {
            ApiException apiError = ((Result2.Failure) it).getThrowable();
            Integer code = apiError != null ? apiError.getCode() : null;
            // The code is compared only when it is non-null, so a failure without an ApiException
            // falls to the last branch.
            if (code != null && code.intValue() == ErrorCode.ERROR_NETWORK.getCode()) {
                ToastHelper.instance.showShortRes(com.im.bbc.R.string.net_something);
            } else if (code != null && code.intValue() == ErrorCode.ERROR_COMMON.getCode()) {
                ToastHelper.instance.showShortRes(com.im.bbc.R.string.error_remind_500_server);
            } else {
                Throwable throwable = ((Result2.Failure) it).getThrowable();
                if (throwable != null) {
                    String message = throwable.getMessage();
                    if (message != null) {
                        ToastHelper.instance.showShortToast(message);
                    }
                }
            }
        } else {
            RegisterPageActivity.getBinding(activity).tvSendCodeBtn.setEnabled(false);
            // The timer exists once initData has run. Starting it begins the 60 s countdown whose
            // ticks write the remaining seconds on the button.
            CountDownTimer timer = RegisterPageActivity.getTimer(activity);
            if (timer != null) {
                timer.start();
            }
        }

    }

    /**
     * The page whose dialog, button and timer this handler drives.
     */
    final RegisterPageActivity activity;
}
