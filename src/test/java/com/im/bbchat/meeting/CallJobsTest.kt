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
import com.im.bbchat.activity.MainActivity
import com.im.bbchat.manager.IMManager
import com.im.bbchat.manager.LoginManager
import com.im.bbchat.meeting.activity.MeetingActivity
import meeting2.MeetingManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
 * screen opens; a refused microphone starts none. Incoming calls (job 65): the stand-in plays the caller.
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

    /** Bob is signed in with the app open; Ann calls him (the stand-in dials for her): his phone rings. */
    private fun ringBob(ann: String): String {
        val bob = session.signIn("5550182")
        LoginManager.isInitialized = true
        Robolectric.buildActivity(MainActivity::class.java).setup()
        session.until("meeting client") { IMManager.getInstance().meetingManager?.auid == bob }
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
        val started = generateSequence { shadowOf(session.app).nextStartedActivity }
        assertNull("no meeting screen", started.firstOrNull { it.component?.className == MeetingActivity::class.java.name })
    }
}
