package app.chat

/** The sub-name of one conversation, upserted on its own row of im_conversation. */
data class ConversationSubName(var chatId: String, var aChatId: String, var subName: String?)
