/*
 * Shows a conversation's summary on a row view when the view's chat id matches, with a null
 * summary becoming empty text.
 */
package com.im.sdk.view.conversation

import app.chat.Conversation

class ChatTextSyncDefault(
    private val view: IMItemConversationView,
    private val conversation: Conversation?
) {
    fun run() {
        if (view.mChatId != conversation?.chatId) {
            return
        }
        view.setMessageText(conversation!!.summary ?: "")
    }
}
