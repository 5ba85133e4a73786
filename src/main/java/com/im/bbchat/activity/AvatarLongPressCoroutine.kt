/*
 * Fetches the group member for uid in this chat and returns early if there is none, then on the
 * main thread adds them to the input box as an at-mention.
 */
package com.im.bbchat.activity

import com.im.bbchat.manager.GroupMemberManager
import app.contact.GroupMemberInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mention.AtUser

suspend fun ChatListActivity.avatarLongPressCoroutine(uid: String) {
    val contractInfo: GroupMemberInfo =
        GroupMemberManager.getInstance().getGroupMemberInfo(this@avatarLongPressCoroutine.chatId, uid) ?: return
    withContext(Dispatchers.Main) {
        this@avatarLongPressCoroutine.mBinding.chatInputBox
            .addAtUser(AtUser(uid,contractInfo.userName), true)
    }
}
