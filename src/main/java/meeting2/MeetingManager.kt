package meeting2

/**
 * The app's meeting state: the meeting the user is in, if any. Logging out resets it.
 */
class MeetingManager private constructor() {

    var currentMeetingId: String? = null

    /** Leaves the current meeting state behind when the user logs out. */
    fun logout() {
        currentMeetingId = null
    }

    companion object {
        @JvmStatic
        val sharedInstance: MeetingManager by lazy { MeetingManager() }

        @JvmStatic
        fun getInstance(): MeetingManager = sharedInstance
    }
}
