/*
 * Handles the SDK outcome of joining a meeting. On success, unless the manager already treats this
 * meeting as current, it records the logged-in user as a member with status 6, posts a change
 * event for the chat, opens the meeting screen and starts the ongoing-call notification. On
 * failure it resets the user's member entries to status 9 with no device and refreshes group
 * meetings in the manager's coroutine scope. It also shows any non-empty error message as a toast
 * on the UI thread.
 */
package meeting2

import app.audio.FileLogger
import app.meeting.MeetingSdk
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.im.bbc.R
import com.im.bbchat.manager.LoginManager
import com.im.bbchat.meeting.activity.MeetingActivity
import com.im.bbchat.meeting.api.MeetingMemberInfoItemResponse
import com.im.bbchat.meeting.service.MeetingNotificationService
import kotlinx.coroutines.launch
import chat.ChatTarget
import com.im.bbchat.event.MeetingChangeEvent

internal class JoinLoginCallback(
    private val chatId: String,
    private val meetingId: String,
    private val manager: MeetingManager
) : MeetingSdk.MeetingCallback {
    override fun onSuccess() {
        FileLogger.getInstance().debug("MeetingManager", "======================== MeetingManager: join: join success chatId: $chatId meetingId: $meetingId currentMeetingId : ${manager.currentMeetingId} ==========================")
        // Returning here skips the member update, event, screen launch and notification, so a
        // repeated success for the current meeting starts nothing twice.
        if (manager.currentMeetingId == meetingId) {
            return
        }
        val meetingMemberInfoItemResponse = MeetingMemberInfoItemResponse().apply {
            uid = LoginManager.uid
            deviceId = manager.deviceId
            inviter = LoginManager.uid
            status = 6
            originStatus = 6
        }
        // Removing before adding leaves one entry equal to this one rather than a duplicate. If
        // meetingMembers has no list for meetingId, both calls do nothing.
        manager.meetingMembers[meetingId]?.remove(meetingMemberInfoItemResponse)
        manager.meetingMembers[meetingId]?.add(meetingMemberInfoItemResponse)
        MeetingChangeEvent.post(mutableListOf(chatId))
        MeetingActivity.start(meetingId, chatId)
        val title = StringUtils.getString(R.string.in_progress_calls_remind)
        // The string resource is a format pattern, and the app name fills its placeholder.
        val content =
            String.format(title, StringUtils.getString(R.string.app_name))
        MeetingNotificationService.start(Utils.getApp(), content, meetingId)
    }

    override fun onError(e: Exception) {
        FileLogger.getInstance()
            .debug("MeetingManager", "======================== MeetingManager: join: join failed chatId: $chatId meetingId: $meetingId currentMeetingId : ${manager.currentMeetingId}  failed: ${e.message}==========================")
        // These updates run asynchronously in the manager's scope, so they may finish after
        // onError has already returned and the toast has been queued.
        manager.scope.launch {
            manager.meetingMembers[meetingId]?.forEach {
                if(it.uid == LoginManager.uid){
                    it.status = 9
                    it.originStatus = 9
                    it.deviceId = ""
                }
            }
            // Only group chats trigger a server refresh of the meeting; other chats keep just the
            // local status change.
            if(ChatTarget.parse(chatId).isGroup){
                manager.refreshGroupMeeting(chatId)
            }
        }
        ThreadUtils.runOnUiThread {
            // A failure with no text (no network, another device) shows its state, not a toast.
            e.message?.takeIf { it.isNotEmpty() }?.let { ToastUtils.showShort(it) }
        }
    }
}
