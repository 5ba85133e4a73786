/*
 * Refreshes cached user details inside loaded chat messages. It fetches info for the given ids
 * from group members when the conversation is a group, or else from the user store. Then, on Main,
 * it replaces each differing userInfoMap entry and notifies only the changed rows, with a payload.
 */
package com.im.sdk.view

import chat.ui.MessageAdapter
import android.os.Bundle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import im.message.IMGroupMemberManager
import im.message.IMUserManager
import chat.ChatTarget

class UpdateContactCoroutine(
    private val view: ChatListView,
    private val userIds: List<String>,
    private val messageAdapter: MessageAdapter
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        // The result is keyed by uid, with null uids mapped to the empty string, and a later
        // duplicate key wins; a null imContext throws here, outside the try.
        val userList =
            if (ChatTarget.isGroup(view.mConversation?.chatId)) {
                IMGroupMemberManager.getInstance().getGroupMembersInfoConvertToUserInfo(
                    view.chatId,
                    userIds.toSet(),
                    view.imSdk.imContext!!
                )
            } else {
                IMUserManager.getUserinfoList(userIds, view.imSdk.imContext!!)
            }.associateBy { it.uid ?: "" }

        // When nothing is fetched there is nothing to compare, so the adapter is left untouched.
        if (userList.isEmpty()) {
            return
        }
        try {
            withContext(Dispatchers.Main) {
            messageAdapter.items.forEachIndexed { index, messageVo ->
                var flag = false
                messageVo.userInfoMap.forEach { (t, u) ->
                    if (userIds.contains(t)) {
                        userList[t]?.let {
                            // A null cached entry has null fields, so any non-null fresh nickname,
                            // avatar or remark counts as a change.
                            if (it.nickname != u?.nickname || it.avatarUrl != u?.avatarUrl || it.remark != u?.remark) {
                                messageVo.userInfoMap[t] = it
                                flag = true
                            }
                        }
                    }
                }
                if (flag) {
                    val bundle = Bundle()
                    // The payload carries the row position as text, for example row 3 gives "3".
                    bundle.putString("ResetUserInfo", "$index")
                    // The scan and each notification run on Main, because the adapter must be
                    // read and notified on the UI thread.
                    withContext(Dispatchers.Main) {
                        messageAdapter.notifyItemChanged(
                            index,
                            bundle
                        )
                    }
                }
            }
            }
        } catch (e: Exception) {
        }

    }
}
