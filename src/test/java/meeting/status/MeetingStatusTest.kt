/*
 * Moves one called member's row in the meeting database through the meeting state objects. A state
 * built from the stored status receives the call on another device and then hangs up, and the test
 * checks each returned state and the stored fields. The state objects read and write the row
 * through the SDK's service, so every check rereads it from the DAO instead of trusting the
 * in-memory member.
 */
package meeting.status

import android.app.Application
import app.meeting.MeetingSdk
import app.meeting2.MeetingUser
import com.blankj.utilcode.util.Utils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A called member's status in the meeting database of the user's meeting session, moved by its state objects. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MeetingStatusTest {

    @Test
    fun answeredCallIsCallingUntilHungUpThenStaysEnded() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        val sdk = MeetingSdk(app, "u2")
        val dao = sdk.service.dataBase!!.meetingDao
        val member = MeetingUser().apply {
            meetingId = "m1"; uid = "u2"; inviter = "u1"; deviceId = "d1"; status = 3
            // The row's key is built from meetingId and uid, which is why the lookups below use
            // "m1u2", the two joined.
            computeMeetingUserId()
        }
        dao.updateUsers(listOf(member))

        // The factory is given the status read back from the database (3), not the member object.
        // receive then stores the new status and the answering device, d2, in place of d1.
        val answered = MeetingStateFactory.create(dao.findMeetingById("m1u2")!!.status).receive("m1", "u2", "d2", sdk.service)
        assertTrue(answered is CallingStatus)
        assertEquals(6, dao.findMeetingById("m1u2")!!.status)
        assertEquals("d2", dao.findMeetingById("m1u2")!!.deviceId)

        // Hanging up the state that receive returned stores 9 in the same row.
        val ended = answered.hangUp("m1", "u2", sdk.service)
        assertTrue(ended is EndStatus)
        assertEquals(9, dao.findMeetingById("m1u2")!!.status)
        // A second hang-up on the ended state gives an EndStatus again; only the returned type is
        // checked here, not the row.
        assertTrue(ended.hangUp("m1", "u2", sdk.service) is EndStatus)
    }
}
