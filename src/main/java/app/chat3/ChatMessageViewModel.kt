/*
 * Backs a chat screen with conversation actions and message loading, all run on the IO dispatcher.
 * Actions such as mute, pin, hide, delete and mark-read launch in viewModelScope and return
 * nothing, so the framework cancels them when the ViewModel is cleared. Loaders return LiveData
 * from the liveData builder, which runs its block once an observer is active and emits one value.
 * Windows around an anchor message are built by loading older messages from the top, then messages
 * from the bottom starting at that anchor, and joining them; the count of older messages is
 * reported so the UI can find where the anchor batch begins.
 */
package app.chat3

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.audio.FileLogger
import app.chat.Conversation
import app.chat.MessageVo
import app.chat.toConversation
import app.chat.toConversationList
import app.chat.model.ImUiSetting
import app.chat.res.IMSdk
import app.chat2.IMChatMessageImpl
import app.im.api.TranslateV2Api
import app.im.api.TranslateV2Result
import app.result.Result2
import com.im.sdk.logic.content.IMCardMessageContent
import com.im.sdk.view.ChatView
import cache.ChatSetReader
import im.ids.MessageIdNormalizer
import im.message.ConversationApiManager
import im.message.ConversationRepository
import im.message.IMGroupMemberManager
import im.message.IMMessageDraftManager
import im.message.IMMessageManager
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ChatMessageViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Shared by the loaders below; hide and setChatIsRead create their own IMChatMessageImpl for
     * sending read receipts instead of using this one.
     */
    private val repository = IMChatMessageImpl()

    /**
     * Public and mutable, starting empty; the parameter of the same name in
     * hideTextMessageTranslation and hideAtMessageTranslation shadows it, so those methods use the
     * argument.
     */
    var currentChatId : String = ""

    private val pendingIds = ArrayList<String>()


    companion object {
    }

    /**
     * Launched coroutines need no cancelling here, because viewModelScope is cancelled by the
     * framework when the ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        pendingIds.clear()
    }


    /**
     * Toggles the muted state: a conversation that is not muted is sent 1 and a muted one 0. A
     * null chatId is passed on as an empty string.
     */
    fun mute(conversation: Conversation, imContext: IMSdk.ImContext) {
        viewModelScope.launch(Dispatchers.IO) {
            val mute: Int
            if (!conversation.isMute)
                mute = 1
            else
                mute = 0
            ConversationRepository.muteConversation(conversation.chatId ?: "", mute, imContext)
        }
    }

    /**
     * Null mid or lang become empty strings; the API result, success or failure, is emitted once
     * as a Result2.
     */
    fun translateMessage(mid: String?, lang: String?, imContext: IMSdk.ImContext): LiveData<Result2<TranslateV2Result>> {
        return liveData(Dispatchers.IO) {
            val result =
                TranslateV2Api.execute(lang ?: "", mid ?: "", imContext)
            emit(result)
        }
    }

    fun updateCardMessageContent(mid: String?, translate: List<IMCardMessageContent.TextItem>?, imContext: IMSdk.ImContext) {
        viewModelScope.launch(Dispatchers.IO) {
            IMMessageManager.getInstance().updateCardMessageContent(mid, translate, imContext)
        }
    }


    /**
     * Toggles pinning using pinTime as the state: a pinTime of 0 means unpinned, so it sends 1
     * with the current time in milliseconds; any other pinTime sends 0 and a time of 0.
     */
    fun pin(conversation: Conversation, imContext: IMSdk.ImContext) {
        viewModelScope.launch(Dispatchers.IO) {
            val isb = conversation.pinTime == 0L
            ConversationRepository.pinConversation(conversation.chatId ?: "", if (isb) 1 else 0, if (isb) System.currentTimeMillis() else 0,imContext)
        }
    }

    /**
     * Steps run in order: mark the chat read, send read receipts for the ids that came back,
     * remove the draft, then hide the conversation. It requires imsdk.imContext to be non-null, or
     * the !! fails the coroutine before anything is done.
     */
    fun hide(conversation: Conversation, imsdk: IMSdk) {
        viewModelScope.launch(Dispatchers.IO) {
            val imContext = imsdk.imContext!!
            val set = IMMessageManager.getInstance().setChatISRead(conversation.chatId ?: "", imsdk)
            // Receipts are only sent when marking read returned at least one id; null or empty
            // sends nothing.
            if (!set.isNullOrEmpty()) {
                IMChatMessageImpl().sendReadReceiptMessage(conversation.aChatId, conversation.chatId ?: "", set.toList(), imsdk)
            }
            IMMessageDraftManager.getInstance().removeDraft(conversation.chatId ?: "", imContext)
            ConversationRepository.hideConversation(conversation.chatId ?: "",
                imContext)
        }
    }

    fun hideTextMessageTranslation(currentChatId: String?, imContext: IMSdk.ImContext) {
        viewModelScope.launch(Dispatchers.IO) {
            IMMessageManager.getInstance().hideTextMessageTranslation(currentChatId, imContext)
        }
    }

    fun hideAtMessageTranslation(currentChatId: String?, imContext: IMSdk.ImContext) {

        viewModelScope.launch(Dispatchers.IO) {
            IMMessageManager.getInstance().hideAtMessageTranslation(currentChatId, imContext)
        }

    }

    /**
     * Deletion takes the whole IMSdk rather than only its context, unlike mute and pin.
     */
    fun delete(conversation: Conversation, imsdk: IMSdk) {
        viewModelScope.launch(Dispatchers.IO) {
            ConversationRepository.deleteConversation(conversation.chatId ?: "",
                imsdk)
        }
    }

    /**
     * The lock covers only the call that schedules the coroutine; the body runs later on the IO
     * dispatcher without holding it.
     */
    @Synchronized
    fun setChatIsRead(aChatId: String, chatId: String, imsdk: IMSdk) {
        viewModelScope.launch(Dispatchers.IO) {
            val set = IMMessageManager.getInstance().setChatISRead(chatId, imsdk)
            // Runs after marking read and before any receipt is sent, whether or not any ids were
            // returned.
            imsdk.retryLogic.onChatRead(imsdk, chatId)
            if (!set.isNullOrEmpty()) {
                IMChatMessageImpl().sendReadReceiptMessage(aChatId, chatId, set.toList(), imsdk)
            }
        }
    }

    fun setChatActive(aChatId: String, imContext: IMSdk.ImContext) {
        viewModelScope.launch(Dispatchers.IO) {
            ConversationRepository.setChatActive(aChatId, imContext)
        }
    }

    /**
     * Suspends on the caller's dispatcher, since it does not switch threads itself; the API
     * entries are mapped to Conversation objects with the same context.
     */
    suspend fun getConversationList(
        chatIds: Set<String>,
        imContext: IMSdk.ImContext,
        imDelegate: IMSdk.ImDelegate?,
        uiSetting: ImUiSetting?
    ): List<Conversation> {
        return ConversationApiManager.getConversationList(
            chatIds,
            imContext,
            imDelegate,
            uiSetting
        ).toConversationList(imContext)
    }

    fun refreshGroupInfo(chatId: String, imContext: IMSdk.ImContext) {
        viewModelScope.launch(Dispatchers.IO) {
            // A child coroutine, so the group refresh runs alongside the prefetch below, and the
            // outer job finishes only after both do.
            launch {
                ConversationApiManager.refreshGroupList(setOf(chatId), true, context = imContext)
            }
            ConversationApiManager.prefetchConversations(listOf(chatId),imContext)
        }
    }

    /**
     * Emits null when the lookup returns null or an empty list; otherwise emits the first match
     * mapped to a Conversation.
     */
    fun getCurrentConversation(
        chatId: String,
        imContext: IMSdk.ImContext,
        uiSetting: ImUiSetting?
    ): LiveData<Conversation?> {
        return liveData(Dispatchers.IO) {
            val chatList = ConversationRepository.getConversationsByIds(setOf(chatId),
                imContext, uiSetting = uiSetting)
            var conversation:Conversation? = null
            val chat = chatList?.firstOrNull()
            if (chat != null) {
                conversation = chat.toConversation(imContext)
            }
            emit(conversation)


        }
    }

    /**
     * A null chatId is sent as a one-element list holding an empty string, not as an empty list.
     */
    fun refreshMemberIds(chatId: String?, imContext: IMSdk.ImContext) {
        viewModelScope.launch(Dispatchers.IO) {
            IMGroupMemberManager.getInstance().refreshGroupMembers(listOf(chatId ?: ""), imContext)
        }
    }

    fun getMessageListFromBottom(
        lastMessageId: Long,
        chatId: String?,
        imContext: IMSdk.ImContext,
        uiSetting: ImUiSetting?,
        callback: ChatView.ChatViewCallback?
    ): LiveData<List<MessageVo>> {
        return liveData(Dispatchers.IO) {
            val chatMessageListFromBottom =
                repository.loadMoreMessagesFromBottom(lastMessageId, chatId ?: "", imContext, uiSetting, callback)
            emit(chatMessageListFromBottom)
        }
    }

    /**
     * Suspending version of the top loader that returns a mutable copy, so callers can add to it
     * without touching the repository's list.
     */
    suspend fun getMessageListFromTop2(
        lastMessageId: Long,
        chatId: String?,
        imContext: IMSdk.ImContext,
        uiSetting: ImUiSetting?,
        delegate: ChatView.ChatViewCallback?
    ): MutableList<MessageVo> {
        val chatMessageListFromBottom =
            repository.loadMoreMessagesFromTop(
                timestamp = lastMessageId,
                conversationId = chatId ?: "",
                imContext = imContext,
                uiSetting = uiSetting,
                callback = delegate
            ).toMutableList()
        // Logging happens after the load, so a load that throws is not logged here.
        FileLogger.getInstance().debug(
            "ChatMessageViewModel",
            "getMessageListFromTop() called with: lastMessageId = $lastMessageId, chatId = $chatId, imContext = $imContext, uiSetting = $uiSetting, delegate = $delegate"
        )

        FileLogger.getInstance().debug(
            "ChatMessageViewModel",
            "getMessageListFromTop() called with: lastMessageId = $lastMessageId, chatId = $chatId, imContext = $imContext, uiSetting = $uiSetting, delegate = $delegate"
        )

        return chatMessageListFromBottom
    }

    /**
     * Emits (offset, combined list, bottom count). For example, 20 older messages and 15 from the
     * anchor onward give offset 20, a list of 35 and a count of 15, so the anchor batch begins at
     * index 20.
     */
    fun getQuoteMsg(
        mid: String,
        chatId: String?,
        imContext: IMSdk.ImContext,
        uiSetting: ImUiSetting?,
        callback: ChatView.ChatViewCallback?
    ): LiveData<Triple<Int, MutableList<MessageVo>, Int>> {
        return liveData(Dispatchers.IO) {
            // When the mid has no stored index, Long.MAX_VALUE is used as the position, so both
            // loaders are given the largest possible value instead of a real index.
            val seq = IMMessageManager.getInstance().queryMessageIndexByMid(mid, imContext) ?: Long.MAX_VALUE

            val fromTop = repository.loadMoreMessagesFromTop(
                seq,
                chatId ?: "",
                imContext,
                uiSetting,
                callback
            )
            val messageListFromTop = fromTop.toMutableList()
            val offset = messageListFromTop.size

            val fromBottomHaveMe = repository.loadMoreMessagesFromBottomHaveMe(
                seq,
                chatId ?: "",
                imContext,
                uiSetting,
                callback
            )
            val messageListFromBottom = fromBottomHaveMe
            // Older messages come first, then the anchor batch; offset was taken before this
            // append, so it still counts only the older ones.
            messageListFromTop.addAll(messageListFromBottom)
            emit(Triple(offset, messageListFromTop, messageListFromBottom.size))
        }
    }

    /**
     * Same window as getQuoteMsg, but the incoming id is first normalized using the chat set's
     * access key before its index is looked up.
     */
    fun getSearchMessageList(
        amid: String,
        chatId: String?,
        imContext: IMSdk.ImContext,
        uiSetting: ImUiSetting?,
        callback: ChatView.ChatViewCallback?
    ): LiveData<Triple<Int, MutableList<MessageVo>, Int>> {
        return liveData(Dispatchers.IO) {

            val mid = MessageIdNormalizer.normalizeMessageId(
                amid,
                ChatSetReader.getAccessKey(imContext))
            val seq = IMMessageManager.getInstance().queryMessageIndexByMid(mid, imContext) ?: Long.MAX_VALUE

            val fromTop = repository.loadMoreMessagesFromTop(
                seq,
                chatId ?: "",
                imContext,
                uiSetting,
                callback
            )
            val messageListFromTop = fromTop.toMutableList()
            val offset = messageListFromTop.size

            val fromBottomHaveMe = repository.loadMoreMessagesFromBottomHaveMe(
                seq,
                chatId ?: "",
                imContext,
                uiSetting,
                callback
            )
            val messageListFromBottom = fromBottomHaveMe
            messageListFromTop.addAll(messageListFromBottom)
            emit(Triple(offset, messageListFromTop, messageListFromBottom.size))
        }
    }

    /**
     * The third value is a message id, not a count. It uses lastMessageId directly as the boundary
     * for both loads instead of looking up an index.
     */
    fun getNoSeeMessageList(
        lastMessageId: Long,
        chatId: String?,
        imContext: IMSdk.ImContext,
        uiSetting: ImUiSetting?,
        callback: ChatView.ChatViewCallback?
    ): LiveData<Triple<Int, MutableList<MessageVo>, Long>> {
        return liveData(Dispatchers.IO) {
            val messageListFromTop =
                repository.loadMoreMessagesFromTop(
                    timestamp = lastMessageId,
                    conversationId = chatId ?: "",
                    imContext = imContext,
                    uiSetting = uiSetting,
                    callback = callback
                ).toMutableList()
            val offset = messageListFromTop.size
            val messages =
                repository.loadMoreMessagesFromBottomHaveMe(
                    timestamp = lastMessageId,
                    conversationId = chatId ?: "",
                    imContext = imContext,
                    uiSetting = uiSetting,
                    callback = callback
                )
            val messageListFromBottom = messages
            messageListFromTop.addAll(messageListFromBottom)
            // newest message whose id is not after lastMessageId, searching from the end
            var firstIds = lastMessageId
            // The copy is reversed, so the scan runs from the newest end. For example, with
            // lastMessageId 100 and ids 90, 95, 105 it skips 105 and stops at 95. If every id is
            // above 100, firstIds stays 100.
            for (message in CopyOnWriteArrayList(messageListFromTop).reversed()) {
                if (message.messageId <= lastMessageId) {
                    firstIds = message.messageId
                    break
                }
            }
            emit(Triple(offset, messageListFromTop, firstIds))
        }
    }

    /**
     * Emits the deleted flag from the message store for this mid, so the UI can check whether the
     * quoted message is still available.
     */
    fun getQuoteMsgIsDel(mid: String, imContext: IMSdk.ImContext) : LiveData<Boolean> {
        return liveData(Dispatchers.IO) {
            val queryMessageIsDel = IMMessageManager.getInstance().queryMessageIsDel(mid, imContext)
            emit(queryMessageIsDel)
        }
    }
}
