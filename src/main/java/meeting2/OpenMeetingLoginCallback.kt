/*
 * Handles the SDK login result when opening a meeting. Both outcomes dismiss the manager's loading
 * popup and log the meeting ids. On success, unless this meeting is already current, it closes any
 * open MeetingActivity and starts a fresh one. That new screen gets the delegate's authCode, or an
 * empty string when the delegate or its code is null.
 */
package meeting2

import model.ChatDelegate
import app.audio.FileLogger
import app.meeting.MeetingSdk
import com.blankj.utilcode.util.ActivityUtils
import com.im.bbchat.meeting.activity.MeetingActivity

internal class OpenMeetingLoginCallback(
        private val manager : MeetingManager,
        private val meetingId: String,
        private val meeting: ChatDelegate?
) : MeetingSdk.MeetingCallback {

    override fun onSuccess() {
        // The popup is dismissed before the current-meeting check, so it closes even when the
        // early return is taken.
        manager.invokeDismissLoadingPopup()
        FileLogger.getInstance().debug("MeetingManager", "======================== MeetingManager: openMeeting: login onSuccess: currentMeetingId:${manager.currentMeetingId}  meetingId:$meetingId ===================================")
        if (manager.currentMeetingId == meetingId) {
            return
        }
        // Finishing existing meeting screens first means the start below does not leave an older
        // meeting screen behind it.
        ActivityUtils.finishActivity(MeetingActivity::class.java)

        MeetingActivity.start(meetingId, meeting?.authCode ?: "")
    }

    override fun onError(e: Exception) {
        FileLogger.getInstance().debug("MeetingManager", "======================== MeetingManager: openMeeting: login failed: currentMeetingId:${manager.currentMeetingId}  meetingId:$meetingId failed: ${e.message}===================================")
        manager.invokeDismissLoadingPopup()
    }
}
