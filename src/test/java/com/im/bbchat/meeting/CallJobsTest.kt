package com.im.bbchat.meeting

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import chat.ChatTarget
import com.im.bbc.R
import com.im.bbchat.activity.ChatListActivity
import com.im.bbchat.manager.IMManager
import com.im.bbchat.meeting.activity.MeetingActivity
import meeting2.MeetingManager
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.MeetingPaths
import testing.SignedInApp
import java.time.Duration

/**
 * Calls from the chat screen's call buttons (job 63): each call reaches the meeting stand-in before its
 * screen opens; a refused microphone starts none.
 */
@RunWith(RobolectricTestRunner::class)
class CallJobsTest {
    @get:Rule val session = SignedInApp()

    /** The earlier test's user signed out (LoginManager.logout): no meetings of theirs are listed. */
    @Before
    fun signedOut() = MeetingManager.getInstance().logout()

    private fun chat(chatId: String): ChatListActivity =
        Robolectric.buildActivity(ChatListActivity::class.java, Intent().putExtra("chatId", chatId)).setup().get()

    /** Presses the view as a user does, past the click throttle. */
    private fun press(view: View?) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view!!.performClick()
    }

    private fun call(chat: Activity, button: Int): String =
        press(chat.findViewById(button)).let { session.awaitStarted(MeetingActivity::class.java).getStringExtra("meetingId")!! }

    @Test
    fun callsInARowEachReachTheServerBeforeTheirScreen() {
        val bob = session.register("5550172")
        val carl = session.register("5550173")
        val ann = session.signIn("5550171")
        shadowOf(session.app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        val withBob = chat(ChatTarget.create(ann, bob).chatId)
        val first = call(withBob, R.id.toolbarRightBtnCall)
        assertEquals(3, MeetingPaths.status(first, bob))
        // called again while the first rings: the first is hung up, the second reaches the server
        val second = call(withBob, R.id.toolbarRightBtnCall)
        assertEquals(3, MeetingPaths.status(second, bob))
        session.until("first hung up") { MeetingPaths.status(first, ann) == 9 }
        val third = call(chat(ChatTarget.create(ann, carl).chatId), R.id.toolbarRightBtnVideo)
        assertEquals(3, MeetingPaths.status(third, carl))
        assertEquals(setOf(first, second, third).size, 3)
    }

    @Test
    fun deniedMicrophoneStopsTheCall() {
        val bob = session.register("5550175")
        val ann = session.signIn("5550174")
        shadowOf(session.app).grantPermissions(Manifest.permission.CAMERA)
        shadowOf(session.app).denyPermissions(Manifest.permission.RECORD_AUDIO)
        press(chat(ChatTarget.create(ann, bob).chatId).findViewById(R.id.toolbarRightBtnVideo))
        // the system's permission request: the microphone refused, the camera granted
        val asking = shadowOf(session.app).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val request = Robolectric.buildActivity(Class.forName(asking.component!!.className) as Class<Activity>, asking).setup().get()
        val asked = shadowOf(request).lastRequestedPermission
        request.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            asked.requestedPermissions.map { PackageManager.PERMISSION_DENIED }.toIntArray())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        Thread.sleep(1000)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("no meeting created", "", IMManager.getInstance().meetingManager!!.curMeetingId)
    }
}
