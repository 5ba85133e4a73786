package com.im.bbchat.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.viewmodel.ChatInfoViewModel
import com.im.bbchat.base.BaseFragment
import ui.binding.ChatInfoGroupOtherInfoBinding

/**
 * The group half of the chat info's other-info area (nav_chat_info_group_other_info, hosted by
 * ChatInfoOperatorView): the group's introduction, read from the activity's ChatInfoViewModel.
 */
class ChatInfoGroupOtherInfoFragment : BaseFragment<ChatInfoGroupOtherInfoBinding>() {

    private val viewModel by activityViewModels<ChatInfoViewModel>()

    override fun onBindView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ChatInfoGroupOtherInfoBinding {
        return ChatInfoGroupOtherInfoBinding.inflate(inflater, container, false)
    }

    override fun initView() {
        binding.introduce.text = viewModel.chatInfoLogic.groupInfo?.introduce
    }
}
