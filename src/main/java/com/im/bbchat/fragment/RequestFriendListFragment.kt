/*
 * Shows incoming friend applications as a list and lets the user accept one. initView registers
 * ApplyRequestBinder on the adapter, wires the click listeners and event observers, then does the
 * first load. loadApplyNewFriendsList rebuilds the whole list on the IO dispatcher and hands it to
 * the main thread, and each friend-application or session event triggers it again. Accepting goes
 * from blockStatus either straight to agreeFriendApply or, when the applicant is blocked, through
 * showBlockDialog and removeBlock first. A successful accept opens the chat with the applicant.
 */
package com.im.bbchat.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.im.bbc.R
import com.im.bbchat.activity.ChatListActivity
import com.im.bbchat.activity.ChatInfoActivity
import com.im.bbchat.base.BaseFragment
import com.im.bbchat.dialog.DialogCommon
import com.im.bbchat.event.FriendApplyEvent
import com.im.bbchat.event.UidsActionEvent
import com.im.bbchat.manager.LoginManager
import com.im.bbchat.manager.RelationShipManager
import com.im.bbchat.manager.UserManager
import com.im.bbchat.widget.LineDividerDecoration
import chat.ChatTarget
import app.contact.FriendApplyInfo
import ui.binding.ContactsNewBinding
import ui.binding.ContactsNewItemBinding
import app.res2.dpToPx
import app.common.ViewUtils.hide
import app.common.ViewUtils.show
import app.time.TimeFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.chad.library.adapter.base.BaseBinderAdapter
import app.event.listener.SessionEventListener
import app.network.ApiException
import app.result.Result2
import app.theme.ShapeDrawables
import java.util.concurrent.TimeUnit

@Keep
class RequestFriendListFragment :
    BaseFragment<ContactsNewBinding>() {
    /**
     * Multi-type adapter with one item type: FriendApplyInfo rows, drawn by ApplyRequestBinder.
     */
    private val adapter = BaseBinderAdapter()
    private lateinit var footerView: View
    /**
     * Pending applications older than 7 days show an expired, disabled status button instead of
     * accept.
     */
    private val expiredTime = TimeUnit.DAYS.toMillis(7)
    /**
     * Applications older than 30 days are dropped from the list. For example, one sent 10 days ago
     * is listed but marked expired, and one sent 31 days ago is not listed.
     */
    private val filterTime = TimeUnit.DAYS.toMillis(30)
    override fun onBindView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ContactsNewBinding {
        return ContactsNewBinding.inflate(inflater, container, false)
    }
    override fun initView() {
        // The null argument registers the binder without an item diff callback.
        adapter.addItemBinder(FriendApplyInfo::class.java, ApplyRequestBinder(), null)
        binding.contactsRecycler.layoutManager = LinearLayoutManager(context)
        binding.contactsRecycler.adapter = adapter
        context?.let {
            val lineDividerDecoration = LineDividerDecoration()
            lineDividerDecoration.setDividerColor(ContextCompat.getColor(it, R.color.color_dee5))
            // The divider is inset 72dp from the row's left edge and spans the rest of the width.
            lineDividerDecoration.setLeftOffset(dpToPx(72f).toFloat())
            lineDividerDecoration.setDividerHeight(resources.getDimensionPixelSize(R.dimen.dp_0_5).toFloat())
            binding.contactsRecycler.addItemDecoration(lineDividerDecoration)
        }
        // The server fetch runs in its own coroutine and is not awaited before the load at the end
        // of initView.
        lifecycleScope.launch(Dispatchers.IO) {
            RelationShipManager.fetchRelationsFromServer()
        }
        // Only the status button is a click target of its own. Its tap starts the accept flow with
        // the applicant's uid and the application id.
        adapter.addChildClickViewIds(R.id.tvApplyFriendItemStatus)
        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.tvApplyFriendItemStatus -> {
                    // The safe cast returns quietly if the position no longer holds a
                    // FriendApplyInfo.
                    val data = adapter.getItem(position) as? FriendApplyInfo ?: return@setOnItemChildClickListener
                    blockStatus(data.uid, data.id)
                }
            }
        }
        // A tap anywhere else on the row opens the applicant's info screen.
        adapter.setOnItemClickListener { _, view, position ->
            val data = adapter.getItem(position) as? FriendApplyInfo ?: return@setOnItemClickListener
            ChatInfoActivity.start(requireContext(), data.uid)
        }
        // Any friend-application event rebuilds the whole list rather than patching a single row.
        RelationShipManager.observeFriendEvents(
            this,
            object : FriendApplyEvent.Listener {
                override fun onEvent(event: FriendApplyEvent.Event) {
                   loadApplyNewFriendsList()
                }
            }
        )
        // Session events also trigger a full rebuild, whatever data they carry.
        UserManager.getInstance().observeUserEvents(this, object :
            SessionEventListener {
            override fun onSessionEvent(data: UidsActionEvent.EventData?) {
                loadApplyNewFriendsList()
            }
        })
        loadApplyNewFriendsList()
    }

    private fun loadApplyNewFriendsList() {
        lifecycleScope.launch(Dispatchers.IO) {
            // Returns a nullable list; null is handled the same as empty below.
            val changeData = RelationShipManager.buildRelationList()
            // Launches its own coroutine, so marking applications read runs alongside the rest of
            // this load.
            markAllFriendRead()
            // Only applications from the last 30 days, newest first
            val sortedData = changeData
                ?.filter { System.currentTimeMillis() - (it.applyTime ?: 0).toLong() <= filterTime }
                ?.sortedWith(compareBy<FriendApplyInfo> { it.applyTime }.reversed())
            withContext(Dispatchers.Main) {
                // When nothing survives the filter, the list is cleared and the empty layout is
                // shown instead.
                if (sortedData.isNullOrEmpty()) {
                    adapter.setList(null)
                    setEmptyView()
                } else {
                    show(binding.contactsRecycler)
                    adapter.setList(sortedData)
                }
            }
        }
    }
    override fun onResume() {
        super.onResume()
        // Applications are marked read again on every resume, not only on the first load.
        markAllFriendRead()
    }

    private fun markAllFriendRead() {
        lifecycleScope.launch(Dispatchers.IO) {
            RelationShipManager.syncPendingRelations()
        }
    }
    /**
     * Draws one application row. Since rows are recycled, every branch below sets each view state
     * explicitly.
     */
    private inner class ApplyRequestBinder : QuickViewBindingItemBinder<FriendApplyInfo, ContactsNewItemBinding>() {
        override fun convert(holder: BinderVBHolder<ContactsNewItemBinding>, data: FriendApplyInfo) {
            val binding = holder.viewBinding
            binding.apply {
                tvApplyFriendItemName.text = data.name
                tvApplyFriendItemTime.text = TimeFormatter.instance.formatTime(data.applyTime ?: 0, null)
                // userType 3 gets a trailing badge drawable. All other types clear the drawable so
                // a recycled row does not keep an old badge.
                if (data.userType != 3) {
                    tvApplyFriendItemName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                } else {
                    tvApplyFriendItemName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_bb_sub_logo, 0)
                }
                // Deleted users get a fixed placeholder image in a separate view, and the regular
                // avatar view is hidden.
                if (data.isDelete) {
                    show(ivApplyFriendItemAvatarDefault)
                    hide(ivApplyFriendItemAvatar)
                    ivApplyFriendItemAvatarDefault.setImageResource(R.drawable.portrait_deleted_user)
                } else {
                    hide(ivApplyFriendItemAvatarDefault)
                    show(ivApplyFriendItemAvatar)
                    val avatarInfo = data.avatarInfo
                    // A missing URL, uid or size falls back to an empty string or 0 before the
                    // avatar request is built.
                    ivApplyFriendItemAvatar.load(data.avatar ?: "")
                        .setResourcesId(data.uid ?: "")
                        .originSize(avatarInfo?.width ?: 0, avatarInfo?.height ?: 0)
                        .defaultStrategy(avatarInfo?.bucketId,avatarInfo?.width,avatarInfo?.height)
                        .showImage()
                }
                // Status button states: hidden for deleted users; disabled "added" when status is
                // 1; otherwise disabled "expired" or enabled "accept", depending on age.
                if (data.isDelete){
                    hide(tvApplyFriendItemStatus)
                }else {
                    if (data.status == 1) {
                        show(tvApplyFriendItemStatus)
                        tvApplyFriendItemStatus.isEnabled = false
                        tvApplyFriendItemStatus.text = getString(R.string.added)
                        tvApplyFriendItemStatus.setTextColor(ContextCompat.getColor(context, R.color.text_A2A8C3))
                        tvApplyFriendItemStatus.background = ShapeDrawables.INSTANCE.createShapeDrawable(ColorUtils.getColor(R.color.bg_ECEDF2), Utils.getApp().resources.getDimensionPixelSize(R.dimen.dp_15).toFloat())
                    } else {
                        show(tvApplyFriendItemStatus)
                        val nowTime = System.currentTimeMillis()
                        // Example: an application with status 0 sent 8 days ago is past the 7-day
                        // limit and shows expired. One sent 3 days ago shows accept.
                        if (nowTime - (data.applyTime ?: 0).toLong() > expiredTime) {
                            tvApplyFriendItemStatus.text = getString(R.string.expired)
                            tvApplyFriendItemStatus.setTextColor(ContextCompat.getColor(context, R.color.text_A2A8C3))
                            tvApplyFriendItemStatus.background = ShapeDrawables.INSTANCE.createShapeDrawable(ColorUtils.getColor(R.color.bg_ECEDF2), Utils.getApp().resources.getDimensionPixelSize(R.dimen.dp_15).toFloat())
                            tvApplyFriendItemStatus.isEnabled = false
                        } else {
                            tvApplyFriendItemStatus.text = getString(R.string.accept)
                            tvApplyFriendItemStatus.setTextColor(ContextCompat.getColor(context, R.color.white))
                            tvApplyFriendItemStatus.background = ShapeDrawables.INSTANCE.createShapeDrawable(ColorUtils.getColor(R.color.text_00C6DB), Utils.getApp().resources.getDimensionPixelSize(R.dimen.dp_15).toFloat())
                            tvApplyFriendItemStatus.isEnabled = true
                        }
                    }
                }


            }
        }

        override fun onCreateViewBinding(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): ContactsNewItemBinding {
            return ContactsNewItemBinding.inflate(inflater, parent, false)
        }
    }


    /**
     * The recycler is stretched to match its parent so the empty layout, which the adapter draws
     * inside it, fills the screen.
     */
    private fun setEmptyView() {
        val layoutParams = binding.contactsRecycler.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        binding.contactsRecycler.layoutParams = layoutParams
        show(binding.contactsRecycler)
        adapter.setEmptyView(R.layout.layout_im_list_empty_new_no_bg)
    }

    /**
     * Returns without a network call when either id is missing. Otherwise the loading indicator
     * stays up until one of the later steps hides it.
     */
    private fun blockStatus(senderUid: String?, id: String?) {
        if (senderUid.isNullOrEmpty() || id.isNullOrEmpty()) {
            return
        }
        showLoading()
        lifecycleScope.launch(Dispatchers.IO) {
            // A non-empty result means the applicant is on the user's block list, so the apply
            // cannot go through directly.
            val filter = RelationShipManager.getBlockedUids(listOf(senderUid))
            if (filter.isNotEmpty()) {
                withContext(Dispatchers.Main) {
                    // Loading is hidden before the dialog. If the user confirms, removeBlock shows
                    // it again.
                    hideLoading()
                    showBlockDialog(senderUid, id)
                }
            } else {
                // Called from inside this IO coroutine, it starts its own coroutine, and the
                // loading indicator stays visible until it finishes.
                agreeFriendApply(senderUid, id)
            }
        }
    }

    /**
     * Cancel only closes the dialog. Confirm lifts the block and then accepts the application.
     */
    private fun showBlockDialog(senderUid: String, id: String) {
        DialogCommon.create(requireContext())
            .setCancelAction { }
            .setConfirmAction { removeBlock(senderUid, id) }
            .setContent(StringUtils.getString(R.string.move_block_details), StringUtils.getString(R.string.move_block_button_define), null, StringUtils.getString(R.string.move_block))
    }

    private fun removeBlock(senderUid: String, id: String) {
        showLoading()
        lifecycleScope.launch(Dispatchers.IO) {
            // Only a Success result continues to the accept step. Any other result hides loading
            // and shows a generic failure toast.
            val result = RelationShipManager.removeBlock(senderUid)
            if (result is Result2.Success) {
                agreeFriendApply(senderUid, id)
            } else {
                withContext(Dispatchers.Main) {
                    hideLoading()
                    ToastUtils.showShort(R.string.operation_failed)
                }
            }
        }
    }


    /**
     * Sends the acceptance, then hides loading on the main thread before acting on the result.
     */
    private fun agreeFriendApply(senderUid: String, id: String) {
        lifecycleScope.launch(Dispatchers.IO) {
            val agree = RelationShipManager.agreeApplyFriend(senderUid, id)
            withContext(Dispatchers.Main) {
                hideLoading()
                when (agree) {
                    is Result2.Success -> {
                        val myUid = LoginManager.getUid()
                        // The chat id comes from the pair of the current user's uid and the
                        // applicant's uid.
                        val chatTarget = ChatTarget.create(myUid, senderUid)
                        ChatListActivity.start(requireContext(), chatTarget.chatId)
                    }

                    is Result2.Failure -> {
                        val exception = agree.throwable
                        // 100021: the applicant is blocked, offer to remove the block first
                        if (exception is ApiException && exception.code == 100021) {
                            showBlockDialog(senderUid, id)
                        } else {
                            // A non-empty error message from the failure is shown in a long toast.
                            // Otherwise a generic short failure toast is used.
                            val message = exception?.message
                            if (message.isNullOrEmpty()) {
                                ToastUtils.showShort(R.string.operation_failed)
                            } else {
                                ToastUtils.showLong(message)
                            }
                        }
                    }
                }
            }
        }
    }
}
