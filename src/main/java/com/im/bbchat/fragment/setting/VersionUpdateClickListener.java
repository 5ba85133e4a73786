/*
 * Throttled click listener for the update entry on the about screen that sends each accepted tap
 * to AppSettingsAboutFragment.openMarketPage; a clickIntervalMs of 0 accepts every tap.
 */
package com.im.bbchat.fragment.setting;

import android.os.SystemClock;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class VersionUpdateClickListener implements View.OnClickListener {
    final long clickIntervalMs;

    private long lastClickTime;
    final AppSettingsAboutFragment fragment;

    public VersionUpdateClickListener(long clickIntervalMs, AppSettingsAboutFragment fragment) {

        this.clickIntervalMs = clickIntervalMs;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        if (this.clickIntervalMs == 0L) {
            AppSettingsAboutFragment.openMarketPage(this.fragment);
        } else {
            if (SystemClock.elapsedRealtime() - this.lastClickTime > this.clickIntervalMs) {
                AppSettingsAboutFragment.openMarketPage(this.fragment);
            }

            // Updated on every tap, accepted or not, so tapping steadily faster than
            // clickIntervalMs keeps the store from opening until a gap longer than the interval.
            this.lastClickTime = SystemClock.elapsedRealtime();
        }
    }
}
