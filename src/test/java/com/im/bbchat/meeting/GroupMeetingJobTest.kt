package com.im.bbchat.meeting

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.result.Result2
import com.im.bbc.R
import com.im.bbchat.activity.ChatListActivity
import com.im.bbchat.activity.MainActivity
import com.im.bbchat.manager.GroupManager
import com.im.bbchat.manager.GroupMemberManager
import com.im.bbchat.manager.IMManager
import com.im.bbchat.manager.LoginManager
import com.im.bbchat.manager.UserManager
import com.im.bbchat.meeting.activity.MeetingActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import meeting2.MeetingManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import server.MeetingPaths
import testing.SignedInApp
import testing.tree
import urlsign.MediaUrlBuilder
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration

/**
 * The group meeting job through the group chat screen: the owner of a group of three presses the chat's
 * call button (MeetingManager.checkPermissionsAndDial -> dial) and starts a meeting over the meeting
 * stand-in; the member hears of it (MeetingManager.syncData, as the meeting_invite push runs it), opens the
 * group chat, sees the ongoing meeting's banner and joins through its button; each one's meeting screen
 * opens. While the member's screen is open, the network coming back reloads the meetings
 * (meeting2.NetworkCallback). A member rung for the meeting who joins from the banner: the ring ends, and
 * the meeting screen names the group, also when her phone holds the group's avatar (her group chat's title
 * downloaded it). A group's video meeting: its banner says video.
 */
@RunWith(RobolectricTestRunner::class)
class GroupMeetingJobTest {
    @get:Rule val session = SignedInApp()

    /** Runs block off the main thread while the main looper (the meeting callbacks) turns. */
    private fun <T> pump(block: suspend () -> T): T {
        val job = CoroutineScope(Dispatchers.IO).async { block() }
        session.until("the meeting step", 30) { job.isCompleted }
        return runBlocking { job.await() }
    }

    private fun chat(chatId: String): ChatListActivity =
        Robolectric.buildActivity(ChatListActivity::class.java, Intent().putExtra("chatId", chatId)).setup().get()

    /** Presses the view as a user does, past the click throttle. */
    private fun press(view: View?) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view!!.performClick()
    }

    @Test
    fun ownerStartsGroupMeetingThenMemberJoinsIt() {
        val ann = session.register("5550162")
        val bob = session.register("5550163")
        session.signIn("5550161")
        val created = runBlocking {
            assertTrue(UserManager.getInstance().getRemoteUser(mutableListOf(ann, bob)) is Result2.Success)
            GroupManager.getInstance().createGroup(LoginManager.getUid(), listOf(ann, bob))
        }
        assertTrue("create: $created", created is Result2.Success)
        val groupId = (created as Result2.Success).value as String
        val chatId = "g_$groupId"
        val meetings = MeetingManager.getInstance()
        shadowOf(session.app).grantPermissions(Manifest.permission.RECORD_AUDIO)

        press(chat(chatId).findViewById(R.id.toolbarRightBtnCall))
        val meetingId = session.awaitStarted(MeetingActivity::class.java).getStringExtra("meetingId")
        assertEquals(meetingId, IMManager.getInstance().meetingManager?.curMeetingId)

        session.signIn("5550162")
        pump { meetings.syncData() }
        assertEquals(meetingId, meetings.getMeetingByChatId(chatId)?.meetingId)
        assertEquals(3, meetings.getMeetingMembers(meetingId!!).single { it.uid == ann }.status)

        // her group chat (which fetches the group's members): the banner of the ongoing meeting, joined through its button
        val annChat = chat(chatId)
        session.until("the meeting banner") { annChat.meetingView?.visibility == View.VISIBLE }
        press(annChat.meetingView!!.findViewById(R.id.btnJoin))
        val screen = session.awaitStarted(MeetingActivity::class.java)
        assertEquals(meetingId, screen.getStringExtra("meetingId"))
        session.until("joined on the server") { MeetingPaths.status(meetingId, ann) == 6 }
        // Ann's meeting screen is open when the network comes back: the meetings are reloaded
        Robolectric.buildActivity(MeetingActivity::class.java, screen).setup()
        val listed = meetings.meetingMembers[meetingId]
        // (the app's network observer registers its system callback once per process: the screen's listener is called)
        IMManager.getInstance().mConnectionImpMap.values.filter { it.javaClass.name == "meeting2.NetworkCallback" }
            .forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        session.until("the meetings reloaded, Ann in the call") {
            meetings.meetingMembers[meetingId] !== listed && meetings.getMeetingMembers(meetingId).single { it.uid == ann }.status == 6
        }
    }

    @Test
    fun memberOpeningGroupChatWithNoStoredMembersGetsTheCallButton() {
        val ann = session.register("5550165")
        val bob = session.register("5550166")
        session.signIn("5550164")
        val created = runBlocking {
            assertTrue(UserManager.getInstance().getRemoteUser(mutableListOf(ann, bob)) is Result2.Success)
            GroupManager.getInstance().createGroup(LoginManager.getUid(), listOf(ann, bob))
        }
        val groupId = (created as Result2.Success).value as String
        session.signIn("5550165")
        assertTrue(GroupMemberManager.getInstance().getGroupMemberIds(groupId).isEmpty())
        val annChat = chat("g_$groupId")
        session.until("the call button") { annChat.findViewById<View>(R.id.toolbarRightBtnCall)!!.visibility == View.VISIBLE }
    }

    @Test
    fun memberRungJoinsFromTheBannerTheRingEndsAndTheScreenNamesTheGroup() {
        val state = session.servers.state
        val (ann, bob) = listOf("Ann", "Bob").mapIndexed { i, n -> state.register("1", "555017$i", session.password).apply { name = n }.id }
        val olga = session.signIn("5550172")
        val groupId = runBlocking {
            assertTrue(UserManager.getInstance().getRemoteUser(mutableListOf(ann, bob)) is Result2.Success)
            (GroupManager.getInstance().createGroup(olga, listOf(ann, bob)) as Result2.Success).value!!
        }
        val chatId = "g_$groupId"
        // Ann's phone, the app open, rings for Olga's meeting in the group
        session.signIn("5550170")
        LoginManager.isInitialized = true
        Robolectric.buildActivity(MainActivity::class.java).setup()
        session.until("meeting client") { IMManager.getInstance().meetingManager?.auid == ann }
        val meetingId = session.servers.dial(olga, chatId, false, ann, bob)
        val meetings = MeetingManager.getInstance()
        session.until("ringing") { meetings.callDialog?.meetingId == meetingId }
        val ring = meetings.callDialog!!
        // she joins from the group chat's banner instead
        shadowOf(session.app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val annChat = chat(chatId)
        val name = state.groups[groupId]!!.name
        session.until("the chat named, its banner") {
            annChat.mBinding.topBar.titleView.text.trim() == name && annChat.meetingView?.visibility == View.VISIBLE
        }
        press(annChat.meetingView!!.findViewById(R.id.btnJoin))
        val screen = session.awaitStarted(MeetingActivity::class.java)
        session.until("joined on the server, the ring ended") {
            MeetingPaths.status(meetingId, ann) == 6 && meetings.callDialog == null && !ring.isShowing
        }
        val page = Robolectric.buildActivity(MeetingActivity::class.java, screen).setup().get()
        assertTrue(name.isNotEmpty())
        session.until("the group's name on the meeting screen", 60) {
            page.findViewById<View>(R.id.avatarInfoView)?.tree()?.any { (it as? TextView)?.text?.toString() == name } == true
        }
        IMManager.getInstance().meetingManager!!.end(meetingId)
        session.until("hung up") { MeetingPaths.status(meetingId, ann) == 9 }
    }

    /**
     * Olga's group of Ann and Bob ([group] then applied to its server record); Ann's phone signed in, the app
     * open and her meeting client up: Olga's, Ann's and Bob's ids and the group's id.
     */
    private fun annInOlgasGroup(phones: String, group: server.ServerState.Group.() -> Unit = {}): List<String> {
        val state = session.servers.state
        val (ann, bob) = listOf("Ann", "Bob").mapIndexed { i, n -> state.register("1", "$phones$i", session.password).apply { name = n }.id }
        val olga = session.signIn("${phones}2")
        val groupId = runBlocking {
            assertTrue(UserManager.getInstance().getRemoteUser(mutableListOf(ann, bob)) is Result2.Success)
            (GroupManager.getInstance().createGroup(olga, listOf(ann, bob)) as Result2.Success).value!!
        }
        state.groups[groupId]!!.group()
        session.signIn("${phones}0")
        LoginManager.isInitialized = true
        Robolectric.buildActivity(MainActivity::class.java).setup()
        session.until("meeting client") { IMManager.getInstance().meetingManager?.auid == ann }
        return listOf(olga, ann, bob, groupId)
    }

    @Test
    fun memberHoldingTheGroupsAvatarSeesTheGroupsNameOnTheMeetingScreen() {
        val bucket = session.servers.state.uploadBucket
        val picture = ByteArrayOutputStream().also { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        session.servers.storage.objects["$bucket/image/ab/abcd.png"] = picture.toByteArray()
        val (olga, ann, bob, groupId) = annInOlgasGroup("555018") {
            avatar = """{"bucketId":"$bucket","file_type":"png","text":"image/ab/abcd","width":40,"height":40}"""
        }
        val meetingId = session.servers.dial(olga, "g_$groupId", false, ann, bob)
        shadowOf(session.app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // her group chat's title downloads the group's avatar onto the phone; she joins from the banner
        val annChat = chat("g_$groupId")
        val avatar = File(MediaUrlBuilder.instance.buildSignedUrl("image/ab/abcd", "png"))
        session.until("the avatar on the phone, the banner") { avatar.length() > 0 && annChat.meetingView?.visibility == View.VISIBLE }
        press(annChat.meetingView!!.findViewById(R.id.btnJoin))
        val screen = session.awaitStarted(MeetingActivity::class.java)
        session.until("joined on the server") { MeetingPaths.status(meetingId, ann) == 6 }
        val page = Robolectric.buildActivity(MeetingActivity::class.java, screen).setup().get()
        val name = session.servers.state.groups[groupId]!!.name
        session.until("the group's name on the meeting screen", 60) {
            page.findViewById<View>(R.id.avatarInfoView)?.tree()?.any { (it as? TextView)?.text?.toString() == name } == true
        }
        IMManager.getInstance().meetingManager!!.end(meetingId)
        session.until("hung up") { MeetingPaths.status(meetingId, ann) == 9 }
    }

    @Test
    fun groupVideoMeetingsBannerSaysVideo() {
        val (olga, ann, bob, groupId) = annInOlgasGroup("555019")
        val meetingId = session.servers.dial(olga, "g_$groupId", true, ann, bob)
        val annChat = chat("g_$groupId")
        session.until("the meeting's banner") { annChat.meetingView?.visibility == View.VISIBLE }
        assertEquals(3, MeetingPaths.status(meetingId, ann))
        assertEquals(session.app.getString(R.string.video_call), annChat.meetingView!!.findViewById<TextView>(R.id.titleText)!!.text.toString())
        // the banner's row of the meeting's members: Olga, Ann and Bob, an avatar each
        val members = annChat.meetingView!!.findViewById<RecyclerView>(R.id.rvMeetingMember)!!
        session.until("the members' avatars") {
            members.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST))
            members.layout(0, 0, 1000, members.measuredHeight)
            (0 until members.childCount).count { members.getChildAt(it).findViewById<View>(R.id.ivAvatar)?.visibility == View.VISIBLE } == 3
        }
    }
}
