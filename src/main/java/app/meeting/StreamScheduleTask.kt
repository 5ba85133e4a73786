/*
 * Runs one Conn.execute pass for the current meeting, and does nothing when the current meeting id
 * is empty.
 */
package app.meeting

import android.util.Log
import app.meeting.api.Conn

suspend fun streamScheduleTask(meeting: MeetingSdk) {
    Log.w(meeting.tag, "null() called scheduleAtFixedRate 111111111111111111111111 : ${meeting.curMeetingId}")
    if (meeting.curMeetingId.isEmpty()) return
    Conn.execute(meeting.curMeetingId, meeting.service)
}
