package com.im.bbchat.activity

import android.content.ClipboardManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.MessageVo
import app.chat.res.StringIds
import app.message.MessageStatus
import app.common2.CommonModule
import app.search.model.GlobalSearchFriendVo
import chat.ChatTarget
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseBinderAdapter
import com.im.bbc.R
import com.im.bbchat.activity.search.ChatSearchActivity
import com.im.bbchat.manager.IMManager
import com.im.bbchat.manager.LoginManager
import app.chat.res.sendTextMessage
import im.ids.MessageIdBuilder
import com.im.sdk.view.ChatListView
import database.DatabaseProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import razerdp.basepopup.BasePopupInitializer
import server.ImPaths
import testing.SignedInApp
import java.util.concurrent.TimeUnit

/**
 * A message's long-press menu in a one-to-one chat (job 17): resend, copy, reply, delete for me and
 * delete for everyone, each picked from the menu of the message's cell; search in the chat (job 23).
 */
@RunWith(RobolectricTestRunner::class)
class MessageActionsTest {
    @get:Rule
    val session = SignedInApp()

    /** The popups' initialiser, a provider the system starts with the process (Robolectric only on first use). */
    @Before
    fun startPopups() {
        Robolectric.setupContentProvider(BasePopupInitializer::class.java)
    }

    private fun View.tree(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).tree() } } ?: emptyList())

    private fun tap(view: View) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue("tap on ${view.javaClass.simpleName}", view.performClick())
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }

    private fun openChat(chatId: String): ChatListActivity {
        ChatListActivity.start(session.app, chatId)
        return Robolectric.buildActivity(ChatListActivity::class.java, shadowOf(session.app).nextStartedActivity).setup().get()
    }

    private fun ChatListActivity.list(): ChatListView {
        session.until("message list") { findViewById<ViewGroup>(R.id.chatList)?.getChildAt(0) is ChatListView }
        return findViewById<ViewGroup>(R.id.chatList)!!.getChildAt(0) as ChatListView
    }

    private fun ChatListView.item(what: String, match: (MessageVo) -> Boolean): MessageVo {
        session.until("$what shown") { messageAdapter?.items?.any(match) == true }
        return messageAdapter!!.items.first(match)
    }

    /** Alice's text to the chat, sent by the IM client as the chat screen's send button sends it. */
    private fun send(chatId: String, text: String) =
        IMManager.getInstance().imClient!!.sendTextMessage(chatId, MessageIdBuilder.nextMessageId(LoginManager.uid), text, null)

    private fun stored(mid: String) = runBlocking {
        DatabaseProvider.get(IMManager.getInstance().imClient!!.imContext).messageDao().queryMessageByMid(mid)
    }

    /** Long-presses the message's cell and picks the menu item of the title; a confirm dialog's button is pressed when [confirm]. */
    private fun ChatListView.pick(mid: String, title: String, confirm: Boolean = false) {
        val index = messageAdapter!!.items.indexOfFirst { it.mid == mid }
        mBinding.messageList.scrollToPosition(index)
        var cell: View? = null
        session.until("cell of $mid laid out") {
            cell = linearLayoutManager?.findViewByPosition(index)?.findViewById(R.id.cellView)
            cell != null
        }
        cell!!.performLongClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val menu = shadowOf(session.app).latestPopupWindow!!
        val label = menu.contentView.tree().filterIsInstance<TextView>().first { it.id == R.id.labelText && it.text == title }
        var row: View = label
        while (row.parent !is RecyclerView) row = row.parent as View
        tap(row)
        if (confirm) {
            val dialog = shadowOf(session.app).latestPopupWindow!!
            assertTrue("dialog after menu", dialog !== menu)
            tap(dialog.contentView.tree().first { it.id == R.id.confirmBtn })
        }
    }

    /** Job 17: resend of a failed text, copy, reply, delete for me and for everyone, each from the cell's menu. */
    @Test
    fun messageMenuActionsWorkOnPhoneAndServer() {
        val bob = session.register("5550402")
        val alice = session.signIn("5550401")
        val state = session.servers.state
        state.friendsOf(alice).add(bob)
        state.friendsOf(bob).add(alice)
        val chat = state.singleChat(alice, bob)
        listOf(state.addMessage(chat, "mb1", bob, "{\"text\":\"Lunch at noon?\"}", 1),
            state.addMessage(chat, "mb2", bob, "{\"text\":\"Bring a map\"}", 1)).forEach { session.servers.im.push(alice, ImPaths.push(it)) }
        session.until("stored") { stored("mb1") != null && stored("mb2") != null }

        val page = openChat(ChatTarget.create(alice, bob).chatId)
        val list = page.list()
        // Bob has blocked Alice: her text fails; once he unblocks her, RESEND sends it
        state.blocksOf(bob).add(alice)
        send(ChatTarget.create(alice, bob).chatId, "See you there")
        val mine = list.item("failed text") { it.isSelf && it.sendState == MessageStatus.Send_Failure.code }.mid!!
        state.blocksOf(bob).remove(alice)
        list.pick(mine, StringUtils.getString(StringIds.resend))
        session.until("resent to the server") { synchronized(state) { chat.messages.any { it.id == mine } } }
        session.until("sent on the phone") { stored(mine)?.status == MessageStatus.Sent.code }

        list.pick("mb1", StringUtils.getString(StringIds.moments_content_copy))
        val clip = session.app.getSystemService(ClipboardManager::class.java)!!.primaryClip
        assertEquals("Lunch at noon?", clip?.getItemAt(0)?.text?.toString())

        list.pick("mb1", StringUtils.getString(StringIds.string_quote))
        session.until("quote bar") { page.mBinding.quoteLayout.root.visibility == View.VISIBLE }

        list.pick("mb2", StringUtils.getString(StringIds.message_delete_me), confirm = true)
        session.until("deleted for Alice on the server") { "$alice/mb2" in state.deletedFor }
        session.until("mb2 gone from the phone") { (stored("mb2")?.delStatus ?: 1) and 1 == 1 && list.messageAdapter!!.items.none { it.mid == "mb2" } }
        assertTrue("Bob keeps mb2", synchronized(state) { chat.messages.any { it.id == "mb2" } })

        list.pick(mine, StringUtils.getString(StringIds.message_delete_everyone), confirm = true)
        session.until("revoked on the server") { synchronized(state) { chat.messages.none { it.id == mine } } }
        session.until("revoked on the phone") { (stored(mine)?.delStatus ?: 1) and 1 == 1 && list.messageAdapter!!.items.none { it.mid == mine } }
    }

    /** Job 18: a received text forwarded from its menu to a friend picked in the chat picker reaches that chat. */
    @Test
    fun forwardFromTheMenuReachesThePickedChat() {
        val (bob, carol) = listOf("5550422" to "Bob", "5550423" to "Carol").map { (phone, name) ->
            session.register(phone).also { session.servers.state.accounts[it]!!.name = name }
        }
        val alice = session.signIn("5550421")
        val state = session.servers.state
        listOf(bob, carol).forEach { state.friendsOf(alice).add(it); state.friendsOf(it).add(alice) }
        runBlocking { CommonModule.getInstance().syncBasicData() }
        val chat = state.singleChat(alice, bob)
        session.servers.im.push(alice, ImPaths.push(state.addMessage(chat, "mb1", bob, "{\"text\":\"Lunch at noon?\"}", 1)))
        session.until("stored") { stored("mb1") != null }

        val list = openChat(ChatTarget.create(alice, bob).chatId).list()
        list.item("Bob's text") { it.mid == "mb1" }
        list.pick("mb1", StringUtils.getString(StringIds.string_forward))
        val picker = Robolectric.buildActivity(SelectChatActivity::class.java, session.awaitStarted(SelectChatActivity::class.java)).setup().get()
        val rows = picker.findViewById<RecyclerView>(R.id.rvSelectSingleChat)!!
        fun row(name: String) = (0 until rows.childCount).map { rows.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.tvSelectRecentChatName)?.text == name }
        session.until("Carol listed") { row("Carol") != null }
        row("Carol")!!.performClick()
        val ok = picker.findViewById<TextView>(R.id.btnSelectSingleChat)!!
        session.until("Carol ticked") { ok.isEnabled && !rows.isLayoutRequested }
        tap(ok)
        picker.window.decorView.tree().firstOrNull { it.id == R.id.confirmBtn && it.isShown }?.let { tap(it) }
        shadowOf(session.app).latestPopupWindow?.contentView?.findViewById<View>(R.id.confirmBtn)?.takeIf { it.isShown }?.let { tap(it) }
        val carolChat = state.singleChat(alice, carol)
        session.until("forward reached Carol's chat") {
            synchronized(state) { carolChat.messages.any { it.senderId == alice && it.content.contains("Lunch at noon?") } }
        }
    }

    /** Job 23: the chat's search finds a sent and a received text by a word of each. */
    @Test
    fun searchInAChatFindsSentAndReceivedMessages() {
        val bob = session.register("5550412")
        val alice = session.signIn("5550411")
        val state = session.servers.state
        val chat = state.singleChat(alice, bob)
        session.servers.im.push(alice, ImPaths.push(state.addMessage(chat, "mb1", bob, "{\"text\":\"Pack warm socks\"}", 1)))
        session.until("stored") { stored("mb1") != null }
        val chatId = ChatTarget.create(alice, bob).chatId
        val page = openChat(chatId)
        send(chatId, "The ferry leaves at seven")
        session.until("sent") { synchronized(state) { chat.messages.any { it.senderId == alice } } }

        ChatSearchActivity.start(page, chatId)
        val search = Robolectric.buildActivity(ChatSearchActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        val edit = search.findViewById<TextView>(R.id.etChatSearchContent)!!
        val results = search.findViewById<RecyclerView>(R.id.rvChatSearchResult)!!
        fun found() = (results.adapter as BaseBinderAdapter).data.filterIsInstance<GlobalSearchFriendVo>().map { it.highlight.toString() }
        for ((word, text) in listOf("ferry" to "The ferry leaves at seven", "socks" to "Pack warm socks")) {
            edit.text = word
            session.until("$word found (${found()})") { found().singleOrNull()?.contains(text) == true }
        }
    }
}
