package com.im.sdk.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.chat.Conversation
import app.chat.model.ImUiSetting
import app.chat.res.IMSdk
import app.conversation.ConversationEntity
import database.DatabaseProvider
import im.message.ConversationRepository
import im.message.IMMessageManager
import query.MessageQuery
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The conversation list of the signed-in user: the chat ids it shows, the order of its rows and
 * the total of unread messages handed to the registered delegates.
 */
class IMConversationViewModel(
    val imSession: IMSdk,
    private val openedChatIds: List<String>? = null,
    private val query: MessageQuery? = null,
) {

    /** Receives the total number of unread messages each time the list is loaded. */
    interface UiDelegate {
        fun onUnreadCountChanged(count: Int)
    }

    /** The outcome of a mute switch. */
    interface MuteCallback {
        fun onSucc()

        fun onMuteError(code: Int?, message: String?)
    }

    var chatInfoDelegate: IMSdk.ImDelegate? = null
    val chatViewSetting = ImUiSetting()

    /** Newest first: pinned conversations by pin time, then by the time of the last update. */
    var conversationComparator: Comparator<Conversation> =
        compareByDescending<Conversation> { it.getPrimarySortTime() }.thenByDescending { it.getSecondarySortTime() }
        private set

    private val ids = MutableLiveData<List<String>>()
    val conversationIds: LiveData<List<String>> get() = ids

    /** The chat ids loaded so far; cleared when another user signs in. */
    val loadedChatIds: MutableSet<String> = ConcurrentHashMap.newKeySet()

    private val uiDelegates = CopyOnWriteArrayList<UiDelegate>()

    fun setComparator(comparator: Comparator<Conversation>) {
        conversationComparator = comparator
    }

    fun addUiDelegate(delegate: UiDelegate) {
        uiDelegates.addIfAbsent(delegate)
    }

    /** Reads the user's chat ids (those the query finds, if one is given), publishes them and tells the delegates the unread total. */
    suspend fun loadConversations() {
        val imContext = imSession.imContext ?: return
        val chatIds = query?.load(imContext) ?: DatabaseProvider.get(imContext).conversationDao().queryChatIds()
        loadedChatIds.addAll(chatIds)
        ids.postValue(chatIds)
        val unread = IMMessageManager.getInstance().queryUnreadCountMap(chatIds, imContext).values.sum()
        uiDelegates.forEach { it.onUnreadCountChanged(unread) }
    }

    /** Loads those of the chats this model was opened on that the user's database holds. */
    suspend fun loadChatIds() {
        val imContext = imSession.imContext ?: return
        val chatIds = openedChatIds ?: return
        loadedChatIds.addAll(DatabaseProvider.get(imContext).conversationDao().queryExistConversationIds(chatIds))
    }

    /** Deletes the loaded chats from the user's conversation list. */
    suspend fun deleteConversations() {
        val imContext = imSession.imContext ?: return
        DatabaseProvider.get(imContext).conversationDao().clearConversationByChatIds(loadedChatIds.toSet())
        loadedChatIds.clear()
    }

    /** Whether the user muted the chat, as its stored conversation says. */
    suspend fun getConversationIsMute(chatId: String): Boolean {
        val imContext = imSession.imContext ?: return false
        return ConversationRepository.getConversation(chatId, imContext)?.isMute == 1
    }

    /** Switches the chat's mute state ([isMute] is its current one) and tells [callback]. */
    suspend fun muteConversation(chatId: String, isMute: Boolean, callback: MuteCallback?) {
        val imContext = imSession.imContext ?: return
        ConversationRepository.muteConversation(chatId, if (isMute) 0 else 1, imContext)
        callback?.onSucc()
    }

    /** The other users of the single chats among [conversations] (group rows have no uid). */
    fun queryReadIds(conversations: List<ConversationEntity>): List<String> =
        conversations.mapNotNull { it.uid?.takeIf { uid -> uid.isNotEmpty() } }

    fun release() {
        uiDelegates.clear()
    }
}
