/*
 * Click handler that leaves forward mode and clears the selection, dropping repeat clicks that
 * come within `intervalMs` of the previous click.
 */
package com.im.bbchat.activity

import android.os.SystemClock
import android.view.View
import com.im.sdk.view.ChatView

class ForwardClickListener(
    private val intervalMs: Long,
    private val activity: BBChatActivity,
    private val chatActions: ChatView.ChatActions?
) : View.OnClickListener {
    private var lastClickTime = 0L
    override fun onClick(v: View) {
        // An interval of zero turns the throttle off, so every click acts.
        if (intervalMs == 0L) {
            activity.exitForwardMode()
            chatActions?.clearSelection()
        } else {
            if (SystemClock.elapsedRealtime() - lastClickTime > intervalMs) {
                activity.exitForwardMode()
                chatActions?.clearSelection()
            }
            // The time is updated even on ignored clicks. With an interval of 500, clicks at 1000,
            // 1300 and 1700 act only at 1000.
            lastClickTime = SystemClock.elapsedRealtime()
        }
    }
}
