/*
 * Pushes a conversation's summary into a row view, but only while that view still shows the same
 * chat.
 */
package com.im.sdk.view.conversation

import app.chat.Conversation

class ChatTextSyncA(
    private val view: IMItemConversationView,
    private val conversation: Conversation
) {
    fun run() {
        if (view.mChatId != conversation.chatId) {
            return
        }
        view.setMessageText(conversation.summary)
    }
}
