/*
 * Applies a finished page load to a ChatListView. The Triple's first value is used both as the
 * index to scroll to and as a count compared with 20; its third value is compared with 20 to set
 * forward paging. handleLoadResult updates the paging flags, submits the list, and then scrolls
 * once the adapter has committed it.
 */
package com.im.sdk.view

import android.view.View
import common.show
import app.chat.MessageVo
import com.chad.library.adapter4.loadState.LoadState

class MessagesLoadedHandler(private val view: ChatListView): Function1<Triple<Int, List<MessageVo>, Int>, Unit> {

    private fun scrollToQuotedMessage(view: ChatListView, messages: Triple<Int, List<MessageVo>, Int>) {
        view.scrollQuoteIndex = messages.first
        // A negative first value means there is nothing to scroll to, so only the index is stored.
        if (messages.first >= 0) {
            view.isNotSeeMarkBtnClick = true
            val h = view.getScrollMessageHalf(messages.first)
            view.linearLayoutManager?.scrollToPositionWithOffset(messages.first, h)
        }
    }

    fun handleLoadResult(messages: Triple<Int, List<MessageVo>, Int>) {
        val list = messages.second
        // With 20 as the threshold, a first value of 25 keeps history paging on and a value of 5
        // marks the history as exhausted.
        view.isHasMoreHistoryMessage = messages.first >= 20
        view.isCanLoadMoreMessage = messages.third >= 20
        view.helper.leadingLoadState = LoadState.NotLoading(!view.isHasMoreHistoryMessage)
        view.helper.trailingLoadState = LoadState.NotLoading(!view.isCanLoadMoreMessage)
        view.setMessageEventStrategy(messages.third < 20)
        view.mPowerfulStickyDecoration?.clearCache()
        // The scroll runs in the commit callback so that the index refers to the newly submitted
        // list.
        view.messageAdapter?.submitList(list) {
            scrollToQuotedMessage(view, messages)
        }
        view.mBinding.loadingView.cancel()
        // If seeMarkImage is hidden, the quote is flagged as needing history and the hint is
        // shown.
        if (view.mBinding.seeMarkImage.visibility == View.VISIBLE) {
            view.mBinding.seeMarkImage.seeNewMessage()
        } else {
            view.isQuoteNeedLoadHistory = true
            view.mBinding.hintText.show()
        }
    }

    override fun invoke(p1: Triple<Int, List<MessageVo>, Int>) {
        handleLoadResult(p1)
    }
}
