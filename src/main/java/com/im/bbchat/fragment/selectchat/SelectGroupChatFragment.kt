package com.im.bbchat.fragment.selectchat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.im.bbchat.base.BaseFragment
import ui.binding.SelectGroupChatConversationBinding

/**
 * The group chats page of the chat picker (fragment_select_group_chat_conversation). SelectChatActivity
 * titles the screen by this page's class name as its navigation label.
 */
class SelectGroupChatFragment : BaseFragment<SelectGroupChatConversationBinding>() {

    override fun onBindView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): SelectGroupChatConversationBinding {
        return SelectGroupChatConversationBinding.inflate(inflater, container, false)
    }

    override fun initView() {
        binding.selectedChatList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        binding.selectSingleChatList.layoutManager = LinearLayoutManager(requireContext())
    }
}
