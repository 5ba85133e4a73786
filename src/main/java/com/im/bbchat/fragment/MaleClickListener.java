/*
 * Handles a tap on the male option of the gender dialog. It selects the male check, clears the
 * female check and saves gender 1 through the fragment, dropping taps that arrive within the delay
 * of the previous tap.
 */
package com.im.bbchat.fragment;

import android.os.SystemClock;
import android.view.View;

public final class MaleClickListener implements View.OnClickListener {
    final long delay;
    private long lastClickTime;
    final UserGenderDialogFragment fragment;

    public MaleClickListener(long delay, UserGenderDialogFragment fragment) {
        this.delay = delay;
        this.fragment = fragment;
    }

    // Ignores clicks that follow the previous one within the delay.
    @Override
    public void onClick(View v) {
        // With zero delay, every tap is handled immediately and the timestamp is left untouched.
        if (delay == 0) {
            fragment.getBinding().genderMaleCheck.setSelected(true);
            fragment.getBinding().genderFemaleCheck.setSelected(false);
            UserGenderDialogFragment.access$updateGender(fragment, 1);
            return;
        }
        if (SystemClock.elapsedRealtime() - lastClickTime > delay) {
            fragment.getBinding().genderMaleCheck.setSelected(true);
            fragment.getBinding().genderFemaleCheck.setSelected(false);
            UserGenderDialogFragment.access$updateGender(fragment, 1);
        }
        // Updated even when the tap was ignored. With delay 600, taps at 1000 and 1500 ms handle
        // only the first, because 500 is not above 600.
        lastClickTime = SystemClock.elapsedRealtime();
    }
}
