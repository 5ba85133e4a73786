/*
 * Asks the message manager to retry an edit for this message, using the view's SDK instance.
 */
package com.im.sdk.view

import app.chat.MessageVo
import im.message.IMMessageManager

internal class RetryEditMessageCoroutine(
    private val message: MessageVo,
    private val view: ChatListView
) {
    suspend fun execute() {
        val manager = IMMessageManager.getInstance()
        val msgExtra = message.messageExtra
        // A missing extra or epMid becomes an empty string, and a null mid does the same below.
        val epMid = msgExtra?.epMid ?: ""
        val mid = message.mid ?: ""
        manager.retryEditMessage(epMid, mid, view.imSdk)
    }
}
