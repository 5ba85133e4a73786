package meeting2

import com.im.bbchat.manager.IMManager
import com.im.bbchat.meeting.api.MeetingMemberInfoItemResponse
import java.util.concurrent.ConcurrentHashMap

/**
 * The app's meeting state: the meeting the user is in, if any. Logging out resets it.
 */
class MeetingManager private constructor() {

    var currentMeetingId: String? = null

    /** This device's id on the meeting server. */
    val deviceId: String get() = IMManager.getInstance().meetingConfig.deviceId

    /** The members of each meeting by its id, as the server last listed them. */
    val meetingMembers: MutableMap<String, MutableSet<MeetingMemberInfoItemResponse>> = ConcurrentHashMap()

    /** Leaves the current meeting state behind when the user logs out. */
    fun logout() {
        currentMeetingId = null
    }

    /** Leaving a group drops the meeting state kept under its id. */
    fun quitGroup(groupId: String?) {
        meetingMembers.remove(groupId ?: return)
        if (currentMeetingId == groupId) currentMeetingId = null
    }

    companion object {
        @JvmStatic
        val sharedInstance: MeetingManager by lazy { MeetingManager() }

        @JvmStatic
        fun getInstance(): MeetingManager = sharedInstance
    }
}
