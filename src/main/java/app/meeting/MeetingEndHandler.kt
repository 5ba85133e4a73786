/*
 * Tears down the current meeting when an auth check arrives for it, unless the stored records show
 * its connection has already ended. verifyAuth reads meeting and user rows from the DAO and asks a
 * status-specific state object for the connection state. It then clears local state, posts events
 * and notifies the delegate.
 */
package app.meeting

import app.call.CallState
import com.blankj.utilcode.util.ThreadUtils
import im.meeting.event.MeetingEvent
import im.meeting.event.MeetingUserEndEvent
import meeting.logic.MeetingHelper
import meeting.logic.MeetingLogic
import meeting.status.MeetingStateFactory

private class MeetingEndHandler(
    private val meeting: MeetingSdk
) : MeetingSdk.AuthVerifier {

    override suspend fun verifyAuth(meetingId: String, userId: String) {
        // A missing database, DAO, meeting row or user row ends the check silently, with no
        // teardown.
        val info = meeting.service.dataBase?.meetingDao?.findMeetingInfo(meetingId) ?: return
        val uid = MeetingHelper.joinWithUid(meetingId, meeting.auid)
        val user = meeting.service.dataBase?.meetingDao?.findMeetingById(uid) ?: return
        // The state object is picked by the user's stored status, and it judges the connection
        // using this device's id.
        val result = MeetingStateFactory.create(user.status).getConnStatus(
            info,
            user,
            meeting.config.deviceId
        )
        if (result is CallState.End) return
        // This is compared with userId below; orEmpty turns a missing service into an empty result
        // rather than null.
        val currentUserId = meeting.service.netFactory.getService(meeting.curMeetingId)?.fetchLog().orEmpty()
        // Only end the meeting the current login belongs to, for the matching user
        val isSameMeeting = meetingId == meeting.curMeetingId
        val isSameUser = currentUserId == userId
        if (isSameMeeting && isSameUser) {
            meeting.service.setTempStatus(meetingId, null)
            meeting.callController.stop(true, false)
            MeetingEvent.companion.post(listOf(meetingId), meeting.service)
            // The delegate callback is dispatched through ThreadUtils instead of being called inline.
            ThreadUtils.runOnUiThread {
                notifyMeetingEnd(meeting, meetingId)
            }
            MeetingUserEndEvent.postUserEnd(meetingId, meeting.service)
            MeetingLogic.handleTimeoutTask(meetingId, meeting)
        }
    }

    private fun notifyMeetingEnd(meeting: MeetingSdk, meetingId: String) {
        meeting.delegate?.onMeetingEnded(meetingId, meeting.auid)
    }
}
