package com.im.bbchat.activity

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.database.AppDatabaseManager
import app.result.Result2
import app.model.SourceType
import chat.ChatTarget
import com.google.gson.JsonParser
import androidx.navigation.fragment.NavHostFragment
import com.im.bbc.R
import com.im.bbchat.activity.qr.GroupQrCodeOfShowActivity
import com.im.bbchat.fragment.ChatInfoFragment
import com.im.bbchat.manager.GroupInviteLinksManager
import com.im.bbchat.widget.ChatInfoHeaderView
import com.im.bbchat.manager.GroupManager
import com.im.bbchat.manager.IMManager
import com.im.bbchat.manager.LoginManager
import com.im.bbchat.manager.UserManager
import hashing.Md5Util
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import server.StandInServers
import android.widget.ImageView
import android.widget.TextView
import java.util.concurrent.TimeUnit

/**
 * The group info job's edit page: the owner of a group opens its edit page as the group
 * info header's edit button does (EditConversationInfoActivity.start with the chat id, the group's
 * permissions and the owner's role), gets the owner's edit fields, renames the group and saves
 * (the Done action); the server holds the new name and the page closes.
 */
@RunWith(RobolectricTestRunner::class)
class ChatInfoJobTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var servers: StandInServers

    @Before
    fun start() {
        servers = StandInServers.start()
        val config = IMManager.getInstance().altSdkConfig
        config.apiHost = "http://" + System.getProperty("kiwi.server.im_pro")
        config.aesConfig.aesKey = System.getProperty("encrypt.key")
        IMManager.getInstance().initialize(app)
    }

    @After
    fun stop() {
        IMManager.getInstance().release()
        servers.stop()
        AppDatabaseManager.getInstance().closeAppDatabase()
        AppDatabaseManager.getInstance().resetAppDatabase()
    }

    /** Runs the main looper until [value] gives non-null, for at most 20 s. */
    private fun <T> waitFor(value: () -> T?): T? {
        val end = System.currentTimeMillis() + 20000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            value()?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    /** Signs Olga in and has her create a group with Ann and Bob; gives the group's id. */
    private fun olgasGroup(): String {
        val password = Md5Util.md5("secret")
        servers.state.register("1", "5550161", password).apply { name = "Olga" }
        val ann = servers.state.register("1", "5550162", password).apply { name = "Ann" }
        val bob = servers.state.register("1", "5550163", password).apply { name = "Bob" }
        return runBlocking {
            assertTrue(LoginManager.login(app, "1", "5550161", password) is Result2.Success)
            assertTrue(UserManager.getInstance().getRemoteUser(mutableListOf(ann.id, bob.id)) is Result2.Success)
            val created = GroupManager.getInstance().createGroup(LoginManager.getUid(), listOf(ann.id, bob.id))
            assertTrue("create: $created", created is Result2.Success)
            (created as Result2.Success).value!!
        }
    }

    /** Opens Olga's group's info page (ChatInfoActivity) as a group chat's title does; gives the ChatInfoFragment it shows. */
    private fun openGroupInfo(): ChatInfoFragment? {
        val gid = olgasGroup()
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        val chatId = ChatTarget.GROUP_PREFIX + gid
        ChatInfoActivity.start(from, chatId, SourceType.GROUP.value, chatId)
        val page = Robolectric.buildActivity(ChatInfoActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        return waitFor {
            page.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().firstOrNull()
                ?.childFragmentManager?.primaryNavigationFragment as? ChatInfoFragment
        }
    }

    /** The group's info page: ChatInfoActivity, as a group chat's title opens it, hosts ChatInfoFragment. */
    @Test
    fun groupInfoPageShowsItsFragment() {
        assertNotNull("ChatInfoFragment shown", openGroupInfo()?.view)
    }

    /** The info page's encryption action (in its header's more-actions) shows the encryption notice. */
    @Test
    fun encryptionActionShowsTheNotice() {
        val header = waitFor { openGroupInfo()?.view?.findViewById<ChatInfoHeaderView?>(R.id.viewChatInfoHeader) }!!
        header.getMoreActions().first { it.textStyle == R.drawable.ic_chat_info_more_encryption }.callback!!.invoke()
        val notice = waitFor { shadowOf(app).latestPopupWindow?.takeIf { it.isShowing } }
        assertNotNull("notice shown", notice?.contentView?.findViewById<View?>(R.id.promptContent))
    }

    @Test
    fun ownerRenamesGroupOnItsEditPage() {
        val gid = olgasGroup()
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        EditConversationInfoActivity.start(from, ChatTarget.GROUP_PREFIX + gid, null, 1)
        val intent = shadowOf(from).nextStartedActivity
        val page = Robolectric.buildActivity(EditConversationInfoActivity::class.java, intent).setup().get()
        val nameEdit = waitFor { page.findViewById<EditText?>(R.id.etChatInfoEditName) }
        assertNotNull("the owner's edit fields (member's fields shown: ${page.findViewById<View?>(R.id.tvChatInfoEditGroupName) != null})", nameEdit)

        nameEdit!!.setText("Weekend hikers")
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        page.findViewById<View>(R.id.tvTopBarRight)!!.performClick()
        assertNotNull("page closed after saving", waitFor { page.isFinishing.takeIf { it } })
        assertEquals("Weekend hikers", servers.state.groups[gid]!!.name)
    }

    /**
     * A friend's page, as the contacts list opens it: under the name their ID, the user's line, not a group's;
     * the phone number in my notes on them is listed, and its row's "call" dials that number.
     */
    @Test
    fun friendsPageShowsTheirIdUnderTheName() {
        val password = Md5Util.md5("secret")
        val olga = servers.state.register("1", "5550164", password)
        val ann = servers.state.register("1", "5550165", password).apply { name = "Ann" }
        servers.state.friendsOf(olga.id).add(ann.id)
        servers.state.friendsOf(ann.id).add(olga.id)
        servers.state.remarkOf(olga.id, ann.id).add("phones", JsonParser.parseString("""[{"id":"label_phone","val":"5557788"}]"""))
        runBlocking {
            assertTrue(LoginManager.login(app, "1", "5550164", password) is Result2.Success)
            assertTrue(UserManager.getInstance().getRemoteUser(mutableListOf(ann.id)) is Result2.Success)
        }
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        ChatInfoActivity.start(from, ann.id)
        val page = Robolectric.buildActivity(ChatInfoActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        val id = page.getString(R.string.just_id) + ":  " + ann.id
        assertNotNull("Ann's ID under her name", waitFor {
            page.findViewById<View?>(R.id.viewChatInfoAvatarName)?.findViewById<TextView>(R.id.tvChatInfoSubTitle)
                ?.takeIf { it.isShown && it.text.toString() == id }
        })
        val row = waitFor { page.findViewById<RecyclerView?>(R.id.rvChatInfoRemarkPhones)?.findViewHolderForAdapterPosition(0)?.itemView }!!
        assertEquals("5557788", row.findViewById<TextView>(R.id.tvChatInfoRemarkPhoneContent)!!.text.toString())
        row.performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.callPhone)!!.performClick()
        val dial = shadowOf(page).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:5557788", dial.dataString)
    }

    /**
     * A stranger's page opened again from the group chat opened over it (his page right below, so it gets the new
     * intent): his page then knows the group, and the friend request it sends names it.
     */
    @Test
    fun strangersPageOpenedAgainFromAGroupSendsTheGroup() {
        val gid = olgasGroup()
        val bob = servers.state.findByPhone("1", "5550163")!!.id
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        ChatInfoActivity.start(from, bob)
        val page = Robolectric.buildActivity(ChatInfoActivity::class.java, shadowOf(from).nextStartedActivity).setup()
        fun shown() = page.get().supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().firstOrNull()
            ?.childFragmentManager?.primaryNavigationFragment as? ChatInfoFragment
        val first = waitFor { shown() }
        val chat = Robolectric.buildActivity(Activity::class.java).setup().get()
        val chatId = ChatTarget.GROUP_PREFIX + gid
        ChatInfoActivity.start(chat, bob, SourceType.GROUP.value, chatId)
        val again = shadowOf(chat).nextStartedActivity
        assertTrue("his page reused", again.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0)
        page.newIntent(again)
        val add = waitFor { shown()?.takeIf { it !== first }?.view?.findViewById<View?>(R.id.chatInfoCusAddFriendView)?.takeIf { it.isShown } }!!
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        add.performClick()
        assertEquals(chatId, waitFor { servers.state.appliesTo(bob)[LoginManager.getUid()] })
    }

    /** A group link's QR page (as the link list's "QR code" item opens it) draws the link's QR code under the group's name. */
    @Test
    fun groupLinkQrPageDrawsTheCode() {
        val gid = olgasGroup()
        val link = runBlocking { GroupInviteLinksManager.generateInviteLink(gid, 5, "hikers", 3600, 0) as Result2.Success }
        GroupQrCodeOfShowActivity.start(gid, link.value!!.id)
        val page = Robolectric.buildActivity(GroupQrCodeOfShowActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertNotNull("QR code drawn", waitFor {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            page.findViewById<ImageView>(R.id.qrCodeImage)!!.drawable
        })
        val name = servers.state.groups[gid]!!.name
        assertTrue("the group's name shown", name.isNotEmpty() && page.findViewById<TextView>(R.id.nameText)!!.text.startsWith(name))
    }
}
