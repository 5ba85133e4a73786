/*
 * Syncs messages on the calling coroutine's dispatcher, then switches to the main thread to run
 * the pending/selected check.
 */
package com.im.bbchat.activity

import com.im.sdk.view.ChatView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ForwardAlertCoroutine(
    private val chatActions: ChatView.ChatActions?,
    private val activity: BBChatActivity
) {
    suspend fun invokeSuspend() {
        chatActions?.syncMessages()
        // The check shows toasts and calls into the activity, so it needs the main thread.
        withContext(Dispatchers.Main) {
            ForwardAlertCheckCoroutine(chatActions, activity).invokeSuspend()
        }
    }
}
