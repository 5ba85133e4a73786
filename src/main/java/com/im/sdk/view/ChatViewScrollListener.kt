/*
 * Drives history paging, read-marking and quote indexing for a ChatView from RecyclerView scroll
 * events. Each scroll-state change may load history and mark messages browsed according to
 * ChatView flags. Reaching idle, and every scroll delta, restarts the quote index.
 */
package com.im.sdk.view

import androidx.recyclerview.widget.RecyclerView

class ChatViewScrollListener(
    private val chatView: ChatView
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Falls back to 0 without a layout manager, which still triggers a history load whenever
        // items exist.
        val firstVisibleItem = chatView.linearLayoutManager?.findFirstVisibleItemPosition() ?: 0
        chatView.linearLayoutManager?.findLastVisibleItemPosition()

        if (firstVisibleItem < 20 && chatView.adapter.items.size > 0) {
            chatView.loadHistoryMessages()
        }

        // At idle the button-click flag is cleared before marking; while scrolling, marking needs
        // that flag false. Both branches need last-seen display enabled.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && !chatView.isNotShowLastSee) {
            chatView.isNotSeeMarkBtnClick = false
            chatView.markMessagesBrowsed()
        } else if (!chatView.isNotSeeMarkBtnClick && !chatView.isNotShowLastSee) {
            chatView.markMessagesBrowsed()
        }

        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            chatView.startQuoteIndex()
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        chatView.startQuoteIndex()
    }
}
