/*
 * Requests an auth code for joining a meeting from GetMeetingAuthV2, passing the manager's
 * deviceId and the literal 3. It maps the error code to a ResultCode and returns both in an
 * AuthCodeResult.
 */
package meeting2

import app.call.ResultCode
import app.meeting.model.AuthCodeResult
import app.meeting3.GetMeetingAuthV2
import app.result.Result2

/**
 * 加入会议认证获取
 */
internal suspend  fun MeetingManager.joinAuth(chatId: String, meetingId: String): AuthCodeResult {
    val getMeetingAuth = GetMeetingAuthV2
    val result = getMeetingAuth.execute(chatId, meetingId, deviceId, 3)
    // On failure the auth code is an empty string, never null.
    val authCode = (result as? Result2.Success)?.value?.authcode ?: ""
    val err = (result as? Result2.Failure)?.throwable
    var otherDeviceId = ""
    val resultCode: ResultCode = when (err?.code ?: 0) {
        0 -> {
            ResultCode.SUCCESS
        }
        300001 -> {
            // Only on 300001 does the error's data become the other device id, and only if that
            // data is a String; otherwise the id stays empty.
            otherDeviceId = err?.data as? String ?: ""
            ResultCode.IN_OTHER_DEVICE
        }
        else -> {
            ResultCode.UNKNOWN
        }
    }
    return AuthCodeResult(authCode, resultCode, otherDeviceId)
}
