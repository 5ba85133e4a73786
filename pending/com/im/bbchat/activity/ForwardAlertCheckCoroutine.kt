/*
 * Runs on the main thread after message sync and decides whether forwarding can go ahead: a toast
 * appears if nothing is pending or nothing is selected; otherwise the activity forwards the
 * selection.
 */
package com.im.bbchat.activity

import com.blankj.utilcode.util.ToastUtils
import com.im.bbc.R
import com.im.sdk.view.ChatView

class ForwardAlertCheckCoroutine(
    private val chatActions: ChatView.ChatActions?,
    private val activity: BBChatActivity
) {
    fun invokeSuspend() {
        val pIds = chatActions?.getPendingIds()
        if (pIds.isNullOrEmpty()) {
            ToastUtils.showShort(R.string.forward_empty_remind)
        } else {
            val sIds = chatActions?.getSelectedIds()
            if (sIds.isNullOrEmpty()) {
                ToastUtils.showShort(R.string.forward_all_remind)
            } else {
                // The `!!` cannot fail here, because a non-empty pending list means `chatActions`
                // was non-null. The count is read again from `getPendingIds()`, not taken from
                // `pIds`.
                activity.forwardSelected(chatActions!!, chatActions.getPendingIds().size)
            }
        }

    }
}
