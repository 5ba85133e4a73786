/*
 * Shows a preloaded conversation list on the main thread after clearing the session's preloaded
 * copy; a null list does nothing at all.
 */
package com.im.sdk.view

import app.audio.FileLogger
import app.chat.Conversation
import com.blankj.utilcode.util.ThreadUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun ConversationView.preloadConversations(
    scope: CoroutineScope,
    conversations: List<Conversation>?
) {
    FileLogger.getInstance().debug(TAG, "preloadConversationsFlow() called size = ${conversations?.size} is main ${ThreadUtils.isMainThread()}")
    if (conversations != null) {
        mIMConversationViewModel.imSession.setPreloadedConversations(null)
        if (conversations.isEmpty()) {
            // An empty preload also starts a chat ID fetch on the view's dispatcher, which runs
            // alongside the display step.
            scope.launch(dispatcher) { mIMConversationViewModel.getChatIds2() }
        }
        withContext(Dispatchers.Main){
            showConversations(conversations)
        }
    }
}
