package im.message

import app.chat.res.IMSdk.IMContext

internal suspend fun updateTop(chatId: String, ctx: IMContext) {
    // The call is passed to IMConversationManager using the same context.
    IMConversationManager.updateTopConversation(chatId,ctx)
}
