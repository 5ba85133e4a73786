/*
 * Marks one conversation read in the session by its chat ID.
 */
package com.im.sdk.view

import app.chat.Conversation

suspend fun ConversationView.markConversationRead(conversation: Conversation) {
    mIMConversationViewModel.imSession.markRead(conversation.chatId)
}
