package im.message

import app.chat.res.IMSdk
import app.im.api.MarkUnreadAsReadApi
import app.message.MessageStatus
import chat2.ChatIdsEvent
import chat2.ReadReceiptEvent
import com.im.sdk.api.MarkUnreadAsReadRequest
import com.im.sdk.api.MarkUnreadAsReadRequestItem
import database.DatabaseProvider

/**
 * The sends' last resort (written from SendMessage and IMMessageSendManager, which call it once a
 * message's resends run out): the user's messages still sending after [SEND_TIMEOUT_MS] are
 * marked failed, so the chat shows them with the resend button.
 */
class MessageRetryLogic(private val imSdk: IMSdk) {

    suspend fun checkMessageTimeout2() {
        val context = imSdk.imContext ?: return
        val dao = DatabaseProvider.get(context).messageDao()
        val deadline = System.currentTimeMillis() - SEND_TIMEOUT_MS
        val timedOut = dao.queryMessagesByStatus(MessageStatus.Sending.code)
            .filter { (it.localSendTime ?: 0L) <= deadline }
        if (timedOut.isEmpty()) return
        dao.updateStatusByMidList(timedOut.map { it.mid }, MessageStatus.Send_Failure.code)
        timedOut.groupBy { it.chatId }.forEach { (chatId, messages) ->
            ReadReceiptEvent.publish(messages.map { it.mid }.toSet(), chatId, false)
        }
        ChatIdsEvent.publish(timedOut.map { it.chatId }.toSet())
    }

    /**
     * The user read the chat: the server is told its messages up to the stored last one are read
     * (/markUnreadAsRead; the API keeps a retry record until it succeeds, ApiRetryLogic replays it).
     */
    suspend fun onChatRead(imSdk: IMSdk, chatId: String) {
        val context = imSdk.imContext ?: return
        val conversation = ConversationRepository.getConversation(chatId, context) ?: return
        val item = MarkUnreadAsReadRequestItem(chatId, conversation.maxMessageSequence, conversation.lastMid)
        MarkUnreadAsReadApi.execute(MarkUnreadAsReadRequest(listOf(item)), context)
    }

    companion object {
        /** How long a message may stay sending before it counts as failed. */
        const val SEND_TIMEOUT_MS = 10_000L
    }
}
