/*
 * Shows the user's contacts as a sectioned, indexed list from which one contact is picked.
 * initView wires the adapter, the section decoration and the side index bar, then calls
 * observeContacts, which reads contacts from the activity-scoped view model. It filters them by
 * the view model's selectedIndex mask and selectedSet, sorts them by the order of dic, and feeds
 * the same list to the RecyclerView and the index bar. The decoration and the index bar both read
 * section names through getSectionName, so they see the same adapter.data.
 */
package com.im.bbchat.fragment.selectchat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import chat.ChatTarget
import app.common.ColorHelper
import common.hide
import app.common.setList
import app.common.showEmptyState
import app.common.showLoading
import app.common2.ChatMenuRepository
import app.contact.ContactsVo
import app.viewmodel.SelectRecentChatViewModel
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.im.bbchat.base.BaseFragment
import com.im.bbchat.manager.LoginManager
import com.im.bbchat.utils.selectchats.SelectChatsUtils
import com.im.bbchat.widget.SectionItemDecoration
import com.im.bbchat.widget.image.BBImageView
import multitype.SpacerAdapter
import ui.binding.ItemSelectRecentChatBinding
import ui.binding.SingleSelectContactsBinding

class SingleSelectContactsFragment : BaseFragment<SingleSelectContactsBinding>() {

    private val adapter: SpacerAdapter = SpacerAdapter()
    /**
     * Scoped to the activity, so selectedIndex, selectedSet and getMyContacts are shared with
     * whatever else uses this view model there.
     */
    private val viewModel by activityViewModels<SelectRecentChatViewModel>()
    /**
     * Reused buffer for the index bar; updateIndexes clears it before each refill.
     */
    private val indexList = mutableListOf<String>()

    /**
     * Assigned in initView before addFooterView uses it; touching it earlier throws.
     */
    private lateinit var footerView: View

    // 分组索引的顺序，联系人按首字母在此列表中的位置排序
    val dic = listOf(
        // 拉丁字母
        "A", "B", "C", "Ç",
        "D", "E", "Ë", "F",
        "G", "Ğ", "H", "I",
        "İ", "J", "K", "Kh",
        "L", "M", "N", "Ñ",
        "O", "Ö", "P", "Q",
        "R", "S", "Ş", "T",
        "U", "Ü", "V", "W",
        "X", "Y", "Z",

        // 韩文
        "ㄱ", "ㄲ", "ㄴ", "ㄷ", "ㄸ", "ㄹ",
        "ㅁ", "ㅂ", "ㅃ", "ㅅ", "ㅆ", "ㅇ",
        "ㅈ", "ㅉ", "ㅊ", "ㅋ", "ㅌ", "ㅍ", "ㅎ",

        // 固定最后
        "~"
    )

    override fun onBindView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): SingleSelectContactsBinding {
        return SingleSelectContactsBinding.inflateWithParent(
            inflater,
            container,
            false
        )
    }

    /**
     * Order matters: the adapter, item binder and decoration are set before observeContacts, so
     * the first emitted list renders with headers.
     */
    override fun initView() {
        footerView = View.inflate(
            context,
            com.im.bbc.R.layout.item_im_contact_bottom_empty_view_1,
            null
        )
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        binding.recyclerView.setHasFixedSize(true)
        // Only ContactsVo rows get this binder; the click handler below ignores any other item
        // type.
        adapter.addItemBinder(ContactsVo::class.java, ContactBinder(), null)
        adapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position)
            if (item is ContactsVo) {
                // A tap forwards one chat id, built from the contact's uid (null becomes "") and
                // the logged-in uid. If getInstance() or strategy is null, the tap does nothing.
                SelectChatsUtils.getInstance()?.strategy
                    ?.onPermissionsGranted(
                        requireActivity(), listOf(
                            ChatTarget.create(
                                item.uid ?: "", LoginManager.uid
                            ).chatId
                        )
                    )
            }
        }
        adapter.addFooterView(footerView)
        // Headers come from getSectionName, so a header is drawn only for available ContactsVo
        // rows.
        val decoration = SectionItemDecoration.create(requireContext())
            .setHeaderTextSize(ColorHelper.getDimension(com.im.bbc.R.dimen.sp_16))
            .setHeaderTextColor(ColorHelper.getColor(com.im.bbc.R.color.text_A2A8C3))
            .setHeaderPaddingValue(ColorHelper.getDimension(com.im.bbc.R.dimen.dp_16))
            .setHeaderHeight(ColorHelper.getDimensionPx(com.im.bbc.R.dimen.dp_30))
            .setDividerHeight(ColorHelper.getDimensionPx(com.im.bbc.R.dimen.dp_0_5))
            .setHeaderDrawableRes(com.im.bbc.R.drawable.decoration_contact_section_bg)
            .setDividerDrawableRes(com.im.bbc.R.drawable.decoration_contact_list_bg)
            .setDrawLastItem(false)
            .setSectionProvider { position, _ ->
                getSectionName(position)
            }.build()
        binding.recyclerView.addItemDecoration(decoration)
        // The index bar hands back an initial. The list jumps to the top, then to the first row
        // whose section name equals that initial; an empty section name matches "#". If no row
        // matches, it stays at the top.
        binding.sideIndexBar.setOnIndexChangedListener { index, _ ->
            binding.recyclerView.scrollToPosition(0)
            for (position in 0 until adapter.data.size) {
                val name = getSectionName(position)
                // The empty-to-"#" mapping matches updateIndexes, so an index entry made for a
                // blank initial finds its row again.
                if (index == name?.ifEmpty { "#" }) {
                    (binding.recyclerView.layoutManager as LinearLayoutManager)
                        .scrollToPositionWithOffset(position, 0)
                    break
                }
            }
        }
        observeContacts()
    }

    /**
     * Gives null for an out-of-range position, a non-contact item or an unavailable contact. An
     * available contact with a null quickChar gives "". For example, position == adapter.data.size
     * gives null.
     */
    fun getSectionName(position: Int): String? {
        if (position >= adapter.data.size || position < 0) return null
        val item = adapter.data[position]
        if (item is ContactsVo) {
            if (item.isAvailable) {
                return item.quickChar ?: ""
            }
        }
        return null
    }

    /** The empty layout, whose action loads the contacts again, and an index bar with no initials. */
    private fun showNoContacts() {
        binding.recyclerView.showEmptyState(
            layoutRes = com.im.bbc.R.layout.layout_im_list_empty_new_no_bg,
            onActionClick = {
                observeContacts()
            }
        )
        updateIndexes(null)
    }

    private fun observeContacts() {
        // The loading state shows until the first observed value replaces it with the list or the
        // empty state.
        binding.recyclerView.showLoading()
        // The observer is tied to the fragment's view, so every new value of myContacts rebuilds both the
        // list and the index bar.
        viewModel.getMyContacts().observe(viewLifecycleOwner) { contactsList ->
            val selectedIndex = viewModel.selectedIndex

            // With a selectedIndex, only contacts whose ChatMenuRepository has that mask bit are
            // kept. Without it, all contacts are copied. A null contactsList leaves contactsList2
            // null, which leads to the empty state.
            val contactsList2 = selectedIndex?.let {
                val idx = it.toInt()

                contactsList?.filter { contact ->
                    ChatMenuRepository.create(
                        contact.options,
                        ChatTarget.create(
                            contact.uid ?: "",
                            LoginManager.uid
                        ).chatId
                    ).hasMask(idx)
                }?.toList()
            } ?: contactsList?.toList()

            if (contactsList2.isNullOrEmpty()) {
                showNoContacts()
            } else {
                val sorted = contactsList2
                    .filter {
                        // Entries whose quickChar is "☆" and uids already in selectedSet are
                        // removed before sorting.
                        it.quickChar != "☆"
                                && it.uid !in viewModel.selectedSet
                    }
                    // 不在 dic 中的首字母归入 "~"
                    .sortedWith ({ o1, o2 ->
                        val key1 = o1.quickChar.takeIf {
                            it in dic
                        } ?: "~"

                        val key2 = o2.quickChar.takeIf {
                            it in dic
                        } ?: "~"
                        // Each key is ranked by its place in dic. For example, "B" is 1, "ㄱ" is 35
                        // and the fallback "~" is 54, so Latin initials come first, then Korean,
                        // then everything else.
                        val index1 = dic.indexOf(key1)
                        val index2 = dic.indexOf(key2)
                        when {
                            index1 < index2 -> -1
                            // Keys in dic are unique, so equal indices mean equal keys and
                            // compareTo returns 0. Because sortedWith is stable, contacts keep
                            // their incoming order within a section, including every initial that
                            // falls back to "~".
                            index1 == index2 -> key1.compareTo(key2)
                            else -> 1
                        }
                    })
                // Filtering can empty a non-empty contactsList2, so this second check is needed as
                // well.
                if (sorted.isEmpty()) {
                    showNoContacts()
                } else {
                    // The index bar and the list receive the same sorted list, so each index entry
                    // has a matching row for the scroll search.
                    updateIndexes(sorted)
                    binding.recyclerView.setList(sorted.toList())
                }
            }
        }
    }

    /**
     * Null or empty input clears the index bar. Otherwise it gets one entry per contact in list
     * order, duplicates included, with a null or empty quickChar shown as "#".
     */
    private fun updateIndexes(data: List<ContactsVo>?) {
        if (data.isNullOrEmpty()) {
            binding.sideIndexBar.setIndexListOutOfOrder(null)
            return
        }
        indexList.clear()
        data.forEach {
            indexList.add(it.quickChar.orEmpty().ifEmpty { "#" })
        }
        binding.sideIndexBar.setIndexListOutOfOrder(indexList)
    }

    /**
     * Binds one ContactsVo to a row that shows its display name and avatar.
     */
    inner class ContactBinder :
        QuickViewBindingItemBinder<ContactsVo, ItemSelectRecentChatBinding>() {

        override fun onCreateViewBinding(
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
            viewType: Int
        ): ItemSelectRecentChatBinding {
            return ItemSelectRecentChatBinding.inflate(
                layoutInflater,
                parent,
                false
            )
        }

        override fun convert(
            holder: BinderVBHolder<ItemSelectRecentChatBinding>,
            data: ContactsVo
        ) {
            holder.viewBinding.run {
                name.text = data.displayName
                // The uid is the resource id. A missing avatarInfo makes the size 0 × 0, and a
                // failed load shows the default avatar.
                avatar.load(data.avatar)
                    .setResourcesId(data.uid.orEmpty())
                    .originSize(data.avatarInfo?.width ?: 0, data.avatarInfo?.height ?: 0)
                    .errorHolder(com.im.bbc.R.drawable.icon_default_avatar)
                    .defaultStrategy(
                        data.avatarInfo?.bucketId,
                        data.avatarInfo?.width,
                        data.avatarInfo?.height
                    )
                    .showImage()
                // The icon view is hidden on every row this binder renders.
                icon.hide()
            }

        }
    }
}
