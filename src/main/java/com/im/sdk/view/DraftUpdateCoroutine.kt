/*
 * Refreshes just the one conversation whose draft changed, by chat ID.
 */
package com.im.sdk.view

suspend fun ConversationView.draftUpdate(chatId: String) {
    updateConversation(mutableSetOf(chatId))
}
