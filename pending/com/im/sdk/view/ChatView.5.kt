package com.im.sdk.view

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.Conversation
import app.chat.MessageVo
import databinding.ChatViewBinding
import app.chat.model.ImUiSetting
import app.chat.res.IMSdk
import app.chat3.ChatMessageViewModel
import app.audio.FileLogger
import app.media4.AudioPlayer
import app.common.ViewUtils
import chat2.StatusEvent
import com.im.common.db.event.EventCenter
import com.im.sdk.view.mediapreview.MediaPreview
import com.im.sdk.view.message.widget.IMChatMessageMultipleSelectObserver
import messagelist.MessageAdapter
import sdkinit.InitSdkObserver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import listener.ChatListListener
import listener.SdkInitHandler
import strategy.DisabledMessageEventStrategy
import strategy.EnabledMessageEventStrategy
import strategy.MessageEventStrategy

class ChatView : ConstraintLayout, ViewTreeObserver.OnGlobalLayoutListener,
    LifecycleEventObserver, ChatListListener {
    private val scope: CoroutineScope

    private var initSdkEvent : EventCenter<StatusEvent>? = null

    companion object Factory {
        fun create(context: Context, imSdk: IMSdk): ChatView = ChatView(context, imSdk = imSdk)
    }

    private fun setupInitSdk() {
        initSdkEvent = InitSdkObserver.observe(
            (context as? LifecycleOwner),
            object : StatusEvent.StatusListener {
                override fun onEvent(status: StatusEvent.StatusData?) {
                    status?.let {
                        val state = it.status
                        FileLogger.instance.info("ChatView", "ChatView InitSdkEvent ========== status: $state ", true)
                        // Each reported init status is mapped to a handler that acts on this view;
                        // null status events are ignored.
                        SdkInitHandler.getHandler(state).handle(this@ChatView)
                    }
                }
            },)
    }

    interface SeekBarListener {
        fun onProgressChanged(
            seekBar: SeekBar?, progress: Int, fromUser: Boolean,
            data: MessageVo?, pos: Int,
        )

        fun onStartTrackingTouch(seekBar: SeekBar?, data: MessageVo?, id: Int, pos: Int)
        fun onStopTrackingTouch(seekBar: SeekBar?, data: MessageVo?, id: Int, pos: Int)
    }

    interface ChatActions {
        fun clearSelection()
        fun getPendingIds(): List<String>
        fun getSelectedIds(): List<String>
        suspend fun syncMessages()
    }

    private fun scrollToQuoteMsg(chatView: ChatView) {
        val linearLayoutManager = chatView.linearLayoutManager
        // When the layout manager is absent the position falls back to -1, which never equals a
        // valid last index, so the prompt path below still runs.
        val m = linearLayoutManager?.b2() ?: -1
        // Only when the list is not scrolled to its last item is a jump prompt shown; the unread
        // marker takes priority over the plain scroll-to-bottom button.
        if (m != chatView.adapter.items.lastIndex) {
            if (chatView.mBinding.notSeeMarkBtn.visibility == View.VISIBLE) {
                chatView.mBinding.notSeeMarkBtn.seeNewMessage()
            } else {
                ViewUtils.show(chatView.mBinding.scrollBottomBtn)
            }
        }
    }

    /**
     * Stops playback state for the row: clears the flag and stores the id on the item at position,
     * which must be a MessageVo.
     */
    private fun seekToPlay(data: MessageVo?, id: Int, position: Int, player: AudioPlayer) {
        val v = adapter.getItem(position) as MessageVo
        v.flagged = false
        v.retryCount = id
        // The item is written back and refreshed with the "play" payload so the adapter can rebind
        // just the playback state instead of the whole row.
        adapter.items[position] = v
        adapter.notifyItemChanged(position, "play")
    }

    /**
     * Marks the row as playing before the coroutine starts, so the UI reflects the state even
     * while the body is still running.
     */
    private fun seekToPlayStartPlay(data: MessageVo?, id: Int, position: Int, player: AudioPlayer) {
        val v = adapter.getItem(position) as MessageVo
        v.flagged = true
        v.retryCount = id
        adapter.items[position] = v
        adapter.notifyItemChanged(position, "play")
        
        scope.launch { seekToPlayStartPlayBody(data, player, id, this@ChatView, v) }
    }

    /**
     * Same as the start-play path, but hands off to the body variant that does not finish
     * playback.
     */
    private fun seekToPlayStartPlayNoFinish(data: MessageVo?, id: Int, position: Int, player: AudioPlayer) {
        val v = adapter.getItem(position) as MessageVo
        v.flagged = true
        v.retryCount = id
        adapter.items[position] = v
        adapter.notifyItemChanged(position, "play")
        
        scope.launch { seekToPlayStartPlayNoFinishBody(data, player, id, this@ChatView, v)}
    }

    private fun setBackgroundAlpha(f: Float) {
        // Window attributes are read, changed and assigned back, because only the assignment makes
        // the window apply the new alpha; a non-Activity context makes this a no-op.
        val lp = ((context as? Activity)?.window?.attributes)
        lp?.alpha = f
        (context as? Activity)?.window?.attributes =   lp
    }

    var chatId : String
    var aChatId : String
    var imUiSetting : ImUiSetting
    var linearLayoutManager: LinearLayoutManager? = null
    var mBinding: ChatViewBinding
    var mChatMessageViewModel: ChatMessageViewModel? = null
    lateinit var adapter: MessageAdapter
    private val imSdk: IMSdk
    private var messageEventStrategy : MessageEventStrategy? = null

    var mConversation: Conversation? = null

    private fun setChatListManager() {
        linearLayoutManager = LinearLayoutManager(context)
        mBinding.messageList.layoutManager = linearLayoutManager
        // This view is the global layout listener for the list, so layout passes reach
        // onGlobalLayout here.
        mBinding.messageList.getViewTreeObserver().addOnGlobalLayoutListener(this)
    }

    private fun setMediaPreview(viewStub: View? = null, url: String? = null) {
        // Reset precedes binding so no state from a previous preview carries over to the new view
        // and source.
        MediaPreview.instance.reset()
        MediaPreview.instance.bindView(viewStub)
        MediaPreview.instance.setSource(url)
    }

    internal fun setMessageEventStrategy(isSubscribe: Boolean) {
        // Subscription choice swaps the whole strategy object rather than toggling a flag.
        messageEventStrategy = if (isSubscribe) EnabledMessageEventStrategy() else DisabledMessageEventStrategy()
    }

    internal fun setNotSeeMarkBtnVisible() {
        try {
            // Missing layout manager falls back to position 0 for both ends; an empty list or a
            // non-MessageVo item then throws and is swallowed by the catch below.
            val firstVisibleItemPosition: Int = linearLayoutManager?.a2() ?: 0
            val lastVisibleItemPosition: Int = linearLayoutManager?.d2() ?: 0
            val firstVisibleItemId: Long = (adapter.items[firstVisibleItemPosition] as MessageVo).messageId
            val lastVisibleItemId: Long = (adapter.items[lastVisibleItemPosition] as MessageVo).messageId
            mBinding.notSeeMarkBtn.setVisible(firstVisibleItemId, lastVisibleItemId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setUpParams() {
        (context as? LifecycleOwner)?.lifecycle?.let { IMChatMessageMultipleSelectObserver.register(it) }
        // Marks the chat active under aChatId, while the lookups below use chatId.
        mChatMessageViewModel?.setChatActive(aChatId, imSdk.sdkId())
        (context as? LifecycleOwner)?.let { context ->
            mChatMessageViewModel?.getCurrentConversation(chatId, imSdk.sdkId(), imUiSetting)?.observe(context) { conversation -> 
                this@ChatView.mConversation = conversation
            }
        }
        mChatMessageViewModel?.refreshGroupInfo(chatId, imSdk.sdkId())
        mChatMessageViewModel?.refreshMemberIds(chatId, imSdk.sdkId())
    }
}
