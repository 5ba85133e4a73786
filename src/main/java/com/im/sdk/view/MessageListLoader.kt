/*
 * Replaces the chat list with a freshly loaded set of messages. It first moves the unseen-message
 * marker, then resets the load and refresh flags, submits the list, forces the scroll and stops
 * the loading UI. Depending on the flags, it schedules marker visibility and attaches a history
 * scroll listener on delayed UI-thread tasks.
 */
package com.im.sdk.view

import app.chat.MessageVo
import com.blankj.utilcode.util.ThreadUtils
import app.common.ViewUtils
import java.util.concurrent.CopyOnWriteArrayList

class MessageListLoader(
    private val messages: List<MessageVo>,
    private val view: ChatView,
    private val scrollToLast: Boolean,
    private val fromUser: Boolean
) {
    fun run() {
        if (messages.isNotEmpty() && !view.isNotShowLastSee) {
            val firstMessageVo = messages[0]
            val currentNoSeeMsgId = view.mBinding.seeMarkImage.noSeeMessageId ?: 0L
            // A missing marker counts as 0. Since the first id is at or below the marker, the
            // reversed scan always finds a match. For example, ids 10, 20, 30 with marker 25 yield
            // 20.
            if (currentNoSeeMsgId >= firstMessageVo.messageId) {
                // Move the unseen marker to the newest loaded message at or before it
                var noSeeId: Long = 0
                for (i in messages.reversed().run(::CopyOnWriteArrayList)) {
                    if (i.messageId <= currentNoSeeMsgId) {
                        noSeeId = i.messageId
                        break
                    }
                }
                view.mBinding.seeMarkImage.setNoSeeMessageId(noSeeId)
            }
        }
        // Refresh is enabled only for exactly 20 messages, while the has-more flag accepts 20 or
        // more.
        val loadEnabled = messages.size == 20
        view.mBinding.refreshLayout.setEnableRefresh(loadEnabled)
        view.setMessageEventStrategy(true)
        view.isHasMoreHistoryMessage = messages.size >= 20
        view.isCanLoadMoreMessage = false
        view.mPowerfulStickyDecoration?.invalidate()
        view.adapter.submitList(messages)
        view.mBinding.loadingView.cancel()
        view.forceScrollToPosition()
        view.mBinding.refreshLayout.finishRefresh()
        ViewUtils.hide(view.mBinding.hintText)
        if (scrollToLast || fromUser){
            // After 250 ms, a list of 20 or more shows the marker in history mode. Smaller lists
            // hide it.
            ThreadUtils.runOnUiThreadDelayed({
                if (messages.size >= 20 && !view.isNotShowLastSee) {
                    view.mBinding.seeMarkImage.seeHistoryMessage()
                    view.setNotSeeMarkBtnVisible()
                } else {
                    ViewUtils.hide(view.mBinding.seeMarkImage)
                }
            }, 250L)
        }
        if (scrollToLast) {
            // Attached 100 ms later, and only when scrollToLast is set.
            ThreadUtils.runOnUiThreadDelayed({
                view.mBinding.messageList.addOnScrollListener(HistoryScrollListener(view))
            }, 100L)
        }
    }
}
