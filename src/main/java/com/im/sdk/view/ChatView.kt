package com.im.sdk.view

import app.chat.res.chatKey
import app.chat.res.chatMessages
import app.chat.res.messageBrowseLogic
import app.chat.res.retryFailedMessages
import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.ViewTreeObserver
import android.widget.SeekBar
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
import multitype.ItemBinder
import multitype.ItemMatcher
import multitype.ItemViewHolder
import multitype.MultiTypeAdapter
import multitype.OnItemEventListener
import com.blankj.utilcode.util.ColorUtils
import com.im.common.db.event.EventCenter
import com.im.sdk.view.animation.util.ThanosEffect
import com.im.sdk.view.base.IMPageLoadingDialog
import com.im.sdk.view.guide.EasyGuideLayer
import com.im.sdk.view.guide.GuideItem
import com.im.sdk.view.popup.ChatMessageMorePopupWindow
import app.chat.binding.ConversationRefreshBinding
import chat2.ItemAnimatorEvent
import chat2.MessageIdsEvent
import chat2.ReadReceiptEvent
import chat2.StatusEvent
import chat2.UserActionEvent
import app.chat.res.IMSdk
import com.im.bbchat.manager.IMManager
import imsdk.R
import inner.ChatViewInnerDelegate
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import listener.ChatListListener
import measure.ListMeasureHelper
import app.media4.AudioPlayer
import app.media4.TextMeasurer
import app.chat.model.ImUiSetting
import app.res2.LazyViewStub
import app.common.ViewUtils
import app.conversation.ShareMeModel
import app.chat3.ChatInfoViewModel
import app.chat3.ChatMessageViewModel
import app.chat.Conversation
import app.chat.MediaFileType
import app.chat.MessageVo
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.Observer
import app.chat.meeting.MessageCellView
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.im.sdk.logic.content.AtMessagePartModel
import com.im.sdk.logic.content.AtTargetType
import com.im.sdk.logic.content.IMAtMessageContent
import com.im.sdk.view.vo.StrategyVo
import app.group2.UserInfo
import im.message.IMAtMessageManager
import app.message.MessageCode
import app.message.isCard
import app.message.isSubType15
import app.drawable2.DrawableFactory
import app.drawable2.ThemeManager
import viewext.setLeftDrawable
import com.blankj.utilcode.util.ToastUtils
import oo.StickyDecoration
import app.chat.res.StringIds
import android.os.Parcelable
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.FileUtils
import com.im.sdk.logic.info.IMMessageExtra
import com.im.sdk.view.message.widget.IMMessageVoiceItemView
import com.im.sdk.view.message.widget.IMVoiceTouchSeekBar
import app.message.MessageStatus
import kotlinx.coroutines.MainScope
import app.res2.dpToPx
import app.audio.FileLogger
import android.app.Activity
import com.im.sdk.view.mediapreview.MediaPreview
import com.im.sdk.view.message.widget.IMChatMessageMultipleSelectObserver
import im.message.EventCenterRegistry
import listener.SdkInitHandler
import strategy.DisabledMessageEventStrategy
import strategy.EnabledMessageEventStrategy
import strategy.MessageEventStrategy
import androidx.recyclerview.widget.ItemTouchHelper
import app.chat.meeting.AtMessageCellView
import app.chat.meeting.AttachmentMessageCellView
import app.chat.meeting.CardMessageViewHolder
import app.chat.meeting.CardMessageViewHolder2
import app.chat.meeting.CustomMessageViewHolder
import app.chat.meeting.IMCenterMessageCellView2
import app.chat.meeting.LocationMessageViewHolder
import app.chat.meeting.MassMessageCellView
import app.chat.meeting.MediaMessageCellView
import app.chat.meeting.MeetingMessageHolder
import app.chat.meeting.MeetingMessageViewHolder
import app.chat.meeting.MomentMessageCellView
import app.chat.meeting.NotificationViewHolder
import app.chat.meeting.PayMessageViewHolder
import app.chat.meeting.RedPacketViewHolder
import app.chat.meeting.CardMessageCell
import app.chat.meeting.TextMessageViewHolder
import app.chat.meeting.VideoMessageViewHolder
import app.chat.meeting.VirtualCurrencyTransferViewHolder
import app.chat.meeting.VoiceMessageViewHolder
import im.ids.ConversationTypes
import oo.StickyDecorations
import app.swipe.SwipeToDismissCallback
import app.chat.res.LayoutIds
import app.chat.res.ResourceIds
import chat.model.ProfileEditor
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import com.im.sdk.view.dialog.IMDialogCommon
import app.im.dao.MessageDao
import app.im.dao.UserDbManager
import im.message.BurnMessageLogic
import android.annotation.SuppressLint
import android.view.Gravity
import android.view.MotionEvent
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.ScaleConfig
import app.chat.model.ImUiSetting.MenuAction
import app.chat.res.ColorRes
import app.res2.getColor
import app.res2.getDimensionPixelSize
import app.res2.getString
import com.blankj.utilcode.util.VibrateUtils
import com.im.sdk.view.popup.ChatMessageMorePopupWindow.MenuItem2
import razerdp.basepopup.BasePopupWindow
import android.os.Bundle
import app.im.api.TranslateV2Result
import app.util3.AreaKeys
import com.blankj.utilcode.util.SpanUtils
import com.im.sdk.logic.content.IMCardMessageContent
import com.im.sdk.logic.content.IMTextMessageContent
import java.math.BigDecimal
import or.o_2
import im.message.IMMessageManager
import im.command.helper.EntityConverter
import app.result.Result2
import common.gone
import app.chat.LocationInfo
import app.chat.model.ExpireReason
import android.graphics.Color
import androidx.lifecycle.Lifecycle
import cache.ChatSetReader
import kotlinx.coroutines.cancel
import im.ids.MessageIdNormalizer
import im.ids.MessageReadUtils
import qo.ChatLayoutHelper
import com.im.sdk.view.vo.IMFileData

/**
 * The primary constructor is private, so instances come from the one-argument constructor or from
 * create and newInstance. As a global layout listener on the message list it marks visible
 * messages browsed on each layout pass. As a lifecycle observer it marks the chat read on resume.
 * As a ChatListListener it switches the cover view through showFailed, showLogging, showSuccess
 * and showTokenError.
 */
class ChatView private constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, internal val imSdk: IMSdk) :
    ConstraintLayout(context, attrs, defStyleAttr), ViewTreeObserver.OnGlobalLayoutListener,
    LifecycleEventObserver, ChatListListener {
    /**
     * Precondition: IMManager's client must already exist. Otherwise the !! throws a
     * NullPointerException while the view is being built.
     */
    constructor(context: Context) : this(context, imSdk = IMManager.getInstance().imClient!!)

    internal val TAG = "ChatView"
    private var mediaPreviewDelegate: MediaPreviewDelegate? = null
    private var voiceSeekToTouchDelegate: SeekBarListener? = null
    /**
     * Replaced by setMessageEventStrategy after page loads. initViews, and loads that return fewer
     * than 20 messages on the newer side, pass true (EnabledMessageEventStrategy). Loads with 20
     * or more, and loadNoSeeMessages, pass false.
     */
    internal var messageEventStrategy: MessageEventStrategy? = null
    /**
     * Card holders receive onUpdateCardMessageContentDelegate when the adapter creates them.
     * setChatDelegate therefore has to run before the first card cell is built, or those holders
     * get null.
     */
    fun interface CardContentDelegate {
        fun onCardContentUpdate(messageId: String, newText: String)
    }

    // 消息卡片更新回调
    private var onUpdateCardMessageContentDelegate: CardContentDelegate? = null

    /**
     * The list's callback from setChatDelegate. onComplete asks the host to refreshAll, except
     * that the first completion after a long click only clears isLongClick.
     */
    fun interface Callback {
        fun onComplete()
    }

    /**
     * Drag callbacks from voice message seek bars. The one implementation, built in
     * initVoiceSeekTotouchDelegate, reads the third and fourth arguments of the tracking methods
     * as progress and row position, and leaves onProgressChanged empty.
     */
    interface SeekBarListener {
        fun onProgressChanged(
            seekBar: SeekBar?,
            progress: Int,
            fromUser: Boolean,
            entity: MessageVo?,
            itemType: Int
        )

        fun onStartTrackingTouch(seekBar: SeekBar?, entity: MessageVo?, adapterPosition: Int, itemType: Int)
        fun onStopTrackingTouch(seekBar: SeekBar?, entity: MessageVo?, adapterPosition: Int, itemType: Int)
    }

    /**
     * Whether older messages may remain above the list. loadHistoryMessages sets it false only on
     * an empty page, and quote, search and no-see loads set it true when their first count is at
     * least 20. The sticky decoration reads it when deciding the unseen marker above the first
     * row.
     */
    internal var isHasMoreHistoryMessage = true
    /**
     * Chat key used for every view-model query and event filter, built by createChat from aChatId
     * and the access key. It stays empty until createChat runs, so show() must follow createChat
     * or bindChat.
     */
    internal var chatId = ""
    /**
     * Chat id as the host passes it to createChat. It marks the chat active and read, filters card
     * updates, and serves as the fallback chat id in video previews.
     */
    internal var aChatId = ""
    internal val mutex = Mutex()
    /**
     * Whether newer messages may remain below the list. It is true after bottom, quote and search
     * loads whose newer-side count is 20 or more, and always true after loadNoSeeMessages.
     */
    internal var isCanLoadMoreMessage = true
    /**
     * Message to centre on, set by setHighLightMessage. While it is non-empty, first loads go
     * through loadSearchMessageList, the see-mark badge is hidden, and both startMessageBrowse and
     * the sticky unseen marker are skipped.
     */
    internal var highLightAMid = ""
    /**
     * Set by setLastSeeNotShow. true has the same effect as a highlight target on the see-mark
     * badge, startMessageBrowse and the unseen marker, without changing how messages load.
     */
    internal var isNotShowLastSee = false
    /**
     * Set true before each programmatic jump to a search, quote, no-see or see-mark target. No
     * code in this class sets it back to false.
     */
    internal var isNotSeeMarkBtnClick = false
    /**
     * Set by loadQuoteMsg when the quoted page is shown while the see-mark badge is not visible;
     * the hint text is shown at the same time.
     */
    internal var isQuoteNeedLoadHistory = false
    /**
     * Set by setShowLongClickMenu. false stops showQuickPanel after the avatar branch, so avatar
     * long presses still work, and it also blocks swipe-to-quote.
     */
    private var isShowLongClickMenu = true
    /**
     * A new instance is made by each showQuickPanel call. Menu actions dismiss it and then post
     * their work 150 ms later, and its dismiss listener also dismisses the guide controller.
     */
    internal var popupMenuView: ChatMessageMorePopupWindow? = null
    /**
     * Replaced by createChat. Cell holders, loads and the menu read whatever instance is current
     * when they run.
     */
    internal var imUiSetting: ImUiSetting = ImUiSetting()
    internal val itemAnimator = ChatItemAnimator()
    private var itemAnimatorEvent: EventCenter<ItemAnimatorEvent?>?=null
    /**
     * Set by the guide item's view listener when the guide layer shows, and cleared when the layer
     * hides. guideDismiss and the popup's dismiss listener close the guide through it.
     */
    internal var mController: EasyGuideLayer.Controller? = null
    private val imSdkInitViewUISetting = IMCoverView.IMCoverUISetting()
    /**
     * A single worker thread, so read-receipt handling and contact syncs launched on singleScope
     * run one at a time, in launch order. release() cancels singleScope before closing this
     * dispatcher.
     */
    private val singleDispatcher = Executors.newFixedThreadPool(1).asCoroutineDispatcher()
    /**
     * IO scope for page loads, voice playback, card updates and seeks, cancelled in release.
     * CoroutineScope adds a plain Job here, so an uncaught exception in one launch cancels the
     * whole scope.
     */
    internal val scope = CoroutineScope(Dispatchers.IO)
    /**
     * Runs on singleDispatcher; its CoroutineExceptionHandler prints uncaught exceptions.
     */
    internal val singleScope = CoroutineScope(
        CoroutineName("ChatView") + singleDispatcher + CoroutineExceptionHandler { _, throwable -> throwable.printStackTrace() }
    )

    /**
     * Adapter row that the player state belongs to, or -1 when none; every player callback returns
     * at once while it is negative. It is written inside runOnUiThread blocks, in realPlayVoice
     * and in release, and read from player callbacks, so it is marked volatile.
     */
    @Volatile
    internal var prevPosition = -1

    /**
     * mid of the message last started from the beginning in playVoice's same-row branch.
     * stopPlayByRevoke stops playback when that mid is among the removed ids.
     */
    internal var playMid = ""
    internal lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Player obtained through AudioPlayer.getInstance. playVoice and seekToTouch each install a
     * listener only when none is set, so whichever listener is installed first keeps receiving
     * callbacks.
     */
    internal val mIMVoiceManager: AudioPlayer = AudioPlayer.getInstance(getContext())
    private var loadingDialog: IMPageLoadingDialog? = null
    /**
     * Filled asynchronously by the conversation observer in setUpParams. Attachment and media
     * holders receive whatever value is current when they are created. The adapter observer reads
     * its type to skip the neighbour rebinds in system conversations.
     */
    internal var mConversation: Conversation?=null
    /**
     * Inflated and attached in the property initializer, so the binding exists before the init
     * block reads the measuring text view.
     */
    internal var mBinding: ConversationRefreshBinding = ConversationRefreshBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Created in setupMessageCellList. Loads clear its cache or refresh it before they change the
     * list.
     */
    internal var mPowerfulStickyDecoration: StickyDecoration? = null
    internal var mChatViewInnerDelegate: ChatViewInnerDelegate? = null
    /**
     * Precondition: the context must be a ViewModelStoreOwner, or this cast throws while the view
     * is being constructed. Other code also casts it to LifecycleOwner and, for guides, to
     * Activity.
     */
    internal var mChatMessageViewModel: ChatMessageViewModel? =
        ViewModelProvider(context as ViewModelStoreOwner).get(ChatMessageViewModel::class.java)
    private var mChatInfoViewModel: ChatInfoViewModel? =
        ViewModelProvider(context as ViewModelStoreOwner).get(ChatInfoViewModel::class.java)
    /**
     * Declared after mBinding because property initializers run top to bottom. The stub must
     * already be inflated into this view for findViewById to find it.
     */
    private var mIMCoverViewStub: LazyViewStub<IMCoverView>? =
        LazyViewStub(findViewById<ViewStub>(R.id.im_cover_view_stub))

    /**
     * Copies color resources into the cover settings that showFailed, showLogging and showSuccess
     * pass to the cover view.
     */
    init {
        imSdkInitViewUISetting.backgroundColor = ColorUtils.getColor(R.color.cover_background)
        imSdkInitViewUISetting.buttonTextColor = ColorUtils.getColor(R.color.cover_button)
        imSdkInitViewUISetting.buttonBorderColor = ColorUtils.getColor(R.color.cover_button)
        imSdkInitViewUISetting.textColor = ColorUtils.getColor(R.color.cover_text)
        imSdkInitViewUISetting.logoColor = ColorUtils.getColor(R.color.cover_logo)
        TextMeasurer.INSTANCE.setTextSize(mBinding.emptyText.textSize)
    }

    private var messageEvent: EventCenter<ReadReceiptEvent>?=null
    private var initSdkEvent:EventCenter<StatusEvent>?=null
    /**
     * 0 until initViews runs, then 2. showSuccess skips initViews at 2, while show() calls
     * initViews without checking it.
     */
    private var initSdkStatus = 0
    private var iMUserEventCenter: EventCenter<UserActionEvent>?=null
    private var imDelegate: IMSdk.ImDelegate?=null
    internal var chatListThanosEffect: ThanosEffect?=null
    private var burnMessageEvent: EventCenter<MessageIdsEvent>?=null
    /**
     * Chooser handed to the host when multi-select starts. It is created lazily as
     * MultipleSelectChooser, can be replaced through setChooser, and is cleared by clearSelection.
     */
    private var chooser: ChatActions?=null
    internal var delegate: ChatViewCallback? = null
    private var me: ShareMeModel?=null
    /**
     * User recorded by showSuccess. A later success for a different uid shows the forbid cover
     * instead of the chat.
     */
    private var currentUser: ShareMeModel? = null
    internal lateinit var adapter: MultiTypeAdapter
    /**
     * Row to flash with itemViewMaskAnimated after a jump, or -1 for none. startQuoteIndex plays
     * the flash once and resets it.
     */
    internal var scrollQuoteIndex = -1
    private var currentSelectPosition: Int? = 0
    /**
     * mid and adapter row of the message the guide highlights, both set by showGuideWithPopup.
     * guideDismiss matches the mid, and the draw listener compares the row with the visible range.
     */
    internal var guideMid = ""
    internal var guidePosition = -1
    private var isShowGuide = false
    private var guideNeedScroll = false
    /**
     * Last rect drawn for a guided row cut off at the bottom while its top was at least 20 px. It
     * is reused when the top falls under 20 px.
     */
    private var guideRectf: RectF?=null
    private var item: GuideItem?=null
    internal var isLongClick = false
    internal var mGuideLayer: EasyGuideLayer?=null
    /**
     * Anchor id of the last top-side load, 0 when none. It suppresses a repeated pull for the same
     * first item, and the see-mark click resets it to 0 when it reloads the newest page.
     */
    internal var lastLoadHistoryMessageId = 0L

    /**
     * Takes the first adapter item's messageId as the anchor, or 0 for an empty list. Example: a
     * first id of 500 loads once and stores 500; pulling again before the list grows only finishes
     * the refresh. An anchor of 0 never passes the guard, so an empty list always loads. The first
     * item must be a MessageVo or the cast throws.
     */
    internal fun loadHistoryMessages() {
        var message: MessageVo? = null
        if (adapter.items.size > 0) {
            message = adapter.items.first() as MessageVo
        }
        // 与上次加载的锚点相同时不再重复加载
        if (lastLoadHistoryMessageId != 0L && lastLoadHistoryMessageId == (message?.messageId ?: 0L)) {
            mBinding.refreshLayout.finishRefresh()
            return
        }
        lastLoadHistoryMessageId = message?.messageId ?: 0L
        loadHistoryMessages(message?.messageId ?: 0L)
    }

    /**
     * Fetches one page older than lastMessageId on scope. On the main thread it then prepends only
     * messages not already shown, using MessageVo equality for the subtraction. Example: a page of
     * 20 with 2 already present inserts 18 at rows 0..17. isHasMoreHistoryMessage turns false only
     * on an empty page, so a page made entirely of duplicates keeps it true.
     */
    internal fun loadHistoryMessages(lastMessageId: Long) {
        scope.launch {
            val list = mChatMessageViewModel?.getMessageListFromTop2(
                lastMessageId,
                chatId,
                imSdk.imContext!!,
                imUiSetting,
                delegate
            ) ?: ArrayList()
            // Ends the pull indicator before the size check, so it also stops after an empty page.
            withContext(Dispatchers.Main) {
                mBinding.refreshLayout.finishRefresh()
                if (list.isNotEmpty()) {
                    val merge = list - (adapter.items as List<MessageVo>)
                    adapter.items.addAll(0, merge)
                    adapter.notifyItemRangeInserted(0, merge.size)
                }
                isHasMoreHistoryMessage = list.isNotEmpty()
            }
        }
    }

    /**
     * 根据消息内容高度调整顶部占位视图的高度
     */
    private fun changeMessageList() {
        // Stops when the separator has no laid-out height or is hidden, because its own height is
        // subtracted from the list height below.
        val separatorHeight = mBinding.separator.height
        if (separatorHeight <= 0 || !ViewUtils.isVisible(mBinding.separator)) {
            return
        }
        val listHeight: Int = mBinding.listLayout.height
        // Passes the list height without the separator, which is the space the messages could use,
        // to ChatLayoutHelper's check.
        if(!isNeedChangeChatTopPlaneHeight(listHeight - separatorHeight)){
            return
        }
        // 占位视图的高度为列表布局高度减去消息内容高度
        val markListHeight = ListMeasureHelper.measureContentHeight(
            mBinding.messageList,
            listHeight
        )
        val params = mBinding.separator.layoutParams
        // Example: a 1600 px list with 1000 px of messages gives a 570 px separator and keeps it
        // visible; 1700 px of messages gives -100, which is clamped to 0, and the separator is
        // hidden.
        params.height = (listHeight - markListHeight - 30).coerceAtLeast(0)
        // Visibility follows the raw gap without the 30 px margin, so a gap of 1 to 30 px leaves
        // the box visible with a zero height.
        if (listHeight - markListHeight > 0) {
            ViewUtils.visible(mBinding.separator)
        } else {
            ViewUtils.gone(mBinding.separator)
        }
        mBinding.separator.layoutParams = params
    }

    /**
     * Must run after the adapter and layout manager exist. When imSdk.chatKey holds this chatId,
     * it forwards message extras to the host and follows the shared chatMessages flow. Otherwise
     * it loads the newest page once, marked as the first load.
     */
    private fun checkFromNotificationIfNeed() {
        mBinding.refreshLayout.setOnLoadMoreListener { loadBottomHistoryMessages() }
        //通知栏页面显示判断
        if (imSdk.chatKey.first == this.chatId) {
            imSdk.setMessageExtraListener { amid: String, id: String, content: String ->
                delegate?.updateMessageExtra(
                    amid,
                    id,
                    content
                )
            }
            loadMessageListFirst()
        } else {
            // 刷新
            loadMessageList(true)
        }
    }

    /**
     * Every adapter message whose mid is in deleteMids is removed, but only rows the layout
     * manager currently shows get the disintegration effect. Off-screen rows reach the continue
     * only after they are queued for removal. Example: three burned messages with one on screen
     * animate one view and remove all three.
     */
    private fun burnMessages(deleteMids: Set<String>) {
        // 获取满足条件的摧毁 View 列表和对应的数据项
        val viewsToDestroy: MutableList<View> = ArrayList()
        val deleteMessageList: MutableList<MessageVo> = ArrayList()
        var currentMessageList: MutableList<MessageVo>
        // Snapshot of the adapter items. Every item must be a MessageVo or the cast throws, and
        // the later removal works on this copy, not on adapter.items.
        currentMessageList = CopyOnWriteArrayList(adapter.items as MutableList<*>)
            .map { it as MessageVo }
            .toMutableList()
        // 收集需要销毁的视图和消息
        for (messageVo in currentMessageList) {
            if (deleteMids.contains(messageVo.mid)) {
                // 找到数据项在列表中的位置
                val position = currentMessageList.indexOf(messageVo)
                // 将该数据项添加到燃烧列表中
                deleteMessageList.add(messageVo)
                // 获取该位置上的视图
                val view: View = (mBinding.messageList.layoutManager as RecyclerView.LayoutManager).findViewByPosition(position)
                    ?: continue
                // 将视图添加到销毁列表中
                viewsToDestroy.add(getAnimationView(view))
            }
        }
        // Recreates the effect overlay before each burn so it spans listLayout and uses the list's
        // current screen top.
        checkSurfaceTexture()
        //将要销毁的视图批量销毁
        chatListThanosEffect?.animateGroup(viewsToDestroy) {
            // Runs in the callback handed to animateGroup, so the rows stay in the adapter until
            // the effect calls back. submitList then replaces the list with the snapshot minus the
            // burned messages.
            scope.launch {
                // 从当前消息列表中移除已焚毁的消息并刷新列表
                currentMessageList.removeAll(deleteMessageList)
                withContext(Dispatchers.Main) {
                    adapter.submitList(currentMessageList)
                }
            }
        }
    }

    /**
     * Bundles a view type with its view factory, holder factory and match rule; the default
     * matcher accepts every message. Inline, so each call makes its own binder class (the
     * adapter's builder keys binders by class).
     */
    private inline fun cellViewCreator(
        viewType: Int,
        crossinline holderCreator: (View) -> ItemViewHolder<MessageVo>,
        noinline matcher: (Int, MessageVo) -> Boolean = { _, _ -> true }
    ) = object : ItemBinder<MessageVo, ItemViewHolder<MessageVo>>() {
        // The view type given to cellViewCreator is returned as the layout resource, so each
        // registration passes a layout id.
        override fun getLayoutRes(): Int = viewType

        override fun createViewHolder(itemView: View): ItemViewHolder<MessageVo> = holderCreator(itemView)

        override fun getMatcher(): ItemMatcher<MessageVo> = ItemMatcher { position, message -> matcher(position, message) }
    }

    /**
     * Kills and detaches any earlier effect, then adds a fresh one to listLayout. Width and height
     * 0 mean match constraints in ConstraintLayout, so the four connects below stretch it over
     * listLayout. It records the message list's on-screen top in topHeight and finally removes the
     * list's item animator.
     */
    internal fun checkSurfaceTexture() {
        if (chatListThanosEffect != null) {
            //销毁原来的effect
            mBinding.listLayout.removeView(chatListThanosEffect)
            chatListThanosEffect?.kill()
        }
        chatListThanosEffect = null
        chatListThanosEffect = ThanosEffect(context) {}
        val location = IntArray(2)
        mBinding.messageList.getLocationOnScreen(location)
        val top = location[1]
        if (chatListThanosEffect != null) {
            chatListThanosEffect!!.topHeight = top
        }

        // ConstraintSet.connect addresses views by id, so the effect gets this fixed id and the
        // same literal appears in every connect call; change them together.
        chatListThanosEffect?.id = 1862948626
        val listParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        listParams.width = 0
        listParams.height = 0
        mBinding.listLayout.addView(chatListThanosEffect, listParams)
        // 重新约束布局
        val constraintSet = ConstraintSet()
        constraintSet.connect(1862948626, ConstraintSet.START, mBinding.listLayout.id, ConstraintSet.START)
        constraintSet.connect(1862948626, ConstraintSet.END, mBinding.listLayout.id, ConstraintSet.END)
        constraintSet.connect(1862948626, ConstraintSet.TOP, mBinding.listLayout.id, ConstraintSet.TOP)
        constraintSet.connect(1862948626, ConstraintSet.BOTTOM, mBinding.listLayout.id, ConstraintSet.BOTTOM)
        constraintSet.applyTo(mBinding.listLayout)
        // With the animator removed, the list applies changes from the following submitList
        // without RecyclerView item animations.
        mBinding.messageList.itemAnimator?.setChangeDuration(0)
        mBinding.messageList.itemAnimator = null
    }

    /**
     * Acts only when imSdk.chatKey belongs to this chat. It keeps the same flow object but clears
     * its key and value, so a later view with a non-empty chatId takes the one-shot load path in
     * checkFromNotificationIfNeed.
     */
    internal fun clearChatMessageFlow(chatId: String) {
        if (chatId != this.imSdk.chatKey.first) {
            return
        }
        imSdk.chatKey = Pair("", imSdk.chatMessages)
        this.imSdk.chatMessages.value = Pair("", ArrayList())
    }

    internal fun clearGuide() {}

    /**
     * Stops voice playback when the host stops. The context is cast without a check, so it must be
     * a LifecycleOwner.
     */
    private fun addDefaultLifeCycleObserver() {
        (getContext() as LifecycleOwner).lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStop(owner: LifecycleOwner) {
                super.onStop(owner)
                mIMVoiceManager.stop() //停止播放
            }
        })
    }

    /**
     * Handed to the host through delegate.setChooser when a message is selected from the menu.
     * MultipleSelectChooser is the implementation built here.
     */
    interface ChatActions {
        fun getSelectedIds(): List<String?>

        fun getPendingIds(): List<String?>

        fun clearSelection()

        /**
         * 同步消息
         */
        suspend fun syncMessages()
    }
    /**
     * Implemented in initMediaPreviewDelegate, which reads the arguments by position.
     * onMediaPreviewFile's first argument is taken as a message amid. onMediaPreviewVideo's first
     * three are taken as the amid, a chat id, and a number passed into StrategyVo.
     */
    interface MediaPreviewDelegate {
        fun onMediaPreviewFile(
            filePath: String,
            type: MediaFileType,
            anchor: View? = null,
            gifUrl: String? = null
        )

        fun onMediaPreviewVideo(
            og: String,
            uri: String,
            duration: Long,
            anchor: View?,
            previewUrl: String?
        )
    }
    /**
     * create and newInstance build the same object. Neither calls createChat, so callers still
     * need createChat or bindChat before show().
     */
    companion object {
        fun create(context: Context, imSdk: IMSdk): ChatView {
            return ChatView(context, imSdk = imSdk)
        }

        fun newInstance(context: Context, imSdk: IMSdk): ChatView {
            return ChatView(context, imSdk = imSdk)
        }
    }

    private fun copyMessage(message: MessageVo) {
        val messageCode = MessageCode.instance
        val type = message.msgType
        // Sub-type 1 copies its text; sub-type 15 rebuilds plain text from its
        // at-parts and user list; any other type copies nothing and shows no toast.
        if (messageCode.isSubType1(type)) {
            ClipboardUtils.copyText(message.textContent?.text)
            val string = StringUtils.getString(R.string.operate_success)
            ToastUtils.showShort(string)
            return
        }
        val isSubType15 = messageCode.isSubType15(type)
        if (!isSubType15) {
            return
        }
        val atMessageContent = message.atContent
        // IMAtMessageManager renders the plain text from the at-items, the chat id and a mutable
        // copy of the message's user list.
        ClipboardUtils.copyText(getCopyAtContent(chatId, atMessageContent, message.userList))
        val string = StringUtils.getString(R.string.operate_success)
        ToastUtils.showShort(string)
    }


    /**
     * Turns a sub-type 1 or 15 message into AtMessagePartModel parts and hands them to the host
     * under the message's amid. Sub-type 1 gives one text part holding the message text. Sub-type
     * 15 gives one part per at-item and returns early when there are none.
     */
    private fun editMessage(messageVo: MessageVo) {
        val msgType = messageVo.msgType
        val code = MessageCode.instance
        if (!code.isSubType1(msgType) && !code.isSubType15(msgType)) {
            return
        }
        val atMessageParts = mutableListOf<AtMessagePartModel>()

        if (code.isSubType15(msgType)) {
            val atContent = messageVo.atContent
            val items = atContent?.items
            if (items.isNullOrEmpty()) {
                return
            }
            val userInfos = messageVo.userList
            // Maps uid to name, and with duplicate uids the last entry wins. A null userList
            // leaves the map null, so every mention falls back to value1.
            val userMap = userInfos?.associate { it.uid to it.name }

            items.forEach { messageContentItem ->
                if (messageContentItem.type == "t") {
                    val model = AtMessagePartModel().apply {
                        type = AtTargetType.AT_TYPE_TEXT
                        value = messageContentItem.value
                    }
                    atMessageParts.add(model)
                } else {
                    val model = AtMessagePartModel()
                    // Example: a 't' item 'hi ', an '@_all' item and a non-'t' item whose uid has
                    // no name in userList give three parts. They are a text part 'hi ', a text
                    // part with the localized at-all label padded by spaces, and a user part that
                    // shows value1 and keeps the uid in extraValue.
                    if (messageContentItem.value == "@_all") {
                        model.type = AtTargetType.AT_TYPE_TEXT
                        model.value = "@ ${StringUtils.getString(R.string.at_all)} "
                    } else {
                        model.type = AtTargetType.AT_TYPE_USER
                        val uid = messageContentItem.value
                        val userName = userMap?.get(uid)
                        model.value = if (userName.isNullOrEmpty()) messageContentItem.value1 else userName
                        model.extraValue = uid
                    }
                    atMessageParts.add(model)
                }
            }

        } else {
            val model = AtMessagePartModel().apply {
                type = AtTargetType.AT_TYPE_TEXT
                value = messageVo.textContent?.text
            }
            atMessageParts.add(model)
        }


        if (atMessageParts.isEmpty()) {
            return
        }

        delegate?.updateMessageList(messageVo.amid, atMessageParts)


    }

    /**
     * Aligns the last row to the top edge with offset 0. It does nothing for an empty adapter.
     */
    internal fun forceScrollToPosition() {
        if (adapter.itemCount > 0) {
            linearLayoutManager?.scrollToPositionWithOffset(adapter.itemCount - 1, 0)
        }
    }


    /**
     * Prefers the bubble container with id messageReceiveContainerViewBox, so the burn effect acts
     * on it; rows without one use the whole item view.
     */
    internal fun getAnimationView(itemView: View): View {

        val animationView = itemView.findViewById<View>(R.id.messageReceiveContainerViewBox)

        return animationView ?: itemView
    }


    private fun getCopyAtContent(
        chatId: String,
        content: IMAtMessageContent?,
        userInfos: List<UserInfo>?
    ): String {
        return IMAtMessageManager.getInstance().getTextAtMessage(chatId, content?.items, userInfos?.toMutableList())

    }


    /**
     * Gets the offset from ViewOffsets using the list height and the row's view, which is null
     * when the row is not laid out.
     */
    internal fun getScrollHalf(position: Int): Int {
        val findViewByPosition: View? = linearLayoutManager?.findViewByPosition(position)
        val height = mBinding.messageList.height
        return ViewOffsets.INSTANCE.calcOffset(height, findViewByPosition)
    }

    /**
     * Offset that puts the row's bottom edge on the list's middle. Example: a 1800 px list and a
     * 300 px row give an offset of 600, so the row spans 600..900. A row that is not laid out
     * counts as 0 height, and its top lands at the middle.
     */
    internal fun getScrollMessageHalf(position: Int): Int {
        val findViewByPosition: View? = linearLayoutManager?.findViewByPosition(position)
        return mBinding.messageList.height / 2 - (findViewByPosition?.height ?: 0)
    }

    /**
     * Runs on the UI thread. A null set is ignored, and the guide and popup close only when the
     * set contains the guided mid.
     */
    internal fun guideDismiss(actionSet: Set<String>?) {
        ThreadUtils.runOnUiThread {
            if (actionSet != null) {
                if (actionSet.contains(guideMid)) {
                    mController?.dismiss()
                    popupMenuView?.dismiss()
                }
            }
        }

    }

    /**
     * Does nothing when no dialog is held. Otherwise it destroys and dismisses the dialog and
     * drops the reference, so a second call has no effect.
     */
    internal fun hideLoading() {

        loadingDialog?.let {
            it.onDestroy()
            it.dismiss()
            this.loadingDialog = null
        }


    }

    /**
     * The returned handle is released in release(). The context is cast with as?, so a context
     * that is not a LifecycleOwner passes null to subscribe.
     */
    private fun initChatViewItemAnimatorEvent() {
        itemAnimatorEvent = ItemAnimatorEvent.subscribe(context as? LifecycleOwner, ChatViewEmptyListener())
    }

    /**
     * Both callbacks reset MediaPreview.instance with the anchor view and preview path before
     * notifying the host's showStrategy.
     */
    private fun initMediaPreviewDelegate() {

        mediaPreviewDelegate = object : MediaPreviewDelegate {
            override fun onMediaPreviewFile(
                amid: String,
                mediaPreviewType: MediaFileType,
                view: View?,
                previewPath: String?
            ) {
                setMediaPreview(view, previewPath)
                // Sends the MediaFileType ordinal, so reordering that enum changes the number the
                // host receives.
                delegate?.showStrategy(amid, StrategyVo(amid, mediaPreviewType.ordinal, true))

            }


            override fun onMediaPreviewVideo(
                amid: String,
                aChatId: String,
                duration: Long,
                view: View?,
                previewPath: String?
            ) {

                setMediaPreview(view, previewPath)

                // An empty chat id argument is replaced by this view's aChatId.
                delegate?.showStrategy(
                    amid,
                    StrategyVo(
                        if (TextUtils.isEmpty(aChatId)) this@ChatView.aChatId else aChatId,
                        duration,
                        true
                    )
                )
            }
        }
    }


    /**
     * Sets initSdkStatus to 2 first so showSuccess will not call initViews again. It builds the
     * adapter before the layout manager, whose global layout callback reads the adapter, and
     * starts loading only after both exist. Holder factories read mediaPreviewDelegate and
     * voiceSeekToTouchDelegate when layout passes create holders after this method returns, so
     * setting them near the end still reaches those holders.
     */
    private fun initViews() {

        initSdkStatus = 2

        (context as? LifecycleOwner)?.lifecycle?.addObserver(this)

        me = imSdk.imContext!!.currentUser as? ShareMeModel

        mChatMessageViewModel?.currentChatId = chatId

        if (!imUiSetting.isShowLeftAvatarBySingleChat) {

            ViewUtils.hide(mBinding.hintText)

        }

        // Starts with new-message events enabled. The first load then replaces the strategy
        // according to its page size.
        setMessageEventStrategy(true)

        setupMessageCellList()
        setChatListManager()

        setUpParams()

        // With a highlight target, hidden last-see or browsing turned off, the badge is hidden,
        // bottom load-more is enabled and loading starts now. Otherwise seeMarkImage.binding runs
        // first and starts loading from its callback, with bottom load-more turned off.
        if (highLightAMid.isNotEmpty() || isNotShowLastSee || !imUiSetting.isShowMessageBrowse) {

            ViewUtils.hide(mBinding.seeMarkImage)
            mBinding.refreshLayout.setEnableLoadMore(true)

            checkFromNotificationIfNeed()

        } else {
            mBinding.seeMarkImage.binding(chatId, imSdk) {

                checkFromNotificationIfNeed()

            }
            mBinding.refreshLayout.setEnableLoadMore(false)
        }
        mBinding.refreshLayout.setEnableAutoLoadMore(true)


        val theme = ThemeManager.getInstance().theme
        val topDrawable = theme.topDrawable
        topDrawable?.let {
            setLeftDrawable(
                mBinding.hintText,
                topDrawable
            )
        }
        mBinding.hintText.setTextColor(theme.textColor)
        val gradientStart = theme.gradientStart
        val gradientEnd = theme.gradientEnd

        val drawable =
            DrawableFactory.instance.buildStrokedCorners(gradientStart, gradientEnd)

        mBinding.hintText.background = drawable

        // These subscriptions are tied to the host lifecycle and are also released in release().
        setupMessageEvent()

        setupUserEvent()

        initChatViewItemAnimatorEvent()

        initMediaPreviewDelegate()

        initVoiceSeekTotouchDelegate()


        // This observer and the one added above for this view attach to the same host lifecycle.
        // This one stops playback on stop, and the other marks the chat read on resume.
        addDefaultLifeCycleObserver()
        this.setBackgroundColor(theme.backgroundColor)


    }

    private fun initVoiceSeekTotouchDelegate() {


        // Arguments are read by position: the third is taken as the progress and the fourth as the
        // row. Only the two tracking methods do anything.
        voiceSeekToTouchDelegate = object : SeekBarListener {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean,
                data: MessageVo?,
                position: Int
            ) {
            }

            override fun onStartTrackingTouch(
                seekBar: SeekBar?,
                data: MessageVo?,
                progress: Int,
                position: Int
            ) {
                // The voice holder calls this when a drag ends (it forwards the two events
                // crosswise), so the log label names the bar's own event.
                Log.d(
                    "TAG",
                    "voice=====> onStopTrackingTouch    " + position + "   " + prevPosition + " " + data?.amid
                );
                // Seeking happens when the drag ends, with the progress at release.
                seekToTouch(data, progress, position)

            }

            override fun onStopTrackingTouch(
                seekBar: SeekBar?,
                data: MessageVo?,
                progress: Int,
                position: Int
            ) {
                Log.d(
                    "TAG",
                    "voice=====> onStartTrackingTouch    " + position + "   " + prevPosition + " " + data?.amid
                );

                // Called when a drag starts. Voice playback pauses only when the touched bar
                // belongs to the item currently playing; touching another item's bar leaves
                // playback alone.
                if (position == prevPosition && mIMVoiceManager.isPlaying) {
                    // Marks the message as paused by a drag. When the drag ends, seekToTouch sees
                    // the flag and resumes through seekToPlayStartPlayNoFinish instead of only
                    // storing the position.
                    data?.isDownloading = true

                    mIMVoiceManager.pause()


                }

            }
        }

    }

    /**
     * Flashes the row at position when its holder is a MessageCellView. Rows that are not on
     * screen, or use another holder type, are skipped, and any exception is swallowed.
     */
    internal fun itemViewMaskAnimated(position: Int) {

        try {
            val messageCellView = mBinding.messageList.findViewHolderForAdapterPosition(position)
            if (messageCellView !is MessageCellView) {
                return
            }

            messageCellView.resetAnimations()

        } catch (ignore: Exception) {

        }


    }


    /**
     * Loads the page after the last row's id (0 when empty) and appends only new messages.
     * Example: with 40 rows and 20 new messages, rows 40..59 are inserted, load-more stays
     * possible and the event strategy is disabled. With 7 new, the strategy is enabled and
     * isCanLoadMoreMessage becomes false. An empty page turns bottom load-more off.
     */
    private fun loadBottomHistoryMessages() {
        val lastData = if (adapter.items.size > 0) {
            adapter.items.last() as MessageVo
        } else null

        // Captured before the asynchronous load, so the insertion starts at the old end of the
        // list.
        val itemCount = adapter.items.size
        val messageListFromBottom = mChatMessageViewModel?.getMessageListFromBottom(
            lastData?.messageId ?: 0L,
            chatId,
            imSdk.imContext!!,
            imUiSetting,
            delegate
        )
        messageListFromBottom?.observe(
            (context as LifecycleOwner),
            Observer<List<MessageVo>> { list ->
                if (list.size > 0) {

                    mPowerfulStickyDecoration?.clearCache()

                    val isLastData = adapter.items.isNotEmpty()

                    // only the loaded messages that are not in the list yet
                    val merge = list - (adapter.items as List<MessageVo>)
                    adapter.items.addAll(merge)

                    // When rows existed before, row 0 is rebound as well as the inserted range.
                    if (isLastData) {
                        adapter.notifyItemChanged(0)
                    }

                    adapter.notifyItemRangeInserted(itemCount, merge.size)
                } else {
                    mBinding.refreshLayout.setEnableLoadMore(false)

                }

                mBinding.loadingView.cancel();

                // Counts the raw page with duplicates included, so 20 returned items keep
                // load-more on even when fewer of them were new.
                isCanLoadMoreMessage = list.size >= 20

                setMessageEventStrategy(list.size < 20)

                mBinding.refreshLayout.finishLoadMore()

            })

    }


    /**
     * Without a highlight target, it fetches the newest page (anchor Long.MAX_VALUE) on scope and
     * hands it to MessageListLoader on the main thread. With one, it loads around that message and
     * adds the scroll listener when firstLoad is true. refresh is used only by MessageListLoader.
     */
    internal fun loadMessageList(
        firstLoad: Boolean = false,
        refresh: Boolean = false
    ) {
        if (highLightAMid.isEmpty()) {
            scope.launch {
                val list = mChatMessageViewModel?.getMessageListFromTop2(
                    Long.MAX_VALUE,
                    chatId,
                    imSdk.imContext!!,
                    imUiSetting,
                    delegate
                ) ?: arrayListOf()
                withContext(Dispatchers.Main) { MessageListLoader(list, this@ChatView, firstLoad, refresh).run() }
            }
        } else {
            loadSearchMessageList(firstLoad)
        }
    }

    /**
     * collect suspends for as long as the flow runs, so this coroutine lives until release cancels
     * scope. Each emission goes to MessageListCollector.
     */
    internal fun loadMessageListFirst() {
        if (highLightAMid.isEmpty()) {
            scope.launch {
                imSdk.chatMessages.collect(MessageListCollector(this@ChatView))
            }
        } else {
            loadSearchMessageList(true)
        }
    }

    /**
     * Loads around the first unseen message id. The triple's first value serves both as the
     * has-more test against 20 and as the row to scroll to, and the third is stored as the
     * see-mark's unseen id. Example: a first value of 25 assumes more history and scrolls row 25
     * by getScrollHalf. An empty list hides the badge instead.
     */
    private fun loadNoSeeMessages(mid: Long) {
        mChatMessageViewModel?.getNoSeeMessageList(
            mid,
            chatId,
            imSdk.imContext!!,
            imUiSetting,
            delegate
        )?.observe(context as LifecycleOwner) {
            val size = it.first
            val messageList = it.second
            val messageId = it.third
            mBinding.seeMarkImage.setNoSeeMessageId(messageId)
            isHasMoreHistoryMessage = size >= 20
            isCanLoadMoreMessage = true

            setMessageEventStrategy(false)

            if (messageList.size > 0) {
                adapter.items.clear()
                adapter.submitList(messageList)
                mBinding.loadingView.cancel()
                if (size >= 0) {
                    isNotSeeMarkBtnClick = true
                    val scrollHalf = getScrollHalf(size)
                    linearLayoutManager?.scrollToPositionWithOffset(size, scrollHalf)
                }
            } else {
                ViewUtils.hide(mBinding.seeMarkImage)
            }

            mBinding.loadingView.cancel()
        }
    }

    /**
     * First checks whether the quoted message was deleted, and shows a toast if so. Otherwise it
     * replaces the list with a page around the quote: first is the quote's row and the older-side
     * count, third is the newer-side count. Example: first 8 and third 30 turn pull-to-refresh
     * off, set isCanLoadMoreMessage true, disable the event strategy, and scroll row 8 so its
     * bottom sits at the middle, keeping 8 in scrollQuoteIndex.
     */
    private fun loadQuoteMsg(quoteMid: String) {
        mChatMessageViewModel?.getQuoteMsgIsDel(quoteMid, imSdk.imContext!!)?.observe(context as LifecycleOwner) {
            if (it) {
                ToastUtils.showShort(StringIds.quoteMessageDeleted)
            } else {
                mChatMessageViewModel?.getQuoteMsg(quoteMid, chatId, imSdk.imContext!!, imUiSetting, delegate)?.observe(context as LifecycleOwner) {
                    val messageList = it.second
                    isHasMoreHistoryMessage = it.first >= 20
                    isCanLoadMoreMessage = it.third >= 20
                    setMessageEventStrategy(it.third < 20)
                    mPowerfulStickyDecoration?.refresh()
                    adapter.submitList(messageList)
                    mBinding.loadingView.cancel()
                    mBinding.refreshLayout.finishRefresh()
                    if (it.first < 20) {
                        mBinding.refreshLayout.setEnableRefresh(false)
                    }
                    scrollQuoteIndex = it.first
                    if (it.first >= 0) {
                        isNotSeeMarkBtnClick = true
                        val scrollHalf = getScrollMessageHalf(it.first)
                        linearLayoutManager?.scrollToPositionWithOffset(it.first, scrollHalf)
                    }
                    if (mBinding.seeMarkImage.visibility == VISIBLE) {
                        mBinding.seeMarkImage.seeNewMessage()
                    } else {
                        // 引用的数据不够需要加载，现在显示
                        isQuoteNeedLoadHistory = true
                        ViewUtils.show(mBinding.hintText)
                    }
                }
            }
        }
    }

    /**
     * Works like loadQuoteMsg but for highLightAMid. It scrolls with getScrollHalf and stores
     * scrollQuoteIndex only when the target row is not negative. Pull-to-refresh stays off when
     * fewer than 20 older messages exist.
     */
    private fun loadSearchMessageList(addScrollListener: Boolean = false) {
        mChatMessageViewModel?.getSearchMessageList(
            highLightAMid,
            chatId,
            imSdk.imContext!!,
            imUiSetting,
            delegate
        )?.observe(context as LifecycleOwner) {
            val messageList = it.second
            isHasMoreHistoryMessage = it.first >= 20
            isCanLoadMoreMessage = it.third >= 20
            setMessageEventStrategy(it.third < 20)
            mPowerfulStickyDecoration?.refresh()
            adapter.submitList(messageList)
            mBinding.loadingView.cancel()
            mBinding.refreshLayout.finishRefresh()
            if (it.first < 20) {
                mBinding.refreshLayout.setEnableRefresh(false)
            }
            if (it.first >= 0) {
                isNotSeeMarkBtnClick = true
                scrollQuoteIndex = it.first
                val scrollHalf = getScrollHalf(it.first)
                linearLayoutManager?.scrollToPositionWithOffset(it.first, scrollHalf)
            }
            // Callers pass true on first loads, and each such call adds another
            // ChatViewScrollListener.
            if (addScrollListener) {
                mBinding.messageList.addOnScrollListener(ChatViewScrollListener(this@ChatView))
            }
        }
    }

    /**
     * Runs on every global layout of the list. It collects the mids of MessageVo rows from the
     * first to the last visible position inclusive, tells the see-mark view the first and last
     * visible ids, and reports the mids to messageBrowseLogic. Example: visible rows 10..14 give
     * five mids. An empty adapter or a -1 position returns early.
     */
    fun markMessagesBrowsed() {
        val firstIndex = linearLayoutManager?.findFirstVisibleItemPosition() ?: 0
        val lastIndex = linearLayoutManager?.findLastVisibleItemPosition() ?: 0

        if (adapter.itemCount <= 0 || firstIndex < 0 || lastIndex < firstIndex) {
            return
        }

        val visibleMessageList = adapter.items
            .filterIndexed { index, _ ->
                index >= firstIndex && index < lastIndex + 1
            }
            .filterIsInstance<MessageVo>()
            .mapNotNull { msg -> msg.mid }

        try {
            val firstMessageId = (adapter.items[firstIndex] as MessageVo).messageId
            val lastMessageId = (adapter.items[lastIndex] as MessageVo).messageId
            mBinding.seeMarkImage.setShowPosition(firstMessageId, lastMessageId)
        } catch (e: Exception) {
            // 首尾可见项不是消息时不更新位置
        }
        imSdk.messageBrowseLogic.markMessagesBrowsed(visibleMessageList)
    }

    /**
     * Marks incoming messages browsed only when the list already sits at its bottom; otherwise
     * they stay unbrowsed until markMessagesBrowsed sees them. It runs on the UI thread, and null
     * mids are sent as empty strings.
     */
    fun markReceiveMessageBrowsed(messageList: List<MessageVo>?) {
        if (messageList.isNullOrEmpty()) {
            return
        }
        ThreadUtils.runOnUiThread {
            // 当前消息列表已经滚动到底部
            if (!mBinding.messageList.canScrollVertically(1)) {
                messageList.let {
                    val lastVisibleItem = mBinding.messageList.layoutManager?.onSaveInstanceState()
                    mBinding.messageList.layoutManager?.onRestoreInstanceState(lastVisibleItem)
                    val map = it.map { msg -> msg.mid ?: "" }
                    imSdk.messageBrowseLogic.markMessagesBrowsed(map)
                }
            }
        }
    }

    /**
     * Runs UserAvatarLongClickCoroutine with this view on the IO scope.
     */
    private fun onUserAvatarLongClick(message: MessageVo) {
        scope.launch { UserAvatarLongClickCoroutine(message, this@ChatView).invokeSuspend() }
    }


    /**
     * Toggles voice playback for a tapped row. Same row playing: pause. Same row idle: resume from
     * the position stored in retryCount, or start from 0. Another row: stop the current clip, move
     * prevPosition, and start the new row from its own stored position. Example: with row 3
     * playing, tapping row 5 stops the player, flags row 5, rebinds it with the 'play' payload,
     * and plays it.
     */
    private fun playVoice(player: AudioPlayer, position: Int, message: MessageVo) {
        // The listener is installed only once per player. It mirrors state into the item at
        // prevPosition: retryCount holds the last progress, and isFlagged says whether the row
        // shows as playing. Completion and errors reset both, while onStopped clears only the flag
        // and keeps the position for a later resume.
        if (player.listener == null) {
            player.setListener(object : AudioPlayer.PlayerListener {
                override fun onProgress(duration: Long, progress: Int, strTime: String) {
                    if (prevPosition < 0) {
                        return
                    }
                    // Read before entering runOnUiThread, unlike the other callbacks. prevPosition
                    // must point at a MessageVo, or the cast throws outside the try.
                    val item = adapter.getItem(prevPosition) as MessageVo
                    try {
                        val itemView = mBinding.messageList.findViewHolderForAdapterPosition(prevPosition)?.itemView
                        ThreadUtils.runOnUiThread {
                            FileLogger.getInstance().debug(TAG, "voice=====> playDoing    " + prevPosition + "   " + item.mid + "  " + progress)
                            item.retryCount = progress
                            item.isFlagged = true
                            adapter.items[prevPosition] = item
                            itemView?.findViewById<IMVoiceTouchSeekBar>(R.id.voice_seek_bar)?.progress = progress
                        }
                    } catch (e: Exception) {
                    }
                }

                override fun onCompleted() {
                    if (prevPosition < 0) {
                        return
                    }
                    try {
                        val itemView = mBinding.messageList.findViewHolderForAdapterPosition(prevPosition)?.itemView
                        ThreadUtils.runOnUiThread {
                            val item = adapter.getItem(prevPosition) as MessageVo
                            Log.d("TAG", "voice=====> playFinish    " + prevPosition + "   " + item.mid)
                            item.isFlagged = false
                            item.retryCount = 0
                            adapter.items[prevPosition] = item
                            itemView?.findViewById<IMMessageVoiceItemView>(R.id.voice_item_view)?.stopPlay(item.isSelf)
                            itemView?.findViewById<IMVoiceTouchSeekBar>(R.id.voice_seek_bar)?.progress = 0
                        }
                    } catch (e: Exception) {
                    }
                }

                override fun onError() {
                    if (prevPosition < 0) {
                        return
                    }
                    try {
                        val itemView = mBinding.messageList.findViewHolderForAdapterPosition(prevPosition)?.itemView
                        ThreadUtils.runOnUiThread {
                            val item = adapter.getItem(prevPosition) as MessageVo
                            Log.d("TAG", "voice=====> playError    " + prevPosition + "   " + item.mid)
                            item.isFlagged = false
                            item.retryCount = 0
                            adapter.items[prevPosition] = item
                            itemView?.findViewById<IMMessageVoiceItemView>(R.id.voice_item_view)?.stopPlay(item.isSelf)
                            itemView?.findViewById<IMVoiceTouchSeekBar>(R.id.voice_seek_bar)?.progress = 0
                        }
                    } catch (e: Exception) {
                    }
                }

                override fun onStopped() {
                    if (prevPosition < 0) {
                        return
                    }
                    try {
                        val itemView = mBinding.messageList.findViewHolderForAdapterPosition(prevPosition)?.itemView
                        ThreadUtils.runOnUiThread {
                            val item = adapter.getItem(prevPosition) as MessageVo
                            Log.d("TAG", "voice=====> playPause    " + prevPosition + "   " + item.mid)
                            item.isFlagged = false
                            adapter.items[prevPosition] = item
                            itemView?.findViewById<IMMessageVoiceItemView>(R.id.voice_item_view)?.stopPlay(item.isSelf)
                        }
                    } catch (e: Exception) {
                    }
                }

                override fun onStarted() {
                    if (prevPosition < 0) {
                        return
                    }
                    try {
                        val itemView = mBinding.messageList.findViewHolderForAdapterPosition(prevPosition)?.itemView
                        ThreadUtils.runOnUiThread {
                            val item = adapter.getItem(prevPosition) as MessageVo
                            Log.d("TAG", "voice=====> playStart    " + prevPosition + "   " + item.mid)
                            item.isFlagged = true
                            adapter.items[prevPosition] = item
                            itemView?.findViewById<IMMessageVoiceItemView>(R.id.voice_item_view)?.play(item.isSelf)
                        }
                    } catch (e: Exception) {
                    }
                }

                override fun onDurationReady(duration: Long, strTime: String) {
                }
            })
        }
        // Any tap on a voice row marks it heard, before the play decision is made.
        message.isVoiceUnread = false
        if (prevPosition == position && player.isPlaying) {
            val item = adapter.getItem(prevPosition) as MessageVo
            Log.d("TAG", "voice=====> playVoice 1111    " + prevPosition + "   " + item.mid)
            player.pause()
        } else if (prevPosition == position) {
            val item = adapter.getItem(prevPosition) as MessageVo
            Log.d("TAG", "voice=====> playVoice 2222    " + prevPosition + "   " + item.mid)
            // A retryCount above 0 is a position stored by an earlier stop or drag, so playback
            // seeks there instead of starting over.
            if (item.retryCount > 0) {
                // resume the paused message from where it stopped
                scope.launch(Dispatchers.Main) {
                    seekToPlayStartPlay(item, item.retryCount, prevPosition, player)
                }
            } else {
                ThreadUtils.runOnUiThread {
                    item.retryCount = 0
                    item.isFlagged = true
                    adapter.items[prevPosition] = item
                    adapter.notifyItemChanged(prevPosition, "play")
                }
                realPlayVoice(message, position, player)
                playMid = item.mid ?: ""
            }
        } else {
            // Logging only. prevPosition may be -1 or stale here, so a failed lookup is caught.
            try {
                val item = adapter.getItem(prevPosition) as MessageVo
                Log.d("TAG", "voice=====> playVoice 3333    " + prevPosition + "   " + item.mid)
            } catch (e: Exception) {
                Log.d("TAG", "voice=====> playVoice 3333    " + prevPosition + " ")
            }
            if (player.isPlaying) {
                player.stop()
            } else {
                player.stopAndNotify()
            }
            val item = adapter.getItem(position) as MessageVo
            ThreadUtils.runOnUiThread {
                // prevPosition moves to the new row inside the UI block, and realPlayVoice sets it
                // again.
                prevPosition = position
                Log.d("TAG", "voice=====> playVoice 4444  " + prevPosition + "  " + position + "   " + item.mid)
                item.isFlagged = true
                adapter.items[prevPosition] = item
                adapter.notifyItemChanged(prevPosition, "play")
            }
            // Uses the new row's own stored position; the previous row keeps its retryCount.
            if (item.retryCount > 0) {
                seekToPlayStartPlay(item, item.retryCount, position, player)
            } else {
                realPlayVoice(message, position, player)
            }
        }
    }

    /**
     * Builds the quote preview off the main thread (loadQuoteMessage hands it to the delegate),
     * then redraws the swiped row on the main thread.
     */
    private fun quoteMessage(message: MessageVo, position: Int) {
        (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.IO) {
            loadQuoteMessage(message, position)
            withContext(Dispatchers.Main) {
                adapter.notifyItemChanged(position)
            }
        }
    }

    /**
     * The parameter shadows the field of the same name, so this.prevPosition refers to the field.
     * It returns without touching state when there is no attachment or when FileUtils.isFileExists rejects the file
     * URL.
     */
    private fun realPlayVoice(message: MessageVo, prevPosition: Int, player: AudioPlayer) {
        if (message.attachment == null) {
            return
        }
        if (!FileUtils.isFileExists(message.fileUrl)) {
            return
        }
        this.prevPosition = prevPosition
        val item = adapter.getItem(this.prevPosition) as MessageVo
        Log.d("TAG", "voice=====> realPlayVoice ==  " + this.prevPosition + "  " + prevPosition + "   " + item.mid)
        item.isFlagged = true
        adapter.items[this.prevPosition] = item
        adapter.notifyItemChanged(this.prevPosition, "play")
        // Only the file playback runs on scope. The flag and rebind happen first, on the calling
        // thread.
        scope.launch {
            player.playFile(message.fileUrl)
        }
    }

    /**
     * Retries an edit only for a message in the Send_Failure state whose extra carries an epMid.
     * The retry runs in the host's lifecycleScope on IO, and the row is rebound afterwards.
     */
    private fun retryEditMessage(message: MessageVo) {
        val status = message.sendState
        val failureCode = MessageStatus.Send_Failure.code
        if (status == null || status != failureCode) {
            return
        }
        val extra: IMMessageExtra? = message.messageExtra
        if (TextUtils.isEmpty(extra?.epMid)) {
            return
        }
        (context as? LifecycleOwner)?.lifecycleScope?.launch(Dispatchers.IO) {
            retryEdit(message, this@ChatView)
            withContext(Dispatchers.Main) {
                adapter.notifyItemChanged(adapter.items.indexOf(message))
            }
        }
    }

    /**
     * Empty mids are ignored. The SDK callback jumps to the last row only when the list can still
     * scroll down, that is, when the user is not already at the bottom.
     */
    private fun retryFailedMessages(mid: String) {
        if (TextUtils.isEmpty(mid)) {
            return
        }
        imSdk.retryFailedMessages(mid) {
            if (mBinding.messageList.canScrollVertically(1)) {
                // keep the current scroll state before jumping to the last message
                val state: Parcelable? = mBinding.messageList.layoutManager?.onSaveInstanceState()
                mBinding.messageList.layoutManager?.onRestoreInstanceState(state)
                mBinding.messageList.layoutManager?.scrollToPosition(adapter.itemCount - 1)
            }
        }
    }

    /**
     * Scrolls 200 dp further only when position is the last row and content remains below it, so a
     * row that grew, as after a translation, stays in view.
     */
    internal fun scrollToBottom(position: Int) {
        if (position == (linearLayoutManager?.itemCount ?: 0) - 1 && mBinding.messageList.canScrollVertically(1)) {
            mBinding.messageList.scrollBy(0, dpToPx(200.0f))
        }
    }

    /**
     * Jumps to the message whose mid is midId. If it is already visible, it flashes now and
     * scrollQuoteIndex is cleared. If it is loaded but off screen, the list scrolls so its bottom
     * sits at the middle and it flashes 50 ms later. If it is not loaded, loadQuoteMsg replaces
     * the list with a page around it and bottom load-more is enabled.
     */
    private fun scrollToQuoteMsg(midId: String) {
        delegate?.refreshAll()
        val items = (adapter.items as MutableList<MessageVo>).map { it.mid ?: "" }
        val pos = if (items.toSet().contains(midId)) {
            adapter.items.indexOfFirst {
                (it is MessageVo) && (it.mid == midId)
            }
        } else {
            -1
        }
        if (pos >= 0) {
            scrollQuoteIndex = pos
            isNotSeeMarkBtnClick = true
            val firstPos = linearLayoutManager?.findFirstVisibleItemPosition() ?: -1
            val lastPos = linearLayoutManager?.findLastVisibleItemPosition() ?: -1
            if (scrollQuoteIndex < firstPos || scrollQuoteIndex > lastPos) {

                val scrollByIsFlag = getScrollMessageHalf(scrollQuoteIndex)
                linearLayoutManager?.scrollToPositionWithOffset(scrollQuoteIndex, scrollByIsFlag)
                ThreadUtils.runOnUiThreadDelayed({ itemViewMaskAnimated(scrollQuoteIndex) }, 50)

            } else {
                scrollQuoteIndex = -1
                itemViewMaskAnimated(pos)
            }
        } else {
            loadQuoteMsg(midId)
            mBinding.refreshLayout.setEnableLoadMore(true)
        }
    }


    /**
     * Each SDK status change is logged and handed, with this view, to the handler that
     * SdkInitHandler picks for that status. show() calls this before its login check, so status
     * events are observed even when nobody is signed in.
     */
    private fun setupInitSdk() {
        initSdkEvent = EventCenterRegistry.INSTANCE.bindFriendListener(
            (context as? LifecycleOwner),
            object : StatusEvent.StatusListener {
                override fun onEvent(status: StatusEvent.StatusData?) {
                    status?.let {
                        val state = it.status
                        FileLogger.instance.info("ChatView", "ChatView InitSdkEvent ========== status: $state ", true)
                        SdkInitHandler.getHandler(state).handle(this@ChatView)
                    }
                }
            },)
    }

    /**
     * When the last row is not fully visible, it either tells the see-mark badge about new
     * messages or shows the hint text.
     */
    private fun scrollToQuoteMsg(chatView: ChatView) {
        val linearLayoutManager = chatView.linearLayoutManager
        val m = linearLayoutManager?.findLastCompletelyVisibleItemPosition() ?: -1
        if (m != chatView.adapter.items.lastIndex) {
            if (chatView.mBinding.seeMarkImage.visibility == View.VISIBLE) {
                chatView.mBinding.seeMarkImage.seeNewMessage()
            } else {
                ViewUtils.show(chatView.mBinding.hintText)
            }
        }
    }

    /**
     * Stores a seek position without touching the player: the row gets retryCount = id, isFlagged
     * = false and a 'play' rebind. The next tap on the row resumes from there through playVoice's
     * retryCount > 0 branch.
     */
    private fun seekToPlay(data: MessageVo?, id: Int, position: Int, player: AudioPlayer) {
        val v = adapter.getItem(position) as MessageVo
        v.isFlagged = false
        v.retryCount = id
        adapter.items[position] = v
        adapter.notifyItemChanged(position, "play")
    }

    /**
     * Marks the row as playing at position id and starts seekAndPlay on scope.
     */
    private fun seekToPlayStartPlay(data: MessageVo?, id: Int, position: Int, player: AudioPlayer) {
        val v = adapter.getItem(position) as MessageVo
        v.isFlagged = true
        v.retryCount = id
        adapter.items[position] = v
        adapter.notifyItemChanged(position, "play")
        
        scope.launch { seekAndPlay(data, player, id, this@ChatView, v) }
    }

    /**
     * Sets the same row state as seekToPlayStartPlay but continues through seekAndSwitch.
     * seekToTouch uses it after a drag has paused playback.
     */
    private fun seekToPlayStartPlayNoFinish(data: MessageVo?, id: Int, position: Int, player: AudioPlayer) {
        val v = adapter.getItem(position) as MessageVo
        v.isFlagged = true
        v.retryCount = id
        adapter.items[position] = v
        adapter.notifyItemChanged(position, "play")
        
        scope.launch { seekAndSwitch(data, player, id, this@ChatView, v)}
    }

    /**
     * Sets the window alpha only when the context is an Activity; otherwise it does nothing.
     */
    private fun setBackgroundAlpha(f: Float) {
        val lp = ((context as? Activity)?.window?.attributes)
        lp?.alpha = f
        (context as? Activity)?.window?.attributes =   lp
    }

    /**
     * Must follow setupMessageCellList, because the global layout listener registered here calls
     * markMessagesBrowsed, which reads the lateinit adapter.
     */
    private fun setChatListManager() {
        linearLayoutManager = LinearLayoutManager(context)
        mBinding.messageList.layoutManager = linearLayoutManager
        mBinding.messageList.getViewTreeObserver().addOnGlobalLayoutListener(this)
    }

    /**
     * Clears the shared MediaPreview before setting the new anchor and URL, so nothing carries
     * over from the previous preview.
     */
    private fun setMediaPreview(viewStub: View? = null, url: String? = null) {
        MediaPreview.instance.clear()
        MediaPreview.instance.setView(viewStub)
        MediaPreview.instance.setUrl(url)
    }

    internal fun setMessageEventStrategy(isSubscribe: Boolean) {
        messageEventStrategy = if (isSubscribe) EnabledMessageEventStrategy() else DisabledMessageEventStrategy()
    }

    /**
     * Passes the first and last visible message ids to the see-mark view. Any failure, such as -1
     * positions on an empty list or a row that is not a message, is printed and ignored.
     */
    internal fun setNotSeeMarkBtnVisible() {
        try {
            val firstVisibleItemPosition: Int = linearLayoutManager?.findFirstVisibleItemPosition() ?: 0
            val lastVisibleItemPosition: Int = linearLayoutManager?.findLastVisibleItemPosition() ?: 0
            val firstVisibleItemId: Long = (adapter.items[firstVisibleItemPosition] as MessageVo).messageId
            val lastVisibleItemId: Long = (adapter.items[lastVisibleItemPosition] as MessageVo).messageId
            mBinding.seeMarkImage.setVisible(firstVisibleItemId, lastVisibleItemId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Registers multi-select with the host lifecycle and marks aChatId active. It then starts
     * observing the conversation into mConversation and asks the view model to refresh group info
     * and member ids.
     */
    private fun setUpParams() {
        (context as? LifecycleOwner)?.lifecycle?.let { IMChatMessageMultipleSelectObserver.register(it) }
        mChatMessageViewModel?.setChatActive(aChatId, imSdk.imContext!!)
        (context as? LifecycleOwner)?.let { context ->
            mChatMessageViewModel?.getCurrentConversation(chatId, imSdk.imContext!!, imUiSetting)?.observe(context) { conversation -> 
                this@ChatView.mConversation = conversation
            }
        }
        mChatMessageViewModel?.refreshGroupInfo(chatId, imSdk.imContext!!)
        mChatMessageViewModel?.refreshMemberIds(chatId, imSdk.imContext!!)
    }


    /**
     * Builds the adapter from binders that pair a layout with a predicate over MessageVo. Several
     * layouts are registered more than once with different predicates, such as payMessage twice
     * and centerMessage three times. registerWithListener binders forward long presses to
     * showQuickPanel. The center, notification and custom binders get no listener, and readCard
     * gets one that does nothing.
     */
    private fun setupMessageCellList() {
        // Only long presses open the menu; ordinary taps arrive through the child click and item
        // click listeners set below.
        val onCellLongClick = OnItemEventListener<MessageVo> { view: View, position: Int, data: MessageVo, isLongPress: Boolean ->
            if (isLongPress) {
                showQuickPanel(view, position, data)
            }
        }
        // The list starts without an item animator, and checkSurfaceTexture clears it again after
        // each burn.
        mBinding.messageList.itemAnimator = null
        val adapterBuilder = MultiTypeAdapter.Builder()
            .registerWithListener(cellViewCreator(LayoutIds.attachmentReceived, {
                // Each holder factory reads mConversation and the delegates when a holder is
                // created, so later changes reach only holders created afterwards.
                AttachmentMessageCellView(it, mConversation, imSdk.oss, imSdk.imContext!!, delegate,
                    mediaPreviewDelegate, imSdk.delegate, imUiSetting)
            }, ReceivedAttachmentFilter), onCellLongClick)
            .registerWithListener(cellViewCreator(LayoutIds.attachmentSent, {
                AttachmentMessageCellView(it, mConversation, imSdk.oss, imSdk.imContext!!, delegate,
                    mediaPreviewDelegate, imSdk.delegate, imUiSetting)
            }, SentAttachmentFilter), onCellLongClick)
            .registerWithListener(cellViewCreator(LayoutIds.textReceived, {
                TextMessageViewHolder(it, imSdk.oss, imSdk.imContext!!, imSdk.delegate, delegate, imUiSetting)
            }, EditableMessageFilter), onCellLongClick)
            .registerWithListener(cellViewCreator(LayoutIds.textSent, {
                TextMessageViewHolder(it, imSdk.oss, imSdk.imContext!!, imSdk.delegate, delegate, imUiSetting)
            }, ModelTextKindPredicate), onCellLongClick)
            .registerWithListener(cellViewCreator(LayoutIds.massMessage, {
                MassMessageCellView(it, imSdk.oss, imSdk.imContext!!, imSdk.delegate, delegate, imUiSetting)
            }, MassMessageFilter), onCellLongClick)
            .registerWithListener(cellViewCreator(LayoutIds.payMessage, {
                PayMessageViewHolder(it, imSdk.oss, imSdk.imContext!!, imSdk.delegate, imUiSetting)
            }, MatchFilterY0), onCellLongClick)
            .registerWithListener(cellViewCreator(LayoutIds.payMessage, {
                PayMessageViewHolder(it, imSdk.oss, imSdk.imContext!!, imSdk.delegate, imUiSetting)
            }, ChatViewMatcherB1::matches), onCellLongClick)
            .register(cellViewCreator(LayoutIds.centerMessage, {
                IMCenterMessageCellView2(it, imSdk.oss, imSdk.imContext!!, imSdk.delegate,
                    imUiSetting)
            }, ChatViewMatcherD1::matches))
            .register(cellViewCreator(LayoutIds.notification, {
                NotificationViewHolder(it, imSdk.oss, imSdk.imContext!!, imUiSetting)
            }, MatchFilterW0))
            .registerWithListener(cellViewCreator(LayoutIds.messageReceived, {
                CardMessageCell(it, imSdk.oss, imSdk.imContext!!, imSdk.delegate,
                    delegate, imUiSetting)
            }, ShowableMessageFilter), onCellLongClick)
            .registerWithListener(cellViewCreator(LayoutIds.messageSent, {
                CardMessageCell(it, imSdk.oss, imSdk.imContext!!, imSdk.delegate,
                    delegate, imUiSetting)
            }, ModelBothFlagsPredicate), onCellLongClick)
            .registerWithListener(cellViewCreator(LayoutIds.messageReceived, {
                AtMessageCellView(it, imSdk.oss, imSdk.imContext!!, delegate, mediaPreviewDelegate,
                    imSdk.delegate, imUiSetting)
            }, ChatViewMatcherC3::matches), onCellLongClick)
            .registerWithListener(cellViewCreator(LayoutIds.messageSent, {
                AtMessageCellView(it, imSdk.oss, imSdk.imContext!!, delegate, mediaPreviewDelegate,
                    imSdk.delegate, imUiSetting)
            }, SelfAndVisibleFilter), onCellLongClick)
            .registerWithListener(cellViewCreator(LayoutIds.mediaReceived, {
                MediaMessageCellView(it, mConversation, imSdk.imContext!!, imSdk.oss, delegate,
                    mediaPreviewDelegate, imSdk.delegate, imUiSetting)
            }, ReceivedMediaFilter), onCellLongClick)
            .registerWithListener(cellViewCreator(LayoutIds.mediaSent, {
                MediaMessageCellView(it, mConversation, imSdk.imContext!!, imSdk.oss, delegate,
                    mediaPreviewDelegate, imSdk.delegate, imUiSetting)
            }, SentMediaFilter), onCellLongClick)
            .registerWithListener(cellViewCreator(LayoutIds.voiceReceived, {
                VoiceMessageViewHolder(it, imSdk.imContext!!, imSdk.oss, imSdk.delegate,
                    voiceSeekToTouchDelegate, delegate, imUiSetting)
            }, NotSelfAndRemoteFilter), onCellLongClick)
            .registerWithListener(cellViewCreator(LayoutIds.voiceSent, {
                VoiceMessageViewHolder(it, imSdk.imContext!!, imSdk.oss, imSdk.delegate,
                    voiceSeekToTouchDelegate, delegate, imUiSetting)
            }, RemoteVisibleFilter), onCellLongClick)
            .registerWithListener(cellViewCreator(LayoutIds.transferSent, {
                VirtualCurrencyTransferViewHolder(it, imSdk.oss, imSdk.imContext!!, imSdk.delegate,
                    delegate, imUiSetting)
            }, CanQuoteFilter), onCellLongClick)
            .registerWithListener(cellViewCreator(LayoutIds.transferReceived, { view ->
                VirtualCurrencyTransferViewHolder(view, imSdk.oss, imSdk.imContext!!,
                    imSdk.delegate, delegate, imUiSetting)
            }, ChatViewMatcherB2::matches), onCellLongClick)
            .registerWithListener(cellViewCreator(LayoutIds.redPacketSent, { view ->
                RedPacketViewHolder(view, imSdk.oss, imSdk.imContext!!, delegate, imSdk.delegate,
                    imUiSetting)
            }, ChatViewNotifiableFilter), onCellLongClick)
            .registerWithListener(cellViewCreator(LayoutIds.redPacketReceived, { view ->
                RedPacketViewHolder(view, imSdk.oss, imSdk.imContext!!, delegate, imSdk.delegate,
                    imUiSetting)
            }, ChatViewUnnotifiableFilter), onCellLongClick)
            .registerWithListener(cellViewCreator(LayoutIds.videoReceived, {
                VideoMessageViewHolder(it, imSdk.imContext!!, imSdk.oss, imSdk.delegate, delegate,
                    imUiSetting)
            }, ChatViewMatcherI2::matches), onCellLongClick)
            .registerWithListener(cellViewCreator(LayoutIds.videoSent, {
                VideoMessageViewHolder(it, imSdk.imContext!!, imSdk.oss, imSdk.delegate, delegate,
                    imUiSetting)
            }, ChatViewSentFilter), onCellLongClick)
            .registerWithListener(cellViewCreator(LayoutIds.momentSent, {
                MomentMessageCellView(it, imSdk.oss, imSdk.imContext!!, imSdk.delegate, delegate,
                    imUiSetting)
            }, MarkedMessageFilter), onCellLongClick)
            .registerWithListener(cellViewCreator(LayoutIds.momentReceived, {
                MomentMessageCellView(it, imSdk.oss, imSdk.imContext!!, imSdk.delegate, delegate,
                    imUiSetting)
            }, ModelFlagNegatedPredicate), onCellLongClick)
            .registerWithListener(cellViewCreator(LayoutIds.locationSent, {
                LocationMessageViewHolder(it, imSdk.oss, imSdk.imContext!!, imSdk.delegate,
                    delegate, imUiSetting)
            }, ChatViewMatcherD2::matches), onCellLongClick)
            .registerWithListener(cellViewCreator(LayoutIds.locationReceived, {
                LocationMessageViewHolder(it, imSdk.oss, imSdk.imContext!!, imSdk.delegate,
                    delegate, imUiSetting)
            }, ChatViewMatcherG2::matches), onCellLongClick)
            .register(cellViewCreator(LayoutIds.centerMessage, {
                IMCenterMessageCellView2(it, imSdk.oss, imSdk.imContext!!, imSdk.delegate,
                    imUiSetting)
            }, MatchFilterX2))
            .register(cellViewCreator(LayoutIds.centerMessage, {
                IMCenterMessageCellView2(it, imSdk.oss, imSdk.imContext!!, imSdk.delegate,
                    imUiSetting)
            }, VoiceMatchFilterV2))
            .registerWithListener(cellViewCreator(LayoutIds.cardMessage, {
                CardMessageViewHolder(it, imSdk.oss, imSdk.imContext!!, imSdk.delegate, delegate,
                    imUiSetting, onUpdateCardMessageContentDelegate)
            }, ChatViewMatcherE3::matches), onCellLongClick)
            .registerWithListener(cellViewCreator(LayoutIds.cardReceived, {
                CardMessageViewHolder(it, imSdk.oss, imSdk.imContext!!, imSdk.delegate, delegate,
                    imUiSetting, onUpdateCardMessageContentDelegate)
            }, CannotQuoteFilter), onCellLongClick)
            .registerWithListener(cellViewCreator(LayoutIds.cardSent, {
                CardMessageViewHolder(it, imSdk.oss, imSdk.imContext!!, imSdk.delegate, delegate,
                    imUiSetting, onUpdateCardMessageContentDelegate)
            }, ChatViewMatcherB3::matches), onCellLongClick)
            .registerWithListener(cellViewCreator(LayoutIds.readCard, {
                CardMessageViewHolder2(it, imSdk.oss, imSdk.imContext!!, imSdk.delegate, delegate,
                    imUiSetting)
            }, ChatViewMatcherG3::matches)) { _, _, _, _ -> }
            .register(cellViewCreator(LayoutIds.customMessage, {
                CustomMessageViewHolder(it, imSdk.oss, imSdk.imContext!!, imSdk.delegate, delegate,
                    imUiSetting)
            }, ChatViewMatcherI3::matches))
            .registerWithListener(cellViewCreator(LayoutIds.meetingMessage, {
                MeetingMessageHolder(it, imSdk.oss, imSdk.imContext!!, imSdk.delegate, delegate,
                    imUiSetting)
            }, MeetingMessageFilter), onCellLongClick)
            .registerWithListener(cellViewCreator(LayoutIds.meetingReceived, {
                MeetingMessageViewHolder(it, imSdk.oss, imSdk.imContext!!, imSdk.delegate,
                    delegate, imUiSetting)
            }, ChatViewMatcherH1::matches), onCellLongClick)
            .registerWithListener(cellViewCreator(LayoutIds.meetingSent, {
                MeetingMessageViewHolder(it, imSdk.oss, imSdk.imContext!!, imSdk.delegate,
                    delegate, imUiSetting)
            }, ChatViewReadyFilter), onCellLongClick)
        // From here on, adapter is initialised; reading it earlier throws because the property is
        // lateinit.
        adapter = adapterBuilder.build()
        // Taps on these child views go to onClickListener with the row's position.
        adapter.addChildClickViewIds(
            ResourceIds.avatarView,
            ResourceIds.bubbleView,
            ResourceIds.contentView,
            ResourceIds.resendButton,
            ResourceIds.selectCheckBox
        )
        adapter.setOnItemChildClickListener { clickedAdapter, view, position ->
            onClickListener(view, position)
        }
        adapter.setOnItemClickListener { view, position, item ->
            onCellEvent(view, position, item)
        }
        // The first lambda returns the item at a position, or null when the position is out of
        // range. The second says whether the unseen-message marker goes at a position.
        mPowerfulStickyDecoration = StickyDecorations.create(context, { position ->
            var item: Any? = null
            if (adapter.items.size > position && position >= 0) {
                try {
                    item = adapter.items[position]
                } catch (e: Exception) {
                }
            }
            item
        }, { position ->
            // Marks the first message that has not been seen yet
            if (adapter.items.size > position && imUiSetting.isShowMessageBrowse && !isNotShowLastSee &&
                highLightAMid.isEmpty()
            ) {
                // A missing unseen id becomes Long.MAX_VALUE, which no message id exceeds, so no
                // marker is placed at position -1 or at any row.
                val noSeeMessageId = mBinding.seeMarkImage.noSeeMessageId ?: Long.MAX_VALUE
                val firstItem = adapter.items.getOrNull(0)
                // Position -1 asks about the area above the first row. Example: 15 rows, first id
                // 150 and unseen id 100 give true, because the unseen id is older than everything
                // loaded. With 20 or more rows and more history expected, the answer is false.
                if (position == -1) {
                    !(adapter.items.size >= 20 && isHasMoreHistoryMessage || firstItem !is MessageVo ||
                            noSeeMessageId >= firstItem.messageId)
                } else {
                    // A real row gets the marker only when its messageId equals the stored unseen
                    // id.
                    val item = adapter.items[position]
                    item is MessageVo && item.messageId == noSeeMessageId
                }
            } else {
                false
            }
        })
        // Swiping a row quotes it. The second lambda decides whether a row may be swiped: swipe
        // must be enabled in the settings, the long-click menu on, the message replyable and
        // multi-select inactive. Rows whose lookup fails count as not swipeable.
        val swipeQuoteCallback = SwipeToDismissCallback({ position ->
            val message = adapter.getItem(position) as MessageVo
            quoteMessage(message, position)
        }, { position ->
            var message: MessageVo? = null
            try {
                message = adapter.getItem(position) as MessageVo?
            } catch (e: Exception) {
            }
            imUiSetting.isMessageSwipeEnable && isShowLongClickMenu && message != null && message.isReplyable &&
                    !IMChatMessageMultipleSelectObserver.SelectionState.isSelecting()
        })
        ItemTouchHelper(swipeQuoteCallback).attachToRecyclerView(mBinding.messageList)
        // After rows are inserted or removed, rebinds the row before the change and the row at
        // positionStart (rows 0 and 1 for a change at the top). This is skipped in system
        // conversations and when fewer than 2 rows exist. Example: an insert at 10 rebinds rows 9
        // and 10. notifyItemRangeChanged reports a change, not an insert, so this observer does
        // not call itself.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                FileLogger.getInstance().debug(
                    TAG,
                    "onItemRangeInserted() called with: positionStart = $positionStart, itemCount = $itemCount"
                )
                super.onItemRangeInserted(positionStart, itemCount)
                if (!ConversationTypes.isSystemConversation(mConversation?.type)) {
                    if (adapter.items.size >= 2) {
                        adapter.notifyItemRangeChanged(if (positionStart == 0) 0 else positionStart - 1, 2)
                    }
                }
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                super.onItemRangeRemoved(positionStart, itemCount)
                FileLogger.getInstance().debug(
                    TAG,
                    "onItemRangeRemoved() called with: positionStart = $positionStart, itemCount = $itemCount"
                )
                if (!ConversationTypes.isSystemConversation(mConversation?.type)) {
                    if (adapter.items.size >= 2) {
                        adapter.notifyItemRangeChanged(if (positionStart == 0) 0 else positionStart - 1, 2)
                    }
                }
            }
        })
        mPowerfulStickyDecoration?.let {
            mBinding.messageList.addItemDecoration(it)
        }
        mBinding.messageList.adapter = adapter
        // Clicks on the hint text go to a ChatViewDoubleClickScroller constructed with 400 ms.
        mBinding.hintText.setOnClickListener(ChatViewDoubleClickScroller(400L, this))
        // With an id, it scrolls to that row if it is loaded, or else loads around it through
        // loadNoSeeMessages and enables load-more. Without an id, it clears the history anchor,
        // reloads the newest page and disables load-more.
        mBinding.seeMarkImage.setClickListener { messageId ->
            messageId?.let { id ->
                val position = adapter.items.indexOfFirst { it is MessageVo && it.messageId == id }
                if (position >= 0) {
                    isNotSeeMarkBtnClick = true
                    val offset = getScrollHalf(position)
                    linearLayoutManager?.scrollToPositionWithOffset(position, offset)
                } else {
                    loadNoSeeMessages(id)
                    mBinding.refreshLayout.setEnableLoadMore(true)
                }
            } ?: run {
                lastLoadHistoryMessageId = 0L
                loadMessageList()
                mBinding.refreshLayout.setEnableLoadMore(false)
            }
        }
    }


    // Cell click handlers registered in setupMessageCellList.
    private fun setupMessageCellListLambda10(view: View, i: Int, data: MessageVo, isPending: Boolean) {
        // isPending opens the menu; every other call is ignored.
        if (isPending) showQuickPanel(view, i, data)
    }

    /**
     * When not pending, the tapped view picks the action. The reply preview calls scrollToQuoteMsg
     * with the message's mid, the edited flag retries a failed edit, and the retry icon resends
     * only a failed message.
     */
    private fun setupMessageCellListLambda11(view: View, i: Int, data: MessageVo, isPending: Boolean) {
        if (isPending) {
            showQuickPanel(view, i, data)
        } else {
            if (view.id == R.id.reply_ref_preview) {
                scrollToQuoteMsg(data.mid ?: "")
            } else if (view.id == R.id.edited_flag) {
                retryEditMessage(data)
            } else if (view.id == R.id.send_fail_retry && data.isSendFailure) {
                retryFailedMessages(data.mid)
            }
        }
    }

    /**
     * Same dispatch as setupMessageCellListLambda11.
     */
    private fun setupMessageCellListLambda12(view: View, i: Int, data: MessageVo, isPending: Boolean) {
        if (isPending) {
            showQuickPanel(view, i, data)
        } else {
            if (view.id == R.id.reply_ref_preview) {
                scrollToQuoteMsg(data.mid ?: "")
            } else if (view.id == R.id.edited_flag) {
                retryEditMessage(data)
            } else if (view.id == R.id.send_fail_retry && data.isSendFailure) {
                retryFailedMessages(data.mid)
            }
        }
    }

    /**
     * Sends the notification content's bid, or an empty string, to updateName.
     */
    private fun setupMessageCellListLambda13(view: View, i: Int, data: MessageVo, isPending: Boolean) {
        if (!isPending) {
            delegate?.updateName(data.amid, data.notificationContent?.bid ?: "")
        }
    }

    /**
     * Forwards pay content fields, including the first associated id when present, to updateCard;
     * absent fields arrive as null.
     */
    private fun setupMessageCellListLambda14(view: View, i: Int, data: MessageVo, isPending: Boolean) {
        if (!isPending) {
            delegate?.updateCard(data.amid, data.payContent?.act, data.payContent?.id, data.payContent?.associated?.getOrNull(0)?.id, data.payContent?.outTradeNo)
        }
    }

    private fun setupMessageCellListLambda15(view: View, i: Int, data: MessageVo, isPending: Boolean) {
        if (!isPending) {
            delegate?.updateCard(data.amid, data.payContent?.act, data.payContent?.id, data.payContent?.associated?.getOrNull(0)?.id, data.payContent?.outTradeNo)
        }
    }

    /**
     * Taps open the meeting through takeMeetingMessage; setupMessageCellListLambda18 and 19 use
     * takeMeetingMessageV2 instead.
     */
    private fun setupMessageCellListLambda16(view: View, i: Int, data: MessageVo, isPending: Boolean) {
        if (isPending)showQuickPanel(view, i, data)else takeMeetingMessage(i, data)
    }

    private fun setupMessageCellListLambda17(view: View, i: Int, data: MessageVo, isPending: Boolean) {
        if (isPending)showQuickPanel(view, i, data)else takeMeetingMessage(i, data)
    }

    private fun setupMessageCellListLambda18(view: View, i: Int, data: MessageVo, isPending: Boolean) {
        if (isPending)showQuickPanel(view, i, data)else takeMeetingMessageV2(i, data)
    }

    private fun setupMessageCellListLambda19(view: View, i: Int, data: MessageVo, isPending: Boolean) {
        if (isPending)showQuickPanel(view, i, data)else takeMeetingMessageV2(i, data)
    }

    /**
     * Image taps retry the send when the message failed. Any other tap previews the image, with
     * the small thumbnail path as the preview path.
     */
    private fun setupMessageCellListLambda20(view: View, i: Int, data: MessageVo, isPending: Boolean) {
        if (isPending) {
            showQuickPanel(view, i, data)
        } else {
            if ((view.id == R.id.img_thumb || view.id == R.id.img_single || view.id == R.id.send_fail_retry) && data.isSendFailure) {
                retryFailedMessages(data.mid)
            } else {
                val attachment = data.attachment
                showBigImage(data, view, attachment?.run { smallThumbFilePath })
            }
        }
    }

    private fun setupMessageCellListLambda21(view: View, i: Int, data: MessageVo, isPending: Boolean) {
        if (isPending) {
            showQuickPanel(view, i, data)
        } else {
            if ((view.id == R.id.img_thumb || view.id == R.id.img_single || view.id == R.id.send_fail_retry) && data.isSendFailure) {
                retryFailedMessages(data.mid)
            } else {
                val attachment = data.attachment
                showBigImage(data, view, attachment?.run { smallThumbFilePath })
            }
        }
    }

    /**
     * Voice taps on the icon or the retry button retry a failed send; otherwise they toggle
     * playback through playVoice.
     */
    private fun setupMessageCellListLambda22(view: View, i: Int, data: MessageVo, isPending: Boolean) {
        if (isPending) {
            showQuickPanel(view, i, data)
        } else {
            if ((view.id == R.id.voice_icon || view.id == R.id.send_fail_retry) && data.isSendFailure) {
                retryFailedMessages(data.mid)
            } else {
                playVoice(mIMVoiceManager, i, data)
            }
        }
    }

    private fun setupMessageCellListLambda23(view: View, i: Int, data: MessageVo, isPending: Boolean) {
        if (isPending) {
            showQuickPanel(view, i, data)
        } else {
            if ((view.id == R.id.voice_icon || view.id == R.id.send_fail_retry) && data.isSendFailure) {
                retryFailedMessages(data.mid)
            } else {
                playVoice(mIMVoiceManager, i, data)
            }
        }
    }

    /**
     * Sends the virtual currency content id, or an empty string, to updateStatus.
     */
    private fun setupMessageCellListLambda24(view: View, i: Int, data: MessageVo, isPending: Boolean) {
        if (isPending) {
            showQuickPanel(view, i, data)
        } else {
            delegate?.updateStatus(data.amid, data.virtualCurrencyContent?.id ?: "")
        }
    }

    private fun setupMessageCellListLambda25(view: View, i: Int, data: MessageVo, isPending: Boolean) {
        if (isPending) {
            showQuickPanel(view, i, data)
        } else {
            delegate?.updateStatus(data.amid, data.virtualCurrencyContent?.id ?: "")
        }
    }

    /**
     * Taps go to takeLocation, which ignores coordinates that are not numbers.
     */
    private fun setupMessageCellListLambda26(view: View, i: Int, data: MessageVo, isPending: Boolean) {
        if (isPending)showQuickPanel(view, i, data)else takeLocation(i, data)
    }

    private fun setupMessageCellListLambda27(view: View, i: Int, data: MessageVo, isPending: Boolean) {
        if (isPending)showQuickPanel(view, i, data)else takeLocation(i, data)
    }

    /**
     * Like the image handler, but the preview uses the video cover, and only the thumbnail or
     * retry view triggers a resend.
     */
    private fun setupMessageCellListLambda28(view: View, i: Int, data: MessageVo, isPending: Boolean) {
        if (isPending) {
            showQuickPanel(view, i, data)
        } else {
            if ((view.id == R.id.img_thumb || view.id == R.id.send_fail_retry) && data.isSendFailure) {
                retryFailedMessages(data.mid)
            } else {
                val attachment = data.attachment
                showBigImage(data, view, attachment?.run { videoCover })
            }
        }
    }

    private fun setupMessageCellListLambda29(view: View, i: Int, data: MessageVo, isPending: Boolean) {
        if (isPending) {
            showQuickPanel(view, i, data)
        } else {
            if ((view.id == R.id.img_thumb || view.id == R.id.send_fail_retry) && data.isSendFailure) {
                retryFailedMessages(data.mid)
            } else {
                val attachment = data.attachment
                showBigImage(data, view, attachment?.run { videoCover })
            }
        }
    }

    /**
     * Packs red packet fields into a ProfileEditor (bless as remark, fromUid as name, outTradeNo
     * as signature) for showCardMessage.
     */
    private fun setupMessageCellListLambda30(view: View, i: Int, data: MessageVo, isPending: Boolean) {
        if (isPending) {
            showQuickPanel(view, i, data)
        } else {
            val profile = ProfileEditor()
            profile.setRemark(data.redPacketContent?.bless ?: "")
            profile.setName(data.redPacketContent?.fromUid ?: "")
            profile.setSignature(data.redPacketContent?.outTradeNo ?: "")
            delegate?.showCardMessage(data.amid, profile)
        }
    }

    private fun setupMessageCellListLambda31(view: View, i: Int, data: MessageVo, isPending: Boolean) {
        if (isPending) {
            showQuickPanel(view, i, data)
        } else {
            val profile = ProfileEditor()
            profile.setRemark(data.redPacketContent?.bless ?: "")
            profile.setName(data.redPacketContent?.fromUid ?: "")
            profile.setSignature(data.redPacketContent?.outTradeNo ?: "")
            delegate?.showCardMessage(data.amid, profile)
        }
    }

    /**
     * Sends the moment's mid to updateText along with the message amid.
     */
    private fun setupMessageCellListLambda32(view: View, i: Int, data: MessageVo, isPending: Boolean) {
        if (isPending) {
            showQuickPanel(view, i, data)
        } else {
            delegate?.updateText((data.amid ?: ""), data.momentContent?.mid)
        }
    }

    private fun setupMessageCellListLambda33(view: View, i: Int, data: MessageVo, isPending: Boolean) {
        if (isPending) {
            showQuickPanel(view, i, data)
        } else {
            delegate?.updateText((data.amid ?: ""), data.momentContent?.mid)
        }
    }

    /**
     * Only the retry button acts, and only for a failed send.
     */
    private fun setupMessageCellListLambda34(view: View, i: Int, data: MessageVo, isPending: Boolean) {
        if (isPending) {
            showQuickPanel(view, i, data)
        } else {
            if (view.id == R.id.send_fail_retry && data.isSendFailure) {
                retryFailedMessages(data.mid)
            }
        }
    }

    private fun setupMessageCellListLambda35(view: View, i: Int, data: MessageVo, isPending: Boolean) {
        if (isPending) {
            showQuickPanel(view, i, data)
        } else {
            if (view.id == R.id.send_fail_retry && data.isSendFailure) {
                retryFailedMessages(data.mid)
            }
        }
    }

    private fun setupMessageCellListLambda36(view: View, i: Int, data: MessageVo, isPending: Boolean) {
        if (isPending) {
            showQuickPanel(view, i, data)
        }
    }

    private fun setupMessageCellListLambda37(view: View, i: Int, data: MessageVo, isPending: Boolean) {
    }

    /**
     * Handles retry with no pending check, so it also runs when isPending is true.
     */
    private fun setupMessageCellListLambda38(view: View, i: Int, data: MessageVo, isPending: Boolean) {
        if (view.id == R.id.send_fail_retry && data.isSendFailure) {
            retryFailedMessages(data.mid)
        }
    }

    /**
     * Taps other than retry send the contact card's auid to removeMessage.
     */
    private fun setupMessageCellListLambda39(view: View, i: Int, data: MessageVo, isPending: Boolean) {
        if (isPending) {
            showQuickPanel(view, i, data)
        } else {
            if (view.id == R.id.send_fail_retry && data.isSendFailure) {
                retryFailedMessages(data.mid)
            } else {
                delegate?.removeMessage(data.contactCardContent?.auid ?: "")
            }
        }
    }

    private fun setupMessageCellListLambda40(view: View, i: Int, data: MessageVo, isPending: Boolean) {
        if (isPending) {
            showQuickPanel(view, i, data)
        } else {
            if (view.id == R.id.send_fail_retry && data.isSendFailure) {
                retryFailedMessages(data.mid)
            } else {
                delegate?.removeMessage(data.contactCardContent?.auid ?: "")
            }
        }
    }


    /**
     * Retry icons resend only failed messages and then return; on a message that has not failed,
     * the tap falls through to the card button checks. Card buttons one to three send the matching
     * button's buttonId to updateName.
     */
    private fun onClickListener(view: View, position: Int) {
        val message = adapter.items[position]
        if (message !is MessageVo) return
        if (view.id == R.id.iv_retry_left || view.id == R.id.iv_retry_right) {
            if (message.isSendFailure()) {
                retryFailedMessages(message.mid)
                return
            }
        }
        if(message.cardContent != null){
            if (view.id == R.id.card_button_first) {
                delegate?.updateName(message.amid, message.cardContent?.buttons?.get(0)?.buttonId ?: "")
            } else if (view.id == R.id.card_button_second) {
                delegate?.updateName(message.amid, message.cardContent?.buttons?.get(1)?.buttonId ?: "")
            } else if (view.id == R.id.card_button_third) {
                delegate?.updateName(message.amid, message.cardContent?.buttons?.get(2)?.buttonId ?: "")
            }
        }
    }

    // Cell callback that needs no handling.
    private fun onCellEvent(view: View, position: Int, data: Any?) {}

    private fun onMessageLongClick(view: View, position: Int, data: MessageVo, isLongClick: Boolean) {
        if (isLongClick) {
            showQuickPanel(view, position, data)
        }
    }

    /**
     * Burn events are handled only when they carry mids and name this chat. Read receipts are
     * processed on singleScope, one at a time.
     */
    private fun setupMessageEvent() {
        burnMessageEvent = BurnMessageLogic.observeEvents(context as? LifecycleOwner, object : MessageIdsEvent.MessageIdsListener {
            override fun onEvent(data: MessageIdsEvent.EventData?) {
                val mids = data?.mids ?: mutableSetOf()
                if (mids.isEmpty()) return

                if (data?.chatId != chatId) return
                burnMessages(mids)
            }
        })

        messageEvent = MessageDao.instance.subscribe(context as? LifecycleOwner, object : ReadReceiptEvent.ReadReceiptListener {
            override fun onEvent(data: ReadReceiptEvent.ReadReceiptData?) {
                singleScope.launch {
                    receiveMessageCoroutine(this@ChatView, data)
                }
            }
        })
    }

    /**
     * Subscribes once per view, and later calls keep the first subscription. Each non-empty batch
     * of changed uids is synced on singleScope through ContactUpdateSync.
     */
    private fun setupUserEvent() {
        if (iMUserEventCenter == null) {
            iMUserEventCenter = UserDbManager.getInstance().observeEvents(context as? LifecycleOwner, object : UserActionEvent.UserActionListener {
                override fun onEvent(t: UserActionEvent.UserActionData?) {
                    val uids = t?.uids ?: return
                    if (uids.isEmpty()) return
                    singleScope.launch {
                        ContactUpdateSync(this@ChatView, uids.toList()).run()
                    }
                }
            })
        }
    }


    /**
     * Asks the host to refreshAll, then previews through onMediaPreviewVideo with the message
     * amid, this view's aChatId, the messageId and the tapped view.
     */
    private fun showBigImage(message: MessageVo, view: View, path: String? = null) {
        delegate?.refreshAll()
        mediaPreviewDelegate?.onMediaPreviewVideo(message.amid, aChatId, message.messageId, view, path)
    }

    /**
     * Cancel only closes the dialog. Confirm shows the loading popup, deletes this one mid (empty
     * when null) through ChatInfoViewModel, and hides the popup when the result LiveData emits.
     */
    private fun showDeleteDialog(m: MessageVo) {
        IMDialogCommon(context).apply {
            setConfirmTextColor(R.color.dialog_confirm_delete)
            setCancelClickListener {
            }
            setConfirmClickListener {
                showLoading()
                mChatInfoViewModel?.deleteMessages(
                    chatId,
                    mutableListOf(
                        m.mid ?: ""
                    ),
                    imSdk.oss,
                    imSdk.imContext!!
                )?.observe(context as LifecycleOwner) {
                    hideLoading()
                }
            }
        }
            .showContent(
                context.getString(R.string.delete_message_tip),
                null,
                context.getString(R.string.delete)
            )
    }

    /**
     * Builds an EasyGuideLayer that highlights view with the chat guide layout. The guide's draw
     * listener chooses which corners to round from where guidePosition lies in the visible range,
     * and the layer clears its references when hidden. The context must be an Activity.
     */
    internal fun showGuideView1(view: View) {
        Log.w(TAG, "showGuideView1: top=====${view.top} ,bottom ========${view.bottom} ,height =====${view.height}")

        item = GuideItem
            .newInstance(view, 0)
            .setLayout(R.layout.layout_guide_chat_message)
            .setGravity(3)
            .setPositionCallback { _, _, _ -> }
            .setPadding(0)
            .setViewListener { _, controller -> mController = controller }
        // Rounds only the corners of the highlighted cell that are on screen.
        item?.setDrawListener { canvas, rect, paint ->
            var firstPosition = 0
            var lastPosition = 0
            var firstCompletePosition = 0
            var lastCompletePosition = 0
            firstPosition = linearLayoutManager?.findFirstVisibleItemPosition() ?: 0
            lastPosition = linearLayoutManager?.findLastVisibleItemPosition() ?: 0
            firstCompletePosition = linearLayoutManager?.findFirstCompletelyVisibleItemPosition() ?: 0
            lastCompletePosition = linearLayoutManager?.findLastCompletelyVisibleItemPosition() ?: 0
            Log.w(TAG, "showGuideView1: guidePosition ======$guidePosition  firstPosition========$firstPosition  lastPosition========$lastPosition  firstCompletePosition========$firstCompletePosition  lastCompletePosition========$lastCompletePosition")

            // Nothing is drawn when the guided row lies outside the visible range.
            if (guidePosition >= firstPosition && guidePosition <= lastPosition) {
                // When no row is fully visible, as when one tall row fills the list, all four
                // corners are rounded.
                if (firstCompletePosition == -1 && lastCompletePosition == -1) {
                    // Path.addRoundRect reads radii as x/y pairs for the top-left, top-right,
                    // bottom-right and bottom-left corners, so the zeroed pairs in the branches
                    // below square those corners off.
                    val path = Path()
                    val radii = floatArrayOf(
                        getDimensionPixelSize(R.dimen.guide_corner_radius).toFloat(),
                        getDimensionPixelSize(R.dimen.guide_corner_radius).toFloat(),
                        getDimensionPixelSize(R.dimen.guide_corner_radius).toFloat(),
                        getDimensionPixelSize(R.dimen.guide_corner_radius).toFloat(),
                        getDimensionPixelSize(R.dimen.guide_corner_radius).toFloat(),
                        getDimensionPixelSize(R.dimen.guide_corner_radius).toFloat(),
                        getDimensionPixelSize(R.dimen.guide_corner_radius).toFloat(),
                        getDimensionPixelSize(R.dimen.guide_corner_radius).toFloat()
                    )
                    path.addRoundRect(rect, radii, Path.Direction.CCW)
                    canvas.drawPath(path, paint)
                } else if (guidePosition < firstCompletePosition) {
                    // The row lies above the first fully visible one, so its top is cut off and
                    // only the bottom corners are rounded. Example: first fully visible row 5,
                    // guidePosition 4.
                    val path = Path()
                    val radii = floatArrayOf(
                        0.0f,
                        0.0f,
                        0.0f,
                        0.0f,
                        getDimensionPixelSize(R.dimen.guide_corner_radius).toFloat(),
                        getDimensionPixelSize(R.dimen.guide_corner_radius).toFloat(),
                        getDimensionPixelSize(R.dimen.guide_corner_radius).toFloat(),
                        getDimensionPixelSize(R.dimen.guide_corner_radius).toFloat()
                    )
                    path.addRoundRect(rect, radii, Path.Direction.CCW)
                    canvas.drawPath(path, paint)
                } else if (guidePosition > lastCompletePosition) {
                    // The row lies below the last fully visible one, so its bottom is cut off and
                    // only the top corners are rounded. When the rect's top is under 20 px, the
                    // stored guideRectf is used instead, and nothing is drawn if none has been
                    // stored yet.
                    if (rect.top < 20.0f) {
                        val path = Path()
                        val radii = floatArrayOf(
                            getDimensionPixelSize(R.dimen.guide_corner_radius).toFloat(),
                            getDimensionPixelSize(R.dimen.guide_corner_radius).toFloat(),
                            getDimensionPixelSize(R.dimen.guide_corner_radius).toFloat(),
                            getDimensionPixelSize(R.dimen.guide_corner_radius).toFloat(),
                            0.0f,
                            0.0f,
                            0.0f,
                            0.0f
                        )
                        guideRectf?.let {
                            path.addRoundRect(it, radii, Path.Direction.CCW)
                        }
                        canvas.drawPath(path, paint)
                    } else {
                        guideRectf = rect
                        val path = Path()
                        val radii = floatArrayOf(
                            getDimensionPixelSize(R.dimen.guide_corner_radius).toFloat(),
                            getDimensionPixelSize(R.dimen.guide_corner_radius).toFloat(),
                            getDimensionPixelSize(R.dimen.guide_corner_radius).toFloat(),
                            getDimensionPixelSize(R.dimen.guide_corner_radius).toFloat(),
                            0.0f,
                            0.0f,
                            0.0f,
                            0.0f
                        )
                        path.addRoundRect(rect, radii, Path.Direction.CCW)
                        canvas.drawPath(path, paint)
                    }
                } else {
                    // The row is fully visible, so all corners are rounded.
                    val path = Path()
                    val radii = floatArrayOf(
                        getDimensionPixelSize(R.dimen.guide_corner_radius).toFloat(),
                        getDimensionPixelSize(R.dimen.guide_corner_radius).toFloat(),
                        getDimensionPixelSize(R.dimen.guide_corner_radius).toFloat(),
                        getDimensionPixelSize(R.dimen.guide_corner_radius).toFloat(),
                        getDimensionPixelSize(R.dimen.guide_corner_radius).toFloat(),
                        getDimensionPixelSize(R.dimen.guide_corner_radius).toFloat(),
                        getDimensionPixelSize(R.dimen.guide_corner_radius).toFloat(),
                        getDimensionPixelSize(R.dimen.guide_corner_radius).toFloat()
                    )
                    path.addRoundRect(rect, radii, Path.Direction.CCW)
                    canvas.drawPath(path, paint)
                }
            }

        }
        // Hiding the layer clears mController and mGuideLayer. Clicks outside or on the item
        // dismiss it.
        mGuideLayer = EasyGuideLayer
            .with(context as Activity)
            .setBackgroundColor(getColor(R.color.guide_mask_background))
            .setOnVisibilityChangedListener { isShowing: Boolean ->
                if (!isShowing) {
                    mController = null
                    mGuideLayer = null
                }
            }
            .addItem(item!!)
            .setDismissOnClickOutside(true)
            .setDismissOnClickItem(true)
        mGuideLayer?.show()
    }


    /**
     * Replaces loadingDialog with a new popup. Transparent mode lets outside touches and back
     * dismiss it, and root, when given, anchors it.
     */
    private fun showLoading(isTransparent: Boolean = false, root: View? = null) {
        loadingDialog = IMPageLoadingDialog(context)
        if (isTransparent) {
            loadingDialog?.setOutSideTouchable(true)
            loadingDialog?.setOutSideDismiss(true)
            loadingDialog?.setBackPressEnable(true)
        }
        if (root != null) {
            loadingDialog?.showPopupWindow(root)
        } else {
            loadingDialog?.showPopupWindow()
        }

    }

    /**
     * Long-press handler for a row. An avatar long press vibrates, blocks list touches for one
     * second and opens the user action. Otherwise, unless the menu is disabled, it builds entries
     * in the order of imUiSetting.menuTypes, skipping those the message does not qualify for, and
     * shows them in a popup beside the row.
     */
    private fun showQuickPanel(root: View, pos: Int, message: MessageVo) {
        // A synthetic ACTION_CANCEL ends the gesture the list is tracking, so the long press is
        // not also handled as a tap or a scroll.
        val cancelEvent = MotionEvent.obtain(
            0, 0, MotionEvent.ACTION_CANCEL, 0f, 0f, 0
        )

        // 发送给消息列表
        mBinding.messageList.dispatchTouchEvent(cancelEvent)

        // 如果是长按头像
        if (root.getId() == ResourceIds.avatar) {
            Log.d("onTouch check", "showQuickPanel() called with: avatar long click")
            VibrateUtils.vibrate(50)    // 震动反馈
            // setCancelTouchEvent(true) holds list touches until the delayed reset one second
            // later.
            mBinding.messageList.setCancelTouchEvent(true)

            onUserAvatarLongClick(message)
            ThreadUtils.runOnUiThreadDelayed({ mBinding.messageList.setCancelTouchEvent(false) }, 1000)
            return
        }

        // 如果不显示长按菜单
        if (!isShowLongClickMenu) {
            return
        }

        // 构建弹框内容
        val list: MutableList<ChatMessageMorePopupWindow.MenuItem2> = ArrayList()

        // Each entry dismisses the popup first and runs its action 150 ms later, except EDIT,
        // which calls editMessage at once.
        for (t in imUiSetting.menuTypes) {
            val item: ChatMessageMorePopupWindow.MenuItem2 = MenuItem2()

            when (t) {
                MenuAction.TRANSLATE -> {
                    // 是否可以撤回
                    if (!message.isRecallable || message.sendState == MessageStatus.Sending.value) {
                        continue
                    }

                    // 判断是否已经被翻译
                    val shouldCancel = message.hidden == true && message.sortOrder == 1
                    // hidden true with sortOrder 1 is the state in which translate() hides the
                    // translation, so the entry switches to the cancel title and icon.
                    val title =
                        if (shouldCancel) StringUtils.getString(StringIds.cancel_translate) else StringUtils.getString(StringIds.translate)
                    val icon =
                        if (shouldCancel) ThemeManager.getInstance().theme.cancelTranslateIcon else ThemeManager.getInstance().theme.translateIcon

                    item.setTitle(title)
                    item.setIconRes(icon)
                    item.setAction {
                        popupMenuView?.dismiss()

                        ThreadUtils.runOnUiThreadDelayed(
                            { translate(message, pos) }, 150
                        )
                    }
                    list.add(item)
                }

                MenuAction.COPY -> {
                    if (!message.isActionable) {
                        continue
                    }
                    val item2: ChatMessageMorePopupWindow.MenuItem2 = MenuItem2()
                    item2.setTitle(StringUtils.getString(StringIds.moments_content_copy))
                    item2.setIconRes(ThemeManager.getInstance().theme.copyIcon)
                    item2.setAction {
                        popupMenuView?.dismiss()

                        ThreadUtils.runOnUiThreadDelayed(
                            { copyMessage(message) }, 150
                        )
                    }

                    list.add(item2)
                }

                MenuAction.FORWARD -> {
                    // Skipped while sending, or when the message is neither forwardable nor media
                    // with quota display on. Example: a media message that is not forwardable
                    // still gets the entry when isShowQuota is true.
                    if (!message.isForwardable && !(message.isMediaKind && imUiSetting.isShowQuota) || message.sendState == MessageStatus.Sending.value) {
                        continue
                    }

                    val item2: ChatMessageMorePopupWindow.MenuItem2 = MenuItem2()
                    item2.setTitle(StringUtils.getString(StringIds.string_forward))
                    item2.setIconRes(ThemeManager.getInstance().theme.forwardIcon)
                    item2.setAction {
                        popupMenuView?.dismiss()

                        ThreadUtils.runOnUiThreadDelayed(
                            { delegate?.scrollToMessage(message.amid) }, 150
                        )
                    }
                    list.add(item2)
                }

                MenuAction.SELECT -> {
                    if (message.sendState == MessageStatus.Sending.value) {
                        continue
                    }

                    item.setIconRes(ThemeManager.getInstance().theme.selectIcon)
                    item.setTitle(StringUtils.getString(StringIds.string_select))
                    item.setAction {
                        popupMenuView?.dismiss()
                        ThreadUtils.runOnUiThreadDelayed({
                            currentSelectPosition = pos
                            // Selection starts in this order: the mode is turned on and all rows
                            // rebound, the state is reset, the chooser is handed to the host, and
                            // this message is added last.
                            IMChatMessageMultipleSelectObserver.SelectionState
                                .setSelecting(true)
                            adapter.notifyDataSetChanged()

                            IMChatMessageMultipleSelectObserver.SelectionState
                                .reset()

                            if (chooser == null) {
                                chooser = MultipleSelectChooser()
                            }
                            delegate?.setChooser(chooser)

                            IMChatMessageMultipleSelectObserver.SelectionState
                                .addMessage(message)
                        }, 150)


                    }
                    list.add(item)
                }

                MenuAction.REPLY -> {
                    // 是否可以回复
                    if (message.isReplyable && message.sendState != MessageStatus.Sending.value) {
                        val item2: ChatMessageMorePopupWindow.MenuItem2 = MenuItem2()
                        item2.setTitle(StringUtils.getString(StringIds.string_quote))
                        item2.setIconRes(ThemeManager.getInstance().theme.quoteIcon)
                        item2.setAction {
                            popupMenuView?.dismiss()

                            ThreadUtils.runOnUiThreadDelayed(
                                { quoteMessage(message, pos) }, 150
                            )
                        }
                        list.add(item2)
                    }
                }

                // Shown only for failed sends. The resend passes an empty callback, so no scroll
                // follows.
                MenuAction.RESEND -> {
                    if (message.sendState == MessageStatus.Send_Failure.value) {
                        val item2 = MenuItem2()
                        item2.setTitle(StringUtils.getString(StringIds.resend))
                        item2.setIconRes(ThemeManager.getInstance().theme.resendIcon)
                        item2.setAction {
                            popupMenuView?.dismiss()

                            ThreadUtils.runOnUiThreadDelayed({
                                imSdk.retryFailedMessages(
                                    message.mid,
                                    {}
                                )
                            }, 150)
                        }

                        list.add(item2)
                    }
                }

                MenuAction.DELETE_FOR_ME -> {
                    // Requires isNotSending and a state other than Sending.
                    if (!message.isNotSending || message.sendState == MessageStatus.Sending.value) {
                        continue
                    }

                    item.setTitle(StringUtils.getString(StringIds.message_delete_me))
                    item.setIconRes(ThemeManager.getInstance().theme.deleteIcon)
                    item.setTextColor(getColor(ColorRes.menu_delete_text))

                    item.setAction {
                        popupMenuView?.dismiss()
                        ThreadUtils.runOnUiThreadDelayed({ showDeleteDialog(message) }, 150)
                    }

                    list.add(item)
                }

                MenuAction.DELETE_FOR_EVERYONE -> {
                    // 判断是否是我的消息
                    val shareModel = imSdk.imContext!!.currentUser as? ShareMeModel
                    val uid = shareModel?.uid ?: ""
                    if (!message.isOwnMessage(uid)) {
                        continue
                    }

                    // 是否可以撤回
                    if (message.sendState == MessageStatus.Sending.value) {
                        continue
                    }

                    item.setTitle(StringUtils.getString(StringIds.message_delete_everyone))
                    item.setIconRes(ThemeManager.getInstance().theme.deleteIcon)
                    item.setTextColor(getColor(ColorRes.menu_delete_text))

                    item.setAction {
                        popupMenuView?.dismiss()
                        ThreadUtils.runOnUiThreadDelayed({ showRetractDialog(message) }, 150)
                    }

                    list.add(item)
                }

                // Offered only when isGroup is false; the action calls the host's hideMessage with
                // the amid.
                MenuAction.REPORT -> {
                    if (message.isGroup) {
                        continue
                    }

                    item.setIconRes(ThemeManager.getInstance().theme.reportIcon)
                    item.setTitle(StringUtils.getString(StringIds.string_report))
                    item.setAction {
                        popupMenuView?.dismiss()
                        ThreadUtils.runOnUiThreadDelayed(
                            { delegate?.hideMessage(message.amid) }, 150
                        )
                    }
                    list.add(item)
                }

                MenuAction.EDIT -> {
                    // Offered only when isGroup is true, the message is editable, and its send has
                    // neither failed nor is in progress.
                    if (!message.isGroup || !message.isEditable || message.sendState == MessageStatus.Send_Failure.value || message.sendState == MessageStatus.Sending.value) {
                        continue
                    }
                    item.setIconRes(ThemeManager.getInstance().theme.editIcon)
                    item.setTitle(getString(StringIds.edit))
                    item.setAction {
                        popupMenuView?.dismiss()
                        editMessage(message)
                    }
                    list.add(item)
                }

                else -> {}
            }
        }

        // With no entries, no popup is shown and the host is not refreshed.
        if (list.isEmpty()) {
            return
        }

        delegate?.refreshAll()

        // 展示弹窗菜单
        popupMenuView = ChatMessageMorePopupWindow(root.context)
        popupMenuView?.setBackgroundColor(getColor(ColorRes.popup_background))
        popupMenuView?.setItems(list)
        popupMenuView?.setAlignBackground(true)
        popupMenuView?.setPopupGravityMode(
            BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE,
            BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR
        )

        // isGroup true aligns the popup to the right of the anchor, and false to the left.
        if (message.isGroup) {
            popupMenuView?.setPopupGravity(Gravity.RIGHT)
        } else {
            popupMenuView?.setPopupGravity(Gravity.LEFT)
        }
        // 设置弹出动画
        val animation = AnimationHelper.asAnimation().withScale(
            ScaleConfig.CENTER
        ).toShow()
        animation.setDuration(150)
        popupMenuView?.setShowAnimation(animation)
        // 设置弹窗监听
        popupMenuView?.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                mController?.dismiss()
            }
        })

        // 视图已布局时延时弹出
        var dif = 0
        // height is this view's height. Once the view is laid out the popup waits 300 ms;
        // otherwise it is posted with no delay.
        if (height > 0) {
            dif = 300
        }

        root.postDelayed({
            popupMenuView?.showPopupWindow(root)
        }, dif.toLong())
    }


    private fun resetCancelTouchEvent(chatView: ChatView) {
        chatView.mBinding.messageList.setCancelTouchEvent(false)
    }

    /**
     * Records the guided message and row, shows the guide over itemView, vibrates, and shows the
     * current popup anchored to the same view. popupMenuView must already exist for the last step.
     */
    private fun showGuideWithPopup(
        chatView: ChatView,
        item: MessageVo,
        position: Int,
        itemView: View
    ) {
        chatView.guideMid = item.mid ?: ""
        chatView.guidePosition = position
        chatView.showGuideView1(itemView)
        VibrateUtils.vibrate(50L)
        chatView.popupMenuView?.showPopupWindow(itemView)
    }

    /**
     * Same flow as showDeleteDialog, but it retracts the message for everyone. The loading popup
     * stays up if the view model returns null.
     */
    private fun showRetractDialog(message: MessageVo) {
        val iMDialogCommon = IMDialogCommon(context)
        iMDialogCommon.setConfirmTextColor(R.color.retract_confirm_color)
        iMDialogCommon.setCancelClickListener { }
        iMDialogCommon.setConfirmClickListener {
            this.showLoading()
            val chatInfoViewModel = mChatInfoViewModel
            if (chatInfoViewModel != null) {
                val rs = chatInfoViewModel.retractMessages(
                    this.chatId,
                    mutableListOf(message.mid ?: ""),
                    imSdk.oss, imSdk.imContext!!
                )
                if (rs != null) {
                    rs.observe(context as LifecycleOwner) {
                        hideLoading()
                    }
                }
            }
        }
        val m = context.getString(R.string.delete_message_for_all_tip)
        val m2 = context.getString(R.string.retract_confirm)
        iMDialogCommon.showContent(m, null, m2)
    }

    /**
     * 检查是否需要显示“新消息”标记 (UI层面)
     */
    private fun startMessageBrowse() {
        // Skipped for highlight targets, hidden last-see and disabled browsing, the same
        // conditions that hide the badge in initViews.
        if (this.highLightAMid.isNotEmpty() || isNotShowLastSee || !imUiSetting.isShowMessageBrowse) {
            return
        }
        // The adapter items are copied into a snapshot first so that later changes to the adapter
        // cannot disturb these loops; every item must be an MessageVo or the cast throws.
        val adapterMessages1 = CopyOnWriteArrayList(this.adapter.items as MutableList<*>).map { it as MessageVo }
        var adapterMessages2 = o_2.q0(adapterMessages1)
        val eMessages = o_2.e0(adapterMessages2)
        if (eMessages.isEmpty()) {
            return
        }
        // Fewer than 20 of those messages hides the badge; with 20 or more, the visible range
        // decides.
        if (eMessages.size < 20) {
            mBinding.seeMarkImage.gone()
        } else {
            this.setNotSeeMarkBtnVisible()
        }
        val tempNoSeeID = eMessages[0]
        val saveTimer = mBinding.seeMarkImage.noSeeMessageId ?: 0L
        // The loop below always stops at index 0, because eMessages[0].messageId <= saveTimer is
        // exactly this guard, so the stored unseen id becomes eMessages[0].messageId. Example: a
        // stored 120 with eMessages[0] id 100 becomes 100.
        if (saveTimer >= tempNoSeeID.messageId) {
            var cacheNoSeeMessageId: Long = 0
            for (i in eMessages.indices) {
                if (eMessages[i].messageId <= saveTimer) {
                    cacheNoSeeMessageId = eMessages[i].messageId
                    break
                }
            }
            mBinding.seeMarkImage.setNoSeeMessageId(cacheNoSeeMessageId)
        }
        //消息Id在集合中的位置
        var index = -1
        // The search uses saveTimer, the id read before the update above, and looks in
        // adapterMessages2.
        for(i in adapterMessages2){
            if (i.messageId == saveTimer) {
                index = adapterMessages2.indexOf(i)
                break
            }
        }
        if (index == -1) {
            return
        }
        // Rebinds the matched row and the row after it.
        adapter.notifyItemRangeChanged(index, 2)
        // 列表已在最底部时，恢复布局状态并滚动到最后一项
        if (!mBinding.messageList.canScrollVertically(1)) {
            val state: Parcelable? = mBinding.messageList.layoutManager?.onSaveInstanceState()
            mBinding.messageList.layoutManager?.onRestoreInstanceState(state)
            mBinding.messageList.layoutManager?.scrollToPosition(adapter.itemCount - 1)
        }
    }

    /**
     * Plays the pending flash once and clears it.
     */
    fun startQuoteIndex() {
        if (scrollQuoteIndex != -1) {
            itemViewMaskAnimated(scrollQuoteIndex)
            scrollQuoteIndex = -1
        }
    }

    /**
     * 删除消息，停止播放
     */
    fun stopPlayByRevoke(remove: Set<String>?) {
        // Stops only when a clip is playing and playMid is among the removed ids; playMid is then
        // cleared.
        if (playMid.isEmpty()) {
            return
        }
        if (!mIMVoiceManager.isPlaying) {
            return
        }
        if (remove != null && remove.contains(playMid)) {
            if (mIMVoiceManager.isPlaying) {
                playMid = ""
                mIMVoiceManager.stop()
            }
        }
    }


    /**
     * 点击定位消息
     */
    private fun takeLocation(position: Int, message: MessageVo) {
        val locationContent = message.locationContent ?: return
        // A coordinate that is not a number leaves the tap unanswered.
        val latitude = locationContent.lat?.toBigDecimalOrNull()?.toDouble() ?: return
        val longitude = locationContent.lon?.toBigDecimalOrNull()?.toDouble() ?: return
        // Latitude and longitude go to addMessage with zoom, desc and addr, under the message
        // amid.
        delegate?.addMessage(
            message.amid,
            LocationInfo(
                latitude,
                longitude,
                locationContent.zoom,
                locationContent.desc,
                locationContent.addr
            )
        )
    }

    /**
     * 点击会议自定义消息
     */
    private fun takeMeetingMessage(position: Int, message: MessageVo) {
        val meetingContent = message.meetingContent ?: return
        // A missing meetingType is sent as 1.
        delegate?.updateProgress(message.amid, meetingContent.meetingType?:1)
    }

    private fun takeMeetingMessageV2(position: Int, message: MessageVo) {
        val meetingContent = message.meetingContentV2 ?: return
        delegate?.updateProgress(message.amid,meetingContent.meetingType?:1)
    }

    /**
     * 翻译消息内容
     */
    private fun translate(message: MessageVo, position: Int) {
        // 如果消息已经被翻译，则隐藏翻译
        if (message.hidden == true && message.sortOrder != null && message.sortOrder == 1) {
            // Hides a shown translation. Messages with isPayKind use the text path and all others
            // the at-message path, and the row is rebound with a 'Translate' bundle payload.
            if (message.isPayKind) {
                mChatMessageViewModel?.hideTextMessageTranslation(message.mid, imSdk.imContext!!)
            } else {
                mChatMessageViewModel?.hideAtMessageTranslation(message.mid, imSdk.imContext!!)
            }
            message.hidden = false
            val bundle = Bundle().apply {
                putLong("Translate", 0L)
            }
            adapter.notifyItemChanged(position, bundle)
            return
        }
        // Starting a translation sets hidden true and extraText null and rebinds the row before
        // the request; the request then sends the current language.
        message.hidden = true
        message.extraText = null
        val bundle = Bundle().apply {
            putLong("Translate", 0L)
        }
        adapter.notifyItemChanged(position, bundle)
        scrollToBottom(position)
        val rs = mChatMessageViewModel?.translateMessage(
            message.mid, AreaKeys.instance.getLanguage(), imSdk.imContext!!
        )
        rs?.observe(this.context as LifecycleOwner) {
            // Only a Success result changes the message; any other result leaves it in the
            // requesting state.
            if (it is Result2.Success) {
                val translateResult = it.value as TranslateV2Result
                message.apply {
                    hidden = true
                    // sortOrder takes translateStatus, so only a status of 1 later makes the menu
                    // offer cancel.
                    sortOrder = translateResult.translateStatus
                }
                // With a status other than 1, the translation is plain text in extraText and the
                // at-items are cleared. With status 1, the content is decoded as type 1 into
                // IMTextMessageContent for isPayKind messages, or as type 15 into
                // IMAtMessageContent otherwise. A decode that yields another type returns without
                // rebinding.
                if (translateResult.translateStatus != 1) {
                    message.apply {
                        extraText = translateResult.translationContent
                        atItems = mutableListOf()
                    }
                } else {
                    if (message.isPayKind) {
                        val messageContent = EntityConverter.getInstance().decodeContent(
                            1, translateResult.translationContent
                        ) as? IMTextMessageContent ?: return@observe
                        message.apply {
                            extraText = messageContent.text
                        }
                    } else {
                        val messageContent = EntityConverter.getInstance().decodeContent(
                            15, translateResult.translationContent
                        ) as? IMAtMessageContent ?: return@observe
                        message.apply {
                            atItems = messageContent.items
                        }
                    }
                }
                val bundle = Bundle().apply {
                    putLong("Translate", 0L)
                }
                adapter.notifyItemChanged(position, bundle)
                scrollToBottom(position)
            }
        }
    }

    /**
     * 更新卡片内容
     */
    private fun updateAdapterCardMessageContent(
        aChatId: String,
        mid: String,
        textItems: List<IMCardMessageContent.TextItem>? = null,
    ) {
        // Ignores updates for other chats. It works on a snapshot off the main thread, rebinds
        // only the first card message with this mid, and passes the built SpanUtils as the
        // payload.
        if (aChatId != this.aChatId) {
            return
        }
        scope.launch {
            val adapterMessages1 = CopyOnWriteArrayList(this@ChatView.adapter.items as MutableList<*>).map { it as MessageVo }
            val adapterMessages2 = o_2.q0(adapterMessages1)
            adapterMessages2.forEachIndexed { index, message ->
                if (MessageCode.instance.isCard(message.msgType) && message.mid == mid) {
                    val sb = SpanUtils()
                    textItems?.let {
                        for (item in it) {
                            // Items are appended in order and colored one by one. Items without a
                            // color use a fixed default, and null values append an empty string.
                            sb.append(item.value ?: "")
                                .setForegroundColor(ColorUtils.string2Int(item.color ?: "#FF0D1324"))
                        }
                    }
                    withContext(Dispatchers.Main) {
                        adapter.notifyItemChanged(index, sb)
                    }
                    // 只处理第一条匹配的卡片消息
                    return@launch
                }
            }
        }
    }

    /**
     * 获取最新的浏览消息id
     */
    fun updateBrowsedMessageId(messages: List<MessageVo>?) {
        // Moves the stored unseen id to the first id in the o_2.i0 result that is not above the
        // stored one. With no stored id the bound is 0, so positive ids never match and nothing
        // changes.
        if (messages.isNullOrEmpty()) {
            return
        }
        val cacheTimer = mBinding.seeMarkImage.noSeeMessageId ?: 0L
        val browsedMessageIds = messages.map { it.messageId }
        val newBrowsingID = o_2.i0(browsedMessageIds).find { it <= cacheTimer }
        newBrowsingID?.let {
            mBinding.seeMarkImage.setNoSeeMessageId(newBrowsingID)
        }
    }

    /**
     * 更新卡片内容
     */
    private fun updateSqlCardMessageContent(
        aChatId: String,
        textItems: List<IMCardMessageContent.TextItem>? = null,
    ) {

        // Persists the change through the view model. Its first argument is the normalized message
        // id passed by updateCardMessageContent.
        mChatMessageViewModel?.updateCardMessageContent(
            aChatId, textItems, imSdk.imContext!!
        )
    }

    open interface OnCollectionGroupClickListener {
        fun onCollectionGroupClick()
    }


    /**
     * Delegates to ChatLayoutHelper with the message list and the given height.
     */
    fun isNeedChangeChatTopPlaneHeight(height: Int): Boolean {

        return ChatLayoutHelper.needChangeTopPlaneHeight(
            mBinding.messageList,
            height
        )
    }

    fun getChatListRecyclerView(): RecyclerView {

        // Without a signed-in uid the host is told the token expired, but the list is still
        // returned.
        val uid: String? = (imSdk.imContext!!.currentUser as? ShareMeModel)?.uid

        // 取不到当前用户 uid 时通知 token 失效
        if (uid.isNullOrEmpty()) {
            imDelegate?.onError(ExpireReason.TOKEN_EXPIRE.message)
            return mBinding.messageList
        }

        return mBinding.messageList
    }


    fun getSeeMarkView(): View {
        return mBinding.seeMarkImage
    }

    fun getLoadingView(): View {
        return mBinding.loadingView
    }

    fun getBgBoxView(): View {
        return mBinding.listLayout
    }

    fun getScrollBottomView(): View {
        return mBinding.hintText
    }

    fun jumpToQuoteMsg(amid: String) {
        // Normalizes the host's amid with the access key before searching by mid.
        val chatSet = ChatSetReader.getAccessKey(
            imSdk.imContext,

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
        // chatId is derived from aChatId and ak, so both must belong to the same chat.
        this.chatId = MessageReadUtils.buildChatId(
            aChatId,
            ak
        )


        return this
    }

    /**
     * Opens the app chat chatId for the signed-in user with the host's settings and delegate, and
     * jumps to searchMid when given. The unread mark comes from the chat's stored browse position
     * (seeMarkImage), so unReadNum is not needed here.
     */
    fun bindChat(chatId: String, searchMid: String, unReadNum: Int) {
        // createChat gets a null inner delegate and falls back to a fresh ImUiSetting when the SDK
        // has none. The highlight is set before show(), so the first load centres on searchMid.
        createChat(chatId, ChatSetReader.getAccessKey(imSdk.imContext), null, imSdk.uiSetting ?: ImUiSetting(), imSdk.delegate)
        if (searchMid.isNotEmpty()) setHighLightMessage(searchMid)
        show()
    }

    override fun onGlobalLayout() {
        // Fires on every layout pass of the list, so browsing is reported as rows appear.
        markMessagesBrowsed()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Only ON_RESUME acts, marking the chat read.
        when (event) {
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
        // Card holders created after this call receive the wrapper; those created earlier keep
        // null.
        onUpdateCardMessageContentDelegate = CardContentDelegateImpl(
            delegate,
            this
        )
        mBinding.messageList.setChatDelegate(object : Callback {
            override fun onComplete() {
                // isLongClick is internal and only cleared here; while it is true, the next
                // completion clears it instead of refreshing.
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
        // release() cancels scope and singleScope and closes the dispatcher, and nothing recreates
        // them. A view re-attached after a detach therefore launches no more work on those scopes.
        release()
        hideLoading()
    }

    fun release() {
        // Releases each event subscription and drops its handle. It then resets prevPosition so
        // late player callbacks return early, and clears the shared message flow if it belongs to
        // this chat, all before the scopes are cancelled.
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
        prevPosition = -1
        clearChatMessageFlow(chatId)
        scope.cancel()
        singleScope.cancel()
        singleDispatcher.close()
        mIMVoiceManager.release()
    }

    fun resetChatMessageMultipleSelect(position: Int? = null) {
        // Reports token expiry and stops when there is no uid. While multi-select is active, it
        // clears the selection, keeps the list at the bottom if it was there, and rebinds all
        // rows.
        val uid: String? = (imSdk.imContext!!.currentUser as? ShareMeModel)?.uid

        if (uid.isNullOrEmpty()) {
            imDelegate?.onError(ExpireReason.TOKEN_EXPIRE.message)
            return
        }

        val m = IMChatMessageMultipleSelectObserver.SelectionState
        if (m.isSelecting()) {
            m.clear()
            // The list was at the bottom before the rebind, so it is pinned to the last row again.
            if (!mBinding.messageList.canScrollVertically(
                    1
                )
            ) {
                forceScrollToPosition()
            }
            adapter.notifyDataSetChanged()
        }

    }

    /**
     * Parses a color string for listLayout; Color.parseColor accepts #RRGGBB and #AARRGGBB among
     * other forms. An unparsable string throws, the exception is caught and printed, and the
     * background stays as it was. This String overload is separate from
     * View.setBackgroundColor(Int), which initViews uses for the theme.
     */
    fun setBackgroundColor(color: String) {
        val uid: String? = (imSdk.imContext!!.currentUser as? ShareMeModel)?.uid

        if (uid.isNullOrEmpty()) {
            imDelegate?.onError(ExpireReason.TOKEN_EXPIRE.message)
            return
        }

        try {
            mBinding.listLayout.setBackgroundColor(
                Color.parseColor(
                    color
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sets a drawable or color resource on listLayout after the login check; failures are printed.
     */
    fun setBackgroundResId(resId: Int) {
        val uid: String? = (imSdk.imContext!!.currentUser as? ShareMeModel)?.uid

        if (uid.isNullOrEmpty()) {
            imDelegate?.onError(ExpireReason.TOKEN_EXPIRE.message)
            return
        }

        try {
            mBinding.listLayout.setBackgroundResource(resId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Acts only when position is the last row.
     */
    fun quoteScrollToBottom(position: Int) {
        if (position != adapter.itemCount - 1) {
            return
        }
        forceScrollToPosition()
    }


    /**
     * Handles the end of a drag on a voice bar. Same row playing: seek the player. Same row idle:
     * resume if the drag paused it (isDownloading), otherwise store the position. Another row:
     * store the position on that row and leave current playback alone. Example: with row 7
     * playing, dragging row 9 to 40 gives row 9 a retryCount of 40 while row 7 keeps playing.
     */
    internal fun seekToTouch(data: MessageVo?, progress: Int, index: Int) {
        val seekBarPosition = index
        // Installed only when the player has no listener; otherwise the listener from playVoice
        // handles the callbacks. This one finds views by voiceItemView and voiceSeekBar and passes
        // item.isGroup to play and stopPlay.
        if (mIMVoiceManager.listener == null) {
            mIMVoiceManager.setListener(object : AudioPlayer.PlayerListener {
                override fun onStarted() {
                    if (prevPosition < 0) {
                        return
                    }
                    try {
                        val viewHolder = mBinding.messageList.findViewHolderForAdapterPosition(
                            prevPosition
                        )
                        val v = viewHolder?.itemView
                        // Item lookup and view updates run inside ThreadUtils.runOnUiThread; the try around it only
                        // catches failures raised before that block or by the call itself.
                        ThreadUtils.runOnUiThread {
                            val item = adapter.getItem(
                                prevPosition
                            ) as MessageVo
                            Log.d(
                                "TAG",
                                "voice=====>seekToTouch playStart    $prevPosition   " + item.amid
                            )
                            item.isFlagged = true
                            adapter.items
                                .set(
                                    prevPosition,
                                    item
                                )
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
                        val vh = mBinding.messageList.findViewHolderForAdapterPosition(
                            prevPosition
                        )
                        val v = vh?.itemView
                        ThreadUtils.runOnUiThread {
                            val item = adapter.getItem(
                                prevPosition
                            ) as MessageVo
                            Log.d(
                                "TAG",
                                "voice=====> seekToTouch playPause    $prevPosition   " + item.amid
                            )
                            item.isFlagged = false
                            adapter.items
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

                override fun onCompleted() {
                    if (prevPosition < 0) {
                        return
                    }
                    try {
                        val vh = mBinding.messageList.findViewHolderForAdapterPosition(
                            prevPosition
                        )
                        val v = vh?.itemView
                        ThreadUtils.runOnUiThread {
                            val item = adapter.getItem(
                                prevPosition
                            ) as MessageVo
                            Log.d(
                                "TAG",
                                "voice=====>seekToTouch  playFinish    $prevPosition   " + item.amid
                            )
                            item.isFlagged = false
                            item.retryCount = 0
                            adapter.items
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
                        val vh = mBinding.messageList.findViewHolderForAdapterPosition(
                            prevPosition
                        )
                        val v = vh?.itemView
                        ThreadUtils.runOnUiThread {
                            val item = adapter.getItem(
                                prevPosition
                            ) as MessageVo
                            Log.d(
                                "TAG",
                                "voice=====>seekToTouch playError    $prevPosition   " + item.amid
                            )
                            item.isFlagged = false
                            item.retryCount = 0
                            adapter.items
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
                    val item = adapter.getItem(
                        prevPosition
                    ) as MessageVo
                    try {
                        val vh = mBinding.messageList.findViewHolderForAdapterPosition(
                            prevPosition
                        )
                        val v = vh?.itemView
                        ThreadUtils.runOnUiThread {
                            Log.d(
                                "TAG",
                                "voice=====> seekToTouch  playDoing    $prevPosition   " + item.amid + "  " + pct
                            )
                            // The progress value is stored in retryCount, so a later play or seek
                            // can resume from it.
                            item.retryCount = pct
                            item.isFlagged = true
                            adapter.items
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

        // Seeking the live clip requires this row to be the one playing.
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
            // isDownloading was set when the drag began and paused this row's clip.
            if (data?.isDownloading == true) {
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
            // Another row is playing, so only the dragged row's stored position changes.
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


    //拦截sdk 初始回调
    fun setDelegate(delegate: IMSdk.ImDelegate?): ChatView {
        // Receives SDK errors such as token expiry; returns this for chaining.
        this.imDelegate = delegate
        return this@ChatView
    }

    //拦截多选行为
    fun setChooser(chooser: ChatActions): ChatView {
        this.chooser = chooser
        return this@ChatView
    }

    /**
     * 设置长按菜单显示
     */
    fun setShowLongClickMenu(isShowLongClickMenu: Boolean): ChatView {
        // Without a signed-in user, the call only reports token expiry.
        if (!checkLogin()) {
            return this@ChatView
        }
        this.isShowLongClickMenu = isShowLongClickMenu
        return this@ChatView
    }

    /**
     * 消息转发后 高亮目标消息
     */
    fun setHighLightMessage(highLightAMid: String): ChatView {
        // The login check runs on an IO thread and its result is dropped. highLightAMid is stored
        // regardless, before show() runs its first load.
        ThreadUtils.executeByIo(object : ThreadUtils.SimpleTask<Any>() {
            override fun doInBackground(): Any {
                if (!checkLogin()) {
                    return this
                }
                return Any()
            }

            override fun onSuccess(result: Any?) {
                // 结果无需处理
            }
        })
        this.highLightAMid = highLightAMid
        return this@ChatView
    }

    /**
     * 是否显示阅读进度
     */
    fun setLastSeeNotShow(isNotShowLastSee: Boolean): ChatView {
        if (!checkLogin()) {
            return this@ChatView
        }

        this.isNotShowLastSee = isNotShowLastSee
        return this@ChatView
    }

    /**
     * Reports TOKEN_EXPIRE to imDelegate and returns false when the context has no signed-in
     * ShareMeModel with a uid.
     */
    private fun checkLogin(): Boolean {
        //当前登录用户 uid
        val me = imSdk.imContext?.currentUser
        val currentLogin = (me as? ShareMeModel)?.uid
        if (currentLogin.isNullOrEmpty()) {
            imDelegate?.onError(ExpireReason.TOKEN_EXPIRE.message)
            return false
        }

        return true
    }

    /**
     * 初始化SDK并显示聊天界面
     */
    fun show() {
        // Requires createChat first, since initViews reads chatId and aChatId.
        setupInitSdk()
        if (!checkLogin()) {
            return
        }

        initViews()
    }

    override fun showFailed() {
        // Playback stops whenever the cover takes over.
        mIMVoiceManager.stop()
        val imSdkInitCoverView = mIMCoverViewStub?.view
        // The cover gets the cover settings, the host delegate and the IM context before it shows
        // the failed state.
        imSdkInitCoverView?.setUISetting(uiSetting = imSdkInitViewUISetting)?.setDelegate(imDelegate)?.setIMContext(imContext = imSdk.imContext!!)?.showFailed()
        mIMCoverViewStub?.view?.let { ViewUtils.visible(it) }
    }

    override fun showLogging(tips: String) {
        mIMVoiceManager.stop()
        val imSdkInitCoverView = mIMCoverViewStub?.view
        imSdkInitCoverView?.setUISetting(uiSetting = imSdkInitViewUISetting)?.showLogging(s = tips)
        mIMCoverViewStub?.view?.let { ViewUtils.visible(it) }
    }

    override fun showSuccess() {
        // Example: a success as user A records A. A later success as B shows the forbid cover and
        // clears the record, and the next success as B records B and continues. An empty uid also
        // differs from A, so it shows the forbid cover too.
        val uid = (imSdk.imContext?.currentUser as? ShareMeModel)?.uid ?: ""
        if (!currentUser?.uid.isNullOrEmpty() && currentUser?.uid != uid) {
            //不同用户登录 显示禁止页
            currentUser = null
            val imSdkInitCoverView = mIMCoverViewStub?.view
            imSdkInitCoverView?.setUISetting(uiSetting = imSdkInitViewUISetting)?.showForbid()
            imSdkInitCoverView?.let { ViewUtils.visible(it) }
            return
        }
        //记录当前用户
        currentUser = imSdk.imContext?.currentUser as? ShareMeModel
        mIMCoverViewStub?.view?.let { ViewUtils.gone(it) }
        // initViews runs at most once through this path.
        if (initSdkStatus == 2) {
            return
        }
        initViews()
    }

    override fun showTokenError() {
        mIMVoiceManager.stop()
        // Shows the cover's logging state without tips.
        mIMCoverViewStub?.view?.showLogging()
        mIMCoverViewStub?.view?.let { ViewUtils.visible(it) }
    }

    fun stopPlay() {
        if (mIMVoiceManager.isPlaying()) {
            mIMVoiceManager.stop()
        }
    }

    fun updateCardMessageContent(aChatId: String, aMid: String, newList: ArrayList<HashMap<String, String>>?) {
        // Normalizes the host's aMid with the access key. The normalized id updates the stored
        // card and finds the row, while aChatId only filters the adapter update.
        val cid = ChatSetReader.getAccessKey(imSdk.imContext)
        val assignMid = MessageIdNormalizer.normalizeMessageId(aMid, cid)

        // Each map becomes a TextItem using the keys "value", "color" and "t", where "t" defaults
        // to "txt". The items are passed to both updates below.
        val textItems = newList?.map { imTypeCard ->
            IMCardMessageContent.TextItem(
                value = imTypeCard["value"],
                color = imTypeCard["color"],
                t = imTypeCard["t"] ?: "txt"
            )
        }

        // Example: a map with value 'Paid', color '#00AA00' and no 't' becomes TextItem('Paid',
        // '#00AA00', 'txt'); it is stored and then shown in that color.
        updateSqlCardMessageContent(assignMid, textItems) //更新sql 缓存数据

        // 更新adapter内容
        updateAdapterCardMessageContent(aChatId, assignMid, textItems)

    }

    /**
     * SDK外部多选事件触发
     */
    inner class MultipleSelectChooser : ChatActions {
        /**
         * Returns the amids of every selected message.
         */
        override fun getPendingIds(): List<String> {
            val selectedIds = IMChatMessageMultipleSelectObserver.SelectionState.getSelectedMessages().map { messageVO -> messageVO.getAmid() }.toList()
            return selectedIds
        }

        /**
         * Returns only selected messages that could be forwarded: forwardable ones, or media while
         * quota display is on. This is the same rule as the FORWARD menu entry.
         */
        override fun getSelectedIds(): List<String> {
            val allIds = IMChatMessageMultipleSelectObserver.SelectionState.getSelectedMessages().filter { messageVO -> messageVO.isForwardable() || messageVO.isMediaKind() && imUiSetting.isShowQuota }.map { messageVO -> messageVO.getAmid() }.toList()
            return allIds
        }

        /**
         * Hands the IM context to the selection state's filterDb.
         */
        override suspend fun syncMessages() {
            IMChatMessageMultipleSelectObserver.SelectionState.filterDb(imSdk.imContext!!)
        }

        /**
         * Ends multi-select through resetChatMessageMultipleSelect, then drops this chooser so the
         * next selection builds a fresh one.
         */
        override fun clearSelection() {
            resetChatMessageMultipleSelect()
            chooser = null
        }
    }

    /**
     * Host callbacks. Every call from this view goes through the nullable delegate, so none happen
     * before setChatDelegate.
     */
    interface ChatViewCallback {

        /**
         * Called when multi-select starts from the menu.
         */
        fun setChooser(chooser: ChatActions?)

        fun updateMessageList(chatId: String, messages: List<AtMessagePartModel>)

        fun updateText(messageId: String, text: CharSequence?)

        fun removeMessage(messageId: String)

        fun showTextMessage(messageId: String, chatId: String, text: CharSequence?, style: Int)

        fun updateStatus(messageId: String, status: String)

        /**
         * Receives red packet fields packed into a ProfileEditor.
         */
        fun showCardMessage(messageId: String, filePath: ProfileEditor)

        /**
         * Receives the preview strategy after the shared MediaPreview has been set up.
         */
        fun showStrategy(messageId: String, strategy: StrategyVo)

        fun showFileMessage(messageId: String, data: IMFileData)

        fun createMessageView(messageId: String, chatId: String, style: Long): View?

        fun updateMessageExtra(messageId: String, value: String, extra: String?)

        fun clearMessages(chatId: String)

        fun hideMessage(chatId: String)

        fun scrollToMessage(chatId: String)

        fun updateSenderInfo(chatId: String, messageId: String, userId: String)

        fun updateMessageState(chatId: String, eventType: String)

        /**
         * Receives the parsed coordinates, with zoom and text, for a tapped location message.
         */
        fun addMessage(messageId: String?, message: LocationInfo)

        fun replaceMessage(
            messageId: String, newMessageId: String, newTitle: String
        )

        fun removeMessages(messageIds: List<String>)

        fun updateTitle(chatId: String, title: String)

        /**
         * Called before opening the long-press menu, image previews and quote jumps, and when the
         * list reports completion.
         */
        fun refreshAll()

        fun markRead(messageId: String, reason: String)

        /**
         * Receives the meetingType, which defaults to 1.
         */
        fun updateProgress(messageId: String, progress: Int)

        /**
         * Receives notification bids and card button ids.
         */
        fun updateName(messageId: String, name: String)

        /**
         * Receives the pay content's act, id, first associated id and outTradeNo.
         */
        fun updateCard(messageId: String, type: Int?, cardId: String?, filePath: String?, groupId: String?)

        fun showTip(messageId: String, filePath: String)

    }

}
