/*
 * Lets the user pick group members to invite, showing the group's members as a sectioned, indexed
 * list with a horizontal bar of chosen chats above it. Selection state lives in the
 * activity-scoped SelectRecentChatViewModel: member taps add or remove chat ids there, and
 * UserDataEvent position events update the bar, removing a chat already shown or fetching and
 * appending one that is not. initView wires the adapters, decorations and index bar, then fills
 * the bar from any earlier selection and starts loading members. Rows are ordered by quickChar
 * against indexLetters, while section headers read each row's sectionKey.
 */
package com.im.bbchat.fragment.selectchat

import android.animation.ValueAnimator
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.im.bbc.R
import com.im.bbchat.base.BaseFragment
import com.im.bbchat.event.UserDataEvent
import com.im.bbchat.manager.ConversationManager
import com.im.bbchat.manager.LoginManager
import com.im.bbchat.manager.UserManager
import com.im.bbchat.widget.GroupHeaderDecoration
import com.im.bbchat.widget.LineDividerDecoration
import chat.ChatTarget
import app.common.toConversationVo
import app.common.toConversationVoList
import app.common.ViewUtils
import app.common.showEmptyState
import app.common.showLoading
import app.contact.ChatInfo
import app.contact.ChatPosition
import app.contact.ConversationVo
import app.contact.GroupMemberVo
import app.listener.ChatPositionListener
import recycler.RecyclerItem
import app.viewmodel.SelectRecentChatViewModel
import ui.binding.ItemSelectRecentChatBinding
import ui.binding.SelectGroupMembersBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import multitype.SelectedChatItemBinder
import multitype.SpacerAdapter

class SelectGroupMembersFragment : BaseFragment<SelectGroupMembersBinding>() {

    /**
     * Vertical list of group members; SectionItemDecoration reads its data directly to name each
     * row's section.
     */
    private val memberAdapter = SpacerAdapter()
    
    /**
     * Horizontal bar of ConversationVo items, one per selected chat id; kept in step with
     * viewModel.selected by the position listener.
     */
    private val selectedAdapter = SpacerAdapter()
    /**
     * Shared with the activity, so selections made in other fragments of the same activity are
     * visible here.
     */
    private val viewModel: SelectRecentChatViewModel by activityViewModels()
    
    /**
     * Set once member data has been delivered, so a second loadMembers call does nothing.
     */
    private var dataLoaded = false
    private lateinit var footerView: View
    /**
     * Reused buffer for the side index bar, cleared and refilled on each member delivery.
     */
    private var indexList: MutableList<String> = mutableListOf()
    private var conversationListener: ChatPositionListener? = null

    /**
     * The position of each entry sets the sort order of member sections; "~" is last and collects
     * every quickChar not in the list.
     */
    val indexLetters: List<String> = listOf(
        "A", "B", "C", "\u00c7", "D", "E", "\u00cb", "F", "G", "\u011e",
        "H", "I", "\u0130", "J", "K", "Kh", "L", "M", "N", "\u00d1", "O", "\u00d6", "P", "Q", "R", "S", "\u015e",
        "T", "U", "\u00dc", "V", "W", "X", "Y", "Z", "\u3131", "\u3132", "\u3134", "\u3137", "\u3138", "\u3139",
        "\u3141", "\u3142", "\u3143", "\u3145", "\u3146", "\u3147", "\u3148", "\u3149", "\u314a", "\u314b",
        "\u314c", "\u314d", "\u314e", "~"
    )

    /**
     * The null check keeps a second initView from registering a second observer with
     * UserDataEvent.
     */
    private fun registerConversationListener() {
        if(conversationListener != null) return
        // Each event toggles the bar: if its chatId is already shown, that item is removed;
        // otherwise the conversation is looked up and appended.
        conversationListener = ChatPositionListener { position: ChatPosition? ->
            position?.let {
                // Redraws every member row so its selection icon matches the new state.
                memberAdapter.notifyDataSetChanged()
                var i = 0
                selectedAdapter.data.forEach { obj: Any ->
                    val conv = obj as ConversationVo
                    if (conv.chatId == position.chatId) {
                        // Returning straight after removeAt stops the loop, so iteration never
                        // continues over the shortened list.
                        selectedAdapter.removeAt(i)
                        updateSelectedBar(position.count, selectedAdapter.data.size)
                        return@ChatPositionListener
                    }
                    i++
                }
                showConversationInfo(position.chatId, position.count)
            }
        }
        conversationListener?.let { UserDataEvent.observe(this, it) }
    }

    /**
     * Refills the bar from ids already selected, e.g. when coming back from another fragment that
     * shares the view model.
     */
    private fun initSelectCount() {
        if (viewModel.selected.size < 1) return
        lifecycleScope.launch(Dispatchers.IO) {
            val conversations = mutableListOf<ConversationVo>()
            viewModel.selected.forEach {
                val target = ChatTarget.parse(it)
                // Non-group targets are read from stored conversations; for the other targets a
                // ChatInfo is built from the user found by targetId.
                val chatInfo: ConversationVo ?= if (!target.isGroup) {
                    val chatInfo: List<ChatInfo>? = ConversationManager.getConversationsForChatIds(hashSetOf(it))
                    chatInfo?.let { infos->
                        infos.toConversationVoList().getOrNull(0)
                    }
                } else {
                    val userId: String? = target.targetId
                    val chatInfo = ChatInfo(
                        0, it, userId?:""
                    )
                    val userInfo = UserManager.instance.getUserByUid(userId)
                    chatInfo.avatarInfo = userInfo?.avatar
                    chatInfo.remark = userInfo?.titleTextWithFallback
                    chatInfo.unreadCount = userInfo?.rank
                    chatInfo.toConversationVo()
                }
                if(null == chatInfo) return@launch
                conversations.add(chatInfo)
            }
            // Adapter and view changes must run on the main thread, so the list built on IO is
            // handed over here.
            withContext(Dispatchers.Main) {
                selectedAdapter.setList(conversations)
                // Passing size as both arguments opens the bar at full height at once, with no
                // animation; e.g. three ids give (3, 3).
                updateSelectedBar(selectedAdapter.data.size, selectedAdapter.data.size)
                binding.selectedChatList.scrollToPosition(selectedAdapter.data.size - 1)
            }
        }
    }

    fun bindSingleChatEntry() {
        // With delay fixed at 600, only the time-gated branch below runs.
        val delay: Long = 600
        binding.selectSingleChatEntry.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0
            override fun onClick(v: View) {
                if (delay == 0L) {
                    this@SelectGroupMembersFragment.findNavController()
                        .navigate(R.id.action_selectGroupMembersFragment_to_selectSingleChatFragment)
                } else {
                    // Clicks closer than 600 ms to the previous one are ignored, e.g. clicks at
                    // 1000 and 1400 ms navigate only once; lastClickTime is updated even for
                    // ignored clicks, so steady tapping keeps being ignored.
                    if (SystemClock.elapsedRealtime() - lastClickTime > delay) {
                        this@SelectGroupMembersFragment.findNavController()
                            .navigate(R.id.action_selectGroupMembersFragment_to_selectSingleChatFragment)
                    }
                    lastClickTime = SystemClock.elapsedRealtime()
                }
            }
        })
    }

    override fun onBindView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): SelectGroupMembersBinding {
        return SelectGroupMembersBinding.inflate(inflater, container, false)
    }

    override fun initView() {
        bindSingleChatEntry()
        registerConversationListener()
        footerView = View.inflate(context, R.layout.item_im_contact_bottom_empty_view_1, null)
        
        binding.selectedChatList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        binding.groupMembersList.layoutManager = LinearLayoutManager(requireContext())
        binding.selectedChatList.adapter = selectedAdapter
        binding.groupMembersList.adapter = memberAdapter
        binding.groupMembersList.setHasFixedSize(true)

        // Only the "type_invite_user_group" mode shows the single-chat entry; every other mode
        // hides it.
        viewModel.mode.let {
            if (it == "type_invite_group_member") {
                ViewUtils.gone(binding.selectSingleChatEntry)
            } else if (it == "type_invite_user_group") {
                ViewUtils.visible(binding.selectSingleChatEntry)
            } else {
                ViewUtils.gone(binding.selectSingleChatEntry)
            }
        }

        memberAdapter.setOnItemClickListener { adapter, _, position ->
            val member = adapter.getItem(position)
            if (member !is GroupMemberVo) return@setOnItemClickListener
            // Members in selectedSet can't be toggled; their row shows a fixed icon instead.
            if (viewModel.selectedSet.contains(member.uid)) return@setOnItemClickListener
            // Selection is stored as the one-to-one chat id between the logged-in user and the
            // member, not as the member's uid.
            val oppositeId = ChatTarget.create(LoginManager.uid, member.uid ?: "").chatId
            // This handler only changes the view model; nothing here redraws the row or the bar.
            if (viewModel.selected.contains(oppositeId)) {
                viewModel.removeSelected(oppositeId)
            } else {
                viewModel.addSelected(oppositeId, false)
            }
        }
        
        selectedAdapter.setOnItemClickListener { adapter, _, position ->
            val selected = adapter.getItem(position)
            if (selected !is ConversationVo) return@setOnItemClickListener
            viewModel.removeSelected(selected.chatId)
        }

        selectedAdapter.addItemBinder(ConversationVo::class.java, SelectedChatItemBinder { chatId ->
            viewModel.removeSelected(chatId)
        }, null)

        memberAdapter.addItemBinder(GroupMemberVo::class.java, MemberBinder(), null)
        // The footer is set when the view is set up, replacing any earlier one; the member list
        // later replaces only the data.
        memberAdapter.setFooterView(footerView)

        context?.let {
            val itemDecoration = LineDividerDecoration()
            itemDecoration.setDividerColor(ContextCompat.getColor(it, R.color.bg_E9EAF0))
            // The 104 dp left offset starts dividers past the avatar area of each row.
            itemDecoration.setLeftOffset(ViewUtils.dpFloatToPx(104f).toFloat())
            itemDecoration.setExtendLastDivider(true, memberAdapter)
            itemDecoration.setDividerHeight(it.resources.getDimensionPixelSize(R.dimen.dp_0_5).toFloat())
            binding.groupMembersList.addItemDecoration(itemDecoration)
        }

        val headerBgColor: Int = ContextCompat.getColor(requireActivity, R.color.color_F3F5F9)
        val headerTxtColor: Int = ContextCompat.getColor(requireActivity, R.color.text_A2A8C3)
        val dividerColor: Int = ContextCompat.getColor(requireActivity, R.color.transparent)
        val headerHeight: Int = resources.getDimensionPixelSize(R.dimen.dp_30)
        val groupTextPaddingLeft: Int = resources.getDimensionPixelSize(R.dimen.dp_16)
        val groupTextSize: Int = resources.getDimensionPixelSize(R.dimen.sp_14)
        val dividerSize: Int = resources.getDimensionPixelSize(R.dimen.dp_0_5)
        
        val itemDecoration = SectionItemDecoration(
            headerTxtColor,
            headerBgColor,
            dividerColor,
            this,
            headerHeight,
            groupTextPaddingLeft,
            groupTextSize,
            dividerSize
        )
        itemDecoration.setBackgroundColor(headerBgColor)
        binding.groupMembersList.addItemDecoration(itemDecoration)

        // Scans from the top for the first row whose section name equals the tapped letter and
        // puts that row at the top of the list; a letter with no rows leaves the list scrolled to
        // the start.
        binding.indexBar.setOnIndexChangedListener { section, position ->
            binding.groupMembersList.scrollToPosition(0)
            var i = 0
            val count = memberAdapter.data.size
            while (i < count) {
                if (section == itemDecoration.getGroupName(i)) {
                    (binding.groupMembersList.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                        i, 0
                    )
                    break
                }
                i++
            }
        }
        
        // Both calls come last because they use adapters and decorations set up above.
        initSelectCount()
        loadMembers()
    }

    fun loadMembers() {
        // After one successful delivery the query is not started again; the empty-state retry
        // clears dataLoaded first so that it reloads.
        if (dataLoaded) return
        binding.groupMembersList.showLoading()
        viewModel.getGroupMembersNoAdmins(viewModel.keyword).observe(this) { dataList ->
            
            val validMembers = dataList.filter { !it.isStatusPending() }
            val copy: MutableList<GroupMemberVo> = validMembers.toMutableList()
            if (copy.isEmpty()) {
                binding.groupMembersList.showEmptyState(onActionClick = {
                    dataLoaded = false
                    loadMembers()
                })
            }
            dataLoaded = true
            // Members whose index letter is not in indexLetters are grouped under "~"
            val transferred = copy.filter { it.quickChar != "☆" }.sortedWith { o1, o2 ->
                val section1 = if (indexLetters.contains(o1.quickChar)) o1.quickChar else "~"
                val section2 = if (indexLetters.contains(o2.quickChar)) o2.quickChar else "~"
                val order1 = indexLetters.indexOf(section1 ?: "~")
                val order2 = indexLetters.indexOf(section2 ?: "~")
                // Sections compare by their index in indexLetters, e.g. "B" (1) before "Z" (34),
                // and unknown letters fall to "~" at the end; equal sections compare as 0, so
                // sortedWith keeps the incoming order within a section.
                if (order1 < order2) -1 else if (order1 == order2) (section1 ?: "~").compareTo(section2 ?: "~") else 1
            }
            // The index bar is built only from the sorted, non-starred members.
            updateIndexList(transferred)

            val bd = binding.groupMembersList.adapter
            if (bd is BaseQuickAdapter<*, *>) {
                if (com.blankj.utilcode.util.CollectionUtils.isEmpty(copy)) {
                    binding.groupMembersList.showEmptyState(null, null, R.layout.layout_list_empty_new)
                }
                @Suppress("UNCHECKED_CAST")
                (bd as BaseQuickAdapter<Any, *>).setList(copy.filter { it.quickChar == "☆" } + transferred)
            }
        }
    }

    inner class MemberBinder : QuickViewBindingItemBinder<GroupMemberVo, ItemSelectRecentChatBinding>(), RecyclerItem {
        override fun onCreateViewBinding(
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
            viewType: Int
        ): ItemSelectRecentChatBinding {
            return ItemSelectRecentChatBinding.inflate(layoutInflater, parent, false)
        }

        /**
         * Binds a member row: name, avatar and a selection icon that reflects the current
         * view-model state.
         */
        override fun convert(holder: QuickViewBindingItemBinder.BinderVBHolder<ItemSelectRecentChatBinding>, data: GroupMemberVo) {
            holder.viewBinding.name.text = data.userName
            holder.viewBinding.avatar.load(data.avatarUrl)
                .setResourcesId(data.uid ?: "")
                .originSize(data.avatarInfo?.width ?: 0, data.avatarInfo?.height ?: 0)
                .errorHolder(2131231531)
                .defaultStrategy(data.avatarInfo?.bucketId, data.avatarInfo?.width, data.avatarInfo?.height)
                .showImage()

            val oppositeId = ChatTarget.create(LoginManager.uid, data.uid ?: "").chatId
            // selectedSet is checked first, so a member in it shows that fixed icon even if its
            // chat id is also selected.
            if (viewModel.selectedSet.contains(data.uid)) {
                holder.viewBinding.icon.setImageResource(2131231552)
            } else if (viewModel.selected.contains(oppositeId)) {
                holder.viewBinding.icon.setImageResource(R.drawable.ic_select_chat_choosed)
            } else {
                holder.viewBinding.icon.setImageResource(R.drawable.ic_select_chat_un_choose)
            }
        }
    }

    class SectionItemDecoration(
        textColor: Int,
        backgroundColor: Int,
        groupHeaderDividerColor: Int,
        private val fragment: SelectGroupMembersFragment,
        headerHeight: Int,
        groupTextPaddingLeft: Int,
        groupTextSize: Int,
        dividerSize: Int
    ) : GroupHeaderDecoration(
        headerHeight,
        groupTextPaddingLeft,
        groupTextSize,
        textColor,
        backgroundColor,
        groupHeaderDividerColor,
        dividerSize,
    ) {
        /**
         * Positions outside the member data, such as the footer, and non-member items have no
         * section, which yields null.
         */
        override fun getGroupName(position: Int): String? {
            return if (position >= 0 && position < fragment.memberAdapter.data.size) {
                val member = fragment.memberAdapter.data.get(position)
                if (member !is GroupMemberVo) null else member.sectionKey
            } else null
        }
    }

    /**
     * Despite its name, uid is a chat id, and position is the count passed on to
     * updateSelectedBar.
     */
    private fun showConversationInfo(uid: String, position: Int) {
        lifecycleScope.launch(Dispatchers.IO) {
            val target = ChatTarget.parse(uid)
            val chatInfo: ConversationVo? = if (!target.isGroup) {
                val infoList: List<ChatInfo>? =
                    ConversationManager.getConversationsForChatIds(hashSetOf(uid))
                infoList?.let { conv ->
                    conv.toConversationVoList().getOrNull(0)
                }
            } else {
                val userId: String? = target.targetId
                val chatInfo = ChatInfo(0, uid, userId ?: "")
                val userInfo = UserManager.instance.getUserByUid(userId)
                chatInfo.avatarInfo = userInfo?.avatar
                chatInfo.remark = userInfo?.titleTextWithFallback
                chatInfo.unreadCount = userInfo?.rank
                chatInfo.toConversationVo()
            }
            if(null == chatInfo) return@launch
            withContext(Dispatchers.Main) {
                // The lookup above runs on IO, so the selection is checked again here: an id
                // removed meanwhile, or already added, is not appended.
                if (!viewModel.selected.contains(uid) ||
                    selectedAdapter.data.any { it is ConversationVo && it.chatId == uid }) return@withContext
                selectedAdapter.addData(chatInfo)
                updateSelectedBar(position, selectedAdapter.data.size)
                binding.selectedChatList.scrollToPosition(selectedAdapter.data.size - 1)
            }
        }
    }

    /**
     * count comes from the caller and size is the bar's item count; together they decide whether
     * the bar opens or closes with a 400 ms animation or jumps straight to its final height.
     */
    private fun updateSelectedBar(count: Int, size: Int) {
        // An empty bar collapses only if it is currently open; with count > 0 it animates from 68
        // dp down to 0, otherwise it is set to 0 at once.
        if (size <= 0) {
            val params = binding.selectedChatList.layoutParams
            if (params.height > 0) {
                if (count > 0) {
                    val animator = ValueAnimator.ofInt(ViewUtils.dpFloatToPx(68f), 0)
                    animator.addUpdateListener { animation: ValueAnimator ->
                        val value = animation.animatedValue as Int
                        params.height = value
                        binding.selectedChatList.layoutParams = params
                    }
                    animator.duration = 400
                    animator.start()
                } else {
                    params.height = 0
                    binding.selectedChatList.layoutParams = params
                }
                ViewUtils.gone(binding.selectedChatLineView)
            }
        } else {
            val params = binding.selectedChatList.layoutParams
            if (params.height <= 0) {
                // A closed bar with new items animates open only when count is 0; any other count
                // sets 68 dp immediately.
                if (count == 0) {
                    val animator = ValueAnimator.ofInt(0, ViewUtils.dpFloatToPx(68f))
                    animator.addUpdateListener { animation: ValueAnimator ->
                        val value = animation.animatedValue as Int
                        params.height = value
                        binding.selectedChatList.layoutParams = params
                    }
                    animator.duration = 400
                    animator.start()
                } else {
                    params.height = ViewUtils.dpFloatToPx(68f)
                    binding.selectedChatList.layoutParams = params
                }
            }
            ViewUtils.visible(binding.selectedChatLineView)
        }
        // Scrolls to the last chip when count is below the item count, e.g. count 1 with 3 items.
        if (count < size) {
            binding.selectedChatList.scrollToPosition(selectedAdapter.data.size - 1)
        }
    }
    
    /**
     * 更新侧边索引列表
     */
    private fun updateIndexList(list: List<GroupMemberVo>?) {
        // An empty or null list clears the index bar and leaves indexList unchanged.
        if (list.isNullOrEmpty()) {
            binding.indexBar.setIndexListOutOfOrder(null)
            return
        }
        
        indexList.clear()
        list.forEach { member ->
            // 获取成员的首字母索引，如果没有则使用#
            val indexName = member.quickChar ?: ""
            // Members without a quickChar are indexed under "#"; one entry is added per member, so
            // letters repeat.
            indexList.add(if (indexName.isEmpty()) "#" else indexName)
        }
        
        binding.indexBar.setIndexListOutOfOrder(indexList)
    }
}
