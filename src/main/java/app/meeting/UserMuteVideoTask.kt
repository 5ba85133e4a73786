/*
 * Records a video mute change through the DAO, then reposts that user to listeners if its row is
 * found.
 */
package app.meeting

import im.meeting.event.MeetingUserEvent

/**
 * The type passed is 1 when muted and -1 when unmuted, the reverse of the audio task.
 */
suspend fun userMuteVideoTask(isMuted: Boolean, meeting: MeetingSdk, uid: Int) {
    meeting.service.dataBase?.meetingDao?.findMeetingUserId(
        meetingId = uid,
        uid = meeting.curMeetingId,
        type = if (isMuted) 1 else -1
    )
    val user = meeting.service.dataBase?.meetingDao?.findUser(uid = uid, meeting.curMeetingId)
    if (user != null) MeetingUserEvent.postUsers(meeting.curMeetingId, listOf(user.uid), meeting.service)
}
