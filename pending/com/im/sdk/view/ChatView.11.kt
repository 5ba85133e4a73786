package com.im.sdk.view

import app.chat.model.ExpireReason
import app.chat.model.ImUiSetting
import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.chat.MessageVo
import app.chat.binding.ConversationRefreshBinding
import com.blankj.utilcode.util.p0_2
import com.im.common.db.event.EventCenter
import com.im.sdk.view.guide.GuideItem
import com.im.sdk.view.message.widget.IMChatMessageMultipleSelectObserver
import com.im.sdk.view.message.widget.IMMessageVoiceItemView
import com.im.sdk.view.message.widget.IMVoiceTouchSeekBar
import en.MessageAdapter
import cache.ChatSetReader
import chat2.ItemAnimatorEvent
import chat2.MessageIdsEvent
import chat2.ReadReceiptEvent
import chat2.StatusEvent
import chat2.UserActionEvent
import app.conversation.ShareMeModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import im.ids.MessageIdNormalizer
import im.ids.MessageReadUtils
import qo.ChatLayoutHelper
import rm.ChatViewInnerDelegate
import listener.ChatListListener
import app.chat.res.IMSdk
import app.chat.res.R
import app.media4.AudioPlayer
import app.chat3.ChatMessageViewModel

class ChatView : ConstraintLayout, ViewTreeObserver.OnGlobalLayoutListener, LifecycleEventObserver,
    ChatListListener {
    @JvmField
    var delegate: ChatViewCallback? = null
    private var imDelegate: IMSdk.ImDelegate? = null
    private val imSdk: IMSdk
    private var messageEvent: EventCenter<ReadReceiptEvent>? = null
    private var burnMessageEvent: EventCenter<MessageIdsEvent>? = null
    private var iMUserEventCenter: EventCenter<UserActionEvent>? = null
    private var initSdkEvent: EventCenter<StatusEvent>? = null
    private var itemAnimatorEvent: EventCenter<ItemAnimatorEvent>? = null

    private var isLongClick = false
    private var item: GuideItem? = null
    @JvmField
    var mBinding: ConversationRefreshBinding
    @JvmField
    var mChatViewInnerDelegate: ChatViewInnerDelegate? = null
    @JvmField
    var chatId: String? = null
    @JvmField
    var aChatId: String? = null
    @JvmField
    var imUiSetting: ImUiSetting? = null

    private val mIMVoiceManager = AudioPlayer.getInstance()

    lateinit var adapter: MessageAdapter
    /**
     * Main.immediate runs work at once when already on the main thread instead of posting it.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main.immediate)
    private val singleScope: CoroutineScope = CoroutineScope(Dispatchers.Main.immediate)

    @Volatile
    @JvmField
    var prevPosition = 0
    private var onUpdateCardMessageContentDelegate: CardContentDelegate? = null
    @JvmField
    var mChatMessageViewModel: ChatMessageViewModel? = null

    interface ChatActions {

        fun getSelectedIds(): List<String>

        fun getPendingIds(): List<String>

        fun clearSelection()

        suspend fun syncMessages()
    }

    fun isNeedChangeChatTopPlaneHeight(height: Int): Boolean {

        return ChatLayoutHelper.needChangeTopPlaneHeight(
            mBinding.chatMessageListView,
            height
        )
    }

    interface Callback {
        fun onComplete()
    }

    fun getChatListRecyclerView(): RecyclerView {

        val uid: String? = (imSdk.userProvider.getCurrentUser() as? ShareMeModel)?.uid

        // 取不到当前用户 uid 时通知 token 失效
        if (uid.isNullOrEmpty()) {
            imDelegate?.onError(ExpireReason.TOKEN_EXPIRE.message)
            return mBinding.chatMessageListView
        }

        return mBinding.chatMessageListView
    }

    internal fun getImSdk(): IMSdk {
        return this.imSdk
    }

    fun getSeeMarkView(): View {
        return mBinding.notSeeMarkBtn
    }

    fun getLoadingView(): View {
        return mBinding.loadingLottieView
    }

    fun getBgBoxView(): View {
        return mBinding.bgBox
    }

    fun getScrollBottomView(): View {
        return mBinding.scrollBottomBtn
    }

    /**
     * The quoted id is normalized against the current chat settings before scrolling, so the
     * lookup uses the same id form as the list.
     */
    fun jumpToQuoteMsg(amid: String) {
        val chatSet = ChatSetReader.getAccessKey(
            imSdk.userProvider,

            )
        val normalizedId =
            MessageIdNormalizer.normalizeMessageId(
                amid,
                chatSet
            )
        scrollToQuoteMsg(
            normalizedId,
        )
    }

    interface CardContentDelegate {
        /**
         * @param messageId 卡片消息id
         * @param content 卡片消息content
         */
        fun onCardContentUpdate(messageId: String, content: String)
    }

    /**
     * Stores the ids and delegates and derives chatId from aChatId and ak; it returns this so it
     * can be chained after Factory.create.
     */
    internal fun createChat(
        aChatId: String,
        ak: String,
        mChatViewInnerDelegate: ChatViewInnerDelegate?,
        uiSetting: ImUiSetting,
        imDelegate: IMSdk.ImDelegate?
    ): ChatView {
        this.aChatId = aChatId
        this.imDelegate = imDelegate
        this.mChatViewInnerDelegate = mChatViewInnerDelegate
        this.imUiSetting = uiSetting
        this.chatId = MessageReadUtils.buildChatId(
            aChatId,
            ak
        )


        return this
    }

    /**
     * Runs on every global layout pass, so browsed-marking repeats whenever the layout changes.
     */
    override fun onGlobalLayout() {
        markMessagesBrowsed()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            // Each resume marks the chat as read through the view model; nothing happens until
            // mChatMessageViewModel is set.
            Lifecycle.Event.ON_RESUME -> {
                mChatMessageViewModel?.setChatIsRead(
                    aChatId,
                    chatId
                    ,
                    imSdk
                )
            }

            else -> {}
        }

    }

    fun setChatDelegate(delegate: ChatViewCallback) {
        this.delegate = delegate
        onUpdateCardMessageContentDelegate = ChatCardContentUpdater(
            delegate,
            this
        )
        // A long click sets isLongClick, and the next completion only clears that flag instead of
        // calling refreshAll, so one long press skips exactly one refresh.
        mBinding.chatMessageListView.setChatDelegate(object : Callback {
            override fun onComplete() {
                if (isLongClick) {
                    isLongClick = false
                    return
                }
                delegate.refreshAll()
            }

        })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Release runs first, and it cancels both scopes, so coroutine work started after a detach
        // never runs.
        release()
        hideLoading()
    }

    /**
     * Each event center is released then nulled so a second release() is harmless; the cancelled
     * scopes cannot be reused, so this view is not reusable after a detach.
     */
    fun release() {
        messageEvent?.release()
        messageEvent = null
        burnMessageEvent?.release()
        burnMessageEvent = null
        iMUserEventCenter?.release()
        iMUserEventCenter = null
        initSdkEvent?.release()
        initSdkEvent = null
        itemAnimatorEvent?.release()
        itemAnimatorEvent = null
        voiceSeekToTouchDelegate = null
        // -1 is the sentinel the player callbacks check before touching the adapter.
        prevPosition = -1
        clearChatMessageFlow(chatId)
        scope.cancel()
        singleScope.cancel()
        // The player is a shared instance, so releasing it here also stops audio started from any
        // other place that uses it.
        mIMVoiceManager.release()
    }

    private var voiceSeekToTouchDelegate: SeekBarListener? = null

    fun resetChatMessageMultipleSelect(position: Int?) {
        val uid: String? = (imSdk.userProvider.getCurrentUser() as? ShareMeModel)?.uid

        // Without a current uid, selection is left unchanged and only the token-expired error is
        // raised.
        if (uid.isNullOrEmpty()) {
            imDelegate?.onError(ExpireReason.TOKEN_EXPIRE.message)
            return
        }

        val m = IMChatMessageMultipleSelectObserver.SelectionState
        // Nothing happens unless multi-select is active; leaving it clears the selection and
        // redraws every row.
        if (m.isSelecting()) {
            m.clear()
            // Checks whether the list can still scroll down; when it is already at the bottom, it
            // is pinned there again after the redraw changes row heights.
            if (!mBinding.chatMessageListView.canScrollVertically(
                    1
                )
            ) {
                forceScrollToPosition()
            }
            adapter.notifyDataSetChanged()
        }

    }

    fun setBackgroundColor(color: String) {
        val uid: String? = (imSdk.userProvider.getCurrentUser() as? ShareMeModel)?.uid

        if (uid.isNullOrEmpty()) {
            imDelegate?.onError(ExpireReason.TOKEN_EXPIRE.message)
            return
        }

        // Color.parseColor throws IllegalArgumentException for a string it cannot parse; the error
        // is printed and the background stays as it was.
        try {
            mBinding.bgBox.setBackgroundColor(
                Color.parseColor(
                    color
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setBackgroundResId(resId: Int) {
        val uid: String? = (imSdk.userProvider.getCurrentUser() as? ShareMeModel)?.uid

        if (uid.isNullOrEmpty()) {
            imDelegate?.onError(ExpireReason.TOKEN_EXPIRE.message)
            return
        }

        try {
            // An unknown resource id throws here; it is caught and the previous background is
            // kept.
            mBinding.bgBox.setBackgroundResource(resId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun quoteScrollToBottom(position: Int) {
        // Only acts when the quoted position is the last adapter item; any other position is
        // ignored.
        if (position != adapter.itemCount - 1) {
            return
        }
        forceScrollToPosition()
    }


    internal fun seekToTouch(data: MessageVo, progress: Int, index: Int) {
        // Audio callbacks below read prevPosition rather than this index; prevPosition is only
        // compared here, so the row they update is whatever prevPosition holds when each callback
        // fires.
        val seekBarPosition = index
        // The player is a shared instance and its listener is installed once; later calls reuse
        // the first listener, which captures this view's binding and adapter.
        if (mIMVoiceManager.listener == null) {
            mIMVoiceManager.setListener(object : AudioPlayer.PlayerListener {
                override fun onStarted() {
                    // release() sets prevPosition to -1, so every callback stops here after the
                    // view is detached instead of touching a released list.
                    if (prevPosition < 0) {
                        return
                    }
                    try {
                        val viewHolder = mBinding.chatMessageListView.findViewHolderForAdapterPosition(
                            prevPosition
                        )
                        val v = viewHolder?.itemView
                        // Item lookup and view updates run inside p0_2.l; the try around it only
                        // catches failures raised before that block or by the call itself.
                        p0_2.l {
                            val item = adapter.getItem(
                                prevPosition
                            ) as MessageVo
                            Log.d(
                                "TAG",
                                "voice=====>seekToTouch playStart    $prevPosition   " + item.amid
                            )
                            // isFlagged marks the item as playing in the adapter's list, so a row
                            // rebound after scrolling can show the right state even when the
                            // visible holder was null.
                            item.isFlagged = true
                            adapter.getMessages()
                                .set(
                                    prevPosition,
                                    item
                                )
                            // findViewHolderForAdapterPosition returns null when the row is off
                            // screen; the stored item is still updated, only the live view update
                            // is skipped.
                            var v1: IMMessageVoiceItemView? = null
                            if (v != null) {
                                v1 = v.findViewById(R.id.voiceItemView)
                            }
                            v1?.play(item.isGroup)
                        }
                    } catch (ignored: Exception) {
                    }
                }

                override fun onStopped() {
                    if (prevPosition < 0) {
                        return
                    }
                    try {
                        val vh = mBinding.chatMessageListView.findViewHolderForAdapterPosition(
                            prevPosition
                        )
                        val v = vh?.itemView
                        p0_2.l {
                            val item = adapter.getItem(
                                prevPosition
                            ) as MessageVo
                            Log.d(
                                "TAG",
                                "voice=====> seekToTouch playPause    $prevPosition   " + item.amid
                            )
                            item.isFlagged = false
                            adapter.getMessages()
                                .set(
                                    prevPosition,
                                    item
                                )
                            var v1: IMMessageVoiceItemView? = null
                            if (v != null) {
                                v1 = v.findViewById(R.id.voiceItemView)
                            }
                            v1?.stopPlay(item.isGroup)
                        }
                    } catch (ignored: Exception) {
                    }
                }

                // On completion the progress stored in retryCount and the seek bar both go back to
                // 0, so the next play starts from the beginning in the UI.
                override fun onCompleted() {
                    if (prevPosition < 0) {
                        return
                    }
                    try {
                        val vh = mBinding.chatMessageListView.findViewHolderForAdapterPosition(
                            prevPosition
                        )
                        val v = vh?.itemView
                        p0_2.l {
                            val item = adapter.getItem(
                                prevPosition
                            ) as MessageVo
                            Log.d(
                                "TAG",
                                "voice=====>seekToTouch  playFinish    $prevPosition   " + item.amid
                            )
                            item.isFlagged = false
                            // retryCount carries playback percent for voice items; onProgress
                            // writes pct into it and completion or error reset it to 0.
                            item.retryCount = 0
                            adapter.getMessages()
                                .set(
                                    prevPosition,
                                    item
                                )
                            var v1: IMMessageVoiceItemView? = null
                            if (v != null) {
                                v1 = v.findViewById(R.id.voiceItemView)
                            }
                            v1?.stopPlay(item.isGroup)

                            var seekBar: IMVoiceTouchSeekBar? = null
                            if (v != null) {
                                seekBar = v.findViewById(R.id.voiceSeekBar)
                            }
                            seekBar?.setProgress(
                                0
                            )
                        }
                    } catch (ignored: Exception) {
                    }
                }

                override fun onError() {
                    if (prevPosition < 0) {
                        return
                    }
                    try {
                        val vh = mBinding.chatMessageListView.findViewHolderForAdapterPosition(
                            prevPosition
                        )
                        val v = vh?.itemView
                        p0_2.l {
                            val item = adapter.getItem(
                                prevPosition
                            ) as MessageVo
                            Log.d(
                                "TAG",
                                "voice=====>seekToTouch playError    $prevPosition   " + item.amid
                            )
                            item.isFlagged = false
                            item.retryCount = 0
                            adapter.getMessages()
                                .set(
                                    prevPosition,
                                    item
                                )
                            var v1: IMMessageVoiceItemView? = null
                            if (v != null) {
                                v1 = v.findViewById(R.id.voiceItemView)
                            }
                            v1?.stopPlay(item.isGroup)
                            var seekBar: IMVoiceTouchSeekBar? = null
                            if (v != null) {
                                seekBar = v.findViewById(R.id.voiceSeekBar)
                            }
                            seekBar?.setProgress(
                                0
                            )
                        }
                    } catch (ignored: Exception) {
                    }
                }

                override fun onProgress(
                    currentMs: Long,
                    pct: Int,
                    strTime: String
                ) {
                    if (prevPosition < 0) {
                        return
                    }
                    // Unlike the other callbacks, this lookup sits outside the try, so a bad
                    // prevPosition or a non-MessageVo item throws from onProgress.
                    val item = adapter.getItem(
                        prevPosition
                    ) as MessageVo
                    try {
                        val vh = mBinding.chatMessageListView.findViewHolderForAdapterPosition(
                            prevPosition
                        )
                        val v = vh?.itemView
                        p0_2.l {
                            Log.d(
                                "TAG",
                                "voice=====> seekToTouch  playDoing    $prevPosition   " + item.amid + "  " + pct
                            )
                            // pct goes to both the stored item and the seek bar; for example, 40
                            // leaves retryCount at 40 and the bar at 40.
                            item.retryCount = pct
                            item.isFlagged = true
                            adapter.getMessages()
                                .set(
                                    prevPosition,
                                    item
                                )
                            var seekBar: IMVoiceTouchSeekBar? = null
                            if (v != null) {
                                seekBar = v.findViewById(R.id.voiceSeekBar)
                            }
                            seekBar?.setProgress(
                                pct
                            )
                        }
                    } catch (ignored: Exception) {
                    }
                }

                override fun onDurationReady(
                    totalMs: Long,
                    strTime: String
                ) {
                }
            })
        }

        // Same row and already playing: only seek, without restarting playback.
        if (prevPosition == seekBarPosition && mIMVoiceManager.isPlaying()) {
            Log.d(
                "TAG",
                "voice=====> seekToTouch == 11111   " + prevPosition + " "
            )
            mIMVoiceManager.seekTo(progress)
        } else if (prevPosition == seekBarPosition) {
            Log.d(
                "TAG",
                "voice=====> seekToTouch == 22222   $prevPosition "
            )
            if (data.isDownloading) {
                seekToPlayStartPlayNoFinish(
                    data,
                    progress,
                    seekBarPosition,
                    mIMVoiceManager
                )
            } else {
                seekToPlay(
                    data,
                    progress,
                    seekBarPosition,
                    mIMVoiceManager
                )
            }
        } else if (mIMVoiceManager.isPlaying()) {
            Log.d(
                "TAG",
                "voice=====> seekToTouch == 3333   $prevPosition "
            )
            Log.d(
                "TAG",
                "voice=====> seekToTouch   333"
            )
            seekToPlay(
                data,
                progress,
                seekBarPosition,
                mIMVoiceManager
            )
        } else {
            Log.d(
                "TAG",
                "voice=====> seekToTouch == 4444   $prevPosition "
            )
            Log.d(
                "TAG",
                "voice=====> seekToTouch   44444"
            )
            seekToPlay(
                data,
                progress,
                seekBarPosition,
                mIMVoiceManager
            )
        }
    }


    companion object Factory {
        fun create(context: Context, imSdk: IMSdk): ChatView {
            // 返回一个标准的 View
            return ChatView(context, imSdk = imSdk)
        }
    }
}
