/*
 * Parses a raw websocket push into a WebSocketContent and branches on its cmd: "meeting_profile"
 * pushes carry one meeting record, and "meeting_member" pushes carry member rows. Either branch
 * may stop the call controller, leave the RTC meeting and notify sdk.delegate on the UI thread,
 * then resyncs members through MeetingLogic.syncMeetingMember. The shared mtid starts empty and is
 * filled from the payload, so a payload without a meeting id resyncs with an empty id. Exceptions
 * from parsing or the calls are printed rather than thrown to the caller.
 */
package meeting.logic

import animation2.DownloadStatusFactory
import app.meeting.MeetingSdk
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ThreadUtils
import com.google.gson.Gson
import com.im.meeting.dto.MeetingMemberContentDto
import com.im.meeting.dto.MeetingMessageContentDto
import com.im.meeting.dto.WebSocketContent
import im.meeting.event.MeetingEvent
import meeting.status.EndStatus
import meeting.status.MeetingStateFactory

internal object MeetingPushManager {

    /**
     * Suspends because the status lookup and member sync suspend; a push with any other cmd is
     * parsed and then ignored.
     */
    suspend fun handlePush(message: String, sdk: MeetingSdk) {
        var mtid = ""
        try {
            val messageItem = Gson().fromJson(message, WebSocketContent::class.java)
            val cmd = messageItem.cmd
            if (cmd == "meeting_profile") {
                // items is round-tripped through JSON to read it as the typed DTO; a null result
                // ends handling with no resync.
                val impactItem = GsonUtils.fromJson(GsonUtils.toJson(messageItem.items), MeetingMessageContentDto::class.java)
                    ?: return

                impactItem.meetingId?.let { mtid = it }
                val status = impactItem.status

                if (status == 3) {
                    // Status 3 notifies cancel here.
                    ThreadUtils.runOnUiThread { sdk.delegate?.onMeetingCancel(mtid) }
                    // Only the meeting currently joined is left and its call stopped; a cancel for
                    // another meeting only notifies.
                    if (mtid == sdk.curMeetingId) {
                        sdk.rtc.leaveMeeting(mtid)
                        sdk.callController.stop(true, false)
                    }
                    // The user's stored status decides whether a MeetingEvent is still posted for
                    // the cancelled meeting.
                    val userStatus = MeetingStatusManager.userMeetingStatus(mtid, sdk.auid, sdk.service)
                    if (MeetingStateFactory.create(userStatus) !is EndStatus) {
                        MeetingEvent.companion.post(listOf(mtid), sdk.service)
                    }
                }
                // Runs for every profile push, whatever its status.
                MeetingLogic.syncMeetingMember(mtid, sdk)
            } else if (cmd == "meeting_member") {
                val pushMembers = GsonUtils.fromJson(GsonUtils.toJson(messageItem.items), MeetingMemberContentDto::class.java)
                    ?: return

                val members = pushMembers.members
                if (members.isNullOrEmpty()) return

                // Only rows for this account are acted on; if several match, the first one wins.
                val matchedMembers = members.filter { it.uid == sdk.auid }
                val pushMemberItem = matchedMembers.getOrNull(0)
                
                if (pushMemberItem != null) {
                    // A missing mtid becomes an empty string, which still builds the lookup key.
                    val memberMtid = pushMemberItem.mtid ?: ""
                    val meetingKey = MeetingHelper.joinWithUid(memberMtid, sdk.auid)
                    val localMeeting = sdk.service.dataBase?.meetingDao?.findMeetingById(meetingKey)
                    // With no local record, status 3 is assumed, so the checks below treat it like
                    // a stored 3.
                    val localStatus = localMeeting?.status ?: 3
                    // The pushed record belongs to another device of this user
                    if (DownloadStatusFactory.mapStatus(localStatus) == 3
                        && DownloadStatusFactory.mapStatus(pushMemberItem.status) == 6
                        && pushMemberItem.deviceId != sdk.config.deviceId
                    ) {
                        sdk.callController.stop(true, false)
                        sdk.rtc.leaveMeeting(memberMtid)
                        sdk.userNames.remove(memberMtid)
                        val count = sdk.service.dataBase?.meetingDao?.countUsersByRole(
                            sdk.auid,
                            memberMtid,
                            pushMemberItem.status,
                            pushMemberItem.deviceId ?: ""
                        )
                        ThreadUtils.runOnUiThread { sdk.delegate?.onUserLeave(memberMtid, pushMemberItem.deviceId ?: "") }
                        // Returning here skips the member resync at the end.
                        return
                    }
                    val localState = MeetingStateFactory.create(localStatus)
                    val dbState = MeetingStateFactory.create(pushMemberItem.status)
                    // Acts only on a move into an ended state; a meeting already ended locally is
                    // not handled again.
                    if (localState !is EndStatus && dbState is EndStatus) {
                        sdk.service.setTempStatus(memberMtid, null)
                        if (memberMtid == sdk.curMeetingId) {
                            sdk.callController.stop(true, false)
                            sdk.rtc.leaveMeeting(memberMtid)
                        }
                        ThreadUtils.runOnUiThread { sdk.delegate?.onUserLeave(memberMtid, pushMemberItem.deviceId ?: "") }
                        val dto = listOf(pushMemberItem.toModel())
                        MeetingLogic.handleMeetingConnStatus(memberMtid, dto, sdk)
                        // Hang-up runs on the state built from the local status as it was before
                        // this push.
                        localState.hangUp(memberMtid, sdk.auid, sdk.service)
                        MeetingLogic.handleTimeoutTask(memberMtid, sdk)
                    }
                }
                // The resync uses the first pushed row's mtid, which can differ from the matched
                // member's.
                val firstMember = members.getOrNull(0)
                firstMember?.mtid?.let { mtid = it }

                MeetingLogic.syncMeetingMember(mtid, sdk)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
