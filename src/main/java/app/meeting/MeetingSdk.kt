package app.meeting

import android.app.Application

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

    /** Ends the user's meeting session (logout): no meeting stays current. */
    fun logout() {
        curMeetingId = ""
    }
}
