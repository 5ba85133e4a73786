/*
 * Shows or hides the group meeting banner. The banner is shown with text only when list holds the
 * current uid, atUser has a non-empty meetingId, the user is still in the group, and the meeting
 * is not an origin-status-6 meeting from this device; every other case hides it.
 */
package com.im.bbchat.activity

import delegate.ChatDelegate
import app.common.ViewUtils
import com.im.bbchat.manager.LoginManager
import com.im.bbchat.meeting.api.MeetingMemberInfoItemResponse
import com.im.bbchat.meeting.view.ChatGroupMeetingView
import meeting2.MeetingManager

/**
 * GroupMeetingUpdate - 从 ChatListActivity.getGroupMeeting 提取的协程 Runnable
 */
class GroupMeetingUpdate(
    private val activity: ChatListActivity,
    private val list: List<String>,
    private val atUser: ChatDelegate?,
    private val response: MeetingMemberInfoItemResponse?,
    private val text: String?
) : Runnable {

    override fun run() {
        if (activity.meetingView == null) {
            // The stub is inflated only on the first run; if the cast fails, meetingView stays
            // null and the later show, bind and hide calls are skipped.
            activity.meetingView = activity.mBinding.meetingStub.inflate() as? ChatGroupMeetingView
        }
        val members = list
        if (members.contains(LoginManager.uid)) {
            if (!atUser?.meetingId.isNullOrEmpty()) {
                // 同一设备上原状态为 6 的会议不展示
                if (!(response?.originStatus == 6 && response.deviceId == MeetingManager.getInstance().deviceId) && activity.isInGroup()) {
                    activity.meetingView?.let { ViewUtils.show(it) }
                    activity.meetingView?.bindData(text)
                    return
                }
            }
        }
        activity.meetingView?.let { ViewUtils.hide(it) }
    }
}
