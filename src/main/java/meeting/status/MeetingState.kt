package meeting.status

import app.call.CallState
import app.meeting.MeetingSdk
import app.meeting2.Meeting
import app.meeting2.MeetingUser
import app.meeting2.MeetingUserModelVo
import meeting.logic.MeetingContext

/**
 * One member's place in a meeting (see StatusTransition for the codes): what the member's call
 * shows, and what each action moves it to. value() is the status code stored for the member.
 */
interface MeetingState {
    fun value(): Int

    fun getConnStatus(meetingModel: Meeting, userModel: MeetingUser, deviceId: String): CallState

    suspend fun hangUp(meetingId: String, userId: String, context: MeetingContext): MeetingState

    suspend fun createSuccess(meetingId: String, userId: String, context: MeetingContext): MeetingState

    suspend fun receive(meetingId: String, userId: String, role: String, context: MeetingContext): MeetingState

    suspend fun cancel(meetingId: String, creatorId: String, context: MeetingContext)

    suspend fun invite(meetingId: String, creatorId: String, userId: String, context: MeetingContext): MeetingState

    fun updateView(view: MeetingView2, user: MeetingUserModelVo, sdk: MeetingSdk)
}

/** A state of status code type; an action a state does not take leaves the member where it is. */
abstract class BaseMeetingState(val type: Int) : MeetingState {
    override fun value(): Int = type

    override fun getConnStatus(meetingModel: Meeting, userModel: MeetingUser, deviceId: String): CallState = CallState.Idle()

    override suspend fun hangUp(meetingId: String, userId: String, context: MeetingContext): MeetingState = this

    override suspend fun createSuccess(meetingId: String, userId: String, context: MeetingContext): MeetingState = this

    override suspend fun receive(meetingId: String, userId: String, role: String, context: MeetingContext): MeetingState = this

    override suspend fun cancel(meetingId: String, creatorId: String, context: MeetingContext) {}

    override suspend fun invite(meetingId: String, creatorId: String, userId: String, context: MeetingContext): MeetingState = this

    override fun updateView(view: MeetingView2, user: MeetingUserModelVo, sdk: MeetingSdk) {}
}
