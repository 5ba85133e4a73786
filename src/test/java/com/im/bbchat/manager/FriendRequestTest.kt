package com.im.bbchat.manager

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.contact.ContactsVo
import app.model.SourceType
import app.result.Result2
import com.im.bbc.R
import app.contact.FriendApplyInfo
import com.im.bbchat.activity.BBTransActivity
import com.im.bbchat.activity.ChatInfoActivity
import com.im.bbchat.activity.ChatListActivity
import com.im.bbchat.activity.MainActivity
import com.im.bbchat.activity.RequestFriendListActivity
import com.im.bbchat.activity.SearchActivity
import com.im.bbchat.fragment.ChatInfoFragment
import com.im.bbchat.fragment.ContactsListFragment
import com.im.bbchat.fragment.RequestFriendListFragment
import chat.ChatTarget
import com.im.bbchat.widget.ChatInfoHeaderView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.ServerState
import testing.SignedInApp
import java.util.concurrent.TimeUnit

/**
 * The friend job through its screens: a request sent from a profile reaches the receiver's
 * new-friend list and badge, is accepted there, and both become friends listed on their contacts tab; the
 * profile's block, unblock and delete actions.
 */
@RunWith(RobolectricTestRunner::class)
class FriendRequestTest {
    @get:Rule
    val session = SignedInApp()
    private val servers get() = session.servers

    private fun named(phone: String, name: String) = session.register(phone).also { servers.state.accounts[it]!!.name = name }

    /** Lets the screens' 600 ms tap guards pass, then taps. */
    private fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        assertTrue("tapped", view.performClick())
    }

    /** The text of the latest toast (ToastUtils puts it in the toast's own message view). */
    @Suppress("DEPRECATION")
    private fun toast(): String? = ShadowToast.getLatestToast()?.let { t ->
        ShadowToast.getTextOfLatestToast() ?: t.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()
    }

    /** The profile page the intent opens, once its fragment shows. */
    private fun profile(intent: Intent): Activity {
        val page = Robolectric.buildActivity(ChatInfoActivity::class.java, intent).setup().get()
        session.until("profile shown") {
            page.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().firstOrNull()
                ?.childFragmentManager?.primaryNavigationFragment is ChatInfoFragment
        }
        return page
    }

    /** The main screen's contacts tab, once its list has loaded. */
    private fun contactsTab(): ContactsListFragment {
        val firstStart = !LoginManager.isInitialized
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // a first start's sync runs in the init popup the main page opens
        if (firstStart) Robolectric.buildActivity(BBTransActivity::class.java, session.awaitStarted(BBTransActivity::class.java)).setup()
        main.findViewById<ViewPager2>(R.id.vpMainContent)!!.setCurrentItem(1, false)
        shadowOf(Looper.getMainLooper()).idle()
        return main.supportFragmentManager.fragments.filterIsInstance<ContactsListFragment>().single()
    }

    private fun listed(tab: ContactsListFragment): List<String?> =
        @Suppress("UNCHECKED_CAST")
        ((tab.view!!.findViewById<RecyclerView>(R.id.contactsRecycleView)!!.adapter as com.chad.library.adapter.base.BaseQuickAdapter<ContactsVo, *>)
            .data.map { it.getUid() })

    @Test
    fun requestFromProfileListedWithBadgeAcceptedThenBothAreFriends() {
        val ann = named("5550151", "Ann")
        val bob = named("5550152", "Bob")
        val cleo = named("5550153", "Cleo")
        // Cleo's earlier request to Bob, still open: she stays a stranger on his contacts tab
        servers.state.appliesTo(bob)[cleo] = ""
        servers.state.applyTimes["$bob/$cleo"] = System.currentTimeMillis() - 60_000

        // Ann finds Bob by his id and adds him from his profile
        session.signIn("5550151")
        val search = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        search.findViewById<EditText>(R.id.editSearch)!!.setText(bob)
        tap(search.findViewById(R.id.searchSure)!!)
        val bobsProfile = profile(session.awaitStarted(ChatInfoActivity::class.java))
        tap(bobsProfile.findViewById(R.id.chatInfoCusAddFriendView)!!)
        session.until("request on the server") { servers.state.appliesTo(bob).containsKey(ann) }

        // Bob's contacts tab shows the new-friend badge; its page lists Ann's request to accept
        session.signIn("5550152")
        val tab = contactsTab()
        val badge = tab.view!!.findViewById<TextView>(R.id.tvContactNewsFriendsBadgeView)!!
        session.until("badge") { badge.visibility == View.VISIBLE && badge.text.toString() == "2" }
        tap(tab.view!!.findViewById<View>(R.id.layoutContactNewsFriends)!!)
        val requests = Robolectric.buildActivity(RequestFriendListActivity::class.java,
            session.awaitStarted(RequestFriendListActivity::class.java)).setup().get()
        val list = requests.supportFragmentManager.fragments.filterIsInstance<RequestFriendListFragment>().single().view as RecyclerView
        val row = { name: String -> session.row(list) { (it as? FriendApplyInfo)?.name == name } }
        @Suppress("UNCHECKED_CAST")
        val applies = { (list.adapter as com.chad.library.adapter.base.BaseQuickAdapter<Any, *>).data.filterIsInstance<FriendApplyInfo>() }
        session.until("requests listed") { applies().size == 2 }
        assertEquals(setOf("Ann", "Cleo"), applies().map { it.name }.toSet())
        assertEquals(requests.getString(R.string.accept), row("Ann")!!.findViewById<TextView>(R.id.tvApplyFriendItemStatus)!!.text.toString())

        // her profile, opened from the list, offers to accept
        row("Ann")!!.performClick()
        val annsProfile = profile(session.awaitStarted(ChatInfoActivity::class.java))
        assertEquals(ann, annsProfile.intent.getStringExtra("param_uid"))
        session.until("accept offered") { annsProfile.findViewById<View>(R.id.agree_friend_button)!!.visibility == View.VISIBLE }

        tap(row("Ann")!!.findViewById<View>(R.id.tvApplyFriendItemStatus)!!)
        assertEquals(ChatTarget.create(bob, ann).chatId, session.awaitStarted(ChatListActivity::class.java).getStringExtra("chatId"))
        assertTrue(servers.state.friendsOf(bob).contains(ann) && servers.state.friendsOf(ann).contains(bob))
        assertFalse(RelationShipManager.isStranger(ann))
        val bobsContacts = contactsTab()
        session.until("Ann on Bob's contacts tab, beside the broadcast row") { listed(bobsContacts) == listOf(ann, ServerState.MASS_SENDER) }

        // Ann's side: Bob is her friend and listed
        session.signIn("5550151")
        val annsContacts = contactsTab()
        session.until("Bob on Ann's contacts tab, beside the broadcast row") { listed(annsContacts) == listOf(bob, ServerState.MASS_SENDER) }
        assertFalse(RelationShipManager.isStranger(bob))
    }

    /** A request read on the new-friend page leaves the badge, and a later fetch of the list does not bring it back. */
    @Test
    fun readRequestLeavesTheBadgeForGood() {
        val bob = named("5550155", "Bob")
        val cleo = named("5550156", "Cleo")
        val dan = named("5550157", "Dan")
        servers.state.appliesTo(bob)[cleo] = ""
        servers.state.applyTimes["$bob/$cleo"] = System.currentTimeMillis() - 60_000
        session.signIn("5550155")
        val tab = contactsTab()
        val badge = tab.view!!.findViewById<TextView>(R.id.tvContactNewsFriendsBadgeView)!!
        session.until("badge") { badge.visibility == View.VISIBLE && badge.text.toString() == "1" }

        tap(tab.view!!.findViewById<View>(R.id.layoutContactNewsFriends)!!)
        val page = Robolectric.buildActivity(RequestFriendListActivity::class.java, session.awaitStarted(RequestFriendListActivity::class.java)).setup()
        session.until("read on the server") { servers.state.applyReads.contains("$bob/$cleo") }
        session.until("badge gone") { badge.visibility == View.GONE }
        page.pause().stop().destroy()

        // Dan's request arrives after Bob left the page; the list fetched again by the next main screen counts his alone
        servers.state.appliesTo(bob)[dan] = ""
        servers.state.applyTimes["$bob/$dan"] = System.currentTimeMillis()
        val next = contactsTab().view!!.findViewById<TextView>(R.id.tvContactNewsFriendsBadgeView)!!
        session.until("Dan's request counted") { next.visibility == View.VISIBLE }
        assertEquals("1", next.text.toString())
    }

    /**
     * A request the server refuses reaches the caller's error branch (ChatInfoOperatorView.addFriend) with the
     * code and text AddApplyFriendApi gives it: account gone, blocked by them, blocked by me; to a friend it
     * succeeds with result 2.
     */
    @Test
    fun refusedRequestsCarryTheAppsCodes() = runBlocking {
        val a = session.register("5550171")
        val b = session.register("5550172")
        val c = session.register("5550173")
        val d = session.register("5550174")
        servers.state.blocksOf(b).add(a)
        servers.state.friendsOf(a).add(d)
        servers.state.friendsOf(d).add(a)
        session.signIn("5550171")
        val from = SourceType.SEARCH_PHONE.value

        val gone = (RelationShipManager.addApplyFriend("999999", from) as Result2.Failure).throwable!!
        assertEquals(100011, gone.code)
        assertEquals(session.app.getString(R.string.delete_account_fail_todo), gone.message)
        val blockedByThem = (RelationShipManager.addApplyFriend(b, from) as Result2.Failure).throwable!!
        assertEquals(100022, blockedByThem.code)
        assertEquals(session.app.getString(R.string.add_block_tip), blockedByThem.message)
        assertTrue(RelationShipManager.addBlock(c) is Result2.Success)
        assertEquals(100021, (RelationShipManager.addApplyFriend(c, from) as Result2.Failure).throwable!!.code)
        assertEquals(2, (RelationShipManager.addApplyFriend(d, from) as Result2.Success).value!!.result)
    }

    /** A friend's profile blocks and unblocks them (each with its own toast), then deleting them returns to the main screen. */
    @Test
    fun profileBlocksUnblocksThenDeletesTheFriend() {
        val ann = named("5550161", "Ann")
        val bob = named("5550162", "Bob")
        servers.state.friendsOf(ann).add(bob)
        servers.state.friendsOf(bob).add(ann)
        session.signIn("5550161")
        assertTrue(runBlocking { UserManager.getInstance().getRemoteUser(mutableListOf(bob)) } is Result2.Success)

        ChatInfoActivity.start(session.app, bob, SourceType.CONTACT.value)
        val page = profile(session.awaitStarted(ChatInfoActivity::class.java))
        val header = page.findViewById<ChatInfoHeaderView>(R.id.viewChatInfoHeader)!!
        val action = { icon: Int -> header.getMoreActions().single { it.textStyle == icon } }
        val confirm = {
            session.until("confirm shown") { shadowOf(session.app).latestPopupWindow?.isShowing == true }
            tap(shadowOf(session.app).latestPopupWindow!!.contentView.findViewById<View>(R.id.confirmBtn)!!)
        }

        action(R.drawable.ic_chat_info_more_block).callback!!.invoke()
        confirm()
        session.until("blocked") { servers.state.blocksOf(ann).contains(bob) }
        session.until("block toast", 5) { toast() == page.getString(R.string.block_succ) }
        val unblock = { action(R.drawable.ic_chat_info_more_block).takeIf { it.text == page.getString(R.string.unblock) } }
        session.until("unblock offered") { unblock() != null }
        unblock()!!.callback!!.invoke()
        session.until("unblocked") { !servers.state.blocksOf(ann).contains(bob) }
        session.until("unblock toast", 5) { toast() == page.getString(R.string.unblock_succ) }

        action(R.drawable.ic_chat_info_more_delete_contact).callback!!.invoke()
        confirm()
        val main = session.awaitStarted(MainActivity::class.java)
        assertTrue(main.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
        assertFalse(servers.state.friendsOf(ann).contains(bob))
    }
}
