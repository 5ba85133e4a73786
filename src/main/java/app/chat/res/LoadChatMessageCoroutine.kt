package app.chat.res

import app.chat2.IMChatMessageImpl

/**
 * Loads the messages of [chatId] and publishes them as `(chatId, messages)`.
 *
 * The `chatKey.first` guard at the end drops the result when the SDK has
 * already switched to a different chat.
 */
internal suspend fun loadChatMessageCoroutine(
    chatId: String,
    imSdk: IMSdk,
) {
    val impl = IMChatMessageImpl()
    val messages = impl.loadMoreMessagesFromTopBySdkReload(chatId, imSdk)
    // The load may finish after the user switched chats; publishing then would show another chat's
    // messages.
    if (imSdk.chatKey.first != chatId) return
    imSdk.chatMessages.value = chatId to messages
}
