/*
 * Click handler for LoginAuthorizationActivity that, on an accepted click, reads the activity's
 * authorization code and selected TitledTimestamp through its static accessors and starts the
 * authorization request with them. Clicks within interval ms of the previous click are ignored.
 */
package com.im.bbchat.activity.login;

import android.os.SystemClock;
import android.view.View;

import app.contact.TitledTimestamp;

public final class AuthorizeClickListener implements View.OnClickListener {
    private long lastClickTime;

    final long interval;
    final LoginAuthorizationActivity activity;

    public AuthorizeClickListener(long interval, LoginAuthorizationActivity activity) {
        super();
        this.interval = interval;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // An interval of 0 means no throttling: every click starts a request.
        if (interval == 0L) {
            LoginAuthorizationActivity loginAuthorizationActivity = activity;
            int[] authorizationCode = LoginAuthorizationActivity.getAuthorizationCode(loginAuthorizationActivity);
            // Read at click time, not at construction, so a duration picked in the logout-time
            // dialog after this listener was attached is the one sent.
            TitledTimestamp selectedAuthorizedVo = LoginAuthorizationActivity.getSelectedAuthorizedVo(activity);
            LoginAuthorizationActivity.startAuthorization(loginAuthorizationActivity, authorizationCode, selectedAuthorizedVo.getTimestamp());
        } else if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
            LoginAuthorizationActivity loginAuthorizationActivity = activity;
            int[] authorizationCode = LoginAuthorizationActivity.getAuthorizationCode(loginAuthorizationActivity);
            TitledTimestamp selectedAuthorizedVo = LoginAuthorizationActivity.getSelectedAuthorizedVo(activity);
            LoginAuthorizationActivity.startAuthorization(loginAuthorizationActivity, authorizationCode, selectedAuthorizedVo.getTimestamp());
        }
        // Updated on every click, so ignored taps also restart the 600 ms window.
        lastClickTime = SystemClock.elapsedRealtime();
    }

}
