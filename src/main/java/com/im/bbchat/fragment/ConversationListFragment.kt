/*
 * Shows the chat list screen: an SDK conversation view sorted newest first, a toolbar whose title
 * follows message sync and network state, a search entry, and an add menu for creating group
 * chats, adding contacts or scanning QR codes. initView builds the views in a fixed order and then
 * wires three event sources: SDK sync status, network availability and conversation refresh
 * events. Sync and network events switch to the main thread, replace topState with the result of a
 * ListState transition, and then call onAction on the new state. Group creation goes from the add
 * menu through SelectChatsUtils to selectChatsCallBack. When there are two or more members, that
 * listener asks the server for a group id. It then calls createGroup, which creates the SDK chat
 * and opens it.
 */
package com.im.bbchat.fragment

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Network
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.Utils
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.im.bbc.R
import com.im.bbchat.activity.ChatListActivity
import com.im.bbchat.activity.ContactsAddActivity
import com.im.bbchat.activity.MainActivity
import com.im.bbchat.activity.qr.ScanQrCodeActivity
import com.im.bbchat.activity.search.GlobalSearchActivity
import com.im.bbchat.base.BaseFragment
import com.im.bbchat.dialog.DialogCommon
import com.im.bbchat.dialog.HomeConversationPopupWindow
import com.im.bbchat.event.ConversationRefreshEvent
import com.im.bbchat.manager.LoginManager
import com.im.bbchat.manager.GroupManager
import com.im.bbchat.manager.IMManager
import com.im.bbchat.manager.UserManager
import com.im.bbchat.ui.view.AnimatorHelper
import com.im.bbchat.ui.view.ConversationEmptyView
import com.im.bbchat.utils.selectchats.FinishSelectStrategy
import com.im.bbchat.utils.selectchats.SelectChatsUtils
import com.im.bbchat.widget.AppBarStateChangeListener
import com.im.sdk.view.ConversationView
import com.im.sdk.view.IMConversationViewModel
import com.im.sdk.view.createView
import chat.network.NetworkEventAdapter
import callback.SyncCallback
import chat.ChatTarget
import app.chat.Conversation
import ui.binding.FragmentConversationListBinding
import app.common.ResourceUtils
import common.requestPermissions
import app.common.ToolbarHelper
import app.chat.res.IMSdk
import message.ChatMessage
import com.blankj.utilcode.constant.PermissionConstants
import app.permission.PermissionDeniedListener
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.Direction
import razerdp.util.animation.ScaleConfig
import app.res2.getColor
import app.result.Result2
import sdkdata.ConversationData
import sdkdata.MessageData
import app.locale.ReceiveStatus
import app.conversation.state.EditingState
import app.conversation.state.IdleState
import app.conversation.state.ListState
import app.util.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference
import kotlin.math.max
import kotlin.math.min

/**
 * Owns the title animator and the select-chats listener, and releases both in onDestroy.
 */
class ConversationListFragment : BaseFragment<FragmentConversationListBinding>() {

    /**
     * View model made by the IM client in initConversationView. It stays null when the client is
     * null, and then conversationView is never created either.
     */
    private var conversationController: IMConversationViewModel? = null

    /**
     * List view built from conversationController and added into flConversation. It also receives
     * the empty-state view once sync has finished.
     */
    private var conversationView: ConversationView? = null

    /**
     * Coroutine of the latest connection check, started on network loss and cancelled when a
     * network becomes available.
     */
    private var loadJob: Job? = null

    /**
     * Created on the first showReceivingTitle call and reused after that. onDestroy cancels it and
     * sets it back to null.
     */
    private var titleAnimator: ValueAnimator? = null

    // 标题栏状态（正常 / 接收中 / 已断开）
    private var topState: ListState = IdleState(this)

    private val TAG = "ConversationListFragmen"

    /**
     * Registered by onSelectChatsClick as the selection listener, so it receives the chosen chat
     * ids and turns them into a group chat. Each id is parsed as a ChatTarget: its targetId
     * becomes a member, and with a single selection its chatId names the chat. The strong field
     * keeps the listener reachable for the weak reference until onDestroy sets it to null.
     */
    private var selectChatsCallBack: PermissionDeniedListener? = object : PermissionDeniedListener {
        override fun onPermissionsDenied(ids: List<String>) {
            if (ids.isEmpty()) {
                return
            }
            val targetIds = ids.map { ChatTarget.parse(it).targetId }.toMutableList()
            showLoading()
            lifecycleScope.launch(Dispatchers.IO) {
                // The generated name is computed before the branch and becomes the chat topic in
                // both paths.
                val groupName = GroupManager.getInstance().generateGroupName(LoginManager.getUid(), targetIds)
                // With a single selection no server group is requested, and the chat is created
                // under that id's own chatId. Since ids is not empty here, the empty-string
                // fallback applies only when that chatId is null.
                if (targetIds.size < 2) {
                    val chatId = ids.getOrNull(0)?.let { ChatTarget.parse(it).chatId }
                    createGroup(chatId ?: "", groupName, targetIds)
                    return@launch
                }
                // With two or more members, the server creates the group, and a Result2.Success
                // carries its id, which is cast to String.
                val result = GroupManager.getInstance().createGroup(LoginManager.getUid(), targetIds)
                if (result is Result2.Success<*>) {
                    // the server's group id names the group; its chat is "g_" and that id
                    createGroup(ChatTarget.GROUP_PREFIX + result.value as String, groupName, targetIds)
                } else {
                    // The failure path returns to the main thread to hide loading and show a
                    // toast. On success, loading is hidden in createGroup's callback instead.
                    withContext(Dispatchers.Main) {
                        hideLoading()
                        ToastHelper.showShortRes(R.string.create_group_fail)
                    }
                }
            }
        }
    }
    /**
     * Weak handle given to SelectChatsUtils, so the utility does not keep the listener alive. Its
     * get() returns null once onDestroy has cleared it.
     */
    private var weakSelectChatsCallback: WeakReference<PermissionDeniedListener?> = WeakReference(selectChatsCallBack)


    /**
     * Hands the default chats title to AnimatorHelper together with the current animator, which is
     * still null if the receiving title was never shown.
     */
    fun showChatsTitle() {
        AnimatorHelper.runAfterAnimation(titleAnimator) {
            binding.root.findViewById<MaterialToolbar?>(R.id.toolbar)?.title =
                StringUtils.getString(R.string.navigation_bar_chats)
        }
    }

    /**
     * Animates the receiving title with trailing dots by looping one int animator.
     */
    fun showReceivingTitle() {
        val baseTitle = StringUtils.getString(R.string.receiving)
        if (titleAnimator == null) {
            titleAnimator = ValueAnimator.ofInt(0, 4)
        }
        AnimatorHelper.startLoopingAnimation(titleAnimator, object : AnimatorHelper.ValueChangeListener {
            override fun onValueChanged(v: Int) {
                // ofInt(0, 4) yields the values 0 through 4. Both 3 and 4 fall to else, so one
                // cycle reads: no dot, one, two, three, three.
                binding.root.findViewById<MaterialToolbar?>(R.id.toolbar)?.title = when (v) {
                    0 -> baseTitle
                    1 -> "$baseTitle ."
                    2 -> "$baseTitle .."
                    else -> "$baseTitle ..."
                }
            }
        })
    }

    /**
     * Same path as showChatsTitle, with the disconnected text.
     */
    fun showDisconnectedTitle() {
        AnimatorHelper.runAfterAnimation(titleAnimator) {
            binding.root.findViewById<MaterialToolbar?>(R.id.toolbar)?.title =
                StringUtils.getString(R.string.disconnected)
        }
    }

    override fun onBindView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): FragmentConversationListBinding {
        return FragmentConversationListBinding.inflate(layoutInflater, viewGroup, false)
    }

    /**
     * Views are built first, because the state code and listeners registered later use
     * conversationView and the toolbar.
     */
    override fun initView() {
        Log.d(TAG, "initView() called")
        // 工具栏
        initToolbar()
        // 状态栏高度占位
        val layoutParams = binding.topBar.layoutParams
        // The spacer is given the status bar's height so the top content starts below the status
        // bar.
        layoutParams?.height = BarUtils.getStatusBarHeight()
        binding.topBar.layoutParams = layoutParams
        initConversationView()
        // The launch returns at once, so the sync and network listeners below are registered
        // before the initial state is chosen. Until then topState is the IdleState from its
        // initializer.
        lifecycleScope.launch(Dispatchers.IO) {
            val isConnected = NetworkUtils.isConnected()
            withContext(Dispatchers.Main) {
                // When connected, starts from a fresh IdleState and applies the current sync
                // status. Any status other than START or FINISH leaves IdleState without calling
                // onAction.
                if (isConnected) {
                    topState = IdleState(this@ConversationListFragment)
                    val status = IMManager.getInstance().connectionStatus
                    Log.d(
                        "NetworkCallbackImpl",
                        "onSyncStateChange() 111111111111 called with: currentTopState = $topState status = $status"
                    )
                    // This uses the same transitions as the live sync events in
                    // registerSyncCallback: START maps to onDelete and FINISH to onCancel.
                    if (status == ReceiveStatus.START_RECEIVE_MSG) {
                        topState = topState.onDelete()
                        topState.onAction()
                    } else if (status == ReceiveStatus.FINISH_RECEIVE_MSG) {
                        topState = topState.onCancel()
                        topState.onAction()
                        // Sync has already finished, so the empty-state view is installed now
                        // instead of waiting for the sync event.
                        conversationView?.setConversationEmptyView(ConversationEmptyView(requireContext()))
                    }
                } else {
                    // Without a network the state is set to EditingState directly, rather than
                    // reached by a transition from IdleState.
                    topState = EditingState(this@ConversationListFragment)
                    topState.onAction()
                }
            }
        }
        registerSyncCallback()

        // 搜索
        binding.flSearch.setOnClickListener(SearchClickListener(600, this@ConversationListFragment))

        initLayout()

        initExtras()

        getNetworkStatus()

    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
    }

    /**
     * Cancels the animator and removes its listeners so they stop writing to the toolbar after
     * destruction. It also clears both references to the selection listener.
     */
    override fun onDestroy() {
        super.onDestroy()
        titleAnimator?.removeAllUpdateListeners()
        titleAnimator?.removeAllListeners()
        titleAnimator?.cancel()
        titleAnimator = null
        weakSelectChatsCallback.clear()
        selectChatsCallBack = null
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * The toolbar is looked up inside the root and used null-safely, so if it is absent there is
     * no title or menu.
     */
    private fun initToolbar() {
        val toolbar = binding.root.findViewById<MaterialToolbar?>(R.id.toolbar)
        toolbar?.apply {
            val title = getString(R.string.navigation_bar_chats)

            ToolbarHelper.setupToolbarWithDefaults(
                this,
                title,
                R.menu.menu_tool_bar_add,
                0,
                false,
                0, 0, 0, 112, null
            )
            setTitleTextAppearance(this@ConversationListFragment.context, R.style.ToolbarTitleBoldStyle)
            this.setTitleTextColor(getColor(R.color.text_0D1324))
            // Every menu click returns true and counts as handled, but only the add item opens the
            // popup anchored at rightView.
            this.setOnMenuItemClickListener { menuItem: MenuItem ->
                if (menuItem.itemId == R.id.add) {
                    showPopupMenu(this@ConversationListFragment.binding.rightView)
                }
                true
            }

        }
    }


    private fun initLayout() {
    }

    /**
     * A new popup is built on every open, with a dimmed background, and placed below the anchor,
     * centred horizontally.
     */
    private fun showPopupMenu(view: View) {

        val popup = HomeConversationPopupWindow(view.context)

        popup.setBackgroundColor(getColor(R.color.color_000000_alpha_20))

        popup.setPopupGravity(
            BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR,
            Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        )


        // Scales from zero to full size starting at the top-right corner, over 150 ms.
        val animation = AnimationHelper.asAnimation()
            .withScale(
                ScaleConfig()
                    .from(
                        Direction.TOP,
                        Direction.RIGHT
                    )
                    .scale(0f, 1f)
            )
            .toShow()
        animation.duration = 150
        popup.setShowAnimation(animation)

        popup.linkTo(view)

        // 显示
        view.postDelayed({ showPopupDelayed(popup) }, 100)

        // The item listeners are attached right away, before the delayed show runs 100 ms later.
        // Each handler dismisses the popup itself.
        popup.getItem1View()?.setOnClickListener { onSelectChatsClick(popup, it) }

        popup.getItem2View()?.setOnClickListener { onAddContactClick(popup, it) }

        popup.getItem3View()?.setOnClickListener { onScanClick(popup, it) }
    }

    private fun showPopupDelayed(popup: HomeConversationPopupWindow) {
        popup.showPopupWindow()
    }

    private fun getNetworkStatus() {

        IMManager.getInstance().run {
            // The listener is registered with this fragment as its owner.
            addConnectionListener(this@ConversationListFragment, object : NetworkEventAdapter() {

                override fun onAvailable(network: Network) {
                    super.onAvailable(network)
                    // Cancels a check still running from an earlier loss before the state moves on
                    // through onDone.
                    loadJob?.cancel()
                    ThreadUtils.runOnUiThread {
                        topState = topState.onDone()
                        topState.onAction()
                    }
                }

                override fun onLost(network: Network) {
                    super.onLost(network)

                    // A loss does not change the title directly; the connection is checked first.
                    // Failure moves to onSelectAll, and Success to onDone, the same transition as
                    // onAvailable.
                    loadJob = lifecycleScope.launch(Dispatchers.IO) {
                        val result = IMManager.getInstance().checkConnection()
                        if (result is Result2.Failure) {
                            result.throwable?.getCode()
                            result.throwable?.message
                            ThreadUtils.runOnUiThread {
                                topState = topState.onSelectAll()
                                topState.onAction()
                            }
                        }
                        if (result is Result2.Success<*>) {
                            result.value
                            ThreadUtils.runOnUiThread {
                                topState = topState.onDone()
                                topState.onAction()
                            }
                        }
                    }
                }
            })
        }
    }

    private fun initConversationView() {


        val im = IMManager.getInstance()

        conversationController = im.imClient?.createConversationViewModel()

        // Sorts the list with compareConversations, newest first.
        conversationController?.setComparator(Comparator { a: Conversation, b: Conversation ->
            return@Comparator compareConversations(a, b)
        })

        conversationView = conversationController?.createView(requireContext())

        conversationView?.setConversationBackgroundColor(getColor(R.color.transparent))

        binding.flConversation.let { contentView ->
            conversationView?.let { hostView ->
                contentView.addView(hostView)
            }
        }



        conversationView?.setConversationDelegate(object :
            ConversationView.ConversationDelegate {
            override fun onConversationClick(aChatId: String) {

                openChat(aChatId)
            }

            override fun onConversationsChanged(aChatIds: List<String>) {
            }

            override fun showMarkerAndSubTitle(aChatIds: List<String>) {
            }

            // Supplies a per-chat marker drawable through block, always passing the chat id back;
            // null means no marker.
            override fun loadDrawable(aChatId: String, block: (String, Drawable?) -> Unit) {

                val chatTarget = ChatTarget.parse(aChatId)

                if (chatTarget.isGroup()) {
                    // Among group chats, only this literal id gets the logo.
                    if (aChatId == "g_bbchat") {
                        val icon = ResourceUtils.getDrawable(R.drawable.ic_bb_sub_logo)
                        block(aChatId, icon)
                    } else {
                        block(aChatId, null)
                    }

                    return
                }
                val contactJid = chatTarget.targetId
                // The profile is looked up on IO, and block is invoked back on the main thread.
                lifecycleScope.launch(Dispatchers.IO) {

                    val userProfile = UserManager.getInstance().getUserByUid(contactJid)

                    withContext(Dispatchers.Main) {
                        // The logo is shown only when a profile exists and isCustomer is true. An
                        // unknown user gets null.
                        val icon = if (userProfile != null && userProfile.isCustomer()) {
                            ResourceUtils.getDrawable(R.drawable.ic_bb_sub_logo)
                        } else {
                            null
                        }

                        block(aChatId, icon)
                    }
                }
            }
        })

        // 注册会话更新监听
        im.addSdkDelegate(this@ConversationListFragment, object :
            ConversationRefreshEvent.ConversationRefreshListener {

            // Every refresh event reloads the conversations on IO.
            override fun onRefresh(c: ConversationRefreshEvent.EventData) {
                lifecycleScope.launch(Dispatchers.IO) {
                    conversationController?.loadConversations()
                }
            }
        })

        // 滑动折叠时渐显标题栏
        binding.appBarLayout.apply {
            this.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
                override fun onStateChanged(
                    appBarLayout: AppBarLayout?,
                    toolbarChange: State,
                    verticalOffset: Int
                ) {
                    // Worked example: height 300 and offset -150 give progress 0.5 and alpha 0.5.
                    // An offset of -300 gives 1, and the clamp keeps alpha within 0 to 1.
                    if (appBarLayout == null) return

                    try {
                        // 计算折叠比例 (0.0 -> 1.0)
                        // verticalOffset: 0(展开) -> 负数(折叠)
                        // 也就是绝对值越大，折叠越多
                        val totalScrollRange = appBarLayout.height
                        val offset = kotlin.math.abs(verticalOffset)

                        // 计算进度
                        val progress = offset / totalScrollRange.toDouble()

                        // 设置 Toolbar (容器) 的透明度

                        // 初始 alpha = 0, 折叠完 alpha = 1
                        val alpha = max(0f, min(1f, progress.toFloat()))

                        binding.topBox1.alpha = alpha

                    } catch (e: Exception) {
                    }
                }
            })
        }
    }

    private fun initExtras() {}

    /**
     * The subscription is owned by this fragment. Only START_RECEIVE_MSG and FINISH_RECEIVE_MSG
     * change anything.
     */
    private fun registerSyncCallback() {

        // 以订阅方式监听状态同步
        IMManager.getInstance().subscribeSystemEvents(this, object : SyncCallback() {
            override fun onConversationsChanged(datas: List<ConversationData>) {
            }

            override fun onSyncStateChange(status: ReceiveStatus) {
                super.onSyncStateChange(status)
                Log.d(
                    "NetworkCallbackImpl",
                    "onSyncStateChange() called with: currentTopState = $topState status = $status"
                )
                if (status == ReceiveStatus.START_RECEIVE_MSG) {
                    ThreadUtils.runOnUiThread {
                        topState = topState.onDelete()
                        topState.onAction()
                    }
                } else if (status == ReceiveStatus.FINISH_RECEIVE_MSG) {
                    ThreadUtils.runOnUiThread {
                        // Finishing while offline moves to onSelectAll, the same transition as a
                        // failed check in onLost.
                        topState = if (NetworkUtils.isConnected()) {
                            topState.onCancel()
                        } else {
                            topState.onSelectAll()
                        }
                        topState.onAction()
                    }
                    // The empty view is installed one second later on the main thread, through
                    // showEmptyView, which tolerates a detached fragment.
                    ThreadUtils.runOnUiThreadDelayed({ showEmptyView(this@ConversationListFragment) }, 1000L)
                }
            }

            override fun onMessagesChanged(list: List<MessageData>) {
            }

            override suspend fun loadMessages(chatId: String): List<ChatMessage> {
                return emptyList()
            }
        })
    }

    /**
     * requireContext throws when the fragment is not attached, and the catch turns the delayed
     * call into a no-op.
     */
    private fun showEmptyView(fragment: ConversationListFragment) {
        try {
            fragment.conversationView?.setConversationEmptyView(ConversationEmptyView(fragment.requireContext()))
        } catch (e: Exception) {
        }
    }

    /**
     * Used after a group is created. It passes MainActivity's chat badge count as the unread
     * number, or 0 for any other host.
     */
    private fun openChatActivity(aChatId: String) {

        val activity = activity
        val count = if (activity is MainActivity) {
            activity.getChatBadgeCount()
        } else {
            0
        }
        ChatListActivity.start(requireContext(), aChatId, unReadNum = count)
    }

    /**
     * Used for list clicks. It follows the same count rule as openChatActivity but starts from
     * requireActivity.
     */
    private fun openChat(chatId: String) {
        val activity = activity
        val count = if (activity is MainActivity) {
            activity.getChatBadgeCount()
        } else {
            0
        }
        ChatListActivity.start(
            requireActivity(),
            chatId,
            unReadNum = count
        )
    }

    /**
     * Configured with "type_invite_user" and empty lists. The listener passed is whatever the weak
     * reference still holds.
     */
    private fun onSelectChatsClick(popup: HomeConversationPopupWindow, view: View) {
        SelectChatsUtils.getInstance().configure(
            "type_invite_user",
            ArrayList(), "", ArrayList(), null
        )
            .setListener(weakSelectChatsCallback.get())
            .setStrategy(GroupSelectChatsCallback())
            .launchActivity()
        popup.dismiss()
    }

    /**
     * The popup is dismissed before the camera permission request. Denial and permanent denial
     * show the same toast.
     */
    private fun onScanClick(popup: HomeConversationPopupWindow, view: View) {

        popup.dismiss()

        val permissions = PermissionConstants.getPermissions("CAMERA")
        requestPermissions(
            *permissions,
            onGranted = { ScanQrCodeActivity.start(requireActivity()) },
            onDenied = { ToastHelper.showShortRes(R.string.permission_camera) },
            onForeverDenied = { ToastHelper.showShortRes(R.string.permission_camera) }
        )
    }

    private fun onAddContactClick(popup: HomeConversationPopupWindow, view: View) {
        startActivity(Intent(requireActivity(), ContactsAddActivity::class.java))
        popup.dismiss()
    }

    /**
     * The first argument is the chat's id: the chat is created under it and opened with it after
     * success. Errors only hide loading, with no message.
     */
    private fun createGroup(groupName: String, topic: String, userIds: List<String>) {
        val im = IMManager.getInstance()
        val imClient = im.imClient
        // The topic is the generated group name, and userIds are the members' targetIds. When
        // imClient is null, nothing is called.
        imClient?.createChat(groupName, topic, userIds, object : IMSdk.ChatCallback {
            override fun onSuccess() {
                hideLoading()
                openChatActivity(groupName)
            }

            override fun onFailure(code: Int?, error: String?) {
                hideLoading()
            }
        })
    }

    /**
     * Throttles the search entry so that GlobalSearchActivity opens only if more than delay ms
     * have passed since the previous click.
     */
    private inner class SearchClickListener(private val delay: Long, private val fragment: ConversationListFragment) :
        View.OnClickListener {

        private var lastClickTime = 0L

        override fun onClick(v: View) {
            // A delay of 0 skips the throttle and never records the click time.
            if (delay == 0L) {
                // 未设置间隔时，直接打开搜索
                GlobalSearchActivity.start(fragment.requireContext())
                return
            }

            if (SystemClock.elapsedRealtime() - lastClickTime > delay) {
                GlobalSearchActivity.start(fragment.requireContext())
            }
            // The time is recorded on every click, including ignored ones. With 600 ms, taps at
            // 1000, 1400 and 1900 open only the first, and a tap at 2600 opens again.
            lastClickTime = SystemClock.elapsedRealtime()
        }
    }

    companion object {

        /**
         * A greater primary time returns -1 and sorts earlier; ties fall back to the secondary
         * time, and equal values in both give 0. For example, primary times 5 and 3 give -1.
         */
        private fun compareConversations(
            conversation: Conversation,
            conversation1: Conversation
        ): Int {

            return if (conversation.getPrimarySortTime() > conversation1.getPrimarySortTime()) {
                -1
            } else if (conversation.getPrimarySortTime() < conversation1.getPrimarySortTime()) {
                1
            } else if (conversation.getSecondarySortTime() > conversation1.getSecondarySortTime()) {
                -1
            } else if (conversation.getSecondarySortTime() < conversation1.getSecondarySortTime()) {
                1
            } else {
                0
            }

        }
    }

    // 多选时先弹窗确认再建群
    private inner class GroupSelectChatsCallback : FinishSelectStrategy() {
        /**
         * With more than one id, builds a confirmation dialog on the application context. Cancel
         * does nothing; confirm finishes the selection activity and then runs the base handling.
         * One id or none goes straight to the base handling.
         */
        override fun onPermissionsGranted(
            activity: Activity,
            ids: List<String>
        ) {
            if (ids.size > 1) {
                DialogCommon.create(Utils.getApp())
                    .setCancelAction { }
                    .setConfirmAction {
                        activity.finish()
                        // Inside the lambda, super refers to FinishSelectStrategy's
                        // implementation.
                        super.onPermissionsGranted(activity, ids)
                    }
                    .setContent(
                        content = StringUtils.getString(R.string.create_group_tip),
                        confirmText = StringUtils.getString(R.string.ok),
                        cancelText = StringUtils.getString(R.string.cancel)
                    )
            } else {
                super.onPermissionsGranted(activity, ids)
            }
        }
    }
}
