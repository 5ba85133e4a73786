package com.im.sdk.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.Conversation
import app.chat.res.IMSdk
import app.chat.toConversationList
import app.chat.binding.ConversationItemViewBinding
import app.chat.binding.RecyclerListBinding
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ResourceUtils
import com.blankj.utilcode.util.ThreadUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.chad.library.adapter.base.module.LoadMoreModule
import com.im.common.db.event.EventCenter
import com.im.sdk.view.conversation.ConversationDiffCallback
import com.im.sdk.view.dialog.ConfirmPop
import com.im.sdk.view.message.swipemenu.IMSwipeMenuLayout
import com.lxj.xpopup.XPopup
import en.ConversationAdapter
import cache.getShareUserId
import app.message.MessageStatus
import app.im.dao.ConversationDbManager
import app.im.dao.MessageDao
import app.im.dao.UserDbManager
import chat2.ChatEvent
import chat2.ChatIdEvent
import chat2.ChatIdsEvent
import chat2.ChatIdsFilterEvent
import chat2.ChatIdsNotifyEvent
import chat2.ChatIdListener
import chat2.ReadReceiptEvent
import chat2.StatusEvent
import chat2.UserActionEvent
import app.conversation.ShareMeModel
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import chat.ChatTarget
import app.res2.LazyViewStub
import app.res2.dpToPx
import app.res2.getDimensionPixelSize as getDimenPx
import app.res2.getString as getResString
import common.gone
import common.visible
import ui.recycler.ScrollRestoreTask
import ui.recycler.addDivider
import ui.recycler.setStateViews
import listener.ChatListListener
import listener.SdkInitHandler
import app.drawable2.ThemeManager
import app.audio.FileLogger
import app.chat.res.R
import im.message.ConversationApiManager
import im.message.ConversationRepository
import im.message.EventCenterRegistry
import im.message.IMMessageDraftManager
import im.message.IMMessageManager
import animation2.ClickThrottle
import app.media4.TextMeasurer
import app.chat3.ChatMessageViewModel
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

class ConversationView(
    context: Context,
    val mIMConversationViewModel: IMConversationViewModel,
    val userDelegate: IMSdk.ImDelegate? = null
) : LinearLayoutCompat(context), ChatListListener {

    private var conversationDelegate: ConversationDelegate? = null

    //会话标注，副标题信息改变事件
    private var conversationInfoEvent: EventCenter<ChatIdsFilterEvent>? = null

    private var conversationListView: RecyclerView? = null
    private var emptyView: View? = null

    private var iMUserEventCenter: EventCenter<UserActionEvent>? = null

    //会话事件
    private var imConversationEvent: EventCenter<ChatIdsEvent>? = null

    private var imConversationSettingEvent: EventCenter<ChatIdsNotifyEvent>? = null

    //初始化Sdk事件
    private var initSdkEvent: EventCenter<StatusEvent>? = null

    private var isDelegateShowMarkerAndSubTitle = false
    private var lastJumpUnReadConversationChatId: String? = null
    private var me: ShareMeModel? = null

    //会话草稿事件
    private var messageDraftEvent: EventCenter<ChatIdEvent>? = null

    //消息事件
    private var messageEvent: EventCenter<ReadReceiptEvent>? = null

    private var sdkInitStatus = 0
    private var unReadEvent: EventCenter<ChatEvent>? = null

    internal val mConversationAdapter = ConversationAdapter()
    private var mLastId = ""
    private var mIds: List<String> = emptyList()

    internal val TAG = "ConversationView"
    internal val dispatcher = Dispatchers.IO
    private val mCoroutineScope: CoroutineScope = CoroutineScope(CoroutineName(TAG))
    private val singleDispatcher = Executors.newFixedThreadPool(1).asCoroutineDispatcher()
    private val singleScope: CoroutineScope = CoroutineScope(CoroutineName(TAG) + singleDispatcher)
    private val queue = Channel<Any>(Channel.UNLIMITED)
    // the list's loads (a full reload, a chat's update) run one at a time: each reads the store and shows its rows before the next reads
    private val listLock = Mutex()

    private var mBinding = RecyclerListBinding.inflate(LayoutInflater.from(context), this, true)

    internal var mChatMessageViewModel: ChatMessageViewModel? =
        ViewModelProvider(context as ViewModelStoreOwner).get(ChatMessageViewModel::class.java)

    private val imSdkInitViewUISetting = IMCoverView.IMCoverUISetting()
    private var mIMCoverViewStub: LazyViewStub<IMCoverView>? =
        LazyViewStub(findViewById<ViewStub>(R.id.im_cover_view_stub))

    init {
        imSdkInitViewUISetting.backgroundColor = ColorUtils.getColor(R.color.im_cover_bg)
        imSdkInitViewUISetting.contentCoverVisibility = 0
        imSdkInitViewUISetting.buttonTextColor = ColorUtils.getColor(R.color.im_cover_button)
        imSdkInitViewUISetting.buttonBorderColor = ColorUtils.getColor(R.color.im_cover_button)
        imSdkInitViewUISetting.textColor = ColorUtils.getColor(R.color.im_cover_text)
        imSdkInitViewUISetting.logoColor = ColorUtils.getColor(R.color.im_cover_logo)
        initView()
        TextMeasurer.INSTANCE.setTextSize(mBinding.tvNoData.textSize)
    }

    var datas: List<Conversation> = mConversationAdapter.data as MutableList<Conversation>

    private fun getConversationData() {
        mCoroutineScope.launch(dispatcher) {
            listLock.withLock {
                val d3 = mChatMessageViewModel?.getConversationList(
                    mIds.toMutableSet(),
                    mIMConversationViewModel.imSession.imContext ?: return@launch,
                    mIMConversationViewModel.chatInfoDelegate,
                    mIMConversationViewModel.chatViewSetting
                )?.sortedWith(mIMConversationViewModel.conversationComparator)?.toMutableList()
                FileLogger.getInstance().debug(TAG, " getConversationData() called end")
                datas = d3 ?: ArrayList()
                withContext(Dispatchers.Main) {
                    showConversations(datas.toMutableList())
                }
            }
        }
    }

    private fun initToolBar() {
    }

    fun setConversationBackgroundColor(@ColorInt color: Int) {
        mBinding.container.setBackgroundColor(color)
    }

    fun setConversationDelegate(delegate: ConversationDelegate) {
        conversationDelegate = delegate
    }

    private fun initView() {
        setupInitSdk()

        mIMConversationViewModel.imSession.sdkInitListeners.add(this)
        me = mIMConversationViewModel.imSession.imContext?.currentUser as? ShareMeModel
        initToolBar()

        conversationListView = mBinding.rvList

        if (!mIMConversationViewModel.chatViewSetting.isShowScrollBar) {
            conversationListView?.scrollBarSize = 0
        }
        conversationListView?.setItemViewCacheSize(0)
        conversationListView?.adapter = mConversationAdapter
        conversationListView?.itemAnimator = null

        mConversationAdapter.addChildClickViewIds(
            R.id.menu_top,
            R.id.menu_mute,
            R.id.menu_delete,
            R.id.conversation_content
        )

        mConversationAdapter.addItemBinder(
            Conversation::class.java,
            ConversationItemBinder(),
            ConversationDiffCallback()
        )

        //基础背景色
        val i0: Int = ThemeManager.getInstance().theme.conversationListBgColor
        mBinding.container.setBackgroundColor(i0)

        //点击事件
        mConversationAdapter.setOnItemChildClickListener { adapter, itemView, i ->
            if (ClickThrottle.instance.isThrottled(500)) return@setOnItemChildClickListener
            val item = adapter.getItem(i) ?: return@setOnItemChildClickListener
            if (item !is Conversation) {
                return@setOnItemChildClickListener
            }

            val view = mConversationAdapter.getViewByPosition(i, R.id.swipe_menu_layout)
            if (view is IMSwipeMenuLayout) {
                if (itemView.id == R.id.conversation_content) {
                    view.quickClose()
                    val s = item.aChatId
                    mCoroutineScope.launch(dispatcher) {
                        mChatMessageViewModel?.setChatIsRead(item.aChatId, item.chatId ?: "", mIMConversationViewModel.imSession)
                    }
                    itemView.postDelayed({
                        conversationDelegate?.onConversationClick(s)
                    }, 50)
                } else if (itemView.id == R.id.menu_top) {
                    view.quickClose()
                    ThreadUtils.runOnUiThreadDelayed({
                        mChatMessageViewModel?.pin(
                            item,
                            mIMConversationViewModel.imSession.imContext ?: return@runOnUiThreadDelayed
                        )
                    }, 50)
                } else if (itemView.id == R.id.menu_mute) {
                    view.quickClose()
                    mChatMessageViewModel?.mute(item, mIMConversationViewModel.imSession.imContext ?: return@setOnItemChildClickListener)
                } else if (itemView.id == R.id.menu_delete) {
                    view.quickClose()
                    val deleteConversationPop = ConfirmPop(
                        context,
                        context.getString(R.string.delete_chat),
                        context.getString(R.string.also_delete_message)
                    )
                        .setConfirmCallback(SelectionCallback(this, item)::invoke)
                        .setCancelCallback { }
                    XPopup.Builder(context)
                        .dismissOnTouchOutside(false)
                        .isDestroyOnDismiss(true)
                        .asCustom(deleteConversationPop)
                        .show()
                }
            }
        }

        conversationListView?.layoutManager = LinearLayoutManager(this.context)
        this.conversationListView?.setHasFixedSize(true)
        val conversationListView5: RecyclerView? = this.conversationListView
        if (conversationListView5 != null) {
            val a1 = getDimenPx(R.dimen.conversation_divider_height)
            // 置顶会话使用单独的分割线
            conversationListView5.addDivider(
                triPadding = a1,
                includeLastItem = false
            ) { position, _ ->
                val item = mConversationAdapter.getItem(position)
                val drawable: Drawable = if (item !is Conversation) {
                    ThemeManager.getInstance().theme.conversationDivider
                        ?: ResourceUtils.getDrawable(R.drawable.conversation_divider)
                } else {
                    if (item.pinTime > 0L) {
                        ThemeManager.getInstance().theme.topConversationDivider
                            ?: ResourceUtils.getDrawable(R.drawable.conversation_divider_top)
                    } else {
                        ThemeManager.getInstance().theme.conversationDivider
                            ?: ResourceUtils.getDrawable(R.drawable.conversation_divider)
                    }
                }
                drawable
            }
        }

        //会话数据变化
        setupConversationUpdate()
        //会话草稿
        setupConversationDraftUpdate()
        //会话禁言
        setupConversationSettingMute()
        //会话未读
        setupUnreadEvent()
        //账号变化事件
        setupUserEvent()
        //会话标注，副标题信息改变事件
        setupConversationMarkerInfoEvent()
        setupMessageEvent()
        loadData()
    }

    private fun loadData() {
        sdkInitStatus = 2
        val lifecycleOwner = context as LifecycleOwner
        FileLogger.getInstance().debug(TAG, "loadData() called 1111111111111111111111111")
        mCoroutineScope.launch(dispatcher) {
            FileLogger.getInstance().debug(TAG, "loadData() called 2222222222222222222")
            if (mIMConversationViewModel.imSession.messageStream == null) {
                mIMConversationViewModel.loadConversations()
                return@launch
            }

            mIMConversationViewModel.imSession.messageStream
                ?.onEach { getConversationData() }
                ?.collect()
        }
        val data = mIMConversationViewModel.conversationIds
        data.observe(lifecycleOwner) { result ->
            mLastId = ""
            mIds = result
            getConversationData()
        }
    }

    fun setConversationEmptyView(emptyView: View) {
        this.emptyView = emptyView
    }

    internal fun setAdapterData(list: List<Conversation>) {
        try {
            mConversationAdapter.setDiffNewData(list.toMutableList<Any>()) {
                var isTop = true
                conversationListView?.let {
                    if (it.canScrollVertically(-1)) {
                        isTop = false
                    }
                    if (isTop) {
                        //到顶部时重设滚动状态
                        val parcelable = conversationListView?.layoutManager?.onSaveInstanceState()
                        conversationListView?.layoutManager?.onRestoreInstanceState(parcelable)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        emptyView?.let {
            mConversationAdapter.setEmptyView(it)
        }
    }

    private fun setupConversationDraftUpdate() {
        messageDraftEvent =
            IMMessageDraftManager.getInstance()
                .observeEvents(
                    context as? LifecycleOwner,
                    object : ChatIdListener {
                        override fun onEvent(b: ChatIdEvent.ChatIdData?) {
                            val s = b?.chatId

                            if (s.isNullOrEmpty()) return
                            singleScope.launch {
                                updateConversation(setOf(s))
                            }
                        }
                    })
    }

    private fun setupConversationMarkerInfoEvent() {
        if (conversationInfoEvent == null) {
            conversationInfoEvent =
                ConversationDbManager
                    .observeSecondEvents(
                        context as LifecycleOwner,
                        object : ChatIdsFilterEvent.ChatIdsFilterListener {
                            override fun onEvent(c: ChatIdsFilterEvent.ChatIdsFilterData?) {
                                val d = c ?: return
                                val d1 = d.chatIds
                                if (d1.isNullOrEmpty()) return
                                singleScope.launch {
                                    markerInfo(d1)
                                }
                            }
                        })
        }
    }

    private fun setupConversationSettingMute() {
        imConversationSettingEvent = EventCenterRegistry.INSTANCE.bindGroupListener(
            context as? LifecycleOwner,
            object : ChatIdsNotifyEvent.ChatIdsNotifyListener {
                override fun onEvent(c: ChatIdsNotifyEvent.ChatIdsNotifyData?) {
                    val s = c?.chatIds
                    if (s.isNullOrEmpty()) return
                    updateConversationAndSetting(c?.chatIds)
                }
            }
        )
    }

    private fun setupConversationUpdate() {
        imConversationEvent = ConversationDbManager.observeFirstEvents(
            context as? LifecycleOwner,
            object : ChatIdsEvent.ChatIdsListener {
                override fun onEvent(c: ChatIdsEvent.ChatIdsData?) {
                    singleScope.launch {
                        updateConversation(c?.chatIds)
                    }
                }
            })
    }

    private fun setupInitSdk() {
        initSdkEvent = EventCenterRegistry.INSTANCE.bindFriendListener(
            context as? LifecycleOwner,
            object : StatusEvent.StatusListener {
                override fun onEvent(b: StatusEvent.StatusData?) {
                    val b1 = b ?: return
                    val status = b1.status
                    FileLogger.getInstance().info(
                        "ConversationView",
                        "ConversationView InitSdkEvent ========== status: $status ",
                        true
                    )
                    SdkInitHandler.getHandler(status)
                        .handle(this@ConversationView)
                }
            }
        )
    }

    private fun setupMessageEvent() {
        if (null == messageEvent) {
            messageEvent = MessageDao.instance.subscribe(
                context as LifecycleOwner,
                object : ReadReceiptEvent.ReadReceiptListener {
                    override fun onEvent(b: ReadReceiptEvent.ReadReceiptData?) {
                        val d = b ?: return
                        val c11 = d.chatId?.let { setOf(it) }
                        if (c11.isNullOrEmpty()) return

                        singleScope.launch {
                            updateConversation(c11)
                        }
                    }
                })
        }
    }

    private fun setupUnreadEvent() {
        if (unReadEvent == null)
            unReadEvent = EventCenterRegistry.INSTANCE.bindMessageListener(
                context as? LifecycleOwner,
                object : ChatEvent.Listener {
                    override fun onEvent(b: ChatEvent.ChatEventData?) {
                        val s = b ?: return
                        val collection = s.chatIds
                        if (collection.isNullOrEmpty()) return
                        val iterable =
                            (mConversationAdapter.data as? MutableList<Conversation>) ?: return
                        val set = iterable.map { it.chatId ?: "" }.toMutableSet()

                        val faChatIds = collection.intersect(set)
                        if (faChatIds.isEmpty()) return

                        val map = iterable.associateBy { it.chatId }

                        singleScope.launch {
                            val unreadCounts = IMMessageManager.getInstance().queryUnreadCountMap(
                                faChatIds.toMutableList(),
                                mIMConversationViewModel.imSession.imContext ?: return@launch
                            )
                            withContext(Dispatchers.Main) {
                                faChatIds.forEach { chatId ->
                                    val vo = map[chatId] ?: return@forEach
                                    unreadCounts[chatId]?.let { vo.unReadCount = it }
                                    val position = mConversationAdapter.data.indexOf(vo)
                                    if (position >= 0) {
                                        mConversationAdapter.notifyItemChanged(position)
                                    }
                                }
                            }
                        }
                    }
                })
    }

    //账号变化事件
    private fun setupUserEvent() {
        if (iMUserEventCenter == null)
            iMUserEventCenter = UserDbManager.getInstance()
                .observeEvents(
                    context as? LifecycleOwner,
                    object : UserActionEvent.UserActionListener {
                        override fun onEvent(c: UserActionEvent.UserActionData?) {
                            val s = c ?: return
                            val list = s.uids
                            if (list.isNullOrEmpty()) return

                            val iterable = mConversationAdapter.data
                            singleScope.launch {
                                val chatIds = iterable.filterIsInstance<Conversation>()
                                    .mapNotNull { it.chatId }
                                    .filter { list.contains(it) }
                                    .toSet()
                                updateConversation(chatIds)
                            }
                        }
                    })
    }

    internal fun showConversations(list: MutableList<Conversation>?) {

        FileLogger.getInstance()
            .debug(TAG, "showConversations() called with: result size  = ${list?.size} is main ${ThreadUtils.isMainThread()}")

        if (list.isNullOrEmpty()) {
            if (mLastId.isEmpty()) {
                mConversationAdapter.setList(ArrayList())
                emptyView?.let {
                    mConversationAdapter.setEmptyView(it)
                }
            }

            mConversationAdapter.loadMoreModule.loadMoreEnd()
            mConversationAdapter.loadMoreModule.isEnableLoadMore = true
            return
        } else {
            try {
                val c1 =
                    mBinding.rvList

                val i2 = mLastId.isEmpty()
                val emptyView = emptyView
                val adapter = c1.adapter
                if (adapter is BaseQuickAdapter<*, *>) {
                    val k = adapter as BaseQuickAdapter<Conversation, *>
                    if (k.data.isEmpty() || i2) {
                        if (CollectionUtils.isEmpty(list)) {
                            c1.setStateViews(null, null, null, emptyView, errorView = null, onRetry = null)
                        }

                        try {
                            k.setDiffNewData(list, ScrollRestoreTask(c1))
                        } catch (e: Exception) {
                            e.printStackTrace()
                            k.setList(list)
                        }
                    } else {
                        k.addData(list)
                    }
                    k.loadMoreModule.isEnableLoadMore = true
                }

                if (isDelegateShowMarkerAndSubTitle) {
                    return
                }
                ThreadUtils.runOnUiThreadDelayed({
                    val chatIds = list.map { it.aChatId }.toMutableList()
                    if (chatIds.isNotEmpty()) {
                        conversationDelegate?.showMarkerAndSubTitle(chatIds)
                        isDelegateShowMarkerAndSubTitle = true
                    }
                }, 200)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun smoothScrollToPosition(movePosition: Int) {
        try {
            var mLayoutManager = conversationListView!!.layoutManager as LinearLayoutManager

            var firstItem = mLayoutManager.findFirstVisibleItemPosition()
            var lastItem = mLayoutManager.findLastVisibleItemPosition()

            if (movePosition in firstItem..lastItem) {
                val v = mLayoutManager.findViewByPosition(movePosition)
                val top = v!!.top
                val mScrollOffset = top - mLayoutManager.paddingTop
                conversationListView?.smoothScrollBy(0, mScrollOffset)
            } else {
                conversationListView?.smoothScrollToPosition(movePosition)
                conversationListView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                        recyclerView.removeOnScrollListener(this)
                        // 滚动停止后把目标条目对齐到顶部
                        mLayoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                        firstItem = mLayoutManager.findFirstVisibleItemPosition()
                        lastItem = mLayoutManager.findLastVisibleItemPosition()
                        if (movePosition in firstItem..lastItem) {
                            val top = mLayoutManager.findViewByPosition(movePosition)?.top ?: return
                            recyclerView.smoothScrollBy(0, top - mLayoutManager.paddingTop)
                        }
                    }
                })
            }
        } catch (e: Exception) {

        }
    }

    internal suspend fun updateConversation(chatIds: Set<String>?) = listLock.withLock { updateListedConversations(chatIds) }

    private suspend fun updateListedConversations(chatIds: Set<String>?) {
        if (chatIds.isNullOrEmpty()) return
        val imContext = mIMConversationViewModel.imSession.imContext ?: return
        val partnerUId = imContext.getShareUserId()
        val currentMessageList = ConversationRepository.getConversationsByIds(chatIds, imContext)
        var ids: Set<String> = LinkedHashSet()
        val aList: List<Conversation>

        if (currentMessageList.isEmpty()) {
            ids = chatIds
            aList = ArrayList()
        } else {
            val idsLoaded = mIMConversationViewModel.queryReadIds(currentMessageList)
            // 根据消息补充关联的会话id
            val currentMessageReadIdList = idsLoaded.toSet().map {
                ChatTarget.create(it, partnerUId).chatId
            }
            ids = (chatIds + currentMessageReadIdList.toMutableSet()).toMutableSet()
            aList = ConversationApiManager.getConversationList(
                ids.toSet(),
                imContext,
                mIMConversationViewModel.chatInfoDelegate,
                mIMConversationViewModel.chatViewSetting
            )?.let { it.toConversationList(imContext) } ?: ArrayList()
        }

        val map1 = IMMessageManager.getInstance()
            .queryUnreadCountMap(ids.toMutableList(), imContext)
        if (datas.isEmpty()) {
            datas = mConversationAdapter.data as MutableList<Conversation>
        }

        val iMSessionAll: CopyOnWriteArrayList<Conversation> =
            CopyOnWriteArrayList(datas)

        //清理不符合条件的
        val iMSessionList: List<Conversation> = if (aList.isEmpty()) {
            val filter = iMSessionAll.filter { ids.contains(it.chatId) }
            iMSessionAll.subtract(filter.toMutableList().toSet()).toMutableList()
        }
        //符合条件的
        else {
            if (aList.size == ids.size) {
                aList.union(iMSessionAll)
                    .toMutableList()
                    .sortedWith(mIMConversationViewModel.conversationComparator) as MutableList<Conversation>
            } else {
                val newIds = aList.map { it.chatId ?: "" }.toMutableSet()
                val onlyCurrentIds2 = ids.subtract(newIds)
                val filter = iMSessionAll.filter { onlyCurrentIds2.contains(it.chatId) }
                val list1 = filter.toMutableList()
                aList.subtract(list1.toSet()).toMutableList()
                    .union(iMSessionAll.subtract(list1.toSet()).toMutableList())
                    .toMutableList()
                    .sortedWith(mIMConversationViewModel.conversationComparator) as MutableList<Conversation>
            }
        }

        iMSessionList.forEach {
            val i = map1[it.chatId]
            if (i != null) {
                it.unReadCount = i
            }
        }

        datas = iMSessionList.toMutableList()
        withContext(Dispatchers.Main) {
            setAdapterData(datas)
        }
    }

    private fun updateConversationAndSetting(chatIds: Set<String>?) {
        singleScope.launch {
            updateConversation(chatIds)
        }
    }

    fun jumpUnReadConversationItem() {
        if (mConversationAdapter.data.size < 1) return
        val layoutManager = conversationListView?.layoutManager
        val mLayoutManager = layoutManager as? LinearLayoutManager
        val firstVisibleItemPosition = mLayoutManager?.findFirstCompletelyVisibleItemPosition() ?: 0
        var index = 0
        mConversationAdapter.data.forEach { o: Any? ->
            if (index > firstVisibleItemPosition) {
                if (o is Conversation) {
                    if (o.lastMessage != null && !o.isMute) {
                        if ((o.unReadCount ?: 0) >= 1) {
                            if (lastJumpUnReadConversationChatId != o.aChatId) {
                                lastJumpUnReadConversationChatId = o.aChatId
                                return smoothScrollToPosition(index)
                            }
                        }
                    }
                }
            }
            index++
        }

        if (!TextUtils.isEmpty(lastJumpUnReadConversationChatId)) {
            lastJumpUnReadConversationChatId = null
            jumpUnReadConversationItem()
        } else {
            smoothScrollToPosition(0)
        }
    }

    private inner class ConversationItemBinder :
        QuickViewBindingItemBinder<Conversation, ConversationItemViewBinding>(), LoadMoreModule {

        override fun convert(
            holder: BinderVBHolder<ConversationItemViewBinding>,
            data: Conversation
        ) {

            val themeManager: ThemeManager.Companion = ThemeManager

            val j0: Int = themeManager.getInstance().theme.conversationItemBgColor
            holder.viewBinding.swipeMenuLayout.setBackgroundColor(j0)
            holder.viewBinding.root.quickClose()

            //是否关闭左滑
            holder.viewBinding.swipeMenuLayout
                .setSwipeEnable(
                    data.type != 3 &&
                            mIMConversationViewModel.chatViewSetting.isShowConversationSwipeMenu
                )

            if (data.pinTime == 0L) {
                val drawable = themeManager.getInstance().theme.conversationItemBg
                if (drawable != null) {
                    holder.viewBinding.conversationItemView.setBackground(drawable)
                } else {
                    holder.viewBinding.conversationItemView.setBackgroundResource(R.color.conversation_item_bg)
                }

            } else {
                val drawable = themeManager.getInstance().theme.topConversationItemBg
                if (drawable != null) {
                    holder.viewBinding.conversationItemView.setBackground(drawable)
                } else {
                    holder.viewBinding.conversationItemView.setBackgroundResource(R.color.conversation_item_bg)
                }
            }
            holder.viewBinding.conversationItemView.setConversation(
                data,
                mIMConversationViewModel.imSession.imContext ?: return,
                mIMConversationViewModel.imSession.oss,
                mIMConversationViewModel.chatViewSetting,
                mIMConversationViewModel.chatInfoDelegate, conversationDelegate
            )
            holder.viewBinding.conversationItemView.setMarker(data.marker)
            holder.viewBinding.conversationItemView.setSubtitle(data.subtitle)
            val mute = holder.getView<TextView>(R.id.menu_mute)
            mute.setBackgroundColor(themeManager.getInstance().theme.muteMenuBgColor)
            mute.setTextColor(themeManager.getInstance().theme.muteMenuTextColor)
            if (data.isMute) {
                mute.text = getResString(R.string.unmute)

                try {
                    mute.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0,
                        themeManager.getInstance().theme.unmuteMenuIcon,
                        0,
                        0
                    )
                } catch (e: Exception) {
                    mute.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_unmute, 0, 0)
                }
            } else {

                mute.text = getResString(R.string.mute)
                try {
                    mute.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0,
                        themeManager.getInstance().theme.muteMenuIcon,
                        0,
                        0
                    )
                } catch (e: Exception) {
                    mute.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_mute, 0, 0)
                }

            }
            val up = holder.getView<TextView>(R.id.menu_top)
            up.setBackgroundColor(themeManager.getInstance().theme.topMenuBgColor)
            up.setTextColor(themeManager.getInstance().theme.topMenuTextColor)
            if (data.pinTime == 0L) {
                up.text = getResString(R.string.top)
                try {
                    up.setCompoundDrawablesRelativeWithIntrinsicBounds(0, themeManager.getInstance().theme.topMenuIcon, 0, 0)
                } catch (e: Exception) {
                    up.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_top, 0, 0)
                }
            } else {

                up.text = getResString(R.string.untop)
                try {
                    up.setCompoundDrawablesRelativeWithIntrinsicBounds(0, themeManager.getInstance().theme.untopMenuIcon, 0, 0)
                } catch (e: Exception) {
                    up.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_untop, 0, 0)
                }
            }
            val delete = holder.getView<TextView>(R.id.menu_delete)
            try {
                delete.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    ThemeManager.getInstance().theme.deleteMenuIcon,
                    0,
                    0
                )
            } catch (e: Exception) {
                delete.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_delete, 0, 0)
            }
            delete.setBackgroundColor(themeManager.getInstance().theme.deleteMenuBgColor)
            delete.setTextColor(themeManager.getInstance().theme.deleteMenuTextColor)

        }

        override fun convert(
            holder: BinderVBHolder<ConversationItemViewBinding>,
            data: Conversation,
            payloads: List<Any>
        ) {
            super.convert(holder, data, payloads)
            val lastMessagePayloads = ArrayList<Bundle>()
            if (payloads.isEmpty()) return
            for (payload in payloads) {
                val o: Bundle = payload as Bundle
                for (key in o.keySet()) {
                    if (key == null) continue
                    when (key) {
                        "aChatId" -> {
                            o.getString("aChatId", "")
                            holder.viewBinding.conversationItemView.bindConversationInfo(data, null)
                        }
                        "lastMessage" -> {
                            lastMessagePayloads.add(o)
                        }
                        "isMute" -> {
                            val value = o.getBoolean("isMute", false)
                            val mute = holder.getView<TextView>(R.id.menu_mute)
                            if (value) {
                                mute.text = getResString(R.string.unmute)

                                try {
                                    mute.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                        0,
                                        ThemeManager.getInstance().theme.unmuteMenuIcon,
                                        0,
                                        0
                                    )
                                } catch (e: Exception) {
                                    mute.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                        0,
                                        R.drawable.ic_unmute,
                                        0,
                                        0
                                    )
                                }
                            } else {

                                mute.text = getResString(R.string.mute)
                                try {
                                    mute.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                        0,
                                        ThemeManager.getInstance().theme.muteMenuIcon,
                                        0,
                                        0
                                    )
                                } catch (e: Exception) {
                                    mute.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                        0,
                                        R.drawable.ic_mute,
                                        0,
                                        0
                                    )
                                }

                            }
                            holder.viewBinding.conversationItemView.setMuteUnReadStatus(value, data)

                        }
                        "unread" -> {
                            val value = o.getInt("unread", 0)
                            data.unReadCount = value
                            holder.viewBinding.conversationItemView.bindUnReadCount(data.chatId, data)
                        }
                        "userId" -> {
                            val uuid = o.getString("userId", "")
                            holder.viewBinding.conversationItemView.bindConversationInfo(data, uuid)
                        }
                        "userInfo" -> {
                            holder.viewBinding.conversationItemView.bindConversationInfo(data, "")
                        }
                        "mark" -> {
                            val s: String? = o.getString("mark", "")
                            data.marker = s
                            holder.viewBinding.conversationItemView.setMarker(s)
                        }
                        "isTop" -> {
                            val up = holder.getView<TextView>(R.id.menu_top)
                            val themeManager: ThemeManager.Companion = ThemeManager
                            if (data.pinTime == 0L) {
                                val drawable = themeManager.getInstance().theme.conversationItemBg
                                if (drawable != null) {
                                    holder.viewBinding.conversationItemView.setBackground(drawable)
                                } else {
                                    holder.viewBinding.conversationItemView.setBackgroundResource(R.color.conversation_item_bg)
                                }
                                up.text = getResString(R.string.top)
                                try {
                                    up.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                        0,
                                        themeManager.getInstance().theme.topMenuIcon,
                                        0,
                                        0
                                    )
                                } catch (e: Exception) {
                                    up.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                        0,
                                        R.drawable.ic_top,
                                        0,
                                        0
                                    )
                                }
                            } else {
                                val drawable = themeManager.getInstance().theme.topConversationItemBg
                                if (drawable != null) {
                                    holder.viewBinding.conversationItemView.setBackground(drawable)
                                } else {
                                    holder.viewBinding.conversationItemView.setBackgroundResource(R.color.conversation_item_bg)
                                }
                                up.text = getResString(R.string.untop)
                                try {
                                    up.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                        0,
                                        themeManager.getInstance().theme.untopMenuIcon,
                                        0,
                                        0
                                    )
                                } catch (e: Exception) {
                                    up.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                        0,
                                        R.drawable.ic_untop,
                                        0,
                                        0
                                    )
                                }
                            }
                        }
                        "lastMessageStatus" -> {
                            val value = o.getInt(
                                "lastMessageStatus",
                                MessageStatus.Sending.value
                            )
                            data.lastMessage?.sendState = value

                            holder.viewBinding.conversationItemView.setLastMessageStatus(data)
                        }
                        "subtitle" -> {
                            val s: String? = o.getString("subtitle", "")
                            data.subtitle = s
                            holder.viewBinding.conversationItemView.setSubtitle(s)
                        }
                        "update_at" -> {
                            val value = o.getBoolean("update_at", data.isUpdateAt)
                            holder.viewBinding.conversationItemView.updateChatAt(data.chatId)
                        }
                        "content" -> {
                            val s: String? = o.getString("content", "")
                            holder.viewBinding.conversationItemView.setContent(s, data)
                        }
                    }
                }
            }
            val firstRun = lastMessagePayloads.firstOrNull()
            if (firstRun != null) {
                for (key in firstRun.keySet()) {
                    if (key == "lastMessage") {
                        holder.viewBinding.conversationItemView.setLastMessage(data)
                        lastMessagePayloads.clear()
                    }
                }
            }
        }

        override fun onCreateViewBinding(
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
            viewType: Int
        ): ConversationItemViewBinding {
            return ConversationItemViewBinding.inflate(layoutInflater, parent, false)
        }

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setupUnreadEvent()
    }

    fun release() {
        FileLogger.getInstance()
            .info("ConversationView", "ConversationView release ==========", true)
        mCoroutineScope.cancel()
        singleScope.cancel()
        mIMConversationViewModel.release()

        initSdkEvent?.release()
        initSdkEvent = null

        imConversationEvent?.release()
        imConversationEvent = null

        imConversationSettingEvent?.release()
        imConversationSettingEvent = null

        messageDraftEvent?.release()
        messageDraftEvent = null

        messageEvent?.release()
        messageEvent = null

        unReadEvent?.release()
        unReadEvent = null

        conversationInfoEvent?.release()
        conversationInfoEvent = null

        iMUserEventCenter?.release()
        iMUserEventCenter = null
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
    }

    //View可见性的变化
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        release()
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        super.onRestoreInstanceState(state)
    }

    override fun onSaveInstanceState(): Parcelable? {
        return super.onSaveInstanceState()
    }

    override fun showLogging(tips: String) {
        val mProgressView = mBinding.rvList
        mProgressView.gone()
        val mSystemErrorView = mIMCoverViewStub?.getView()
        mSystemErrorView?.setUISetting(imSdkInitViewUISetting)?.showLogging(tips)
        adjustCoverContentMargin()
        mIMCoverViewStub?.getView()?.visible()

        FileLogger.getInstance()
            .info("ConversationView", "ConversationView showLogging ==========", true)
    }

    override fun showFailed() {
        val mProgressView = mBinding.rvList
        mProgressView.gone()

        val mSystemErrorView = mIMCoverViewStub?.getView()
        mSystemErrorView?.setUISetting(imSdkInitViewUISetting)
            ?.setDelegate(mIMConversationViewModel.imSession.delegate)
            ?.setIMContext(mIMConversationViewModel.imSession.imContext ?: return)?.showFailed()
        adjustCoverContentMargin()
        mIMCoverViewStub?.getView()?.visible()
        FileLogger.getInstance()
            .info("ConversationView", "ConversationView showFailed ==========", true)
    }

    override fun showTokenError() {
        val mProgressView = mBinding.rvList
        mProgressView.gone()

        mIMCoverViewStub?.getView()?.showLogging()
        adjustCoverContentMargin()
        mIMCoverViewStub?.getView()?.visible()
        FileLogger.getInstance()
            .info("ConversationView", "ConversationView showTokenError ==========", true)
    }

    private fun adjustCoverContentMargin() {
        val content =
            mIMCoverViewStub?.getView()?.contentView ?: return
        val bottomMargin = dpToPx(84f)

        val lp = content.layoutParams
        if (lp is ViewGroup.MarginLayoutParams) {
            lp.bottomMargin = bottomMargin
            content.layoutParams = lp
        } else {
            val margin = ViewGroup.MarginLayoutParams(
                content.layoutParams?.width ?: 0,
                content.layoutParams?.height ?: 0
            )
            margin.bottomMargin = bottomMargin
            content.layoutParams = margin
        }
    }

    override fun showSuccess() {
        val currentMe =
            mIMConversationViewModel.imSession.imContext?.currentUser as? ShareMeModel
        FileLogger.getInstance()
            .info(
                "ConversationView",
                "ConversationView showSuccess 11111 ========== currentMe: $currentMe ",
                true
            )
        val me = me
        // 已登录用户发生变化时重新加载
        if (!me?.uid.isNullOrEmpty() && me?.uid != currentMe?.uid) {
            this.me = currentMe
            mConversationAdapter.setList(ArrayList())
            mIMConversationViewModel.loadedChatIds.clear()
            mBinding.rvList.visible()

            loadData()
            mCoroutineScope.launch(dispatcher) {
                mIMConversationViewModel.loadConversations()
            }
            mIds = emptyList()
            mIMCoverViewStub?.getView()?.gone()
            return
        }
        FileLogger.getInstance()
            .info("ConversationView", "ConversationView showSuccess 22222 ========== currentMe: $currentMe ", true)
        this.me = mIMConversationViewModel.imSession.imContext?.currentUser as? ShareMeModel
        mBinding.rvList.visible()
        mIMCoverViewStub?.getView()?.gone()
        if (sdkInitStatus == 2) {
            return
        }
        loadData()
        mCoroutineScope.launch(dispatcher) {
            mIMConversationViewModel.loadConversations()
        }
    }

    interface ConversationDelegate {
        fun showMarkerAndSubTitle(chatIds: List<String>)
        fun loadDrawable(key: String, callback: (String, Drawable?) -> Unit)
        fun onConversationClick(chatId: String)
        fun onConversationsChanged(chatIds: List<String>)
    }

}

/** The list view of this model's conversations (the conversation list screen adds it to its layout). */
fun IMConversationViewModel.createView(context: Context): ConversationView =
    ConversationView(context, this, chatInfoDelegate)
