package com.im.bbchat.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common2.CommonModule
import app.model.SourceType
import chat.ChatTarget
import com.google.android.material.appbar.MaterialToolbar
import com.im.bbc.R
import com.im.bbchat.fragment.ConversationListFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl
import razerdp.basepopup.BasePopupInitializer
import testing.SignedInApp
import testing.tree
import java.time.Duration

/**
 * Creating a group through its screens: the conversation list's "+" then "create group" opens the chat picker, which lists
 * the signed-in user's friends (not herself); two are ticked, the picker's OK reads the count, its confirm popup
 * confirms, the server holds the group of the three and the group's chat opens.
 */
@RunWith(RobolectricTestRunner::class)
class ChatPickerJobTest {
    @get:Rule
    val session = SignedInApp()

    /** A view of the activity's windows (its own and the popups laid over it). */
    private fun Activity.find(id: Int): View? =
        (listOf(window.decorView) + Shadow.extract<ShadowWindowManagerImpl>(windowManager).views)
            .firstNotNullOfOrNull { it.findViewById<View>(id) }
            ?: shadowOf(session.app).latestPopupWindow?.contentView?.findViewById(id)

    /** Lets the main looper's clock run (delayed posts, animations) until [check] holds. */
    private fun shown(what: String, check: () -> Boolean) = session.until(what) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        check()
    }

    @Test
    fun groupCreatedFromThePickerWithTwoFriends() {
        // the system starts the manifest's providers with the process (the popups' initialiser among them); Robolectric
        // starts them only on first use
        Robolectric.setupContentProvider(BasePopupInitializer::class.java)
        val me = session.signIn("5550601")
        val state = session.servers.state
        val friends = listOf("Ann", "Bob").mapIndexed { i, name ->
            state.register("1", "555061$i", session.password).apply { this.name = name }.id
        }
        friends.forEach { state.friendsOf(me).add(it); state.friendsOf(it).add(me) }
        // the first sync stores the friends' records, as the main page runs it
        runBlocking { CommonModule.getInstance().syncBasicData() }

        // the conversation list's "+", then the popup's "create group"
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = main.supportFragmentManager.fragments.filterIsInstance<ConversationListFragment>().single()
        list.requireView().findViewById<MaterialToolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.add, 0)
        shown("create-group item") { main.find(R.id.item1)?.isShown == true }
        assertEquals(main.getString(R.string.create_group), (main.find(R.id.item1) as TextView).text.toString())
        main.find(R.id.item1)!!.performClick()

        val picker = Robolectric.buildActivity(SelectChatActivity::class.java, session.awaitStarted(SelectChatActivity::class.java)).setup().get()
        val rows = picker.findViewById<RecyclerView>(R.id.rvSelectSingleChat)!!
        val ok = picker.findViewById<TextView>(R.id.btnSelectSingleChat)!!
        fun row(name: String) = (0 until rows.childCount).map { rows.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.tvSelectRecentChatName)?.text == name }
        shown("friends listed") { row("Ann") != null && row("Bob") != null }
        assertFalse("the signed-in user is listed", row(state.accounts[me]!!.name) != null)
        // each tick relays the list out; the next row is tapped on the new layout; OK reads the count
        for ((i, name) in listOf("Ann", "Bob").withIndex()) {
            row(name)!!.performClick()
            shown("$name ticked") { ok.text.toString() == picker.getString(R.string.ok_x, i + 1) && !rows.isLayoutRequested }
        }
        // a tap after the button's 600 ms guard
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        ok.performClick()

        // the confirm popup over the picker
        shown("confirm popup") { picker.find(R.id.confirmBtn)?.isShown == true }
        assertEquals(picker.getString(R.string.create_group_tip), (picker.find(R.id.contentTitleView) as TextView).text.toString())
        picker.find(R.id.confirmBtn)!!.performClick()

        session.until("group on the server") { state.groups.values.any { it.members == (friends + me).toSet() } }
        val group = state.groups.values.single { it.members == (friends + me).toSet() }
        val chat: Intent = session.awaitStarted(ChatListActivity::class.java)
        assertEquals(server.ServerState.groupChatId(group.id), chat.getStringExtra("chatId"))
    }

    /**
     * Bob's contact card shared from his profile's more menu to Carol, a friend with no chat yet, picked in the chat
     * picker: the chat is made on the server, the card of Bob reaches it and that chat opens.
     */
    @Test
    fun contactCardSharedFromAProfileReachesAFriendWithNoChat() {
        Robolectric.setupContentProvider(BasePopupInitializer::class.java)
        val me = session.signIn("5550621")
        val state = session.servers.state
        val (bob, carol) = listOf("Bob", "Carol").mapIndexed { i, name ->
            state.register("1", "555063$i", session.password).apply { this.name = name }.id
        }
        listOf(bob, carol).forEach { state.friendsOf(me).add(it); state.friendsOf(it).add(me) }
        runBlocking { CommonModule.getInstance().syncBasicData() }

        val picker = pickerFromProfile(bob, R.string.share_contacts)
        val rows = picker.findViewById<RecyclerView>(R.id.rvSelectSingleChat)!!
        fun row(name: String) = (0 until rows.childCount).map { rows.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.tvSelectRecentChatName)?.text == name }
        shown("Carol listed") { row("Carol") != null }
        row("Carol")!!.performClick()
        val done = picker.findViewById<TextView>(R.id.tvTopBarRight)!!
        shown("Carol ticked") { done.isEnabled && done.text.endsWith("(1)") }
        session.tap(done)

        val carolChat = ChatTarget.create(me, carol).chatId
        session.until("card in Carol's chat") {
            synchronized(state) { state.chats[carolChat]?.messages?.any { it.senderId == me && it.content.contains(bob) } == true }
        }
        assertEquals(carolChat, session.awaitStarted(ChatListActivity::class.java).getStringExtra("chatId"))
    }

    /** The profile of [uid] (as a contact opens it), then its more menu's item [word]: the picker it opens. */
    private fun pickerFromProfile(uid: String, word: Int): SelectChatActivity {
        ChatInfoActivity.start(session.app, uid, SourceType.CONTACT.value)
        val profile = Robolectric.buildActivity(ChatInfoActivity::class.java, session.awaitStarted(ChatInfoActivity::class.java)).setup().get()
        val more = { profile.find(R.id.rvChatInfoMorePop) as? RecyclerView }
        val item = { more()?.let { list -> (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { row -> row.tree().any { (it as? TextView)?.text == profile.getString(word) } } } }
        shown("more button") { profile.find(R.id.btnChatInfoMore)?.isShown == true }
        session.tap(profile.find(R.id.btnChatInfoMore)!!)
        shown("item offered") { item() != null }
        item()!!.performClick()
        return Robolectric.buildActivity(SelectChatActivity::class.java, session.awaitStarted(SelectChatActivity::class.java)).setup().get()
    }

    /** "Create group" on Ann's profile lists the other friends: Bob ticked and confirmed makes the group of the three and opens its chat. */
    @Test
    fun groupCreatedFromAFriendsProfile() {
        Robolectric.setupContentProvider(BasePopupInitializer::class.java)
        val me = session.signIn("5550641")
        val state = session.servers.state
        val (ann, bob) = listOf("Ann", "Bob").mapIndexed { i, name ->
            state.register("1", "555065$i", session.password).apply { this.name = name }.id
        }
        listOf(ann, bob).forEach { state.friendsOf(me).add(it); state.friendsOf(it).add(me) }
        runBlocking { CommonModule.getInstance().syncBasicData() }

        val picker = pickerFromProfile(ann, R.string.create_group)
        val rows = picker.findViewById<RecyclerView>(R.id.rvSelectSingleChat)!!
        val bobRow = { (0 until rows.childCount).map { rows.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.tvSelectRecentChatName)?.text == "Bob" } }
        shown("Bob listed") { bobRow() != null }
        session.tap(bobRow()!!)
        session.tap(picker.findViewById(R.id.btnSelectSingleChat)!!)
        shown("confirm popup") { picker.find(R.id.confirmBtn)?.isShown == true }
        picker.find(R.id.confirmBtn)!!.performClick()
        session.until("group on the server") { state.groups.values.any { it.members == setOf(me, ann, bob) } }
        val group = state.groups.values.single { it.members == setOf(me, ann, bob) }
        assertEquals(server.ServerState.groupChatId(group.id), session.awaitStarted(ChatListActivity::class.java).getStringExtra("chatId"))
    }
}
