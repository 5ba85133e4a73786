/*
 * Forwards each @ mention selection, together with its added flag, straight to the chat input
 * box's addAtUser.
 */
package com.im.bbchat.activity

import mention.AtUser

/**
 * AddAtUserCallback - 向聊天输入框添加 @ 用户的回调
 */
class AddAtUserCallback(
    private val activity: ChatListActivity
) : (AtUser, Boolean) -> Unit {
    override fun invoke(atUserVo: AtUser, added: Boolean) {
        activity.mBinding.chatInputBox.addAtUser(atUserVo, added)
    }
}
