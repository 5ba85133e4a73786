/*
 * Clears the quote bar: it empties the quoted text and sender, hides the quote layout, calls
 * updateQuote and reopens the keyboard on the input box. A nonzero delay turns on debouncing.
 */
package com.im.bbchat.activity

import android.os.SystemClock
import app.common.ViewUtils

/**
 * 清除引用点击事件监听器
 */
internal class ClearQuoteClickListener(
    private val delay: Long,
    private val activity: BBChatActivity
) : android.view.View.OnClickListener {
    /**
     * This is updated on every click, including ignored ones, so rapid taps keep being dropped
     * until there is a gap longer than delay.
     */
    private var lastClickTime: Long = 0

    override fun onClick(v: android.view.View) {
        if (delay == 0L) {
            // 无延迟立即执行
            activity.getBinding().quoteLayout.quoteContent.text = ""
            activity.getBinding().quoteLayout.quoteSender.text = ""
            ViewUtils.hide(activity.getBinding().quoteLayout.root)

            activity.updateQuote()
            activity.showKeyboard(activity.getBinding().inputBox.editText)
            return
        }

        // 防抖处理
        if (SystemClock.elapsedRealtime() - lastClickTime > delay) {
            activity.getBinding().quoteLayout.quoteContent.text = ""
            activity.getBinding().quoteLayout.quoteSender.text = ""
            ViewUtils.hide(activity.getBinding().quoteLayout.root)

            activity.updateQuote()
            activity.showKeyboard(activity.getBinding().inputBox.editText)
        }
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
