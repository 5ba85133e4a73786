/*
 * Handles a participant in the calling phase. It turns the user record into a CallState, picks the
 * calling view by device, and on hang-up builds the next state from StatusTransition with this
 * type and code 9. Hang-up writes that state's value through the meeting DAO, then posts a user
 * event, then returns the state. Invite leaves the state as it is.
 */
package meeting.status

import animation2.StatusTransition
import app.audio.FileLogger
import app.call.CallState
import app.meeting.MeetingSdk
import app.meeting.StringRes
import app.meeting2.Meeting
import app.meeting2.MeetingUser
import app.meeting2.MeetingUserModelVo
import com.blankj.utilcode.util.Utils
import im.meeting.event.MeetingUserEvent
import meeting.logic.MeetingContext

class CallingStatus(type: Int) : BaseMeetingState(type) {
    private val tag = "MeetingCallingStatus"
    override fun getConnStatus(meetingModel: Meeting, userModel: MeetingUser, deviceId: String): CallState {
        FileLogger.getInstance().debug(
            tag,
            "$tag getConnStatus meetingModel = $meetingModel userModel = $userModel ,deviceId:$deviceId",
            true,
            false
        )
        // A device id other than the user's yields Success with the joined-on-another-device text,
        // while a matching id yields Rejected carrying the connecting text.
        return if (deviceId != userModel.deviceId) {
            CallState.Success(
                Utils.getApp().getString(
                    StringRes.video_call_joininotherdevice
                )
            )
        } else CallState.Rejected(
            Utils.getApp().getString(
                StringRes.video_call_connecting
            )
        )
    }


    override suspend fun hangUp(meetingId: String, userId: String, context: MeetingContext): MeetingState {
        FileLogger.getInstance().debug(tag, "MeetingCallingStatus hangUp meetingId = $meetingId", true)
        val next = StatusTransition.next(type, 9)
        val create = MeetingStateFactory.create(next)
        // This write is skipped when dataBase or meetingDao is null, but the user event below is
        // posted either way.
        context.dataBase?.meetingDao?.countUsersWhere(userId = userId, meetingId = meetingId, status = create.value())
        MeetingUserEvent.postUsers(meetingId, mutableListOf(userId), context)
        return create
    }

    override fun updateView(view: MeetingView2, user: MeetingUserModelVo, sdk: MeetingSdk) {
        super.updateView(view, user, sdk)
        if (user.deviceId != sdk.config.deviceId) {
            view.showMeetingCallingOtherDevice()
        } else view.showMeetingCalling()
    }


    override suspend fun invite(meetingId: String, creatorId: String, userId: String, context: MeetingContext): MeetingState {
        // Returns this same instance, so an invite while calling changes nothing and posts no
        // event.
        return this
    }
}
