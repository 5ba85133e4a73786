/*
 * Requests meeting auth for the id and manager's device id, then passes the result to
 * authCodeContinuation on the main dispatcher.
 */
package meeting2

import model.ChatDelegate
import app.meeting3.GetMeetingAuthV2
import app.result.Result2
import com.im.bbchat.meeting.api.GetMeetingAuthV2Response
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun openMeetingContinuation(
    id: String,
    manager: MeetingManager,
    delegate: ChatDelegate
){
    val result: Result2<GetMeetingAuthV2Response> = GetMeetingAuthV2.execute(id, "", manager.deviceId, 9)
    // The request runs on the caller's dispatcher; only the follow-up popup and verification calls
    // move to Main.
    withContext(Dispatchers.Main) {
        authCodeContinuation(result, manager, id, delegate)
    }
}
