/*
 * Applies a new message list on the main thread. For the ids in idSet it dismisses guides and
 * stops playback, then animates the change with a DiffUtil diff and hides the mark image when
 * nothing is left.
 */
package com.im.sdk.view

import androidx.recyclerview.widget.DiffUtil
import app.chat.MessageVo
import app.message.diff.MessageDiffCallback
import chat.ui.MessageAdapter
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.jvm.internal.Ref
import or.o_2
import app.common.ViewUtils

internal class BurnMessagesUpdateCoroutine(
    private val view: ChatListView,
    private val idSet: Set<String>,
    private val listRef: Ref.ObjectRef<CopyOnWriteArrayList<MessageVo>>,
    private val set: Set<MessageVo>,
    private val adapter: MessageAdapter
) {
    fun execute() {
        view.guideDismiss(idSet)
        view.stopPlayByRevoke(idSet)
        view.itemAnimator.prepareRemoveAnimation()
        // The diff uses the snapshot in listRef as the old list, so it is computed before
        // submitList replaces the items; true asks DiffUtil to detect moves.
        val diffResult = DiffUtil.calculateDiff(
            MessageDiffCallback(listRef.element, o_2.q0(set)),
            true
        )
        adapter.submitList(o_2.q0(set))
        diffResult.dispatchUpdatesTo(adapter)
        // An empty set means no messages remain, so the mark image is hidden.
        if (set.isEmpty()) {
            ViewUtils.hide(view.mBinding.seeMarkImage)
        }
    }
}
