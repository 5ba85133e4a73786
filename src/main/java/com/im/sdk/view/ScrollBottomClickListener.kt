/*
 * Handles taps on a ChatListView's scroll-to-bottom button. A pending highlight target or
 * quote-history state is cleared and the list reloaded; otherwise the RecyclerView scrolls to the
 * last adapter item and the hint text is hidden. A nonzero intervalMillis throttles taps through
 * lastClickTime, the only state the listener keeps.
 */
package com.im.sdk.view

import android.os.SystemClock
import android.view.View
import app.common.ViewUtils

/**
 * Workflow:
 * - Handle clicks to the scroll-to-bottom button, including quote-highlight and unseen-message states.
 *
 * Data flow:
 * - Reads ChatListView state and message adapter contents; updates view state and RecyclerView scroll position.
 */
internal class ScrollBottomClickListener(private val intervalMillis: Long, private val view: ChatListView) : View.OnClickListener {
    /**
     * Elapsed-realtime stamp of the latest throttled click; starting at 0 lets the first click
     * through once uptime exceeds the interval.
     */
    private var lastClickTime = 0L
    override fun onClick(v: View) {
        // Zero disables throttling: the click is handled at once and returns before lastClickTime
        // is touched.
        if (0L == intervalMillis) {
            if (view.highLightAMid.isNotEmpty()) {
                //如果有高亮定位需要加载措施，清空高亮加载流程
                view.highLightAMid = ""
                view.loadMessageList()
            } else if (view.isQuoteNeedLoadHistory) {
                view.lastLoadHistoryMessageId = 0L
                // Clearing the flag sends the next tap to the plain scroll path.
                view.isQuoteNeedLoadHistory = false
                view.loadMessageList()
            } else {
                // Holds the last visible position despite its name; -1 when there is no layout
                // manager or no visible item.
                val firstVisibleItemPosition: Int = view.linearLayoutManager?.findLastVisibleItemPosition() ?: -1
                if (firstVisibleItemPosition >= 0) {
                    val totalCount = view.messageAdapter?.items?.lastIndex ?: 0
                    // Far from the bottom, jump first and animate only the rest: with lastIndex
                    // 100 and last visible 60 the gap is 40, so it jumps to 80 and smooth-scrolls
                    // to 100; at 80 the gap is 20 and it animates directly.
                    if (totalCount - firstVisibleItemPosition > 30) {
                        val pos: Int = (view.messageAdapter?.items?.lastIndex ?: 0) - 20
                        view.mBinding.messageList.scrollToPosition(pos)
                        val index: Int = view.messageAdapter?.items?.lastIndex ?: 0
                        view.mBinding.messageList.smoothScrollToPosition(index)
                    } else {
                        val index: Int = view.messageAdapter?.items?.lastIndex ?: 0
                        view.mBinding.messageList.smoothScrollToPosition(index)
                    }
                } else {
                    // Nothing visible, so jump to the end without animation; lastIndex is -1 for
                    // an empty list and 0 without an adapter.
                    val index: Int = view.messageAdapter?.items?.lastIndex ?: 0
                    view.mBinding.messageList.scrollToPosition(index)
                }
                ViewUtils.hide(view.mBinding.hintText)
            }
            return
        } else {
            // Clicks within intervalMillis of the previous click are ignored.
            if (SystemClock.elapsedRealtime() - lastClickTime > intervalMillis) {
                if (view.highLightAMid.isNotEmpty()) {
                    //如果有高亮定位需要加载措施，清空高亮加载流程
                    view.highLightAMid = ""
                    view.loadMessageList()
                } else if (view.isQuoteNeedLoadHistory) {
                    view.lastLoadHistoryMessageId = 0L
                    view.isQuoteNeedLoadHistory = false
                    view.loadMessageList()
                } else {
                    val firstVisibleItemPosition: Int = view.linearLayoutManager?.findLastVisibleItemPosition() ?: -1
                    if (firstVisibleItemPosition >= 0) {
                        val totalCount = view.messageAdapter?.items?.lastIndex ?: 0
                        if (totalCount - firstVisibleItemPosition > 30) {
                            val pos: Int = (view.messageAdapter?.items?.lastIndex ?: 0) - 20
                            view.mBinding.messageList.scrollToPosition(pos)
                            val index: Int = view.messageAdapter?.items?.lastIndex ?: 0
                            view.mBinding.messageList.smoothScrollToPosition(index)
                        } else {
                            val index: Int = view.messageAdapter?.items?.lastIndex ?: 0
                            view.mBinding.messageList.smoothScrollToPosition(index)
                        }
                    } else {
                        val index: Int = view.messageAdapter?.items?.lastIndex ?: 0
                        view.mBinding.messageList.scrollToPosition(index)
                    }
                    ViewUtils.hide(view.mBinding.hintText)
                }
            }
        }
        // Runs for every throttled click, ignored or not, so rapid taps keep restarting the
        // interval.
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
