/*
 * Syncs the operator's messages in the caller's context, then on the main thread opens a
 * delete-options dialog for this chat, unless the operator is null or has no pending ids.
 */
package com.im.bbchat.activity

import com.im.bbchat.dialog.DelMessageOptFragment
import com.im.sdk.view.ChatView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ChatListActivity.deleteSelectedCoroutine(selectOperator:ChatView.ChatActions?) {
    selectOperator?.syncMessages()
    withContext(Dispatchers.Main) {
        // A null or empty selection returns without a dialog or any message.
        if (selectOperator == null) return@withContext
        if (selectOperator.getPendingIds().isEmpty()) {
            return@withContext
        }
        DelMessageOptFragment.create(
            this@deleteSelectedCoroutine.mChatId,
            selectOperator,
            true,
            true
        ) {
            deleteSelected()
        }.show(
            supportFragmentManager,
            DelMessageOptFragment.javaClass.simpleName
        )
    }
}
