package app.chat

/** The marker of one conversation, upserted on its own row of im_conversation. */
data class ConversationMarker(var chatId: String, var aChatId: String, var marker: String?)
