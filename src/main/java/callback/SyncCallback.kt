package callback

import app.locale.ReceiveStatus
import message.ChatMessage
import sdkdata.ConversationData
import sdkdata.MessageData

/**
 * What a subscriber (IMManager.subscribeSystemEvents) is told by the IM side: each receive pass's
 * start and end, and the conversations and messages that changed. Every method does nothing
 * unless a subclass overrides it.
 */
abstract class SyncCallback {
    open fun onSyncStateChange(status: ReceiveStatus) {}

    open fun onConversationsChanged(datas: List<ConversationData>) {}

    open fun onMessagesChanged(list: List<MessageData>) {}

    open suspend fun loadMessages(chatId: String): List<ChatMessage> = emptyList()
}
