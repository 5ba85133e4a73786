package app.meeting

import android.app.Application
import app.meeting.model.UserAvatarVo

/**
 * The app's own client of the meeting server (sdk-websocket) for the signed-in user; IMManager
 * holds it (meetingManager). Only the members its callers in the build use are here.
 */
class MeetingSdk(val application: Application) {

    /** The outcome of a meeting sign-in: exactly one of the two is called. */
    interface MeetingCallback {
        fun onSuccess()
        fun onError(e: Exception)
    }

    /** The meeting the user is in; blank when none. */
    var curMeetingId: String = ""

    /** The avatars the meeting screens show, by user id. */
    val userAvatars = java.util.concurrent.ConcurrentHashMap<String, UserAvatarVo>()

    /** Takes the users' new avatars for the meeting of the signed-in user (currentUid). */
    fun updateUserAvatars(currentUid: String, avatars: List<UserAvatarVo>) {
        avatars.forEach { userAvatars[it.uid] = it }
    }

    /** Ends the user's meeting session (logout): no meeting stays current. */
    fun logout() {
        curMeetingId = ""
    }
}
