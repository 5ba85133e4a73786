/*
 * Turns an ended meeting user's record into a CallState.End and selects the matching end view.
 * HangUp and cancel both derive the next state from StatusTransition with this type, using codes 9
 * and 6. HangUp writes the state through the meeting DAO and returns it. Cancel only sets it as
 * the meeting's temporary status in the context and posts events.
 */
package meeting.status

import app.audio.FileLogger
import app.call.CallState
import app.meeting.MeetingSdk
import app.meeting.api.EndReason
import app.meeting.api.InterruptReason
import app.meeting2.Meeting
import app.meeting2.MeetingUser
import app.meeting2.MeetingUserModelVo
import animation2.StatusTransition
import im.meeting.event.MeetingEvent
import im.meeting.event.MeetingUserEvent
import meeting.logic.MeetingContext

class EndStatus(type: Int) : BaseMeetingState(type) {

    private val tag = "MeetingEndStatus"

    override fun getConnStatus(meetingModel: Meeting, userModel: MeetingUser, deviceId: String): CallState {
        FileLogger.getInstance().debug(tag, "$tag getConnStatus meetingModel = $meetingModel userModel = $userModel", true, false)
        //endReason 为 4 或 40 时以 interruptReason 为准
        val endReason = userModel.endReason
        // Example: endReason 40 takes this branch and yields End with the interrupt reason's
        // message, EndReason code 4 and the interrupt reason. So 4 and 40 report the same end
        // reason.
        return if ((endReason != null && endReason == 4) || (
                    (userModel.endReason != null && userModel.endReason == 40))
        ) {
            val interruptReason = InterruptReason.Companion.fromCode(userModel.interruptReason)
            val callState =
                CallState.End(
                    interruptReason.message,
                    EndReason.Companion.fromCode(4),
                    interruptReason
                )
            callState
        } else {
            // Any other endReason, null included, is passed directly to EndReason.fromCode, and
            // that result's message is used.
            val endReason1 = EndReason.Companion.fromCode(userModel.endReason)
            CallState.End(endReason1.message, endReason1)
        }
    }

    override suspend fun hangUp(meetingId: String, userId: String, context: MeetingContext): MeetingState {
        FileLogger.getInstance().debug(tag, "$tag hangUp meetingId = $meetingId", true, false)
        val next = StatusTransition.next(type, 9)
        val create = MeetingStateFactory.create(next)
        context.dataBase?.meetingDao?.countUsersWhere(userId = userId, meetingId = meetingId, status = create.value())
        MeetingUserEvent.postUsers(meetingId, mutableListOf(userId), context)
        return create
    }

    override fun updateView(view: MeetingView2, user: MeetingUserModelVo, sdk: MeetingSdk) {
        super.updateView(view, user, sdk)
        // Checks run in order, so a user flagged both interrupted and kicked shows the busy view.
        // Timeout and every other case show the end view.
        when {
            user.isInterrupted -> {
                view.showMeetingBusy()
            }
            user.isEndedByKick -> {
                view.showSingleHangUpView()
            }
            user.isEndedByTimeout -> {
                view.showMeetingEnd()
            }
            else -> view.showMeetingEnd()
        }
    }

    override suspend fun cancel(meetingId: String, creatorId: String, context: MeetingContext) {
        val end = StatusTransition.next(type, 6)
        val state = MeetingStateFactory.create(end)
        // Stores the state only as a temporary status on the context, not through the DAO, and
        // returns nothing to the caller.
        context.setTempStatus(meetingId, state.value())
        MeetingEvent.companion.post(mutableListOf(meetingId), context)
        MeetingUserEvent.postUsers(meetingId, mutableListOf(creatorId), context)
    }
}
