/*
 * Syncs messages, then runs the send step on the main thread with the same targets, suffix and
 * total. This mirrors the flow used for the alert check.
 */
package com.im.bbchat.activity

import com.im.sdk.view.ChatView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ForwardSendAwaitCoroutine(
    private val chatActions: ChatView.ChatActions?,
    private val activity: BBChatActivity,
    private val targetIds: List<String>,
    private val suffix: String,
    private val total: Int
) {
    suspend fun invokeSuspend() {
        chatActions?.syncMessages()
        withContext(Dispatchers.Main) {
            ForwardSendCoroutine(chatActions, activity, targetIds, suffix, total).invokeSuspend()
        }
    }
}
