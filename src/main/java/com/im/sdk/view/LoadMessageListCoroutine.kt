package com.im.sdk.view

import app.common.ViewUtils
import app.chat.MessageVo

/**
 * Workflow:
 * - Shows the loaded message list, hides the scroll-to-bottom button and updates the unseen-message mark when requested.
 *
 * Data flow:
 * - Reads the loaded MessageVo list and updates the ChatListView message state.
 */
private class LoadMessageListCoroutine constructor(private val view: ChatListView, private val messages: List<MessageVo>, private val isFirstLoad: Boolean, private val shouldShowSeeMark: Boolean) {
    suspend fun run() {
        // The unseen-message id is set before loading so the list shows it on first display.
        view.setNoSeeMessageId(messages)
        view.loadMessage(messages, isIsFirstLoad = isFirstLoad)
        ViewUtils.hide(view.mBinding.hintText)
        // The see-mark button also updates after later loads when the caller requests it.
        if (isFirstLoad || shouldShowSeeMark) {
            view.firstLoadMessageSeeMarkBtn(messages.size)
        }
    }
}
