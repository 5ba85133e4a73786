/*
 * Click handler that opens the logout-time dialog of LoginAuthorizationActivity through its static
 * bridge, ignoring clicks within interval ms of the previous one.
 */
package com.im.bbchat.activity.login;

import android.os.SystemClock;
import android.view.View;

public final class LoginTimeClickListener implements View.OnClickListener {
    private long lastClickTime;

    final long interval;
    final LoginAuthorizationActivity activity;

    public LoginTimeClickListener(long interval, LoginAuthorizationActivity activity) {
        super();
        this.interval = interval;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (interval == 0L) {
            LoginAuthorizationActivity.showLogoutTimeDialog(activity);
        } else if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
            LoginAuthorizationActivity.showLogoutTimeDialog(activity);
        }
        // Stored for every click, so rapid taps keep extending the window, and with 600 ms the
        // dialog cannot open twice in one burst.
        lastClickTime = SystemClock.elapsedRealtime();
    }

}
