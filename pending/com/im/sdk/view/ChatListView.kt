package com.im.sdk.view

import chat.ui.MessageAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import animator.ChatItemAnimator
import chat.ChatDelegate
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.im.common.db.event.EventCenter
import com.im.sdk.view.animation.util.ThanosEffect
import com.im.sdk.view.base.IMPageLoadingDialog
import com.im.sdk.view.guide.EasyGuideLayer
import com.im.sdk.view.popup.ChatListMessageMorePopupWindow
import app.chat.binding.ConversationListBinding
import decoration.StickyDecoration
import chat2.ItemAnimatorEvent
import chat2.MessageIdsEvent
import chat2.ReadReceiptEvent
import chat2.StatusEvent
import chat2.UserActionEvent
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import listener.ChatListListener
import app.media4.AudioPlayer
import app.media4.TextMeasurer
import app.chat.Conversation
import app.chat.MessageVo
import app.chat.res.IMSdk
import sdk.R
import app.chat.model.ImUiSetting
import strategy.MessageEventStrategy
import user.UserInfo
import app.chat3.ChatInfoViewModel
import app.chat3.ChatMessageViewModel
import app.res2.LazyViewStub
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

/**
 * Built only through create(). The context must be both a ViewModelStoreOwner and a
 * LifecycleOwner, because it is cast to each without a check.
 */
@SuppressLint("ViewConstructor")
class ChatListView private constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    internal val imSdk: IMSdk
) : ConstraintLayout(context, attrs, defStyleAttr), LifecycleEventObserver, ChatListListener {

    // sdk初始化的状态
    var initSdkStatus = 0

    val imSdkInitViewUISetting = IMCoverView.CoverViewUISetting()
    private var mIMCoverViewStub: LazyViewStub<IMCoverView>? = null

    internal var messageEvent: EventCenter<ReadReceiptEvent>? = null

    //burn messages
    private var burnMessageEvent: EventCenter<MessageIdsEvent>? = null

    internal var imDelegate: IMSdk.ImDelegate? = null
    private var popupMenuView: ChatListMessageMorePopupWindow? = null
    private var iMUserEventCenter: EventCenter<UserActionEvent>? = null
    private var chatListThanosEffect: ThanosEffect? = null
    private val TAG = "ChatListView"
    private var mChatViewInnerDelegate: ChatDelegate? = null
    private var delegate: ChatView.ChatViewCallback? = null
    var mediaPreviewDelegate: ChatView.MediaPreviewDelegate? = null
    var onUpdateCardMessageContentDelegate: ChatView.CardContentDelegate? = null

    var voiceSeekToTouchDelegate: ChatView.SeekBarListener? = null

    //聊天室id
    private var chatId = ""
    private var aChatId: String = ""

    private var chooser: ChatView.ChatActions? = null

    private var initSdkEvent: EventCenter<StatusEvent>? = null

    private val mutex = Mutex()
    private var isHasMoreHistoryMessage = true

    private var isCanLoadMoreMessage = true

    //所要point直接跳转到的amid,与搜索相关联
    private var highLightAMid: String = ""

    // MessageVo 长按是否显示弹窗
    private var isShowLongClickMenu = true

    private var imUiSetting = ImUiSetting()
    private val mIMVoiceManager = AudioPlayer.getInstance(context)

    private val itemAnimator = ChatItemAnimator()

    private var itemAnimatorEvent: EventCenter<ItemAnimatorEvent>? = null

    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * A one-thread pool, so work launched on singleScope runs one job at a time, in launch order.
     */
    private val singleDispatcher = Executors.newFixedThreadPool(1).asCoroutineDispatcher()
    /**
     * The empty handler drops any exception thrown in singleScope, so a failing job does not crash
     * the app and its error is never reported.
     */
    private val singleScope: CoroutineScope =
        CoroutineScope(CoroutineName("ChatView") + singleDispatcher + CoroutineExceptionHandler { _, _ -> })


    private var prevVoiceMid = ""
    private var tempStopVoiceMid = ""

    private var playMid = ""

    private var isQuoteNeedLoadHistory = false

    private var isNotSeeMarkBtnClick = false

    private var isNotShowLastSee = false

    private var isCanScrollStateChanged = false

    private var scrollQuoteIndex = -1

    private var guideMid = ""

    private lateinit var helper: QuickAdapterHelper

    private var linearLayoutManager: LinearLayoutManager? = null

    private var mController: EasyGuideLayer.Controller? = null

    private var mGuideLayer: EasyGuideLayer? = null

    private var me: UserInfo? = null

    private var messageEventStrategy: MessageEventStrategy? = null


    /**
     * Inflated with attachToParent true, so the layout's views are children of this view from
     * construction on.
     */
    private var mBinding: ConversationListBinding = ConversationListBinding.inflate(
        LayoutInflater.from(context), this, true)

    private lateinit var loadingDialog: IMPageLoadingDialog

    private var mChatMessageViewModel: ChatMessageViewModel? = null
    private var mChatInfoViewModel: ChatInfoViewModel? = null

    init {
        // The view models come from the host's store. Every view built on the same context shares
        // the same ChatMessageViewModel and ChatInfoViewModel.
        mChatMessageViewModel = ViewModelProvider(context as ViewModelStoreOwner)[ChatMessageViewModel::class.java]
        mChatInfoViewModel = ViewModelProvider(context)[ChatInfoViewModel::class.java]

        val stub = findViewById<ViewStub>(R.id.vs_cover_view)
        mIMCoverViewStub = LazyViewStub(stub)

        // Text measurement is primed with the text size of the layout's measuring TextView before
        // any message is bound.
        TextMeasurer.measureLineCount(mBinding.measureTextView.textSize)
    }


    private fun loadBottomHistoryMessages() {
        val adapter = messageAdapter ?: return
        val bottomLastMessage =
            adapter.items.lastOrNull()
        // 与上次加载的起点相同，不再重复加载
        if (lastBottomHistoryMessageId != 0L && lastBottomHistoryMessageId == (bottomLastMessage?.messageId
                ?: 0)
        ) {
            helper.trailingLoadState = LoadState.NotLoading(false)
            return
        }
        // An empty list stores 0, so the next call is treated as a first load again.
        lastBottomHistoryMessageId = bottomLastMessage?.messageId ?: 0
        loadBottomHistoryMessages(lastBottomHistoryMessageId)
    }


    private var lastBottomHistoryMessageId = 0L

    //顶部加载更多历史消息
    private var lastLoadHistoryMessageId = 0L
    private fun loadHistoryMessages() {
        val adapter = messageAdapter ?: return
        val topFirstMessage =
            adapter.items.firstOrNull()
        // 与上次加载的起点相同，不再重复加载
        if (lastLoadHistoryMessageId != 0L && lastLoadHistoryMessageId == (topFirstMessage?.messageId
                ?: 0)
        ) {
            helper.trailingLoadState = LoadState.NotLoading(false)
            return
        }

        lastLoadHistoryMessageId = topFirstMessage?.messageId ?: 0
        loadHistoryMessages(lastLoadHistoryMessageId)
    }

    private fun loadBottomHistoryMessages(messageId: Long) {
        val adapter = messageAdapter ?: return

        mChatMessageViewModel?.getMessageListFromBottom(messageId,
            chatId,
            imSdk.sdkSetting(),
            imUiSetting,
            delegate)?.also {
            it.observe(context as LifecycleOwner) { list ->
                onBottomHistoryMessagesLoaded(adapter, list)
            }
        }
    }

    private fun loadHistoryMessages(lastMessageId: Long) {

        // The fetch runs on IO and the result is applied on Main. A missing view model gives an
        // empty list rather than skipping the callback.
        scope.launch {
            val list = mChatMessageViewModel?.getMessageListFromTop2(lastMid = lastMessageId,
                chatId,
                imSdk.sdkSetting(),
                imUiSetting,
                delegate) ?: arrayListOf()

            withContext(Dispatchers.Main) {
                LoadHistoryMessagesCoroutine(list)
            }
        }
    }

    private var messageAdapter: MessageAdapter? = null

    private lateinit var mPowerfulStickyDecoration: StickyDecoration

    private lateinit var mConversation: Conversation

    private fun initCellViewClickListener(
        adapter: MessageAdapter,
        listener: BaseQuickAdapter.OnItemChildClickListener<MessageVo>,
    ) {
        // Debounced, so rapid repeated taps on these children fire the listener only once per
        // debounce window.
        adapter.addOnDebouncedChildClick(R.id.iv_avatar, block = listener)
        adapter.addOnDebouncedChildClick(R.id.segment_container, block = listener)
        adapter.addOnDebouncedChildClick(R.id.segment_container_send, block = listener)
        adapter.addOnDebouncedChildClick(R.id.tv_voice_text, block = listener)
        adapter.addOnDebouncedChildClick(R.id.iv_image, block = listener)
        adapter.addOnDebouncedChildClick(R.id.quote_container, block = listener)
        adapter.addOnDebouncedChildClick(R.id.tv_file_name, block = listener)
        adapter.addOnDebouncedChildClick(R.id.tv_content, block = listener)
    }

    private fun initCellViewClickListener(
        adapter: MessageAdapter,
    ) {

        val longClickListener =
            BaseQuickAdapter.OnItemChildLongClickListener<MessageVo> { clickAdapter, view, position ->
                onCellViewLongClick(clickAdapter, view, position)
            }

        // All of these children share one long-click handler, which decides what menu to show by
        // view and position.
        adapter.addOnItemChildLongClickListener(R.id.tv_content, longClickListener)
        adapter.addOnItemChildLongClickListener(R.id.tv_voice_text, longClickListener)
        adapter.addOnItemChildLongClickListener(R.id.segment_container, longClickListener)
        adapter.addOnItemChildLongClickListener(R.id.segment_container_send, longClickListener)
        adapter.addOnItemChildLongClickListener(R.id.tv_send_timeout_msg, longClickListener)
    }

    private fun addDefaultLifeCycleObserver() {

        (context as LifecycleOwner).lifecycle.addObserver(object : DefaultLifecycleObserver {

            override fun i(owner: LifecycleOwner) {
                super.onStop(owner)
                // Voice playback is stopped on this owner callback so audio does not go on after
                // the host leaves that state.
                mIMVoiceManager.stop()
            }

        })
    }

    private fun burnMessages(set: Set<String>) {
        val tempAdapter = this.messageAdapter ?: return
        val listAnimator = ArrayList<View>()
        val messageList = ArrayList<MessageVo>()
        var currentMessageList =
            CopyOnWriteArrayList(tempAdapter.items)
        for (message in currentMessageList) {
            if (set.contains(message.mid)) {
                val index = currentMessageList.indexOf(message)
                messageList.add(message)
                // Items with no laid-out view are not animated, but they are still in messageList
                // and are removed below.
                val view = (mBinding.chatRecyclerView.layoutManager as RecyclerView.LayoutManager)
                    .findViewByPosition(index) ?: continue
                listAnimator.add(getAnimationView(view))

            }
        }
        // The effect overlay is rebuilt before every burn, so its top offset matches where the
        // list is on screen now.
        checkSurfaceTexture()
        chatListThanosEffect?.animateGroup(listAnimator) {

            scope.launch {

                // Filtering runs on IO. Only the resulting list is handed to the adapter on Main,
                // followed by the broadcast of the burned ids.
                currentMessageList = CopyOnWriteArrayList(currentMessageList.filterNot { messageList.contains(it) })
                withContext(Dispatchers.Main) {
                    tempAdapter.submitList(currentMessageList)
                    EventCenter.companion.post(MessageIdsEvent(set))
                }

            }

        }
    }

    private fun checkLoadMessage() {

        imSdk.setMessageExtraListener { amid, id, content ->

            delegate?.updateMessageExtra(amid, id, content)

        }


        // Priority order: a search target first, then a preloaded list for this chat, then a
        // normal load.
        if (!TextUtils.isEmpty(highLightAMid)) {

            // 优先搜索到相关的
            loadSearchMessageList(true)

        } else if (imSdk.preloadChat().first == chatId) {

            // 当前有预加载的聊天ID，优先加载
            loadPreloadMessage()

        } else {

            loadMessageList(true)
        }

    }

    /*
    * 初始化绘制阅后即焚的控件
    * */
    private fun checkSurfaceTexture() {

        //删除动画

        if (chatListThanosEffect != null) {
            // The old overlay is detached and killed before a new one is made, so at most one
            // effect view stays in the container.
            mBinding.chatListContainer.removeView(chatListThanosEffect)
            chatListThanosEffect?.kill()
        }
        chatListThanosEffect = null
        chatListThanosEffect = ThanosEffect(context) {

            // 这里不需要执行删除逻辑
        }

        // getLocationOnScreen fills x then y. Index 1 is the list's top edge in screen pixels,
        // used as the effect's vertical offset.
        val position = IntArray(2)
        mBinding.chatRecyclerView.getLocationOnScreen(position)
        val tempTopHeight = position[1]


        // 1862948626 为 ThanosEffect 控件的 id
        chatListThanosEffect?.apply {
            topHeight = tempTopHeight
            id = 1862948626
        }
        // 设置动画的参数
        val params = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ).apply {
            // Zero width and height act as match-constraint once the four edges below are
            // connected, so the overlay fills the container.
            width = 0
            height = 0
        }

        mBinding.chatListContainer.addView(chatListThanosEffect, params)

        // This set holds only the overlay's constraints. The container's other children keep the
        // constraints they already have.
        val c = ConstraintSet().apply {
            connect(1862948626, ConstraintSet.START, mBinding.chatListContainer.id, ConstraintSet.START)
            connect(1862948626, ConstraintSet.END, mBinding.chatListContainer.id, ConstraintSet.END)
            connect(1862948626, ConstraintSet.TOP, mBinding.chatListContainer.id, ConstraintSet.TOP)
            connect(1862948626, ConstraintSet.BOTTOM, mBinding.chatListContainer.id, ConstraintSet.BOTTOM)
        }

        c.applyTo(mBinding.chatListContainer)

        // 清理item的的动画
        mBinding.chatRecyclerView.itemAnimator?.changeDuration = 0L
        // Removing the item animator leaves burned rows to the effect alone, so the list does not
        // animate them a second time. It stays null after the first burn.
        mBinding.chatRecyclerView.itemAnimator = null


    }


    companion object {

        fun create(
            context: Context,
            imSdk: IMSdk,
        ): ChatListView {
            return ChatListView(context = context, imSdk = imSdk)
        }
    }


    private fun clearChatMessageFlow(clearChatId: String) {

        // Only the chat that owns the preload clears it. Any other id leaves the preloaded data in
        // place.
        if (clearChatId != imSdk.preloadChat().first) {
            return
        }
        //清除预加载的ChatID
        imSdk.updatePreloadChat(Pair("", imSdk.chatMessageFlow()))
        imSdk.chatMessageFlow().value = Pair("", arrayListOf())

    }


    private fun clearGuide() {
    }


}
