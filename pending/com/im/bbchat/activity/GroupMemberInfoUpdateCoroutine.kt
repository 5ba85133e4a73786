/*
 * Fetches the chat's member ids on the caller's dispatcher, then switches to the main thread to
 * update the call-state views.
 */
package com.im.bbchat.activity

import com.im.bbchat.manager.GroupMemberManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun updateGroupMemberInfo(activity: ChatListActivity) {
        val mIds = GroupMemberManager.getInstance().getGroupMemberIds(activity.chatId)
        withContext(Dispatchers.Main) {
            updateCallState(mIds, activity)
        }
}
