/*
 * Finishes the activity when the delegate calls onClose after the captcha code has been verified.
 */
package com.im.bbchat.activity.login;

public final class CaptchaResultCloseCallback implements VerifyPhoneActivity.CloseCallback {

    final VerifyPhoneActivity activity;

    CaptchaResultCloseCallback(VerifyPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        this.activity.finish();
    }
}
