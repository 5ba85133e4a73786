package meeting.logic

import app.meeting.MeetingSdk
import app.meeting.api.MeetingDetailApi
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.ThreadUtils
import com.im.meeting.api.MeetingDetailsResponse
import meeting.logic.MeetingContext as UserInfo

/**
 * Loads the meeting details and the member list for [meetingId].
 *
 * @param meetingId The meeting ID to load
 * @param userInfo User information for the detail request
 * @param sdk MeetingSdk instance
 * @return success only if both requests succeeded, otherwise the first failure
 */
internal suspend fun initDataCoroutine(
  meetingId: String,
  userInfo: UserInfo,
  sdk: MeetingSdk
): Result2<Any> {
  // Fetch meeting details
  val mResult = MeetingDetailApi.fetchDetail(meetingId, userInfo)
  
  // Process meeting details
  (mResult as? Result2.Success<MeetingDetailsResponse>)?.value?.let { data ->
    val detail = data.toEntity()
    // Status 3 triggers the cancel callback through ThreadUtils.runOnUiThread, and the meeting is still stored.
    if (detail.status == 3) {
      ThreadUtils.runOnUiThread {
        sdk.delegate?.onMeetingCancel(meetingId)
      }
    }
    // Details are stored even if the member request later fails.
    MeetingLogic.insertMeeting(detail, sdk.service)
  }

  // Fetch meeting members
  val nResult = MeetingLogic.refreshMeetingMembers(meetingId, meetingSdk = sdk)

  // Members are handled only when both requests succeeded.
  return if (mResult is Result2.Success && nResult is Result2.Success) {
    val members = nResult.value
    MeetingLogic.handleInitMemberResponse(meetingId, members, sdk)
    Result2.Success(Any())
  } else {
    when {
      // A details failure takes priority over a member failure.
      mResult is Result2.Failure -> Result2.Failure(mResult.throwable)
      nResult is Result2.Failure -> Result2.Failure(nResult.throwable)
      else -> Result2.Failure(ApiException.networkError())
    }
  }
}
