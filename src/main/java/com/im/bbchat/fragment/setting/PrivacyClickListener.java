/*
 * Click listener for the privacy entry on the about screen that opens a web page in
 * WebViewActivity, titled from a string resource, while dropping taps that follow too closely. A
 * clickIntervalMs of 0 turns the throttle off.
 */
package com.im.bbchat.fragment.setting;

import android.os.SystemClock;
import android.view.View;

import com.im.bbc.R;
import com.im.bbchat.activity.WebViewActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * 隐私政策
 */
public final class PrivacyClickListener implements View.OnClickListener {
    final long clickIntervalMs;
    private long lastClickTime;
    final AppSettingsAboutFragment fragment;

    public PrivacyClickListener(long clickIntervalMs, AppSettingsAboutFragment fragment) {

        this.clickIntervalMs = clickIntervalMs;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        // Zero interval: every tap opens the page as long as the fragment is still attached;
        // getString would throw on a detached fragment.
        if (this.clickIntervalMs == 0L) {
            if (this.fragment.getActivity() != null) {
                WebViewActivity.Companion companion = WebViewActivity.Companion;
                String title = this.fragment.getString(R.string.ua_p);
                Intrinsics.checkNotNullExpressionValue(title, "getString(com.im.bbchat.style.R.string.ua_p)");
                companion.start("https://www.messenger.example/static/privacy.html", title, "", 0, false, true, true);
            }

        } else {
            // Acts only when more than clickIntervalMs has passed since the last tap; with 600 ms,
            // taps at 1000, 1400, 1900 and 2600 open the page at 1000 and 2600 only, because the
            // ignored taps still move lastClickTime.
            if (SystemClock.elapsedRealtime() - this.lastClickTime > this.clickIntervalMs
                    && this.fragment.getActivity() != null) {
                WebViewActivity.Companion companion = WebViewActivity.Companion;
                String title = this.fragment.getString(R.string.ua_p);
                Intrinsics.checkNotNullExpressionValue(title, "getString(com.im.bbchat.style.R.string.ua_p)");
                companion.start("https://www.messenger.example/static/privacy.html", title, "", 0, false, true, true);
            }
            this.lastClickTime = SystemClock.elapsedRealtime();
        }
    }
}
