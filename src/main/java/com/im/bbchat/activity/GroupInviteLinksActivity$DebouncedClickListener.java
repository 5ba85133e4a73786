/*
 * Opens the group link manager screen for the owning activity's group id, passing the activity as
 * context and null for every remaining argument. The last click time is kept per listener
 * instance, so the throttling only covers the one view it is set on.
 */
package com.im.bbchat.activity;

import android.os.SystemClock;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * 防抖点击：间隔内的重复点击被忽略，间隔为 0 时不做限制
 */
public final class GroupInviteLinksActivity$DebouncedClickListener implements View.OnClickListener {
    final long interval;
    final GroupInviteLinksActivity activity;
    private long lastClickTime;

    public GroupInviteLinksActivity$DebouncedClickListener(long interval, GroupInviteLinksActivity activity) {
        this.interval = interval;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        if (interval == 0) {
            GroupLinkManagerActivity.Companion companion = GroupLinkManagerActivity.Companion;
            GroupInviteLinksActivity groupInviteLinksActivity = activity;
            companion.startActivity(groupInviteLinksActivity, GroupInviteLinksActivity.getGroupId(activity), null, null, null, null, null, null);
        } else {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // The comparison is strictly greater. With the 600 ms the activity uses, clicks at
            // 1000, 1400 and 1900 ms open the screen only at 1000. A click at 2600 ms is 700 ms
            // after the last one and opens it again.
            if (elapsedRealtime - lastClickTime > interval) {
                GroupLinkManagerActivity.Companion companion2 = GroupLinkManagerActivity.Companion;
                GroupInviteLinksActivity groupInviteLinksActivity2 = activity;
                companion2.startActivity(groupInviteLinksActivity2, GroupInviteLinksActivity.getGroupId(activity), null, null, null, null, null, null);
            }
            // This is recorded after every click, ignored or not, so a steady stream of quick taps
            // keeps being dropped.
            lastClickTime = SystemClock.elapsedRealtime();
        }
    }
}
