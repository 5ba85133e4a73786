/*
 * Applies a recomputed message set to the chat list. It diffs the old snapshot against the new
 * set, replaces the adapter's items and dispatches the diff. It then hides the hints and scrolls
 * to the last row when the list already sits at the bottom or scrolling is forced.
 */
package com.im.sdk.view

import android.util.Log
import android.view.View
import androidx.recyclerview.widget.DiffUtil
import app.chat.MessageVo
import app.message.diff.MessageDiffCallback
import or.CollectionUtils
import app.common.ViewUtils
import java.util.concurrent.CopyOnWriteArrayList

internal fun messageDiffUpdate(
    messages: CopyOnWriteArrayList<MessageVo>,
    newMessages: MutableSet<MessageVo>,
    view: ChatView,
    list: List<MessageVo>,
    scrollFlag: Boolean
) {
    // The second argument enables move detection, so messages that change position are dispatched
    // as moves.
    val diffResult = DiffUtil.calculateDiff(
        MessageDiffCallback(
            messages,
            or.CollectionUtils.toList(newMessages)
        ), true
    )
    if (view.adapter.items.size < newMessages.size) {
        view.itemAnimator.resetAnimation()
    }
    // The items are replaced before the diff is dispatched, so the adapter reads the new list when
    // it is notified.
    view.adapter.items.apply { clear(); addAll(CollectionUtils.toList(newMessages)) }
    diffResult.dispatchUpdatesTo(view.adapter)
    if (newMessages.isEmpty()) {
        ViewUtils.hide(view.mBinding.seeMarkImage)
        ViewUtils.hide(view.mBinding.hintText)
        return
    }

    if (list.isEmpty()) {
        return
    }
    // canScrollVertically(1) returning false means no row lies below the visible area, so the user
    // is already at the bottom.
    if (view.mBinding.messageList.canScrollVertically(1).not() || scrollFlag) {
        Log.w(view.TAG, "onReceiveMessage: diff: ${list.size}")
        val layoutManager = view.mBinding.messageList.layoutManager
        val savedState = layoutManager?.onSaveInstanceState()
        layoutManager?.onRestoreInstanceState(savedState)
        layoutManager?.scrollToPosition(view.adapter.itemCount - 1)
        view.clearGuide()
        if (newMessages.size < 20) {
            ViewUtils.hide(view.mBinding.seeMarkImage)
        }
        if (view.mBinding.seeMarkImage.visibility == View.VISIBLE) {
            view.mBinding.seeMarkImage.seeHistoryMessage()
        }
        ViewUtils.hide(view.mBinding.hintText)
    }
}
