/*
 * Updates the group top bar based on whether the current user is among the member ids. Members get
 * the call button, the in-group flag and a member-count subtitle. Others lose the call button and
 * the meeting view.
 */
package com.im.bbchat.activity

import com.im.bbchat.manager.UserManager
import app.common.ViewUtils

internal fun updateCallState(
    mIds: List<String>,
    activity: ChatListActivity,
) {
    if (mIds.contains(UserManager.uid)) {
                ViewUtils.show(activity.mBinding.viewChatTopBar.toolbarRightBtnCall)
                ChatListActivity.setInGroup(activity, true)
                // For example, five ids give the subtitle "(5)".
                ChatListActivity.updateTopBarSubtitle(activity, 0, "(${mIds.size})")
            } else {
                ViewUtils.hide(activity.mBinding.viewChatTopBar.toolbarRightBtnCall)
                activity.groupMeetingView?.let { ViewUtils.hide(it) }
                ChatListActivity.setInGroup(activity, false)
                ChatListActivity.updateTopBarSubtitle(activity, 0)
            }
}
