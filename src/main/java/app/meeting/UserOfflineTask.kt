/*
 * Runs a DAO status call for the given id, but only while a meeting is current.
 */
package app.meeting

suspend fun userOfflineTask(
    meeting: MeetingSdk,
    meetingId: Int
) {
    if (meeting.curMeetingId.isEmpty()) return
    meeting.service.dataBase?.meetingDao?.countMeetingsByStatus(meetingId, meeting.curMeetingId, 0, 0)
}
