/*
 * Shows the user's contacts as a sorted, letter-grouped list with a side index bar, and a
 * horizontal bar above it that holds the conversations already chosen. Tapping a contact adds or
 * removes its chat key in the activity-scoped SelectRecentChatViewModel. A ChatPositionListener
 * registered on UserDataEvent then refreshes the contact icons and the send button, and either
 * removes the matching entry from the selected bar or loads and appends it. The selected bar grows
 * or shrinks between 0 and 68dp as it fills or empties. The confirm button only navigates up, so
 * the selection stays in the shared view model.
 */
package com.im.bbchat.fragment.selectchat

import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.CollectionUtils
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.im.bbc.R
import com.im.bbchat.base.BaseFragment
import com.im.bbchat.event.UserDataEvent
import com.im.bbchat.manager.LoginManager
import com.im.bbchat.manager.ConversationManager
import com.im.bbchat.manager.UserManager
import ui.binding.ItemSelectRecentChatBinding
import ui.binding.SelectSingleChatBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import app.viewmodel.SelectRecentChatViewModel
import app.contact.ChatInfo
import app.contact.ContactsVo
import app.contact.ConversationVo
import app.contact.ChatPosition
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.listener.ChatPositionListener
import app.common.dp
import common.gone
import common.hide
import app.common.showEmptyState
import app.common.showLoading
import app.common.toConversationVo
import app.common.toConversationVoList
import common.visible
import app.common2.ChatMenuRepository
import chat.ChatTarget
import com.im.bbchat.widget.GroupHeaderDecoration
import multitype.SpacerAdapter
import multitype.SelectedChatItemBinder

class SelectSingleChatFragment : BaseFragment<SelectSingleChatBinding>() {
    private var headerDecoration: GroupHeaderDecoration? = null
    private var chatUpdateListener: ChatPositionListener? = null
    /**
     * Backs the vertical contact list; holds ContactsVo rows and gets its header groups from
     * getHeaderTitle.
     */
    private val contactAdapter = SpacerAdapter()
    /**
     * Backs the horizontal selected bar; holds ConversationVo items in the order they were added.
     */
    private val conversationAdapter = SpacerAdapter()
    /**
     * Scoped to the activity, so the selection outlives this fragment after navigateUp.
     */
    private val chatViewModel: SelectRecentChatViewModel by activityViewModels()

    // 索引列对应的 key 列表
    private var indexList: MutableList<String> = ArrayList()

    /**
     * Defines the contact sort order: a quickChar's position here is its rank. Any value not
     * listed, such as "#" or an empty string, is ranked as "~", the last entry, so those contacts
     * sort to the end.
     */
    val indexLetters: List<String> = listOf(
        "A", "B", "C", "Ç", "D", "E", "Ë", "F", "G", "Ğ",
        "H", "I", "İ", "J", "K", "Kh", "L", "M", "N", "Ñ",
        "O", "Ö", "P", "Q", "R", "S", "Ş", "T", "U", "Ü",
        "V", "W", "X", "Y", "Z",
        "ㄱ", "ㄲ", "ㄴ", "ㄷ", "ㄸ", "ㄹ", "ㅁ", "ㅂ", "ㅃ", "ㅅ",
        "ㅆ", "ㅇ", "ㅈ", "ㅉ", "ㅊ", "ㅋ", "ㅌ", "ㅍ", "ㅎ", "~"
    )

    override fun onBindView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): SelectSingleChatBinding {
        return SelectSingleChatBinding.inflate(inflater, container, false)
    }

    /**
     * The header decoration is created here, before observeContacts, so the first emission of the
     * contacts observer can attach it.
     */
    override fun initView() {
        setupConfirmClick()
        registerChatUpdateListener()
        binding.selectedChatList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        binding.selectSingleChatList.layoutManager = LinearLayoutManager(requireContext())
        // 设置Adapter
        binding.selectedChatList.adapter = conversationAdapter
        binding.selectSingleChatList.adapter = contactAdapter
        binding.selectSingleChatList.setHasFixedSize(true)
        // 注册Binder
        contactAdapter.addItemBinder(ContactItemBinder())
        conversationAdapter.addItemBinder(SelectedChatItemBinder { chatViewModel.removeSelected(it) })
        conversationAdapter.setOnItemClickListener { adapter, view, position ->
            onConversationItemClick(adapter, view, position)
        }
        contactAdapter.setOnItemClickListener { adapter, view, position ->
            onContactItemClick(adapter, view, position)
        }
        // 初始化Header
        headerDecoration = object : GroupHeaderDecoration(dividerColor = Color.TRANSPARENT, leftMargin = 104f.dp) {
            override fun getGroupName(position: Int): String? = getHeaderTitle(position)
        }
        // Index-bar taps are routed to scrollToLetter, which matches the letter against the same
        // group names the headers use.
        binding.sideIndexBar.setOnIndexChangedListener(::scrollToLetter)
        loadSelectedConversations()
        observeContacts()
    }

    /**
     * Jumps to the first contact whose group name equals the letter. "#" matches contacts with an
     * empty group name, which mirrors how updateIndexBar turns empty quickChars into "#". If no
     * row matches, the list is simply left at the top.
     */
    private fun scrollToLetter(letter: String, index: Int) {
        binding.selectSingleChatList.scrollToPosition(0)
        for (i in 0..<contactAdapter.data.size) {
            val groupName = headerDecoration?.getGroupName(i)
            // A -1dp offset leaves the first row of the group flush under its header.
            if (letter == groupName || (letter == "#" && groupName == "")) {
                (binding.selectSingleChatList.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(i, -(1f.dp))
                break
            }
        }
    }

    /**
     * Returns null when the position is out of range, when the row is not a ContactsVo, or when
     * the contact is unavailable, so those rows get no header group. An available contact with a
     * null quickChar gets "" instead.
     */
    fun getHeaderTitle(position: Int): String? {
        // 防止越界
        if (position >= 0 && position < contactAdapter.data.size) {
            val item = contactAdapter.data[position]
            if (item !is ContactsVo) {
                return null
            }
            if (item.isAvailable) {
                return item.quickChar ?: ""
            }
        }
        return null
    }

    private fun loadSelectedConversations() {
        // With nothing selected, the bar stays collapsed and no background work is started.
        if (chatViewModel.selected.size < 1) return
        lifecycleScope.launch(Dispatchers.IO) {
            val ret = mutableListOf<ConversationVo>()
            for (key in chatViewModel.selected) {
                val chatId = ChatTarget.parse(key)
                // Single-chat keys get a conversation built locally from the target user's
                // profile. For any other key, the cached conversation is looked up instead.
                val conversation = if (chatId.isSingle) {
                    // 创建虚拟会话对象
                    val targetUid = chatId.targetId

                    val chatInfo = ChatInfo(0, key, targetUid ?: "")

                    val profile = UserManager.instance.getUserByUid(targetUid)
                    chatInfo.avatarInfo = profile?.avatar
                    chatInfo.unreadCount = profile?.rank
                    chatInfo.extras = profile?.extras

                    chatInfo.toConversationVo()
                } else {
                    // 获取真实会话对象
                    val convo = ConversationManager.getConversationsForChatIds(mutableSetOf(key))
                        ?.toConversationVoList()
                    // A group key with no cached chat info is skipped, and the other keys are
                    // still shown.
                    convo?.getOrNull(0) ?: continue
                }
                ret += conversation
            }

            // Adapter and view changes must run on the main thread. The list is replaced rather
            // than appended to, so a repeated call does not duplicate entries.
            withContext(Dispatchers.Main) {
                conversationAdapter.setList(ret)
                // Passing the count as both arguments, for example (3, 3), sets the bar straight
                // to 68dp without animation, because the first argument is not 0.
                updateSelectedBar(conversationAdapter.data.size, conversationAdapter.data.size)
                binding.selectedChatList.scrollToPosition(conversationAdapter.data.size - 1)
            }
        }
    }

    /**
     * Binds one contact row: its name, its avatar, and one of three selection icons.
     */
    inner class ContactItemBinder : QuickViewBindingItemBinder<ContactsVo, ItemSelectRecentChatBinding>() {
        override fun onCreateViewBinding(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): ItemSelectRecentChatBinding {
            return ItemSelectRecentChatBinding.inflate(layoutInflater, parent, false)
        }

        override fun convert(holder: QuickViewBindingItemBinder.BinderVBHolder<ItemSelectRecentChatBinding>, data: ContactsVo) {
            holder.viewBinding.name.text = data.displayName
            // The avatar's original size falls back to 0×0 when the contact has no avatar info.
            holder.viewBinding.avatar.load(data.avatar)
                .setResourcesId(data.uid ?: "")
                .originSize(data.avatarInfo?.width ?: 0, data.avatarInfo?.height ?: 0)
                .errorHolder(2131231531)
                .defaultStrategy(data.avatarInfo?.bucketId, data.avatarInfo?.width, data.avatarInfo?.height)
                .showImage()
            // Selection is tracked by this chat key, built from the contact's uid and the
            // logged-in uid, not by the uid itself.
            val key = ChatTarget.create(data.uid ?: "", LoginManager.uid).chatId
            // Contacts whose uid is in selectedSet take precedence and get their own icon.
            // onContactItemClick ignores taps on them.
            if (data.uid in chatViewModel.selectedSet) {
                holder.viewBinding.icon.setImageResource(2131231552)
            } else if (chatViewModel.selected.contains(key)) {
                holder.viewBinding.icon.setImageResource(R.drawable.ic_select_chat_choosed)
            } else {
                holder.viewBinding.icon.setImageResource(R.drawable.ic_select_chat_un_choose)
            }
        }
    }

    /**
     * Tapping a chip in the selected bar deselects it through the view model. The bar itself is
     * updated by the chat update listener.
     */
    private fun onConversationItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.getItem(position)
        if (item !is ConversationVo) return
        chatViewModel.removeSelected(item.chatId)
    }

    private fun onContactItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.getItem(position)
        if (item !is ContactsVo) return

        // Rows pinned through selectedSet cannot be toggled from here.
        if (item.uid in chatViewModel.selectedSet) return

        // Must build the key the same way as ContactItemBinder, or the icon and the toggle would
        // disagree.
        val key = ChatTarget.create(item.uid ?: "", LoginManager.uid).chatId

        if (chatViewModel.selected.contains(key)) {
            chatViewModel.removeSelected(key)
        } else {
            chatViewModel.addSelected(key, false)
        }
    }

    /**
     * Each emission refilters, re-sorts and rebinds the whole list, and rebuilds the index bar and
     * the send button state.
     */
    private fun observeContacts() {
        binding.selectSingleChatButton.hide()
        binding.selectSingleChatList.showLoading()
        // When selectedIndex is set, only contacts whose menu options carry that mask are kept.
        // Otherwise all contacts are copied into a mutable list.
        chatViewModel.getMyContacts().observe(viewLifecycleOwner) { data ->
            val ret: MutableList<ContactsVo>? = chatViewModel.selectedIndex?.let { type ->
                data?.filterType(type)
            } ?: data?.toMutableList()

            updateSendButtonState(ret)

            if (ret.isNullOrEmpty()) {
                // The empty state's action calls observeContacts again to retry.
                binding.selectSingleChatList.showEmptyState(onActionClick = { observeContacts() })
                binding.selectSingleChatButton.hide()
                // Removing the decoration prevents empty rows from drawing stale group headers.
                headerDecoration?.let { binding.selectSingleChatList.removeItemDecoration(it) }
                updateIndexBar(null)
                binding.selectSingleChatList.setBackgroundResource(R.color.white)
                return@observe
            }

            binding.selectSingleChatList.setBackgroundResource(R.color.transparent)
            // The decoration is removed before it is added so that repeated emissions never attach
            // it twice.
            headerDecoration?.let {
                binding.selectSingleChatList.removeItemDecoration(it)
                binding.selectSingleChatList.addItemDecoration(it)
            }
            binding.selectSingleChatButton.visible()

            // Compares contacts by their rank in indexLetters. For example, "Ç" (rank 3) sorts
            // after "C" (rank 2) and before "D" (rank 4). Equal ranks mean equal letters, so
            // compareTo returns 0 and the stable sort keeps the incoming order inside a group.
            val localhost: Comparator<ContactsVo> = Comparator { d1, d3 ->
                val c1 = if (d1.quickChar in indexLetters) d1.quickChar else "~"
                val c2 = if (d3.quickChar in indexLetters) d3.quickChar else "~"
                val i1 = indexLetters.indexOf(c1 ?: "~")
                val i2 = indexLetters.indexOf(c2 ?: "~")
                when {
                    i1 < i2 -> -1
                    i1 == i2 -> {
                        val s1 = c1 ?: "~"
                        val s2 = c2 ?: "~"
                        s1.compareTo(s2)
                    }
                    else -> 1
                }
            }

            // Contacts whose quickChar is "☆" are dropped from the list before sorting and before
            // the index bar is built.
            val res = ret.filter { it.quickChar != "☆" }.sortedWith(localhost)
            // Must use the sorted list, because the index bar's entries follow list order.
            updateIndexBar(res)  // 同步更新索引列数据
            val result = res.toMutableList()
            if (result.isEmpty()) {
                binding.selectSingleChatList.setBackgroundResource(R.color.white)
            } else {
                binding.selectSingleChatList.setBackgroundResource(R.color.transparent)
            }
            val recyclerView = binding.selectSingleChatList
            val emptyLayout: Int? = R.layout.layout_im_custom_menu
            val adapter = recyclerView.adapter
            // If result is empty here, which happens when every contact was a "☆" entry, the
            // custom empty layout is shown and the empty list is still bound.
            if (adapter is BaseQuickAdapter<*, *>) {
                if (CollectionUtils.isEmpty(result)) {
                    recyclerView.showEmptyState(
                        imageRes = null,
                        text = null,
                        layoutRes = emptyLayout,
                        actionText = null,
                        onActionClick = null
                    )
                }
                @Suppress("UNCHECKED_CAST")
                (adapter as BaseQuickAdapter<ContactsVo, *>).setList(result)
            }
        }
    }

    /**
     * Keeps contacts whose ChatMenuRepository, built from their options and chat key, reports the
     * given mask.
     */
    private fun List<ContactsVo>.filterType(conversationType: Int) = filter { item ->
        val type = ChatTarget.create(item.uid ?: "", LoginManager.uid).chatId
        ChatMenuRepository.create(item.options, type).hasMask(conversationType)
    }.toMutableList()

    /**
     * 更新快速索引列的数据
     */
    private fun updateIndexBar(contacts: List<ContactsVo>?) {
        // A null or empty list clears the index bar instead of leaving old letters behind.
        if (contacts.isNullOrEmpty()) {
            binding.sideIndexBar.setIndexListOutOfOrder(null)
            return
        }
        // 提取每个联系人的索引字母，为空时使用 "#"
        indexList.clear()
        // Adds one entry per contact, duplicates included, in list order. A null or empty
        // quickChar becomes "#".
        for (contact in contacts) {
            var letter: String = contact.quickChar ?: ""
            if (letter.isEmpty()) {
                letter = "#"
            }
            indexList.add(letter)
        }
        binding.sideIndexBar.setIndexListOutOfOrder(indexList)
    }

    /**
     * Enables the button only if at least one contact in the given list has its chat key in the
     * selection. Selected keys for chats not in the list do not count.
     */
    private fun updateSendButtonState(list: List<ContactsVo>?) {
        var buttonEnabled = false
        if (chatViewModel.selected.size > 0 && list != null) {
            list.map {
                val key = ChatTarget.create(it.uid ?: "", LoginManager.uid).chatId
                if (chatViewModel.selected.contains(key)) {
                    buttonEnabled = true
                }
            }
        }

        // Skips the write when the state is already correct.
        if (binding.selectSingleChatButton.isEnabled == buttonEnabled) return

        binding.selectSingleChatButton.isEnabled = buttonEnabled
    }

    private fun setupConfirmClick() {
        binding.selectSingleChatButton.setOnClickListener(DebouncedClickListener(600, this))
    }

    /**
     * Navigates up on a click only if more than interval ms have passed since the previous click.
     * An interval of 0 turns this check off.
     */
    private class DebouncedClickListener(private val interval: Long, private val fragment: SelectSingleChatFragment) : View.OnClickListener {
        /**
         * Starts at 0, so the first click passes as long as more than interval ms have elapsed
         * since boot.
         */
        private var lastClickTime: Long = 0L

        override fun onClick(v: View) {
            if (interval == 0L) {
                fragment.findNavController().navigateUp()
                return
            }

            if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
                fragment.findNavController().navigateUp()
            }

            // Recorded on every click, including ignored ones, so a run of taps each less than
            // 600ms apart triggers only the first.
            lastClickTime = SystemClock.elapsedRealtime()
        }
    }

    /**
     * Builds the conversation for one newly selected key in the same way as
     * loadSelectedConversations and appends it to the bar. The width value is passed on as the
     * first argument of updateSelectedBar.
     */
    private fun loadAndSelectConversation(bucketId: String, width: Int) {
        lifecycleScope.launch(Dispatchers.IO) {
            val chatId = ChatTarget.parse(bucketId)
            val conversation = if (chatId.isSingle) {
                // 创建虚拟会话对象
                val targetUid = chatId.targetId

                val chatInfo = ChatInfo(0, bucketId, targetUid ?: "")

                val profile = UserManager.instance.getUserByUid(targetUid)
                chatInfo.avatarInfo = profile?.avatar
                chatInfo.unreadCount = profile?.rank
                chatInfo.extras = profile?.extras

                chatInfo.toConversationVo()
            } else {
                // 获取真实会话对象
                val convo = ConversationManager.getConversationsForChatIds(mutableSetOf(bucketId))
                    ?.toConversationVoList()
                // A non-single key with no cached conversation adds nothing to the bar.
                convo?.getOrNull(0) ?: return@launch
            }

            withContext(Dispatchers.Main) {
                conversationAdapter.addData(conversation)
                updateSelectedBar(width, conversationAdapter.data.size)
                binding.selectedChatList.scrollToPosition(conversationAdapter.data.size - 1)
            }
        }
    }

    private fun registerChatUpdateListener() {
        // Prevents the listener from being registered twice for this fragment.
        if (chatUpdateListener != null) return
        chatUpdateListener = object : ChatPositionListener {
            override fun onChanged(event: ChatPosition?) {
                if (event == null) return

                // Both the send button and every contact icon depend on the selection, so both are
                // refreshed on each event.
                @Suppress("UNCHECKED_CAST")
                updateSendButtonState(contactAdapter.data as MutableList<ContactsVo>)

                contactAdapter.notifyDataSetChanged()

                @Suppress("UNCHECKED_CAST")
                val conversations = conversationAdapter.data as MutableList<ConversationVo>
                conversations.forEachIndexed { index, item ->
                    if (item.chatId == event.chatId) {
                        // An event for a chat already in the bar means it was deselected, so the
                        // entry is removed. The return ends onChanged, not only the loop, so
                        // nothing is loaded afterwards.
                        conversationAdapter.removeAt(index)
                        updateSelectedBar(event.count, conversationAdapter.data.size)
                        return
                    }
                }

                // Reached only when the chat is not in the bar yet, so it is treated as newly
                // selected.
                loadAndSelectConversation(event.chatId, event.count)
            }
        }

        // Registered with the fragment as owner, so delivery follows the fragment's lifecycle.
        UserDataEvent.observe(this, chatUpdateListener!!)
    }

    /**
     * Called on each animation frame while the bar grows; it applies the animated height to the
     * bar.
     */
    private fun updateBarHeightGrow(params: ViewGroup.LayoutParams, fragment: SelectSingleChatFragment, it: ValueAnimator) {
        params.height = it.animatedValue as Int
        fragment.binding.selectedChatList.layoutParams = params
    }

    /**
     * Called on each animation frame while the bar shrinks; it applies the animated height to the
     * bar.
     */
    private fun updateBarHeightShrink(params: ViewGroup.LayoutParams, fragment: SelectSingleChatFragment, it: ValueAnimator) {
        params.height = it.animatedValue as Int
        fragment.binding.selectedChatList.layoutParams = params
    }

    /**
     * fromLaunch is the number of items in the bar after the change. A positive count expands the
     * bar if it is collapsed; a count of 0 collapses it if it is showing. The height argument
     * picks the style: expanding animates only when it is 0, collapsing animates only when it is
     * above 0, and otherwise the height is set at once.
     */
    private fun updateSelectedBar(height: Int, fromLaunch: Int) {
        if (fromLaunch > 0) {
            val callback = binding.selectedChatList
            val params = callback.layoutParams
            // 已选栏收起时才展开
            if (params.height <= 0) {
                if (height == 0) {
                    ValueAnimator.ofInt(0, 68f.dp).apply {
                        addUpdateListener { updateBarHeightGrow(params, this@SelectSingleChatFragment, it) }
                        duration = 400
                        start()
                    }
                } else {
                    // Example: loadSelectedConversations with 2 restored items passes (2, 2) and
                    // lands here, so the bar opens without animation.
                    params.height = 68f.dp
                    binding.selectedChatList.layoutParams = params
                }
            }
            binding.rvSelectedChatLineView.visible()
        } else {
            val param = binding.selectedChatList.layoutParams
            // 只有当前有显示内容时才收起
            if (param.height > 0) {
                if (height > 0) {
                    ValueAnimator.ofInt(68f.dp, 0).apply {
                        addUpdateListener { updateBarHeightShrink(param, this@SelectSingleChatFragment, it) }
                        duration = 400
                        start()
                    }
                } else {
                    param.height = 0
                    binding.selectedChatList.layoutParams = param
                }
                binding.rvSelectedChatLineView.gone()
            }
        }

        // If height is below the count, for example (0, 1), the bar also scrolls to its newest
        // item.
        if (height < fromLaunch) {
            binding.selectedChatList.scrollToPosition(conversationAdapter.data.size - 1)
        }
    }
}
