/*
 * Records an audio mute change through the DAO, then reposts that user to listeners if its row is
 * found.
 */
package app.meeting

import im.meeting.event.MeetingUserEvent

suspend fun userMuteAudioTask(isMuted: Boolean, meeting: MeetingSdk, uid: Int) {
    // The type passed is -1 when muted and 1 when unmuted.
    meeting.service.dataBase?.meetingDao?.countRoomsByType(
        meetingId = uid,
        uid = meeting.curMeetingId,
        type = if (isMuted) -1 else 1
    )
    val user = meeting.service.dataBase?.meetingDao?.findUser(uid = uid, meeting.curMeetingId)
    if (user != null) MeetingUserEvent.postUsers(meeting.curMeetingId, listOf(user.uid), meeting.service )
}
