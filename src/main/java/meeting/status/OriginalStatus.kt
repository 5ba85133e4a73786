/*
 * Handles a participant's initial state. It shows the original view, and hangUp or cancel move on
 * through StatusTransition with this type and code 9 or 6. HangUp persists the new state for the
 * user and returns it. Cancel records the state as a temporary meeting status and posts events for
 * the creator.
 */
package meeting.status

import animation2.StatusTransition
import app.audio.FileLogger
import im.meeting.event.MeetingEvent
import im.meeting.event.MeetingUserEvent
import app.meeting2.MeetingUserModelVo
import app.meeting.MeetingSdk
import meeting.logic.MeetingContext

class OriginalStatus(type: Int) : BaseMeetingState(type) {
    private val tag = "MeetingOriginalStatus"

    override suspend fun hangUp(meetingId: String, userId: String, context: MeetingContext): MeetingState {
        FileLogger.getInstance().debug(tag, "MeetingOriginalStatus hangUp meetingId = $meetingId", true)
        val next = StatusTransition.next(type, 9)
        val create = MeetingStateFactory.create(next)
        context.dataBase?.meetingDao?.countUsersWhere(userId = userId, meetingId = meetingId, status = create.value())
        MeetingUserEvent.postUsers(meetingId, mutableListOf(userId), context)
        return create
    }

    override fun updateView(view: MeetingView2, user: MeetingUserModelVo, sdk: MeetingSdk) {
        super.updateView(view, user, sdk)
        view.showMeetingOriginal()
    }

    override suspend fun cancel(meetingId: String, creatorId: String, context: MeetingContext) {
        val end = StatusTransition.next(type, 6)
        val state = MeetingStateFactory.create(end)
        // Cancel returns Unit, so callers get no new state object. The meeting event is posted
        // before the user event for creatorId.
        context.setTempStatus(meetingId, state.value())
        MeetingEvent.companion.post(mutableListOf(meetingId), context)
        MeetingUserEvent.postUsers(meetingId, mutableListOf(creatorId), context)
    }
}
