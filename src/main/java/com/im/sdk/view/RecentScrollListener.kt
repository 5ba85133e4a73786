/*
 * Handles scroll events in the chat list the same way as the history listener. Nearing the top
 * rows triggers a history load, and scroll state decides when messages are marked browsed. The
 * single-chat hint text is shown only when the list is away from its end. The unseen marker flips
 * between history and new-message modes, and the quote index refreshes on idle and on every
 * scroll.
 */
package com.im.sdk.view

import android.view.View
import app.chat.MessageVo
import app.common.ViewUtils
import androidx.recyclerview.widget.RecyclerView

class RecentScrollListener(
    private val view: ChatView
) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Without a layout manager both positions read as 0, which also counts as near the top.
        val firstVisibleItemPosition = view.linearLayoutManager?.findFirstVisibleItemPosition() ?: 0
        val lastVisibleItemPosition = view.linearLayoutManager?.findLastVisibleItemPosition() ?: 0
        // This runs for any scroll state, not only idle, so a history load may be requested
        // several times.
        if (firstVisibleItemPosition < 20) {
            if (view.adapter.items.size > 0) {
                view.loadHistoryMessages()
            }
        }
        // On stop (state 0) the click flag is reset and messages are marked. While moving, marking
        // waits until the flag is cleared.
        if (newState == 0 && !view.isNotShowLastSee) {
            view.isNotSeeMarkBtnClick = false
            view.markMessagesBrowsed()
        } else if (!view.isNotSeeMarkBtnClick && !view.isNotShowLastSee) {
            view.markMessagesBrowsed()
        }
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            view.startQuoteIndex()
        }

        if (view.imUiSetting.isShowLeftAvatarBySingleChat) {
            if (view.mBinding.seeMarkImage.visibility != View.GONE) {
                ViewUtils.hide(view.mBinding.hintText)
            } else {
                var atBottom = false
                if (view.adapter.items.size > 0) {
                    // For example, 30 items with the last visible at 29 gives false, so the hint
                    // is hidden.
                    atBottom = lastVisibleItemPosition < view.adapter.items.lastIndex && view.mBinding.messageList.canScrollVertically(1)
                }
                if (atBottom) {
                    ViewUtils.show(view.mBinding.hintText)
                } else {
                    ViewUtils.hide(view.mBinding.hintText)
                }
            }
        }
        val item = view.adapter.items.getOrNull(lastVisibleItemPosition)
        if (item != null) {
            if (item is MessageVo) {
                if (view.mBinding.seeMarkImage.visibility == View.VISIBLE && !view.isNotShowLastSee) {
                    // Reaching the final row with nothing newer to load puts the marker in history
                    // mode.
                    if (lastVisibleItemPosition == view.adapter.items.lastIndex && !view.isCanLoadMoreMessage) {
                        view.mBinding.seeMarkImage.seeHistoryMessage()
                    } else {
                        view.mBinding.seeMarkImage.seeNewMessage()
                    }
                }
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        view.startQuoteIndex()
    }
}
