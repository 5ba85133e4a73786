package scratch

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import app.audio.FileLogger
import chat.ChatTarget
import com.im.bbc.R
import com.im.bbchat.activity.ChatListActivity
import com.im.bbchat.activity.MainActivity
import com.im.bbchat.manager.IMManager
import com.im.bbchat.manager.LoginManager
import com.im.bbchat.meeting.activity.MeetingActivity
import kotlinx.coroutines.runBlocking
import meeting.logic.MeetingHelper
import meeting2.MeetingManager
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.MeetingPaths
import testing.SignedInApp
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MeetScratchTest {
    @get:Rule val session = SignedInApp()

    private fun chat(chatId: String): ChatListActivity =
        Robolectric.buildActivity(ChatListActivity::class.java, Intent().putExtra("chatId", chatId)).setup().get()

    private fun press(view: View?) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view!!.performClick()
    }

    @org.junit.Before fun fresh() { IMManager.getInstance().clearImClient() }

    private fun dumpThreads() {
        Thread.getAllStackTraces().forEach { (t, st) ->
            if (st.any { f -> f.className.startsWith("meeting") || f.className.startsWith("app.meeting") || f.className.startsWith("com.im") || f.className.startsWith("app.") }) {
                println("THREAD " + t.name + " " + t.state)
                st.take(40).forEach { println("THREAD    at " + it) }
            }
        }
    }

    private var t0 = System.currentTimeMillis()
    private fun p(s: String) = println("SCRATCH +" + (System.currentTimeMillis() - t0) + " " + s)

    private fun local(meetingId: String, uid: String): String = runBlocking {
        val sdk = IMManager.getInstance().meetingManager ?: return@runBlocking "no sdk"
        val u = sdk.service.dataBase?.meetingDao?.findMeetingById(MeetingHelper.joinWithUid(meetingId, uid))
        "sdk.auid=${sdk.auid} cur=${sdk.curMeetingId} localStatus=${u?.status} invited=${u?.invitedTime}"
    }

    private fun dumpLog(from: Long) {
        val f = FileLogger::class.java.getDeclaredField("logDir").apply { isAccessible = true }.get(FileLogger.getInstance()) as String
        File(f).listFiles()?.forEach { file ->
            file.readLines().takeLast(300).forEach { println("LOG " + it) }
        }
    }

    private fun ring(answer: Boolean) {
        val bob = session.register("5550182")
        val ann = session.signIn("5550181")
        shadowOf(session.app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        p("ann signed in")
        press(chat(ChatTarget.create(ann, bob).chatId).findViewById(R.id.toolbarRightBtnCall))
        val meetingId = session.awaitStarted(MeetingActivity::class.java).getStringExtra("meetingId")!!
        p("called $meetingId ann=${MeetingPaths.status(meetingId, ann)} bob=${MeetingPaths.status(meetingId, bob)}")
        session.signIn("5550182")
        p("bob signed in")
        LoginManager.isInitialized = true
        Robolectric.buildActivity(MainActivity::class.java).setup()
        session.until("first sync") { MeetingManager.getInstance().getMeetingList().any { it.meetingId == meetingId } }
        p("synced; ann=${MeetingPaths.status(meetingId, ann)} bob=${MeetingPaths.status(meetingId, bob)}")
        session.servers.im.push(bob, MeetingPaths.invitePush(meetingId))
        p("pushed")
        var dumped = false
        val tr = System.currentTimeMillis()
        try {
            session.until("ringing", 60) {
                if (!dumped && System.currentTimeMillis() - tr > 12000) { dumped = true; p("dump at ring wait"); dumpThreads() }
                MeetingManager.getInstance().callDialog?.meetingId == meetingId
            }
        } finally { dumpLog(0) }
        p("ringing; " + local(meetingId, bob) + " ann=${MeetingPaths.status(meetingId, ann)} bob=${MeetingPaths.status(meetingId, bob)}")
        press(MeetingManager.getInstance().callDialog!!.contentView.findViewById(if (answer) R.id.btnAccept else R.id.btnRefuse))
        p("started: " + shadowOf(session.app).peekNextStartedActivity())
        for (i in 0 until 8) {
            if (i == 3 && answer) dumpThreads()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(500)
            p("after press; " + local(meetingId, bob) + " ann=${MeetingPaths.status(meetingId, ann)} bob=${MeetingPaths.status(meetingId, bob)} dialog=${MeetingManager.getInstance().callDialog}")
        }
    }

    @Test
    fun accept() = ring(true)

    @Test
    fun refuse() = ring(false)
}
