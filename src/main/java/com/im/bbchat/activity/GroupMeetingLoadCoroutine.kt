package com.im.bbchat.activity

import com.im.bbchat.manager.LoginManager
import com.im.bbchat.meeting.api.MeetingMemberInfoItemResponse
import com.im.bbchat.meeting.view.ChatGroupMeetingView
import model.ChatDelegate
import meeting2.MeetingManager
import app.common.ViewUtils

/**
 * Shows the group meeting banner only when the current user is a member, the delegate has text and
 * the user is in the group (ChatListActivity.getGroupMeeting); meetingGroupId is the group's chat id.
 */
internal fun loadGroupMeeting(
    activity: ChatListActivity,
    mIds: List<String>,
    chatDelegate: ChatDelegate?,
    meetingInfo: MeetingMemberInfoItemResponse?,
    meetingGroupId: String,
) {
            // The stub is inflated at most once; later calls reuse the view kept on the activity.
            if (activity.meetingView == null) {
                activity.meetingView = activity.mBinding.meetingStub.inflate() as? ChatGroupMeetingView
            }
            if (mIds.contains(LoginManager.uid)) {
                if (!chatDelegate?.meetingId.isNullOrEmpty()) {
                    // Stays hidden when the member has origin status 6 on this same device
                    val originStatus = meetingInfo?.originStatus
                    // With no meeting info both sides of the check read null or differ, so the
                    // banner can still show.
                    if ((originStatus != 6 || meetingInfo?.deviceId != MeetingManager.getInstance().deviceId) &&
                        ChatListActivity.isInGroup(activity)
                    ) {
                        activity.meetingView?.let { ViewUtils.show(it) }
                        activity.meetingView?.bindData(meetingGroupId)
                        // Returning here skips the hide at the end, which covers every other path.
                        return
                    }
                }
            }
            activity.meetingView?.let { ViewUtils.hide(it) }
}
