/*
 * Drives the chat and meeting screens under Robolectric against the servers held by the
 * SignedInApp rule, then reads each callee's status on the server through MeetingPaths. An
 * outgoing call goes from a button press to the started MeetingActivity intent, whose meetingId
 * extra names the call for every later status check. For incoming calls, ringBob signs the callee
 * in, starts MainActivity, waits for the meeting client, and has the servers dial, so the call
 * dialog shows before a test presses accept or refuse.
 */
package com.im.bbchat.meeting

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common2.CommonModule
import chat.ChatTarget
import com.im.bbc.R
import com.im.bbchat.activity.ChatListActivity
import com.im.bbchat.activity.MainActivity
import com.im.bbchat.activity.SelectChatActivity
import com.im.bbchat.manager.IMManager
import com.im.bbchat.manager.LoginManager
import com.im.bbchat.meeting.activity.MeetingActivity
import kotlinx.coroutines.runBlocking
import meeting2.MeetingManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
 * Calls from the chat screen's call buttons: each call reaches the meeting stand-in before its
 * screen opens; a refused microphone starts none; the meeting screen's invite calls a friend in.
 * Incoming calls: the stand-in plays the caller.
 */
@RunWith(RobolectricTestRunner::class)
class CallJobsTest {
    /**
     * Each test registers and signs in its own accounts through this rule; its app, servers,
     * awaitStarted and until helpers back the steps below.
     */
    @get:Rule val session = SignedInApp()

    /**
     * Runs the chat screen through setup(), so it is created, started and resumed with chatId as
     * the intent extra.
     */
    private fun chat(chatId: String): ChatListActivity =
        Robolectric.buildActivity(ChatListActivity::class.java, Intent().putExtra("chatId", chatId)).setup().get()

    /** Presses the view as a user does, past the click throttle. */
    private fun press(view: View?) {
        // Moving the main looper's clock on by a second puts each press well after the last one,
        // so a time-based throttle lets it through; the !! fails the test on a missing view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view!!.performClick()
    }

    /**
     * The !! fails the test if the meeting screen was started without a meetingId extra.
     */
    private fun call(chat: Activity, button: Int): String = callScreen(chat, button).getStringExtra("meetingId")!!

    /** Presses the chat's call button: the meeting screen's intent. */
    private fun callScreen(chat: Activity, button: Int): Intent =
        press(chat.findViewById(button)).let { session.awaitStarted(MeetingActivity::class.java) }

    /**
     * Two calls in a row in one chat and a video call in another; each callee must show status 3
     * as soon as its screen has started.
     */
    @Test
    fun callsInARowEachReachTheServerBeforeTheirScreen() {
        val bob = session.register("5550172")
        val carl = session.register("5550173")
        // Only ann is signed in; bob and carl exist on the server as callees.
        val ann = session.signIn("5550171")
        // With both permissions granted, the call buttons dial straight away instead of opening
        // the system request.
        shadowOf(session.app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        val withBob = chat(ChatTarget.create(ann, bob).chatId)
        val first = call(withBob, R.id.toolbarRightBtnCall)
        // There is no wait here: the status must already be set when awaitStarted returns.
        assertEquals(3, MeetingPaths.status(first, bob))
        // called again while the first rings: the first is hung up, the second reaches the server
        val second = call(withBob, R.id.toolbarRightBtnCall)
        assertEquals(3, MeetingPaths.status(second, bob))
        // The first call's end is read from the caller's own status and may come after the second
        // call starts, so this is a wait, not an assertion.
        session.until("first hung up") { MeetingPaths.status(first, ann) == 9 }
        val third = call(chat(ChatTarget.create(ann, carl).chatId), R.id.toolbarRightBtnVideo)
        assertEquals(3, MeetingPaths.status(third, carl))
        // The set holds fewer than three ids if any call reused an earlier meeting id.
        assertEquals(setOf(first, second, third).size, 3)
    }

    @Test
    fun deniedMicrophoneStopsTheCall() {
        val bob = session.register("5550175")
        val ann = session.signIn("5550174")
        shadowOf(session.app).grantPermissions(Manifest.permission.CAMERA)
        shadowOf(session.app).denyPermissions(Manifest.permission.RECORD_AUDIO)
        // The video button needs the camera and the microphone, so this press starts a permission
        // request activity rather than a meeting screen.
        press(chat(ChatTarget.create(ann, bob).chatId).findViewById(R.id.toolbarRightBtnVideo))
        // the system's permission request: the microphone refused, the camera granted
        val asking = shadowOf(session.app).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val request = Robolectric.buildActivity(Class.forName(asking.component!!.className) as Class<Activity>, asking).setup().get()
        val asked = shadowOf(request).lastRequestedPermission
        // Every requested permission is answered as denied, with the result array sized to the
        // request.
        request.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            asked.requestedPermissions.map { PackageManager.PERMISSION_DENIED }.toIntArray())
        // Looper time is advanced, then a real sleep lets background work run, then the looper is
        // drained again for whatever that work posted back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        Thread.sleep(1000)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("no meeting created", "", IMManager.getInstance().meetingManager!!.curMeetingId)
    }

    @Test
    fun inviteInACallCallsAFriend() {
        val bob = session.register("5550177")
        val carl = session.register("5550178")
        val ann = session.signIn("5550176")
        val state = session.servers.state
        // Friendship is added in both directions on the server before the sync that brings it into
        // the app.
        listOf(bob, carl).forEach { state.friendsOf(ann).add(it); state.friendsOf(it).add(ann) }
        // The picker row is found by its displayed name, so carl's account gets the name carlRow
        // matches.
        state.accounts[carl]!!.name = "Carl"
        runBlocking { CommonModule.getInstance().syncBasicData() }
        shadowOf(session.app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val screen = callScreen(chat(ChatTarget.create(ann, bob).chatId), R.id.toolbarRightBtnCall)
        val meetingId = screen.getStringExtra("meetingId")!!
        // the meeting screen's invite button opens the contact picker; Carl ticked, then its OK
        press(Robolectric.buildActivity(MeetingActivity::class.java, screen).setup().get().findViewById(R.id.inviterView))
        val picker = Robolectric.buildActivity(SelectChatActivity::class.java, session.awaitStarted(SelectChatActivity::class.java)).setup().get()
        val rows = picker.findViewById<RecyclerView>(R.id.rvSelectSingleChat)!!
        // Only rows the RecyclerView has attached are scanned, so this returns null until the list
        // has loaded and bound Carl's row.
        fun carlRow() = (0 until rows.childCount).map { rows.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.tvSelectRecentChatName)?.text == "Carl" }
        session.until("Carl listed") { carlRow() != null }
        carlRow()!!.performClick()
        press(picker.findViewById(R.id.btnSelectSingleChat))
        session.until("Carl called into the meeting") { MeetingPaths.status(meetingId, carl) == 3 }
        // The first callee must still show status 3 after the invite.
        assertEquals(3, MeetingPaths.status(meetingId, bob))
    }

    /** Bob is signed in with the app open; Ann calls him (the stand-in dials for her): his phone rings. */
    private fun ringBob(ann: String): String {
        val bob = session.signIn("5550182")
        // The wait below for a meeting client whose auid is bob shows that the opened app has
        // brought up its meeting side.
        LoginManager.isInitialized = true
        Robolectric.buildActivity(MainActivity::class.java).setup()
        session.until("meeting client") { IMManager.getInstance().meetingManager?.auid == bob }
        // false gives a voice call; the group video test passes true here.
        val meetingId = session.servers.dial(ann, ChatTarget.create(ann, bob).chatId, false, bob)
        session.until("ringing") { MeetingManager.getInstance().callDialog?.meetingId == meetingId }
        return meetingId
    }

    @Test
    fun calleeAnswersTheRingingCall() {
        val ann = session.register("5550181")
        val meetingId = ringBob(ann)
        press(MeetingManager.getInstance().callDialog!!.contentView.findViewById(R.id.btnAccept))
        val screen = session.awaitStarted(MeetingActivity::class.java)
        assertEquals(meetingId, screen.getStringExtra("meetingId"))
        session.until("both in the call") { MeetingPaths.status(meetingId, LoginManager.uid) == 6 && MeetingPaths.status(meetingId, ann) == 6 }
        // The answered screen is built and given a second of looper time; it must not finish
        // itself.
        val page = Robolectric.buildActivity(MeetingActivity::class.java, screen).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse("the callee's meeting screen closed itself", page.isFinishing)
        assertNull(MeetingManager.getInstance().callDialog)
        // the call ends here: later tests start with no call going on
        IMManager.getInstance().meetingManager!!.end(meetingId)
        session.until("hung up") { MeetingPaths.status(meetingId, LoginManager.uid) == 9 }
    }

    @Test
    fun calleeRefusesTheRingingCall() {
        val ann = session.register("5550183")
        val meetingId = ringBob(ann)
        press(MeetingManager.getInstance().callDialog!!.contentView.findViewById(R.id.btnRefuse))
        session.until("refused") { MeetingPaths.status(meetingId, LoginManager.uid) == 9 }
        session.until("ringing stopped") { MeetingManager.getInstance().callDialog == null }
        // generateSequence drains started intents until nextStartedActivity returns null; none may
        // be the meeting screen.
        val started = generateSequence { shadowOf(session.app).nextStartedActivity }
        assertNull("no meeting screen", started.firstOrNull { it.component?.className == MeetingActivity::class.java.name })
    }
}
