/*
 * Syncs the chat actions' messages on the caller's dispatcher, then on the main thread opens the
 * delete-options dialog for the pending message ids; confirming the dialog runs
 * deleteSelectedMessages.
 */
package com.im.bbchat.activity

import com.im.bbchat.dialog.DelMessageOptFragment
import com.im.sdk.view.ChatView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun BBChatActivity.loadDeletePopup(
    actions: ChatView.ChatActions?,
) {

    actions?.syncMessages()

    withContext(Dispatchers.Main) {
        val ids = actions?.getPendingIds()
        // If actions are null or nothing is pending, no dialog opens.
        if (actions == null || ids == null || ids.isEmpty()) {
            return@withContext
        }

        // 标签取自伴生对象的类名
        DelMessageOptFragment.create(chatId, actions, true, true) {
            deleteSelectedMessages()
        }.showDialog(supportFragmentManager, DelMessageOptFragment.javaClass.simpleName)
    }
}
