/*
 * Shows a slide-up panel listing the members of one chat, other than the current user, so one can
 * be picked for a mention; an "@all" header row is shown or hidden according to the user's own
 * role. The caller runs init to store the chat id, input height and callbacks and to wire the
 * list, then initData to load the members and slide the panel in, and search to filter by
 * keywords. A pick sends an AtUser to the callback and then hides the panel. isHide keeps show and
 * hide from re-running, and mKeywords stops event-driven reloads while a search is active.
 * searchIndex discards results from older searches, and the event subscriptions live only between
 * attach and detach.
 */
package com.im.bbchat.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ui.binding.ChatAtListViewBinding
import ui.binding.ItemChatAtListViewBinding
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.im.bbc.R
import com.im.common.db.event.EventCenter
import com.im.bbchat.event.EventPublisher
import com.im.bbchat.event.UidsActionEvent
import com.im.bbchat.manager.GroupMemberManager
import com.im.bbchat.manager.LoginManager
import com.im.bbchat.manager.UserManager
import com.im.bbchat.widget.view.CusTouchConsecutiveScrollerLayout
import app.common.addDividerDecoration
import app.res2.getDimensionPixelSize
import common.hide
import app.common.setList
import ext.setOnSingleClickListener
import common.show
import app.common.showLoading
import app.contact.GroupMemberVo
import kotlin.math.max
import app.event.listener.MessageEventListener
import app.event.listener.SessionEventListener
import mention.AtUser
import multitype.SpacerAdapter
import recycler.RecyclerItem
import app.viewmodel.SelectRecentChatViewModel

class ChatAtListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * One adapter serves both the full member list and search results, and its data list also
     * decides which divider is the last one.
     */
    private val mAdapter =
        SpacerAdapter()
    private lateinit var mBinding: ChatAtListViewBinding
    private var chatId = ""
    /**
     * Starts true, so the first show() runs and a hide() before any show() does nothing.
     */
    private var isHide = true
    /**
     * Fallback for fetchData and search when the view's own context is not an AppCompatActivity;
     * if it is null too, neither loads anything.
     */
    private var mActivity: AppCompatActivity? = null
    private var viewModel: SelectRecentChatViewModel? = null
    private var totalHeight = 0
    private var onScrollListener: (() -> Unit)? = null
    private var mKeywords = ""
    private val TAG = "ChatAtListView"
    private var addAtUserCallBack: ((AtUser, Boolean) -> Unit)? = null
    private var userEventCenter: EventCenter<UidsActionEvent>? = null
    private var groupMemberEventCenter: EventCenter<EventPublisher>? = null
    /**
     * Incremented for each non-empty search, so only the latest query's result is applied.
     */
    private var searchIndex = 0
    /**
     * Holds the input height passed to init plus dp_100, in pixels; setTopHeightPlaneHeight keeps
     * it at dp_100 or more.
     */
    private var chatInputPlaneHeight = 0

    init {
        val inflater = LayoutInflater.from(context)
        mBinding = ChatAtListViewBinding.inflate(inflater, this)
        ColorUtils.getColor(R.color.bg_black_alpha_30).let {
            setBackgroundColor(it)
        }
        // Being clickable, the full-size backdrop takes touches instead of letting them reach the
        // views underneath.
        isClickable = true
    }

    /**
     * Loads every member of chatId through the view model and fills the list and the side index
     * from it, dropping the current user's own entry.
     */
    private fun fetchData() {
        val recyclerView = mBinding.recyclerView
        recyclerView.showLoading()
        // The LiveData is observed with this activity as owner, so an activity must be found
        // before anything can be loaded.
        val activity: Context = if (context is AppCompatActivity) {
            context
        } else {
            mActivity ?: return
        }
        (activity as? AppCompatActivity)?.let { activity ->
            if (viewModel == null) {
                // Created once, then reused by later fetches and searches.
                viewModel = SelectRecentChatViewModel(activity.application)
            }
            var d = viewModel?.getGroupMembersNoAdmins(chatId)
            d?.observe(activity) { d: List<GroupMemberVo>? ->
                d?.let { members ->
                    // only the current user's own entry decides whether "@all" is offered (role 1 or 2)
                    if (members.find { it.uid == LoginManager.uid }
                            ?.let { it.roleType == 1 || it.roleType == 2 } == true
                    ) {
                        mBinding.headerLayout.show()
                    } else {
                        mBinding.headerLayout.hide()
                    }
                    // For example, members [me, A, B] become [A, B], and both the side index and
                    // the list are built from that filtered list.
                    val users = members.filter { it.uid != LoginManager.uid }
                    val data = users.toList()
                    onIndexDataList(data)
                    recyclerView.setList(
                        data, emptyLayout = R.layout.layout_im_custom_menu
                    )
                }
            }
        }
    }

    /**
     * Runs two animations of 200 ms in parallel: planeBox slides down by its own height while the
     * whole view fades from alpha 1 to 0.
     */
    fun hide() {
        if (isHide) {
            return
        }
        isHide = true
        var animation = TranslateAnimation(
            TranslateAnimation.RELATIVE_TO_SELF,
            0.0f,
            TranslateAnimation.RELATIVE_TO_SELF,
            0.0f,
            TranslateAnimation.RELATIVE_TO_SELF,
            0.0f,
            TranslateAnimation.RELATIVE_TO_SELF,
            1.0f
        )
        animation.duration = 200
        // fillAfter keeps planeBox at the end of the slide until the listener below sets the view
        // to GONE.
        animation.fillAfter = true
        mBinding.planeBox.startAnimation(animation)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })
        val valueAnimator = ValueAnimator.ofFloat(1f, 0f)
        valueAnimator.duration = 200
        valueAnimator.repeatCount = 0
        valueAnimator.addUpdateListener { valueAnimator -> //更新当前值
            alpha = valueAnimator.animatedValue as Float
        }
        valueAnimator.start()
    }

    /**
     * Must run before initData or search: it stores chatId, which loading needs, and calls
     * initView, which attaches the adapter and its item binder.
     */
    fun init(
        chatId: String,
        chatInputPlaneHeight: Int,
        addAtUserCallBack: ((AtUser, Boolean) -> Unit)? = null,
        onScrollListener: (() -> Unit)? = null
    ) {
        // For example, a 300 px input height becomes 300 px plus dp_100 in pixels.
        this.chatInputPlaneHeight = chatInputPlaneHeight + getDimensionPixelSize(R.dimen.dp_100)
        this.chatId = chatId
        this.onScrollListener = onScrollListener
        this.addAtUserCallBack = addAtUserCallBack
        initView()
    }

    /**
     * Starts loading and the slide-in together; the list shows its loading state until the data
     * arrives.
     */
    fun initData() {
        fetchData()
        show()
    }

    /**
     * Sets alpha to 0 so the view stays invisible until show() fades it in.
     */
    fun initView() {
        alpha = 0f
        mBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        mBinding.recyclerView.adapter = mAdapter
        mBinding.scrollLayout.setOnTouchEventListener(object :
            CusTouchConsecutiveScrollerLayout.OnSlideListener {
            override fun onSlide() {
                onScrollListener?.invoke()
            }
        })
        // Rows for GroupMemberVo items are built by AtUserItemBinder and compared by
        // AtUserDiffCallback.
        mAdapter.addItemBinder(
            GroupMemberVo::class.java, AtUserItemBinder(), AtUserDiffCallback()
        )
        mBinding.recyclerView.addDividerDecoration(
            color = ColorUtils.getColor(R.color.color_dee5),
            margin = getDimensionPixelSize(R.dimen.dp_68),
            size = getDimensionPixelSize(R.dimen.dp_0_5),
            showLastDivider = true,
            marginProvider = object : bv.b_2.b_3 {
                // Returns 0 for every position.
                override fun a(position: Int, parent: RecyclerView): Int {
                    return 0
                }

                // Returns 0 for the last item and dp_68 for every other row.
                override fun b(position: Int, parent: RecyclerView): Int {
                    return if (position == mAdapter.data.lastIndex) {
                        0
                    } else {
                        getDimensionPixelSize(R.dimen.dp_68)
                    }
                }
            },
            colorProvider = { position, _ ->
                if (position == mAdapter.data.lastIndex) {
                    ColorUtils.getColor(R.color.color_dee5)
                } else {
                    ColorUtils.getColor(R.color.color_DADCE7)
                }
            }
        )
        // Tapping the backdrop around the panel closes it.
        mBinding.root.setOnClickListener {
            hide()
        }
        mBinding.sideIndexBar.setOnIndexChangedListener { _, _ ->
        }
        // Clicks closer together than 600 ms count as one, so a double tap cannot fire hide or a
        // pick twice.
        mBinding.closeButton.setOnSingleClickListener(600) {
            hide()
        }
        mBinding.headerLayout.setOnSingleClickListener(600) {
            // The true flag is passed the same way as for a single-member pick.
            addAtUserCallBack?.invoke(
                AtUser(
                    "@_all", context.getString(R.string.at_all)
                ), true
            )
            hide()
        }
    }

    /**
     * Subscribes only when the context is a LifecycleOwner; both subscriptions are kept so that
     * onDetachedFromWindow can release them.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val ac = context
        if (ac is LifecycleOwner) {
            userEventCenter = UserManager.getInstance().observeUserEvents(ac, object :
                SessionEventListener {
                override fun onSessionEvent(data: UidsActionEvent.EventData?) {
                    data?.uids?.let { uids ->
                        if (uids.isNotEmpty() && mAdapter.data.isNotEmpty() && mKeywords.isEmpty()) {
                            fetchData()
                        }
                    }
                }
            })
            groupMemberEventCenter =
                GroupMemberManager.getInstance().subscribeMemberEvents(ac, object :
                    MessageEventListener {
                    override fun onMessageEvent(data: EventPublisher.MessageEvent?) {
                        // With null data, or data whose uid list contains this chatId, the list is
                        // refetched; an empty list (no group changed) or one without chatId is ignored.
                        if (data?.uids?.isEmpty() != true && data?.uids?.contains(chatId) != false) {
                            if (mKeywords.isEmpty()) {
                                fetchData()
                            }
                        }
                    }
                })
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Fields are set to null after release, so attaching again creates fresh subscriptions.
        userEventCenter?.release()
        userEventCenter = null
        groupMemberEventCenter?.release()
        groupMemberEventCenter = null
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Starts hidden, so the first show() makes the view visible.
        this.visibility = View.GONE
        //	获取当前视图树
        viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    /**
     * Ignores layout passes that still measure zero height; the first non-zero height is stored in
     * totalHeight and the listener then removes itself.
     */
    override fun onGlobalLayout() {
        if (measuredHeight == 0) {
            return
        }
        Log.d(TAG, "onFinishInflate() called height = ${measuredHeight}")
        totalHeight = measuredHeight
        //	移除监听,避免重复调用
        viewTreeObserver.removeOnGlobalLayoutListener(this)
    }

    private var isAnimatorTranslationY = false
    fun setPlaneHeight(height: Int) {
    }

    /**
     * Feeds the side index with each distinct section key in order of first appearance, with an
     * empty key shown as "#". For example, keys B, "", A, B give B, #, A. The bar is then hidden,
     * and an empty or null list clears the index instead.
     */
    private fun onIndexDataList(data: List<GroupMemberVo>?) {
        if (!data.isNullOrEmpty()) {
            mBinding.sideIndexBar.setIndexListOutOfOrder(
                data!!.map { it.sectionKey.ifEmpty { "#" } }.distinct().toList(), true
            )
            mBinding.sideIndexBar.hide()
        } else {
            mBinding.sideIndexBar.setIndexListOutOfOrder(null)
        }
    }

    /**
     * 设置topPlane的高度
     */
    private fun setTopHeightPlaneHeight() {
        try {
            val params = mBinding.topPlane.layoutParams
            // Raises any value below dp_100 up to dp_100; an exception while setting the layout
            // params is caught, leaving the height unchanged.
            chatInputPlaneHeight = max(chatInputPlaneHeight, getDimensionPixelSize(R.dimen.dp_100))
            params.height = chatInputPlaneHeight
            mBinding.topPlane.layoutParams = params
        } catch (e: Exception) {

        }
    }

    /**
     * Keywords are stored even when empty; an empty string returns without a query but resets
     * mKeywords, so event-driven reloads work again.
     */
    fun search(keywords: String) {
        mKeywords = keywords
        if (keywords.isEmpty()) {
            return
        }
        val activity: Context = if (context is AppCompatActivity) {
            context
        } else {
            mActivity ?: return
        }
        (activity as? AppCompatActivity)?.let { activity ->
            if (viewModel == null) {
                viewModel = SelectRecentChatViewModel(activity.application)
            }
            // For example, typing "a" then "ab" gives indices 1 and 2; if the result for 1 arrives
            // after the call for 2, its first value no longer matches searchIndex.
            val index = ++searchIndex
            viewModel?.searchAtGroupMember(chatId, keywords, index)?.observe(activity) {
                Log.d(TAG, "search() called with: keywords = $keywords chatId = $chatId pair = $it")
                // results of an older search are dropped
                if (searchIndex == it.first) {
                    val members = it.second
                    val users = members.filter { it.uid != LoginManager.uid }
                    val data = users.toList()
                    // With no match the panel closes and the list is cleared, so a later show()
                    // does not display stale rows.
                    if (data.isEmpty()) {
                        hide()
                        mBinding.recyclerView.setList(
                            arrayListOf(),
                            emptyLayout = R.layout.layout_im_custom_menu
                        )
                    } else {
                        show()
                        // The "@all" header is hidden while search results are shown.
                        mBinding.headerLayout.hide()
                        onIndexDataList(data)
                        mBinding.recyclerView.setList(
                            data, emptyLayout = R.layout.layout_im_custom_menu
                        )
                    }
                }
            }
        }
    }

    inner class AtUserItemBinder :
        QuickViewBindingItemBinder<GroupMemberVo, ItemChatAtListViewBinding>(),
        RecyclerItem {
        /**
         * Rows are reused, so every field is set on each bind, including clearing the subtitle
         * text when it is hidden.
         */
        override fun convert(
            holder: BinderVBHolder<ItemChatAtListViewBinding>, data: GroupMemberVo
        ) {
            // A non-empty search name replaces the user name as the title.
            holder.viewBinding.chatName.text = if (data.searchName.isNullOrEmpty()) {
                data.userName
            } else {
                data.searchName
            }
            if (data.searchSubName.isNullOrEmpty()) {
                holder.viewBinding.chatSubTitle.hide()
                holder.viewBinding.chatSubTitle.text = ""
            } else {
                holder.viewBinding.chatSubTitle.show()
                holder.viewBinding.chatSubTitle.text = data.searchSubName
            }
            // A null uid gives an empty resource id, and missing avatar info gives a 0 by 0
            // original size.
            holder.viewBinding.chatAvatar.load(data.avatarUrl)
                .setResourcesId(data.uid ?: "")
                .originSize(data.avatarInfo?.width ?: 0, data.avatarInfo?.height ?: 0)
                .defaultStrategy(
                    data.avatarInfo?.bucketId,
                    data.avatarInfo?.width,
                    data.avatarInfo?.height
                )
                .showImage()
            holder.viewBinding.container.setOnSingleClickListener(600) {
                // The mention uses userName, not the displayed searchName.
                addAtUserCallBack?.invoke(
                    AtUser(
                        data.uid, data.userName
                    ), true
                )
                hide()
            }
        }

        override fun onCreateViewBinding(
            layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int
        ): ItemChatAtListViewBinding {
            return ItemChatAtListViewBinding.inflate(layoutInflater, parent, false)
        }
    }

    /**
     * Items match on uid, and their contents always count as equal, so DiffUtil reports an entry
     * with the same uid as unchanged whatever its other fields hold.
     */
    class AtUserDiffCallback : DiffUtil.ItemCallback<GroupMemberVo>() {
        override fun areItemsTheSame(
            oldItem: GroupMemberVo, newItem: GroupMemberVo
        ): Boolean {
            return oldItem.uid == newItem.uid
        }

        override fun areContentsTheSame(
            oldItem: GroupMemberVo, newItem: GroupMemberVo
        ): Boolean {
            return true
        }
    }

    /**
     * Mirrors hide(): planeBox slides up from one parent height below to its own place while alpha
     * goes from 0 to 1, both over 200 ms. The side index bar is hidden again.
     */
    fun show() {
        if (!isHide) {
            return
        }
        this.visibility = View.VISIBLE
        isHide = false
        mBinding.sideIndexBar.hide()
        mBinding.planeBox.show()
        isAnimatorTranslationY = true
        val animation = TranslateAnimation(
            TranslateAnimation.RELATIVE_TO_SELF,
            0.0f,
            TranslateAnimation.RELATIVE_TO_SELF,
            0.0f,
            TranslateAnimation.RELATIVE_TO_PARENT,
            1.0f,
            TranslateAnimation.RELATIVE_TO_SELF,
            0.0f
        )
        animation.duration = 200
        animation.fillAfter = true
        mBinding.planeBox.startAnimation(animation)
        val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
        valueAnimator.duration = 200
        valueAnimator.repeatCount = 0
        valueAnimator.addUpdateListener { valueAnimator -> //更新当前值
            alpha = valueAnimator.animatedValue as Float
        }
        valueAnimator.start()
    }

    /**
     * Must be called before initData or search when the view is built with a context that is not
     * an AppCompatActivity.
     */
    fun setActivityContext(mActivity: AppCompatActivity) {
        this.mActivity = mActivity
    }
}
