package com.im.sdk.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.MessageVo
import app.chat.MediaFileType
import com.im.sdk.view.message.widget.IMChatMessageMultipleSelectObserver
import com.im.sdk.view.message1.cellview.BaseIMMessageCellView
import com.im.sdk.view.vo.StrategyVo
import app.chat.binding.ConversationListBinding
import common.hide
import ext.setLeftDrawable
import common.show
import app.chat.res.IMSdk
import app.chat.res.ResourceIds
import listener.ChatListListener
import loadstate.ListState
import chat.longpress.CellLongClickUtils
import chat.ui.MessageAdapter
import recycler.BlockCallbacks
import recycler.BlockHelper
import sticky.StickyDecoration
import sticky.StickyDecorations
import app.swipe.SwipeToDismissCallback
import app.drawable2.DrawableFactory
import app.drawable2.ThemeManager
import app.chat.model.ImUiSetting
import app.conversation.ShareMeModel
import app.chat3.ChatMessageViewModel
import voice.IMVoiceManager
import kotlin.math.abs

class ChatListView private constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0, imSdk: IMSdk
) : ConstraintLayout(
    context, attrs, defStyle
), LifecycleEventObserver, ChatListListener {
    companion object {
        fun create(context: Context, imSdk: IMSdk): ChatListView {
            return ChatListView(context, imSdk = imSdk)
        }
    }

    internal val imSdk: IMSdk = imSdk
    private var mediaPreviewDelegate: ChatView.MediaPreviewDelegate? = null
    lateinit var chatId: String
    lateinit var aChatId: String
    var lastLoadHistoryMessageId = 0L
    lateinit var imUiSetting: ImUiSetting
    lateinit var mBinding: ConversationListBinding
    lateinit var highLightAMid: String
    var isHasMoreHistoryMessage = false
    private var initSdkStatus = 0
    var isNotSeeMarkBtnClick = false
    private var isShowLongClickMenu = false
    private var isNotShowLastSee = false
    private var voiceSeekToTouchDelegate: ChatView.SeekBarListener? = null
    var isCanLoadMoreMessage = false
    lateinit var helper: BlockHelper
    var messageAdapter: MessageAdapter? = null
    var delegate: ChatView.ChatViewCallback? = null
    var mChatMessageViewModel: ChatMessageViewModel? = null
    var mPowerfulStickyDecoration: StickyDecoration? = null
    var linearLayoutManager: LinearLayoutManager? = null
    private var isCanScrollStateChanged = false
    private val mIMVoiceManager: IMVoiceManager
    private var prevVoiceMid: String? = null
    private var tempStopVoiceMid: String? = null

    private var me: ShareMeModel? = null

    /**
     * Long click on a cell child: the avatar opens its menu, anything else opens the quick panel,
     * preferably anchored to the row's quick panel view.
     */
    private fun onCellViewLongClick(
        owner: ChatListView,
        adapter: BlockCallbacks,
        view: View,
        i1: Int
    ): Boolean {
        if (view.id == ResourceIds.AVATAR_VIEW) {
            owner.longClickAvatarView(view, i1, adapter.getItem(i1) as MessageVo)
            return true
        }
        if (view.id == ResourceIds.QUICK_PANEL_VIEW) {
            owner.showQuickPanel(view, i1, adapter.getItem(i1) as MessageVo)
            return true
        }

        val quickPanelView = owner.linearLayoutManager?.D(i1)?.findViewById<View>(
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
        mBinding.scrollBottomBtn.setOnClickListener(ScrollBottomClickListener(400L, this))
        val seeMarkImage = mBinding.notSeeMarkBtn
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
                    helper.updateTopState(ListState.Changed(false))
                    isBack = true
                } else {
                    isNotSeeMarkBtnClick = true
                    val scrollHalf = getScrollHalf(startIndex)
                    val manager = linearLayoutManager
                    if (manager != null) {
                        manager.C2(startIndex, scrollHalf)
                        isBack = true
                    }
                }
            }
            if (!isBack) {
                lastLoadHistoryMessageId = 0L
                loadMessageList()
                helper.updateTopState(ListState.Changed(true))
            }
        }
    }

    private fun initItemTouchHelper() {
        val callback = SwipeToDismissCallback(
            { index ->
                messageAdapter?.run {
                    (getItem(index) as MessageVo?)?.let {
                        CellLongClickUtils.quoteMessage(
                            it,
                            index,
                            context,
                            imSdk.getUserProvider(),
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
                imUiSetting.isMessageSwipeEnable && isShowLongClickMenu && item != null && item.isReplyable && !IMChatMessageMultipleSelectObserver.SelectObserverCompanion.isSelecting
            }
        )
        ItemTouchHelper(callback).attachToRecyclerView(mBinding.messageList)
    }

    private fun initMediaPreviewDelegate() {
        mediaPreviewDelegate = object : ChatView.MediaPreviewDelegate {
            override fun onMediaPreview(amid: String, mediaPreviewType: MediaFileType, view: View?, url: String?) {
                setMediaPreview(view, url)
                delegate?.showStrategy(
                    amid, StrategyVo(amid, mediaPreviewType.ordinal.toLong())
                )
            }

            override fun onChatMediaPreview(amid: String, aChatId: String, messageId: Long, view: View?, url: String?) {
                setMediaPreview(view, url)
                delegate?.showStrategy(
                    amid,
                    StrategyVo(
                        if (TextUtils.isEmpty(aChatId)) this@ChatListView.aChatId else aChatId,
                        messageId
                    )
                )
            }
        }
    }

    /**
     * 初始化粘性句柄
     */
    private fun initStickyDecoration() {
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
                if (it.items.size > topPosition && imUiSetting.isShowMessageBrowse && !isNotShowLastSee) {
                    if (highLightAMid.length == 0) {
                        val seeNoMessageId = mBinding.notSeeMarkBtn.getNoSeeMessageId()
                            ?: Long.MAX_VALUE
                        val head: MessageVo? = it.items.getOrNull(0)
                        if (topPosition == -1) {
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
        }, 0)
        mPowerfulStickyDecoration?.let {
            mBinding.messageList.addItemDecoration(it)
        }
    }

    private fun initTheme() {
        val manager = ThemeManager
        val leftIconDrawable = manager.getInstance().theme.leftIcon
        if (leftIconDrawable != null) {
            setLeftDrawable(mBinding.scrollBottomBtn, leftIconDrawable)
        }
        mBinding.scrollBottomBtn.setTextColor(manager.getInstance().theme.textColor)
        val fillColor = manager.getInstance().theme.fillColor
        val strokeColor = manager.getInstance().theme.strokeColor
        val corners = DrawableFactory.buildStrokedCorners(fillColor, strokeColor)
        mBinding.scrollBottomBtn.background = corners
    }

    private fun initViews() {
        initSdkStatus = 2

        (context as? LifecycleOwner)?.lifecycle?.a(this)

        me = imSdk.getUserProvider().getCurrentUser() as? ShareMeModel?
        mChatMessageViewModel?.setCurrentChatId(chatId)

        if (!imUiSetting.isShowLeftAvatarBySingleChat) {
            mBinding.scrollBottomBtn.hide()
        }
        initTheme()
        setMessageEventStrategy(true)

        initVoiceSeekTotouchDelegate()
        setupMessageCellList()
        initStickyDecoration()
        setUpParams()

        if (!highLightAMid.isEmpty() || isNotShowLastSee || !imUiSetting.isShowMessageBrowse) {
            mBinding.notSeeMarkBtn.hide()
            checkLoadMessage()
        } else {
            mBinding.notSeeMarkBtn.binding(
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

    private fun initVoiceSeekTotouchDelegate() {
        voiceSeekToTouchDelegate = object : ChatView.SeekBarListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean,
                data: MessageVo,
                duration: Int
            ) {
            }

            override fun onStopTrackingTouch(
                seekBar: SeekBar,
                data: MessageVo,
                fastForw: Int,
                duration: Int
            ) {
                Log.d("TAG", "voice=====> onStopTrackingTouch    $duration   ${prevVoiceMid} ${data.mid}")
                seekToTouch(data, fastForw, duration)
            }

            override fun onStartTrackingTouch(
                seekBar: SeekBar?,
                data: MessageVo,
                fastForw: Int,
                duration: Int
            ) {
                Log.d("TAG", "voice=====> onStartTrackingTouch   ${prevVoiceMid} ${data.mid}")
                if (data.mid == prevVoiceMid) {
                    if (mIMVoiceManager.isPlaying) {
                        tempStopVoice(data.mid)
                        mIMVoiceManager.pause()
                    }
                }
            }
        }
    }

    private fun isTempStopVoice(mid: String?): Boolean {
        return mid == tempStopVoiceMid
    }

    private fun itemViewMaskAnimated(position: Int): Unit {
        try {
            linearLayoutManager?.D(position)?.findViewById<View>(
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
        mBinding.messageList.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (!isCanScrollStateChanged) {
                    return
                }
                val adapter = messageAdapter ?: return
                val firstVisibleItem = linearLayoutManager?.a2() ?: 0
                val lastVisibleItem =
                    linearLayoutManager?.d2() ?: 0
                if (firstVisibleItem < 20 && adapter.items.isNotEmpty()) {
                    loadHistoryMessages()
                }
                if (abs(adapter.items.size - lastVisibleItem) < 10) {
                    loadBottomHistoryMessages()
                }
                if (!isNotShowLastSee) {
                    if (newState == 0 || newState == 1 || isNotSeeMarkBtnClick) {
                        isNotSeeMarkBtnClick = false
                        markMessagesBrowsed(firstVisibleItem, lastVisibleItem)
                    }
                }
                if (newState == 0) {
                    startQuoteIndex()
                }
                if (imUiSetting.isShowLeftAvatarBySingleChat) {
                    if ((mBinding.notSeeMarkBtn.visibility == View.GONE) && !adapter.items.isEmpty()) {
                        if (lastVisibleItem < adapter.items.lastIndex && mBinding.messageList.canScrollVertically(
                                1
                            )
                        ) {
                            mBinding.scrollBottomBtn.show()
                        } else {
                            mBinding.scrollBottomBtn.hide()
                        }
                    } else {
                        mBinding.scrollBottomBtn.hide()
                    }
                }
                if (adapter.items.getOrNull(lastVisibleItem) != null) {
                    if (mBinding.notSeeMarkBtn.visibility == View.VISIBLE
                        && !isNotShowLastSee
                    ) {
                        if (lastVisibleItem == adapter.items.lastIndex && !isCanLoadMoreMessage) {
                            mBinding.notSeeMarkBtn.seeHistoryMessage()
                        } else {
                            mBinding.notSeeMarkBtn.seeNewMessage()
                        }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                startQuoteIndex()
            }
        })
    }

    /**
     * Puts the loaded messages in front of the current list and updates the bottom load state.
     */
    private fun onBottomHistoryMessagesLoaded(owner: ChatListView, adapter: MessageAdapter, list: List<MessageVo>) {
        if (list.size > 0) {
            owner.mPowerfulStickyDecoration?.invalidate()
            val newList = list + adapter.items
            adapter.replaceItems(newList)
        }
        owner.mBinding.loadingView.cancel()
        owner.isCanLoadMoreMessage = list.size >= 20
        owner.helper.updateBottomState(ListState.Changed(!owner.isCanLoadMoreMessage))
        owner.setMessageEventStrategy(list.size < 20)
    }
}
