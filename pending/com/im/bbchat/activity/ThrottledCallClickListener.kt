/*
 * Handles taps on the chat's call button. A call starts only when the conversation's menu is
 * enabled and the top bar's cancel view isn't visible. In a group chat the user isn't in, the tap
 * shows a toast instead. A nonzero throttle drops taps that come too soon after the previous one.
 */
package com.im.bbchat.activity

import android.os.SystemClock
import android.view.View
import app.common2.ChatMenuRepository
import app.util.ToastHelper
import com.im.bbc.R

/**
 * Starts a call only if more than [throttleMillis] passed since the last
 * click; 0 disables throttling.
 */
internal class ThrottledCallClickListener(
    private val throttleMillis: Long,
    private val activity: BBChatActivity
) : View.OnClickListener {

    /**
     * Starts at 0, so the first tap passes once elapsed realtime exceeds the throttle.
     */
    private var lastClickTime = 0L

    override fun onClick(v: View) {
        if (throttleMillis == 0L) {
            if (ChatMenuRepository.getMenu(activity.conversation).isEnabled() &&
                activity.mBinding!!.viewChatTopBar.tvCancel.visibility != View.VISIBLE) {
                if (activity.isGroupChat && !activity.isInGroup) {
                    ToastHelper.showShortRes(R.string.you_not_in_group)
                } else {
                    BBChatActivity.setFlag(true)
                    activity.startCall()
                }
            }
            return
        }

        // Example: with a 500 ms throttle and the last tap at 1000, a tap at 1400 is dropped
        // because 400 is not greater than 500, while a tap at 1600 goes ahead.
        if (SystemClock.elapsedRealtime() - lastClickTime > throttleMillis &&
            ChatMenuRepository.getMenu(activity.conversation).isEnabled() &&
            activity.mBinding!!.viewChatTopBar.tvCancel.visibility != View.VISIBLE) {
            if (activity.isGroupChat && !activity.isInGroup) {
                ToastHelper.showShortRes(R.string.you_not_in_group)
            } else {
                BBChatActivity.setFlag(true)
                activity.startCall()
            }
        }
        // Updated on every tap, dropped or not, so steady rapid tapping keeps extending the wait
        // until taps pause longer than the throttle.
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
