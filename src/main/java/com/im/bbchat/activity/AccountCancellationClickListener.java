/*
 * Handles taps on the account-cancellation button. It reads the logged-in profile's real name and
 * shows the delete_remind toast when that name is null or blank; otherwise it calls
 * AccountCancellationActivity.onCancelClick to start verification. With an interval of 0 every tap
 * is handled. With a positive interval, a tap is handled only when more than that many
 * milliseconds of elapsedRealtime have passed since the previous tap.
 */
package com.im.bbchat.activity;

import android.os.SystemClock;
import android.view.View;

import com.im.bbc.R;
import com.im.bbchat.manager.LoginManager;

import app.common.ColorHelper;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

import app.contact.UserProfile;

/**
 * Click listener of the cancellation button; clicks within the interval after the last one are ignored.
 */
public final class AccountCancellationClickListener implements View.OnClickListener {
    /**
     * elapsedRealtime of the latest timed tap. It starts at 0, so the first tap passes whenever
     * the device has been up longer than the interval.
     */
    private long lastClickTime;
    final long interval;
    final AccountCancellationActivity activity;

    public AccountCancellationClickListener(long interval, AccountCancellationActivity activity) {
        this.interval = interval;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        String phone = null;
        // An interval of 0 skips the timing check and returns without touching lastClickTime.
        if (interval == 0L) {
            UserProfile userProfile = LoginManager.INSTANCE.getUserInfo();
            if (userProfile != null) {
                phone = userProfile.getRealName();
            }
            // With no phone to send the code to, the delete reminder toast shows instead of
            // starting verification.
            if (phone == null || StringsKt.isBlank(phone)) {
                String string = activity.getString(R.string.delete_remind);
                Intrinsics.checkNotNullExpressionValue(string, "getString(com.im.bbchat.\u2026e.R.string.delete_remind)");
                ColorHelper.showShortToast(string);
            } else {
                AccountCancellationActivity.onCancelClick(activity);
            }
            return;
        }
        // The comparison is strict. With interval 600, taps at 1000 and 1500 ms handle the first
        // and ignore the second, because 500 is not greater than 600.
        if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
            UserProfile userProfile = LoginManager.INSTANCE.getUserInfo();
            if (userProfile != null) {
                phone = userProfile.getRealName();
            }
            if (phone == null || StringsKt.isBlank(phone)) {
                String string = activity.getString(R.string.delete_remind);
                Intrinsics.checkNotNullExpressionValue(string, "getString(com.im.bbchat.\u2026e.R.string.delete_remind)");
                ColorHelper.showShortToast(string);
            } else {
                AccountCancellationActivity.onCancelClick(activity);
            }
        }
        // Recorded after every timed tap, ignored ones included, so the interval counts from the
        // latest tap. Continuing the example, a tap at 2050 is also ignored, because 2050 − 1500 =
        // 550.
        lastClickTime = SystemClock.elapsedRealtime();
    }
}
