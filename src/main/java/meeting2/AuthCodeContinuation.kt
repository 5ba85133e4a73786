/*
 * Acts on a meeting auth response. A failure or a null or empty authcode dismisses the loading
 * popup and stops. Otherwise the code is verified for the meeting id with a login callback.
 */
package meeting2

import model.ChatDelegate
import app.result.Result2
import com.im.bbchat.manager.IMManager
import com.im.bbchat.meeting.api.GetMeetingAuthV2Response

suspend fun authCodeContinuation(
    result: Result2<GetMeetingAuthV2Response>,
    manager: MeetingManager,
    id: String,
    delegate: ChatDelegate
){
    val r = result as? Result2.Success ?: run {
        MeetingManager.invokeDismissLoadingPopup(manager)
        return
    }
    val authCode = r.value?.authcode
    if (authCode.isNullOrEmpty()) {
        MeetingManager.invokeDismissLoadingPopup(manager)
        return
    }

    // If meetingManager is null, nothing is verified and no popup is dismissed here.
    IMManager.instance.meetingManager?.verifyAuthCode(
        id, authCode,
        OpenMeetingLoginCallback(manager, id, delegate)
    )
}
