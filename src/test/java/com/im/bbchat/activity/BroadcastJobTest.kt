package com.im.bbchat.activity

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.common2.CommonModule
import app.contact.ContactsVo
import com.im.bbc.R
import com.im.bbchat.fragment.ContactsListFragment
import com.im.bbchat.widget.ChatInfoOperatorView
import com.im.bbchat.widget.ChatSettingMenuView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import server.ServerState
import testing.SignedInApp
import testing.tree
import java.util.concurrent.TimeUnit

/**
 * The broadcast job through its screens: the broadcast chat (the single chat with the mass sender, listed among a new
 * user's contacts) opens from the contact's info page on the BB chat screen, whose input menu offers the broadcast; two friends picked in the chat picker and a text typed reach
 * both their chats, and the mass message the broadcast chat.
 */
@RunWith(RobolectricTestRunner::class)
class BroadcastJobTest {
    @get:Rule
    val session = SignedInApp()

    @Test
    fun broadcastFromTheBroadcastChatReachesThePickedChats() {
        val state = session.servers.state
        val alice = session.signIn("5550441")
        // Each friend is registered, given a name and added to both friend lists, so the picker
        // can later find the friend's row by that name.
        val friends = listOf("Bob" to "5550442", "Carol" to "5550443").map { (name, phone) ->
            session.register(phone).also { state.accounts[it]!!.name = name; state.friendsOf(alice).add(it); state.friendsOf(it).add(alice) }
        }
        // Runs the basic-data sync before the main page is built.
        runBlocking { CommonModule.getInstance().syncBasicData() }
        // The server's single chat with each friend, checked at the end for the broadcast text.
        val chats = friends.map { state.singleChat(alice, it) }

        // the broadcast chat: the mass sender's row on the contacts tab, then Message on its info page
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Position 1 holds the contacts list; jumping without animation puts it on screen for the
        // lookup below.
        main.findViewById<ViewPager2>(R.id.vpMainContent)!!.setCurrentItem(1, false)
        val contacts = main.supportFragmentManager.fragments.filterIsInstance<ContactsListFragment>().single()
        var row: View? = null
        session.until("broadcast row") {
            // row is assigned inside the block because until takes a boolean; the row matches the
            // contact whose displayName is the broadcast_messages string.
            row = session.row(contacts.requireView().findViewById(R.id.contactsRecycleView)!!) { (it as? ContactsVo)?.displayName == main.getString(R.string.broadcast_messages) }
            row != null
        }
        session.tap(row!!)
        val info = Robolectric.buildActivity(ChatInfoActivity::class.java, session.awaitStarted(ChatInfoActivity::class.java)).setup().get()
        session.until("Message on the info page") {
            // The same search on the info page's operator list, for the item whose text is
            // mp_message.
            row = info.findViewById<RecyclerView>(R.id.rvChatInfoOperator)?.let { list -> session.row(list) { (it as? ChatInfoOperatorView.OperatorItem)?.text == info.getString(R.string.mp_message) } }
            row != null
        }
        session.tap(row!!)
        val chat = Robolectric.buildActivity(BBChatActivity::class.java, session.awaitStarted(BBChatActivity::class.java)).setup().get()
        session.until("input menu button") { chat.findViewById<View>(R.id.moreSettingIconBox)?.isShown == true }
        session.tap(chat.findViewById(R.id.moreSettingIconBox)!!)
        var item: View? = null
        session.until("broadcast in the menu") {
            // Each poll idles 100 ms so the menu view is attached and its RecyclerView lays out;
            // the wait ends when the first item's title is new_message.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            item = chat.window.decorView.tree().filterIsInstance<ChatSettingMenuView>().firstOrNull()
                ?.findViewById<RecyclerView>(R.id.menuRecyclerView)?.getChildAt(0)
            item?.findViewById<TextView>(R.id.title)?.text == chat.getString(R.string.new_message)
        }
        session.tap(item!!)

        val page = Robolectric.buildActivity(BroadcastMessageActivity::class.java, session.awaitStarted(BroadcastMessageActivity::class.java)).setup().get()
        session.tap(page.findViewById(R.id.tvSelectChatBtn)!!)
        val picker = Robolectric.buildActivity(SelectChatActivity::class.java, session.awaitStarted(SelectChatActivity::class.java)).setup().get()
        val rows = picker.findViewById<RecyclerView>(R.id.rvSelectSingleChat)!!
        val done = picker.findViewById<TextView>(R.id.tvTopBarRight)!!
        for ((i, name) in listOf("Bob", "Carol").withIndex()) {
            // The wait also needs the list to be laid out, so the click below lands on a bound row
            // rather than one still pending layout.
            session.until("$name listed") {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
                (0 until rows.childCount).any { rows.getChildAt(it).findViewById<TextView>(R.id.tvSelectRecentChatName)?.text == name } && !rows.isLayoutRequested
            }
            (0 until rows.childCount).map { rows.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tvSelectRecentChatName)?.text == name }.performClick()
            // The Done label counts the picks: it must end in "(1)" after Bob and "(2)" after
            // Carol.
            session.until("$name ticked") { done.isEnabled && done.text.endsWith("(${i + 1})") }
        }
        session.tap(done)

        val count = page.findViewById<TextView>(R.id.tvSelectChatCount)!!
        // The broadcast page shows the choice as chats_select formatted with "2".
        session.until("both chats chosen") { count.text == page.getString(R.string.chats_select, "2") }
        page.findViewById<TextView>(R.id.messageEditView)!!.text = "Market opens at eight"
        val send = page.findViewById<View>(R.id.submitBtn)!!
        assertTrue("send enabled", send.isEnabled)
        session.tap(send)

        // The broadcast chat is the single chat between alice and ServerState.MASS_SENDER.
        val broadcastChat = state.singleChat(alice, ServerState.MASS_SENDER)
        session.until("text in both chats and the mass message in the broadcast chat") {
            // Reads the chats under a lock on the state; all three must hold a message from alice
            // containing the text.
            synchronized(state) {
                (chats + broadcastChat).all { c -> c.messages.any { it.senderId == alice && it.content.contains("Market opens at eight") } }
            }
        }
        // back in the chat, a text typed into its input and sent with one tap on Send reaches the broadcast chat and shows
        chat.findViewById<TextView>(R.id.chatEdit)!!.editableText.append("Hello all")
        // The chat activity built earlier is still set up, so its input and Send are used
        // directly.
        session.tap(chat.findViewById(R.id.chatSend)!!)
        // The wait needs both the message in the broadcast chat on the server and a shown TextView
        // starting with the text.
        session.until("typed text sent and shown") {
            synchronized(state) { state.singleChat(alice, ServerState.MASS_SENDER).messages.any { it.senderId == alice && it.content.contains("Hello all") } } &&
                chat.window.decorView.tree().any { it is TextView && it.isShown && it.text.startsWith("Hello all") }
        }
    }
}
