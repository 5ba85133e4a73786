/*
 * Click handler that starts ContactsAddActivity from the RequestFriendListActivity it holds, and
 * times each click with SystemClock.elapsedRealtime so that clicks too close to the previous one
 * do nothing.
 */
package com.im.bbchat.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

// Opens the add-contact screen, ignoring clicks that come within the interval of the previous one.
public final class AddContactClickListener implements View.OnClickListener {
    private long lastClickTime;

    final long interval;
    final RequestFriendListActivity activity;

    public AddContactClickListener(long interval, RequestFriendListActivity activity) {
        super();
        this.interval = interval;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // An interval of 0 turns throttling off, so every click opens the screen.
        if (interval == 0L) {
            activity.startActivity(new Intent(activity, ContactsAddActivity.class));
        } else if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
            activity.startActivity(new Intent(activity, ContactsAddActivity.class));
        }
        // The time is stored on every click, including ignored ones, so repeated tapping keeps
        // pushing the window forward: with 600, taps at 1000, 1400 and 1900 ms open the screen
        // only at 1000.
        lastClickTime = SystemClock.elapsedRealtime();
    }

}
