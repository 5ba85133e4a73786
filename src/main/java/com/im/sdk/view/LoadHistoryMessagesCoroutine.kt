package com.im.sdk.view

import or.o_2
import com.chad.library.adapter4.loadState.LoadState
import app.chat.MessageVo

/**
 * Workflow:
 * - Applies a loaded page of history messages: updates the paging state and merges the messages into the adapter's list.
 *
 * Data flow:
 * - Reads and updates the history flag, the paging helper state, the sticky decoration and the adapter data.
 */
internal class LoadHistoryMessagesCoroutine constructor(private val view: ChatListView, private val messages: List<MessageVo>) {
    suspend fun run() {
        // A page of fewer than 20 messages is taken to mean the history is exhausted.
        view.isHasMoreHistoryMessage = messages.size >= 20
        // The helper receives the inverted flag, true when no more history exists.
        view.helper.leadingLoadState = LoadState.NotLoading(!view.isHasMoreHistoryMessage)
        if (messages.size > 0) {
            view.mPowerfulStickyDecoration?.B()
            // This unchecked cast throws if the adapter is missing, because a null value cannot be
            // cast to a non-null List.
            val currentMessages = view.messageAdapter?.items as List<MessageVo>
            val mergedMessages = o_2.b0(messages, o_2.s0(currentMessages))
            // The merged list replaces the adapter items starting at position 0, so the loaded
            // history comes before the current items.
            view.messageAdapter?.submitList(mergedMessages + currentMessages)
        }
        // The loading view is cancelled even when the page is empty.
        view.mBinding.loadingView.cancel()
    }
}
