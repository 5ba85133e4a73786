/*
 * Lets the user pick one-to-one chats from a contact list sorted by letter, with a horizontal bar
 * above it that shows the chats already chosen. Selection state lives as chat ids in the
 * activity-scoped SelectRecentChatViewModel. Taps on contacts or bar chips only change that state
 * and the button text; the bar itself is updated through a ChatPositionListener registered with
 * UserDataEvent. Contacts arrive from the view model's LiveData and are filtered and sorted by the
 * indexLetters order. They then feed both the list and the side index bar, and the confirm button
 * hands the selected ids to the SelectChatsUtils strategy.
 */
package com.im.bbchat.fragment.selectchat

import android.animation.ValueAnimator
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.toConversationVo
import app.common.toConversationVoList
import app.listener.ChatPositionListener
import app.common.ColorHelper
import app.common.dp
import common.hide
import common.invisible
import common.show
import app.common.showEmptyState
import app.common.showLoading
import app.common2.ChatMenuRepository
import chat.ChatTarget
import app.viewmodel.SelectRecentChatViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.im.bbc.R
import com.im.bbchat.base.BaseFragment
import com.im.bbchat.event.UserDataEvent
import com.im.bbchat.manager.ConversationManager
import com.im.bbchat.manager.LoginManager
import com.im.bbchat.manager.UserManager
import com.im.bbchat.utils.selectchats.SelectChatsUtils
import app.contact.ChatInfo
import app.contact.ChatPosition
import app.contact.ContactsVo
import app.contact.ConversationVo
import com.im.bbchat.widget.SectionItemDecoration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import multitype.SelectedChatItemBinder
import multitype.SpacerAdapter
import ui.binding.ItemSelectRecentChatBinding
import ui.binding.SelectSingleChatBinding

class SelectSingleChatSinglePageFragment : BaseFragment<SelectSingleChatBinding>() {

    /**
     * Backs the vertical contact list. Its data holds ContactsVo rows, and footerView is added as
     * a footer outside data, so positions used by getContactNameAt and onIndexChanged index
     * straight into data.
     */
    private val contactAdapter = SpacerAdapter()
    /**
     * Backs the horizontal bar of chosen chats. It holds ConversationVo items and is edited only
     * by initSelectCount, showConversationInfo and the selection listener, never by the click
     * handlers.
     */
    private val selectedAdapter = SpacerAdapter()
    private lateinit var footerView: View
    /**
     * Reused buffer for the side index bar, rebuilt on each contact update with one entry per
     * contact, duplicates included.
     */
    private var indexList = mutableListOf<String>()
    /**
     * Non-null once registerSelectionListener has run, which stops a second listener from being
     * registered.
     */
    private var selectionListener: ChatPositionListener? = null
    /**
     * Scoped to the host activity, so the selected ids outlive this fragment's view and are shared
     * with any other fragment of that activity asking for this view model.
     */
    private val viewModel by activityViewModels<SelectRecentChatViewModel>()

    /**
     * Defines the sort order: a contact's quickChar position in this list decides where it sorts,
     * and any quickChar not listed, or null, counts as the final "~" entry. For example "B" sits
     * at 1 and "ㄱ" at 35, so a B contact comes first.
     */
    val indexLetters = listOf(
        "A","B","C","Ç","D","E","Ë","F","G","Ğ",
        "H","I","İ","J","K","Kh","L","M","N","Ñ","O","Ö",
        "P","Q","R","S","Ş","T","U","Ü","V","W","X","Y","Z",
        // Korece
        "ㄱ","ㄲ","ㄴ","ㄷ","ㄸ","ㄹ","ㅁ","ㅂ","ㅃ","ㅅ",
        "ㅆ","ㅇ","ㅈ","ㅉ","ㅊ","ㅋ","ㅌ","ㅍ","ㅎ",
        // 분류 문자(정렬 기준)
        "~"
    )

    override fun onBindView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): SelectSingleChatBinding {
        return SelectSingleChatBinding.inflate(inflater, container, false)
    }

    /**
     * Order matters: adapters and binders are attached before initSelectCount can fill the bar and
     * before observeContacts can deliver rows, and the confirm text is set last from the current
     * selection.
     */
    override fun initView() {
        bindConfirmClick()
        registerSelectionListener()
        footerView = View.inflate(
            context,
            R.layout.item_im_contact_bottom_empty_view_1,
            null
        )
        binding.selectedChatList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.selectSingleChatList.layoutManager = LinearLayoutManager(requireContext())

        binding.selectedChatList.adapter = selectedAdapter
        binding.selectSingleChatList.adapter = contactAdapter

        binding.selectSingleChatList.setHasFixedSize(true)

        contactAdapter.addItemBinder(ContactsVo::class.java, ContactItemBinder(), null)
        // Removing a chip only drops the id from the view model; the chip itself leaves the bar
        // only through the selection listener's onChanged path.
        selectedAdapter.addItemBinder(ConversationVo::class.java, SelectedChatItemBinder { id ->
            viewModel.removeSelected(id)
            updateConfirmText()
        }, null)
        selectedAdapter.setOnItemClickListener(this::onSelectedConversationClick)
        contactAdapter.setOnItemClickListener(this::onContactItemClick)

        contactAdapter.addFooterView(footerView)
        val decoration = SectionItemDecoration.create(requireContext())
            .setHeaderTextSize(ColorHelper.getDimension(R.dimen.sp_16))
            .setHeaderTextColor(ColorHelper.getColor(R.color.text_A2A8C3))
            .setHeaderPaddingValue(ColorHelper.getDimension(R.dimen.dp_16))
            .setHeaderHeight(ColorHelper.getDimensionPx(R.dimen.dp_30))
            .setDividerHeight(ColorHelper.getDimensionPx(R.dimen.dp_0_5))
            .setHeaderDrawableRes(R.drawable.decoration_contact_section_bg)
            .setDividerDrawableRes(R.drawable.decoration_select_single_chat)
            .setDrawLastItem(false)
            .setSectionProvider(object : SectionItemDecoration.SectionProvider {
                // Section labels come from getContactNameAt, which returns null for positions
                // without an available contact.
                override fun getSection(position: Int, parent: RecyclerView): String? {
                    return getContactNameAt(position)
                }

            }).build()
        binding.selectSingleChatList.addItemDecoration(decoration)
        // Index taps are matched against the same labels the section headers use.
        binding.sideIndexBar.setOnIndexChangedListener(this::onIndexChanged)
        // Runs before the contacts load and only refills the bar when the view model already holds
        // selected ids.
        initSelectCount()

        observeContacts()

        updateConfirmText()
    }

    /**
     * Hides the confirm button and shows a loader until the first emission. Each emission is
     * filtered, used to set the confirm state, stripped of "☆" entries, sorted with
     * compareContacts, then pushed to the list and the side index bar.
     */
    private fun observeContacts() {
        binding.selectSingleChatButton.hide()
        binding.selectSingleChatList.showLoading()
        viewModel.getMyContacts().observe(this) { data ->
            val filter = viewModel.selectedIndex?.run {
                data?.filter {
                    ChatMenuRepository.create(
                        it.options,
                        ChatTarget.create(it.uid ?: "", LoginManager.uid).chatId
                    )
                        .hasMask(this)
                }?.toList()
            } ?: data?.toList()

            // The enabled state is checked against the filtered list before "☆" entries are
            // dropped, so a selected "☆" contact can still enable the button.
            updateConfirmEnabled(filter)

            // The retry action calls observeContacts again, which resets the button and loader
            // before observing.
            if (filter.isNullOrEmpty()) { // 设置空布局
                binding.selectSingleChatList.showEmptyState(
                    layoutRes = R.layout.layout_im_list_empty_new_no_bg,
                    onActionClick = { observeContacts() }
                )
                binding.selectSingleChatButton.hide()
                // Passing null clears the side index bar.
                updateIndexList(null)
                return@observe
            }
            binding.selectSingleChatButton.show()
            // Contacts whose quickChar is "☆" never reach the list. sortedWith is stable, so
            // contacts with the same letter keep the order they arrived in.
            val sorted = filter.filter {
                "☆"!=it.quickChar
            }.sortedWith { o1, o2 -> compareContacts(o1, o2) }

            updateIndexList(sorted)
            val listData = sorted.toList()
            (binding.selectSingleChatList.adapter as? BaseQuickAdapter<Any, *>)?.run {
                // Reached when every filtered contact was a "☆" entry; the list then shows this
                // second empty layout while the confirm button stays shown.
                if (com.blankj.utilcode.util.CollectionUtils.isEmpty(listData)) {
                    binding.selectSingleChatList.showEmptyState(
                        null,
                        null,
                        R.layout.layout_list_empty_new,
                        actionText = null,
                        onActionClick = null
                    )
                }
                // setList replaces the whole data set, so each emission is a full refresh.
                setList(listData)
            }
        }
    }

    /**
     * Compares by position in indexLetters. Equal positions mean equal letters, so the compareTo
     * tie-break yields 0. Example: "Ö" (21) against null (mapped to "~", 54) gives -1.
     */
    private fun compareContacts(o1: ContactsVo, o2: ContactsVo): Int {
        val q1 = if (indexLetters.contains(o1.quickChar)) o1.quickChar else "~"
        val q2 = if (indexLetters.contains(o2.quickChar)) o2.quickChar else "~"
        val idx1 = indexLetters.indexOf(q1 ?: "~")
        val idx2 = indexLetters.indexOf(q2 ?: "~")
        return when {
            idx1 < idx2 -> -1
            idx1 == idx2 -> (q1 ?: "~").compareTo(q2 ?: "~")
            else -> 1
        }
    }

    /**
     * Passes the current selected ids to the SelectChatsUtils strategy, at most once per burst of
     * taps spaced under 600 ms.
     */
    private fun bindConfirmClick() {
        binding.selectSingleChatButton.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L
            override fun onClick(v: View) {
                if (600L == 0L){
                    SelectChatsUtils.getInstance().strategy?.onPermissionsGranted(requireActivity, viewModel.selected.toList())
                    return
                }
                // lastClickTime is reset on every tap, ignored ones too, so taps 400 and 900 ms
                // after a fired tap are both dropped: each gap is measured from the previous tap,
                // not from the last one that fired.
                val timeInterval: Long = SystemClock.elapsedRealtime() - lastClickTime
                if (timeInterval > 600L) {
                    SelectChatsUtils.getInstance().strategy?.onPermissionsGranted(requireActivity, viewModel.selected.toList())
                }
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
    }

    /**
     * Registers a single ChatPositionListener with UserDataEvent, passing this fragment as the
     * owner.
     */
    private fun registerSelectionListener() {
        if (selectionListener != null) return
        selectionListener = object : ChatPositionListener {
            override fun onChanged(position: ChatPosition?) {
                // Each change refreshes the confirm state and every contact row's icon, then
                // toggles the chat in the bar: an id already shown is removed, otherwise its
                // conversation is loaded and appended.
                position ?: return
                val contacts = contactAdapter.data as MutableList<ContactsVo>
                updateConfirmEnabled(contacts)
                contactAdapter.notifyDataSetChanged()
                val conversations = selectedAdapter.data as MutableList<ConversationVo>
                val index = conversations.indexOfFirst {
                    it.chatId == position.chatId
                }
                if (index >= 0) {
                    selectedAdapter.removeAt(index)
                    updateSelectedBar(position.position, selectedAdapter.data.size)
                    return
                }
                showConversationInfo(position.chatId, position.position)
            }

        }.apply {
            UserDataEvent.observe(this@SelectSingleChatSinglePageFragment, this)
        }
    }

    /**
     * Rebuilds the bar from ids already in the view model on the IO dispatcher, then applies the
     * whole list at once on the main thread.
     */
    private fun initSelectCount() {
        if (viewModel.selected.size < 1) return
        lifecycleScope.launch(Dispatchers.IO) {
            val conversations = ArrayList<ConversationVo>()
            for (chatId in viewModel.selected) {
                val target = ChatTarget.parse(chatId)
                val conv: ConversationVo
                // Non-group chats go through ConversationManager. If any one of them yields no
                // conversation, the whole restore stops and the bar stays as it was.
                if (!target.isGroup) {
                    val loaded = ConversationManager.getConversationsForChatIds(setOf(chatId))
                    val groups = loaded?.run {
                        this.toConversationVoList()
                    }
                    conv = groups?.getOrNull(0) ?: return@launch
                } else {
                    // For group targets the target id is looked up as a user, and the
                    // ConversationVo is built from a ChatInfo carrying that user's avatar, title
                    // text and rank; a missing user leaves those fields null.
                    val uid = target.targetId
                    val info = ChatInfo(0L, chatId, uid ?: "")
                    val user = UserManager.getInstance().getUserByUid(uid)
                    info.avatarInfo = user?.getAvatar()
                    info.remark = user?.getTitleTextWithFallback()
                    info.unreadCount = user?.rank
                    conv = info.toConversationVo()
                }
                conversations.add(conv)
            }
            withContext(Dispatchers.Main) {
                selectedAdapter.setList(conversations)
                // pos equals size here, so updateSelectedBar sets the bar height without animation
                // and skips its own scroll; the next line scrolls to the last chip.
                updateSelectedBar(selectedAdapter.data.size, selectedAdapter.data.size)
                binding.selectedChatList.scrollToPosition(selectedAdapter.data.size - 1)
            }
        }
    }

    /**
     * Only the view model changes here; the chip stays until the selection listener removes it.
     */
    private fun onSelectedConversationClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.getItem(position) as? ConversationVo ?: return
        viewModel.removeSelected(item.chatId)
        updateConfirmText()
    }

    private fun onContactItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        val item = adapter.getItem(position) as? ContactsVo ?: return
        // Contacts whose uid is in selectedSet are fixed and ignore taps. Others toggle their
        // derived chat id in selected.
        if (viewModel.selectedSet.contains(item.uid)) return
        val chatId = ChatTarget.create(item.uid ?: "", LoginManager.uid).chatId
        if (viewModel.selected.contains(chatId)) {
            viewModel.removeSelected(chatId)
        } else {
            viewModel.addSelected(chatId, false)
        }
        updateConfirmText()
    }

    /**
     * Jumps to the first row whose label equals the tapped index, with an empty label read as "#".
     * If nothing matches, the list stays at the top.
     */
    private fun onIndexChanged(index: String?, position: Int) {
        binding.selectSingleChatList.scrollToPosition(0)
        for (i in 0 until contactAdapter.data.size) {
            if (index == getContactNameAt(i)?.ifEmpty { "#" }) {
                val layoutManager = binding.selectSingleChatList.layoutManager as LinearLayoutManager
                layoutManager.scrollToPositionWithOffset(i, 0)
                break
            }
        }
    }

    /**
     * Builds one entry per sorted contact, turning a null or empty quickChar into "#", so
     * quickChars "B", "B" and "" give "B", "B", "#".
     */
    private fun updateIndexList(data: List<ContactsVo>?) {
        if (data.isNullOrEmpty()) {
            binding.sideIndexBar.setIndexListOutOfOrder(null)
            return
        }
        indexList.clear()
        data.forEach {
            val quickChar = it.quickChar ?: ""
            if (quickChar.isEmpty()) {
                indexList.add("#")
            } else {
                indexList.add(quickChar)
            }
        }
        binding.sideIndexBar.setIndexListOutOfOrder(indexList)
    }

    /**
     * The button is enabled only when at least one contact in data maps to a selected chat id. An
     * empty selection or an empty list keeps it disabled, and the setter is skipped when the state
     * already matches.
     */
    private fun updateConfirmEnabled(data: List<ContactsVo>?) {
        var enable = false
        if (viewModel.selected.size > 0 && !data.isNullOrEmpty()) {
            data.forEach { CVO ->
                val chatId = ChatTarget.create(CVO.uid ?: "", LoginManager.uid).chatId
                if (viewModel.selected.contains(chatId)) {
                    enable = true
                }
            }
        }
        if (binding.selectSingleChatButton.isEnabled == enable) return
        binding.selectSingleChatButton.isEnabled = enable
    }

    /**
     * Same lookup as initSelectCount for a single chat, but a failed non-group lookup only skips
     * this chat. On success it appends one chip and updates the bar with the caller's position.
     */
    private fun showConversationInfo(chatId: String, position: Int) {
        lifecycleScope.launch(Dispatchers.IO) {
            val target = ChatTarget.parse(chatId)
            val conv: ConversationVo
            if (!target.isGroup) {
                val groups = ConversationManager.getConversationsForChatIds(setOf(chatId))?.run {
                    this.toConversationVoList()
                }
                conv = groups?.getOrNull(0) ?: return@launch
            } else {
                val uid = target.targetId
                val info = ChatInfo(0L, chatId, uid ?: "")
                val user = UserManager.getInstance().getUserByUid(uid)
                info.avatarInfo = user?.getAvatar()
                info.remark = user?.getTitleTextWithFallback()
                info.unreadCount = user?.rank
                conv = info.toConversationVo()
            }
            withContext(Dispatchers.Main) {
                selectedAdapter.addData(conv)
                updateSelectedBar(position, selectedAdapter.data.size)
                binding.selectedChatList.scrollToPosition(selectedAdapter.data.size - 1)
                updateConfirmText()
            }
        }
    }

    /**
     * Only the "type_invite_user" mode shows a count: with 3 selected it uses ok_x with 3, and
     * with none the plain ok text. Every other mode shows plain ok.
     */
    private fun updateConfirmText() {
        when (viewModel.mode) {
            "type_invite_user" -> {
                val selectedCount = viewModel.selected.size
                if (selectedCount == 0) {
                    binding.selectSingleChatButton.text = getString(R.string.ok)
                } else {
                    binding.selectSingleChatButton.text = getString(
                        R.string.ok_x,
                        selectedCount
                    )
                }
            }
            else -> {
                binding.selectSingleChatButton.text = getString(R.string.ok)
            }
        }
    }

    /**
     * Moves the bar's height between 0 and 68dp. Hiding animates only when pos is above 0, and
     * showing animates only when pos is 0; other cases set the height at once. The height checks
     * make repeated calls with the same visibility leave the size alone.
     */
    private fun updateSelectedBar(pos: Int, size: Int) {
        if (size <= 0) {
            // hide
            val params = binding.selectedChatList.layoutParams
            if (params.height > 0) {
                if (pos > 0) {
                    ValueAnimator.ofInt(68f.dp, 0).apply {
                        addUpdateListener { animator ->
                            params.height = animator.animatedValue as Int
                            binding.selectedChatList.layoutParams = params
                        }
                        duration = 400
                    }.start()
                } else {
                    params.height = 0
                    binding.selectedChatList.layoutParams = params
                }
                // The divider is hidden only when the bar had height, while every non-empty call
                // shows it.
                binding.rvSelectedChatLineView.invisible()
            }
        } else {
            // show
            val params = binding.selectedChatList.layoutParams
            if (params.height <= 0) {
                if (pos == 0) {
                    ValueAnimator.ofInt(0, 68f.dp).apply {
                        addUpdateListener { animator ->
                            params.height = animator.animatedValue as Int
                            binding.selectedChatList.layoutParams = params
                        }
                        duration = 400
                    }.start()
                } else {
                    params.height = 68f.dp
                    binding.selectedChatList.layoutParams = params
                }
            }
            binding.rvSelectedChatLineView.show()
        }
        // When pos is below size the bar scrolls to its last chip.
        if (pos < size) {
            binding.selectedChatList.scrollToPosition(selectedAdapter.data.size - 1)
        }
        updateConfirmText()
    }

    /**
     * Returns a row's section label: the quickChar, or "" when null, for an available ContactsVo.
     * It returns null for unavailable contacts, other item types and out-of-range positions such
     * as the footer's.
     */
    fun getContactNameAt(position: Int): String? {
        if (position >= 0 && position < contactAdapter.data.size) {
            val info = contactAdapter.data[position]
            if (info !is ContactsVo) return null
            if (info.isAvailable) {
                return info.quickChar ?: ""
            }
        }
        return null
    }

    /**
     * Binds one contact row: its name, an avatar sized from avatarInfo (zero sizes when that is
     * absent) and a selection icon.
     */
    inner class ContactItemBinder : QuickViewBindingItemBinder<ContactsVo, ItemSelectRecentChatBinding>() {
        override fun convert(holder: BinderVBHolder<ItemSelectRecentChatBinding>, data: ContactsVo) {
            holder.viewBinding.name.text = data.displayName

            //设置头像
            holder.viewBinding
                .avatar.load(data.avatar)
                .setResourcesId(data.uid ?: "")
                .originSize(data.avatarInfo?.width ?: 0, data.avatarInfo?.height ?: 0)
                .errorHolder(R.drawable.ic_default_user_header)
                .defaultStrategy(data.avatarInfo?.bucketId,
                    data.avatarInfo?.width?.toInt(),
                    data.avatarInfo?.height?.toInt())
                .showImage()

            //加入选择
            val chatId = ChatTarget.create(data.uid ?: "", LoginManager.uid).chatId
            // selectedSet is checked first, so a uid there shows the fixed choosed icon even if
            // its chat id is also in selected.
            when {
                viewModel.selectedSet.contains(data.uid) ->
                {
                    holder.viewBinding.icon.setImageResource(R.drawable.ic_invite_list_choosed)
                }
                viewModel.selected.contains(chatId) -> {
                    holder.viewBinding.icon.setImageResource(R.drawable.ic_select_chat_choosed)
                }
                else -> {
                    holder.viewBinding.icon.setImageResource(R.drawable.ic_select_chat_un_choose)
                }
            }
        }

        override fun onCreateViewBinding(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): ItemSelectRecentChatBinding {
            return ItemSelectRecentChatBinding.inflate(layoutInflater, parent, false)
        }

    }


}
