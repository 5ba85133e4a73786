package app.meeting

import app.call.CallState
import app.meeting.model.IMUserInfo
import app.result.Result2
import com.im.meeting.db.MeetingDataBase
import im.meeting.event.MeetingUserEvent
import meeting.logic.MeetingHelper
import meeting.logic.MeetingLogic
import meeting.logic.MeetingUserManager
import meeting.status.CallingStatus
import meeting.status.EndStatus
import meeting.status.MeetingStateFactory
import meeting.status.MeetingWaitStatus

class MeetingSDk  {
    private suspend fun setUserInfoTask(meetingId: String, users: List<IMUserInfo>) {
        MeetingUserManager.setUserInfo(meetingId, users, service)
    }







}
