/*
 * Shows one chat's message list: a RecyclerView fed by a MessageAdapter, with paging in both
 * directions, jumps to search hits, quotes and the unseen marker, cell clicks, long-press menus,
 * voice playback, burn-after-reading removal and multi-select. A caller builds it with a companion
 * factory and configures it with createChat and the fluent setters. It then calls show, which
 * subscribes to SDK status and runs initViews to wire the list, decorations, listeners and event
 * subscriptions before the first load. Loads run on an IO scope and hand their lists back on Main
 * through submitList, while read-receipt and user events run in order on a one-thread scope.
 * release, called on detach, drops the subscriptions and cancels both scopes.
 */
package com.im.sdk.view

import app.chat.res.chatKey
import app.chat.res.chatMessages
import app.chat.res.messageBrowseLogic
import app.chat.res.retryFailedMessages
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
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.im.common.db.event.EventCenter
import com.im.sdk.view.animation.util.ThanosEffect
import com.im.sdk.view.base.IMPageLoadingDialog
import com.im.sdk.view.guide.EasyGuideLayer
import com.im.sdk.view.guide.GuideItem
import com.im.sdk.view.popup.ChatListMessageMorePopupWindow
import app.chat.binding.ConversationListBinding
import oo.StickyDecoration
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
import app.chat3.ChatInfoViewModel
import app.chat3.ChatMessageViewModel
import app.res2.LazyViewStub
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import androidx.lifecycle.lifecycleScope
import im.ids.BusinessKeyBuilder
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ThreadUtils
import com.im.sdk.view.vo.IMFileData
import com.im.sdk.view.vo.StrategyVo
import app.im.dao.FileDownloadDbManager
import app.ui.PathEncoder
import app.message.MessageCode
import app.message.isVideo
import app.message.isSubType10
import app.message.isSubType11
import app.message.isSubType13
import app.message.isSubType14
import app.message.isSubType17
import app.message.isSubType21
import app.message.isSubType6
import app.message.isSubType7
import app.chat.DownloadState
import app.chat.MediaFileType
import app.oss.transfer.OssPathCache
import chat.model.ProfileEditor
import app.status.ProgressState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import common.hide
import android.util.Log
import android.widget.SeekBar
import androidx.recyclerview.widget.ItemTouchHelper
import com.im.sdk.view.message.widget.IMChatMessageMultipleSelectObserver
import com.im.sdk.view.message1.cellview.BaseIMMessageCellView
import viewext.setLeftDrawable
import common.show
import app.chat.res.ResourceIds
import chat.longpress.CellLongClickUtils
import oo.StickyDecorations
import app.swipe.SwipeToDismissCallback
import app.drawable2.DrawableFactory
import app.drawable2.ThemeManager
import app.conversation.ShareMeModel
import kotlin.math.abs
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.VibrateUtils
import com.im.sdk.view.popup.ChatMessageMorePopupWindow
import app.chat.res.StringIds
import app.chat.model.ImUiSetting.MenuAction
import com.im.sdk.view.message.widget.IMVoiceTouchSeekBar
import com.im.sdk.view.message1.cellview.IMVoiceMessageCellView
import kotlinx.coroutines.MainScope
import app.audio.FileLogger
import android.app.Activity
import android.view.Gravity
import android.view.MotionEvent
import android.view.WindowManager
import app.chat.LocationInfo
import app.chat.res.ColorRes
import app.im.dao.MessageDao
import app.im.dao.UserDbManager
import chat.longpress.ChatItemBuilder
import chat.ui.LoadingFooterAdapter
import com.im.sdk.view.dialog.IMDialogCommon
import im.ids.MessageStatusHelper
import im.message.BurnMessageLogic
import java.math.BigDecimal
import kotlin.math.max
import razerdp.basepopup.BasePopupWindow
import android.graphics.Color
import androidx.lifecycle.Lifecycle
import inner.ChatViewInnerDelegate
import cache.ChatSetReader
import app.chat.model.ExpireReason
import qo.ChatLayoutHelper
import kotlinx.coroutines.cancel
import im.ids.MessageIdNormalizer
import im.ids.MessageReadUtils
import im.ids.ConversationTypes
import common.gone
import common.visible
import android.os.Bundle
import com.im.sdk.view.mediapreview.MediaPreview
import listener.SdkInitHandler
import im.message.EventCenterRegistry
import app.message.MessageStatus
import strategy.DisabledMessageEventStrategy
import strategy.EnabledMessageEventStrategy
import app.common.ViewUtils
import app.res2.dpToPx

/**
 * The constructor is private, so instances come only from the companion factories. The hosting
 * context must be a ViewModelStoreOwner because init casts it, and most loads and dialogs also
 * cast it to LifecycleOwner.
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

    /**
     * Handed to the cover view by showFailed, showLogging and showSuccess each time one of them
     * shows it.
     */
    val imSdkInitViewUISetting = IMCoverView.IMCoverUISetting()
    /**
     * Wraps the cover stub so the cover view is inflated only when a status callback first asks
     * for it through getView.
     */
    private var mIMCoverViewStub: LazyViewStub<IMCoverView>? = null

    /**
     * Read-receipt subscription made in setupMessageEvent; release releases it and sets it to
     * null.
     */
    internal var messageEvent: EventCenter<ReadReceiptEvent>? = null

    //burn messages
    private var burnMessageEvent: EventCenter<MessageIdsEvent>? = null

    /**
     * Receives the token-expired error from every public setter that finds no uid on the current
     * user.
     */
    internal var imDelegate: IMSdk.ImDelegate? = null
    /**
     * The long-press popup that is currently shown. Its dismiss listener sets this back to null,
     * and guideDismiss closes it.
     */
    private var popupMenuView: ChatListMessageMorePopupWindow? = null
    private var iMUserEventCenter: EventCenter<UserActionEvent>? = null
    /**
     * Burn animation overlay. checkSurfaceTexture replaces it before each burn, so at most one
     * overlay sits in listLayout.
     */
    private var chatListThanosEffect: ThanosEffect? = null
    val TAG = "ChatListView"
    var mChatViewInnerDelegate: ChatViewInnerDelegate? = null
    var delegate: ChatView.ChatViewCallback? = null
    var mediaPreviewDelegate: ChatView.MediaPreviewDelegate? = null
    var onUpdateCardMessageContentDelegate: ChatView.CardContentDelegate? = null

    /**
     * Filled by initVoiceSeekTotouchDelegate before setupMessageCellList, because buildItems
     * receives this value when the adapter is built. release sets it to null.
     */
    var voiceSeekToTouchDelegate: ChatView.SeekBarListener? = null

    //聊天室id
    var chatId = ""
    /**
     * Set by createChat. Media preview falls back to it when a message gives an empty aChatId, and
     * the read and active calls to the view model use it.
     */
    var aChatId: String = ""

    /**
     * Created on the first multi-select and handed to the delegate.
     * MultiSelectDelegate.clearSelection sets it back to null, so the next selection creates a new
     * one.
     */
    private var chooser: ChatView.ChatActions? = null

    /**
     * SDK-status subscription made by setupInitSdk when show is called; release releases it.
     */
    private var initSdkEvent: EventCenter<StatusEvent>? = null

    internal val mutex = Mutex()
    /**
     * Each load sets this from the size of the page it got. A page of 20 or more older messages
     * means more may exist. Example: 19 messages sets false, which closes the leading load state
     * and changes the sticky-decoration rule for the top.
     */
    var isHasMoreHistoryMessage = true

    /**
     * Same rule for newer messages. The bottom load and the search load set it from the count, and
     * the other loads reset it to true.
     */
    var isCanLoadMoreMessage = true

    //所要point直接跳转到的amid,与搜索相关联
    var highLightAMid: String = ""

    // MessageVo 长按是否显示弹窗
    private var isShowLongClickMenu = true

    /**
     * Replaced by the setting passed to createChat.
     */
    var imUiSetting = ImUiSetting()
    /**
     * Shared by playVoice, seekToTouch, the seek delegate and the stop helpers. release calls
     * release on it.
     */
    private val mIMVoiceManager = AudioPlayer.getInstance(context)

    internal val itemAnimator = ChatItemAnimator()

    private var itemAnimatorEvent: EventCenter<ItemAnimatorEvent>? = null

    /**
     * Runs loads, list filtering and the start of playback. release cancels it, and any launch on
     * it after that does not run its block.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * Backed by a one-thread executor, so work on it runs one task at a time in submission order.
     * release closes it.
     */
    private val singleDispatcher = Executors.newFixedThreadPool(1).asCoroutineDispatcher()
    /**
     * The empty exception handler stops a failing task in this scope from going to the thread's
     * uncaught-exception handler.
     */
    private val singleScope: CoroutineScope =
        CoroutineScope(CoroutineName("ChatView") + singleDispatcher + CoroutineExceptionHandler { _, _ -> })


    /**
     * Mid of the voice message the player was last pointed at. Every player callback finds its row
     * through this value.
     */
    private var prevVoiceMid = ""
    /**
     * Set to the mid that a seek-bar touch paused in onStartTrackingTouch, and cleared by every
     * player callback. seekToTouch uses it to tell a pause by touch from an ordinary stop.
     */
    private var tempStopVoiceMid = ""

    /**
     * Set when playback starts for a message. stopPlayByRevoke stops the player only when this mid
     * is among the revoked ones.
     */
    var playMid = ""

    internal var isQuoteNeedLoadHistory = false

    /**
     * When true, the next scroll-state change marks the visible messages as browsed whatever the
     * new state is, and then resets the flag.
     */
    var isNotSeeMarkBtnClick = false

    /**
     * Set through setLastSeeNotShow. When true, the unseen marker is hidden and scrolling does not
     * mark messages as browsed.
     */
    private var isNotShowLastSee = false

    /**
     * onScrollStateChanged returns at once while this is false. It becomes true only after a
     * marker click, or after the delayed mark in loadMessage or loadSearchMessageList. Until then
     * scrolling does not page at all.
     */
    private var isCanScrollStateChanged = false

    /**
     * Adapter index whose highlight is still to run, or -1 when none is pending. startQuoteIndex
     * uses it up once.
     */
    var scrollQuoteIndex = -1

    /**
     * Mid of the message whose long-press popup was opened last. guideDismiss compares removed
     * mids against it.
     */
    private var guideMid = ""

    /**
     * Assigned in setupMessageCellList. Every load path writes its load states, so no load may run
     * before that method.
     */
    lateinit var helper: QuickAdapterHelper

    /**
     * Created in setupMessageCellList. Until then every position lookup through it falls back to
     * its default.
     */
    var linearLayoutManager: LinearLayoutManager? = null

    /**
     * Controller of the guide layer shown with the long-press popup. The popup's dismiss listener,
     * the blank layer's tap and guideDismiss all close it.
     */
    var mController: EasyGuideLayer.Controller? = null

    internal var mGuideLayer: EasyGuideLayer? = null

    /**
     * The user read in initViews. showSuccess compares it with the current user to detect a switch
     * of account.
     */
    private var me: ShareMeModel? = null

    /**
     * Each load path picks it through setMessageEventStrategy. Bottom and search loads enable it
     * when fewer than 20 newer messages came back, loadMessage follows its isIsFirstLoad flag, and
     * loadNoSeeMessages disables it.
     */
    var messageEventStrategy: MessageEventStrategy? = null


    /**
     * Inflated and attached to this view during construction, before init runs, so the
     * findViewById calls in init can reach the cover stub.
     */
    var mBinding: ConversationListBinding = ConversationListBinding.inflate(
        LayoutInflater.from(context), this, true)

    /**
     * Replaced on every showLoading call. hideLoading destroys and dismisses the current one and
     * clears it.
     */
    private var loadingDialog: IMPageLoadingDialog? = null

    /**
     * ViewModelProvider returns one instance per store and class, so these view models are shared
     * with anything else that uses the same owner.
     */
    var mChatMessageViewModel: ChatMessageViewModel? = null
    private var mChatInfoViewModel: ChatInfoViewModel? = null

    init {
        // The cast throws ClassCastException when context is not a ViewModelStoreOwner. The next
        // line reuses that cast through a smart cast.
        mChatMessageViewModel = ViewModelProvider(context as ViewModelStoreOwner)[ChatMessageViewModel::class.java]
        mChatInfoViewModel = ViewModelProvider(context)[ChatInfoViewModel::class.java]

        val stub = findViewById<ViewStub>(R.id.vs_cover_view)
        mIMCoverViewStub = LazyViewStub<IMCoverView>(stub)

        // Gives TextMeasurer the text size of the empty-state label.
        TextMeasurer.INSTANCE.setTextSize(mBinding.emptyText.textSize)
    }


    /**
     * Pages in newer messages after the last item. Example: the last item has id 500. The first
     * call stores 500 and loads after it. If nothing arrives, the next call sees 500 again, sets
     * the trailing state to NotLoading(false) and skips the reload. An id of 0 means nothing was
     * loaded yet, so an empty list always loads from 0.
     */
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
        lastBottomHistoryMessageId = bottomLastMessage?.messageId ?: 0
        loadBottomHistoryMessages(lastBottomHistoryMessageId)
    }


    /**
     * Bottom start id of the last page request. Only loadBottomHistoryMessages reads and writes
     * it.
     */
    private var lastBottomHistoryMessageId = 0L

    //顶部加载更多历史消息
    internal var lastLoadHistoryMessageId = 0L
    /**
     * Mirror of the bottom pager for older messages: it uses the first item's id and the leading
     * load state. initClick resets the stored id to 0 so that the next top load is not skipped.
     */
    private fun loadHistoryMessages() {
        val adapter = messageAdapter ?: return
        val topFirstMessage =
            adapter.items.firstOrNull()
        // 与上次加载的起点相同，不再重复加载
        if (lastLoadHistoryMessageId != 0L && lastLoadHistoryMessageId == (topFirstMessage?.messageId
                ?: 0)
        ) {
            helper.leadingLoadState = LoadState.NotLoading(false)
            return
        }

        lastLoadHistoryMessageId = topFirstMessage?.messageId ?: 0
        loadHistoryMessages(lastLoadHistoryMessageId)
    }

    /**
     * Each call observes a new LiveData from the view model with the context as owner. Every
     * emission appends to the list through onBottomHistoryMessagesLoaded. imContext!! throws when
     * the SDK has no context.
     */
    private fun loadBottomHistoryMessages(messageId: Long) {
        val adapter = messageAdapter ?: return

        mChatMessageViewModel?.getMessageListFromBottom(messageId,
            chatId,
            imSdk.imContext!!,
            imUiSetting,
            delegate)?.also {
            it.observe(context as LifecycleOwner) { list ->
                onBottomHistoryMessagesLoaded(this, adapter, list)
            }
        }
    }

    /**
     * Fetches older messages on IO and hands them to LoadHistoryMessagesCoroutine on Main. With no
     * view model it passes an empty list.
     */
    private fun loadHistoryMessages(lastMessageId: Long) {

        scope.launch {
            val list = mChatMessageViewModel?.getMessageListFromTop2(lastMessageId,
                chatId,
                imSdk.imContext!!,
                imUiSetting,
                delegate) ?: arrayListOf()

            withContext(Dispatchers.Main) {
                LoadHistoryMessagesCoroutine(this@ChatListView, list).run()
            }
        }
    }

    var messageAdapter: MessageAdapter? = null

    lateinit var mPowerfulStickyDecoration: StickyDecoration

    var mConversation: Conversation? = null

    /**
     * Registers debounced child clicks for these views, all sent to one listener that branches on
     * view.id.
     */
    private fun initCellViewClickListener(
        adapter: MessageAdapter,
        listener: BaseQuickAdapter.OnItemChildClickListener<MessageVo>,
    ) {
        adapter.addOnDebouncedChildClick(R.id.iv_avatar, block = listener)
        adapter.addOnDebouncedChildClick(R.id.segment_container, block = listener)
        adapter.addOnDebouncedChildClick(R.id.segment_container_send, block = listener)
        adapter.addOnDebouncedChildClick(R.id.voicePlay, block = listener)
        adapter.addOnDebouncedChildClick(R.id.picClickView, block = listener)
        adapter.addOnDebouncedChildClick(R.id.locationCell, block = listener)
        adapter.addOnDebouncedChildClick(R.id.messageCellView, block = listener)
        adapter.addOnDebouncedChildClick(R.id.thumbnail, block = listener)
        adapter.addOnDebouncedChildClick(R.id.quote_container, block = listener)
        adapter.addOnDebouncedChildClick(R.id.viewTop, block = listener)
        adapter.addOnDebouncedChildClick(R.id.tv_content, block = listener)
        adapter.addOnDebouncedChildClick(R.id.cardButton1, block = listener)
        adapter.addOnDebouncedChildClick(R.id.cardButton2, block = listener)
        adapter.addOnDebouncedChildClick(R.id.cardButton3, block = listener)
    }

    /**
     * Sends long clicks on these child views to onCellViewLongClick, whose return value decides
     * whether the long click is consumed.
     */
    private fun initCellViewClickListener(
        adapter: MessageAdapter,
    ) {

        val longClickListener =
            BaseQuickAdapter.OnItemChildLongClickListener<MessageVo> { clickAdapter, view, position ->
                onCellViewLongClick(this, clickAdapter, view, position)
            }

        adapter.addOnItemChildLongClickListener(R.id.tv_content, longClickListener)
        adapter.addOnItemChildLongClickListener(R.id.tv_voice_text, longClickListener)
        adapter.addOnItemChildLongClickListener(R.id.segment_container, longClickListener)
        adapter.addOnItemChildLongClickListener(R.id.segment_container_send, longClickListener)
        adapter.addOnItemChildLongClickListener(R.id.tv_send_timeout_msg, longClickListener)
        // the message cells' own views (text, card, file, image, location and other cells)
        listOf(ResourceIds.cellView, ResourceIds.messageCellView, ResourceIds.fileCellView, ResourceIds.imageCell,
            ResourceIds.locationCell, ResourceIds.messageCell).forEach { adapter.addOnItemChildLongClickListener(it, longClickListener) }
    }

    private var defaultLifecycleObserver: DefaultLifecycleObserver? = null

    /**
     * Stops voice playback when the host lifecycle reaches onStop. The observer is kept so that
     * release can remove it.
     */
    private fun addDefaultLifeCycleObserver() {

        defaultLifecycleObserver = object : DefaultLifecycleObserver {

            override fun onStop(owner: LifecycleOwner) {
                super.onStop(owner)
                mIMVoiceManager.stop()
            }

        }.also { (context as LifecycleOwner).lifecycle.addObserver(it) }
    }

    /**
     * Removes burned messages. It works on a copy of the items and collects every message whose
     * mid is in the set. Rows on screen also give their container view for the animation. Rows off
     * screen are still collected but not animated, because the continue comes after the add. When
     * the animation ends, the filtered list is built on IO and submitted on Main.
     */
    private fun burnMessages(set: Set<String>) {
        val tempAdapter = this.messageAdapter ?: return
        val listAnimator = ArrayList<View>()
        val messageList = ArrayList<MessageVo>()
        var currentMessageList =
            CopyOnWriteArrayList(tempAdapter.items)
        for (message in currentMessageList) {
            if (set.contains(message.mid)) {
                // indexOf returns the first equal element, and that adapter index is used as the
                // layout position to find the row's view.
                val index = currentMessageList.indexOf(message)
                messageList.add(message)
                val view = (mBinding.messageList.layoutManager as RecyclerView.LayoutManager)
                    .findViewByPosition(index) ?: continue
                listAnimator.add(getAnimationView(view))

            }
        }
        // none of them shown (this view's own broadcast below comes back here): nothing to burn
        if (messageList.isEmpty()) return
        // Rebuilds the overlay. As part of that it also removes the list's item animator before
        // the animation starts.
        checkSurfaceTexture()
        chatListThanosEffect?.animateGroup(listAnimator) {

            // Launched from the animation's end callback. A cancelled scope after release skips
            // both the removal and the broadcast.
            scope.launch {

                // Filtering runs on IO. Only the resulting list is handed to the adapter on Main,
                // followed by the broadcast of the burned ids (with no chat id: this list takes it as done).
                currentMessageList = CopyOnWriteArrayList(currentMessageList.filterNot { messageList.contains(it) })
                withContext(Dispatchers.Main) {
                    tempAdapter.submitList(currentMessageList)
                    EventCenter.companion.post(MessageIdsEvent(MessageIdsEvent.EventData(set, null)))
                }

            }

        }
    }

    /**
     * Registers the message-extra listener, then picks one initial load. A search highlight comes
     * first, then the preloaded flow when its key equals this chatId, and otherwise the newest
     * page.
     */
    private fun checkLoadMessage() {

        imSdk.setMessageExtraListener { amid, id, content ->

            delegate?.updateMessageExtra(amid, id, content)

        }


        if (!TextUtils.isEmpty(highLightAMid)) {

            // 优先搜索到相关的
            loadSearchMessageList(true)

        } else if (imSdk.chatKey.first == chatId) {

            // 当前有预加载的聊天ID，优先加载
            loadPreloadMessage()

        } else {

            // true reaches loadMessage as isIsFirstLoad, which enables the event strategy. isFirst
            // stays false, so this load does not force a scroll to the end.
            loadMessageList(true)
        }

    }

    /*
    * 初始化绘制阅后即焚的控件
    * */
    private fun checkSurfaceTexture() {

        //删除动画

        if (chatListThanosEffect != null) {
            // Detaches and kills the previous overlay, so each burn starts with a fresh overlay
            // that reuses the same view id.
            mBinding.listLayout.removeView(chatListThanosEffect)
            chatListThanosEffect?.kill()
        }
        chatListThanosEffect = null
        chatListThanosEffect = ThanosEffect(context) {

            // 这里不需要执行删除逻辑
        }

        val position = IntArray(2)
        mBinding.messageList.getLocationOnScreen(position)
        // The list's top edge on screen in pixels. Example: a list that starts 240 px below the
        // top of the screen gives topHeight 240.
        val tempTopHeight = position[1]


        // 1862948626 为 ThanosEffect 控件的 id
        chatListThanosEffect?.apply {
            topHeight = tempTopHeight
            // The fixed id lets the ConstraintSet below address the overlay. Reusing it is
            // possible only because the old overlay was removed first.
            id = 1862948626
        }
        // 设置动画的参数
        val params = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ).apply {
            // A size of 0 in a ConstraintLayout means match constraint, so the four connections
            // below stretch the overlay over listLayout.
            width = 0
            height = 0
        }

        mBinding.listLayout.addView(chatListThanosEffect, params)

        val c = ConstraintSet().apply {
            connect(1862948626, ConstraintSet.START, mBinding.listLayout.id, ConstraintSet.START)
            connect(1862948626, ConstraintSet.END, mBinding.listLayout.id, ConstraintSet.END)
            connect(1862948626, ConstraintSet.TOP, mBinding.listLayout.id, ConstraintSet.TOP)
            connect(1862948626, ConstraintSet.BOTTOM, mBinding.listLayout.id, ConstraintSet.BOTTOM)
        }

        c.applyTo(mBinding.listLayout)

        // 清理item的的动画
        mBinding.messageList.itemAnimator?.changeDuration = 0L
        // From here on the list has no item animator, so later list changes apply without
        // animation. setupMessageCellList also starts the list without one.
        mBinding.messageList.itemAnimator = null


    }


    /**
     * Refreshes the rows that show this user (name, avatar, remark) from the stored user records.
     */
    fun refreshUser(uid: String) {
        // Returns early before the adapter exists. Otherwise the refresh runs on the IO scope.
        val adapter = messageAdapter ?: return
        scope.launch {
            UpdateContactCoroutine(this@ChatListView, listOf(uid), adapter)()
        }
    }

    companion object {

        /**
         * All three factories build the same view with the default attributes and style; only
         * their names differ.
         */
        fun create(
            context: Context,
            imSdk: IMSdk,
        ): ChatListView {
            return ChatListView(context = context, imSdk = imSdk)
        }

        fun newAdapter(context: Context, imSdk: IMSdk): ChatListView {
            return ChatListView(context, imSdk = imSdk)
        }

        fun newInstance(context: Context, imSdk: IMSdk): ChatListView {
            return ChatListView(context, imSdk = imSdk)
        }
    }


    /**
     * Acts only when the id is the preloaded chat. It then clears the key and emits an empty pair,
     * so collectors of chatMessages stop seeing this chat's messages. release calls it.
     */
    internal fun clearChatMessageFlow(clearChatId: String) {

        if (clearChatId != imSdk.chatKey.first) {
            return
        }
        //清除预加载的ChatID
        imSdk.chatKey = Pair("", imSdk.chatMessages)
        imSdk.chatMessages.value = Pair("", arrayListOf())

    }


    internal fun clearGuide() {
    }



    /**
     * Opens a file message. An existing image or video goes to the media preview, and any other
     * existing file goes to showFileMessage marked as downloaded. A missing file leads to a
     * download lookup on IO, whose result goes to FileCellClickCoroutine on Main.
     */
    private fun fileCellViewClick(model: MessageVo) {
        var fileType = MediaFileType.UNKNOWN
        // Built while fileType is still UNKNOWN, so it carries UNKNOWN's ordinal whatever the
        // extension turns out to be.
        val quoteProperties = StrategyVo(model.amid, fileType.ordinal, true)

        // The path is the OSS prefix, then messageBody, then a dot and the extension as stored.
        // Example: a prefix of /data/oss/, a body of abc and a type of PDF give /data/oss/abc.PDF.
        val filePath: String = "${
            OssPathCache.getInstanceLazy().ossPath
        }${model.messageBody}.${
            model.getAttachment()?.fileType
        }"

        // Only this match is lowercased. A stored type of JPG counts as an image, while the path
        // keeps JPG.
        when (model.getAttachment()?.fileType?.lowercase()) {
            "bmp",
            "gif",
            "jpg",
            "png",
            "jpeg",
            "webp" ->
                fileType = MediaFileType.MEDIA_FILE_IMAGE

            "mp4",
            "mov",
            "m4v" ->
                fileType = MediaFileType.MEDIA_FILE_VIDEO

            else -> {

            }
        }

        if (FileUtils.isFileExists(filePath) && fileType != MediaFileType.UNKNOWN) {
            mediaPreviewDelegate?.onMediaPreviewFile(model.amid, fileType, null, filePath)
            return
        }

        if (FileUtils.isFileExists(filePath)) {
            delegate?.showFileMessage(
                model.amid,
                IMFileData(
                    model.getAttachment()?.name ?: "",
                    filePath, DownloadState.DOWN_SUCCESS, quoteProperties
                )
            )
            return
        }

        // Without a LifecycleOwner context, a tap on a missing file gets no response.
        val lifecycleOwner = context as? LifecycleOwner ?: return

        lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // The task status and the download record are both keyed by the path with its account
            // suffix removed. With no record, the state falls back to ProgressState.Default.
            val taskStatus = imSdk.oss?.getTaskStatus(PathEncoder.removeAccountSuffix(filePath))
            val businessKey =
                BusinessKeyBuilder.buildBusinessKey(model.mid ?: "", PathEncoder.removeAccountSuffix(filePath))
            val fileConfig = FileDownloadDbManager.getFileDownloads(
                mutableListOf(businessKey),
                imSdk.imContext!!
            )
            val entity = fileConfig.getOrNull(0)
            val type = entity?.type ?: ProgressState.Default.code

            withContext(Dispatchers.Main) {
                FileCellClickCoroutine(type, filePath, this@ChatListView, model, quoteProperties, taskStatus).execute()
            }
        }
    }

    /**
     * Waits 250 ms so that the first page is laid out. With 20 or more messages and the marker
     * allowed, it shows the history form and sets the marker's visibility from the visible range;
     * otherwise it hides the marker. Example: a first page of 15 hides it.
     */
    internal fun firstLoadMessageSeeMarkBtn(size: Int) {
        ThreadUtils.runOnUiThreadDelayed({
            if (size >= 20 && !isNotShowLastSee) {
                mBinding.seeMarkImage.seeHistoryMessage()
                setNotSeeMarkBtnVisible()
            } else {
                mBinding.seeMarkImage.hide()
            }
        }, 250)
    }

    /**
     * Scrolls to the last adapter item. With no items it does nothing.
     */
    internal fun forceScrollToPosition() {
        val count = messageAdapter?.itemCount ?: 0
        if (count > 0) {
            linearLayoutManager?.scrollToPositionWithOffset(count - 1, 0)
        }
    }

    /** The row's message container; the cells' layouts give it their bindings' ids, so a row without this id burns whole. */
    private fun getAnimationView(itemView: View): View {
        return itemView.findViewById<View>(R.id.messageReceiveContainerViewBox) ?: itemView
    }

    /**
     * Offset from ViewOffsets for the row at this position. The row is null when it is not laid
     * out.
     */
    private fun getScrollHalf(position: Int): Int {
        val selectView = linearLayoutManager?.findViewByPosition(position)
        return ViewOffsets.INSTANCE.calcOffset(mBinding.messageList.height, selectView)
    }

    /**
     * Half the list height minus the row height. Example: a list 1000 px high and a row of 300 px
     * give 200. A taller row of 700 px gives -200, and a row that is not laid out gives 500.
     */
    internal fun getScrollMessageHalf(position: Int): Int {
        val selectView = linearLayoutManager?.findViewByPosition(position)
        val messageHalfHeight = mBinding.messageList.height / 2
        return messageHalfHeight - (selectView?.height ?: 0)
    }

    /**
     * Posts to the UI thread and closes the guide and popup only when the removed mids include the
     * message whose popup is open. A null set does nothing.
     */
    internal fun guideDismiss(mids: Set<String?>?) {
        ThreadUtils.runOnUiThread {
            if (mids?.contains(guideMid) == true) {
                mController?.dismiss()
                popupMenuView?.dismiss()
            }
        }
    }

    internal fun hideLoading() {
        // onDestroy comes before dismiss, and the field is cleared so that a later hideLoading
        // does nothing.
        loadingDialog?.onDestroy()
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    /**
     * One listener serves both item clicks and child clicks. It reads the item at the position and
     * stops when there is none.
     */
    private fun initCellViewClick() = BaseQuickAdapter.OnItemChildClickListener<MessageVo> { adapter, view, position ->
        val model = adapter.getItem(position) as MessageVo? ?: return@OnItemChildClickListener
        when (view.id) {
            R.id.avatarView -> onAvatarViewClick(model)
            // The subtype checks run in this order and the first match wins. A message that
            // matches none gets no action.
            R.id.messageCellView, R.id.locationCell, R.id.thumbnail -> {
                if (MessageCode.instance.isSubType14(model.msgType)) {
                    takeMeetingMessage(model)
                } else if (MessageCode.instance.isSubType17(model.msgType)) {
                    takeMeetingMessageV2(model)
                } else if (model.isSystemSender && MessageCode.instance.isSubType21(model.msgType)) {
                    delegate?.updateName(model.amid, model.getNotificationContent()?.bid ?: "")
                } else if (MessageCode.instance.isSubType11(model.msgType)) {
                    delegate?.updateCard(
                        model.amid,
                        model.getPayContent()?.act,
                        model.getPayContent()?.id,
                        model.getPayContent()?.associated?.getOrNull(0)?.id,
                        model.getPayContent()?.outTradeNo
                    )
                } else if (MessageCode.instance.isSubType7(model.msgType)) {
                    delegate?.updateMessageState(model.amid, model.getVirtualCurrencyContent()?.id ?: "")
                } else if (MessageCode.instance.isSubType13(model.msgType)) {
                    takeLocation(model)
                } else if (MessageCode.instance.isVideo(model.msgType)) {
                    // Video preview anchors on the row's cover view when it has one, and on the
                    // tapped view otherwise.
                    val messageImage = view.findViewById<View>(R.id.videoCoverView)
                    val videoCover = model.getAttachment()?.videoCover
                    if (messageImage != null) {
                        showBigImage(model, messageImage, videoCover)
                    } else {
                        showBigImage(model, view, videoCover)
                    }
                } else if (MessageCode.instance.isSubType6(model.msgType)) {
                    // The red-packet fields fill the editor in this way: bless becomes the remark,
                    // fromUid the name and outTradeNo the signature.
                    val profileEditor = ProfileEditor()
                    profileEditor.setRemark(model.getRedPacketContent()?.bless ?: "")
                    profileEditor.setName(model.getRedPacketContent()?.fromUid ?: "")
                    profileEditor.setSignature(model.getRedPacketContent()?.outTradeNo ?: "")
                    delegate?.showCardMessage(model.amid, profileEditor)
                } else if (MessageCode.instance.isSubType10(model.msgType)) {
                    delegate?.updateText(model.amid, model.getMomentContent()?.mid)
                } else if (MessageCode.instance.isSubType27(model.msgType)) {
                    delegate?.removeMessage(model.getContactCardContent()?.auid ?: "")
                }
            }
            // Retries only when the cell's tag is true.
            R.id.retryEditView -> {
                val tag = view.tag
                if (tag != null && tag == true) {
                    retryEditMessage(model)
                }
            }
            R.id.viewTop -> {
                fileCellViewClick(model)
            }
            R.id.picClickView -> {
                val imgThumb = model.getAttachment()?.smallThumbFilePath
                showBigImage(model, view, imgThumb)
            }
            R.id.voicePlay -> {
                playVoice(mIMVoiceManager, position, model)
            }
            // All three failure views retry sending by the message's mid.
            R.id.messageRetryIcon, R.id.messageResendView, R.id.messageFailedIcon -> {
                retryFailedMessages(model.mid)
            }
            R.id.quoteMessageView -> {
                // A quote with no mid scrolls to an empty id, which scrollToQuoteMsg then tries to
                // load.
                scrollToQuoteMsg(model.getQuoteMessage()?.imMessageVo?.mid ?: "")
            }
            R.id.massMessageView -> {
                val ids: List<String> = model.getMassContent()?.aChatIds ?: ArrayList()
                delegate?.removeMessages(ids)
            }
            R.id.cardButton1 -> {
                // Buttons 1 to 3 map to indices 0 to 2 of the card's button list.
                delegate?.updateName(model.amid, model.getCardContent()?.buttons?.get(0)?.buttonId ?: "")
            }
            R.id.cardButton2 -> {
                delegate?.updateName(model.amid, model.getCardContent()?.buttons?.get(1)?.buttonId ?: "")
            }
            R.id.cardButton3 -> {
                delegate?.updateName(model.amid, model.getCardContent()?.buttons?.get(2)?.buttonId ?: "")
            }
        }
    }

    /**
     * Long click on a cell child: the avatar opens its menu, anything else opens the quick panel,
     * preferably anchored to the row's quick panel view.
     */
    private fun onCellViewLongClick(
        owner: ChatListView,
        adapter: BaseQuickAdapter<MessageVo, *>,
        view: View,
        i1: Int
    ): Boolean {
        // Returns true, so the long click is consumed, only for the avatar and quick-panel ids.
        // Every other id opens the panel and returns false.
        if (view.id == ResourceIds.AVATAR_VIEW) {
            owner.longClickAvatarView(view, i1, adapter.getItem(i1) as MessageVo)
            return true
        }
        if (view.id == ResourceIds.QUICK_PANEL_VIEW) {
            owner.showQuickPanel(view, i1, adapter.getItem(i1) as MessageVo)
            return true
        }

        // The row's quick-panel view is null when the row is off screen or the cell has no such
        // view, and the panel then anchors on the pressed view.
        val quickPanelView = owner.linearLayoutManager?.findViewByPosition(i1)?.findViewById<View>(
            ResourceIds.QUICK_PANEL_VIEW
        )
        if (quickPanelView != null) {
            owner.showQuickPanel(quickPanelView, i1, adapter.getItem(i1) as MessageVo)
        } else {
            owner.showQuickPanel(view, i1, adapter.getItem(i1) as MessageVo)
        }
        return false
    }

    /**
     * 初始化点击事件
     */
    private fun initClick() {
        // The 400L value goes to ScrollBottomClickListener together with this view.
        mBinding.hintText.setOnClickListener(ScrollBottomClickListener(400L, this))
        val seeMarkImage = mBinding.seeMarkImage
        // A marker click first opens the scroll gate. It then finds the unseen message by id. If
        // that message is in the list with a mid, it scrolls there as a quote. If it is not in the
        // list, the unseen page is loaded. If it is in the list without a mid, it scrolls straight
        // to that index.
        seeMarkImage.setClickListener { seeNoMessageId ->
            isCanScrollStateChanged = true
            val adapter = messageAdapter ?: return@setClickListener
            var isBack = false
            if (seeNoMessageId != null) {
                val startIndex =
                    adapter.items.indexOfFirst { it.messageId == seeNoMessageId }
                var targetMid: String? = if (startIndex >= 0) {
                    (adapter.items[startIndex] as MessageVo).mid
                } else {
                    null
                }
                if (targetMid != null) {
                    isNotSeeMarkBtnClick = true
                    scrollToQuoteMsg(targetMid)
                    isBack = true
                } else if (startIndex < 0) {
                    loadNoSeeMessages(seeNoMessageId)
                    helper.leadingLoadState = LoadState.NotLoading(false)
                    isBack = true
                } else {
                    // Example: the unseen message sits at index 30 without a mid. The list scrolls
                    // to 30 with the offset from getScrollHalf.
                    isNotSeeMarkBtnClick = true
                    val scrollHalf = getScrollHalf(startIndex)
                    val manager = linearLayoutManager
                    if (manager != null) {
                        manager.scrollToPositionWithOffset(startIndex, scrollHalf)
                        isBack = true
                    }
                }
            }
            // Reached when the marker gives no id, or when there is no layout manager for the
            // direct scroll. It resets the top dedupe id and reloads the newest page.
            // loadMessageList() passes false twice, so the event strategy is disabled and nothing
            // is force-scrolled.
            if (!isBack) {
                lastLoadHistoryMessageId = 0L
                loadMessageList()
                helper.leadingLoadState = LoadState.NotLoading(true)
            }
        }
    }

    private fun initItemTouchHelper() {
        // The first lambda runs on a swipe and quotes the swiped message. The second decides
        // whether a row may be swiped at all.
        val callback = SwipeToDismissCallback(
            { index ->
                messageAdapter?.run {
                    (getItem(index) as MessageVo?)?.let {
                        CellLongClickUtils.quoteMessage(
                            it,
                            index,
                            context,
                            imSdk.imContext!!,
                            delegate
                        )
                    }
                }
            },
            { index ->
                val item = try {
                    (messageAdapter?.getItem(index) as MessageVo?)
                } catch (e: Exception) {
                    null
                }
                // A swipe needs the setting on, the long-press menu allowed, a replyable item and
                // no multi-select in progress.
                imUiSetting.isMessageSwipeEnable && isShowLongClickMenu && item != null && item.isReplyable && !IMChatMessageMultipleSelectObserver.SelectionState.isSelecting()
            }
        )
        ItemTouchHelper(callback).attachToRecyclerView(mBinding.messageList)
    }

    private fun initMediaPreviewDelegate() {
        mediaPreviewDelegate = object : ChatView.MediaPreviewDelegate {
            override fun onMediaPreviewFile(amid: String, mediaPreviewType: MediaFileType, view: View?, url: String?) {
                setMediaPreview(view, url)
                delegate?.showStrategy(
                    amid, StrategyVo(amid, mediaPreviewType.ordinal, true)
                )
            }

            override fun onMediaPreviewVideo(amid: String, aChatId: String, messageId: Long, view: View?, url: String?) {
                setMediaPreview(view, url)
                delegate?.showStrategy(
                    amid,
                    StrategyVo(
                        if (TextUtils.isEmpty(aChatId)) this@ChatListView.aChatId else aChatId,
                        messageId, true
                    )
                )
            }
        }
    }

    /**
     * 初始化粘性句柄
     */
    private fun initStickyDecoration() {
        // The first lambda gives the decoration the item at a position, or null when the position
        // is out of range or the cast fails.
        mPowerfulStickyDecoration = StickyDecorations.create(context, { position ->
            var messageVo: MessageVo? = null
            val size = messageAdapter?.items?.size ?: 0
            if (size > position && position >= 0) {
                try {
                    messageVo =
                        messageAdapter?.items?.get(position) as? MessageVo
                } catch (e: Exception) {
                }
            }
            messageVo
        }, { topPosition ->
            messageAdapter?.let {
                // The header shows only with the browse setting on, the marker allowed, no search
                // highlight and an in-range position. Example: topPosition 5 holding the unseen
                // message id returns false, and any other id returns true.
                if (it.items.size > topPosition && imUiSetting.isShowMessageBrowse && !isNotShowLastSee) {
                    if (highLightAMid.length == 0) {
                        val seeNoMessageId = mBinding.seeMarkImage.noSeeMessageId
                            ?: Long.MAX_VALUE
                        val head: MessageVo? = it.items.getOrNull(0)
                        if (topPosition == -1) {
                            // For topPosition -1 the header stays hidden when a full page has more
                            // history, when the list is empty, or when the unseen id is at or
                            // above the head's id. Example: head id 100 and unseen id 150 give
                            // false. With no unseen id, Long.MAX_VALUE always hides it.
                            if ((it.items.size >= 20 && isHasMoreHistoryMessage) || head == null || seeNoMessageId >= head.messageId) {
                                return@create false
                            }
                        } else if (it.items[topPosition].messageId == seeNoMessageId) {
                            return@create false
                        }
                        return@create true
                    }
                    return@create false
                }
                return@create false
            }
            return@create false
        })
        mPowerfulStickyDecoration?.let {
            mBinding.messageList.addItemDecoration(it)
        }
    }

    private fun initTheme() {
        // Colors and the stroked-corner background for the scroll-to-bottom hint come from the
        // current theme.
        val manager = ThemeManager
        val leftIconDrawable = manager.getInstance().theme.leftIcon
        if (leftIconDrawable != null) {
            setLeftDrawable(mBinding.hintText, leftIconDrawable)
        }
        mBinding.hintText.setTextColor(manager.getInstance().theme.textColor)
        val fillColor = manager.getInstance().theme.fillColor
        val strokeColor = manager.getInstance().theme.strokeColor
        val corners = DrawableFactory.instance.buildStrokedCorners(fillColor, strokeColor)
        mBinding.hintText.background = corners
    }

    /**
     * Runs once per view. The order matters: the delegates come before setupMessageCellList, which
     * builds the adapter with them, and the list setup and helper come before any load.
     */
    private fun initViews() {
        // Status 2 keeps showSuccess from running initViews a second time.
        initSdkStatus = 2

        (context as? LifecycleOwner)?.lifecycle?.addObserver(this)

        me = imSdk.imContext!!.currentUser as? ShareMeModel?
        mChatMessageViewModel?.currentChatId = chatId

        if (!imUiSetting.isShowLeftAvatarBySingleChat) {
            mBinding.hintText.hide()
        }
        initTheme()
        setMessageEventStrategy(true)

        initVoiceSeekTotouchDelegate()
        setupMessageCellList()
        initStickyDecoration()
        setUpParams()

        // The marker is skipped for search jumps, when last-seen is hidden and when browsing is
        // off, and the first load then runs at once. Otherwise the first load waits for the marker
        // binding's callback.
        if (!highLightAMid.isEmpty() || isNotShowLastSee || !imUiSetting.isShowMessageBrowse) {
            mBinding.seeMarkImage.hide()
            checkLoadMessage()
        } else {
            mBinding.seeMarkImage.binding(
                chatId,
                imSdk
            ) {
                checkLoadMessage()
            }
        }
        listScrollListener()
        setupMessageEvent()
        initMediaPreviewDelegate()

        addDefaultLifeCycleObserver()
        initItemTouchHelper()

        initClick()
        setBackgroundColor(
            ThemeManager.getInstance().theme.backgroundColor
        )
    }

    /**
     * Builds the seek-bar callbacks that the adapter's voice cells receive.
     */
    private fun initVoiceSeekTotouchDelegate() {
        voiceSeekToTouchDelegate = object : ChatView.SeekBarListener {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean,
                data: MessageVo?,
                duration: Int
            ) {
            }

            override fun onStopTrackingTouch(
                seekBar: SeekBar?,
                data: MessageVo?,
                fastForw: Int,
                duration: Int
            ) {
                Log.d("TAG", "voice=====> onStopTrackingTouch    $duration   ${prevVoiceMid} ${data?.mid}")
                // fastForw becomes the seek target, and duration goes into seekToTouch's third
                // parameter.
                data?.let { seekToTouch(it, fastForw, duration) }
            }

            override fun onStartTrackingTouch(
                seekBar: SeekBar?,
                data: MessageVo?,
                fastForw: Int,
                duration: Int
            ) {
                Log.d("TAG", "voice=====> onStartTrackingTouch   ${prevVoiceMid} ${data?.mid}")
                // Pauses only when the touched seek bar belongs to the current message and the
                // player is playing. The mid is recorded as a touch pause, so seekToTouch resumes
                // it with switchPath.
                if (data?.mid == prevVoiceMid) {
                    if (mIMVoiceManager.isPlaying) {
                        tempStopVoice(data?.mid)
                        mIMVoiceManager.pause()
                    }
                }
            }
        }
    }

    /**
     * True when the mid equals the one paused by touch. A null mid matches only while no touch
     * pause is recorded, since tempStopVoice stores null as "".
     */
    private fun isTempStopVoice(mid: String?): Boolean {
        return mid == tempStopVoiceMid
    }

    /**
     * Finds the mask view in the row. Only a BaseIMMessageCellView runs the animation, and any
     * exception, such as a bad position, is swallowed.
     */
    private fun itemViewMaskAnimated(position: Int): Unit {
        try {
            linearLayoutManager?.findViewByPosition(position)?.findViewById<View>(
                ResourceIds.MASK_VIEW
            )?.let {
                if (it is BaseIMMessageCellView)
                    it.itemViewMaskAnimated(messageAdapter?.getItem(position) as MessageVo?)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * 回复line 自动滚动区域
     */
    private fun listScrollListener() {
        // Drives paging, browse marking, the quote highlight and the hint and marker forms from
        // scrolling.
        mBinding.messageList.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (!isCanScrollStateChanged) {
                    return
                }
                val adapter = messageAdapter ?: return
                val firstVisibleItem = linearLayoutManager?.findFirstVisibleItemPosition() ?: 0
                val lastVisibleItem =
                    linearLayoutManager?.findLastVisibleItemPosition() ?: 0
                // Loads older messages once the first visible row is within 20 of the top.
                // Example: first visible row 12 triggers it.
                if (firstVisibleItem < 20 && adapter.items.isNotEmpty()) {
                    loadHistoryMessages()
                }
                // Loads newer messages when the last visible row is within 10 of the item count.
                // Example: 50 items with row 42 visible give 8, which triggers it.
                if (abs(adapter.items.size - lastVisibleItem) < 10) {
                    loadBottomHistoryMessages()
                }
                if (!isNotShowLastSee) {
                    // In RecyclerView, state 0 is idle and 1 is dragging. A settling scroll (2)
                    // marks messages only when a marker or quote jump set the flag.
                    if (newState == 0 || newState == 1 || isNotSeeMarkBtnClick) {
                        isNotSeeMarkBtnClick = false
                        markMessagesBrowsed(firstVisibleItem, lastVisibleItem)
                    }
                }
                // Runs any pending quote highlight once the list stops moving.
                if (newState == 0) {
                    startQuoteIndex()
                }
                // The hint shows only when the marker is gone, the list is not empty, the last
                // visible row is above the last item and the list can still scroll down.
                if (imUiSetting.isShowLeftAvatarBySingleChat) {
                    if ((mBinding.seeMarkImage.visibility == View.GONE) && !adapter.items.isEmpty()) {
                        if (lastVisibleItem < adapter.items.lastIndex && mBinding.messageList.canScrollVertically(
                                1
                            )
                        ) {
                            mBinding.hintText.show()
                        } else {
                            mBinding.hintText.hide()
                        }
                    } else {
                        mBinding.hintText.hide()
                    }
                }
                // With the marker visible, reaching the last item with nothing newer to load
                // switches it to the history form; every other case switches it to the new-message
                // form.
                if (adapter.items.getOrNull(lastVisibleItem) != null) {
                    if (mBinding.seeMarkImage.visibility == View.VISIBLE
                        && !isNotShowLastSee
                    ) {
                        if (lastVisibleItem == adapter.items.lastIndex && !isCanLoadMoreMessage) {
                            mBinding.seeMarkImage.seeHistoryMessage()
                        } else {
                            mBinding.seeMarkImage.seeNewMessage()
                        }
                    }
                }
            }

            // Runs on every scroll delta, even while the state gate is closed, so a pending
            // highlight can fire during the scroll.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                startQuoteIndex()
            }
        })
    }

    /**
     * Appends the loaded messages after the current list and updates the bottom load state.
     */
    private fun onBottomHistoryMessagesLoaded(owner: ChatListView, adapter: MessageAdapter, list: List<MessageVo>) {
        // Appends the page after the current items. A page of 20 means more may follow. Example: a
        // page of 12 sets isCanLoadMoreMessage false, closes the trailing state with
        // NotLoading(true) and enables the event strategy.
        if (list.size > 0) {
            owner.mPowerfulStickyDecoration?.invalidate()
            val newList = adapter.items + list
            adapter.submitList(newList)
        }
        owner.mBinding.loadingView.cancel()
        owner.isCanLoadMoreMessage = list.size >= 20
        owner.helper.trailingLoadState = LoadState.NotLoading(!owner.isCanLoadMoreMessage)
        owner.setMessageEventStrategy(list.size < 20)
    }

    /**
     * Replaces the list with a page of the newest messages. isIsFirstLoad chooses the event
     * strategy, isFirst scrolls to the end after the commit, and isNotSeeRouterRead opens the
     * scroll gate and marks the visible rows 100 ms later.
     */
    internal fun loadMessage(
        messages: List<MessageVo>,
        isIsFirstLoad: Boolean = true,
        isFirst: Boolean = true,
        isNotSeeRouterRead: Boolean = false
    ) {
        setMessageEventStrategy(isIsFirstLoad)
        isHasMoreHistoryMessage = messages.size >= 20
        // Trailing is reset to open, so it is set to NotLoading(false).
        isCanLoadMoreMessage = true
        helper.leadingLoadState = LoadState.NotLoading(!isHasMoreHistoryMessage)
        helper.trailingLoadState = LoadState.NotLoading(!isCanLoadMoreMessage)
        mPowerfulStickyDecoration?.B()
        // The callback runs after the new list is committed, so the scroll and the mark see the
        // new items.
        messageAdapter?.submitList(messages) {
            if (isFirst) {
                forceScrollToPosition()
            }
            if (isNotSeeRouterRead) {
                ThreadUtils.runOnUiThreadDelayed({
                    isCanScrollStateChanged = true
                    markMessagesBrowsed()
                }, 100L)
            }
        }

        mBinding.loadingView.cancel()
    }

    /**
     * Long.MAX_VALUE asks for the newest page. The two flags reach loadMessage as isIsFirstLoad
     * and isFirst, in that order.
     */
    internal fun loadMessageList(
        noSeeMessageId: Boolean = false,
        quote: Boolean = false
    ) {
        scope.launch {
            val messages = mChatMessageViewModel?.getMessageListFromTop2(
                Long.MAX_VALUE,
                chatId,
                imSdk.imContext!!,
                imUiSetting,
                delegate
            )?: arrayListOf()
            withContext(Dispatchers.Main) {
                loadMessage(messages, noSeeMessageId, quote)
            }
        }
    }

    /**
     * The view model returns the unseen message's index, the page and the unseen id. That index
     * counts the older messages, so an index of 20 or more reopens the leading state.
     */
    private fun loadNoSeeMessages(noSeeMessageId: Long) {
        mChatMessageViewModel?.getNoSeeMessageList(
            noSeeMessageId,
            chatId,
            imSdk.imContext!!,
            imUiSetting,
            delegate
        )?.observe(context as LifecycleOwner) {
            val noSeeMessageIndex = it.first
            val messages = it.second
            val noSeeMessage = it.third
            mBinding.seeMarkImage.setNoSeeMessageId(noSeeMessage)
            isHasMoreHistoryMessage = noSeeMessageIndex >= 20
            isCanLoadMoreMessage = true
            helper.leadingLoadState = LoadState.NotLoading(!isHasMoreHistoryMessage)
            helper.trailingLoadState = LoadState.NotLoading(!isCanLoadMoreMessage)
            setMessageEventStrategy(false)
            if (messages.size > 0) {
                mBinding.loadingView.cancel()
                messageAdapter?.submitList(messages) {
                    // Scrolls the unseen message to the middle and marks the visible rows 150 ms
                    // later. A negative index leaves the position unchanged.
                    if (noSeeMessageIndex >= 0) {
                        isNotSeeMarkBtnClick = true
                        val middle = getScrollHalf(noSeeMessageIndex)
                        linearLayoutManager?.scrollToPositionWithOffset(noSeeMessageIndex, middle)
                        mBinding.messageList.postDelayed({ markMessagesBrowsed() }, 150L)
                    }
                }
            } else {
                mBinding.seeMarkImage.hide()
            }
            mBinding.loadingView.cancel()
        }
    }

    /**
     * Collects the preloaded flow on the IO scope until release cancels it.
     * PreloadMessageCollector receives every emission.
     */
    private fun loadPreloadMessage() {
        scope.launch {
            imSdk.chatMessages.collect(PreloadMessageCollector(this@ChatListView))
        }
    }

    /**
     * First asks whether the quoted message was deleted and shows a toast if so. Otherwise it
     * loads the page around it and hands the result to MessagesLoadedHandler.
     */
    private fun loadQuoteMsg(mid: String) {
        mChatMessageViewModel?.getQuoteMsgIsDel(mid, imSdk.imContext!!)?.observe(context as LifecycleOwner)
         { isDel ->
            if (isDel) {
                // 消息已被删除
                ToastUtils.showShort(StringIds.quotedMessageDeleted)
            } else {
                mChatMessageViewModel?.getQuoteMsg(
                    mid,
                    chatId,
                    imSdk.imContext!!,
                    imUiSetting,
                    delegate
                )?.observe(
                    context as LifecycleOwner,
                    MessagesLoadedHandler(this)
                )
            }
        }
    }

    /**
     * Loads the page around highLightAMid. The triple gives the hit's index, the messages and the
     * number of newer messages. Each count of 20 or more reopens its side.
     */
    private fun loadSearchMessageList(maybeScrollToLatestIfNotSee: Boolean = false) {
        mChatMessageViewModel?.getSearchMessageList(
            highLightAMid,
            chatId,
            imSdk.imContext!!,
            imUiSetting,
            delegate
        )
            ?.observe(
                context as LifecycleOwner
            ) {
                val noSeeMessageIndex = it.first
                val messages = it.second
                val noLaterMessageCount = it.third
                isHasMoreHistoryMessage = noSeeMessageIndex >= 20
                isCanLoadMoreMessage = noLaterMessageCount >= 20
                helper.leadingLoadState = LoadState.NotLoading(!isHasMoreHistoryMessage)
                helper.trailingLoadState = LoadState.NotLoading(!isCanLoadMoreMessage)
                setMessageEventStrategy(noLaterMessageCount < 20)
                mPowerfulStickyDecoration?.B()
                mBinding.loadingView.cancel()
                messageAdapter?.submitList(messages) {
                    if (it.first >= 0) {
                        isNotSeeMarkBtnClick = true
                        // Centers the hit. Example: a layout height of 1200 and a first child of
                        // 200 give an offset of 600 - 100 = 500.
                        val i1 = (linearLayoutManager?.height ?: 0) / 2
                        val middle = (linearLayoutManager?.getChildAt(0)?.height?:0) / 2
                        // Stored so that the highlight runs when the list next scrolls or settles.
                        scrollQuoteIndex = it.first
                        linearLayoutManager?.scrollToPositionWithOffset(it.first, i1 - middle)
                    }
                    // Only the initial search load opens the scroll gate and marks the visible
                    // rows, 100 ms after the commit.
                    if (maybeScrollToLatestIfNotSee) {
                        ThreadUtils.runOnUiThreadDelayed({
                            isCanScrollStateChanged = true
                            markMessagesBrowsed()
                        }, 100L)
                    }
                }
            }
    }

    /**
     *  处理长按代码...
     */
    private fun longClickAvatarView(view: View, position: Int, message: MessageVo?) {
        // A null message does nothing. Otherwise it vibrates for 50 ms and blocks list touches for
        // one second around the avatar menu.
        if (message == null) {
            return;
        }
        VibrateUtils.vibrate(50L)
        mBinding.messageList.setCancelTouchEvent(true)
        scope.launch {
            withContext(Dispatchers.Main) {
                // Builds the loader on Main; the view itself holds no reference to it.
                LongClickAvatarLoader(message, this@ChatListView)
            }
        }
        ThreadUtils.runOnUiThreadDelayed({
            mBinding.messageList.setCancelTouchEvent(false)
        }, 1000L)
    }

    /**
     * Runs the chosen popup action. The actions call helpers by fixed mapping: FORWARD calls
     * delegate.scrollToMessage and REPORT calls delegate.hideMessage. A null item does nothing.
     */
    private fun longClickPopupItemClick(position: Int, message: MessageVo, messageAdapter: MessageAdapter, menuItem: ChatMessageMorePopupWindow.MenuItem2?) {
        // The popup is closed before any action runs. Most actions are delayed 150 ms so the
        // dismissal finishes first; EDIT runs at once.
        popupMenuView?.dismiss()
        when(menuItem?.kind) {
            MenuAction.DELETE_FOR_EVERYONE -> {
                ThreadUtils.runOnUiThreadDelayed({
                    showRetractClick(this@ChatListView, message)
                }, 150L)
            }

            MenuAction.REPLY -> {
                ThreadUtils.runOnUiThreadDelayed({
                    CellLongClickUtils.quoteMessage(
                        message,
                        position,
                        context,
                        imSdk.imContext!!,
                        delegate
                    )
                }, 150L)
            }

            MenuAction.COPY -> {
                ThreadUtils.runOnUiThreadDelayed({
                    copyMessageClick(this@ChatListView, message)
                }, 150L)
            }

            MenuAction.FORWARD -> {
                ThreadUtils.runOnUiThreadDelayed({
                    scrollToMessageClick(this@ChatListView, message)
                }, 150L)
            }

            MenuAction.DELETE_FOR_ME -> {
                ThreadUtils.runOnUiThreadDelayed({
                    showDeleteClick(this@ChatListView, message)
                }, 150L)
            }

            // EDIT hands the message to buildQuoteSegments with the delegate.
            MenuAction.EDIT -> {
                CellLongClickUtils.buildQuoteSegments(message, delegate)
            }

            MenuAction.TRANSLATE -> {
                ThreadUtils.runOnUiThreadDelayed({
                    toggleTranslateClick(this@ChatListView, message, position, messageAdapter)
                }, 150L)
            }

            MenuAction.SELECT -> {
                ThreadUtils.runOnUiThreadDelayed({
                    multiSelectClick(this@ChatListView, message)
                }, 150L)
            }

            MenuAction.REPORT -> {
                ThreadUtils.runOnUiThreadDelayed({
                    hideMessageClick(this@ChatListView, message)
                }, 150L)
            }

            MenuAction.RESEND -> {
                ThreadUtils.runOnUiThreadDelayed({
                    retryFailedMessages(message.mid)
                }, 150L)
            }

            else -> {}
        }

    }

    private fun copyMessageClick(listView: ChatListView, message: MessageVo) = CellLongClickUtils.copyMessage(message, listView.chatId)

    private fun scrollToMessageClick(listView: ChatListView, message: MessageVo) {
        listView.delegate?.scrollToMessage(message.amid)
    }

    private fun toggleTranslateClick(listView: ChatListView, message: MessageVo, position: Int, adapter: MessageAdapter) {
        // Translation gets a ScrollToBottomCallback for this row's position.
        CellLongClickUtils.toggleTranslate(listView.imSdk, listView.context, message, position, adapter, listView.mChatMessageViewModel, ScrollToBottomCallback(listView, position))
    }

    private fun hideMessageClick(listView: ChatListView, message: MessageVo) {
        listView.delegate?.hideMessage(message.amid)
    }

    /**
     * The order matters: selecting is set before resetEnableMultipleSelect reads it on
     * singleScope, the state is reset, a chooser is created if needed and given to the delegate,
     * and only then is the pressed message added.
     */
    private fun multiSelectClick(listView: ChatListView, message: MessageVo) {
        val state = IMChatMessageMultipleSelectObserver.SelectionState
        state.setSelecting(true)
        listView.resetEnableMultipleSelect()
        state.reset()
        if (listView.chooser == null) listView.chooser = listView.MultiSelectDelegate()
        listView.delegate?.setChooser(listView.chooser!!)
        state.addMessage(message)
    }

    private fun showRetractClick(listView: ChatListView, message: MessageVo) {
        listView.showRetractDialog(message)
    }

    private fun showDeleteClick(listView: ChatListView, message: MessageVo) {
        listView.showDeleteDialog(message)
    }

    /**
     * Marks a range of rows as browsed. Null bounds fall back to the visible rows. Any exception
     * in the body, such as an index past the end, is swallowed.
     */
    private fun markMessagesBrowsed(startPosition: Int? = null,endPosition: Int? = null){
        try {
            val adapter = this.messageAdapter ?: return
            val firstVisiblePosition = startPosition?:(this.linearLayoutManager?.findFirstVisibleItemPosition()) ?: 0
            val lastVisiblePosition = endPosition?:(this.linearLayoutManager?.findLastVisibleItemPosition()) ?: 0
            // Stops on an empty adapter, a negative start or an inverted range, for example when
            // findFirstVisibleItemPosition returns -1 because nothing is laid out.
            if(adapter.itemCount <= 0 || firstVisiblePosition < 0 || lastVisiblePosition < firstVisiblePosition) return
            val data = adapter.items
            // Example: positions 3 to 7 give five items, whose non-null mids are marked.
            val visibleData = data.filterIndexed { index, _ -> index in firstVisiblePosition..lastVisiblePosition }
            val mids = visibleData.mapNotNull { it.mid }
            data.apply {
                try {
                    val topMessageId = this[firstVisiblePosition].messageId
                    val bottomMessageId = this[lastVisiblePosition].messageId
                    // The marker receives the message ids at both ends of the range.
                    mBinding.seeMarkImage.setShowPosition(topMessageId,bottomMessageId)
                } catch (e: Exception) {
                }
            }
            // Runs on the SDK's own scope, not on this view's, so release does not cancel the
            // marking.
            imSdk.scope.launch {
                imSdk.messageBrowseLogic.markMessagesBrowsedSync(mids)
            }
        }catch (e:Exception){
        }
    }

    /**
     * Marks received messages as browsed only when the list is already at the bottom. The check
     * runs on the UI thread.
     */
    internal fun markReceiveMessageBrowsed(list: List<MessageVo>?) {
        if(list.isNullOrEmpty()) return
        ThreadUtils.runOnUiThread {
            //列表已滚动到底部时才标记为已浏览
            if(!mBinding.messageList.canScrollVertically(1)){
                // Saving and restoring the layout state keeps the list where it was.
                val state = mBinding.messageList.layoutManager?.onSaveInstanceState()
                mBinding.messageList.layoutManager?.onRestoreInstanceState(state)
                val mids = list.map { it.mid?:"" }
                imSdk.messageBrowseLogic.markMessagesBrowsed(mids)
            }
        }
    }

    /**
     * Only messages outside groups react. The loader runs on IO in the host's lifecycle scope.
     */
    private fun onAvatarViewClick(message: MessageVo) {
        if (!message.isGroup) {
            val owner = context as? LifecycleOwner
            owner?.lifecycleScope?.launch(Dispatchers.IO) { AvatarClickLoader(message, this@ChatListView)() }
        }
    }

    /**
     * Plays, resumes or stops a voice message. A message's retryCount holds the seconds already
     * played, and isFlagged holds whether it counts as playing.
     */
    private fun playVoice(audio: AudioPlayer, position: Int, chatMessage: MessageVo) {
        // Only the first of playVoice and seekToTouch to run installs a player listener; the other
        // keeps the one already there.
        if (audio.listener == null) {
            audio.listener = object : AudioPlayer.PlayerListener {

                override fun onDurationReady(maxMilliSecond: Long, strTime: String) {

                }

                override fun onStarted() {
                    // Each callback finds the row through prevVoiceMid and posts the change to the
                    // UI thread. A row off screen gets only its data updated.
                    messageAdapter?.findMessageIndex(prevVoiceMid)?.apply {
                        val item = first
                        val index = second
                        try {
                            val view = mBinding.messageList.findViewHolderForAdapterPosition(index)?.itemView
                            ThreadUtils.runOnUiThread {
                                Log.d("TAG", "voice=====> playStart    $prevVoiceMid   ${item.mid}")
                                item.isFlagged = true
                                tempStopVoice("")
                                view?.findViewById<IMVoiceMessageCellView>(ResourceIds.voiceCellView)?.play(item.isGroup)
                            }
                        } catch (e: Exception) {
                        }

                    }
                }

                override fun onProgress(playedMilliSecond: Long, playedSecond: Int, strTime: String) {
                    messageAdapter?.findMessageIndex(prevVoiceMid)?.apply {
                        val item = first
                        val index = second
                        try {
                            val view = mBinding.messageList.findViewHolderForAdapterPosition(index)?.itemView
                            ThreadUtils.runOnUiThread {
                                FileLogger.getInstance().debug(TAG, "voice=====> playDoing    $prevVoiceMid   ${item.mid}  ${playedSecond}")
                                // The seconds played are stored in retryCount so that a later tap
                                // can resume from them.
                                item.retryCount = playedSecond
                                item.isFlagged = true
                                tempStopVoice("")
                                val seekView = view?.findViewById<IMVoiceTouchSeekBar>(ResourceIds.voiceSeekBar)
                                seekView?.setProgress(playedSecond)
                            }
                        } catch (e: Exception) {
                        }

                    }
                }

                override fun onStopped() {

                    messageAdapter?.findMessageIndex(prevVoiceMid)?.apply {
                        val item = first
                        val index = second
                        try {
                            val view = mBinding.messageList.findViewHolderForAdapterPosition(index)?.itemView
                            ThreadUtils.runOnUiThread {
                                FileLogger.getInstance().debug(TAG, "voice=====> playPause    $prevVoiceMid   ${item.mid}")
                                item.isFlagged = false
                                tempStopVoice("")
                                view?.findViewById<IMVoiceMessageCellView>(ResourceIds.voiceCellView)?.stopPlay(item.isGroup)
                            }
                        } catch (e: Exception) {
                        }
                    }
                }

                override fun onCompleted() {
                    messageAdapter?.findMessageIndex(prevVoiceMid)?.apply {
                        val item = first
                        val index = second
                        try {
                            val view = mBinding.messageList.findViewHolderForAdapterPosition(index)?.itemView
                            ThreadUtils.runOnUiThread {
                                Log.d("TAG", "voice=====> playFinish    $prevVoiceMid   ${item.mid}")
                                item.isFlagged = false
                                item.retryCount = 0
                                tempStopVoice("")
                                view?.findViewById<IMVoiceMessageCellView>(ResourceIds.voiceCellView)?.stopPlay(item.isGroup)
                                view?.findViewById<IMVoiceTouchSeekBar>(ResourceIds.voiceSeekBar)?.setProgress(0)
                            }
                        } catch (e: Exception) {
                        }
                    }
                }

                override fun onError() {
                    messageAdapter?.findMessageIndex(prevVoiceMid)?.apply {
                        val item = first
                        val index = second
                        try {
                            val view = mBinding.messageList.findViewHolderForAdapterPosition(index)?.itemView
                            ThreadUtils.runOnUiThread {
                                Log.d("TAG", "voice=====> playError    $prevVoiceMid   ${item.mid}")
                                item.isFlagged = false
                                item.retryCount = 0
                                tempStopVoice("")
                                view?.findViewById<IMVoiceMessageCellView>(ResourceIds.voiceCellView)?.stopPlay(item.isGroup)
                                view?.findViewById<IMVoiceTouchSeekBar>(ResourceIds.voiceSeekBar)?.setProgress(0)
                            }
                        } catch (e: Exception) {
                        }
                    }
                }
            }
        }
        // Any tap clears the touch-pause record.
        tempStopVoice("")
        // Tapping the message that is playing stops it and notifies the listener.
        if (prevVoiceMid == chatMessage.mid && audio.isPlaying) {
            //停止播放
            Log.d("TAG", "voice=====> playVoice 1111    $prevVoiceMid   ${chatMessage.mid}")
            audio.stopAndNotify()

        } else if (prevVoiceMid == chatMessage.mid) {

            Log.d("TAG", "voice=====> playVoice 2222    $prevVoiceMid   ${chatMessage.mid}")

            // Tapping the current message while it is stopped resumes from the stored seconds if
            // they are above 0. Otherwise it resets the row to 0 and plays from the start.
            messageAdapter?.findMessageIndex(prevVoiceMid)?.apply {
                val voice = first
                val cmid = second

                if(voice.retryCount > 0){
                    scope.launch { PlayVoiceCoroutine(voice, this@ChatListView, cmid, audio)(this) }
                    return@apply
                }

                ThreadUtils.runOnUiThread {
                    resetVoiceItem(voice, this@ChatListView, cmid)
                }
                realPlayVoice(chatMessage, position, audio)
                playMid = voice.mid ?: ""
            }


        } else {

            // Tapping another message stops or completes the current one first, then moves
            // prevVoiceMid to the new mid.
            if (audio.isPlaying) {
                //停止播放
                audio.stop()
            } else {
                audio.notifyCompleted()
            }

            //播放下一条
            prevVoiceMid = chatMessage.mid ?: ""
            messageAdapter?.findMessageIndex(chatMessage.mid ?: "")?.apply {
                val voice = first
                val cmid = second
                ThreadUtils.runOnUiThread {
                    notifyVoicePlaying(this@ChatListView, chatMessage, cmid)
                }
                // The new message resumes at its stored seconds when it has any, and starts from
                // the beginning otherwise.
                if(chatMessage.retryCount > 0){
                    seekToPlayStartPlay(voice, voice.retryCount, audio)
                } else {
                    realPlayVoice(chatMessage, position, audio)
                }
            }



        }
    }

  /**
   * Builds the list: the layout manager, the adapter and its click wiring, the helper with both
   * load states closed, and a data observer.
   */
  private fun setupMessageCellList() {
    // initialize the layout and apply to the chat screen of the message
    linearLayoutManager =  LinearLayoutManager(context)
    mBinding.messageList.layoutManager = linearLayoutManager
    // The list starts with no item animator.
    mBinding.messageList.itemAnimator = null
    //initialize the adapter
    val viewClick = initCellViewClick()
    // The delegates passed here are their values at this moment, which is why setChatDelegate and
    // initVoiceSeekTotouchDelegate must run first.
    val chatListMsgAdapter = ChatItemBuilder.INSTANCE.buildItems(
      imSdk.imContext!!,
      delegate,
      onUpdateCardMessageContentDelegate, voiceSeekToTouchDelegate,
      com.chad.library.adapter4.BaseQuickAdapter.OnItemClickListener { adapter, view, position -> viewClick.onItemClick(adapter, view, position) }
    )
    initCellViewClickListener(chatListMsgAdapter, viewClick);
    initCellViewClickListener(chatListMsgAdapter)
    messageAdapter = chatListMsgAdapter


    // Loading more
    val loadingFooterAdapter: TrailingLoadStateAdapter<LoadingFooterAdapter.LoadingViewHolder> = LoadingFooterAdapter()

    loadingFooterAdapter.setOnLoadMoreListener(object : TrailingLoadStateAdapter.OnTrailingListener {
      override fun isAllowLoading(): Boolean {
        return isCanLoadMoreMessage
      }

      override fun onLoad() {
        loadBottomHistoryMessages()
      }

      override fun onFailRetry() {
        loadBottomHistoryMessages()
      }
    })
    loadingFooterAdapter.isAutoLoadMore = false
    // The helper wraps the adapter and becomes the list's adapter. Both load states start as
    // NotLoading(true) until the first load sets them.
    helper = QuickAdapterHelper.Builder(chatListMsgAdapter).build()
    helper.leadingLoadState = LoadState.NotLoading(true)
    helper.trailingLoadState = LoadState.NotLoading(true)
    mBinding.messageList.adapter = helper.adapter
    messageAdapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
      // Rebinds the row before the change as well, so that row can redraw. Example: an insert at 5
      // notifies 4 and 5, and an insert at 0 notifies 0 and 1. System conversations and lists of
      // fewer than 2 items skip this.
      override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        FileLogger.getInstance().debug(TAG, "onItemRangeInserted() called with: positionStart = $positionStart, itemCount = $itemCount")
        super.onItemRangeInserted(positionStart, itemCount)
        // Unless the conversation type is excluded, also rebind the item before the changed range
        if (!ConversationTypes.isSystemConversation(mConversation?.type)) {
          val itemCount = messageAdapter?.items?.size ?: 0
          if (itemCount >= 2) {
            messageAdapter?.notifyItemRangeChanged(if (positionStart == 0) 0 else positionStart - 1, 2)
          }
        }
      }

      override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        super.onItemRangeRemoved(positionStart, itemCount)
        FileLogger.getInstance().debug(TAG, "onItemRangeRemoved() called with: positionStart = $positionStart, itemCount = $itemCount")
        // Unless the conversation type is excluded, also rebind the item before the changed range
        if (!ConversationTypes.isSystemConversation(mConversation?.type)) {
          val itemCount = messageAdapter?.items?.size ?: 0
          if (itemCount >= 2) {
            messageAdapter?.notifyItemRangeChanged(if (positionStart == 0) 0 else positionStart - 1, 2)
          }
        }
      }
    })
  }

  /**
   * Subscribes to burn, read-receipt and user events, each tied to the context's lifecycle when it
   * has one.
   */
  private fun setupMessageEvent() {
    // Register event listeners
    // Listen for burn-after-reading events
    burnMessageEvent = BurnMessageLogic.observeEvents(
      if (context is LifecycleOwner)
        context as LifecycleOwner
      else null,
      object : MessageIdsEvent.MessageIdsListener {
        override fun onEvent(data: MessageIdsEvent.EventData?) {
          val mids = data?.mids ?: mutableSetOf()
          // An empty set, or an event whose chatId differs from this view's chatId, is ignored.
          if (mids.isEmpty() || data?.chatId != chatId)
            return
          burnMessages(mids)
        }

      }
    )
    messageEvent = MessageDao.instance
      .subscribe(
        if (context is LifecycleOwner)
          context as LifecycleOwner
        else null,
        object : ReadReceiptEvent.ReadReceiptListener {
          override fun onEvent(data: ReadReceiptEvent.ReadReceiptData?) {
            // Read-receipt handling runs on the one-thread scope, so events are processed in the
            // order they arrive.
            singleScope.launch {
              ReceiveMessageContinuation(this@ChatListView, data).invoke(this)
            }
          }
        }
      )

    // Subscribes to user events only once, keeping an existing subscription.
    iMUserEventCenter = if (iMUserEventCenter == null) UserDbManager.getInstance().observeEvents(
      if (context is LifecycleOwner)
        context as LifecycleOwner
      else
        null,
      object : UserActionEvent.UserActionListener {
        override fun onEvent(data: UserActionEvent.UserActionData?) {
          val uids = data?.uids ?: return
          if (uids.isEmpty()) {
            return
          }
          val adapter = messageAdapter
          if (adapter == null) {
            return
          }
          singleScope.launch {
            UpdateContactCoroutine(this@ChatListView, uids, adapter)()
          }
        }
      }
    ) else iMUserEventCenter
  }

  /**
   * @param messageVo message data
   * @param v View
   * */
  private fun showBigImage(messageVo: MessageVo, v: View, url: String? = null) {
    // Both image and video taps go through the video preview callback, with this view's aChatId
    // and the message id.
    delegate?.refreshAll()
    mediaPreviewDelegate?.onMediaPreviewVideo(messageVo.amid, aChatId, messageVo.messageId, v, url)
  }

  /**
   * Asks for confirmation, then deletes by mid through the info view model. Loading shows until
   * the result emits. The cancel button does nothing.
   */
  private fun showDeleteDialog(messageVo: MessageVo) {
    val context = context
    val confirmDialog = IMDialogCommon(context)
    confirmDialog.setConfirmTextColor(ColorRes.colorDanger)
    confirmDialog.setCancelClickListener {
      // cancel event silent
    }
    confirmDialog.setConfirmClickListener {
      // deletion operation
      // Show loading
      showLoading()
      mChatInfoViewModel?.deleteMessages(
        chatId, mutableListOf(messageVo.mid ?: ""),
        imSdk.oss,
        imSdk.imContext!!
      )?.observe(context as LifecycleOwner) {
        hideLoading()
      }
    }
    confirmDialog.showContent(
      context.getString(StringIds.delete_message_tip),
      null, context.getString(StringIds.delete)
    )
  }

  /**
   * Same flow as the delete dialog, but it retracts the message for everyone.
   */
  private fun showRetractDialog(messageVo: MessageVo) {
    val context = context
    val confirmDialog = IMDialogCommon(context)
    confirmDialog.setConfirmTextColor(ColorRes.colorDanger)
    confirmDialog.setCancelClickListener {
      // cancel event silent
    }
    confirmDialog.setConfirmClickListener {
      // retract operation
      showLoading()
      mChatInfoViewModel?.retractMessages(
        chatId, mutableListOf(messageVo.mid ?: ""),
        imSdk.oss,
        imSdk.imContext!!
      )?.observe(context as LifecycleOwner) {
        hideLoading()
      }
    }
    confirmDialog.showContent(
      context.getString(StringIds.delete_message_for_all_tip),
      null, context.getString(StringIds.delete_for_all)
    )
  }

  /**
   * Runs the highlight animation for a pending quote scroll target, if there is one.
   *  */
  private fun startQuoteIndex() {
    if (scrollQuoteIndex != -1) {
      val quoteIndex = scrollQuoteIndex
      // Cleared before animating, so any later call finds nothing pending and the highlight runs
      // once.
      scrollQuoteIndex = -1
      itemViewMaskAnimated(quoteIndex)
    }
  }

  /**
   * Stop voice playback due to revocation
   */
  fun stopPlayByRevoke(mids: Set<String>?) {
    // Stops only when something is playing and its mid is among the revoked ones. A null set does
    // nothing.
    if (playMid.isEmpty()) return
    if (!mIMVoiceManager.isPlaying) return
    if (mids?.contains(playMid) == true && mIMVoiceManager.isPlaying) {
      playMid = ""
      mIMVoiceManager.stop()
    }
  }

  /**
   * @param messageVo message data
   * passes the location of the message to the delegate
   */
  private fun takeLocation(messageVo: MessageVo) {
    val locationContent = messageVo.locationContent ?: return
    val delegate = delegate ?: return
    // Latitude and longitude go through BigDecimal before becoming Doubles. A string that is not a
    // valid number leaves the tap unanswered.
    val latitude: Double = locationContent.lat?.toBigDecimalOrNull()?.toDouble() ?: return
    val longitude: Double = locationContent.lon?.toBigDecimalOrNull()?.toDouble() ?: return
    val locationText = locationContent.desc
    val source = locationContent.addr
    // The zoom, description and address go to LocationInfo as stored.
    val location = LocationInfo(latitude, longitude, locationContent.zoom, locationText, source
    )
    delegate.addMessage(messageVo.amid, location)
  }

  private fun takeMeetingMessage(messageVo: MessageVo) {
    val meetingMsg = messageVo.meetingContent ?: return
    // A missing meeting type is sent as 1.
    delegate?.updateProgress(messageVo.amid, meetingMsg.meetingType ?: 1)
  }

  private fun takeMeetingMessageV2(messageVo: MessageVo) {
    val meetingMsg = messageVo.meetingContentV2 ?: return
    delegate?.updateProgress(messageVo.amid, meetingMsg.meetingType ?: 1)
  }

  private fun tempStopVoice(mid: String?) {
    // Null is stored as "", which is also the value every callback uses to clear it.
    tempStopVoiceMid = mid ?: ""
  }

  /**
   * Updates the not-yet-seen marker from the browsed messages
   */
  fun updateBrowsedMessageId(messageList: MutableList<MessageVo>?) {
    // Moves the unseen marker to the smallest id that is not above the current one. Example: ids
    // 30, 10 and 25 with an unseen id of 20 sort to 10, 25, 30, so the marker becomes 10. With no
    // unseen id, 0 is used and only an id of 0 or lower would match.
    if (messageList.isNullOrEmpty()) return
    val noReadMessageId = mBinding.seeMarkImage.noSeeMessageId ?: 0L
    val messageIds = messageList.map { m -> m.messageId }
    messageIds.sorted().firstOrNull { l -> l <= noReadMessageId }?.also {
      mBinding.seeMarkImage.setNoSeeMessageId(it)
    }
  }

  /**
   * Creates a new dialog on every call. A click-cancellable dialog also allows dismissal from
   * outside and from back, and an anchor positions the popup against that view.
   */
  private fun showLoading(
    canClickCancel: Boolean = false,
    anchor: View? = null
  ) {
    loadingDialog = IMPageLoadingDialog(context)
    if (canClickCancel) {
      loadingDialog?.setOutSideTouchable(true)
      loadingDialog?.setOutSideDismiss(true)
      loadingDialog?.setBackPressEnable(true)
    }
    if (anchor == null) {
      loadingDialog?.showPopupWindow()
    } else {
      loadingDialog?.showPopupWindow(anchor)
    }
  }

  /** The blank layer over the long-click guide: no area of its own, a tap beside the guided message runs [onClickListener]. */
  private class BlankGuideLayer {
    var gravity: Int = Gravity.CENTER
    var onClickListener: (() -> Unit)? = null
  }

  private fun getBlankEasyGuideLayer(): BlankGuideLayer = BlankGuideLayer()

  /** Keeps the guide's controller, so the menu and [guideDismiss] can close the guide. */
  private fun EasyGuideLayer.Controller?.setController() {
    // The guide's controller is stored here so that the popup's dismiss listener and guideDismiss
    // can close the guide.
    mController = this
  }

  /** Lays the blank layer over the whole window, under the guided message (which keeps its taps) and drawing no highlight. */
  private fun EasyGuideLayer?.addEasyGuideLayer(layer: BlankGuideLayer) {
    this?.addItem(
      GuideItem.newInstance((context as Activity).window.decorView, 0)
        .setGravity(layer.gravity)
        .setDrawListener { _, _, _ -> }
        .setClickListener { layer.onClickListener?.invoke() }
    )
  }

  /**
   * Opens the long-press menu for a message, together with a guide layer, and records the message
   * as guideMid.
   */
  private fun showQuickPanel(
    anchor: View, index: Int, messageVo: MessageVo?
  ) {
    // A cancel event is sent to the list first, so the press ends even when the menu is not shown.
    mBinding.messageList.dispatchTouchEvent(
      MotionEvent.obtain(
        0, 0, MotionEvent.ACTION_CANCEL, 0f, 0f, 0
      )
    )
    if (!isShowLongClickMenu) return
    if (messageVo == null) return
    val adapter: MessageAdapter? = messageAdapter
    if (adapter == null) return
    val menuItems = CellLongClickUtils.buildMenuItems(imSdk, imUiSetting, messageVo)
    // No menu items means no panel.
    if (menuItems.isEmpty()) return
    delegate?.refreshAll()
    guideMid = messageVo.mid ?: ""
    popupMenuView = CellLongClickUtils.createPopupWindow(
      anchor, messageVo.isGroup, menuItems,
      object : BasePopupWindow.OnDismissListener() {
        // Closing the popup clears the reference and closes the guide as well.
        override fun onDismiss() {
          popupMenuView = null
          mController?.dismiss()
        }
      }, {
        longClickPopupItemClick(index, messageVo, adapter, it)
      }
    )
    // Waits 300 ms once the view is laid out, and shows at once while its height is 0. The guide,
    // the vibration and the popup all come after that delay.
    anchor.postDelayed({
      CellLongClickUtils.showGuideLayer(
        context as Activity, anchor, index, linearLayoutManager,
        {
          mController = it
          it.setController()
        },
        {
          val easyGuideLayer = getBlankEasyGuideLayer()
          easyGuideLayer.gravity = Gravity.CENTER
          // A tap on the blank layer sets FLAG_NOT_TOUCH_MODAL on the window and closes the guide.
          easyGuideLayer.onClickListener = {
            (context as Activity?)?.window?.setFlags(
              WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
              WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            )
            mController?.dismiss()
          }
          it.addEasyGuideLayer(easyGuideLayer)

        }
      )
      VibrateUtils.vibrate(50)
      popupMenuView?.showPopupWindow(anchor)
    }, if (height > 0) 300L else 0L)
  }

    fun getLoadingView(): View = mBinding.loadingView

    fun getScrollBottomView(): View = mBinding.hintText

    fun getBgBoxView(): View = mBinding.listLayout

    fun getSeeMarkView(): View = mBinding.seeMarkImage

    /**
     * Scrolls to the end only when the position is the last item.
     */
    fun quoteScrollToBottom(position: Int) {
        messageAdapter?.let {
            if (position == it.itemCount - 1) forceScrollToPosition()
        }
    }

    fun isNeedChangeChatTopPlaneHeight(contentHeight: Int): Boolean {
        return ChatLayoutHelper.needChangeTopPlaneHeight(mBinding.messageList, contentHeight)
    }

    /** Scrolls to the quoted message mid (the quote bar keeps the server id). */
    fun jumpToQuoteMsg(mid: String) {
        scrollToQuoteMsg(mid)
    }

    /**
     * Must run before show, because initViews and every load read chatId. chatId is derived from
     * aChatId and ak by buildChatId.
     */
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
        chatId = MessageReadUtils.buildChatId(aChatId, ak)
        return this
    }

    /**
     * The user check runs on IO and reports an expired token through imDelegate.
     */
    fun setHighLightMessage(highLightAMid: String): ChatListView {
        ThreadUtils.executeByIo(object : ThreadUtils.SimpleTask<Any>() {
            //执行在工作线程
            override fun doInBackground(): Any? {
                if ((imSdk.imContext!!.currentUser as? ShareMeModel)?.uid.isNullOrEmpty()) {
                    imDelegate?.onError(ExpireReason.TOKEN_EXPIRE.message)
                    return this
                }
                return Any()
            }

            //执行主线程
            override fun onSuccess(result: Any) {
            }
        })
        // The highlight is stored whatever the user check finds.
        this.highLightAMid = highLightAMid
        return this
    }

    /**
     * With no uid it reports an expired token and keeps the old value.
     */
    fun setLastSeeNotShow(isNotShowLastSee: Boolean): ChatListView {
        // 验证用户是否有效
        if ((imSdk.imContext!!.currentUser as? ShareMeModel)?.uid.isNullOrEmpty()) {
            imDelegate?.onError(ExpireReason.TOKEN_EXPIRE.message)
            return this
        }
        this.isNotShowLastSee = isNotShowLastSee
        return this
    }

    /**
     * Detaching releases everything, so a view that is attached again has no scopes or
     * subscriptions.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        release()
        hideLoading()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {}
            Lifecycle.Event.ON_START -> {}
            // Each resume marks the chat read through the view model.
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
     * Releases the five subscriptions, clears the preloaded flow when it is this chat, cancels
     * both scopes, closes the executor and removes both lifecycle observers before releasing the
     * player.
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
        singleDispatcher.close()
        (context as? LifecycleOwner)?.lifecycle?.let { lifecycle ->
            lifecycle.removeObserver(this)
            defaultLifecycleObserver?.let { lifecycle.removeObserver(it) }
        }
        mIMVoiceManager.release()
    }

    /**
     * Applies a seek-bar release. It may start playback again or only update the row.
     */
    internal fun seekToTouch(data: MessageVo, progress: Int, position: Int) {
        if (messageAdapter == null) return
        // Installs its own listener only if none is set yet, so playVoice's listener stays in
        // place once installed. This one looks up the views iv_voice and iv_voice_progress.
        if (mIMVoiceManager.listener == null) {
            mIMVoiceManager.listener = object : AudioPlayer.PlayerListener {

                override fun onStarted() {
                    messageAdapter?.findMessageIndex(prevVoiceMid)?.also {
                        try {
                            val findViewHolderForAdapterPosition: RecyclerView.ViewHolder? = mBinding.messageList.findViewHolderForAdapterPosition(
                                it.second
                            )
                            val itemView = findViewHolderForAdapterPosition?.itemView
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
                            val findViewHolderForAdapterPosition: RecyclerView.ViewHolder? = mBinding.messageList.findViewHolderForAdapterPosition(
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
                            val findViewHolderForAdapterPosition: RecyclerView.ViewHolder? = mBinding.messageList.findViewHolderForAdapterPosition(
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
                            val findViewHolderForAdapterPosition: RecyclerView.ViewHolder? = mBinding.messageList.findViewHolderForAdapterPosition(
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
                            val findViewHolderForAdapterPosition: RecyclerView.ViewHolder? = mBinding.messageList.findViewHolderForAdapterPosition(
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
                    item.retryCount = progress
                    item.isFlagged = true
                    itemView?.findViewById<IMVoiceTouchSeekBar>(ResourceIds.iv_voice_progress)
                        ?.setProgress(progress)
                }

                private fun onPlayStart(listView: ChatListView, item: MessageVo, itemView: View?) {
                    Log.d("TAG", "voice=====>seekToTouch playStart    ${listView.prevVoiceMid}   ${item.mid}")
                    item.isFlagged = true
                    itemView?.findViewById<IMVoiceMessageCellView>(ResourceIds.iv_voice)?.play(item.isGroup)
                }

                private fun onPlayFinish(listView: ChatListView, item: MessageVo, itemView: View?) {
                    Log.d("TAG", "voice=====>seekToTouch  playFinish    ${listView.prevVoiceMid}   ${item.mid}")
                    item.isFlagged = false
                    item.retryCount = 0
                    itemView?.findViewById<IMVoiceMessageCellView>(ResourceIds.iv_voice)
                        ?.stopPlay(item.isGroup)
                    itemView?.findViewById<IMVoiceTouchSeekBar>(ResourceIds.iv_voice_progress)
                        ?.setProgress(0)
                }

                private fun onPlayPause(listView: ChatListView, item: MessageVo, itemView: View?) {
                    Log.d("TAG", "voice=====> seekToTouch playPause    ${listView.prevVoiceMid}   ${item.mid}")
                    item.isFlagged = false
                    itemView?.findViewById<IMVoiceMessageCellView>(ResourceIds.iv_voice)
                        ?.stopPlay(item.isGroup)
                }

                private fun onPlayError(listView: ChatListView, item: MessageVo, itemView: View?) {
                    Log.d("TAG", "voice=====>seekToTouch playError    ${listView.prevVoiceMid}   ${item.mid}")
                    item.isFlagged = false
                    item.retryCount = 0
                    itemView?.findViewById<IMVoiceMessageCellView>(ResourceIds.iv_voice)
                        ?.stopPlay(item.isGroup)
                    itemView?.findViewById<IMVoiceTouchSeekBar>(ResourceIds.iv_voice_progress)
                        ?.setProgress(0)
                }
            }
        }
        when {
            // If this message is the current one and is playing, the player seeks to the new
            // position.
            data.mid == prevVoiceMid && mIMVoiceManager.isPlaying -> {
                Log.d("TAG", "voice=====> seekToTouch == 11111  ${data.mid}   ${prevVoiceMid} ")
                // 是同一条，且正在播放
                mIMVoiceManager.seekTo(progress)
            }

            data.mid == prevVoiceMid -> {
                // 是同一条，但不是正在播放
                Log.d("TAG", "voice=====> seekToTouch == 22222   ${data.mid}  ${prevVoiceMid} ${isTempStopVoice(data.mid)}")
                // If this message is the current one and was paused by the touch, it resumes at
                // progress. If it was stopped another way, only the row is updated.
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

            // For another message, playing or not, only that row's stored position is updated; the
            // player is not touched.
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

    /**
     * Call before show: the card delegate built here reaches the adapter only when
     * setupMessageCellList builds it.
     */
    fun setChatDelegate(delegate: ChatView.ChatViewCallback) {
        this.delegate = delegate
        onUpdateCardMessageContentDelegate = ChatMessageEditListener(delegate,this)
        mBinding.messageList.setChatDelegate(ChatViewEventListener(delegate))
    }

    /**
     * Leaves multi-select. With no uid it reports an expired token. When not selecting it does
     * nothing. Otherwise it clears the selection, scrolls to the end if the list is at the bottom
     * and refreshes every row.
     */
    fun resetChatMessageMultipleSelect(selectCount: Int? = null) {
        val id = (imSdk.imContext!!.currentUser as? ShareMeModel)?.uid
        if (id.isNullOrEmpty()) {
            imDelegate?.onError(ExpireReason.TOKEN_EXPIRE.message)
            return
        }
        val observerInstance =
            IMChatMessageMultipleSelectObserver.SelectionState
        if (!observerInstance.isSelecting()) {
            return
        }
        observerInstance.clear()
        if (!mBinding.messageList.canScrollVertically(1)) {
            forceScrollToPosition()
        }
        resetEnableMultipleSelect()
    }

    fun setBackgroundResId(resId: Int) {
        // 验证用户是否有效
        if ((imSdk.imContext!!.currentUser as? ShareMeModel)?.uid.isNullOrEmpty()) {
            imDelegate?.onError(ExpireReason.TOKEN_EXPIRE.message)
            return
        }
        // An invalid resource id is caught and printed.
        try {
            mBinding.listLayout.setBackgroundResource(resId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setBackgroundColor(color: String) {
        // 验证用户是否有效
        if ((imSdk.imContext!!.currentUser as? ShareMeModel)?.uid.isNullOrEmpty()) {
            imDelegate?.onError(ExpireReason.TOKEN_EXPIRE.message)
            return
        }
        try {
            // parseColor takes strings such as "#FF2200", and an invalid string is caught and
            // printed.
            mBinding.listLayout.setBackgroundColor(Color.parseColor(color))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

  /**
   * Changes the setting only for a valid user. It always returns this for chaining.
   */
  fun setShowLongClickMenu(isShowLongClickMenu: Boolean): ChatListView {
    val any = imSdk.imContext!!.currentUser
    var uid: String? = null
    if (null != any) {
      if (any is ShareMeModel) {
        uid = any.uid
      }
    }
    if (uid.isNullOrEmpty()) {
      imDelegate?.onError(ExpireReason.TOKEN_EXPIRE.message)
    } else {
      this.isShowLongClickMenu = isShowLongClickMenu
    }
    return this
  }

  /**
   * setupInitSdk runs even when the user turns out to be invalid. Only a valid user gets
   * initViews.
   */
  fun show() {
    setupInitSdk()
    val any = imSdk.imContext!!.currentUser
    var uid: String? = null
    if (null != any) {
      if (any is ShareMeModel) {
        uid = any.uid
      }
    }
    if (uid.isNullOrEmpty()) {
      imDelegate?.onError(ExpireReason.TOKEN_EXPIRE.message)
    } else {
      initViews()
    }
  }

  override fun showFailed() {
    mIMVoiceManager.stop()
    // Each status method stops the voice player, configures the cover view and makes it visible.
    mIMCoverViewStub?.getView()?.setUISetting(imSdkInitViewUISetting)?.setDelegate(imDelegate)?.setIMContext(imSdk.imContext!!)?.showFailed()
    mIMCoverViewStub?.getView()?.let {
      it.visible()
    }
  }

  override fun showLogging(tips: String) {
    mIMVoiceManager.stop()
    mIMCoverViewStub?.getView()?.setUISetting(imSdkInitViewUISetting)?.showLogging(tips)
    mIMCoverViewStub?.getView()?.let {
      it.visible()
    }
  }

  override fun showSuccess() {
    val any = imSdk.imContext!!.currentUser
    val uid = (any as? ShareMeModel)?.uid ?: ""
    // 之前登录的用户与当前用户不一致时，显示禁止页面
    if (!this.me?.uid.isNullOrEmpty() && this.me?.uid != uid) {
      this.me = null
      mIMCoverViewStub?.getView()?.setUISetting(imSdkInitViewUISetting)?.showForbid()
      mIMCoverViewStub?.getView()?.let {
        it.visible()
      }
    } else {
      this.me = imSdk.imContext!!.currentUser as? ShareMeModel
      mIMCoverViewStub?.getView()?.gone()
      // Runs initViews only when it has not run yet.
      if (initSdkStatus != 2) {
        initViews()
      }
    }
  }

  override fun showTokenError() {
    mIMVoiceManager.stop()
    // This path gives the cover view no UI setting.
    mIMCoverViewStub?.getView()?.showLogging()
    mIMCoverViewStub?.getView()?.let {
      it.visible()
    }
  }

  // 多选状态下 ChatListView 实现消息选中功能的代理
  inner class MultiSelectDelegate : ChatView.ChatActions {
    /**
     * Returns the amids of selected messages that are forwardable, or that are media while quota
     * is shown.
     */
    override fun getSelectedIds(): List<String?> {
      val selectedIds = ArrayList<String>()
      IMChatMessageMultipleSelectObserver.SelectionState.getSelectedMessages()
        ?.filter {
          it.isForwardable() || (it.isMediaKind() && imUiSetting.isShowQuota())
        }
        ?.let { selectedMessages ->
          for (messageVo in selectedMessages) {
            selectedIds.add(messageVo.amid)
          }
        }
      return selectedIds
    }

    override suspend fun syncMessages() {
      IMChatMessageMultipleSelectObserver.SelectionState.filterDb(imSdk.imContext!!)
    }

    /**
     * Returns every selected amid, without filtering.
     */
    override fun getPendingIds(): List<String?> {
      var pendingIds = ArrayList<String>()
      IMChatMessageMultipleSelectObserver.SelectionState.getSelectedMessages()?.let { selectedMessages ->
        for (messageVo in selectedMessages) {
          pendingIds.add(messageVo.amid)
        }
      }
      return pendingIds
    }

    override fun clearSelection() {
      // Clears the selection and drops the chooser, so the next selection makes a new one.
      resetChatMessageMultipleSelect()
      chooser = null
    }
  }

  fun stopPlay() {
    if (mIMVoiceManager.isPlaying) {
      mIMVoiceManager.stop()
    }
  }

    /**
     * Updates only the row: its stored position and playing flag, followed by a "play" payload
     * notify. It never starts the player.
     */
    private fun seekToPlay(voiceId: String, retryCount: Int, flagged: Boolean = false) {
        messageAdapter?.findMessageIndex(voiceId)?.let {
            val data = it.first
            val index = it.second
            data.isFlagged = flagged
            data.retryCount = retryCount
            messageAdapter?.notifyItemChanged(index, "play")
        }
    }

    /**
     * Marks the row as playing at the given position, then switches the player to this file there
     * on IO. playMid is set only when the message has an attachment.
     */
    private fun seekToPlayStartPlayNoFinish(data: MessageVo, voiceId: String, retryCount: Int, player: AudioPlayer) {
        messageAdapter?.findMessageIndex(voiceId)?.let {
            val l = it.first
            val index = it.second
            l.isFlagged = true
            l.retryCount = retryCount
            messageAdapter?.notifyItemChanged(index, "play")

            scope.launch {
                // Switches the player to this file at the given position (SeekToPlayStartNoFinishCoroutine).
                if (null != data.attachment) {
                    player.switchPath(data.fileUrl, retryCount)
                    playMid = l.mid ?: ""
                }
            }
        }
    }

    /**
     * Finds the row through prevVoiceMid, not through data.mid, before starting the file from the
     * stored position.
     */
    private fun seekToPlayStartPlay(data: MessageVo, retryCount: Int, player: AudioPlayer) {
        messageAdapter?.findMessageIndex(prevVoiceMid)?.let {
            val l = it.first
            val index = it.second
            l.isFlagged = true
            l.retryCount = retryCount
            messageAdapter?.notifyItemChanged(index, "play")

            scope.launch {
                // Plays the file from the given position (SeekToPlayStartCoroutine).
                if (null != data.attachment) {
                    player.playFileFrom(data.fileUrl, retryCount)
                    playMid = l.mid ?: ""
                }
            }
        }
    }

    /**
     * Returns without playing when there is no attachment or the file does not exist locally.
     * Otherwise it records the mid, marks the row and starts playback on IO.
     */
    private fun realPlayVoice(message: MessageVo, mediaMessageIndex: Int, player: AudioPlayer) {
        if (message.attachment == null) return
        if (!FileUtils.isFileExists(message.fileUrl)) return
        prevVoiceMid = message.mid ?: ""
        messageAdapter?.findMessageIndex(prevVoiceMid)?.let {
            Log.d("TAG", "voice=====> realPlayVoice ==  ${prevVoiceMid}   ${it.first.mid}")
            // 设置当前语音消息状态
            val l = it.first
            val index = it.second
            l.isFlagged = true
            messageAdapter?.notifyItemChanged(index, "play")
            scope.launch {
                realPlayVoiceCoroutine(message, player, this@ChatListView,l)
            }
        }
    }

    private suspend fun realPlayVoiceCoroutine(message: MessageVo, player: AudioPlayer, chatListView: com.im.sdk.view.ChatListView, l: MessageVo) {
        RealPlayVoiceCoroutine(message, player, chatListView, l).execute()
    }

    /**
     * Sets the row back to 0 seconds while keeping it marked as playing.
     */
    private fun resetVoiceItem(data: MessageVo, chatListView: com.im.sdk.view.ChatListView, index: Int) {
        data.retryCount = 0
        data.isFlagged = true
        chatListView.messageAdapter?.notifyItemChanged(index, "play")
    }

    private fun notifyVoicePlaying(chatListView: com.im.sdk.view.ChatListView, data: MessageVo, index: Int) {
        Log.d("TAG", "voice=====> playVoice 4444  ${chatListView.prevVoiceMid}  ${data.mid} ")
        // 设置当前语音消息状态
        data.isFlagged = true
        chatListView.messageAdapter?.notifyItemChanged(index, "play")
    }

    /**
     * Runs on the one-thread scope. It sets every item's refresh flag to the current selection
     * state, then notifies all rows on Main with a Bundle whose enableMultipleSelect entry is
     * "true" or "false".
     */
    private fun resetEnableMultipleSelect() {
        singleScope.launch {
            val adapter = messageAdapter ?: return@launch
            if (adapter.itemCount < 1) {
                return@launch
            }
            val items = adapter.items
            for (item in items) {
                item.setNeedsRefresh(IMChatMessageMultipleSelectObserver.SelectionState.isSelecting())

            }
            val epProbe = Bundle()
            epProbe.putString("enableMultipleSelect", IMChatMessageMultipleSelectObserver.SelectionState.isSelecting().toString())
            withContext(Dispatchers.Main) {
                adapter.notifyItemRangeChanged(0, adapter.itemCount, epProbe)
            }
        }
    }

    /**
     * Clears any previous preview before setting the new view and url.
     */
    private fun setMediaPreview(view: View? = null, url: String? = null) {
        MediaPreview.instance.clear()
        MediaPreview.instance.setView(view)
        MediaPreview.instance.setUrl(url)
    }

    fun setMessageEventStrategy(enabled: Boolean) {
        messageEventStrategy = if (enabled) EnabledMessageEventStrategy() else DisabledMessageEventStrategy()
    }

    /**
     * Registers the multi-select observer with the host lifecycle and marks the chat active. It
     * observes the current conversation into mConversation, which the data observer reads, and
     * refreshes the group info and member ids.
     */
    private fun setUpParams() {
        if (context is LifecycleOwner) {
            (context as LifecycleOwner).lifecycle?.let(IMChatMessageMultipleSelectObserver.Companion::register)
        }
        mChatMessageViewModel?.setChatActive(aChatId, imSdk.imContext!!)
        if (context is LifecycleOwner) {
            mChatMessageViewModel?.getCurrentConversation(chatId, imSdk.imContext!!, imUiSetting)?.apply {
                observe(context as LifecycleOwner) { conversation: Conversation? ->
                    mConversation = conversation
                }
            }
        }
        mChatMessageViewModel?.refreshGroupInfo(chatId, imSdk.imContext!!)
        mChatMessageViewModel?.refreshMemberIds(chatId, imSdk.imContext!!)
    }

    private fun setupInitSdk() {
        // Each status event selects a handler for its status value, and the handler acts on this
        // view. A null event is ignored.
        initSdkEvent = EventCenterRegistry.INSTANCE.bindFriendListener(context as? LifecycleOwner, object : StatusEvent.StatusListener {
            override fun onEvent(data: StatusEvent.StatusData?) {
                if (data == null) return
                val status = data.status
                FileLogger.getInstance().info("ChatListView", "ChatListView InitSdkEvent ========== status: ${status} ", true)
                SdkInitHandler.getHandler(status).handle(this@ChatListView)
            }
        })

    }

    /**
     * Moves the marker to the newest id in the list that is not above the current one. Example:
     * ids 5, 8 and 12 with an unseen id of 10 pick 8. With no unseen id, 0 is below 5, so it
     * returns.
     */
    fun setNoSeeMessageId(messages: List<MessageVo>) {
        if (messages.size > 0 && !isNotShowLastSee) {
            val messageVo = messages.get(0)
            val noSeeMessageId = this.mBinding.seeMarkImage.noSeeMessageId ?: 0L
            if (noSeeMessageId < messageVo.messageId) return
            val l = messages.reversed().firstNotNullOfOrNull {
                if (it.messageId <= noSeeMessageId) it.messageId else null
            } ?: 0L
            this.mBinding.seeMarkImage.setNoSeeMessageId(l)
        }
    }

    /**
     * Sets the marker's visibility from the ids of the first and last visible rows. An index of
     * -1, when nothing is visible, throws, and the exception is caught and printed.
     */
    private fun setNotSeeMarkBtnVisible() {
        try {
            val adapter = messageAdapter ?: return
            val firstVisibleItemPosition = linearLayoutManager?.findFirstVisibleItemPosition() ?: 0
            val lastCompletelyVisibleItemPosition = linearLayoutManager?.findLastVisibleItemPosition() ?: 0

            val firstCompletelyVisibleItem = adapter.items[firstVisibleItemPosition].messageId
            val lastCompletelyVisibleItem = adapter.items[lastCompletelyVisibleItemPosition].messageId
            this.mBinding.seeMarkImage.setVisible(firstCompletelyVisibleItem, lastCompletelyVisibleItem)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Jumps to a message by mid; with duplicate mids the first match wins. A fully visible row
     * animates at once. A row elsewhere is scrolled toward the middle and checked again 50 ms
     * later. A mid not in the list is loaded through loadQuoteMsg.
     */
    private fun scrollToQuoteMsg(messageId: String?) {
        delegate?.refreshAll()
        val messages = messageAdapter?.items ?: listOf()
        var index = -1
        if (messages.map { it.mid ?: "" }.contains(messageId)) {
            for ((i, m) in messages.withIndex()) {
                if (m.mid == messageId) {
                    index = i
                    scrollQuoteIndex = index
                    break
                }
            }
        }
        if (index >= 0) {
            isNotSeeMarkBtnClick = true
            val firstVisibleItemPosition = linearLayoutManager?.findFirstCompletelyVisibleItemPosition() ?: -1
            val lastVisibleItemPosition = linearLayoutManager?.findLastCompletelyVisibleItemPosition() ?: -1
            if (firstVisibleItemPosition <= index && index <= lastVisibleItemPosition) {
                scrollQuoteIndex = -1
                itemViewMaskAnimated(index)
            } else {
                val half = getScrollMessageHalf(index)
                // A negative half is clamped to a zero offset. The negative value is still checked
                // inside the block passed to ThreadUtils.runOnUiThreadDelayed to trigger startQuoteIndex.
                linearLayoutManager?.scrollToPositionWithOffset(index, max(half, 0));
                ThreadUtils.runOnUiThreadDelayed({
                    if (half < 0) {
                        startQuoteIndex()
                    }
                    val last = linearLayoutManager?.findLastCompletelyVisibleItemPosition() ?: -1
                    // After the jump, when the last row is not fully visible, the marker switches
                    // to its new-message form, or the hint is hidden if the marker is not visible.
                    if (last != messageAdapter?.items?.lastIndex) {
                        if (mBinding.seeMarkImage.visibility == VISIBLE) {
                            mBinding.seeMarkImage.seeNewMessage()
                        } else ViewUtils.hide(mBinding.hintText)
                    }
                }, 50)
            }
        } else {
            loadQuoteMsg(messageId ?: "")
        }
    }

    fun scrollToBottom(itemCount: Int) {
        val adapterCount = linearLayoutManager?.getItemCount() ?: 0
        // Scrolls down by 200 dp only when itemCount is the last position and the list can still
        // scroll down.
        if (itemCount == adapterCount - 1) {
            if (mBinding.messageList.canScrollVertically(1)) mBinding.messageList.scrollBy(0, dpToPx(200f))
        }
    }

    /**
     * The callers pass a message's mid here. An empty value does nothing. After the retry, a list
     * that is not at the bottom scrolls to its last item.
     */
    private fun retryFailedMessages(chatId: String?) {
        if (TextUtils.isEmpty(chatId)) return
        imSdk.retryFailedMessages(chatId) {
            if (mBinding.messageList.canScrollVertically(1)) {
                val state = mBinding.messageList.layoutManager?.onSaveInstanceState()
                mBinding.messageList.layoutManager?.onRestoreInstanceState(state)
                messageAdapter?.let {
                    mBinding.messageList.layoutManager?.scrollToPosition(it.itemCount - 1)
                }
            }
        }
    }

    private fun retryEditMessage(message: MessageVo) {
        // Only failed sends that have an epMid are retried. The retry runs on IO in the host's
        // lifecycle scope.
        if (message.epStatus != MessageStatus.Send_Failure.code()) return
        if (TextUtils.isEmpty(message.messageExtra?.epMid)) return
        (context as? LifecycleOwner)?.let { activity -> activity.lifecycleScope.apply { launch(Dispatchers.IO) { RetryEditMessageCoroutine(message, this@ChatListView).execute() } } }
    }
}
