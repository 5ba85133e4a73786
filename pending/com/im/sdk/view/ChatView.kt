package com.im.sdk.view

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
import chatlist.CellHolder
import chatlist.MessageAdapter
import com.blankj.utilcode.util.k_2
import com.im.common.db.event.EventCenter
import com.im.sdk.view.animation.util.ThanosEffect
import com.im.sdk.view.base.IMPageLoadingDialog
import com.im.sdk.view.guide.EasyGuideLayer
import com.im.sdk.view.guide.GuideItem
import com.im.sdk.view.popup.ChatMessageMorePopupWindow
import app.chat.binding.ConversationRefreshBinding
import decoration.StickyDecoration
import chat2.ItemAnimatorEvent
import chat2.MessageIdsEvent
import chat2.ReadReceiptEvent
import chat2.StatusEvent
import chat2.UserActionEvent
import app.chat.res.IMSdk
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
import strategy.MessageEventStrategy
import app.res2.LazyViewStub
import app.common.ViewUtils
import app.conversation.ShareMeModel
import app.chat3.ChatInfoViewModel
import app.chat3.ChatMessageViewModel
import app.chat.Conversation
import app.chat.MediaFileType
import app.chat.MessageVo

class ChatView private constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, internal val imSdk: IMSdk) :
    ConstraintLayout(context, attrs, defStyleAttr), ViewTreeObserver.OnGlobalLayoutListener,
    LifecycleEventObserver, ChatListListener {
    private val TAG = "ChatView"
    private var mediaPreviewDelegate: MediaPreviewDelegate? = null
    private var voiceSeekToTouchDelegate: SeekBarListener? = null
    private var messageEventStrategy: MessageEventStrategy? = null
    fun interface CardContentDelegate {
        fun onCardContentUpdate(messageId: String?, newText: String?)
    }

    // 消息卡片更新回调
    private var onUpdateCardMessageContentDelegate: CardContentDelegate? = null

    fun interface Callback {
        fun onComplete()
    }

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

    private var isHasMoreHistoryMessage = true
    private var chatId = ""
    private var aChatId = ""
    private val mutex = Mutex()
    private var isCanLoadMoreMessage = true
    private var highLightAMid = ""
    private var isNotShowLastSee = false
    private var isNotSeeMarkBtnClick = false
    private var isQuoteNeedLoadHistory = false
    private var isShowLongClickMenu = true
    private var popupMenuView: ChatMessageMorePopupWindow? = null
    private var imUiSetting: ImUiSetting = ImUiSetting()
    private val itemAnimator = ChatItemAnimator()
    private var itemAnimatorEvent: EventCenter<ItemAnimatorEvent?>?=null
    private var mController: EasyGuideLayer.Controller? = null
    private val imSdkInitViewUISetting = IMCoverView.UiSetting()
    /**
     * A single thread makes work launched on singleScope run one task at a time, in launch order.
     */
    private val singleDispatcher = Executors.newFixedThreadPool(1).asCoroutineDispatcher()
    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * Exceptions in singleScope are only printed, so a failed task does not cancel the scope or
     * later launches.
     */
    private val singleScope = CoroutineScope(
        CoroutineName("ChatView") + singleDispatcher + CoroutineExceptionHandler { _, throwable -> throwable.printStackTrace() }
    )

    /**
     * Volatile because the value is read and written from more than one thread.
     */
    @Volatile
    private var prevPosition = -1

    private var playMid = ""
    private lateinit var linearLayoutManager: LinearLayoutManager
    private val mIMVoiceManager: AudioPlayer = AudioPlayer.getInstance(getContext())
    private var loadingDialog: IMPageLoadingDialog? = null
    private var mConversation: Conversation?=null
    /**
     * Inflated and attached in the property initializer, so the binding exists before the init
     * block reads measureTextView.
     */
    private var mBinding: ConversationRefreshBinding = ConversationRefreshBinding.inflate(LayoutInflater.from(context), this, true)
    private var mPowerfulStickyDecoration: StickyDecoration? = null
    private var mChatViewInnerDelegate: ChatViewInnerDelegate? = null
    /**
     * The context must be a ViewModelStoreOwner; any other context throws ClassCastException
     * during construction.
     */
    private var mChatMessageViewModel: ChatMessageViewModel? =
        ViewModelProvider(context as ViewModelStoreOwner).get(ChatMessageViewModel::class.java)
    private var mChatInfoViewModel: ChatInfoViewModel? =
        ViewModelProvider(context as ViewModelStoreOwner).get(ChatInfoViewModel::class.java)
    /**
     * The cover view is inflated from the stub only when it is first needed.
     */
    private var mIMCoverViewStub: LazyViewStub<IMCoverView>? =
        LazyViewStub(findViewById<ViewStub>(R.id.im_cover_view_stub))

    init {
        imSdkInitViewUISetting.iconSize = k_2.a(R.dimen.im_cover_icon_size)
        imSdkInitViewUISetting.titleMarginTop = k_2.a(R.dimen.im_cover_margin)
        imSdkInitViewUISetting.contentMarginTop = k_2.a(R.dimen.im_cover_margin)
        imSdkInitViewUISetting.titleTextSize = k_2.a(R.dimen.im_cover_title_text_size)
        imSdkInitViewUISetting.contentTextSize = k_2.a(R.dimen.im_cover_content_text_size)
        // A shared text size lets TextMeasurer measure message text to match the on-screen text
        // view.
        TextMeasurer.INSTANCE.setTextSize(mBinding.measureTextView.textSize)
    }

    private var messageEvent: EventCenter<ReadReceiptEvent>?=null
    private var initSdkEvent:EventCenter<StatusEvent>?=null
    private var initSdkStatus = 0
    private var iMUserEventCenter: EventCenter<UserActionEvent>?=null
    private var imDelegate: IMSdk.ImDelegate?=null
    private var chatListThanosEffect: ThanosEffect?=null
    private var burnMessageEvent: EventCenter<MessageIdsEvent>?=null
    private var chooser: ChatActions?=null
    private var delegate: ChatViewDelegate? = null
    private var me: ShareMeModel?=null
    private lateinit var adapter: MessageAdapter
    private var scrollQuoteIndex = -1
    private var currentSelectPosition: Int? = 0
    private var guideMid = ""
    private var guidePosition = -1
    private var isShowGuide = false
    private var guideNeedScroll = false
    private var guideRectf: RectF?=null
    private var item: GuideItem?=null
    private var isLongClick = false
    private var mGuideLayer: EasyGuideLayer?=null
    private var lastLoadHistoryMessageId = 0L

    private fun loadHistoryMessages() {
        var message: MessageVo? = null
        // The first submitted item is the paging anchor; with no items the anchor id becomes 0.
        if (adapter.submitList.size > 0) {
            message = adapter.submitList.first() as MessageVo
        }
        // 与上次加载的锚点相同时不再重复加载
        if (lastLoadHistoryMessageId != 0L && lastLoadHistoryMessageId == (message?.messageId ?: 0L)) {
            mBinding.refreshLayout.finishRefresh()
            return
        }
        // The anchor is recorded before the request finishes, so a second pull on the same first
        // item ends the refresh at once instead of loading again.
        lastLoadHistoryMessageId = message?.messageId ?: 0L
        loadHistoryMessages(message?.messageId ?: 0L)
    }

    private fun loadHistoryMessages(lastMessageId: Long) {
        scope.launch {
            // A null view model yields an empty list, which also marks history as exhausted.
            val list = mChatMessageViewModel?.loadHistoryMessages(
                lastMessageId,
                chatId,
                imSdk.messageConfig,
                imUiSetting,
                delegate
            ) ?: ArrayList()
            // Refresh state and the flag are changed on the main thread because they drive the UI.
            withContext(Dispatchers.Main) {
                mBinding.refreshLayout.finishRefresh()
                // An empty page means no older messages remain; any non-empty page keeps history
                // loading enabled.
                isHasMoreHistoryMessage = list.isNotEmpty()
            }
        }
    }

    /**
     * 根据消息内容高度调整顶部占位视图的高度
     */
    private fun changeMessageList() {
        val separatorHeight = mBinding.topBox.height
        // A zero height means the top box is not laid out yet, so its size cannot be adjusted
        // until a later layout pass.
        if (separatorHeight <= 0 || !ViewUtils.isVisible(mBinding.topBox)) {
            return
        }
        // When the list minus the top box height needs no change, the measurement below is
        // skipped.
        val listHeight: Int = mBinding.listLayout.height
        if(!isNeedChangeChatTopPlaneHeight(listHeight - separatorHeight)){
            return
        }
        // 占位视图的高度为列表布局高度减去消息内容高度
        val markListHeight = ListMeasureHelper.measureContentHeight(
            mBinding.chatMessageListView,
            listHeight
        )
        val params = mBinding.topBox.layoutParams
        // The gap between list height and content height, less 30 px; e.g. listHeight 1000 and
        // content 600 give 370.
        params.height = listHeight - markListHeight - 30
        // Visibility follows the raw gap without the 30 px margin, so a gap of 1 to 30 px leaves
        // the box visible with a zero or negative height.
        if (listHeight - markListHeight > 0) {
            ViewUtils.visible(mBinding.topBox)
        } else {
            ViewUtils.gone(mBinding.topBox)
        }
        mBinding.topBox.layoutParams = params
    }

    private fun checkFromNotificationIfNeed() {
        mBinding.refreshLayout.setOnLoadMoreListener { loadBottomHistoryMessages() }
        //通知栏页面显示判断
        if (imSdk.currentChat.first == this.chatId) {
            imSdk.setOnMessageExtraListener { amid: String, id: String, content: String ->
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

    private fun burnMessages(deleteMids: Set<String>) {
        // 获取满足条件的摧毁 View 列表和对应的数据项
        val viewsToDestroy: MutableList<View> = ArrayList()
        val deleteMessageList: MutableList<MessageVo> = ArrayList()
        // Position comes from the copied list, which has the same order as the adapter list when
        // the copy is taken.
        var currentMessageList: MutableList<MessageVo>
        // A copy is taken so the adapter's current list is untouched until the edited list is
        // submitted after the animation.
        currentMessageList = CopyOnWriteArrayList(adapter.submitList as MutableList<*>)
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
                val view: View = (mBinding.chatMessageListView.layoutManager as RecyclerView.LayoutManager).findViewByPosition(position)
                    ?: continue
                // 将视图添加到销毁列表中
                viewsToDestroy.add(getAnimationView(view))
            }
        }
        // A fresh effect layer is attached before the group animation so it sits above the list.
        checkSurfaceTexture()
        //将要销毁的视图批量销毁
        chatListThanosEffect?.animateGroup(viewsToDestroy) {
            // Removal waits for the animation callback so the views are not recycled while they
            // are still being drawn as particles.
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
     * matcher accepts every message.
     */
    private fun cellViewCreator(
        viewType: Int,
        holderCreator: (View) -> CellHolder<MessageVo>,
        matcher: (Int, MessageVo) -> Boolean = { _, _ -> true },
        viewCreator: (ViewGroup) -> View = { parent -> View(parent.context) }
    ) = object {
        val type = viewType

        fun createView(parent: ViewGroup): View = viewCreator(parent)

        fun createHolder(view: View): CellHolder<MessageVo> = holderCreator(view)

        fun isMatch(position: Int, message: MessageVo): Boolean = matcher(position, message)
    }

    private fun checkSurfaceTexture() {
        // Each burn replaces the previous effect view, so only one effect layer is ever attached
        // to listLayout.
        if (chatListThanosEffect != null) {
            //销毁原来的effect
            mBinding.listLayout.removeView(chatListThanosEffect)
            chatListThanosEffect?.kill()
        }
        chatListThanosEffect = null
        chatListThanosEffect = ThanosEffect(context) {}
        val location = IntArray(2)
        mBinding.chatMessageListView.getLocationOnScreen(location)
        // The list's on-screen Y offset lets the effect map screen coordinates into its own space.
        val top = location[1]
        if (chatListThanosEffect != null) {
            chatListThanosEffect!!.topHeight = top
        }

        // This fixed id must match the ConstraintSet connections below; changing one without the
        // others detaches the constraints.
        chatListThanosEffect?.id = 1862948626
        val listParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        // In a ConstraintLayout a size of 0 means match constraints, so the effect fills
        // listLayout through the four edge connections.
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
        // Dropping the item animator keeps default change animations from running over the
        // particle effect once the list is resubmitted.
        mBinding.chatMessageListView.itemAnimator?.setChangeDuration(0)
        mBinding.chatMessageListView.itemAnimator = null
    }

    private fun clearChatMessageFlow(chatId: String) {
        // Only the chat currently registered in imSdk is cleared, so closing another chat leaves
        // the active flow intact.
        if (chatId != this.imSdk.currentChat.first) {
            return
        }
        // Resetting the key to an empty string means no chat matches in
        // checkFromNotificationIfNeed until one registers again.
        imSdk.currentChat = Pair("", imSdk.chatMessageFlow)
        this.imSdk.chatMessageFlow.value = Pair("", ArrayList())
    }

    private fun clearGuide() {}

    private fun addDefaultLifeCycleObserver() {
        (getContext() as LifecycleOwner).lifecycle.addObserver(object : DefaultLifecycleObserver {
            // Voice playback stops whenever this lifecycle callback runs on the host.
            override fun onStop(owner: LifecycleOwner) {
                super.onStop(owner)
                mIMVoiceManager.stop() //停止播放
            }
        })
    }

    interface ChatActions {
        fun getSelectedIds(): List<String?>

        fun getPendingIds(): List<String?>

        fun clearSelection()

        /**
         * 同步消息
         */
        suspend fun syncMessages()
    }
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
            anchor: View,
            previewUrl: String
        )
    }
    companion object {
        /**
         * The only way to build the view; attrs and style are left at their defaults.
         */
        fun create(context: Context, imSdk: IMSdk): ChatView {
            return ChatView(context, imSdk = imSdk)
        }
    }
}
