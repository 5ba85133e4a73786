/*
 * Handles the save button of MyProfileEditActivity. It hides the keyboard and routes mode 0 to
 * submitName and every other mode to submitEdit, dropping clicks that come too soon after the
 * previous one.
 */
package com.im.bbchat.activity;

import android.os.SystemClock;
import android.view.View;

import com.blankj.utilcode.util.KeyboardUtils;

/**
 * 保存按钮点击,间隔时间内的重复点击被忽略
 */
public final class ThrottledClickListener implements android.view.View.OnClickListener {

    /**
     * Starts at 0, so the first click passes once the device has been up longer than the interval.
     */
    private long lastClickTime;

    final long interval;

    final MyProfileEditActivity activity;

    final String id;

    public ThrottledClickListener(long interval, MyProfileEditActivity activity, String id) {
        this.interval = interval;
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        // A zero interval turns off throttling, and lastClickTime is never updated.
        if (this.interval == 0L) {
            // Focus is cleared before submitting, so the keyboard can be hidden.
            MyProfileEditActivity.getBinding(activity).profileEdit.clearFocus();
            KeyboardUtils.hideSoftInputByToggle(this.activity);
            if (MyProfileEditActivity.getEditMode(activity) == 0) {
                MyProfileEditActivity.submitNameFor(activity);
            } else {
                MyProfileEditActivity.submitEditFor(activity, id, MyProfileEditActivity.getEditMode(activity));
            }
        } else {
            long currentTime = SystemClock.elapsedRealtime();
            // The comparison is strict. With the last click at 1000 and a 600 ms interval, a click
            // at 1600 is ignored and one at 1601 passes.
            if (currentTime - lastClickTime > this.interval) {
                MyProfileEditActivity.getBinding(activity).profileEdit.clearFocus();
                KeyboardUtils.hideSoftInputByToggle(activity);
                if (MyProfileEditActivity.getEditMode(activity) == 0) {
                    MyProfileEditActivity.submitNameFor(activity);
                } else {
                    MyProfileEditActivity.submitEditFor(activity, id, MyProfileEditActivity.getEditMode(activity));
                }
            }
            // The time is updated on ignored clicks too. Taps every 500 ms after the first
            // therefore keep being ignored until a gap longer than the interval.
            lastClickTime = SystemClock.elapsedRealtime();
        }

    }
}
