/*
 * Decides whether the group chat's meeting view is shown and, if it is, binds text to it. The view
 * is inflated from its stub on first use and cached on the activity, so later calls reuse it. It
 * is shown only when the current user is in the member list, the delegate has non-empty text and
 * the activity reports group membership, with an extra device check for origin status 6.
 */
package com.im.bbchat.activity

import app.chat.ChatDelegate
import app.common.ViewUtils
import com.im.bbchat.manager.LoginManager
import com.im.bbchat.meeting.api.MeetingMemberInfoItemResponse
import com.im.bbchat.meeting.view.ChatGroupMeetingView
import meeting2.MeetingManager

internal class GroupMeetingUpdate(
    private val activity: BBChatActivity,
    private val members: List<String>,
    private val delegate: ChatDelegate?,
    private val response: MeetingMemberInfoItemResponse?,
    private val bindText: String?
) {

    suspend operator fun invoke() {
        // The stub is inflated only while the cached view is null; if the result isn't a
        // ChatGroupMeetingView, the field stays null and the show, hide and bind calls below do
        // nothing.
        if (activity.groupMeetingView == null) {
            activity.groupMeetingView =
                activity.mBinding!!.meetingStub.inflate() as? ChatGroupMeetingView
        }
        val shouldBind =
            if (members.contains(LoginManager.uid)) {
                val text = delegate?.text
                if (!text.isNullOrEmpty()) {
                    // A member with origin status 6 on this device keeps the meeting view hidden
                    if (response?.originStatus == 6) {
                        // Example: with status 6, a different device id gives isInGroup, while the
                        // same device id gives false.
                        response.deviceId != MeetingManager.getInstance().deviceId && activity.isInGroup
                    } else {
                        activity.isInGroup
                    }
                } else {
                    false
                }
            } else {
                false
            }
        if (shouldBind) {
            activity.groupMeetingView?.let { ViewUtils.show(it) }
            // The view is made visible before it is bound.
            activity.groupMeetingView?.bindData(bindText)
        } else {
            activity.groupMeetingView?.let { ViewUtils.hide(it) }
        }
    }
}
