/*
 * Removes the given messages from the chat list and animates the removal on the main thread. It
 * snapshots the adapter items into oldMessages, which the caller also sees, diffs that snapshot
 * against the remaining messages, submits them, then dispatches the diff to the adapter.
 */
package com.im.sdk.view

import androidx.recyclerview.widget.DiffUtil
import app.message.diff.MessageDiffCallback
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import common.hide
import app.chat.MessageVo

suspend fun refreshBurnedMessages(oldMessages: Ref.ObjectRef<List<MessageVo>>, view: ChatView, list: List<MessageVo>, set: Set<String>) {
    oldMessages.element = CopyOnWriteArrayList(view.adapter.getItems() as MutableList<*>)
        .map { it as MessageVo }
        .toMutableList()
    // Drops every message equal to one in list; the insertion-ordered set keeps order but
    // collapses duplicates.
    val messageSet = oldMessages.element.minus(list.toSet()).toMutableSet()
    withContext(Dispatchers.Main) {
        view.guideDismiss(set)
        view.stopPlayByRevoke(set)
        view.itemAnimator.prepareRemoveAnimation()
        val diffResult = DiffUtil.calculateDiff(MessageDiffCallback(
            oldMessages.element,
            messageSet.toMutableList()
        ), true)
        view.adapter.submitList(messageSet.toMutableList())
        diffResult.dispatchUpdatesTo(view.adapter)
        // With nothing left, the seeMarkImage view is hidden.
        if (messageSet.isEmpty()) {
            view.mBinding.seeMarkImage.hide()
        }
    }
}
