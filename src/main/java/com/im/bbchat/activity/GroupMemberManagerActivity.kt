/*
 * Shows a group's manager list and lets the user add or remove managers. The group id arrives in
 * the launch intent under "param_id" and is handed to ChatInfoViewModel. The view model's list is
 * pushed into a binder adapter that has an invite header and an empty-view footer. Tapping the
 * header opens a chat selector seeded with the current member ids, and the ids it returns go to
 * addGroupManager. A delete icon leads through a confirm dialog to delGroupManager, and member
 * events that name this group trigger a reload.
 */
package com.im.bbchat.activity

import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import chat.ChatTarget
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseBinderAdapter
import com.im.bbc.R
import com.im.bbchat.base.BaseActivity
import com.im.bbchat.dialog.DialogCommon
import com.im.bbchat.event.EventPublisher
import com.im.bbchat.fragment.ChatInfoGroupMemberFragment
import com.im.bbchat.manager.GroupMemberManager
import com.im.bbchat.utils.selectchats.FinishSelectStrategy
import com.im.bbchat.utils.selectchats.SelectChatsUtils
import app.contact.GroupMemberInfo
import com.im.bbchat.widget.LineDividerDecoration
import com.im.bbchat.widget.TopBarHelper
import app.common.ResourceUtils
import app.common.ViewUtils
import ext.bindBd
import app.common.runOnGlobalIO
import ui.binding.GroupMemberManagerBinding
import app.event.listener.MessageEventListener
import app.model.SourceType
import app.permission.PermissionDeniedListener
import animation2.ClickThrottle
import app.viewmodel.ChatInfoViewModel
import java.lang.ref.WeakReference

class GroupMemberManagerActivity : BaseActivity() {

    private lateinit var mBinding: GroupMemberManagerBinding

    private var headerView: View? = null
    private var emptyView: View? = null
    /**
     * Strong reference that keeps the listener reachable for as long as the activity lives, since
     * the selector is only given the weak reference below.
     */
    private var selectListener : PermissionDeniedListener? = null
    private var selectListenerRef: WeakReference<PermissionDeniedListener>? = null

    private val adapter = BaseBinderAdapter()
    /**
     * Empty until initData reads the intent; also used to filter incoming member events.
     */
    private var groupId: String = ""

    private val viewModel by viewModels<ChatInfoViewModel>()

    private fun openInviteSelector() {
        // The listener is built once and reused by every later invite.
        if (selectListener == null) {
            selectListener = object : PermissionDeniedListener {
                override fun onPermissionsDenied(ids: List<String>) {
                    if (ids.isEmpty()) return
                    // A null targetId becomes an empty string, so the uid list keeps the same
                    // length as ids.
                    val uids = ids.map { ChatTarget.parse(it).targetId ?: "" }.toMutableList()

                    showLoadingDialog(true)
                    // The loading dialog is hidden on the first emission, whatever the result.
                    viewModel.addGroupManager(uids).observe(this@GroupMemberManagerActivity) {
                        hideLoadingDialog()
                    }
                }
            }
            selectListenerRef = WeakReference(selectListener)
        }

        // Current members are passed to the selector; a member with a null uid contributes an
        // empty string.
        val members = adapter.data as MutableList<GroupMemberInfo>
        val memberIds = members.map { it.uid ?: "" }.toMutableList()
        SelectChatsUtils.getInstance()
            .configure("type_invite_group_member", memberIds, groupId, ArrayList(), 32)
            .bindLifecycle(this)
            .setListener(selectListenerRef?.get())
            .setStrategy(FinishSelectStrategy())
            .launchActivity()
    }

    private fun removeMember(uid: String) {
        showLoadingDialog(true)
        viewModel.delGroupManager(uid).observe(this) {
            hideLoadingDialog()
        }
    }

    private fun getMyGroupInfo() {
        if (viewModel.chatInfoLogic.localInfo == null) {
            runOnGlobalIO {
                viewModel.chatInfoLogic.setMyGroupInfo()
            }
        }
    }

    private fun setupListeners() {
        // Ignores repeated taps within the interval
        val safeClick = object : View.OnClickListener {
            private var lastClickTime = 0L
            private val interval = 600L
            override fun onClick(v: View) {
                if (interval == 0L) {
                    inviteMembers()
                    return
                }
                // Example: taps at 1000 ms and 1400 ms are 400 ms apart, under 600, so the second
                // is ignored. lastClickTime still moves to 1400, so steady rapid tapping stays
                // ignored until a gap longer than 600 ms.
                if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
                    inviteMembers()
                }
                lastClickTime = SystemClock.elapsedRealtime()
            }
        }
        headerView?.setOnClickListener(safeClick)
        // The adapter only delivers child clicks for view ids registered here.
        adapter.addChildClickViewIds(R.id.ivGroupMemberDel, R.id.ivGroupMemberAvatar)
        adapter.setOnItemChildClickListener { _, view, index ->
            val item = adapter.data[index]
            // Items of any other type are ignored.
            if (item !is GroupMemberInfo) return@setOnItemChildClickListener
            when (view.id) {
                R.id.ivGroupMemberDel -> {
                    val uid = item.uid ?: ""
                    val name = item.userName ?: ""
                    showRemoveConfirm(uid, name)
                }
                R.id.ivGroupMemberAvatar -> {
                    ChatInfoActivity.start(this, item.uid, SourceType.GROUP.value, groupId)
                }
            }
        }
        adapter.setOnItemClickListener { _, _, index ->
            val item = adapter.data[index]
            if (item !is GroupMemberInfo) return@setOnItemClickListener
            ChatInfoActivity.start(this, item.uid, SourceType.GROUP.value, groupId)
        }
    }

    private fun inviteMembers() {
        openInviteSelector()
    }

    private fun registerEventObserver() {
        // The activity is passed as the subscription's owner.
        GroupMemberManager.getInstance().subscribeMemberEvents(this, object : MessageEventListener {
            override fun onMessageEvent(event: EventPublisher.MessageEvent?) {
                event ?: return
                val affected = event.uids
                if (affected.isEmpty()) return
                // Only events whose uids include this group's id cause a reload.
                if (!affected.contains(groupId)) return
                loadMembers()
            }
        })
    }

    private fun showRemoveConfirm(itemUid: String, userName: String) {
        // Returns early when the throttle reports a click within 500 ms, so a double tap opens at
        // most one dialog.
        if (ClickThrottle.instance.isThrottled(500)) return
        DialogCommon(this).apply {
            setConfirmColor(R.color.theme_color_red)
            setCancelAction {
                dismiss()
            }
            // Removal starts before the dialog is dismissed; its loading dialog is hidden when
            // delGroupManager emits.
            setConfirmAction {
                removeMember(itemUid)
                dismiss()
            }
        }.setContent(
            StringUtils.getString(R.string.pc_group_admin_out_tip, userName),
            StringUtils.getString(R.string.ok),
            StringUtils.getString(R.string.cancel)
        )
    }

    /**
     * Unlike initListeners, this only replaces the list and leaves the header and footer as they
     * are.
     */
    private fun loadMembers() {
        getMyGroupInfo()
        viewModel.loadGroupMemberManager().observe(this) { list ->
            adapter.setList(list)
        }
    }

    override fun initViews() {
        mBinding = GroupMemberManagerBinding.inflate(layoutInflater).bindBd(this)
    }

    override fun initListeners() {
        getMyGroupInfo()
        // The header and footer are attached only for a non-empty list, and existing ones are
        // removed first so repeated emissions don't stack duplicates. Example: an emission of 3
        // members yields the header at index 0, 3 rows and one footer. An empty list keeps
        // whatever header and footer were already attached.
        viewModel.loadGroupMemberManager().observe(this) { list ->
            adapter.setList(list)
            if (!list.isNullOrEmpty()) {
                adapter.removeAllHeaderView()
                adapter.removeAllFooterView()
                headerView?.let { adapter.addHeaderView(it, 0) }
                emptyView?.let { adapter.addFooterView(it) }
            }
        }
    }

    override fun initData() {
        // A missing extra leaves groupId empty.
        groupId = intent.getStringExtra("param_id") ?: ""
        viewModel.initChatInfo(groupId)
    }

    override fun initObservers() {
        TopBarHelper().bindConstraintLayout(
            mBinding.root, ResourceUtils.getString(R.string.group_admin),
            0, "", null, 0, "", null, R.drawable.ic_bb_back
        ) { finish() }
        // Both views are inflated before setupListeners runs, so headerView is non-null when its
        // click listener is attached.
        headerView = View.inflate(this, R.layout.layout_chat_info_group_member_header, null)
        emptyView = View.inflate(this, R.layout.item_im_contact_bottom_empty_view_1, null)
        // Rows of type GroupMemberInfo are rendered by the binder from
        // ChatInfoGroupMemberFragment.
        adapter.addItemBinder(GroupMemberInfo::class.java, ChatInfoGroupMemberFragment.GroupMemberBinder(), null)
        mBinding.recyclerView.layoutManager = LinearLayoutManager(this).apply {
            orientation = RecyclerView.VERTICAL
        }
        mBinding.recyclerView.adapter = adapter
        mBinding.recyclerView.addItemDecoration(LineDividerDecoration().apply {
            setDividerColor(ContextCompat.getColor(this@GroupMemberManagerActivity, R.color.color_dee5))
            // Dividers start 68 dp from the left edge.
            setLeftOffset(ViewUtils.dpFloatToPx(68f).toFloat())
            setExtendLastDivider(true, adapter)
            setDividerHeight(resources.getDimensionPixelSize(R.dimen.dp_0_5).toFloat())
        })
        setupListeners()
        registerEventObserver()
    }

    companion object Launcher {
        /**
         * Stores the id under "param_id", the same key initData reads.
         */
        fun start(context: Context, groupId: String) {
            val intent = Intent(context, GroupMemberManagerActivity::class.java)
            intent.putExtra("param_id", groupId)
            context.startActivity(intent)
        }
    }
}
