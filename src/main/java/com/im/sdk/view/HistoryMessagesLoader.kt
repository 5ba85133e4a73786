/*
 * Prepends a page of older messages to the chat adapter, or turns off pull-to-refresh when the
 * page is empty. In both cases it then stops the loading view and the refresh animation.
 */
package com.im.sdk.view

import app.chat.MessageVo

class HistoryMessagesLoader(
    private val view: ChatView,
    private val messages: List<MessageVo>
) {
    fun run() {
        // A full page of 20 or more means older messages may remain.
        view.isHasMoreHistoryMessage = messages.size >= 20
        if (messages.isNotEmpty()) {
            view.mPowerfulStickyDecoration?.invalidate()
            var click = false
            if (view.adapter.items.isNotEmpty()) {
                click = true
            }
            // Prepend only the history items the adapter does not already hold
            val list = messages - (view.adapter.items as List<MessageVo>)
            view.adapter.items.addAll(0, list)
            // Sent before the insert notice, so position 0 still means the item that was first
            // before the prepend.
            if (click){
                view.adapter.notifyItemChanged(0)
            }
            view.adapter.notifyItemRangeInserted(0, list.size)
        } else {
            view.mBinding.refreshLayout.setEnableRefresh(false)
        }
        view.mBinding.loadingView.cancel()
        view.mBinding.refreshLayout.finishRefresh()
    }
}
