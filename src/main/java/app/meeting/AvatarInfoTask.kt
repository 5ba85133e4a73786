/*
 * Passes the avatar to MeetingUserManager for the given meeting, using the SDK's service.
 */
package app.meeting

import app.meeting.model.AvatarInfo
import meeting.logic.MeetingUserManager

suspend fun avatarInfoTask(meetingId: String, avatar: AvatarInfo, meeting: MeetingSdk) {
    MeetingUserManager.setMeetingAvatarInfo(meetingId, avatar, meeting.service)
}
