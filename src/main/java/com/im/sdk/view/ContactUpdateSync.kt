/*
 * Fetches user info for the given ids, from group-member data when the conversation is a group and
 * from the user manager otherwise. It then passes the results, keyed by uid, to refreshUserInfo on
 * the main thread.
 */
package com.im.sdk.view

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import im.message.IMGroupMemberManager
import im.message.IMUserManager
import chat.ChatTarget

class ContactUpdateSync(
    private val view: ChatView,
    private val userIds: List<String>
) {
    suspend fun run() {
        val infoList = if (ChatTarget.isGroup(view.mConversation?.chatId)) {
            // Throws if imContext is null.
            IMGroupMemberManager.getInstance().getGroupMembersInfoConvertToUserInfo(view.chatId, userIds.toSet(), view.imSdk.imContext!!)
        } else {
            IMUserManager.getUserinfoList(userIds, view.imSdk.imContext!!)
        }
        val userMap = infoList.associateBy { it.uid?:"" }
        // Nothing is refreshed when no info came back. Entries with a null uid are keyed by an
        // empty string.
        if (infoList.isEmpty()) return
        withContext(Dispatchers.Main) {
            refreshUserInfo(view, userIds.toMutableList(), userMap.toMutableMap())
        }
    }
}
