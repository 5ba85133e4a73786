/*
 * Handles clicks on the change-avatar button: it runs the fragment's change-avatar callback if
 * there is one, then dismisses the fragment, and ignores clicks that arrive within delay
 * milliseconds of the previous click.
 */
package com.im.bbchat.dialog;

import android.os.SystemClock;
import android.view.View;

import kotlin.jvm.functions.Function0;

public final class ChangeAvatarClickListener implements View.OnClickListener {
    final long delay;
    final AvatarDefaultSelectFragment fragment;
    private long lastClickTime;

    public ChangeAvatarClickListener(long delay, AvatarDefaultSelectFragment fragment) {
        this.delay = delay;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A delay of 0 turns off the check, and the early return leaves lastClickTime unchanged.
        if (delay == 0) {
            Function0 changeAvatarCallback = AvatarDefaultSelectFragment.getChangeAvatarCallback(fragment);
            if (changeAvatarCallback != null) {
                changeAvatarCallback.invoke();
            }
            AvatarDefaultSelectFragment.dismissFragment(fragment);
            return;
        } else if (SystemClock.elapsedRealtime() - lastClickTime > delay) { // 防止重复点击和执行
            Function0 changeAvatarCallback = AvatarDefaultSelectFragment.getChangeAvatarCallback(fragment);
            if (changeAvatarCallback != null) {
                changeAvatarCallback.invoke();
            }
            AvatarDefaultSelectFragment.dismissFragment(fragment);
        }
        lastClickTime = SystemClock.elapsedRealtime(); // 更新最后一次点击事件
    }
}
