/*
 * Runs the caller's side of an outgoing meeting as one suspending sequence: it writes the meeting
 * and its participant rows locally, then runs a network check, fetches an auth code,
 * authenticates, creates the meeting on the server, initialises members, marks the call as ringing
 * and joins the media channel. It shares state with the surrounding SDK through
 * receiver.curMeetingId, per-uid connection states set with setMeetingConnStatus2, and the local
 * meeting DAO. Every failure path marks the caller's own uid as Failed and reports onError on the
 * UI thread. Most of them also reset curMeetingId, notify the delegate that the meeting ended and
 * stop the call controller, though the paths differ in which of these they do.
 */
package app.meeting

import app.call.CallState
import app.call.MeetingType
import app.call.ResultCode
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.Utils
import com.im.meeting.api.CreateMeetingResponse
import com.im.meeting.api.MeetingMembersResponse
import app.meeting2.Meeting
import app.meeting2.MeetingUser
import app.meeting.model.AuthCodeResult
import app.network.ApiException
import meeting.sdk.R
import im.meeting.event.CallEndNotifier
import im.meeting.event.MeetingEvent
import im.meeting.event.MeetingUserEvent
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import app.audio.FileLogger
import meeting.logic.MeetingHelper
import meeting.logic.MeetingLogic
import app.meeting.api.CreateMeeting
import app.result.Result2
import meeting.status.MeetingStateFactory

/**
 * Creates and rings an outgoing meeting: a local record is written first, then network, auth code,
 * login, server create and channel join follow in that order, and each failure step reports
 * onError and clears the login uid; onSuccess comes after the server create.
 */
internal suspend fun createMeeting(
    meetingId: String,
    receiver: MeetingSdk,
    contactList: List<String>,
    mType: MeetingType,
    bidStr: String,
    isVideoStr: Boolean,
    authCodeProvider: suspend (String) -> AuthCodeResult,
    callback: MeetingSdk.MeetingCallback
) {
    // This call and the lookup below sit outside the try block, so any exception they throw goes
    // straight to the caller without onError.
    MeetingLogic.checkBusy(meetingId, receiver)
    val meeting = receiver.service.dataBase?.getMeetingDao()
        ?.findMeetingInfo(meetingId)
    // A meeting id that already has a local record counts as already created: onSuccess is posted
    // and nothing else runs, so there is no state change, server call or channel join.
    if (meeting != null) {
        FileLogger.getInstance().debug(receiver.tag, "create() called meeting exist meetingId = " + meetingId, false, true)
        ThreadUtils.runOnUiThread(Runnable {
            callback.onSuccess()
        })
        return
    }

    // 1 = video on, -1 = video off
    val currentVideoStatus: Int = if (isVideoStr) 1 else -1
    val meetingEntity = Meeting()
    meetingEntity.setMeetingId(meetingId)
    meetingEntity.setStatus(2)
    meetingEntity.setBid(bidStr)
    meetingEntity.setCreateTime(System.currentTimeMillis())
    meetingEntity.setCreator(receiver.auid)
    meetingEntity.setType(mType.value)

    val userlistTmp: MutableList<MeetingUser> =
        java.util.ArrayList<MeetingUser>()
    // Builds the caller's own participant row with status 1, this device's id, the chosen video
    // status and audio always on; computeMeetingUserId is called only after the meeting id and uid
    // are set.
    val myUser = MeetingUser()
        myUser.setMeetingId(meetingId)
        myUser.setStatus(1)
        myUser.setUid(receiver.auid)
        myUser.setDeviceId(receiver.config.deviceId)
        myUser.setRtcVideoStatus(currentVideoStatus)
        myUser.setRtcAudioStatus(1)
        myUser.setStartTime(System.currentTimeMillis())
        myUser.setJoinTime(System.currentTimeMillis())
        myUser.computeMeetingUserId()
        userlistTmp.add(myUser)

    // One prompt text is chosen for all invitees: SINGLE_MEETING uses the single-call string and
    // every other type uses the multiple-call string.
    val callState: CallState = if (mType == MeetingType.SINGLE_MEETING) CallState.Incoming(
        Utils.getApp().getString(R.string.video_call_called_single_remind)
    ) else CallState.Incoming(
        Utils.getApp().getString(R.string.video_call_called_multiple_remind)
    )
    // The caller's own uid is skipped so it gets no second row, but repeated contacts are not
    // filtered, so a duplicate in contactList yields two rows with the same computed id.
    for (contactIt in contactList) {
        if (contactIt == receiver.auid) {
            continue
        }
        val user = MeetingUser()
            user.setStatus(3)
            user.setMeetingId(meetingId)
            user.setUid(contactIt)
            user.computeMeetingUserId()
            // Each invitee's state is reset to Idle before it is set to Incoming, which makes the
            // new state always follow an Idle one.
            receiver.setMeetingConnStatus2(meetingId, contactIt, CallState.Idle(), false)
            receiver.setMeetingConnStatus2(meetingId, contactIt, callState, false)
            userlistTmp.add(user)
    }

    try {
        // The meeting and all its rows are stored before any network step, so later failure paths
        // update rows that already exist.
        receiver.service.dataBase?.getMeetingDao()?.replaceMeetingsAndUsers(
            listOf(meetingEntity),
            userlistTmp
        )

        // Each failure path later clears curMeetingId only if it still equals meetingId, so a
        // different meeting set in the meantime is left alone.
        receiver.curMeetingId = meetingId
        receiver.setMeetingConnStatus2(meetingId, receiver.auid, CallState.Idle())
        receiver.setMeetingConnStatus2(
            meetingId, receiver.auid,
            CallState.Calling(receiver.context.getString(R.string.video_call_calling))
        )

        // The uid list keeps insertion order, so the caller's uid comes first, followed by the
        // invitees.
        val meetingUserList: MutableList<String> =
            java.util.ArrayList<String>()
        for (user in userlistTmp) {
            meetingUserList.add(user.getUid())
        }
        MeetingUserEvent.postUsers(meetingEntity.getMeetingId(), meetingUserList, receiver.service)
        MeetingEvent.companion.post(listOf(meetingId), receiver.service)

        val isNetConnected: Boolean = NetworkUtils.isConnected()
        // With no network the path waits one second and then ends the caller's row directly:
        // status 9, blank device id and end reason 1001, followed by an error whose message is
        // empty.
        if (!isNetConnected) {
            delay(1000L)
            FileLogger.getInstance().debug(receiver.tag, "create() net is connect: " + isNetConnected, false, true)
            receiver.setMeetingConnStatus2(
                meetingId,
                receiver.auid,
                CallState.Failed(
                    receiver.context.getString(R.string.video_call_network_error)
                )
            )
            myUser.setStatus(9)
            myUser.setDeviceId("")
            // end reason: no network
            myUser.setEndReason(1001)
            receiver.service.dataBase?.getMeetingDao()?.updateUsers(
                listOf<MeetingUser>(
                    myUser
                )
            )

            MeetingUserEvent.postUsers(
                meetingId,
                listOf(receiver.auid),
                receiver.service
            )
            if (receiver.curMeetingId == meetingId) {
                receiver.curMeetingId = ""
            }
            ThreadUtils.runOnUiThread(Runnable {
                callback.onError(ApiException(""))
                receiver.delegate?.onMeetingEnded(meetingId, receiver.auid)
                receiver.callController.stop(true, true)
            })
            return
        }

        // Any code other than SUCCESS ends the call here; the result is not checked for a usable
        // auth code until this passes.
        val authCodeResult = authCodeProvider(meetingId)
        val errorCode: ResultCode = authCodeResult.getErrorCode()
        if (errorCode != ResultCode.SUCCESS) {
            delay(1000L)
            var endReason: Int
            var callState: CallState.Failed
            var ts: String
            // IN_OTHER_DEVICE gives end reason 1002 and an empty error message, while any other
            // code, for example a network failure code, gives 99 and uses the call-failed text for
            // both the state and the error message.
            when (errorCode) {
                ResultCode.IN_OTHER_DEVICE -> {
                    // end reason: joined on another device
                    endReason = 1002
                    ts = ""
                    callState = CallState.Failed(
                        receiver.context.getString(R.string.video_call_joininotherdevice)
                    )
                }
                else -> {
                    // end reason: generic error
                    endReason = 99
                    callState = CallState.Failed(receiver.context.getString(R.string.video_call_error_remind_callfail))
                    ts = receiver.context.getString(R.string.video_call_error_remind_callfail)
                }
            }
            receiver.setMeetingConnStatus2(meetingId, receiver.auid, callState)

            myUser.setStatus(9)
            myUser.setDeviceId("")
            myUser.setEndReason(endReason)
            receiver.service.dataBase?.getMeetingDao()?.updateUsers(
                listOf<MeetingUser>(
                    myUser
                )
            )
            MeetingUserEvent.postUsers(
                meetingId,
                listOf(receiver.auid),
                receiver.service
            )
            if (receiver.curMeetingId == meetingId) {
                receiver.curMeetingId = ""
            }
            ThreadUtils.runOnUiThread(Runnable {
                callback.onError(ApiException(ts))
                receiver.delegate?.onMeetingEnded(meetingId, receiver.auid)
                receiver.callController.stop(true, true)
            })
            return
        }

        val authCodeString = authCodeResult.getAuthCode()
        // Unlike the two paths above, this failure hands the row to a state object chosen by
        // myUser's status, which is still 1 here, calls its hangUp, and does not stop
        // callController.
        val authResultMeeting: Result2<*> =
            MeetingLogic.authentication(meetingId, authCodeString, receiver)
        if (authResultMeeting is Result2.Failure) {
            receiver.setMeetingConnStatus2(
                meetingId,
                receiver.auid,
                CallState.Failed(
                    receiver.context.getString(R.string.video_call_error_remind_callfail)
                )
            )
            MeetingStateFactory.create(myUser.getStatus())
                .hangUp(meetingId, receiver.auid, receiver.service)
            if (receiver.curMeetingId == meetingId) {
                receiver.curMeetingId = ""
            }
            ThreadUtils.runOnUiThread(Runnable {
                callback.onError(ApiException(receiver.context.getString(R.string.video_call_error_remind_callfail)))
                receiver.delegate?.onMeetingEnded(meetingId, receiver.auid)
            })
            return
        }

        // The server receives a copy of the full contactList, which can include the caller's own
        // uid even though it was skipped locally.
        val callResult: Result2<*> =
            CreateMeeting.execute(
                meetingId,
                mType.value,
                contactList.toList(),
                bidStr,
                isVideoStr,
                receiver.service
            )
        // Any result that is not Success, including one that is not Failure, is handled the same
        // way as an authentication failure.
        if (callResult !is Result2.Success<*>) {
            receiver.setMeetingConnStatus2(
                meetingId,
                receiver.auid,
                CallState.Failed(
                    receiver.context.getString(R.string.video_call_error_remind_callfail)
                )
            )
            MeetingStateFactory.create(myUser.getStatus())
                .hangUp(meetingId, receiver.auid, receiver.service)
            if (receiver.curMeetingId == meetingId) {
                receiver.curMeetingId = ""
            }
            ThreadUtils.runOnUiThread(Runnable {
                callback.onError(ApiException(receiver.context.getString(R.string.video_call_error_remind_callfail)))
                receiver.delegate?.onMeetingEnded(meetingId, receiver.auid)
            })
            return
        }

        val successWrapper =
            callResult as Result2.Success<*>
        // The response may be null, and then a null member list is passed on to
        // handleInitMemberResponse.
        val response: CreateMeetingResponse? =
            successWrapper.value as CreateMeetingResponse?
        val membersTmp = response?.meetingSequenceItemResponse
        val meetingMembersResponse: MeetingMembersResponse =
            MeetingMembersResponse(
                null,
                membersTmp,
                1
            )
        MeetingLogic.handleInitMemberResponse(meetingId, meetingMembersResponse, receiver)

        val userMeetingKey = MeetingHelper.joinWithUid(meetingId, receiver.auid)
        // The number of the caller's stored meeting rows under the joined key selects the state
        // object, and a missing database yields 0.
        val numOfUser: Int = receiver.service.dataBase?.getMeetingDao()
            ?.countUserMeetings(userMeetingKey) ?: 0

        MeetingStateFactory.create(numOfUser)
            .createSuccess(meetingId, receiver.auid, receiver.service)
        // Ringing is set before onSuccess is posted, so the meeting screen opens with the ringing
        // state already in place.
        receiver.setMeetingConnStatus2(
            meetingId, receiver.auid,
            CallState.Ringing(receiver.context.getString(R.string.video_call_ringing))
        )
        // onSuccess (the meeting screen) comes once the server holds the meeting; a later channel
        // failure still calls onError after it.
        ThreadUtils.runOnUiThread(Runnable {
            callback.onSuccess()
            FileLogger.getInstance().debug(receiver.tag, "create() conSuccess meetingId = " + meetingId, false, true)
            receiver.callController.start(isVideoStr)
        })

        // The flags are read back from myUser: with isVideoStr false the video status is -1, so
        // isLocalVideoOn is false, while audio is always on.
        val isLocalVideoOn: Boolean = myUser.getRtcVideoStatus() == 1
        val isLocalAudioOn: Boolean = myUser.getRtcAudioStatus() == 1
        val channelResult: Result2<*> =
            MeetingLogic.joinThirdChannel(meetingId, isLocalVideoOn, isLocalAudioOn, receiver)
        // Only a successful channel join leads to sync, and this is the only path where the
        // function returns after onSuccess without an error.
        if (channelResult is Result2.Success<*>) {
            MeetingLogic.sync(meetingId, receiver)
            return
        }
        // A channel failure posts a call-end notice for the caller's uid and runs
        // MeetingLogic.end; this path does not reset curMeetingId or stop callController itself.
        receiver.setMeetingConnStatus2(
            meetingId,
            receiver.auid,
            CallState.Failed(receiver.context.getString(R.string.video_call_singleremind_interrupted))
        )
        CallEndNotifier.companion.post(
            meetingId,
            listOf(receiver.auid),
            receiver.service
        )
        MeetingLogic.end(meetingId, receiver)
        ThreadUtils.runOnUiThread(Runnable {
            callback.onError(ApiException(receiver.context.getString(R.string.video_call_singleremind_interrupted)))
        })
    } catch (error: CancellationException) {
        // Cancellation is rethrown so the coroutine stops as cancelled; without this the generic
        // catch below would swallow it and report onError.
        throw error
    } catch (error: Exception) {
        // Any other exception from the steps inside the try reports a failure, and the caller's
        // row is left as it was stored, with no status 9 or end reason written.
        error.printStackTrace()
        receiver.setMeetingConnStatus2(
            meetingId, receiver.auid,
            CallState.Failed(receiver.context.getString(R.string.video_call_error_remind_callfail))
        )
        if (receiver.curMeetingId == meetingId) {
            receiver.curMeetingId = ""
        }
        ThreadUtils.runOnUiThread(Runnable {
            callback.onError(ApiException(receiver.context.getString(R.string.video_call_error_remind_callfail)))
            receiver.callController.stop(true, true)
            receiver.delegate?.onMeetingEnded(meetingId, receiver.auid)
        })
    }
}
