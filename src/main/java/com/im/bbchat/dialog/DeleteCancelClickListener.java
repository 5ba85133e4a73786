/*
 * Handles the cancel button: it only dismisses the fragment, which still runs the dismiss callback
 * through finish, and it skips clicks within delay ms of the previous click.
 */
package com.im.bbchat.dialog;

import android.os.SystemClock;
import android.view.View;

public final class DeleteCancelClickListener implements View.OnClickListener {
    final long delay;
    final AvatarDefaultSelectFragment fragment;
    private long lastClickTime;

    public DeleteCancelClickListener(long delay, AvatarDefaultSelectFragment fragment) {
        this.delay = delay;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // With delay 0 every click dismisses at once and lastClickTime is never updated.
        if (delay == 0) {
            AvatarDefaultSelectFragment.dismissFragment(fragment);
            return;
        } else if (SystemClock.elapsedRealtime() - lastClickTime > delay) { // 防止重复点击和执行
            AvatarDefaultSelectFragment.dismissFragment(fragment);
        }
        lastClickTime = SystemClock.elapsedRealtime(); // 更新最后一次点击事件
    }
}
