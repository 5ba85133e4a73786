/*
 * Syncs the chooser's messages on the caller's dispatcher, then moves to the main thread for the
 * send step, which posts toasts and leaves select mode.
 */
package com.im.bbchat.activity

import com.im.sdk.view.ChatView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ChatListActivity.forwardCoroutine(chooser: ChatView.ChatActions?, targetUids: List<String>, forwardId: String, county: Int) {
    chooser?.syncMessages()
    withContext(Dispatchers.Main) {
        forwardSendCoroutine(chooser, this@forwardCoroutine, targetUids, forwardId, county)
    }
}
