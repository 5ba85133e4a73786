package com.im.sdk.view

import app.conversation.ShareMeModel
import chat.ui.MessageAdapter
import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import chatdelegate.ChatViewInnerDelegate
import app.chat.MessageVo
import cache.ChatSetReader
import com.blankj.utilcode.util.ThreadUtils
import com.im.common.db.event.EventCenter
import com.im.sdk.view.message.widget.IMChatMessageMultipleSelectObserver
import com.im.sdk.view.message.widget.IMVoiceTouchSeekBar
import com.im.sdk.view.message1.cellview.IMVoiceMessageCellView
import app.chat.model.ExpireReason
import app.chat.model.ImUiSetting
import app.chat.res.IMSdk
import app.chat.res.ResourceIds
import app.chat.binding.ConversationListBinding
import chat2.ItemAnimatorEvent
import chat2.MessageIdsEvent
import chat2.ReadReceiptEvent
import chat2.StatusEvent
import chat2.UserActionEvent
import helper.ChatLayoutHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import listener.ChatListListener
import im.ids.MessageIdNormalizer
import util.MessageReadUtils
import app.chat3.ChatMessageViewModel
import app.media4.AudioPlayer

class ChatListView : ConstraintLayout, LifecycleEventObserver, ChatListListener {
    fun getLoadingView(): View = mBinding.loadingLottieView
    fun getScrollBottomView(): View = mBinding.scrollBottomBtn
    fun getBgBoxView(): View = mBinding.bgBox
    fun getSeeMarkView(): View = mBinding.notSeeMarkBtn
    /**
     * Only a quote at the last adapter position forces a scroll to the bottom; other positions are
     * left alone. Nothing happens when no adapter is set.
     */
    fun quoteScrollToBottom(position: Int) {
        messageAdapter?.let {
            if (position == it.itemCount - 1) forceScrollToPosition()
        }
    }

    fun isNeedChangeChatTopPlaneHeight(contentHeight: Int): Boolean {
        return ChatLayoutHelper.needChange(mBinding.chatMessageListView, contentHeight)
    }

    /**
     * The quoted id is normalized against the current chat settings before the lookup, so ids
     * stored in another form still match list rows.
     */
    fun jumpToQuoteMsg(amid: String) {
        val normalizedQuoteId = MessageIdNormalizer.normalizeMessageId(
            amid,
            ChatSetReader.getAccessKey(imSdk.dataSource)
        )
        scrollToQuoteMsg(normalizedQuoteId)
    }


    private var isNotShowLastSee = false
    internal val imSdk: IMSdk
    private var imDelegate: IMSdk.ImDelegate? = null

    var aChatId: String? = null
    var chatId: String? = null
    var highLightAMid: String? = null
    lateinit var imUiSetting: ImUiSetting
    var mBinding: ConversationListBinding
    private val mIMVoiceManager: AudioPlayer
    private var voiceSeekToTouchDelegate: ChatView.SeekBarListener? = null
    private val scope = CoroutineScope(Dispatchers.IO)
    private val singleScope = CoroutineScope(Dispatchers.IO)
    private var prevVoiceMid: String = ""

    lateinit var delegate: ChatView.ChatViewCallback
    var mChatViewInnerDelegate: ChatViewInnerDelegate? = null
    var mChatMessageViewModel: ChatMessageViewModel? = null
    private var onUpdateCardMessageContentDelegate: ChatView.CardContentDelegate? = null
    var messageAdapter: MessageAdapter? = null

    internal fun createChat(
        aChatId: String,
        ak: String,
        mChatViewInnerDelegate: ChatViewInnerDelegate?,
        uiSetting: ImUiSetting,
        imDelegate: IMSdk.ImDelegate?
    ): ChatListView {
        //初始化数据
        this.aChatId = aChatId
        this.imDelegate = imDelegate
        this.mChatViewInnerDelegate = mChatViewInnerDelegate
        this.imUiSetting = uiSetting
        // chatId is derived from aChatId and ak and is the key used by clearChatMessageFlow and
        // setChatIsRead; createChat must run before those.
        chatId = MessageReadUtils.buildChatId(aChatId, ak)
        return this
    }

    fun setHighLightMessage(highLightAMid: String): ChatListView {
        // The user check runs on a worker thread and does not block; highLightAMid is set straight
        // away whether or not the token check later fails.
        ThreadUtils.executeByIo(object : ThreadUtils.SimpleTask<Any>() {
            //执行在工作线程
            override fun doInBackground(): Any? {
                // An empty or missing uid, or a user that is not a ShareMeModel, is treated as an
                // expired token and reported through imDelegate.
                if ((imSdk.dataSource.user as? ShareMeModel)?.uid.isNullOrEmpty()) {
                    imDelegate?.onError(ExpireReason.TOKEN_EXPIRE.message)
                    return this
                }
                return Any()
            }

            //执行主线程
            override fun onSuccess(result: Any) {
            }
        })
        this.highLightAMid = highLightAMid
        return this
    }

    fun setLastSeeNotShow(isNotShowLastSee: Boolean): ChatListView {
        // 验证用户是否有效
        if ((imSdk.dataSource.user as? ShareMeModel)?.uid.isNullOrEmpty()) {
            imDelegate?.onError(ExpireReason.TOKEN_EXPIRE.message)
            return this
        }
        this.isNotShowLastSee = isNotShowLastSee
        return this
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Detaching from the window tears everything down, including the audio player and the
        // per-chat message flow.
        release()
        hideLoading()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {}
            Lifecycle.Event.ON_START -> {}
            // Each resume marks the chat as read, so returning from the background also clears
            // unread state. Nothing happens if no view model is set.
            Lifecycle.Event.ON_RESUME -> {
                mChatMessageViewModel?.apply {
                    setChatIsRead(aChatId, chatId, imSdk)
                }
            }
            Lifecycle.Event.ON_PAUSE -> {}
            Lifecycle.Event.ON_STOP -> {}
            Lifecycle.Event.ON_DESTROY -> {}
            Lifecycle.Event.ON_ANY -> {}
        }
    }

    /**
     * Each event centre is released and nulled so a second call is harmless. Both coroutine scopes
     * are cancelled and cannot be restarted, so this view cannot be reused after release.
     */
    fun release() {
        messageEvent?.release();messageEvent = null
        burnMessageEvent?.release();burnMessageEvent = null
        iMUserEventCenter?.release();iMUserEventCenter = null
        initSdkEvent?.release();initSdkEvent = null
        itemAnimatorEvent?.release();itemAnimatorEvent = null

        voiceSeekToTouchDelegate = null
        prevVoiceMid = ""
        clearChatMessageFlow(chatId)
        scope.cancel()
        singleScope.cancel()
        mIMVoiceManager.release()
    }

    internal fun seekToTouch(data: MessageVo, progress: Int, position: Int) {
        if (messageAdapter == null) return
        // The listener is installed once and reused for every later seek. Each callback looks up
        // the row by prevVoiceMid at the moment it fires, not by the message passed in here, so
        // prevVoiceMid must name the playing message before playback events arrive.
        if (mIMVoiceManager.listener == null) {
            mIMVoiceManager.listener = object : AudioPlayer.PlayerListener {

                override fun onStarted() {
                    // findMessageIndex yields the message and its adapter position. The view
                    // holder is null when the row is scrolled off screen; the state change on the
                    // MessageVo still runs so a rebound row shows it.
                    messageAdapter?.findMessageIndex(prevVoiceMid)?.also {
                        try {
                            val findViewHolderForAdapterPosition: RecyclerView.ViewHolder? = mBinding.chatMessageListView.findViewHolderForAdapterPosition(
                                it.second
                            )
                            val itemView = findViewHolderForAdapterPosition?.itemView
                            // Player callbacks may arrive off the main thread; view changes are
                            // posted to the UI thread.
                            ThreadUtils.runOnUiThread {
                                onPlayStart(this@ChatListView, it.first, itemView)
                            }
                        } catch (e: Exception) {
                        }
                    }
                }

                override fun onDurationReady(durationMs: Long, durationStr: String) {
                }

                override fun onProgress(elapsedMs: Long, elapsedProgress: Int, elapsedStr: String) {
                    messageAdapter?.findMessageIndex(prevVoiceMid)?.also {
                        try {
                            val findViewHolderForAdapterPosition: RecyclerView.ViewHolder? = mBinding.chatMessageListView.findViewHolderForAdapterPosition(
                                it.second
                            )
                            val itemView = findViewHolderForAdapterPosition?.itemView
                            ThreadUtils.runOnUiThread {
                                updateProgress(it.first, elapsedProgress, itemView)
                            }
                        } catch (e: Exception) {
                        }
                    }
                }

                override fun onCompleted() {
                    messageAdapter?.findMessageIndex(prevVoiceMid)?.also {
                        try {
                            val findViewHolderForAdapterPosition: RecyclerView.ViewHolder? = mBinding.chatMessageListView.findViewHolderForAdapterPosition(
                                it.second
                            )
                            val itemView = findViewHolderForAdapterPosition?.itemView

                            ThreadUtils.runOnUiThread {
                                onPlayFinish(this@ChatListView, it.first, itemView)
                            }
                        } catch (e: Exception) {
                        }
                    }
                }

                override fun onStopped() {
                    messageAdapter?.findMessageIndex(prevVoiceMid)?.also {
                        try {
                            val findViewHolderForAdapterPosition: RecyclerView.ViewHolder? = mBinding.chatMessageListView.findViewHolderForAdapterPosition(
                                it.second
                            )
                            val itemView = findViewHolderForAdapterPosition?.itemView
                            ThreadUtils.runOnUiThread {
                                onPlayPause(this@ChatListView, it.first, itemView)
                            }
                        } catch (e: Exception) {
                        }
                    }
                }

                override fun onError() {
                    messageAdapter?.findMessageIndex(prevVoiceMid)?.also {
                        try {
                            val findViewHolderForAdapterPosition: RecyclerView.ViewHolder? = mBinding.chatMessageListView.findViewHolderForAdapterPosition(
                                it.second
                            )
                            val itemView = findViewHolderForAdapterPosition?.itemView
                            ThreadUtils.runOnUiThread {
                                onPlayError(this@ChatListView, it.first, itemView)
                            }
                        } catch (e: Exception) {
                        }
                    }
                }

                private fun updateProgress(item: MessageVo, progress: Int, itemView: View?) {
                    // retryCount holds the playback progress for voice rows and flagged marks "is
                    // playing"; a recycled cell restores its seek bar and animation from these
                    // fields.
                    item.retryCount = progress
                    item.flagged = true
                    itemView?.findViewById<IMVoiceTouchSeekBar>(ResourceIds.iv_voice_progress)
                        ?.setProgress(progress)
                }

                private fun onPlayStart(listView: ChatListView, item: MessageVo, itemView: View?) {
                    Log.d("TAG", "voice=====>seekToTouch playStart    ${listView.prevVoiceMid}   ${item.mid}")
                    item.flagged = true
                    itemView?.findViewById<IMVoiceMessageCellView>(ResourceIds.iv_voice)?.play(item.isGroup)
                }

                private fun onPlayFinish(listView: ChatListView, item: MessageVo, itemView: View?) {
                    Log.d("TAG", "voice=====>seekToTouch  playFinish    ${listView.prevVoiceMid}   ${item.mid}")
                    // Finish and error both clear progress to 0 so the row restarts from the
                    // beginning; pause keeps retryCount so playback can resume where it stopped.
                    item.flagged = false
                    item.retryCount = 0
                    itemView?.findViewById<IMVoiceMessageCellView>(ResourceIds.iv_voice)
                        ?.stopPlay(item.isGroup)
                    itemView?.findViewById<IMVoiceTouchSeekBar>(ResourceIds.iv_voice_progress)
                        ?.setProgress(0)
                }

                private fun onPlayPause(listView: ChatListView, item: MessageVo, itemView: View?) {
                    Log.d("TAG", "voice=====> seekToTouch playPause    ${listView.prevVoiceMid}   ${item.mid}")
                    item.flagged = false
                    itemView?.findViewById<IMVoiceMessageCellView>(ResourceIds.iv_voice)
                        ?.stopPlay(item.isGroup)
                }

                private fun onPlayError(listView: ChatListView, item: MessageVo, itemView: View?) {
                    Log.d("TAG", "voice=====>seekToTouch playError    ${listView.prevVoiceMid}   ${item.mid}")
                    item.flagged = false
                    item.retryCount = 0
                    itemView?.findViewById<IMVoiceMessageCellView>(ResourceIds.iv_voice)
                        ?.stopPlay(item.isGroup)
                    itemView?.findViewById<IMVoiceTouchSeekBar>(ResourceIds.iv_voice_progress)
                        ?.setProgress(0)
                }
            }
        }
        when {
            // Same message is already playing, so only the playback position moves; no listener
            // callbacks are replayed for the start.
            data.mid == prevVoiceMid && mIMVoiceManager.isPlaying -> {
                Log.d("TAG", "voice=====> seekToTouch == 11111  ${data.mid}   ${prevVoiceMid} ")
                // 是同一条，且正在播放
                mIMVoiceManager.seekTo(progress)
            }

            // Same message but not playing: if it was paused part way (isTempStopVoice), playback
            // resumes from the seek point without being treated as finished; otherwise it starts
            // fresh at the seek point.
            data.mid == prevVoiceMid -> {
                // 是同一条，但不是正在播放
                Log.d("TAG", "voice=====> seekToTouch == 22222   ${data.mid}  ${prevVoiceMid} ${isTempStopVoice(data.mid)}")
                if (isTempStopVoice(data.mid)) {
                    seekToPlayStartPlayNoFinish(
                        data,
                        prevVoiceMid,
                        progress,
                        mIMVoiceManager
                    )
                } else {
                    seekToPlay(prevVoiceMid, progress)
                }
            }

            // A different message is playing; seekToPlay is handed the new mid so the tapped
            // message becomes the one played. A null mid becomes an empty string.
            mIMVoiceManager.isPlaying -> {
                //正在播放一条
                Log.d("TAG", "voice=====> seekToTouch == 3333  ${data.mid}  ${prevVoiceMid} ")
                seekToPlay(data.mid ?: "", progress)
            }

            else -> {
                //播放新的
                Log.d("TAG", "voice=====> seekToTouch == 4444  ${data.mid}  ${prevVoiceMid} ")
                seekToPlay(data.mid ?: "", progress)
            }
        }
    }

    fun setChatDelegate(delegate: ChatView.ChatViewCallback) {
        this.delegate = delegate
        // Card edit callbacks and list events both forward to this delegate; set it before
        // messages are shown.
        onUpdateCardMessageContentDelegate = ChatMessageEditListener(delegate,this)
        mBinding.chatMessageListView.setChatDelegate(ChatViewEventListener(delegate))
    }

    fun resetChatMessageMultipleSelect(selectCount: Int?) {
        val id = (imSdk.dataSource.user as? ShareMeModel)?.uid
        if (id.isNullOrEmpty()) {
            imDelegate?.onError(ExpireReason.TOKEN_EXPIRE.message)
            return
        }
        val observerInstance =
            IMChatMessageMultipleSelectObserver.SelectObserverInstance
        // Only acts while multi-select is active. After the selection is cleared, the list jumps
        // to the bottom only if it was already at the bottom (it cannot scroll further down), so a
        // user reading history keeps their place.
        if (!observerInstance.isSelecting) {
            return
        }
        observerInstance.clear()
        if (!mBinding.chatMessageListView.canScrollVertically(1)) {
            forceScrollToPosition()
        }
        resetEnableMultipleSelect()
    }

    fun setBackgroundResId(resId: Int) {
        // 验证用户是否有效
        if ((imSdk.dataSource.user as? ShareMeModel)?.uid.isNullOrEmpty()) {
            imDelegate?.onError(ExpireReason.TOKEN_EXPIRE.message)
            return
        }
        try {
            // An invalid resource id throws; it is logged and the background stays unchanged.
            mBinding.bgBox.setBackgroundResource(resId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setBackgroundColor(color: String) {
        // 验证用户是否有效
        if ((imSdk.dataSource.user as? ShareMeModel)?.uid.isNullOrEmpty()) {
            imDelegate?.onError(ExpireReason.TOKEN_EXPIRE.message)
            return
        }
        try {
            // parseColor throws IllegalArgumentException on a malformed string such as "red1";
            // "#RRGGBB" or "#AARRGGBB" is expected, for example "#FF0000".
            mBinding.bgBox.setBackgroundColor(Color.parseColor(color))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private var messageEvent: EventCenter<ReadReceiptEvent>? = null
    private var burnMessageEvent: EventCenter<MessageIdsEvent>? = null
    private var iMUserEventCenter: EventCenter<UserActionEvent>? = null
    private var initSdkEvent: EventCenter<StatusEvent>? = null
    private var itemAnimatorEvent: EventCenter<ItemAnimatorEvent>? = null
    /**
     * The only entry point shown; the imSdk passed here backs every user check in this view.
     */
    companion object Factory {
        fun create(context: Context, imSdk: IMSdk): ChatListView {
            return ChatListView(context, imSdk = imSdk)
        }
    }
}
