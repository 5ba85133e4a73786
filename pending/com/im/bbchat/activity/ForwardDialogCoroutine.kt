/*
 * Syncs the selection, then on the main thread forwards it or shows a toast instead: one toast
 * when there are no pending ids or no operator, and another when the selected ids are empty.
 */
package com.im.bbchat.activity

import com.blankj.utilcode.util.ToastUtils
import com.im.bbc.R
import com.im.sdk.view.ChatView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ChatListActivity.forwardDialogCoroutine(selectOperator: ChatView.ChatActions?) {
    selectOperator?.syncMessages()
    withContext(Dispatchers.Main) {
        if (selectOperator?.getPendingIds().isNullOrEmpty()) {
            ToastUtils.showShort(R.string.forward_empty_remind)
            return@withContext
        }
        val selectedIds = selectOperator?.getSelectedIds()
        if (selectedIds.isNullOrEmpty()) {
            ToastUtils.showShort(R.string.forward_all_remind)
            return@withContext
        }
        selectOperator?.let {
            // Passes the pending-id count, not the selected-id count.
            forwardSelected(it, it.getPendingIds().size)
        }
    }
}
