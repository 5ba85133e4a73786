/*
 * Debounced click handler that puts the chat screen into multi-select mode, unless the cancel
 * button is already visible. In a group chat the user is not in, it shows a toast instead. An
 * interval of zero turns off debouncing.
 */
package com.im.bbchat.activity

import android.os.SystemClock
import android.view.View
import com.im.bbc.R
import app.util.ToastHelper

class ChatActivityCancelClickListener(
    private val intervalMillis: Long,
    private val activity: ChatListActivity,
) : View.OnClickListener {
    private var lastClickTime: Long = 0
    override fun onClick(v: View) {
        if (intervalMillis == 0L) { if (activity.mBinding.viewChatTopBar.tvCancel.visibility != View.VISIBLE) { if (ChatListActivity.isGroupChat(activity) && !ChatListActivity.isInGroup(activity)) { ToastHelper.showShortRes(R.string.you_not_in_group) } else { ChatListActivity.setStaticFlag(true); activity.enterMultiSelectMode() } }; return }
        // A click counts only when more than intervalMillis has passed since the last one. For
        // example, with 500 and a last click at 1000 ms, a click at 1501 ms counts.
        if (SystemClock.elapsedRealtime() - lastClickTime > intervalMillis) { if (activity.mBinding.viewChatTopBar.tvCancel.visibility != View.VISIBLE) { if (ChatListActivity.isGroupChat(activity) && !ChatListActivity.isInGroup(activity)) { ToastHelper.showShortRes(R.string.you_not_in_group) } else { ChatListActivity.setStaticFlag(true); activity.enterMultiSelectMode() } } }
        // This is also updated after ignored clicks, so steady rapid taps keep being ignored.
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
