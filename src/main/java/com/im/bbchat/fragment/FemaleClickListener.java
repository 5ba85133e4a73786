/*
 * Handles a tap on the female option of the gender dialog. It selects the female check, clears the
 * male check and asks the fragment to save gender 2. Taps that come too soon after the previous
 * tap are dropped.
 */
package com.im.bbchat.fragment;

import android.os.SystemClock;
import android.view.View;

public final class FemaleClickListener implements View.OnClickListener {
    final long delay;
    private long lastClickTime;
    final UserGenderDialogFragment fragment;

    public FemaleClickListener(long delay, UserGenderDialogFragment fragment) {
        this.delay = delay;
        this.fragment = fragment;
    }

    // Ignores clicks that follow the previous one within the delay.
    @Override
    public void onClick(View v) {
        // A delay of zero turns throttling off, so every tap is handled and lastClickTime is never
        // updated.
        if (this.delay == 0) {
            this.fragment.getBinding().genderFemaleCheck.setSelected(true);
            this.fragment.getBinding().genderMaleCheck.setSelected(false);
            UserGenderDialogFragment.access$updateGender(this.fragment, 2);
            return;
        }
        if (SystemClock.elapsedRealtime() - this.lastClickTime > delay) {
            this.fragment.getBinding().genderFemaleCheck.setSelected(true);
            this.fragment.getBinding().genderMaleCheck.setSelected(false);
            UserGenderDialogFragment.access$updateGender(this.fragment, 2);
        }
        // Recorded on every tap, ignored ones included, so steady tapping stays suppressed. With
        // delay 600, taps at 1000, 1400 and 1900 ms handle only the first, since 400 and 500 are
        // not above 600.
        this.lastClickTime = SystemClock.elapsedRealtime();
    }
}
