package com.im.bbchat.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.common2.PermissionLevels
import app.contact.GroupMemberInfo
import app.permission.PermissionDeniedListener
import chat.ChatTarget
import com.im.bbchat.utils.selectchats.FinishSelectStrategy
import com.im.bbchat.utils.selectchats.SelectChatsUtils
import app.viewmodel.ChatInfoViewModel
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.im.bbc.R
import com.im.bbchat.fragment.base.BaseChatInfoFragment
import com.im.bbchat.manager.GroupMemberManager
import com.im.bbchat.manager.LoginManager
import ui.binding.GroupMemberListBinding
import ui.binding.ItemChatGroupMemberBinding

/**
 * Members tab of a group's info page: the members the host's ChatInfoViewModel loads, one row
 * each, with the owner/admin marker and "me" on the current user's row; an invite row above them
 * for who may invite, and a row's delete icon removes that member. The rows are read again each time
 * the group's stored members change.
 */
class ChatInfoGroupMemberFragment(private val groupId: String = "") :
    BaseChatInfoFragment<GroupMemberListBinding>() {

    private val viewModel: ChatInfoViewModel by activityViewModels()
    private val adapter = BaseBinderAdapter()
    private var inviteRow: View? = null

    /** Kept here: the picker holds its listener only until a screen's end. */
    private val inviteListener = PermissionDeniedListener { ids ->
        // the picked ids are single chat ids with the current user
        val uids = ids.map { ChatTarget.parse(it).targetId ?: "" }
        if (uids.isNotEmpty()) viewModel.addGroupMember(uids).observe(this) { loadMembers() }
    }

    override fun onBindView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): GroupMemberListBinding = GroupMemberListBinding.inflate(inflater, container, false)

    override fun initView() {
        adapter.addItemBinder(GroupMemberInfo::class.java, GroupMemberBinder(), null)
        binding.memberList.layoutManager = LinearLayoutManager(requireContext())
        binding.memberList.adapter = adapter
        inviteRow = View.inflate(requireContext(), R.layout.layout_chat_info_group_member_header, null).apply {
            setOnClickListener { inviteMembers() }
        }
        adapter.addChildClickViewIds(R.id.ivGroupMemberDel)
        adapter.setOnItemChildClickListener { _, _, index ->
            val member = adapter.data[index] as? GroupMemberInfo ?: return@setOnItemChildClickListener
            viewModel.delGroupMember(member.uid ?: "").observe(viewLifecycleOwner) { loadMembers() }
        }
        loadMembers()
        // the group's stored members changed (a sync, an invite, a removal): read again, as the members page does
        GroupMemberManager.getInstance().subscribeMemberEvents(viewLifecycleOwner) { event ->
            if (event?.uids?.any { it == groupId || it == ChatTarget.GROUP_PREFIX + groupId } == true) loadMembers()
        }
    }

    private fun loadMembers() {
        viewModel.loadGroupMember().observe(viewLifecycleOwner) { list ->
            adapter.setList(list ?: emptyList())
            adapter.removeAllHeaderView()
            val logic = viewModel.chatInfoLogic
            if (PermissionLevels.INSTANCE.canInvite(logic.groupInfo?.permissions, logic.muteType ?: 3)) {
                inviteRow?.let { adapter.addHeaderView(it, 0) }
            }
        }
    }

    /** The picker of friends to invite, the group's members shown as already in. */
    private fun inviteMembers() {
        val memberIds = adapter.data.mapNotNull { (it as? GroupMemberInfo)?.uid }.toMutableList()
        SelectChatsUtils.getInstance()
            .configure("type_invite_user_group", memberIds, groupId, ArrayList(), 32)
            .bindLifecycle(this)
            .setListener(inviteListener)
            .setStrategy(FinishSelectStrategy())
            .launchActivity()
    }

    /** "<count> <members>", the count being the rows shown. */
    override fun getInfoText(): String = "${adapter.data.size} ${getString(R.string.mp_member)}"

    /**
     * One member row: avatar, name (the back half of the uid when the name is empty), "me"
     * marker, owner (1) / admin (2) marker and icon, and the delete icon when showDel is set.
     */
    class GroupMemberBinder : QuickViewBindingItemBinder<GroupMemberInfo, ItemChatGroupMemberBinding>() {

        override fun convert(holder: BinderVBHolder<ItemChatGroupMemberBinding>, data: GroupMemberInfo) {
            val binding = holder.viewBinding
            binding.avatar.load(data.avatarUrl).setResourcesId(data.uid ?: "")
                .originSize(data.avatarInfo?.width ?: 0, data.avatarInfo?.height ?: 0)
                .errorHolder(R.drawable.ic_default_avatar)
                .defaultStrategy(data.avatarInfo?.bucketId, data.avatarInfo?.width, data.avatarInfo?.height)
                .showImage()
            val uid = data.uid ?: ""
            binding.memberName.text =
                if (data.userName.isNullOrEmpty()) uid.substring(uid.length / 2) else data.userName
            binding.meMarker.text = binding.root.context.getString(R.string.navigation_bar_me)
            binding.meMarker.visibility = if (uid == LoginManager.uid) View.VISIBLE else View.GONE
            val roleResId = when (data.roleType) {
                1 -> {
                    binding.groupMarker.text = binding.root.context.getString(R.string.group_ower)
                    R.drawable.group_icon_group_owner
                }
                2 -> {
                    binding.groupMarker.text = binding.root.context.getString(R.string.group_admin)
                    R.drawable.group_ic_administrator
                }
                else -> 0
            }
            binding.groupMarker.visibility = if (roleResId == 0) View.GONE else View.VISIBLE
            binding.tagIcon.visibility = if (roleResId == 0) View.GONE else View.VISIBLE
            if (roleResId != 0) binding.tagIcon.setImageResource(roleResId)
            binding.deleteButton.visibility = if (data.showDel == true) View.VISIBLE else View.GONE
        }

        override fun onCreateViewBinding(
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
            viewType: Int
        ): ItemChatGroupMemberBinding = ItemChatGroupMemberBinding.inflate(layoutInflater, parent, false)
    }
}
