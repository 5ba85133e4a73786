/*
 * Runs the full join sequence for one meeting as a single suspend function and reports the outcome
 * through a MeetingCallback, using the private report helpers at the end. It first loads or builds
 * the meeting, the local user and one row per invitee. It stores them through the meeting DAO and
 * marks every user as connecting before any network work. The remote stages then run in a fixed
 * order: network check, the external auth-code fetch, authenticationV2, checkEnd, JoinApi, a fresh
 * read of the local user, then joinThirdChannel. Most failing stages clear the temp status, update
 * state or events, post a report to the UI thread and return.
 */
package app.meeting

import app.audio.FileLogger
import app.call.CallState
import app.call.ResultCode
import app.meeting.api.JoinApi
import app.meeting.model.AuthCodeResult
import app.meeting2.Meeting
import app.meeting2.MeetingUser
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ThreadUtils
import com.im.meeting.api.JoinResponse
import com.im.meeting.api.LoginV2Response
import com.im.meeting.api.MeetingMembersResponse
import im.meeting.event.MeetingUserEndEvent
import im.meeting.event.MeetingUserEvent
import kotlinx.coroutines.delay
import meeting.logic.MeetingHelper
import meeting.logic.MeetingLogic
import meeting.status.CallingStatus
import meeting.status.MeetingStateFactory

/**
 * 加入会议的挂起协程体。
 *
 * 执行加入会议的完整流程：
 *
 * 1. **前置检查** — 检查 SDK 是否忙碌。
 * 2. **建立会议数据** — 将会议、本地用户和受邀用户写入数据库，并更新连接状态。
 * 3. **网络连通性检查** — 未连接则上报失败。
 * 4. **鉴权** — 通过 [fetchAuthCode] 获取授权码，再调用 [MeetingLogic.authenticationV2]。
 * 5. **结束状态检查** — 调用 [MeetingLogic.checkEnd]。
 * 6. **发送加入请求** — 通过 [JoinApi.execute] 通知服务器。
 * 7. **加入第三方频道** — 连接频道开始音视频通信。
 *
 * 中途失败时会通过回调上报错误，部分场景会调用 [MeetingLogic.end] 清理状态。
 *
 * @param meetingId  待加入的会议 ID。
 * @param sdk        SDK 内部上下文，提供缓存、网络、配置、状态更新等能力。
 * @param userIds    受邀用户列表，为空时只加入自己。
 * @param fetchAuthCode 获取授权码的挂起函数。
 * @param bid        业务方标识。
 * @param callback   MeetingCallback 回调接口，用于向上层报告加入结果。
 */
internal suspend fun joinMeeting(
    meetingId: String,
    sdk: MeetingSdk,
    userIds: List<String>,
    fetchAuthCode: suspend (String) -> AuthCodeResult,
    bid: String,
    callback: MeetingSdk.MeetingCallback
) {

    // 步骤 1：检查 SDK 是否处于忙碌状态。
    MeetingLogic.checkBusy(meetingId, sdk)

    // 步骤 2：从数据库获取会议信息，若不存在则创建新的会议实体。
    val meeting = sdk.service.getDataBase()?.getMeetingDao()?.findMeetingInfo(meetingId)?:Meeting().apply {
        // These defaults apply only when no stored row exists. A stored meeting keeps its own
        // status, type, videoFlag and bid.
        this.meetingId = meetingId
        status = 1
        type = 2
        videoFlag = 0
        this.bid = bid

    }

    // 根据视频标志决定本地用户的初始视频状态。
    val rtcVideoStatus = if (meeting.videoFlag == 1) 1 else -1
    // The connecting tip is carried by a CallState.Rejected value, which every user receives as
    // their second state after Idle.
    val tips = sdk.application.getString(StringRes.video_call_connecting)
    val connectingStatus = CallState.Rejected(tips)
    // A newly built local user starts with audio 1, so withAudio is true later. With videoFlag 0,
    // video is -1, so withVideo is false. A stored user keeps its own values.
    val rtcAudioStatus = 1

    // 步骤 3：从数据库获取本地用户记录；若不存在则新建一个本地用户实体。
    // 本地用户的 uid 就是 sdk.auid，设备 ID 从配置管理器获取。
    val localUid = MeetingHelper.joinWithUid(meetingId,sdk.auid)
    val user = sdk.service.getDataBase()?.getMeetingDao()?.findMeetingById(localUid)?:MeetingUser().apply {
        this.meetingId = meetingId
        this.status = 0
        this.uid = sdk.auid
        this.deviceId = sdk.config.getDeviceId()
        this.rtcVideoStatus = rtcVideoStatus
        this.rtcAudioStatus = rtcAudioStatus

        // Called last in the block, after meetingId and uid are assigned.
        this.computeMeetingUserId()
    }
    // 把设备 ID 恢复为本设备
    user.deviceId = sdk.config.getDeviceId()

    // 步骤 4：先置为空闲状态，再置为连接中状态。
    sdk.setMeetingConnStatus2(meetingId, sdk.auid, CallState.Idle(),false)
    sdk.setMeetingConnStatus2(meetingId, sdk.auid, connectingStatus,false)

    // 步骤 5：构建用户集合，包含本地用户和受邀用户（跳过本地用户自身）。
    val users = mutableSetOf<MeetingUser>()

    // The local user goes in first. Any invitee equal to sdk.auid is skipped, so the local user is
    // not added again as a status-3 member. Example: userIds [auid, "b"] gives two users, local
    // and "b".
    users.add(user)
    for (userId in userIds) {
        if (userId == sdk.auid) {
            continue
        }
        // Each invitee gets a fresh row with status 3, even if the DAO already holds one.
        // updateUsers below writes it.
        val member = MeetingUser().apply {
            status = 3
            this.meetingId = meetingId
            uid = userId
            computeMeetingUserId()
        }
        sdk.setMeetingConnStatus2(meetingId, userId, CallState.Idle(),false)
        sdk.setMeetingConnStatus2(meetingId, userId, connectingStatus,false)

        users.add(member)
    }

    // 步骤 6：将会议信息和用户列表写入本地数据库。
    sdk.service.getDataBase()?.getMeetingDao()?.insertMeetingRow(meeting)
    sdk.service.getDataBase()?.getMeetingDao()?.updateUsers(users.toList())

    // 步骤 7：根据本地用户状态执行对应状态的取消处理。
    MeetingStateFactory.create(user.status).cancel(meetingId, sdk.auid, sdk.service)
    // onSuccess fires here once local data is ready, before network or auth. A successful JoinApi
    // call triggers onSuccess again through reportSuccess.
    ThreadUtils.runOnUiThread {
        reportJoinStart(callback)
    }

    // 步骤 9：网络状态检查 —— 网络不可用时延迟 1 秒后上报失败并停止流程。
    val isConnect = NetworkUtils.isConnected()
    // On no network, waits one second, marks the local user Failed, clears temp status, posts the
    // user-end event, and then reports. The report also notifies the delegate through
    // onInviteUsers.
    if (!isConnect){
        delay(1000)
        FileLogger.instance.debug(sdk.tag, "create() net is connect: $isConnect",true)
        // 更新连接状态为失败。
        val errStr = sdk.application.getString(StringRes.video_call_network_error)
        sdk.setMeetingConnStatus2(meetingId, sdk.auid, CallState.Failed(errStr))
        sdk.service.setTempStatus(meetingId,null)

        // 发送会议用户结束事件。
        MeetingUserEndEvent.postUserEnd(meetingId, sdk.service)

        // 若登录的会议就是本会议，则清空。
        if (sdk.curMeetingId == meetingId) {
            sdk.curMeetingId = ""
        }

        ThreadUtils.runOnUiThread {
            reportNetworkError(callback,sdk,meetingId)
        }


        return
    }

    // 步骤 10：调用外部回调获取授权信息，错误码由 AuthCodeResult 携带。
    val authResult = fetchAuthCode(meetingId)
    // Any code other than SUCCESS takes the early-return branch below. Only IN_OTHER_DEVICE gets
    // its own tip and handling.
    val errorCode = authResult.errorCode

    // 鉴权失败：更新连接状态、清理会议状态、通知回调，然后提前返回。
    if (errorCode != ResultCode.SUCCESS) {
        delay(1000)

        // 在其他设备加入时使用对应提示，否则使用呼叫失败提示。
        val (errStr, callMsg) = if (errorCode == ResultCode.IN_OTHER_DEVICE) {
            // The pair's second value becomes the ApiException message in reportAuthFailure. The
            // call-fail branch uses the same string for both values.
            val errStr = sdk.application.getString(StringRes.video_call_joininotherdevice)
            sdk.setMeetingConnStatus2(meetingId, sdk.auid, CallState.Failed(errStr))
            errStr to ""
        } else {
            val errStr = sdk.application.getString(StringRes.call_error_remind_callfail)
            sdk.setMeetingConnStatus2(meetingId, sdk.auid, CallState.Failed(errStr))
            errStr to sdk.application.getString(StringRes.call_error_remind_callfail)
        }
        sdk.service.setTempStatus(meetingId,null)

        // Other failures post the user-end event. IN_OTHER_DEVICE instead rewrites the local row
        // and posts a MeetingUserEvent for sdk.auid only.
        if (errorCode != ResultCode.IN_OTHER_DEVICE) {
            MeetingUserEndEvent.postUserEnd(meetingId, sdk.service)
        } else {
            // 在其他设备加入场景：更新本地用户状态和设备 ID 并写入数据库。
            user.status = 6
            // This overwrites the local device ID set earlier with the one from the auth result
            // before the row is stored.
            user.deviceId = authResult.deviceId
            sdk.service.getDataBase()?.getMeetingDao()?.updateUsers(mutableListOf(user))

            MeetingUserEvent.postUsers(meetingId, mutableListOf(sdk.auid), sdk.service)
        }

        if (sdk.curMeetingId == meetingId) {
            sdk.curMeetingId = ""
        }

        // Besides the callback and delegate, reportAuthFailure also stops the callController.
        ThreadUtils.runOnUiThread {
            reportAuthFailure(callback, callMsg, sdk, meetingId)
        }
        return
    }

    // 步骤 11：使用授权码进行鉴权，成功时更新会议信息并处理成员列表。
    var result = MeetingLogic.authenticationV2(meetingId, authResult.authCode, sdk)

    if (result is Result2.Success){
        // value is cast to a nullable LoginV2Response. A missing meetingInfo or DAO skips the
        // meeting update, and an empty or null member list skips handleMemberResponse.
        val authBody = result.value as LoginV2Response?
        val meetingInfo = authBody?.meetingInfo?.toEntity()
        val dao = sdk.service.getDataBase()?.getMeetingDao()
        if (meetingInfo != null && dao != null) {
            dao.updateMeeting(meetingInfo)
        }

        val memberList = authBody?.memberInfo ?: mutableListOf()
        if (memberList.isNotEmpty()) {
            // The members are wrapped with type 1, the same as the JoinApi response later, so both
            // go through handleMemberResponse the same way.
            val membersResponse = MeetingMembersResponse().apply {
                meetingSequenceItemResponse = memberList
                type = 1
            }
            MeetingLogic.handleMemberResponse(meetingId, membersResponse, sdk)
        }

    }else{

        // 授权失败：通知失败状态，清理会议数据，上报失败回调，然后返回。
        val errStr = sdk.application.getString(StringRes.call_error_remind_callfail)
        sdk.setMeetingConnStatus2(meetingId, sdk.auid, CallState.Failed(errStr))
        sdk.service.setTempStatus(meetingId,null)
        MeetingUserEndEvent.postUserEnd(meetingId, sdk.service)

        if (sdk.curMeetingId == meetingId) {
            sdk.curMeetingId = ""
        }

        ThreadUtils.runOnUiThread {
            reportRetry(callback,sdk,meetingId)
        }
        return
    }
    // 检查结束状态，失败则终止加入流程。
    val res11= MeetingLogic.checkEnd(sdk.auid,sdk)
    // checkEnd receives sdk.auid, not meetingId. Its failure path mirrors the authenticationV2
    // failure above.
    if (!(res11 is Result2.Success)){
        val errStr = sdk.application.getString(StringRes.call_error_remind_callfail)
        sdk.setMeetingConnStatus2(meetingId, sdk.auid, CallState.Failed(errStr))

        sdk.service.setTempStatus(meetingId,null)

        MeetingUserEndEvent.postUserEnd(meetingId, sdk.service)

        if (sdk.curMeetingId == meetingId) {
            sdk.curMeetingId = ""
        }

        //上报失败
        ThreadUtils.runOnUiThread {
            reportRetry(callback,sdk,meetingId)
        }

        return
    }

    // 步骤 12：重新从数据库查询本地用户，确保拿到最新状态。

    // 找不到用户，忽略
    val currentUser = sdk.service.getDataBase()?.getMeetingDao()?.findMeetingById(localUid)?:return


    // 步骤 13：向服务器发送加入请求。

    val inviteResult = JoinApi.execute(
        meetingId,
        currentUser.status,
        sdk.service
    );


        // A result that is neither Failure nor Success reports nothing and continues to the
        // channel steps.
        if (inviteResult !is Result2.Failure) {
            if (inviteResult is Result2.Success) {
                ThreadUtils.runOnUiThread {
                    reportSuccess(callback)
                }

                // 解析响应体，拿到会议成员列表。
                val memberBody = inviteResult.value as JoinResponse?
                val memberList = memberBody?.meetingSequenceItemResponse
                // memberList may be null here and is passed through as is.
                val response = MeetingMembersResponse(
                    meetingSequenceItemResponse = memberList,
                    type = 1
                )

                // 处理成员响应。
                MeetingLogic.handleMemberResponse(meetingId, response, sdk)
            }
        } else {
            // 加入请求失败。

            sdk.service.setTempStatus(meetingId,null)
            // The throwable's code selects the branch. Code 300002 syncs members and returns with
            // no callback report. Codes 300001 and 300000 also tell the delegate the meeting was
            // cancelled. Every code other than 300002 then ends the meeting as Failed and calls
            // reportRetry.
            val badCode = inviteResult.throwable
            if (badCode?.code == 300002) {
                // 同步成员后返回
                MeetingLogic.syncMeetingMember(meetingId, sdk)
                return
            }

            if (badCode?.code == 300001 || badCode?.code == 300000) {
                ThreadUtils.runOnUiThread {
                    notifyMeetingEnd(sdk,meetingId)
                }
            }
            val errStr = sdk.application.getString(StringRes.call_error_remind_callfail)
            MeetingLogic.end(meetingId, sdk,CallState.Failed(errStr))
            ThreadUtils.runOnUiThread { reportRetry(callback, sdk, meetingId)
                }
            return
        }

    // 步骤 14：再次从数据库确认用户最新状态，确保后续步骤基于最新数据。
    val meetingMember = sdk.service.getDataBase()?.getMeetingDao()?.findMeetingById(localUid)
    if (meetingMember == null) {
        // 数据库中找不到本地用户记录，通知回调失败。
        sdk.service.setTempStatus(meetingId,null)
        ThreadUtils.runOnUiThread {
            reportF(callback,errMsg2(sdk))
        }
        return
    }
    // 检查本地用户是否处于通话中状态且设备 ID 与当前配置不匹配 —— 被"踢"场景。
    if (MeetingStateFactory.create(meetingMember.status) is CallingStatus) {
        // Stops only when the status maps to CallingStatus and the stored device differs from this
        // device. Example: another device's ID stored at auth time plus a calling status leads to
        // reportE.
        if (meetingMember.deviceId != sdk.config.getDeviceId()) {
            // 已被其他设备占用，清理状态并上报。
            sdk.service.setTempStatus(meetingId,null)
            ThreadUtils.runOnUiThread {
                reportE(callback,sdk)
            }
            return
        }
    }

    // 步骤 15：加入第三方频道 —— 根据视频/音频标志连接 RTC 通道。
    val withVideo = user.rtcVideoStatus == 1
    // Both flags come from the user object loaded or built at the start, not from meetingMember.
    val withAudio = user.rtcAudioStatus == 1
    val joinChannelResult =
        MeetingLogic.joinThirdChannel(meetingId, withVideo, withAudio, sdk)
    // On success, the temp status is cleared before sync runs. On failure, the meeting ends with
    // the interrupted tip, and the same tip goes to the callback.
    if (joinChannelResult is Result2.Success) {

        // 清除临时状态标识。
        sdk.service.setTempStatus(meetingId,null)

        // 发起同步。
        MeetingLogic.sync(meetingId, sdk)

    } else {
        // 频道加入失败：日志记录、结束会议、上报失败。
        FileLogger.instance.debug(sdk.tag, "join() joinChannelResult failed meetingId = $meetingId")
        val errStr = sdk.application.getString(StringRes.singleremind_interrupted)
        MeetingLogic.end(meetingId, sdk,CallState.Failed(errStr))
        ThreadUtils.runOnUiThread {
            reportL(callback,sdk)
        }
    }
}

/*****************************************************************************************
 * 以下函数用于在流程进展中向调用方与 UI 层上报成功、失败或阶段性进度。
 *****************************************************************************************/

// 会议数据准备完成后的成功回调
private fun reportJoinStart(callback: MeetingSdk.MeetingCallback) {
	// Identical to reportSuccess. Both call onSuccess and are kept as separate named steps.
	callback.onSuccess()
}

// 通用的成功结束
private fun reportSuccess(callback: MeetingSdk.MeetingCallback) {
	callback.onSuccess()
}

// 上报呼叫失败，并通知代理
private fun reportRetry(callback: MeetingSdk.MeetingCallback, sdk: MeetingSdk, meetingId: String) {
	// Besides the call-fail error, tells the delegate about the local user through onInviteUsers.
	callback.onError(ApiException(sdk.application.getString(StringRes.call_error_remind_callfail)))
	sdk.delegate?.onInviteUsers(meetingId,sdk.auid)
}

// 通用失败流程
private fun reportF(callback: MeetingSdk.MeetingCallback, errMsg: String) {
	// Wraps the given message in an ApiException. The only caller passes errMsg2.
	callback.onError(ApiException(errMsg))
}

/**
 * Returns the same call-fail string used by reportRetry.
 */
private fun errMsg2(sdk: MeetingSdk) = sdk.application.getString(StringRes.call_error_remind_callfail)

private fun notifyMeetingEnd(sdk: MeetingSdk, meetingId: String) {
	// Delegate call only. The caller still ends the meeting and reports the retry afterwards.
	sdk.delegate?.onMeetingCancel(meetingId)
}

private fun reportE(callback: MeetingSdk.MeetingCallback, sdk: MeetingSdk) {
	// Used when the local user is in a calling state on another device.
	callback.onError(ApiException(sdk.application.getString(StringRes.video_call_joininotherdevice)))
}

private fun reportL(callback: MeetingSdk.MeetingCallback, sdk: MeetingSdk) {
	// Reports the channel-join failure with the same interrupted tip passed to MeetingLogic.end.
	callback.onError(ApiException(sdk.application.getString(StringRes.singleremind_interrupted)))
}

// 网络检查失败
private fun reportNetworkError(callback: MeetingSdk.MeetingCallback, sdk: MeetingSdk, meetingId: String) {
	// Like reportRetry, also tells the delegate about the local user.
	callback.onError(ApiException(""))
	sdk.delegate?.onInviteUsers(meetingId,sdk.auid)
}

// 鉴权失败
private fun reportAuthFailure(callback: MeetingSdk.MeetingCallback, callMsg: String, sdk: MeetingSdk, meetingId: String) {
	callback.onError(ApiException(callMsg))
	sdk.delegate?.onInviteUsers(meetingId,sdk.auid)
	// Runs after the callback and delegate, so they are notified before the call controller stops.
	sdk.callController.stop(true,true)
}
