/*
 * Marks a conversation as top by handing the chat id and context to IMConversationManager.
 */
package im.message

import app.chat.res.IMSdk.ImContext

internal suspend fun updateTop(chatId: String, ctx: ImContext) {
    IMConversationManager.updateTopConversation(chatId,ctx)
}
