/*
 * Reads the chat's member ids on whatever dispatcher it is called from, then switches to the main
 * thread to update the top bar. Members get the call and meeting buttons and a title suffix with
 * the member count. Non-members get those buttons hidden, along with any meeting banner, and a
 * plain title.
 */
package com.im.bbchat.activity

import app.common.ViewUtils
import com.im.bbchat.manager.GroupMemberManager
import com.im.bbchat.manager.LoginManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * LoadGroupMembersCoroutine - ChatListActivity.setupGroupMember 中群成员信息更新时执行的协程
 */
class LoadGroupMembersCoroutine(
    private val activity: ChatListActivity
) : suspend () -> Unit {
    override suspend fun invoke() {
        val groupMemberUids = GroupMemberManager.getInstance().getGroupMemberIds(activity.getChatId())
        withContext(Dispatchers.Main) {
            val isMember = groupMemberUids.contains(LoginManager.uid)
            if (isMember) {
                ViewUtils.show(activity.mBinding.viewChatTopBar.toolbarRightBtnCall)
                activity.setMeetingButtonVisible(true)
                // With five members, for example, the suffix passed is "(5)".
                activity.setTopGroupNameFrom(0, "(" + groupMemberUids.size + ")")
            } else {
                ViewUtils.hide(activity.mBinding.viewChatTopBar.toolbarRightBtnCall)
                activity.meetingView?.let { ViewUtils.hide(it) }
                activity.setMeetingButtonVisible(false)
                activity.setTopGroupNameFrom(0)
            }
        }
    }
}
