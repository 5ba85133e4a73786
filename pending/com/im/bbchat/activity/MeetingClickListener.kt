/*
 * Handles a top-bar click by entering the default multi-select mode. Nothing happens if tvCancel
 * is already visible, and a toast is shown instead if this is a group chat the user is not in.
 */
package com.im.bbchat.activity

import com.im.bbc.R
import app.util.ToastHelper

/**
 * 防抖点击监听器
 */
class MeetingClickListener(
    private val interval: Long,
    private val activity: ChatListActivity
) : android.view.View.OnClickListener {

    /**
     * Starts at zero, so the first click passes whenever uptime already exceeds interval.
     */
    private var lastClickTime: Long = 0

    override fun onClick(v: android.view.View) {
        if (interval == 0L) {
            if (activity.mBinding.viewChatTopBar.tvCancel.visibility != android.view.View.VISIBLE) {
                if (activity.isGroupChat() && !activity.isInGroup()) {
                    ToastHelper.showShortRes(R.string.you_not_in_group)
                } else {
                    ChatListActivity.setMultiSelectEnabled(true)
                    activity.enterMultiSelectDefault()
                }
            }
            // With a zero interval every click acts and lastClickTime is never updated.
            return
        }
        if (android.os.SystemClock.elapsedRealtime() - lastClickTime > interval) {
            if (activity.mBinding.viewChatTopBar.tvCancel.visibility != android.view.View.VISIBLE) {
                if (activity.isGroupChat() && !activity.isInGroup()) {
                    ToastHelper.showShortRes(R.string.you_not_in_group)
                } else {
                    ChatListActivity.setMultiSelectEnabled(true)
                    activity.enterMultiSelectDefault()
                }
            }
        }
        // This is recorded even for ignored clicks, so with interval 500, clicks at 1000, 1300 and
        // 1700 ms act only once.
        lastClickTime = android.os.SystemClock.elapsedRealtime()
    }
}
