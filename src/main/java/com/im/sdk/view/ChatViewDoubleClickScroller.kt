/*
 * Click handler that brings the chat list back to its latest message. It clears a highlight or a
 * pending quote-history state and reloads through ChatView, or else scrolls to the last item and
 * hides the hint text. Both branches of onClick run the same steps and differ only in throttling.
 */
package com.im.sdk.view

import android.os.SystemClock
import android.view.View
import app.common.ViewUtils

// Clicks closer together than intervalMillis are ignored; an interval of 0 handles every click.
class ChatViewDoubleClickScroller(
    private val intervalMillis: Long,
    private val chatView: ChatView,
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (intervalMillis == 0L) {
            // A highlighted message id takes precedence: it is cleared and the list is reloaded
            // instead of scrolled.
            if (chatView.highLightAMid.isNotEmpty()) {
                chatView.highLightAMid = ""
                chatView.loadMessageList()
            } else {
                // Both fields are reset before loadMessageList runs, so the reload sees them
                // cleared.
                if (chatView.isQuoteNeedLoadHistory) {
                    chatView.lastLoadHistoryMessageId = 0L
                    chatView.isQuoteNeedLoadHistory = false
                    chatView.loadMessageList()
                } else {
                    // Despite its name this is the last visible position, or -1 when there is no
                    // layout manager or no visible item.
                    val firstPos = chatView.linearLayoutManager?.findLastVisibleItemPosition() ?: -1
                    if (firstPos >= 0) {
                        // When more than 30 rows lie below the view, the list first jumps to 20
                        // rows from the end, so the smooth scroll animates at most 20 rows. For
                        // example, lastIndex 100 and firstPos 60 give a gap of 40, so it jumps to
                        // 80.
                        if (chatView.adapter.items.lastIndex - firstPos > 30) {
                            chatView.mBinding.messageList.scrollToPosition(chatView.adapter.items.lastIndex - 20)
                            chatView.mBinding.messageList.smoothScrollToPosition(chatView.adapter.items.lastIndex)
                        } else {
                            chatView.mBinding.messageList.smoothScrollToPosition(chatView.adapter.items.lastIndex)
                        }
                    } else {
                        chatView.mBinding.messageList.scrollToPosition(chatView.adapter.items.lastIndex)
                    }
                    ViewUtils.hide(chatView.mBinding.hintText)
                }
            }
            return
        }
        // elapsedRealtime is used here, so changes to the wall clock do not affect the interval.
        if (SystemClock.elapsedRealtime() - lastClickTime > intervalMillis) {
            if (chatView.highLightAMid.isNotEmpty()) {
                chatView.highLightAMid = ""
                chatView.loadMessageList()
            } else {
                if (chatView.isQuoteNeedLoadHistory) {
                    chatView.lastLoadHistoryMessageId = 0L
                    chatView.isQuoteNeedLoadHistory = false
                    chatView.loadMessageList()
                } else {
                    val firstPos = chatView.linearLayoutManager?.findLastVisibleItemPosition() ?: -1
                    if (firstPos >= 0) {
                        if (chatView.adapter.items.lastIndex - firstPos > 30) {
                            chatView.mBinding.messageList.scrollToPosition(chatView.adapter.items.lastIndex - 20)
                            chatView.mBinding.messageList.smoothScrollToPosition(chatView.adapter.items.lastIndex)
                        } else {
                            chatView.mBinding.messageList.smoothScrollToPosition(chatView.adapter.items.lastIndex)
                        }
                    } else {
                        chatView.mBinding.messageList.scrollToPosition(chatView.adapter.items.lastIndex)
                    }
                    ViewUtils.hide(chatView.mBinding.hintText)
                }
            }
        }
        // This is recorded even for an ignored click, so a burst of fast clicks keeps pushing back
        // the next accepted one.
        lastClickTime = SystemClock.elapsedRealtime()
    }

    /**
     * Starts at 0, so the first click passes once elapsedRealtime exceeds intervalMillis.
     */
    private var lastClickTime: Long = 0
}
