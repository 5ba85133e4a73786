package com.im.bbchat.activity.login;

/**
 * Finishes the activity when the delegate calls onClose after a phone-binding request has
 * succeeded.
 */
public final class VerifyResultCloseCallback implements VerifyPhoneActivity.CloseCallback {

    final VerifyPhoneActivity activity;

    VerifyResultCloseCallback(VerifyPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        this.activity.finish();
    }
}
