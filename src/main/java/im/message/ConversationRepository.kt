package im.message

import app.chat.model.ImUiSetting
import app.chat.res.IMSdk
import app.conversation.ConversationEntity
import app.im.api.ChatActiveApi
import app.im.api.DeleteChat
import app.im.api.HideChatUpdater
import app.im.api.UpdateChatIsMuteNotifyApi
import app.im.api.UpdateChatIsTopApi
import app.result.Result2
import com.im.sdk.api.ChatActiveRequest
import chat2.ChatIdsEvent
import chat2.ChatIdsNotifyEvent
import database.DatabaseProvider

/**
 * The signed-in user's conversations in the IM database. Mute and pin go to the server first and are
 * stored once it took them. Changes are announced on the event bus: a mute change as a
 * conversation-setting event (ChatIdsNotifyEvent), a pin change or a removal as a conversation change
 * (ChatIdsEvent), each with the chat's id.
 */
object ConversationRepository {

    /** The stored conversation of the chat, or null. */
    suspend fun getConversation(chatId: String, imContext: IMSdk.ImContext): ConversationEntity? =
        DatabaseProvider.get(imContext).conversationDao().queryConversation(chatId)

    /** The stored conversations of the chats (uiSetting does not change what is read). */
    suspend fun getConversationsByIds(
        chatIds: Set<String>,
        imContext: IMSdk.ImContext,
        uiSetting: ImUiSetting? = null
    ): List<ConversationEntity> =
        DatabaseProvider.get(imContext).conversationDao().queryConversationList(chatIds)

    /**
     * Sets the chat's mute flag (1 muted, 0 not) on the server (/updateChatIsMuteNotify), then here; a chat not
     * stored here yet (no message in it so far) is stored from the server, its mute flag with it.
     */
    suspend fun muteConversation(chatId: String, mute: Int, imContext: IMSdk.ImContext) {
        if (UpdateChatIsMuteNotifyApi.updateMute(chatId, mute, imContext) !is Result2.Success) return
        if (getConversation(chatId, imContext) == null) {
            ConversationApiManager.refreshGroupList(setOf(chatId), context = imContext)
        }
        DatabaseProvider.get(imContext).conversationDao().updateMute(chatId, mute)
        ChatIdsNotifyEvent.publish(setOf(chatId))
    }

    /**
     * Sets the chat's pin flag (1 pinned, 0 not) and the time it was pinned (0 when not) on the server
     * (/updateChatIsTopV2), then here.
     */
    suspend fun pinConversation(chatId: String, isTop: Int, topTime: Long, imContext: IMSdk.ImContext) {
        if (UpdateChatIsTopApi.execute(chatId, isTop, topTime, imContext) !is Result2.Success) return
        DatabaseProvider.get(imContext).conversationDao().updateTop(chatId, isTop, topTime)
        ChatIdsEvent.publish(setOf(chatId))
    }

    /** Removes the chats from the conversation list. */
    suspend fun removeConversations(chatIds: Set<String>, imContext: IMSdk.ImContext) {
        DatabaseProvider.get(imContext).conversationDao().clearConversationByChatIds(chatIds)
        ChatIdsEvent.publish(chatIds)
    }

    /** Hides the chat on the server (up to its last sequence) and removes it from the local conversation list. */
    suspend fun hideConversation(chatId: String, imContext: IMSdk.ImContext) {
        val seqId = getConversation(chatId, imContext)?.maxMessageSequence ?: 0L
        val result = HideChatUpdater.updateHide(chatId, seqId, imContext)
        if (result is Result2.Success) removeConversations(setOf(chatId), imContext)
    }

    /** Deletes the chat's messages on the server (up to its last sequence), then here, and removes the chat locally. */
    suspend fun deleteConversation(chatId: String, imSdk: IMSdk) {
        val imContext = imSdk.imContext ?: return
        val seqId = getConversation(chatId, imContext)?.maxMessageSequence ?: 0L
        val result = DeleteChat.deleteChat(chatId, seqId, null, imContext)
        if (result !is Result2.Success) return
        DatabaseProvider.get(imContext).messageDao().deleteByChatIds(setOf(chatId), 1)
        removeConversations(setOf(chatId), imContext)
    }

    /** Brings the stored chats up to date from the server (their group info and sequences). */
    suspend fun syncConversations(imContext: IMSdk.ImContext) {
        val chatIds = DatabaseProvider.get(imContext).conversationDao().queryChatIds()
        if (chatIds.isEmpty()) return
        ConversationApiManager.prefetchConversations(chatIds, imContext)
    }

    /** Tells the server the chat is active now. */
    suspend fun setChatActive(aChatId: String, imContext: IMSdk.ImContext) {
        ChatActiveApi.chatActive(ChatActiveRequest(aChatId, System.currentTimeMillis()), imContext)
    }
}
