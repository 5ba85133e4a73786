/*
 * Logs in through MeetingLogic and reports the outcome to the caller's callback on the UI thread,
 * wrapping any failure in an ApiException.
 */
package app.meeting

import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.ThreadUtils
import meeting.logic.MeetingLogic

suspend fun loginTask(
    username: String,
    password: String,
    meeting: MeetingSdk,
    callback: MeetingSdk.MeetingCallback
){
    // Both outcomes reach the callback through ThreadUtils, never by a direct call.
    when (val result = MeetingLogic.login(username, password, meeting)) {
        is Result2.Success -> {
            val data = result.value
            ThreadUtils.runOnUiThread { callback.onSuccess() }
        }
        is Result2.Failure -> {
            val throwable = result.throwable
            val error = throwable
            // With no throwable, the error is still reported, using code 0 and no message text.
            val code = error?.code ?: 0
            val message = throwable?.message ?: ""
            ThreadUtils.runOnUiThread { callback.onError(ApiException(code, message)) }
        }
    }
}
