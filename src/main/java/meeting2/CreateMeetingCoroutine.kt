/*
 * Requests an auth code for creating a meeting from GetMeetingAuthV2, passing the manager's
 * deviceId and the literal 1. It then folds the Result2 into an AuthCodeResult whose other-device
 * id is always empty.
 */
package meeting2

import app.call.ResultCode
import app.meeting.model.AuthCodeResult
import app.meeting3.GetMeetingAuthV2
import app.result.Result2

/**
 * 创建会议认证获取
 */
internal suspend fun MeetingManager.createMeetingAuth(
    conversationId: String,
    meetingId: String
): AuthCodeResult {
    val getMeetingAuth = GetMeetingAuthV2
    val result =
        getMeetingAuth.execute(
            conversationId,
            meetingId,
            deviceId,
            1
        )
    val authCode = (result as? Result2.Success)?.value?.authcode ?: ""
    val err = (result as? Result2.Failure)?.throwable
    // A success has no throwable, so the code falls back to 0 and maps to SUCCESS. Error 300001
    // maps to IN_OTHER_DEVICE, and any other code maps to UNKNOWN.
    val resultCode = when (err?.code ?: 0) {
        0 -> {
            ResultCode.SUCCESS
        }
        300001 -> {
            ResultCode.IN_OTHER_DEVICE
        }
        else -> {
            ResultCode.UNKNOWN
        }
    }
    return AuthCodeResult(authCode, resultCode, "")
}
