package com.im.sdk.view

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.media4.AudioPlayer
import com.blankj.utilcode.util.p0_2
import com.blankj.utilcode.util.r_2
import com.im.common.db.event.EventCenter
import com.im.sdk.view.mediapreview.MediaPreview
import com.im.sdk.view.message.widget.IMChatMessageMultipleSelectObserver
import app.chat.res.IMSdk
import databinding.ChatListBinding
import chat2.StatusEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.max
import listener.ChatListListener
import listener.SdkInitHandler
import app.audio.FileLogger
import app.chat.Conversation
import app.chat.MessageVo
import im.message.EventCenterRegistry
import app.chat.model.ImUiSetting
import app.message.MessageStatus
import strategy.DisabledMessageEventStrategy
import strategy.EnabledMessageEventStrategy
import strategy.MessageEventStrategy
import app.common.ViewUtils
import app.res2.dpToPx
import app.chat3.ChatMessageViewModel

class ChatListView private constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0, imSdk: IMSdk) : ConstraintLayout(context, attrs, defStyle), LifecycleEventObserver, ChatListListener {

    companion object {
        /**
         * This is the only way to construct the view. attrs and defStyle keep their defaults.
         */
        fun create(context: Context, imSdk: IMSdk):ChatListView {
            return ChatListView(context, imSdk = imSdk)
        }
    }

    private var initSdkEvent: EventCenter<StatusEvent>? = null
    var chatId: String? = null
    var aChatId: String? = null
    private var prevVoiceMid: String? = null
    var scrollQuoteIndex = -1
    var delegate: ChatView.ViewDelegate? = null
    var messageEventStrategy: MessageEventStrategy = EnabledMessageEventStrategy()
    var linearLayoutManager: LinearLayoutManager? = null
    var messageAdapter: MessageAdapter? = null
    var imUiSetting: ImUiSetting? = null
    lateinit var mBinding: ChatListBinding
    var mConversation: Conversation? = null
    var mChatMessageViewModel: ChatMessageViewModel? = null
    /**
     * singleScope is used only for the multi-select refresh. Voice playback coroutines run in
     * scope.
     */
    private val scope = MainScope()
    private val singleScope = MainScope()
    var isNotSeeMarkBtnClick = false
    private var isNotShowLastSee = false
    private val imSdk: IMSdk = imSdk


    private fun seekToPlay(voiceId: String, retryCount: Int, flagged: Boolean = false) {
        messageAdapter?.findMessageIndex(voiceId)?.let {
            val data = it.first
            val index = it.second
            data.flagged = flagged
            data.retryCount = retryCount
            // The "play" payload lets the adapter rebind only the playback state of the row.
            messageAdapter?.notifyItemChanged(index, "play")
        }
    }

    private fun seekToPlayStartPlayNoFinish(data: MessageVo, voiceId: String, retryCount: Int, player: AudioPlayer) {
        messageAdapter?.findMessageIndex(voiceId)?.let {
            val l = it.first
            val index = it.second
            l.flagged = true
            l.retryCount = retryCount
            messageAdapter?.notifyItemChanged(index, "play")

            scope.launch {
                val await = player.seekToStart(data, retryCount)
                // Only a result of 1 clears the flag. Any other result leaves the item shown as
                // playing.
                if (await == 1) {
                    l.flagged = false
                    messageAdapter?.notifyItemChanged(index, "play")
                }
            }
        }
    }

    private fun seekToPlayStartPlay(data: MessageVo, retryCount: Int, player: AudioPlayer) {
        messageAdapter?.findMessageIndex(prevVoiceMid)?.let {
            val l = it.first
            val index = it.second
            l.flagged = true
            l.retryCount = retryCount
            messageAdapter?.notifyItemChanged(index, "play")

            scope.launch {
                val await = player.seekToStart(data, retryCount)
                if (await == 1) {
                    l.flagged = false
                    messageAdapter?.notifyItemChanged(index, "play")
                }
            }
        }
    }

    private fun realPlayVoice(message: MessageVo, mediaMessageIndex: Int, player: AudioPlayer) {
        if (message.attachment == null) return
        if (!r_2.H(message.fileUrl)) return
        // This is stored before the lookup so seekToPlayStartPlay later targets this same message.
        // A null mid becomes "".
        prevVoiceMid = message.mid ?: ""
        messageAdapter?.findMessageIndex(prevVoiceMid)?.let {
            Log.d("TAG", "voice=====> realPlayVoice ==  ${prevVoiceMid}   ${it.first.mid}")
            // 设置当前语音消息状态
            val l = it.first
            val index = it.second
            l.flagged = true
            messageAdapter?.notifyItemChanged(index, "play")
            scope.launch {
                realPlayVoiceCoroutine(message, player, this@ChatListView,l)
            }
        }
    }

    private suspend fun realPlayVoiceCoroutine(message: MessageVo, player: AudioPlayer, chatListView: com.im.sdk.view.ChatListView, l: MessageVo) {
        val await = player.startPlay(message)
        // Any result other than 1 clears the playing flag and prevVoiceMid. It then refreshes the
        // whole list rather than one index, because the index found earlier may no longer match.
        if (await != 1) {
            l.flagged = false
            prevVoiceMid = ""
            chatListView.messageAdapter?.notifyDataSetChanged()
        }
    }

    private fun resetVoiceItem(data: MessageVo, chatListView: com.im.sdk.view.ChatListView, index: Int) {
        data.retryCount = 0
        data.flagged = true
        chatListView.messageAdapter?.notifyItemChanged(index, "play")
    }

    private fun notifyVoicePlaying(chatListView: com.im.sdk.view.ChatListView, data: MessageVo, index: Int) {
        Log.d("TAG", "voice=====> playVoice 4444  ${chatListView.prevVoiceMid}  ${data.mid} ")
        // 设置当前语音消息状态
        data.flagged = true
        chatListView.messageAdapter?.notifyItemChanged(index, "play")
    }

    private fun resetEnableMultipleSelect() {
        singleScope.launch {
            val adapter = messageAdapter ?: return@launch
            // An empty adapter needs no refresh.
            if (adapter.itemCount < 1) {
                return@launch
            }
            val items = adapter.items
            for (item in items) {
                item.setNeedsRefresh(IMChatMessageMultipleSelectObserver.SelectState.isSelecting())

            }
            // The selection state travels as the string "true" or "false" in a partial-bind
            // payload, so rows update without a full rebind.
            val epProbe = Bundle()
            epProbe.putString("enableMultipleSelect", IMChatMessageMultipleSelectObserver.SelectState.isSelecting().toString())
            // Keeps the range notification on the main thread.
            withContext(Dispatchers.Main) {
                adapter.notifyItemRangeChanged(0, adapter.itemCount, epProbe)
            }
        }
    }


    private fun setMediaPreview(view: View? = null, url: String? = null) {
        MediaPreview.instance.clear()
        MediaPreview.instance.setView(view)
        MediaPreview.instance.setUrl(url)
    }

    fun setMessageEventStrategy(enabled: Boolean) {
        // Each call installs a fresh strategy instance.
        messageEventStrategy = if (enabled) EnabledMessageEventStrategy() else DisabledMessageEventStrategy()
    }

    private fun setUpParams() {
        // The multi-select observer and the conversation observer both need a LifecycleOwner
        // context. With any other context they are skipped, and mConversation stays null.
        if (context is LifecycleOwner) {
            (context as LifecycleOwner).lifecycle?.let(IMChatMessageMultipleSelectObserver.Companion::register)
        }
        mChatMessageViewModel?.setChatActive(aChatId, imSdk.getConversationRepository())
        if (context is LifecycleOwner) {
            mChatMessageViewModel?.getCurrentConversation(chatId, imSdk.getConversationRepository(), imUiSetting)?.apply {
                observe(context as LifecycleOwner) { conversation: Conversation? ->
                    mConversation = conversation
                }
            }
        }
        mChatMessageViewModel?.refreshGroupInfo(chatId, imSdk.getConversationRepository())
        mChatMessageViewModel?.refreshMemberIds(chatId, imSdk.getConversationRepository())
    }


    private fun setupInitSdk() {
        // A context that is not a LifecycleOwner is passed as null.
        initSdkEvent = EventCenterRegistry.bindFriendListener(context as? LifecycleOwner, object : StatusEvent.StatusListener {
            override fun onEvent(data: StatusEvent.StatusData?) {
                // A null event is ignored. Every other status is delegated to the handler chosen
                // for it.
                if (data == null) return
                val status = data.status
                FileLogger.getInstance().info("ChatListView", "ChatListView InitSdkEvent ========== status: ${status} ", true)
                SdkInitHandler.getHandler(status).handle(this@ChatListView)
            }
        })

    }

    fun setNoSeeMessageId(messages: List<MessageVo>) {
        // An empty list, or isNotShowLastSee being set, leaves the stored id untouched.
        if (messages.size > 0 && !isNotShowLastSee) {
            val messageVo = messages.get(0)
            val noSeeMessageId = this.mBinding.notSeeMarkBtn.getNoSeeMessageId() ?: 0L
            // Nothing changes when the stored id is below the first message's id. Otherwise the
            // list is scanned from its end for the first id at or below the stored one, falling
            // back to 0. For stored 50 and ids [40, 45, 60], the scan sees 60, then 45, so 45 is
            // stored.
            if (noSeeMessageId < messageVo.messageId) return
            val l = messages.reversed().firstNotNullOfOrNull {
                if (it.messageId <= noSeeMessageId) it.messageId else null
            } ?: 0L
            this.mBinding.notSeeMarkBtn.setNoSeeMessageId(l)
        }
    }

    private fun setNotSeeMarkBtnVisible() {
        // Positions default to 0, and indexing items throws for positions outside the list, such
        // as on an empty adapter. Any exception is printed and the marker's visibility is left as
        // it was.
        try {
            val adapter = messageAdapter ?: return
            val firstVisibleItemPosition = linearLayoutManager?.findFirstVisibleItemPosition() ?: 0
            val lastCompletelyVisibleItemPosition = linearLayoutManager?.findLastVisibleItemPosition() ?: 0

            val firstCompletelyVisibleItem = adapter.items[firstVisibleItemPosition].messageId
            val lastCompletelyVisibleItem = adapter.items[lastCompletelyVisibleItemPosition].messageId
            this.mBinding.notSeeMarkBtn.setVisible(firstCompletelyVisibleItem, lastCompletelyVisibleItem)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private fun scrollToQuoteMsg(messageId: String?) {
        delegate?.refreshAll()
        val messages = messageAdapter?.items ?: listOf()
        var index = -1
        if (messages.map { it.mid ?: "" }.contains(messageId)) {
            for ((i, m) in messages.withIndex()) {
                if (m.mid == messageId) {
                    index = i
                    // This is kept at the found index so the highlight can be applied after the
                    // scroll settles. It is -1 when no scroll is pending.
                    scrollQuoteIndex = index
                    break
                }
            }
        }
        if (index >= 0) {
            isNotSeeMarkBtnClick = true
            val firstVisibleItemPosition = linearLayoutManager?.findFirstCompletelyVisibleItemPosition() ?: -1
            val lastVisibleItemPosition = linearLayoutManager?.findLastCompletelyVisibleItemPosition() ?: -1
            // The target is already on screen, so it is highlighted in place and the pending quote
            // index is cleared.
            if (firstVisibleItemPosition <= index && index <= lastVisibleItemPosition) {
                scrollQuoteIndex = -1
                itemViewMaskAnimated(index)
            } else {
                val half = getScrollMessageHalf(index)
                // A negative half is clamped to a zero offset. The negative value is still checked
                // inside the block passed to p0_2.m to trigger startQuoteIndex.
                linearLayoutManager?.scrollToPositionWithOffset(index, max(half, 0));
                p0_2.m({
                    if (half < 0) {
                        startQuoteIndex()
                    }
                    val last = linearLayoutManager?.findLastCompletelyVisibleItemPosition() ?: -1
                    // When the list is not at its last item after scrolling, either the not-seen
                    // marker is advanced or the bottom button is hidden.
                    if (last != messageAdapter?.items?.lastIndex) {
                        if (mBinding.notSeeMarkBtn.visibility == VISIBLE) {
                            mBinding.notSeeMarkBtn.seeNewMessage()
                        } else ViewUtils.hide(mBinding.scrollBottomBtn)
                    }
                }, 50)
            }
        } else {
            // The quoted message is not among the loaded items, so it has to be loaded first.
            loadQuoteMsg(messageId)
        }
    }

    fun scrollToBottom(itemCount: Int) {
        val adapterCount = linearLayoutManager?.getItemCount() ?: 0
        // This runs only when itemCount is the last position. It then nudges the list 200dp
        // further, and only if it can still scroll down.
        if (itemCount == adapterCount - 1) {
            if (mBinding.messageList.canScrollVertically(1)) mBinding.messageList.scrollBy(0, dpToPx(200f))
        }
    }

    private fun retryFailedMessages(chatId: String?) {
        // A null or empty chat id skips the retry entirely.
        if (TextUtils.isEmpty(chatId)) return
        imSdk.getMessageManager().retryFailedMessages(chatId) {
            if (mBinding.messageList.canScrollVertically(1)) {
                // The layout state is saved and restored around the retry so the scroll position
                // is kept before jumping to the last item.
                val state = mBinding.messageList.layoutManager?.onSaveInstanceState()
                mBinding.messageList.layoutManager?.onRestoreInstanceState(state)
                messageAdapter?.let {
                    mBinding.messageList.layoutManager?.scrollToPosition(it.itemCount - 1)
                }
            }
        }
    }

    private fun retryEditMessage(message: MessageVo) {
        // Only failed sends that carry an epMid are retried. The work runs on IO in the owner's
        // lifecycleScope and is cancelled with it. Nothing runs when the context is not a
        // LifecycleOwner.
        if (message.epStatus != MessageStatus.Send_Failure.code()) return
        if (TextUtils.isEmpty(message.messageExtra?.epMid)) return
        (context as? LifecycleOwner)?.let { activity -> activity.lifecycleScope.apply { launch(Dispatchers.IO) { retryEditMessageCoroutine(message, this@ChatListView) } } }
    }

}
