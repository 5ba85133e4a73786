/*
 * Handles a meeting that is still being created. For call-type meetings only the creator sees a
 * Calling state, and everyone else is Idle. HangUp and createSuccess each derive the next state
 * from StatusTransition with this type and a code (9 or 6), and build it via MeetingStateFactory.
 * Each then stores the state's value for the user through the meeting DAO when one exists, posts
 * events and returns the state.
 */
package meeting.status

import animation2.MeetingTypeChecker
import animation2.StatusTransition
import app.audio.FileLogger
import app.call.CallState
import app.meeting.MeetingSdk
import app.meeting.StringRes
import app.meeting2.Meeting
import app.meeting2.MeetingUser
import app.meeting2.MeetingUserModelVo
import com.blankj.utilcode.util.Utils
import im.meeting.event.MeetingEvent
import im.meeting.event.MeetingUserEvent
import meeting.logic.MeetingContext

class CreatingStatus(type: Int) : BaseMeetingState(type) {
    private val tag = "MeetingCreatingStatus"

    override fun getConnStatus(meetingModel: Meeting, userModel: MeetingUser, deviceId: String): CallState {
        FileLogger.getInstance().debug(tag, "$tag getConnStatus meetingModel = $meetingModel userModel = $userModel", true, false)
        // In a call-type meeting the creator gets Calling and every other user gets Idle. Outside
        // call types both branches give Idle, so the creator check changes nothing there.
        return if (MeetingTypeChecker.isCallType(meetingModel.type)) {
            if (meetingModel.creator == userModel.uid) {
                CallState.Calling(Utils.getApp().getString(StringRes.video_call_calling))
            } else CallState.Idle()
        } else {
            if (meetingModel.creator == userModel.uid) {
                CallState.Idle()
            } else CallState.Idle()
        }
    }

    override suspend fun hangUp(meetingId: String, userId: String, context: MeetingContext): MeetingState {
        FileLogger.getInstance().debug(tag, "MeetingCreatingStatus hangUp meetingId = $meetingId", true)
        val next = StatusTransition.next(type, 9)
        val create = MeetingStateFactory.create(next)
        context.dataBase?.meetingDao?.countUsersWhere(userId = userId, meetingId = meetingId, status = create.value())
        MeetingUserEvent.postUsers(meetingId, mutableListOf(userId), context)
        return create
    }

    override suspend fun createSuccess(meetingId: String, userId: String, context: MeetingContext): MeetingState {
        FileLogger.getInstance().debug(tag, "MeetingCreatingStatus createSuccess meetingId = $meetingId", true)
        val next = StatusTransition.next(type, 6)
        val create = MeetingStateFactory.create(next)
        context.dataBase?.meetingDao?.countUsersWhere(userId = userId, meetingId = meetingId, status = create.value())
        // Unlike hangUp, createSuccess also posts a meeting-level event, and it does so before the
        // user event for this user.
        MeetingEvent.companion.post(mutableListOf(meetingId), context)
        MeetingUserEvent.postUsers(meetingId, mutableListOf(userId), context)
        return create
    }

    override fun updateView(view: MeetingView2, user: MeetingUserModelVo, sdk: MeetingSdk) {
        super.updateView(view, user, sdk)
        // Runs after the base updateView, so the creating view is the last one applied.
        view.showMeetingCreating()
    }
}
