/*
 * Counts the stored meetings under the key joined from mtid and auid, giving 0 without a database.
 */
package meeting.logic

internal object MeetingStatusManager {

    suspend fun userMeetingStatus(mtid: String, auid: String, context: MeetingContext): Int {
        val meetingId = MeetingHelper.joinWithUid(mtid, auid)
        val meeting = context.dataBase?.meetingDao?.countUserMeetings(meetingId) ?: 0
        return meeting
    }
}
