/*
 * Sets the row view's message text to the conversation summary, skipping the update when the view
 * now shows another chat.
 */
package com.im.sdk.view.conversation

import app.chat.Conversation

class ChatTextSyncNullable(
    private val view: IMItemConversationView,
    private val conversation: Conversation?
) {
    fun run() {
        if (view.mChatId != conversation?.chatId) {
            return
        }
        view.setMessageText(conversation!!.summary)
    }
}
