package com.im.bbchat.meeting

import android.Manifest
import app.api.GetGroupMemberIdsApi
import android.app.Application
import android.content.Intent
import android.view.View
import com.im.bbc.R
import com.im.bbchat.activity.ChatListActivity
import com.im.bbchat.manager.GroupMemberManager
import java.time.Duration
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.database.AppDatabaseManager
import app.result.Result2
import com.im.bbchat.manager.GroupManager
import com.im.bbchat.manager.IMManager
import com.im.bbchat.manager.LoginManager
import com.im.bbchat.manager.UserManager
import com.im.bbchat.meeting.activity.MeetingActivity
import hashing.Md5Util
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import meeting2.MeetingManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import server.StandInServers

/**
 * The group meeting job through the group chat screen: the owner of a group of three presses the chat's
 * call button (MeetingManager.checkPermissionsAndDial -> dial) and starts a meeting over the meeting
 * stand-in; the member hears of it (MeetingManager.syncData, as the meeting_invite push runs it), opens the
 * group chat, sees the ongoing meeting's banner and joins through its button; each one's meeting screen
 * opens. While the member's screen is open, the network coming back reloads the meetings
 * (meeting2.NetworkCallback).
 */
@RunWith(RobolectricTestRunner::class)
class GroupMeetingJobTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val password = Md5Util.md5("secret")
    private lateinit var servers: StandInServers

    @Before
    fun start() {
        servers = StandInServers.start()
        LoginManager.setUid("")
        LoginManager.setToken("")
        // the hosts LauncherActivity reads from the shield before the login page
        val manager = IMManager.getInstance()
        manager.altSdkConfig.apiHost = "http://" + System.getProperty("kiwi.server.im_pro")
        manager.altSdkConfig.aesConfig.aesKey = System.getProperty("encrypt.key")
        manager.sdkConfig.apiHost = "ws://127.0.0.1"
        manager.sdkConfig.timeout = servers.imPort
        manager.meetingConfig.apiHost = "ws://127.0.0.1"
        manager.meetingConfig.timeout = servers.meetingPort
        manager.initialize(app)
    }

    @After
    fun stop() {
        IMManager.getInstance().meetingManager?.logout()
        IMManager.getInstance().clearMeetingManager()
        IMManager.getInstance().release()
        servers.stop()
        AppDatabaseManager.getInstance().closeAppDatabase()
        AppDatabaseManager.getInstance().resetAppDatabase()
    }

    /** Signs in as the password page does, then waits for the IM login (a chat opened before it signs out). */
    private fun signIn(phone: String) {
        IMManager.getInstance().release()
        val login = runBlocking { LoginManager.login(app, "1", phone, password) }
        assertTrue("login: $login", login is Result2.Success)
        val id = servers.state.findByPhone("1", phone)!!.id
        pump { while (IMManager.getInstance().imClient?.imContext?.userId != id || !servers.state.imTokens.containsValue(id)) delay(50) }
    }

    /** Runs block off the main thread while the main looper (the meeting callbacks) turns. */
    private fun <T> pump(block: suspend () -> T): T {
        val job = CoroutineScope(Dispatchers.IO).async { block() }
        val end = System.currentTimeMillis() + 30000
        while (!job.isCompleted && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("timed out", job.isCompleted)
        return runBlocking { job.await() }
    }

    private fun chat(chatId: String): ChatListActivity =
        Robolectric.buildActivity(ChatListActivity::class.java, Intent().putExtra("chatId", chatId)).setup().get()

    /** Presses the view as a user does, past the click throttle. */
    private fun press(view: View?) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view!!.performClick()
    }

    /** The meeting screen the last dial opened: its meeting id. */
    private fun openedMeeting(): String? {
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(MeetingActivity::class.java.name, intent?.component?.className)
        return intent.getStringExtra("meetingId")
    }

    @Test
    fun ownerStartsGroupMeetingThenMemberJoinsIt() {
        val owner = servers.state.register("1", "5550161", password).apply { name = "Olga" }
        val ann = servers.state.register("1", "5550162", password).apply { name = "Ann" }
        val bob = servers.state.register("1", "5550163", password).apply { name = "Bob" }
        signIn("5550161")
        val created = runBlocking {
            assertTrue(UserManager.getInstance().getRemoteUser(mutableListOf(ann.id, bob.id)) is Result2.Success)
            GroupManager.getInstance().createGroup(LoginManager.getUid(), listOf(ann.id, bob.id))
        }
        assertTrue("create: $created", created is Result2.Success)
        val groupId = (created as Result2.Success).value as String
        val chatId = "g_$groupId"
        val meetings = MeetingManager.getInstance()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)

        press(chat(chatId).findViewById(R.id.toolbarRightBtnCall))
        pump { while (shadowOf(app).peekNextStartedActivity() == null) delay(50) }
        val meetingId = openedMeeting()!!
        assertEquals(meetingId, IMManager.getInstance().meetingManager?.curMeetingId)

        signIn("5550162")
        pump { meetings.syncData() }
        assertEquals(meetingId, meetings.getMeetingByChatId(chatId)?.meetingId)
        assertEquals(3, meetings.getMeetingMembers(meetingId).single { it.uid == ann.id }.status)

        // the group as the member's sign-in sync stores it, then its chat: the banner of the meeting
        println("GDIAG refresh=" + pump { GroupMemberManager.getInstance().refreshGroupMember(groupId) } + " ids=" + pump { GetGroupMemberIdsApi.getGroupMemberIds(groupId) }.let { (it as? Result2.Success<*>)?.value } + " local=" + GroupMemberManager.getInstance().getGroupMemberIds(groupId) + " db=" + AppDatabaseManager.getInstance().getAppDatabase()?.openHelper?.databaseName)
        val annChat = chat(chatId)
        for (i in 0 until 6) {
            val m = meetings.getMeetingByChatId(chatId)
            println("GDIAG uid=${LoginManager.uid} meeting=${m?.meetingId} memberIds=${GroupMemberManager.getInstance().getGroupMemberIds(groupId)} atEnabled=${ChatListActivity::class.java.getDeclaredField("atEnabled").apply { isAccessible = true }.get(annChat)} view=${annChat.meetingView} vis=${annChat.meetingView?.visibility} self=${meetings.getMeetingMembers(m?.meetingId ?: "").map { "${it.uid}:${it.status}:${it.originStatus}:${it.deviceId}" }} dev=${meetings.deviceId}")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); Thread.sleep(1000)
        }
        pump { while (annChat.meetingView?.visibility != View.VISIBLE) delay(50) }
        press(annChat.meetingView!!.findViewById(R.id.btnJoin))
        pump { while (shadowOf(app).peekNextStartedActivity() == null) delay(50) }
        val screen = shadowOf(app).peekNextStartedActivity()
        assertEquals(meetingId, openedMeeting())
        // Ann's meeting screen is open when the network comes back: the meetings are reloaded
        Robolectric.buildActivity(MeetingActivity::class.java, screen).setup()
        val listed = meetings.meetingMembers[meetingId]
        // (the app's network observer registers its system callback once per process: the screen's listener is called)
        IMManager.getInstance().mConnectionImpMap.values.filter { it.javaClass.name == "meeting2.NetworkCallback" }
            .forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        pump { while (meetings.meetingMembers[meetingId] === listed) delay(50) }
        assertEquals(6, meetings.getMeetingMembers(meetingId).single { it.uid == ann.id }.status)
    }
}
