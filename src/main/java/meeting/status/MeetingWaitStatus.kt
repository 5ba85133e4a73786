/*
 * Holds the waiting phase of a meeting for one user. getConnStatus maps the meeting type and the
 * user's role to the call state shown to that user. hangUp, receive and cancel each ask
 * StatusTransition for the next state from this state's type and an event number, then build that
 * state through MeetingStateFactory. They record the new value and post meeting and user events so
 * that listeners refresh.
 */
package meeting.status

import animation2.StatusTransition
import animation2.MeetingTypeChecker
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

/**
 * 等待状态
 */
class MeetingWaitStatus(type: Int) : BaseMeetingState(type) {

    private val tag = "MeetingWaitStatus"

    /**
     * The choice depends only on whether the meeting is single and whether this user is its
     * creator. For example, in a single meeting the creator gets Idle and any other user gets
     * Incoming with the single-call reminder.
     */
    override fun getConnStatus(
        meetingModel: Meeting,
        userModel: MeetingUser,
        deviceId: String
    ): CallState {
        FileLogger.instance.info(
            tag,
            tag + " getConnStatus meetingModel = " + meetingModel + " userModel = " + userModel,
            true,
            false
        )
        return if (MeetingTypeChecker.isSingle(meetingModel.type)) {
            if (meetingModel.creator == userModel.uid) {
                //主叫侧
                CallState.Idle()
            } else {
                CallState.Incoming(
                    Utils.getApp().getString(StringRes.called_single_remind)
                )
            }
        } else {
            // Both branches build the same Incoming state, so in a non-single meeting the creator
            // and the others see the same reminder.
            if (meetingModel.creator == userModel.uid) {
                //主叫侧
                CallState.Incoming(
                    Utils.getApp().getString(StringRes.called_multiple_remind)
                )
            } else {
                CallState.Incoming(
                    Utils.getApp().getString(StringRes.called_multiple_remind)
                )
            }
        }
    }

    /**
     * The new state is written through countUsersWhere using its value. If dataBase or meetingDao
     * is null, the write is skipped, but the user event is still posted and the new state is still
     * returned.
     */
    override suspend fun hangUp(
        meetingId: String,
        userId: String,
        context: MeetingContext,
    ): MeetingState {
        FileLogger.instance.info(tag, tag + " hangUp meetingId = " + meetingId, true, false)
        val status = StatusTransition.next(type, 9)
        val code = MeetingStateFactory.create(status)
        context.dataBase?.meetingDao?.countUsersWhere(userId, meetingId, code.value())
        MeetingUserEvent.postUsers(meetingId, listOf(userId), context)
        return code
    }

    override fun updateView(view: MeetingView2, user: MeetingUserModelVo, sdk: MeetingSdk) {
        // The base view update runs first, and the wait view is shown on top of it.
        super.updateView(view, user, sdk)
        view.showMeetingWait()

    }

    /**
     * Stores the new state with the user's role, then posts the meeting event before the user
     * event. If the DAO is missing, only the write is skipped.
     */
    override suspend fun receive(
        meetingId: String,
        userId: String,
        role: String,
        context: MeetingContext,
    ): MeetingState {
        FileLogger.instance.info(tag, tag + " receive meetingId = " + meetingId, true, false)
        val status = StatusTransition.next(type, 6)
        val code = MeetingStateFactory.create(status)
        context.dataBase?.meetingDao?.countUsersByRole(userId, meetingId, code.value(), role)
        MeetingEvent.companion.post(listOf(meetingId), context)
        MeetingUserEvent.postUsers(meetingId, listOf(userId), context)
        return code
    }

    /**
     * Uses the same transition input as receive. It keeps the value only as a temporary status in
     * the context, with no database write, and returns nothing to the caller.
     */
    override suspend fun cancel(meetingId: String, userId: String, context: MeetingContext) {
        val status = StatusTransition.next(type, 6)
        val code = MeetingStateFactory.create(status)
        context.setTempStatus(meetingId, code.value())
        MeetingEvent.companion.post(listOf(meetingId), context)
        MeetingUserEvent.postUsers(meetingId, listOf(userId), context)
    }
}
