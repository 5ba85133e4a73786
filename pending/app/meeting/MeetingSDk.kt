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

    private suspend fun shareQueueTask(base: MeetingDataBase): MeetingDataBase {
        return base
    }

    private suspend fun defaultUserDbQueueTask(base: MeetingDataBase): MeetingDataBase {
        return base
    }

    private suspend fun endTask(meetingId: String) {
        MeetingLogic.endMeeting(meetingId, this)
    }

    private suspend fun checkEndTask() {
        // Keep-alive polling stops only when the end check succeeds; on failure the future stays
        // scheduled so the check runs again.
        val r = MeetingLogic.checkEnd(auid, this)
        if (r is Result2.Success) {
            keepAliveFuture?.cancel(true)
            keepAliveFuture = null
        }
    }

    private suspend fun networkAvailableTask() {
        // After connectivity returns, the end check runs before the sync, and its result is
        // ignored so the sync always runs.
        MeetingLogic.checkEnd(auid, this)
        MeetingLogic.sync(loginUid, this)
    }
    private suspend fun firstRemoteVideoFrameTask(uid: Int) {
        service.dataBase?.meetingDao?.findMeetingUserId(uid, loginUid, 1)
        service.dataBase?.meetingDao?.findUser(uid, loginUid)?.let {
            MeetingUserEvent.postUsers(loginUid, listOf(it.uid), service)
        }
    }

    private suspend fun joinChannelSuccessTask(channel: String) {
        val uid = MeetingHelper.joinWithUid(channel, auid)
        val base = service.dataBase ?: return
        val dao = base.meetingDao ?: return
        // Each missing database, DAO or user stops the task silently, and the call state is left
        // unchanged.
        val meetingUser = dao.findUserByName(uid, config.c()) ?: return
        // A user whose stored status maps to EndStatus does not get a Success call state.
        if (MeetingStateFactory.create(meetingUser.status) is EndStatus) return
        if (loginUid.isEmpty()) return
        // The join timestamp is recorded only for meetings of type 2; type 1 meetings record it
        // when a user joins.
        if (service.dataBase?.meetingDao?.findMeetingInfo(loginUid)?.type == 2) {
            userTimestamps[loginUid] = System.currentTimeMillis()
        }
        updateCallState(channel, meetingUser.uid, CallState.Success(""))
    }

    private suspend fun userJoinedTask(uid: Int) {
        val user = service.dataBase?.meetingDao?.findUser(uid, loginUid)
        if (user == null) {
            // Unknown user: sync the members first, then look the user up again
            callController.l(true)
            MeetingLogic.syncMeetingMember(loginUid, this)
            // If the user is still unknown after the member sync, the state is set for an empty
            // uid.
            updateCallState(loginUid, service.dataBase?.meetingDao?.findUser(uid, loginUid)?.uid ?: "", CallState.Success(""))
            return
        }
        val meeting = service.dataBase?.meetingDao?.findMeetingInfo(loginUid)
        // Joins by auid itself do not toggle the controller.
        if (user.uid != auid) {
            callController.l(true)
        }
        updateCallState(loginUid, user.uid, CallState.Success(""))
        MeetingLogic.handleTimeoutTask(loginUid, this)
        if (meeting?.type == 1) {
            val singleMeetingConnStatus2 = getSingleMeetingConnStatus2(loginUid)
            if (singleMeetingConnStatus2 is CallState.Success) {
                userTimestamps[loginUid] = System.currentTimeMillis()
            }
        }
        val create = MeetingStateFactory.create(user.status)
        // Users already calling need no invite and no member sync; waiting users get an invite
        // instead of a sync.
        if (create is CallingStatus) return
        if (create is MeetingWaitStatus) {
            create.invite(loginUid, user.uid, user.deviceId, service)
            return
        }
        MeetingLogic.syncMeetingMember(loginUid, this)
    }
}
