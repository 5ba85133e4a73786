/*
 * Connects the meeting screen to MeetingLogic, MeetingStatusManager and InviteApi. Each action
 * checks its arguments, then launches its work on a private coroutine scope bound to
 * Dispatchers.IO and returns before that work runs. Only the two judge methods give any feedback,
 * and they do it by posting a toast to the UI thread. Reads are exposed as LiveData built on the
 * IO dispatcher, and each emits a single value.
 */
package meeting.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.meeting.MeetingSdk
import app.meeting.StringRes
import app.meeting.model.MeetingModelVo
import app.meeting2.MeetingUserModelVo
import app.meeting2.MeetingUserMappingKt
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ThreadUtils
import com.im.bbchat.manager.IMManager
import com.im.bbchat.manager.MeetingInfoLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.meeting.api.InviteApi
import app.result.Result2
import meeting.logic.MeetingLogic
import meeting.logic.MeetingStatusManager

class MeetingViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Every action below shares this scope, so their launched jobs may run concurrently with no
     * ordering between them.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * 关闭本地摄像头
     */
    fun closeLocalCamera(meetingId: String?, sdk: MeetingSdk?) {
        // A null meeting id or SDK turns the call into a silent no-op, and nothing is launched.
        if(meetingId ==null) {
            return
        }
        if(sdk==null) {
            return
        }

        scope.launch {
            // Pairs with increaseCallCount in openLocalCamera, both keyed by this SDK's auid.
            MeetingLogic.decreaseCallCount(meetingId, sdk.auid, sdk.service)
        }
    }

    /**
     * 静音本地
     */
    fun muteLocalAudio(mute: Boolean, meetingId: String?, sdk: MeetingSdk?) {
        if(meetingId ==null) {
            return
        }
        if(sdk==null) {
            return
        }
        scope.launch {
            // The mute flag is passed straight through as this user's busy state in the meeting.
            MeetingLogic.setBusyState(mute, meetingId, sdk.auid, sdk.service)
        }
    }


    /**
     * 打开本地摄像头
     */
    fun openLocalCamera(meetingId: String?, sdk: MeetingSdk?) {
        if(meetingId ==null) {
            return
        }
        if(sdk==null) {
            return
        }
        scope.launch {
            MeetingLogic.increaseCallCount(meetingId, sdk.auid, sdk.service)
        }
    }

    /**
     * 打开本地麦克风前的人数判断，超过 15 人时提示
     */
    fun openLocalAudioJudgeToast(meetingId: String?, sdk: MeetingSdk?) {
        if(meetingId ==null) {
            return
        }
        if(sdk==null) {
            return
        }
        scope.launch {
            // Each member is mapped to MeetingUserModelVo and kept only if both isRtcVideoOn and
            // isStatusKicked hold; a null result from getMeetingInfos counts as zero.
            val info = MeetingLogic.getMeetingInfos(meetingId, sdk.service)?.map {
                MeetingUserMappingKt.toMeetingUserModelVo(it)
            }?.filter {
                it.isRtcVideoOn() && it.isStatusKicked()
            }?.toMutableList()
            // The test is strictly greater than 15, so 15 matching members show no toast and 16
            // do. The method only warns and opens nothing itself.
            if ((info?.size ?: 0) > 15) {
                // The coroutine runs on Dispatchers.IO, so the toast is handed to ThreadUtils.runOnUiThread rather
                // than shown from this thread.
                ThreadUtils.runOnUiThread {
                    ToastUtils.showShort(StringRes.judgeToast)
                }
            }
        }
    }


    /**
     * 打开本地摄像头前的人数判断，超过 15 人时提示
     */
    fun openLocalCameraJudgeToast(meetingId: String?, sdk: MeetingSdk?) {
        if(meetingId ==null) {
            return
        }
        if(sdk==null) {
            return
        }
        scope.launch {
            // This uses the same filter, threshold and judgeToast text as
            // openLocalAudioJudgeToast.
            val info = MeetingLogic.getMeetingInfos(meetingId, sdk.service)?.map {
                MeetingUserMappingKt.toMeetingUserModelVo(it)
            }?.filter {
                it.isRtcVideoOn() && it.isStatusKicked()
            }?.toMutableList()
            if ((info?.size ?: 0) > 15) {
                ThreadUtils.runOnUiThread {
                    ToastUtils.showShort(StringRes.judgeToast)
                }
            }
        }
    }

    /**
     * 结束会议
     */
    fun end(meetingId: String, sdk: MeetingSdk) {
        // The end runs asynchronously, and the caller gets no result or error back.
        scope.launch {
            MeetingLogic.end(meetingId, sdk)

        }
    }

    /** Calls the users into the meeting (the meeting screen's invite), then reloads its members. */
    fun invite(meetingId: String, uids: List<String>, sdk: MeetingSdk) {
        scope.launch {
            // The caller's own meeting status is looked up first and sent along with the invite.
            val status = MeetingStatusManager.userMeetingStatus(meetingId, sdk.auid, sdk.service)
            // Members are resynced only on Result2.Success; any other result is dropped without
            // feedback.
            if (InviteApi.execute(meetingId, status, uids, sdk.service) is Result2.Success) {
                MeetingLogic.syncMeetingMember(meetingId, sdk)
            }
        }
    }

    fun receive(meetingId: String, sdk: MeetingSdk) {
        scope.launch {
             // As with end, this only launches MeetingLogic.receive and returns at once.
             MeetingLogic.receive(meetingId, sdk)

        }
    }


    fun getMeetingVo(
        meetingId: String?,
        meetingSDk: MeetingSdk
    ): LiveData<MeetingModelVo?> {
        // The block starts when the LiveData gets an active observer, not when this method is
        // called.
        return liveData(Dispatchers.IO) {
            // the meeting's chat names it: a group's name and avatar are stored before they are read
            MeetingLogic.getMeetingVo(meetingId, meetingSDk.service)?.bid?.let { MeetingInfoLoader(it, meetingId ?: "", IMManager.getInstance()) }
            // getMeetingVo is queried a second time for the emitted value, which may be null, so
            // observers must handle null.
            val data = MeetingLogic.getMeetingVo(meetingId, meetingSDk.service)
            emit(data)
        }
    }

    /**
     * 获取会议成员列表
     */
    fun getMeetingMembers(meetingId: String?, meetingSDk: MeetingSdk): LiveData<MutableList<MeetingUserModelVo>?> {
        return liveData(Dispatchers.IO) {
            // Sorting is by getUidDiffCode, then newest start time first, then earliest invite
            // time, then user id. For example, two members with equal diff codes and start times
            // 200 and 100 come out in the order 200 then 100.
            val data = MeetingLogic.getMeetingInfos(meetingId, meetingSDk.service)?.map{
                MeetingUserMappingKt.toMeetingUserModelVo(it)
            }?.toMutableList()?.sortedWith(
                compareBy<MeetingUserModelVo> { it.getUidDiffCode(meetingSDk) }
                    .thenByDescending { it.getStartTime() }
                    .thenBy { it.getInvitedTime() }
                    .thenBy { it.getMeetingUserId() }
            )?.toMutableList()
            // 用本地缓存的状态覆盖自己的成员信息
            meetingSDk.service.getTempStatus(meetingId?:"")?.let { newStatus->
                data?.forEach {
                    // Only the entry matching this SDK's user gets the cached status, converted
                    // with toInt, and this device's id. Without a cached status, the list is
                    // emitted unchanged.
                    if (it.isSameUid(meetingSDk)) {
                        it.setStatus(newStatus.toInt())
                        it.setDeviceId(meetingSDk.config.deviceId)
                    }
                }
            }
            // Emits null when getMeetingInfos returns null.
            emit(data)
        }

    }
}
