package app.conversation

/** The chats a conversation query keeps: those of [chatIds], or every chat when it is empty. */
data class ChatIdFilter(val chatIds: List<String>) {
    fun accepts(chatId: String): Boolean = chatIds.isEmpty() || chatId in chatIds
}
