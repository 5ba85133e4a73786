/*
 * Lets the user pick one member of the group named by the "param_id" extra and confirm them as the
 * group's new owner. initData stores the group id and puts the current user into the view model's
 * selectedSet so that row cannot be picked. initObservers builds the top bar, the member list and
 * the throttled submit button, and initListeners loads the members into that list. Member clicks
 * keep at most one chat id in viewModel.selected. Submit opens a confirm dialog, and confirming
 * calls transferGroup, which opens the group chat on success or shows a toast on failure.
 */
package com.im.bbchat.activity

import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.CollectionUtils
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.im.bbc.R
import com.im.bbchat.base.BaseActivity
import com.im.bbchat.manager.LoginManager
import com.im.bbchat.widget.TopBarHelper
import com.im.sdk.view.dialog.IMDialogCommon
import ui.binding.ItemTransferOwnerItemBinding
import ui.binding.TransferOwnerBinding
import app.viewmodel.SelectRecentChatViewModel
import app.contact.GroupMemberInfo
import app.result.Result2
import app.util.ToastHelper
import app.util.ChatNavigator
import app.common.ResourceUtils
import app.common.ViewBindingHelper
import common.gone
import app.common.showEmptyState
import common.visible
import com.chad.library.adapter.base.BaseQuickAdapter
import multitype.PaddingAdapter
import chat.ChatTarget

class TransferOwnerActivity : BaseActivity() {
    /**
     * Same instance that initObservers sets on the recycler view; the adapter check in
     * initListeners only passes once that assignment has happened.
     */
    private val memberAdapter = PaddingAdapter()
    private val viewModel by viewModels<SelectRecentChatViewModel>()
    private lateinit var binding: TransferOwnerBinding

    private var groupId = ""
    /**
     * Set when a member is selected, preferring userName, then uid, then an empty string; fills
     * the confirm dialog text.
     */
    private var ownerName: String? = null
    private var isResumed: Boolean = false
    override fun initViews() {
        binding = ViewBindingHelper.bind(TransferOwnerBinding.inflate(layoutInflater), this)
    }
    override fun initListeners() {
        // Reads groupId, so it loads the right group only after initData has set it. A null or
        // empty list shows the empty state, whose action calls initListeners again and starts a
        // new load with a new observer.
        viewModel.loadGroupMember(groupId).observe(this)
        { list ->
            if (list.isNullOrEmpty()) {
                binding.recyclerView.showEmptyState(onActionClick = {
                    initListeners()
                })
                return@observe
            }
            val recyclerView = binding.recyclerView
            val layoutId: Int? = R.layout.layout_im_custom_menu
            val adapter = recyclerView.adapter
            // The list reaches the adapter only when the recycler view already holds a
            // PaddingAdapter.
            if (adapter is PaddingAdapter) {
                if (CollectionUtils.isEmpty(list)) {
                    recyclerView.showEmptyState(null, null, layoutId, onActionClick = null)
                }
                adapter.setList(list)
            }
        }
    }

    inner class GroupMemberBinder :
        QuickViewBindingItemBinder<GroupMemberInfo, ItemTransferOwnerItemBinding>() {

        override fun convert(
            holder: BinderVBHolder<ItemTransferOwnerItemBinding>,
            item: GroupMemberInfo
        ) {
            // When avatarInfo is missing, the original size falls back to 0x0 and the bucket and
            // size hints are null; a failed load shows the default avatar.
            holder.viewBinding.avatar.load(item.avatarUrl).setResourcesId(item.uid ?: "")
                .originSize(item.avatarInfo?.width ?: 0, item.avatarInfo?.height ?: 0)
                .errorHolder(R.drawable.ic_default_avatar)
                .defaultStrategy(
                    item.avatarInfo?.bucketId,
                    item.avatarInfo?.width,
                    item.avatarInfo?.height
                )
                .showImage()

            // Without a user name, show the second half of the uid
            holder.viewBinding.memberName.text =
                if (item.userName.isNullOrEmpty())
                    // Example: uid "abcdef" (length 6) gives substring(3, 6) = "def"; uid "abcde"
                    // (length 5) gives substring(2, 5) = "cde", so odd lengths keep the longer
                    // half.
                    item.uid?.substring(item.uid.length / 2, item.uid.length)
                else
                    item.userName
            // Rows are recycled, so the "me" label is both set and cleared on every bind, not only
            // shown for the current user.
            val flag = item.uid == LoginManager.uid
            if (flag) {


                holder.viewBinding.groupMeMarker.text =
                    ResourceUtils.getString(R.string.navigation_bar_me)

                holder.viewBinding.groupMeMarker.visible()

            } else {
                holder.viewBinding.groupMeMarker.text =
                    ""

                holder.viewBinding.groupMeMarker.gone()

            }
            val groupRole = item.roleType
            var roleResId = 0
            // Role 1 gets the owner label and icon and role 2 the admin ones. Any other value
            // hides the label and leaves roleResId at 0, which hides tagIcon below.
            when (groupRole) {
                1 -> {
                    holder.viewBinding.groupMarker.text =
                        ResourceUtils.getString(R.string.group_ower)
                    roleResId = R.drawable.group_icon_group_owner
                    holder.viewBinding.groupMarker.visible()

                }

                2 -> {
                    holder.viewBinding.groupMarker.text =
                        ResourceUtils.getString(R.string.group_admin)
                    roleResId = R.drawable.group_ic_administrator
                    holder.viewBinding.groupMarker.visible()
                }

                else -> {
                    holder.viewBinding.groupMarker.text =
                        ""
                    holder.viewBinding.groupMarker.gone()
                }
            }


            if (roleResId == 0) {
                holder.viewBinding.tagIcon.gone()
            } else {
                holder.viewBinding.tagIcon.setImageResource(roleResId)
                holder.viewBinding.tagIcon.visible()
            }
            val target =
                ChatTarget.create(LoginManager.uid, item.uid ?: "")

            // The unselectable check comes first, so the current user always shows the disabled
            // icon. selected holds chat ids built by ChatTarget.create, so the same construction
            // must be used here and in onMemberClick.
            when {
                viewModel.selectedSet.contains(item.uid) -> {
                    holder.viewBinding.selectIcon.setImageResource(R.drawable.ic_select_can_not_select)
                }

                viewModel.selected.contains(target.chatId) -> {
                    holder.viewBinding.selectIcon.setImageResource(R.drawable.ic_select_chat_choosed)
                }

                else -> {
                    holder.viewBinding.selectIcon.setImageResource(R.drawable.ic_select_chat_un_choose)
                }
            }


        }

        override fun onCreateViewBinding(
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
            viewType: Int
        ): ItemTransferOwnerItemBinding {
            return ItemTransferOwnerItemBinding.inflateAndAttach(layoutInflater, parent, false)
        }
    }

    override fun initData() {
        // A missing extra leaves the group id empty.
        groupId = intent.getStringExtra("param_id") ?: ""
        // The current user cannot be chosen as the new owner
        viewModel.selectedSet.add(LoginManager.uid)
    }


    override fun initObservers() {
        isResumed = true
        TopBarHelper().bindConstraintLayout(binding.root,
            ResourceUtils.getString(com.im.bbc.R.string.transfer_owner),
            0, "", null, 0, "", null, com.im.bbc.R.drawable.ic_bb_back) {
                finish()
            }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = memberAdapter
        memberAdapter.addItemBinder(GroupMemberInfo::class.java, GroupMemberBinder(), null)
        memberAdapter.setOnItemClickListener { adapter, view, position ->
            onMemberClick(adapter, view, position)
        }

        // A click shows the dialog only if more than 600 ms have passed since the previous click.
        // lastClickTime is updated on ignored clicks too. Example: clicks at 1000, 1400 and 2100
        // ms show, ignore (400 ms gap) and show (700 ms gap).
        binding.submitButton.setOnClickListener(object : View.OnClickListener {
            // 最后一次点击的时间
            private var lastClickTime: Long = 0

            override fun onClick(v: View) {
                // 两次点击按钮之间的点击间隔不能少于duration毫秒
                val duration = 600L
                if (duration == 0L) {
                    showConfirmDialog()
                } else {
                    // 获取当前按钮点击的系统时间
                    if (SystemClock.elapsedRealtime() - lastClickTime > duration) {
                        showConfirmDialog()

                    }
                    lastClickTime = SystemClock.elapsedRealtime()
                }
            }
        })
    }


    private fun showConfirmDialog() {
        // With no member chosen, submit does nothing, even though the button stays clickable.
        if (viewModel.selected.isEmpty()) {
            return
        }
        val imDialogCommon = IMDialogCommon(this).apply {
            setCancelClickListener {

            }
            setConfirmClickListener {
                transferOwner()
            }
        }

        val smsStr =
            StringUtils.getString(com.im.bbc.R.string.select_new_group_owner_remind_twice, ownerName ?: "")
        imDialogCommon.showContent(smsStr, null, ResourceUtils.getString(com.im.bbc.R.string.string_ok))
    }


    private fun transferOwner() {
        // Uses the only selected chat id and turns it back into a user id. It returns before the
        // loading dialog appears, so an empty id never leaves a spinner open.
        val createUserId = viewModel.selected.firstOrNull() ?: return
        val userId = ChatTarget.extractId(createUserId)
        if (TextUtils.isEmpty(userId)) return
        showLoadingDialog()
        viewModel.transferGroup(groupId, userId).observe(this) {

            // The loading dialog is hidden for every result before the success and failure
            // branches run.
            hideLoadingDialog()
            if (it is Result2.Failure) {
                // A failure without a message falls back to a fixed transfer-failed string;
                // otherwise the throwable's own message is shown.
                if (TextUtils.isEmpty(it.throwable?.message)) {
                    ToastHelper.showShortRes(com.im.bbc.R.string.error_remind_100102_transfer_owner)
                } else {
                    val message = it.throwable?.message

                    ToastHelper.showShortToast(message ?: "")
                }
            } else {
                // On success it navigates into the group chat; this screen is not finished here.
                ChatNavigator.instance.openChatGroup(this, this.groupId)
                ToastHelper.showShortRes(com.im.bbc.R.string.error_remind_200_transfer_owner)
            }
        }
    }

    private fun onMemberClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Clicks on items that are not GroupMemberInfo are ignored.
        val data = adapter.getItem(position) as? GroupMemberInfo ?: return
        // Only uids in selectedSet, which initData fills with the current user, are blocked here.
        if (viewModel.selectedSet.contains(data.uid)) return
        val target =
            ChatTarget.create(LoginManager.uid, data.uid ?: "")
        when {
            // Tapping the selected member again clears the selection. Tapping another member
            // clears the old one first, so selected never holds more than one id.
            viewModel.selected.contains(target.chatId) -> {
                viewModel.removeSelected(target.chatId)
            }

            else -> {
                // Only one member can be selected at a time
                viewModel.clearSelected()
                viewModel.addSelected(target.chatId, false)
                ownerName = data.userName ?: data.uid ?: ""
            }
        }
        // Rebinds every row so the previously selected row resets its icon.
        memberAdapter.notifyDataSetChanged()

        // True when nothing is selected; the button then gets the inactive background, and the
        // confirm dialog is blocked separately in showConfirmDialog.
        val commonSelected = viewModel.selected.isEmpty()

        binding.submitButton.setBackgroundResource(
            if (commonSelected) R.drawable.drawable_bg_btn_no else R.drawable.drawable_bg_btn_ok
        )
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
    }

    override fun onStop() {
        super.onStop()
        isResumed = false
    }

    override fun onDestroy() {
        super.onDestroy()
        isResumed = false
    }

    companion object {
        /**
         * Callers supply the group id, which initData reads back from the same "param_id" key.
         */
        fun start(context: Context, groupId: String) {
            val starter =
                Intent(context, TransferOwnerActivity::class.java).apply {
                    putExtra("param_id", groupId)
                }
            context.startActivity(starter)
        }
    }
}
