/*
 * Refreshes the group chat's top bar from the group's member ids. The ids are fetched on the
 * caller's context, then the UI changes run on the main dispatcher. Members see the call button
 * and a member count after the title, while non-members lose the call button and meeting view and
 * have calls disabled.
 */
package com.im.bbchat.activity

import app.common.ViewUtils
import com.im.bbchat.manager.GroupMemberManager
import com.im.bbchat.manager.LoginManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class GroupMemberInfoUpdate(
    private val activity: BBChatActivity
) {

    suspend operator fun invoke() {
        val ids = GroupMemberManager.getInstance().getGroupMemberIds(activity.groupId)
        // Views and activity flags change only on the main dispatcher, whatever context ran the
        // lookup above.
        withContext(Dispatchers.Main) {
            if (ids.contains(LoginManager.uid)) {
                ViewUtils.show(activity.mBinding!!.viewChatTopBar.toolbarRightBtnCall)
                activity.isCallEnabled = true
                // Example: three ids give the suffix "(3)".
                activity.updateTopGroupName(0, "(${ids.size})")
            } else {
                ViewUtils.hide(activity.mBinding!!.viewChatTopBar.toolbarRightBtnCall)
                activity.groupMeetingView?.let { ViewUtils.hide(it) }
                activity.isCallEnabled = false
                activity.updateTopGroupName(0)
            }
        }
    }
}
