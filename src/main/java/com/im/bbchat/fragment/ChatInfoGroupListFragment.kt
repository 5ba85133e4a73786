/*
 * Shows the common groups as a vertical list. initView registers the GroupItemBinder, attaches the
 * adapter and observes the view model's common-group list. Each time that list is emitted, it is
 * mapped to GroupItemInfo rows and replaces the adapter's data, and getInfoText counts those rows.
 */
package com.im.bbchat.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.viewmodel.ChatInfoViewModel
import com.chad.library.adapter.base.BaseBinderAdapter
import com.im.bbc.R
import com.im.bbchat.fragment.base.BaseChatInfoFragment
import multitype.GroupItemBinder
import multitype.GroupItemInfo
import ui.binding.FragmentChatInfoGroupListBinding
import urlsign.MediaUrlBuilder

/**
 * Groups tab of a user's info page: the groups in common with the user that the host's
 * ChatInfoViewModel loads, one row each as in My groups.
 */
class ChatInfoGroupListFragment(private val userId: String = "") :
    BaseChatInfoFragment<FragmentChatInfoGroupListBinding>() {

    /**
     * Scoped to the activity, so this tab reads the same ChatInfoViewModel as the rest of the info
     * page.
     */
    private val viewModel: ChatInfoViewModel by activityViewModels()
    private val adapter = BaseBinderAdapter()

    override fun onBindView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentChatInfoGroupListBinding = FragmentChatInfoGroupListBinding.inflateAndAttach(inflater, container, false)

    override fun initView() {
        // GroupItemInfo is the only type registered, so this binder draws every row.
        adapter.addItemBinder(GroupItemInfo::class.java, GroupItemBinder(), null)
        binding.groupList.layoutManager = LinearLayoutManager(requireContext())
        binding.groupList.adapter = adapter
        // Observed with viewLifecycleOwner, so updates stop when the view is destroyed. A null
        // list becomes an empty list and clears the rows.
        viewModel.getCommonGroupList().observe(viewLifecycleOwner) { list ->
            adapter.setList(list.orEmpty().map {
                // Each row's avatar URL is signed from avatarInfo's text and fileType. When
                // avatarInfo is null, both arguments are null.
                GroupItemInfo(it.chatId, MediaUrlBuilder.instance.buildSignedUrl(it.avatarInfo?.text, it.avatarInfo?.fileType),
                    it.avatarInfo, it.remark, it.memberCount, it.timestamp)
            })
        }
    }

    /** "<count> <groups>", the count being the rows shown. */
    override fun getInfoText(): String = "${adapter.data.size} ${getString(R.string.group)}"
}
