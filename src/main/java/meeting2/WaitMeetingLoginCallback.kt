/*
 * Handles the SDK login result for a meeting that was waiting to be opened. On success, unless the
 * meeting is already current, it finishes any open MeetingActivity. About 100 ms later on the UI
 * thread, it starts the screen with the delegate's authCode and sets the camera from the
 * delegate's cameraStatus. Errors are only logged, and nothing else changes.
 */
package meeting2

import model.ChatDelegate
import app.audio.FileLogger
import app.meeting.MeetingSdk
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ThreadUtils
import com.im.bbchat.manager.IMManager
import com.im.bbchat.meeting.activity.MeetingActivity

internal class WaitMeetingLoginCallback(
        private val waitMeetingIds : Set<String>,
        private val meetingId: String,
        private val manager: MeetingManager,
        private val meeting: ChatDelegate
) : MeetingSdk.MeetingCallback {

    private fun showMeeting(meetingId: String, meeting: ChatDelegate) {
        MeetingActivity.start(meetingId, meeting.authCode ?: "")
        val meetingManager = IMManager.getInstance().meetingManager
        // A cameraStatus of 1 enables the camera, and any other value disables it. The call is
        // skipped when IMManager has no meeting manager.
        meetingManager?.setCameraEnabled(meeting.cameraStatus == 1)
    }

    override fun onSuccess() {
        FileLogger.getInstance().log("======================== MeetingManager: handleWaitMeeting: waitMeetingIds:$waitMeetingIds meetingId:$meetingId login onSuccess currentMeetingId:${manager.currentMeetingId} ===================================")
        if (manager.currentMeetingId == meetingId) {
            return
        }
        ActivityUtils.finishActivity(MeetingActivity::class.java)
        // open the meeting screen after a short delay
        ThreadUtils.runOnUiThreadDelayed({
            showMeeting(meetingId, meeting)
        }, 100)
    }

    override fun onError(e: Exception) {
        FileLogger.getInstance().log("======================== MeetingManager: handleWaitMeeting: waitMeetingIds:$waitMeetingIds meetingId:$meetingId login failed :${e.message} ===================================")
    }
}
