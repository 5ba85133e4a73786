/*
 * Drives the local user's side of a meeting: login, member synchronisation, answering, hanging up,
 * timeouts and retrying an end the server never confirmed. Each entry point combines server calls
 * (change logs, members, receive, end, expire, RTC token, Conn) with the local meetingDao. Results
 * go out as per-uid connection states through setMeetingConnStatus2, as delegate callbacks posted
 * to the UI thread, and as MeetingEvent and MeetingUserEvent posts. Member data flows from
 * refreshMeetingMembers, which chooses a full or partial fetch from the stored sequence, into
 * handleMemberResponse or handleInitMemberResponse, which store the rows, refresh connection
 * states and re-evaluate the timeout task. Shared per-meeting state lives on the service: the
 * sequence, the temp status and the unfinished-meeting marker.
 */
package meeting.logic

import android.text.TextUtils
import com.blankj.utilcode.util.ThreadUtils
import com.im.meeting.api.EndResponse
import com.im.meeting.api.LoginRequest
import com.im.meeting.api.LoginV2Request
import com.im.meeting.api.LoginV2Response
import com.im.meeting.api.MeetingMembersResponse
import kotlinx.coroutines.supervisorScope
import app.call.CallState
import app.meeting2.Meeting
import app.meeting2.MeetingUser
import app.audio.FileLogger
import meeting.model.MeetingUserBasicResult
import meeting.model.MeetingUserResult
import app.meeting.model.MeetingModelVo
import im.meeting.event.MeetingUserEvent
import im.meeting.event.MeetingEvent
import app.meeting.api.Conn
import app.meeting.api.End as EndMeeting
import app.meeting.api.EndReason
import app.meeting.api.ExpiredMeeting
import app.meeting.api.GetRtcToken
import app.meeting.api.LoginApi
import app.meeting.api.LoginV2Api
import app.meeting.api.MeetingChangeLogsApi
import app.meeting.api.MeetingDetailApi
import app.meeting.api.MeetingMembersApi
import app.meeting.api.MeetingReceiveApi
import app.meeting.MeetingSdk
import meeting.sdk.R
import meeting.status.CallingStatus
import meeting.status.EndStatus
import meeting.status.MeetingStateFactory
import meeting.status.MeetingWaitStatus
import meeting.util.MeetingStatusLogger
import meeting.util.MeetingStatusRecorder
import app.network.ApiException
import meeting.logic.MeetingContext as MeetingDataService
import app.result.Result2 as Result

/**
 * Stateless singleton: every method receives the MeetingSdk or service it works on, and each
 * member row is addressed by the key MeetingHelper.joinWithUid builds from a meeting id and a uid.
 */
object MeetingLogic {

    /**
     * Authenticates, then loads members through initData. Any non-success from authentication is
     * reported as a generic network error and the original error is dropped. After a successful
     * load, it adjusts the local user's stored rows using the meeting's videoFlag and returns
     * initRes, so a missing database or meeting row still yields success.
     */
    suspend fun login(meetingId: String, password: String, meetingSdk: MeetingSdk): Result<Any> {
        val authRes = authentication(meetingId, password, meetingSdk)
        if (authRes !is Result.Success) {
            return Result.Failure(ApiException.networkError())
        }
        val initRes = initData(meetingId, meetingSdk)
        if (initRes is Result.Failure) {
            return initRes
        }
        val dao = meetingSdk.service.dataBase?.meetingDao ?: return initRes
        val meeting = dao.findMeetingInfo(meetingId) ?: return initRes
        // videoFlag 1 maps to media state 1; any other value, including 0, maps to -1.
        val mediaState = if (meeting.videoFlag == 1) 1 else -1
        meetingSdk.service.dataBase?.meetingDao?.updateUserField(meetingId, meetingSdk.auid)
        val memberKey = MeetingHelper.joinWithUid(meetingId, meetingSdk.auid)
        val memberDao = meetingSdk.service.dataBase?.meetingDao ?: return initRes
        memberDao.countUsersIn(memberKey, 1, mediaState)
        return initRes
    }

    /**
     * Pulls member changes, applies them through handleMemberResponse and posts a meeting event.
     * Unlike syncMeetingMember, any failure is collapsed into a generic network error.
     */
    suspend fun sync(meetingId: String, meetingSdk: MeetingSdk): Result<Any> {
        val service = meetingSdk.service
        return supervisorScope {
            val memberRes = refreshMeetingMembers(meetingId, meetingSdk = meetingSdk)
            if (memberRes is Result.Success) {
                handleMemberResponse(meetingId, memberRes.value, meetingSdk)
                MeetingEvent.companion.post(mutableListOf(meetingId), service)
                Result.Success(Any())
            } else {
                Result.Failure(ApiException.networkError())
            }
        }
    }

    /**
     * Same flow as sync, but a Failure keeps the server's throwable, so a caller can still read
     * the original error code.
     */
    suspend fun syncMeetingMember(meetingId: String, meetingSdk: MeetingSdk): Result<Any> {
        val memberRes = refreshMeetingMembers(meetingId, meetingSdk = meetingSdk)
        if (memberRes !is Result.Success) {
            return if (memberRes is Result.Failure) {
                Result.Failure(memberRes.throwable)
            } else {
                Result.Failure(ApiException.networkError())
            }
        }
        handleMemberResponse(meetingId, memberRes.value, meetingSdk)
        MeetingEvent.companion.post(mutableListOf(meetingId), meetingSdk.service)
        return Result.Success(Any())
    }

    /**
     * Hangs up the local user. It stops local media if this is the current meeting, moves the
     * stored state through hangUp, publishes either the given state or a default End state,
     * notifies the delegate and asks the server to end the meeting. If the stored state is already
     * EndStatus, it only re-posts the local user and returns success without any server call.
     */
    suspend fun end(meetingId: String, meetingSdk: MeetingSdk, terminationReason: CallState? = null): Result<Any> {
        FileLogger.getInstance().debug(
            "MeetingLogic", "Meetingsdk---end: meetingId:" + meetingId + " , sdk.curMeetingId:" + meetingSdk.curMeetingId,
            true
        )
        // handleTimeoutTask schedules a timeout only while this value is null and the local state
        // is MeetingWaitStatus.
        meetingSdk.service.setTempStatus(meetingId, null)
        // Media is stopped only for the meeting the SDK currently has active; ending a background
        // meeting leaves the running call alone.
        if (meetingId == meetingSdk.curMeetingId) {
            meetingSdk.callController.stop(true, false)
            meetingSdk.rtc.leaveMeeting(meetingId)
        }
        // The status is read before hangUp, so EndMeeting below is sent the value from before the
        // hang-up step.
        val status = MeetingStatusManager.userMeetingStatus(meetingId, meetingSdk.auid, meetingSdk.service)
        val state = MeetingStateFactory.create(status)
        if (state is EndStatus) {
            MeetingUserEvent.postUsers(meetingId, mutableListOf(meetingSdk.auid), meetingSdk.service)
            return Result.Success(Any())
        }
        // Drops any scheduled timeout for this meeting before the state changes.
        meetingSdk.meetingService.removeTask(meetingId)
        state.hangUp(meetingId, meetingSdk.auid, meetingSdk.service)
        // A state supplied by the caller, such as Failed from receive, takes precedence. Otherwise
        // an End state is published with the hang-up text and EndReason code 5.
        if (terminationReason != null) {
            meetingSdk.setMeetingConnStatus2(meetingId, meetingSdk.auid, terminationReason)
        } else {
            val uid = meetingSdk.auid
            val hangupText = meetingSdk.context.getString(R.string.call_groupemind_hangsup)
            val endReason = EndReason.Companion.fromCode(5)
            meetingSdk.setMeetingConnStatus2(meetingId, uid, CallState.End(hangupText, endReason), false)
        }
        // The delegate is told before the server request, so the UI reacts even if the request
        // later fails.
        ThreadUtils.runOnUiThread { meetingSdk.delegate?.onMeetingEnded(meetingId, meetingSdk.auid) }
        // remembered until the server confirms the end, see checkEnd
        MeetingHelper.INSTANCE.saveUnfinishMeeting(meetingId, meetingSdk.service)
        // On failure the marker saved above stays in place for checkEnd to retry, and onEndFailed
        // lets the SDK react.
        val endRes = EndMeeting.execute(meetingId, status, meetingSdk.service)
        if (endRes !is Result.Success) {
            meetingSdk.onEndFailed()
            return Result.Failure(ApiException.networkError())
        }
        MeetingHelper.INSTANCE.clearUnfinishMeeting(meetingId, meetingSdk.service)
        return Result.Success(Any())
    }

    /**
     * Answers an incoming call, in this order: end other busy meetings, move the stored state
     * through receive, publish connection states, start the call controller, tell the server,
     * store the member list it returns, then join the RTC channel and sync. It returns without
     * doing anything if the local member row is missing or already in CallingStatus.
     */
    suspend fun receive(meetingId: String, meetingSdk: MeetingSdk) {
        val service = meetingSdk.service
        val uid = meetingSdk.auid
        // Runs first so that any other meeting this device is busy in is ended before this one is
        // answered.
        checkBusy(meetingId, meetingSdk)
        val useroId = MeetingHelper.joinWithUid(meetingId, uid)
        val dao = service.dataBase?.meetingDao ?: return
        // This snapshot's initVideoStatus and initAudioStatus are used later for the channel join,
        // even after the row is read again.
        val user: MeetingUser = dao.findMeetingById(useroId) ?: return
        val state = MeetingStateFactory.create(user.status)
        // An answer already in progress is not repeated, which avoids a second server receive and
        // channel join.
        if (state is CallingStatus) {
            return
        }
        // state.receive uses this device's id, so the answer is tied to this device.
        state.receive(meetingId, uid, meetingSdk.config.deviceId, service)
        meetingSdk.setMeetingConnStatus2(meetingId, uid, CallState.Idle())
        val connectingMsg = meetingSdk.context.getString(R.string.video_call_connecting)
        meetingSdk.setMeetingConnStatus2(meetingId, uid, CallState.Rejected(connectingMsg))
        // The delegate hears about the answer before the server call, on the UI thread.
        ThreadUtils.runOnUiThread { meetingSdk.delegate?.onMeetingReceived(meetingId) }
        meetingSdk.callController.start(true)
        // The row is read again after state.receive, so the status sent to the server is the one
        // stored after that step.
        val receiveDao = service.dataBase?.meetingDao ?: return
        val member = receiveDao.findMeetingById(useroId) ?: return
        val receiveRes = MeetingReceiveApi.receive(meetingId, member.status, service)
        // On failure the temp status is cleared. Code 300002 only triggers a member sync and
        // leaves the meeting open. Any other code ends the meeting with a Failed state, and 300000
        // or 300001 also report a cancel first.
        if (receiveRes is Result.Failure) {
            meetingSdk.service.setTempStatus(meetingId, null)
            val code = receiveRes.throwable?.code
            if (code != null && code == 300002) {
                syncMeetingMember(meetingId, meetingSdk)
                return
            }
            // && binds tighter than ||, so this holds for either of the two codes.
            if (code != null && code == 300001 || code != null && code == 300000) {
                ThreadUtils.runOnUiThread { meetingSdk.delegate?.onMeetingCancel(meetingId) }
            }
            val errMsg = meetingSdk.context.getString(R.string.singleremind_interrupted)
            end(meetingId, meetingSdk, CallState.Failed(errMsg))
            ThreadUtils.runOnUiThread { meetingSdk.delegate?.onMeetingEnded(meetingId, meetingSdk.auid) }
            return
        }
        if (receiveRes is Result.Success) {
            val response = receiveRes.value
            val list = response?.meetingSequenceItemResponse
            // The returned members are marked type 1, so handleMemberResponse upserts them instead
            // of replacing the stored member list.
            handleMemberResponse(meetingId, MeetingMembersResponse(meetingSequenceItemResponse = list, type = 1), meetingSdk)
        }
        // Both flags compare the initial statuses with 1. For example, initVideoStatus 1 and
        // initAudioStatus 0 join with isVideo true and isAudioOnly false.
        val isVideo = user.initVideoStatus == 1
        val isAudioOnly = user.initAudioStatus == 1
        val joinRes = joinThirdChannel(meetingId, isVideo, isAudioOnly, meetingSdk)
        // A successful join clears the temp status and runs a full sync. A failed join ends the
        // meeting with a Failed state.
        if (joinRes is Result.Success) {
            meetingSdk.service.setTempStatus(meetingId, null)
            sync(meetingId, meetingSdk)
            return
        }
        val errMsg = meetingSdk.context.getString(R.string.singleremind_interrupted)
        end(meetingId, meetingSdk, CallState.Failed(errMsg))
    }

    /**
     * Handles an expiry. Like end, it stops media, hangs up and notifies, but it picks the
     * EndReason from whether the local user created the meeting and reports through ExpiredMeeting
     * instead of EndMeeting. A missing database or meeting row counts as success.
     */
    suspend fun timeout(meetingId: String, meetingSdk: MeetingSdk): Result<Any> {
        if (meetingId == meetingSdk.curMeetingId) {
            meetingSdk.callController.stop(true, false)
            meetingSdk.rtc.leaveMeeting(meetingId)
        }
        val dao = meetingSdk.service.dataBase?.meetingDao ?: return Result.Success(Any())
        val meeting: Meeting = dao.findMeetingInfo(meetingId) ?: return Result.Success(Any())
        val meetingStatus = MeetingStatusManager.userMeetingStatus(meetingId, meetingSdk.auid, meetingSdk.service)
        val state = MeetingStateFactory.create(meetingStatus)
        if (state is EndStatus) {
            val uidList = mutableListOf(meetingSdk.auid)
            MeetingUserEvent.postUsers(meetingId, uidList, meetingSdk.service)
            return Result.Success(Any())
        }
        meetingSdk.meetingService.removeTask(meetingId)
        state.hangUp(meetingId, meetingSdk.auid, meetingSdk.service)
        // A creator gets no reason when meeting.status is 2 and code 10 otherwise; every other
        // user gets code 1. For example, a non-creator ends with code 1 whatever the meeting
        // status.
        val endReason = if (meeting.creator == meetingSdk.auid) {
            if (meeting.status == 2) null else EndReason.Companion.fromCode(10)
        } else {
            EndReason.Companion.fromCode(1)
        }
        // With no reason, the published state is Idle rather than End.
        val callState = if (endReason != null) CallState.End(endReason.message, endReason) else CallState.Idle()
        meetingSdk.setMeetingConnStatus2(meetingId, meetingSdk.auid, callState, true)
        ThreadUtils.runOnUiThread { meetingSdk.delegate?.onMeetingEnded(meetingId, meetingSdk.auid, endReason) }
        // The delegate has already been told the meeting ended, so a failed expiry request only
        // changes the return value.
        val expiredRes = ExpiredMeeting.execute(meetingId, meetingSdk.service)
        if (expiredRes !is Result.Success) {
            return Result.Failure(ApiException.networkError())
        }
        return Result.Success(Any())
    }

    /**
     * Keeps the timeout task in step with the stored local state. The task is scheduled only when
     * the local member is in MeetingWaitStatus and no temp status is set, and it is removed in
     * every other case. Nothing happens when the meeting or member row is missing.
     */
    suspend fun handleTimeoutTask(meetingId: String, meetingSdk: MeetingSdk) {
        val dao = meetingSdk.service.dataBase?.meetingDao ?: return
        val meeting = dao.findMeetingInfo(meetingId) ?: return
        val dao2 = meetingSdk.service.dataBase?.meetingDao ?: return
        val lId = MeetingHelper.joinWithUid(meetingId, meetingSdk.auid)
        val user = dao2.findMeetingById(lId)
        if (user != null) {
            val state = MeetingStateFactory.create(user.status)
            val count = meetingSdk.service.getTempStatus(meetingId)
            if (state is MeetingWaitStatus && count == null) {
                meetingSdk.meetingService.addTask(meetingId)
            } else {
                meetingSdk.meetingService.removeTask(meetingId)
            }
            MeetingStatusRecorder.record(meeting.status)
        }
    }

    /**
     * Fetches member entries for the given uids. A null or empty uid list fetches without a filter
     * and marks the response type 2; a non-empty list marks it type 1. handleMemberResponse uses
     * that type to choose between replacing the stored members (2) and merging them (1).
     */
    private suspend fun refreshMembers(meetingId: String?, lastUid: List<String>? = ArrayList(), sequence: Long = 0, meetingSdk: MeetingSdk): Result<MeetingMembersResponse> {
        val service = meetingSdk.service
        // A blank id fails locally without a network call.
        if (meetingId.isNullOrBlank()) {
            return Result.Failure(ApiException.networkError())
        }
        val logs = MeetingMembersApi.fetchMembers(meetingId, lastUid.orEmpty(), service)
        if (logs is Result.Failure) {
            val errCode = logs.throwable?.code
            // Code 300001 also tells the delegate the meeting was cancelled; the original
            // throwable is still returned.
            if (errCode != null && errCode == 300001) {
                ThreadUtils.runOnUiThread { meetingSdk.delegate?.onMeetingCancel(meetingId) }
            }
            return Result.Failure(logs.throwable)
        }
        if (logs is Result.Success) {
            logs.value?.meetingSequenceItemResponse
            if (lastUid.isNullOrEmpty()) {
                // The type is written onto the response object in place, and that same object is
                // returned.
                logs.value?.type = 2
            } else {
                logs.value?.type = 1
            }
            return logs
        }
        return Result.Failure(ApiException.networkError())
    }

    /**
     * Incremental sync driven by the stored per-meeting sequence. Change logs since that sequence
     * decide between a full member fetch and a fetch of only the uids the logs name. The stored
     * sequence moves to maxSequence only when the member fetch succeeds, so a failed fetch is
     * retried from the old sequence on the next call.
     */
    suspend fun refreshMeetingMembers(meetingId: String?, sequence: Long = 0, meetingSdk: MeetingSdk): Result<MeetingMembersResponse> {
        if (meetingId.isNullOrBlank()) {
            return Result.Failure(ApiException.networkError())
        }
        val service = meetingSdk.service
        val dbSequence = service.getSequence(meetingId)
        val mcRes = MeetingChangeLogsApi.execute(meetingId, dbSequence, service)
        if (mcRes !is Result.Success) {
            return Result.Failure(ApiException.networkError())
        }
        val changeResp = mcRes.value
        val respType = changeResp?.type
        // When the response has no maxSequence, 0 is what gets stored on success.
        val maxSeq = changeResp?.maxSequence ?: 0L
        val membersRes: Result<MeetingMembersResponse>
        // Change-log type 2 means a full fetch; any other or missing type takes the log-driven
        // path.
        if (respType != null && respType == 2) {
            membersRes = refreshMembers(meetingId, sequence = sequence, meetingSdk = meetingSdk)
        } else {
            val logs = changeResp?.logs
            var needMeetingDetail = false
            // The LinkedHashSet drops duplicate uids across logs and keeps first-seen order. For
            // example, logs [a,b] and [b,meeting_detail,c] give a,b,c and also trigger a detail
            // fetch.
            val uidsSet = LinkedHashSet<String>()
            logs?.forEach { log ->
                if (!needMeetingDetail) {
                    // The meeting_detail marker in any log triggers a single detail fetch; once
                    // seen, the flag stays true.
                    needMeetingDetail = log.uids?.contains("meeting_detail") == true
                }
                val filterUids = log.uids?.filter { it != "meeting_detail" }?.toMutableList() ?: ArrayList()
                uidsSet.addAll(filterUids)
            }
            // The meeting row is refreshed before the members are applied. A failed detail fetch
            // aborts the whole sync without touching the sequence.
            if (needMeetingDetail) {
                val detailRes = MeetingDetailApi.fetchDetail(meetingId, service)
                if (detailRes !is Result.Success) {
                    return Result.Failure(ApiException.networkError())
                }
                detailRes.value?.toEntity()?.let { entity ->
                    insertMeeting(entity, service)
                }
                MeetingEvent.companion.post(mutableListOf(meetingId), service)
            }
            // If the logs hold no uids, the set is empty and refreshMembers does an unfiltered
            // fetch marked type 2.
            membersRes = refreshMembers(meetingId, uidsSet.toMutableList(), sequence, meetingSdk)
        }
        if (membersRes is Result.Success) {
            service.setSequence(meetingId, maxSeq)
        }
        return membersRes
    }

    /**
     * Applies a member response to the database and the UI. Other users' entries are collected and
     * stored in bulk. The local user's entry is compared with the stored row: a server status that
     * is not higher only refreshes basic fields and the connection state, while a higher one is
     * stored like the others and, if it newly ends the call, stops media and reports the end.
     * Event posts are delayed by lastUid milliseconds.
     */
    suspend fun handleMemberResponse(meetingId: String, memberResp: MeetingMembersResponse? = null, meetingSdk: MeetingSdk, lastUid: Long = 0) {
        // Returns with no effect if the response, its list, the meeting row or the local member
        // row is missing.
        val respList = memberResp?.meetingSequenceItemResponse ?: return
        // A missing type defaults to 2, which takes the full-replace path below.
        val respType = memberResp.type ?: 2
        val dao = meetingSdk.service.dataBase?.meetingDao ?: return
        val memeting = dao.findMeetingInfo(meetingId) ?: return
        val memberKey = MeetingHelper.joinWithUid(meetingId, meetingSdk.auid)
        val memberDao = meetingSdk.service.dataBase?.meetingDao ?: return
        val self = memberDao.findMeetingById(memberKey) ?: return
        val userList = ArrayList<MeetingUserResult>()
        val infoList = ArrayList<MeetingUserBasicResult>()
        for (item in respList) {
            val mem = item.toModel()
            if (mem.uid == meetingSdk.auid) {
                // Any status difference reaches the delegate, whether or not the entry is applied
                // below.
                if (self.status != mem.status) {
                    val overview = item.toDto()
                    ThreadUtils.runOnUiThread { meetingSdk.delegate?.onStatusChanged(meetingId, overview) }
                }
                // A server status not above the stored one writes only the basic fields, and the
                // entry stays out of userList. For example, stored 3 and server 2: basic fields
                // are saved and the stored status stays 3.
                if (self.status >= mem.status) {
                    val info = MeetingUserBasicResult()
                    info.meetingUserId = mem.meetingUserId
                    info.meetingId = mem.meetingId
                    info.uid = mem.uid
                    info.deviceId = mem.deviceId
                    info.joinTime = mem.joinTime
                    info.inviter = mem.inviter
                    infoList.add(info)
                    meetingSdk.service.dataBase?.meetingDao?.insertUsers(infoList)
                    handleMeetingConnStatus(meetingId, mutableListOf(mem), meetingSdk)
                    ThreadUtils.runOnUiThreadDelayed({
                        MeetingUserEvent.postUsers(meetingId, mutableListOf(meetingSdk.auid), meetingSdk.service)
                    }, lastUid)
                    continue
                }
                val oldState = MeetingStateFactory.create(self.status)
                val deviceId = meetingSdk.config.deviceId
                // Old and new connection states are computed against the same meeting and device,
                // so a move into End can be detected.
                val oldConnStatus = oldState.getConnStatus(memeting, self, deviceId)
                val newState = MeetingStateFactory.create(mem.status)
                val newConnStatus = newState.getConnStatus(memeting, mem.toRecord(), deviceId)
                // the local user has just been moved to the ended state by the server
                if (newState is EndStatus && newConnStatus is CallState.End && oldConnStatus !is CallState.End) {
                    // Media is stopped only if this meeting is the SDK's current one.
                    if (meetingId == meetingSdk.curMeetingId) {
                        meetingSdk.callController.stop(true, false)
                        meetingSdk.rtc.leaveMeeting(meetingId)
                    }
                    ThreadUtils.runOnUiThread {
                        meetingSdk.delegate?.onMeetingEnded(meetingId, meetingSdk.auid, newConnStatus.endReason)
                    }
                }
            }
            userList.add(mem)
        }
        val memberList = userList.toMutableList()
        // Type 2 replaces stored members through updateUsersWithName with the local member key;
        // any other type upserts only the listed members.
        if (respType == 2) {
            meetingSdk.service.dataBase?.meetingDao?.updateUsersWithName(memberList, memberKey)
        } else {
            meetingSdk.service.dataBase?.meetingDao?.upsertUsers(memberList)
        }
        handleMeetingConnStatus(meetingId, memberList, meetingSdk)
        // Runs after the rows are stored, so the timeout decision sees the new local status.
        handleTimeoutTask(meetingId, meetingSdk)
        val uidList = memberList.map { it.uid }
        // lastUid is the delay in milliseconds for this post, the same delay used for the
        // local-user post above.
        ThreadUtils.runOnUiThreadDelayed({
            MeetingUserEvent.postUsers(meetingId, uidList, meetingSdk.service)
        }, lastUid)
    }

    /**
     * Gets an RTC token and rtc uid from the server, then joins the channel only if the stored
     * local member for this device is not in EndStatus. Server errors keep their throwable. A
     * missing database, a missing member row or an ended state becomes a generic network error. A
     * null token or rtcUid is passed on unchanged.
     */
    suspend fun joinThirdChannel(meetingId: String, isVideo: Boolean, isAudioOnly: Boolean, meetingSdk: MeetingSdk): Result<Any> {
        val respChannel = GetRtcToken.execute(meetingId, meetingSdk.service)
        if (respChannel is Result.Failure) {
            return Result.Failure(respChannel.throwable)
        } else if (respChannel !is Result.Success) {
            return Result.Failure(ApiException.networkError())
        }
        val token = respChannel.value?.token
        val rtcUid = respChannel.value?.rtcUid
        val mId = MeetingHelper.joinWithUid(meetingId, meetingSdk.auid)
        val dao = meetingSdk.service.dataBase?.meetingDao ?: return Result.Failure(ApiException.networkError())
        val user: MeetingUser = dao.findUserByName(mId, meetingSdk.config.deviceId) ?: return Result.Failure(ApiException.networkError())
        val state = MeetingStateFactory.create(user.status)
        if (state is EndStatus) {
            return Result.Failure(ApiException.networkError())
        }
        return meetingSdk.rtc.joinChannel(meetingId, token, rtcUid, meetingSdk.auid)
    }

    /**
     * The initial load used by login: the same fetch as sync, but the response goes through
     * handleInitMemberResponse.
     */
    suspend fun initData(meetingId: String, meetingSdk: MeetingSdk): Result<Any> {
        val service = meetingSdk.service
        return supervisorScope {
            val memberRes = refreshMeetingMembers(meetingId, meetingSdk = meetingSdk)
            if (memberRes is Result.Success) {
                handleInitMemberResponse(meetingId, memberRes.value, meetingSdk)
                MeetingEvent.companion.post(mutableListOf(meetingId), service)
                Result.Success(Any())
            } else {
                Result.Failure(ApiException.networkError())
            }
        }
    }

    /**
     * First-load variant of handleMemberResponse. It clears the local connection state first and
     * compares entries with the stored local status, using 0 when there is no row. While calling,
     * it skips calling entries that have no device id. It stores the rows but stops before
     * connection states and the timeout task when the local entry is in EndStatus.
     */
    suspend fun handleInitMemberResponse(meetingId: String, memberResp: MeetingMembersResponse? = null, meetingSdk: MeetingSdk, lastUid: Long = 0) {
        val respList = memberResp?.meetingSequenceItemResponse ?: return
        val respType = memberResp.type ?: 2
        // The local connection state is removed before the loop; if the early return below is
        // taken, nothing in this method sets it again.
        meetingSdk.removeConnStatus(meetingId, meetingSdk.auid)
        // ak stays blank unless a local entry in EndStatus is seen, in which case it takes that
        // entry's meetingId.
        var ak = ""
        val uidKeys = ArrayList<MeetingUserResult>()
        val uidList = ArrayList<MeetingUserBasicResult>()
        val lId = MeetingHelper.joinWithUid(meetingId, meetingSdk.auid)
        val meeting = meetingSdk.service.dataBase?.meetingDao?.findMeetingById(lId)
        // When there is no stored row, status 0 is used, and the comparison below uses that
        // state's value().
        val meetingStatus = meeting?.status ?: 0
        val meetingState = MeetingStateFactory.create(meetingStatus)
        for (item in respList) {
            val mem = item.toModel()
            if (mem.uid == meetingSdk.auid) {
                val code = MeetingStateFactory.create(mem.status)
                if (mem.uid == meetingSdk.auid && code is EndStatus) {
                    ak = mem.meetingId
                }
                // While the local user is calling on a known device, a calling entry with an empty
                // device id is skipped: neither its fields nor its status are stored.
                if (meetingState is CallingStatus && !TextUtils.isEmpty(meeting?.deviceId)
                    && code is CallingStatus && mem.deviceId.length == 0
                ) {
                    continue
                }
                // As in handleMemberResponse, a server status not above the stored state's value()
                // writes only the basic fields and leaves the entry out of the bulk store.
                if (meetingState.value() >= mem.status) {
                    val info = MeetingUserBasicResult()
                    info.meetingUserId = mem.meetingUserId
                    info.meetingId = mem.meetingId
                    info.uid = mem.uid
                    info.deviceId = mem.deviceId
                    info.joinTime = mem.joinTime
                    info.inviter = mem.inviter
                    uidList.add(info)
                    meetingSdk.service.dataBase?.meetingDao?.insertUsers(uidList)
                    handleMeetingConnStatus(meetingId, mutableListOf(mem), meetingSdk)
                    ThreadUtils.runOnUiThreadDelayed({
                        MeetingUserEvent.postUsers(meetingId, mutableListOf(meetingSdk.auid), meetingSdk.service)
                    }, lastUid)
                    continue
                }
            }
            uidKeys.add(mem)
        }
        val memberList = uidKeys.toMutableList()
        // Type 2 replaces the stored members keyed by lId; other types upsert only these entries.
        if (respType == 2) {
            meetingSdk.service.dataBase?.meetingDao?.updateUsersWithName(memberList, lId)
        } else {
            meetingSdk.service.dataBase?.meetingDao?.upsertUsers(memberList)
        }
        // When the local user has ended, rows are stored but connection states and the timeout
        // task are left as they were.
        if (!ak.isBlank()) {
            return
        }
        handleMeetingConnStatus(meetingId, memberList, meetingSdk)
        handleTimeoutTask(meetingId, meetingSdk)
    }

    /**
     * For each member, derives a CallState from its status object against the meeting row and
     * publishes it under that member's uid. The local user is evaluated with this device's id
     * rather than the device id on the row. Nothing happens when the meeting row is missing.
     */
    suspend fun handleMeetingConnStatus(meetingId: String, content: List<MeetingUserResult>, meetingSdk: MeetingSdk) {
        val dao = meetingSdk.service.dataBase?.meetingDao ?: return
        val meeting = dao.findMeetingInfo(meetingId) ?: return
        for (item in content) {
            val state = MeetingStateFactory.create(item.status)
            val entity = item.toRecord()
            val deviceId = if (item.uid == meetingSdk.auid) meetingSdk.config.deviceId else entity.deviceId
            val callRes = state.getConnStatus(meeting, entity, deviceId)
            meetingSdk.setMeetingConnStatus2(meeting.meetingId, item.uid, callRes, true)
        }
    }

    /**
     * Inserts a meeting row. If it already exists, an incoming status equal to or higher than the
     * stored one replaces the row. A lower incoming status is written through insertMeetingRecord
     * with the existing status kept. For example, existing 3 and incoming 2: the other fields come
     * from the incoming meeting and the status stays 3.
     */
    suspend fun insertMeeting(meeting: Meeting, service: MeetingDataService) {
        val rowId = service.dataBase?.meetingDao?.insertMeetingRow(meeting)
        // -1 means the row already exists
        if (rowId == null || rowId != -1L) {
            return
        }
        val dao = service.dataBase?.meetingDao ?: return
        // If the existing row cannot be read back, nothing is written.
        val exist: Meeting = dao.findMeetingInfo(meeting.meetingId) ?: return
        if (exist.status <= meeting.status) {
            service.dataBase?.meetingDao?.updateMeeting(meeting)
        } else {
            service.dataBase?.meetingDao?.insertMeetingRecord(
                meeting.meetingId, exist.status, meeting.bid, meeting.creator, meeting.createTime,
                meeting.startTime, meeting.endTime, meeting.updateTime, meeting.videoFlag
            )
        }
    }


    /**
     * No return value; nothing happens when there is no database.
     */
    suspend fun setBusyState(isDnd: Boolean, meetingId: String, uid: String, service: MeetingDataService) {
        val mId = MeetingHelper.joinWithUid(meetingId, uid)
        // The microphone muted is stored as -1, open as 1 (rtcAudioStatus).
        service.dataBase?.meetingDao?.findIndexOf(mId, if (isDnd) -1 else 1)
    }

    /**
     * Logs the local user into a meeting and connects. If the SDK is already on this meeting and
     * the meeting's net service returns a non-blank fetchLog value, it returns success without
     * logging in again. Otherwise it logs in with the space ak, password, device id and uid,
     * requires a non-blank token, initialises the meeting service with that token and runs Conn.
     * onLoginSuccess fires only when Conn succeeds, and Conn's result is returned.
     */
    suspend fun authentication(meetingId: String, password: String, meetingSdk: MeetingSdk): Result<Any> {
        // The reset runs even when the existing session is reused.
        meetingSdk.rtc.reset()
        val conv = meetingSdk.service.netFactory.getService(meetingId)
        val convDisplay = conv?.fetchLog() ?: ""
        if (!meetingSdk.curMeetingId.isBlank() && meetingSdk.curMeetingId == meetingId && !convDisplay.isBlank()) {
            return Result.Success(Any())
        }
        val request = LoginRequest(meetingSdk.service.space.ak, password, meetingSdk.config.deviceId, meetingSdk.auid)
        val httpRes = LoginApi.execute(request, meetingSdk.service)
        if (httpRes is Result.Failure) {
            return Result.Failure(httpRes.throwable)
        } else if (httpRes !is Result.Success) {
            return Result.Failure(ApiException.networkError())
        }
        val result = httpRes.value
        var token = ""
        if (result != null) {
            result.token?.let { token = it }
        }
        // A successful response with a null or blank token is still treated as a failure.
        if (token.isBlank()) {
            return Result.Failure(ApiException.networkError())
        }
        MeetingHelper.INSTANCE.initMeetingService(meetingId, token, meetingSdk)
        val connRes = Conn.execute(meetingId, meetingSdk.service)
        if (connRes is Result.Success) {
            meetingSdk.onLoginSuccess(meetingId)
        }
        @Suppress("UNCHECKED_CAST")
        return connRes as Result<Any>
    }

    /**
     * Same flow through the V2 login endpoint, returning the login response so callers get
     * tokenInfo, or Success(null) when the existing session is reused. Unlike authentication, a
     * failed Conn becomes a generic network error, and onLoginSuccess runs only after Conn
     * succeeds.
     */
    suspend fun authenticationV2(meetingId: String, password: String, meetingSdk: MeetingSdk): Result<LoginV2Response?> {
        meetingSdk.rtc.reset()
        val conv = meetingSdk.service.netFactory.getService(meetingId)
        val convDisplay = conv?.fetchLog() ?: ""
        if (!meetingSdk.curMeetingId.isBlank() && meetingSdk.curMeetingId == meetingId && !convDisplay.isBlank()) {
            return Result.Success(null)
        }
        val request = LoginV2Request(meetingSdk.service.space.ak, password, meetingSdk.config.deviceId, meetingSdk.auid)
        val httpRes = LoginV2Api.execute(request, meetingSdk.service)
        if (httpRes !is Result.Success) {
            return if (httpRes is Result.Failure) {
                Result.Failure(httpRes.throwable)
            } else {
                Result.Failure(ApiException.networkError())
            }
        }
        val result = httpRes.value
        var token = ""
        // Only tokenInfo.token is read; a missing tokenInfo leaves the token blank and fails
        // below.
        result?.tokenInfo?.token?.let { token = it }
        if (token.isBlank()) {
            return Result.Failure(ApiException.networkError())
        }
        MeetingHelper.INSTANCE.initMeetingService(meetingId, token, meetingSdk)
        val connRes = Conn.execute(meetingId, meetingSdk.service)
        if (connRes !is Result.Success) {
            return Result.Failure(ApiException.networkError())
        }
        meetingSdk.onLoginSuccess(meetingId)
        return httpRes
    }

    /** Ends every other meeting the local user is still busy in on this device. */
    suspend fun checkBusy(meetingId: String, meetingSdk: MeetingSdk) {
        // Lists the meeting ids the local user is busy in on this device, then drops the one being
        // answered. A blank meetingId removes nothing, so every listed meeting is ended.
        val busyIds = meetingSdk.service.dataBase?.meetingDao
            ?.listUserNames(meetingSdk.auid, meetingSdk.config.deviceId)?.toMutableList() ?: ArrayList()
        if (!meetingId.isBlank()) {
            val iterator = busyIds.iterator()
            while (iterator.hasNext()) {
                if (iterator.next() == meetingId) {
                    iterator.remove()
                }
            }
        }
        if (busyIds.isEmpty()) {
            return
        }
        // Each meeting is left in RTC and then ended through end with no reason, which publishes
        // the default hang-up state.
        for (busyId in busyIds) {
            meetingSdk.rtc.leaveMeeting(busyId)
            end(busyId, meetingSdk)
        }
    }



    suspend fun increaseCallCount(meetingId: String, uid: String, service: MeetingDataService) {
        val mId = MeetingHelper.joinWithUid(meetingId, uid)
        // The camera is stored as +1 (on) or -1 (off) on the stored member (rtcVideoStatus).
        service.dataBase?.meetingDao?.countWhere(mId, 1)
    }

    /**
     * Counterpart of increaseCallCount, passing -1 through the same countWhere call.
     */
    suspend fun decreaseCallCount(meetingId: String, uid: String, service: MeetingDataService) {
        val mId = MeetingHelper.joinWithUid(meetingId, uid)
        service.dataBase?.meetingDao?.countWhere(mId, -1)
    }

    /**
     * Returns null only when there is no database. A null meetingId is queried as an empty string,
     * and null entries in the result are dropped.
     */
    suspend fun getMembers(meetingId: String?, uidList: List<String>, service: MeetingDataService): List<MeetingUser>? {
        val dao = service.dataBase?.meetingDao ?: return null
        return dao.queryUsersIn(meetingId ?: "", uidList)?.filterNotNull()
    }

    /**
     * Retries an end that end could not confirm. It reconnects to the saved channel and fetches
     * its member entry, and code 100005 from either call clears the marker and counts as success.
     * If the entry is not calling, or is calling on this device, a stored status above the
     * server's resends the end; otherwise the stored status is updated and the marker cleared. A
     * calling entry on another device clears the marker and is applied through
     * handleMemberResponse.
     */
    suspend fun checkEnd(meetingId: String, meetingSdk: MeetingSdk): Result<Any> {
        val service = meetingSdk.service
        val channelId = MeetingHelper.INSTANCE.getUnfinishMeeting(service)
        // A blank marker means no end is pending.
        if (channelId.isBlank()) {
            return Result.Success(Any())
        }
        val connRes = Conn.execute(channelId, meetingSdk.service)
        if (connRes is Result.Failure) {
            val code = connRes.throwable?.code
            if (code != null && code == 100005) {
                MeetingHelper.INSTANCE.clearUnfinishMeeting(channelId, service)
                return Result.Success(Any())
            }
            return Result.Failure(ApiException.networkError())
        }
        // The meetingId argument is used as the uid to fetch here and as the uid half of the
        // member key below.
        val uidList = mutableListOf(meetingId)
        val membersRes = MeetingMembersApi.fetchMembers(channelId, uidList, service)
        if (membersRes is Result.Failure) {
            val code = membersRes.throwable?.code
            if (code != null && code == 100005) {
                MeetingHelper.INSTANCE.clearUnfinishMeeting(channelId, service)
                return Result.Success(Any())
            }
            return Result.Failure(membersRes.throwable)
        }
        if (membersRes !is Result.Success) {
            return Result.Failure(ApiException.networkError())
        }
        // Only the first returned entry is checked; an empty list fails and keeps the marker.
        val member = membersRes.value?.meetingSequenceItemResponse?.firstOrNull()
            ?: return Result.Failure(ApiException.networkError())
        if (MeetingStateFactory.create(member.status) !is CallingStatus || member.deviceId == meetingSdk.config.deviceId) {
            val memberKey = MeetingHelper.joinWithUid(channelId, meetingId)
            val self = service.dataBase?.meetingDao?.findMeetingById(memberKey) ?: return Result.Success(Any())
            MeetingStatusLogger.log(self.status)
            // For example, stored 4 and server 2: the end is resent with status 2, and on success
            // the delegate is told and the marker cleared. A failed request keeps the marker for
            // the next check.
            if (self.status > member.status) {
                val endRes = EndMeeting.execute(channelId, member.status, service)
                if (endRes is Result.Success) {
                    val response: EndResponse? = endRes.value
                    ThreadUtils.runOnUiThread { meetingSdk.delegate?.onMeetingEnded(channelId, meetingSdk.auid) }
                    MeetingHelper.INSTANCE.clearUnfinishMeeting(channelId, service)
                    return Result.Success(Any())
                }
                return Result.Failure(ApiException.networkError())
            }
            // Here the server status is not below the stored one, so countMatching runs with the
            // server status and the marker is cleared.
            service.dataBase?.meetingDao?.countMatching(memberKey, member.status)
            MeetingHelper.INSTANCE.clearUnfinishMeeting(channelId, service)
            return Result.Success(Any())
        }
        MeetingHelper.INSTANCE.clearUnfinishMeeting(channelId, service)
        handleMemberResponse(channelId, membersRes.value, meetingSdk)
        return Result.Success(Any())
    }

    /**
     * All stored member rows for the meeting; null only when there is no database.
     */
    suspend fun getMeetingInfos(meetingId: String?, service: MeetingDataService): List<MeetingUser>? {
        val dao = service.dataBase?.meetingDao ?: return null
        return dao.listUsersByMeeting(meetingId ?: "")
    }

    /**
     * Converts the stored meeting row to a MeetingModelVo; null when the database or the row is
     * missing.
     */
    suspend fun getMeetingVo(meetingId: String?, service: MeetingDataService): MeetingModelVo? {
        val dao = service.dataBase?.meetingDao ?: return null
        val meeting = dao.findMeetingInfo(meetingId ?: "")
        return meeting?.toMeetingInfo()
    }
}
