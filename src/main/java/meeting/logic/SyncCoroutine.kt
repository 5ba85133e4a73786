package meeting.logic

import app.meeting.MeetingSdk
import app.meeting.api.MeetingDetailApi
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.ThreadUtils
import com.im.meeting.api.MeetingDetailsResponse
import meeting.logic.MeetingContext as UserInfo
import im.meeting.event.MeetingEvent

/**
 * Synchronizes meeting data by fetching details and members from server.
 *
 * Returns success only if both requests succeeded, otherwise the first failure.
 */
internal suspend fun syncCoroutine(
  meetingId: String,
  userInfo: UserInfo,
  sdk: MeetingSdk
): Result2<Any> {
  // 获取会议详情
  val mResult = MeetingDetailApi.fetchDetail(meetingId, userInfo)

  // 处理会议详情结果
  (mResult as? Result2.Success<MeetingDetailsResponse>)?.value?.let { data ->
    val detail = data.toEntity()
    // Status 3 triggers the cancel callback through ThreadUtils.runOnUiThread; the meeting is stored regardless.
    if (detail.status == 3) {
      ThreadUtils.runOnUiThread {
        sdk.delegate?.onMeetingCancel(meetingId)
      }
    }
    MeetingLogic.insertMeeting(detail, sdk.service)
  }

  // 获取成员信息
  val nResult = MeetingLogic.refreshMeetingMembers(meetingId, meetingSdk = sdk)

  return if (mResult is Result2.Success && nResult is Result2.Success) {
    val members = (nResult as Result2.Success).value
    MeetingLogic.handleMemberResponse(meetingId, members, sdk)
    // The sync event is dispatched only after the members are handled, and only on full success.
    MeetingEvent.companion.post(mutableListOf(meetingId), userInfo)
    Result2.Success(Any())
  } else {
    // 返回第一个失败的结果
    when {
      // The details failure is reported ahead of the member failure.
      mResult is Result2.Failure -> Result2.Failure(mResult.throwable)
      nResult is Result2.Failure -> Result2.Failure(nResult.throwable)
      else -> Result2.Failure(ApiException.networkError())
    }
  }
}
