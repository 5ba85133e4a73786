/*
 * Forwards the selected message ids to every target id through the IM client, then clears the
 * selection and leaves forward mode. A completion check compares the selected, pending and total
 * counts to choose the final toast.
 */
package com.im.bbchat.activity

import com.blankj.utilcode.util.ToastUtils
import com.im.bbc.R
import com.im.bbchat.manager.IMManager
import com.im.sdk.view.ChatView
import app.chat.AmidPair
import security.ChatDelegate

class ForwardSendCoroutine(
    private val chatActions: ChatView.ChatActions?,
    private val activity: BBChatActivity,
    private val targetIds: List<String>,
    private val suffix: String,
    private val total: Int
) {
    private fun showPartialToast() {
        ToastUtils.showShort(R.string.forward_partially_remind_bb)
    }

    fun invokeSuspend() {
        val sIds = chatActions?.getSelectedIds()
        if (sIds.isNullOrEmpty()) {
            // With no selection, the partial-forward toast is posted 200 ms later on the
            // activity's content view, if that view exists.
            BBChatActivity.contentViewOf(activity)?.postDelayed({ showPartialToast() }, 200L)
        } else {
            // Read before `clearSelection` below, so the completion check gets the lists as they
            // stood at send time.
            val pIds = chatActions!!.getPendingIds()
            targetIds.forEach { targetId ->
                val vs = sIds.map { AmidPair(ChatDelegate.digest(it + targetId + suffix), it) }.toList()
                IMManager.getInstance().imClient?.forward(
                    targetId,
                    vs,
                    ForwardPartialToastCallback,
                    ForwardResultCheck(sIds, pIds, total)
                )
            }
            // Runs right after the forward calls are issued, without waiting for their callbacks.
            chatActions.clearSelection()
            activity.exitForwardMode()
        }
    }
}
