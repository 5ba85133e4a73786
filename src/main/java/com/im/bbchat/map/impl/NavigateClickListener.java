/*
 * Click listener that opens the activity's initial location, not the device fix, in an external
 * map app through a geo: VIEW intent. If starting that intent throws, it opens a web map URL for
 * the same coordinates in WebViewActivity instead. Clicks within intervalMillis of the previous
 * click are ignored, and a zero interval turns the throttle off.
 */
package com.im.bbchat.map.impl;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;

import com.im.bbchat.activity.WebViewActivity;

public final class NavigateClickListener implements View.OnClickListener {
    final long intervalMillis;
    final MapLocationActivity activity;
    private long lastClickTime;

    public NavigateClickListener(long intervalMillis, MapLocationActivity activity) {
        this.intervalMillis = intervalMillis;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.intervalMillis == 0L) {
            try {
                // The coordinates appear both as the geo point and as the q query. For example,
                // latitude 31.2 and longitude 121.5 give geo:31.2,121.5?q=31.2,121.5, using Java's
                // default double-to-string form.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("geo:" + MapLocationActivity.getInitialLatitude(this.activity) + "," + MapLocationActivity.getInitialLongitude(this.activity) + "?q=" + MapLocationActivity.getInitialLatitude(this.activity) + "," + MapLocationActivity.getInitialLongitude(this.activity)));
                intent.addFlags(268435456);
                this.activity.startActivity(intent);
            } catch (Exception ignored) {
                // 没有可处理 geo: 的应用时改用网页地图
                WebViewActivity.Companion.start("http://maps.google.com/maps?q=" + MapLocationActivity.getInitialLatitude(this.activity) + "," + MapLocationActivity.getInitialLongitude(this.activity), "", "", 0, false, true, false);
            }
        } else {
            // 距上次点击不足间隔时忽略本次点击
            if (SystemClock.elapsedRealtime() - this.lastClickTime > this.intervalMillis) {
                try {
                    // Same intent as the unthrottled branch; it runs only when more than
                    // intervalMillis has passed since the last click.
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("geo:" + MapLocationActivity.getInitialLatitude(this.activity) + "," + MapLocationActivity.getInitialLongitude(this.activity) + "?q=" + MapLocationActivity.getInitialLatitude(this.activity) + "," + MapLocationActivity.getInitialLongitude(this.activity)));
                    intent.addFlags(268435456);
                    this.activity.startActivity(intent);
                } catch (Exception ignored) {
                    // The web fallback passes only the coordinates in the q query, so a failure
                    // here shows the same point in the browser view.
                    WebViewActivity.Companion.start("http://maps.google.com/maps?q=" + MapLocationActivity.getInitialLatitude(this.activity) + "," + MapLocationActivity.getInitialLongitude(this.activity), "", "", 0, false, true, false);
                }
            }
            // Updated on every click in this branch, including dropped ones, so the window
            // restarts with each tap.
            this.lastClickTime = SystemClock.elapsedRealtime();
        }
    }
}
