/*
 * Handles clicks on the default-avatar button: it runs the fragment's default-avatar callback when
 * one is set, then dismisses the fragment. Clicks within delay milliseconds of the last click are
 * skipped, and every click, skipped or not, restarts that window.
 */
package com.im.bbchat.dialog;

import android.os.SystemClock;
import android.view.View;

import kotlin.jvm.functions.Function0;

public final class DefaultAvatarClickListener implements View.OnClickListener {
    final long delay;
    final AvatarDefaultSelectFragment fragment;
    private long lastClickTime;

    public DefaultAvatarClickListener(long delay, AvatarDefaultSelectFragment fragment) {
        this.delay = delay;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // delay 0 lets every click through, and the early return leaves lastClickTime unchanged.
        if (delay == 0) {
            Function0 defaultAvatarCallback = AvatarDefaultSelectFragment.getDefaultAvatarCallback(fragment);
            if (defaultAvatarCallback != null) {
                defaultAvatarCallback.invoke();
            }
            AvatarDefaultSelectFragment.dismissFragment(fragment);
            return;
        } else if (SystemClock.elapsedRealtime() - lastClickTime > delay) { // 防止重复点击和执行
            Function0 defaultAvatarCallback = AvatarDefaultSelectFragment.getDefaultAvatarCallback(fragment);
            if (defaultAvatarCallback != null) {
                defaultAvatarCallback.invoke();
            }
            // dismissFragment clears the fragment's callbacks, so any later click that passes this
            // check finds the callback null.
            AvatarDefaultSelectFragment.dismissFragment(fragment);
        }
        lastClickTime = SystemClock.elapsedRealtime(); // 更新最后一次点击事件
    }
}
