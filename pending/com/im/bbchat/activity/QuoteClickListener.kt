/*
 * Asks the chat view to jump to the quoted message. When delay is nonzero, clicks are debounced by
 * timestamp.
 */
package com.im.bbchat.activity

import android.os.SystemClock

/**
 * 引用消息点击事件监听器
 */
internal class QuoteClickListener(
    private val delay: Long,
    private val activity: BBChatActivity,
    private val quoteId: String
) : android.view.View.OnClickListener {
    private var lastClickTime: Long = 0

    override fun onClick(v: android.view.View) {
        if (delay == 0L) {
            // 无延迟立即执行
            (activity.getChatView())?.jumpToQuoteMsg(quoteId)
            return
        }

        if (SystemClock.elapsedRealtime() - lastClickTime > delay) {
            (activity.getChatView())?.jumpToQuoteMsg(quoteId)
        }
        // This is set on every click, so a tap within delay of the previous tap is skipped.
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
