package com.im.bbchat.activity

import android.content.ClipboardManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.MessageVo
import app.chat.res.StringIds
import app.chat.res.getDraft
import app.common2.CommonModule
import app.message.MessageStatus
import app.result.Result2
import app.search.model.GlobalSearchFriendVo
import chat.ChatTarget
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseBinderAdapter
import com.google.android.material.button.MaterialButton
import com.im.bbc.R
import com.im.bbchat.activity.search.ChatSearchActivity
import com.im.bbchat.dialog.BottomEditTextBottomDialog
import com.im.bbchat.manager.GroupManager
import com.im.bbchat.manager.UserManager
import com.im.sdk.logic.content.IMTextMessageContent
import com.im.bbchat.manager.IMManager
import com.im.sdk.view.ChatListView
import com.im.sdk.view.message.widget.IMChatSelectTransBoxView
import com.im.bbchat.widget.ChatInfoOperatorView
import database.DatabaseProvider
import im.command.helper.EntityConverter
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import razerdp.basepopup.BasePopupInitializer
import server.ImPaths
import testing.SignedInApp
import testing.tree
import java.util.concurrent.TimeUnit

/**
 * A message's long-press menu in a one-to-one chat: resend, copy, reply, delete for me and
 * delete for everyone, each picked from the menu of the message's cell; forward from the menu and from the
 * select bar.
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

    private fun openChat(chatId: String) = session.openChat(chatId)

    private fun ChatListActivity.list() = session.messageList(this)

    private fun ChatListView.item(what: String, match: (MessageVo) -> Boolean): MessageVo {
        session.until("$what shown") { messageAdapter?.items?.any(match) == true }
        return messageAdapter!!.items.first(match)
    }

    /** The texts of the list's row of the message [mid], once that row is laid out (none while the list lacks it). */
    private fun ChatListView.texts(mid: String): List<CharSequence> {
        val index = messageAdapter?.items?.indexOfFirst { it.mid == mid } ?: -1
        if (index < 0) return emptyList()
        mBinding.messageList.scrollToPosition(index)
        ShadowLooper.idleMainLooper()
        return mBinding.messageList.findViewHolderForAdapterPosition(index)?.itemView?.tree().orEmpty().filterIsInstance<TextView>().map { it.text }
    }

    /** The shown texts of the list's row of the message [mid] (its text views on screen), once that row is laid out. */
    private fun ChatListView.shown(mid: String): List<String> {
        val index = messageAdapter?.items?.indexOfFirst { it.mid == mid } ?: -1
        if (index < 0) return emptyList()
        mBinding.messageList.scrollToPosition(index)
        ShadowLooper.idleMainLooper()
        return mBinding.messageList.findViewHolderForAdapterPosition(index)?.itemView?.tree().orEmpty()
            .filter { it is TextView && it.isShown }.map { (it as TextView).text.toString().trim() }
    }

    /** Alice's text typed into the chat screen's field and sent with its send button. */
    private fun ChatListActivity.send(text: String) {
        val edit = findViewById<TextView>(R.id.chatEdit)!!
        edit.requestFocus()
        edit.editableText.append(text)
        session.tap(findViewById<View>(R.id.chatSend)!!)
    }

    private fun stored(mid: String) = runBlocking {
        DatabaseProvider.get(IMManager.getInstance().imClient!!.imContext).messageDao().queryMessageByMid(mid)
    }

    /** Long-presses the message's cell and picks the menu item of the title; a confirm dialog's button is pressed when [confirm]. */
    private fun ChatListView.pick(mid: String, title: String, confirm: Boolean = false) {
        // the cell of the row now bound to the message (rows move as the list changes)
        var cell: View? = null
        session.until("cell of $mid laid out") {
            val index = messageAdapter!!.items.indexOfFirst { it.mid == mid }
            mBinding.messageList.scrollToPosition(index)
            ShadowLooper.idleMainLooper()
            val holder = mBinding.messageList.findViewHolderForAdapterPosition(index)
            cell = holder?.itemView?.findViewById(R.id.cellView)
            cell != null && !mBinding.messageList.isLayoutRequested && messageAdapter!!.items.getOrNull(holder!!.bindingAdapterPosition)?.mid == mid
        }
        cell!!.performLongClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val menu = shadowOf(session.app).latestPopupWindow!!
        // the menu's row of the title, scrolled into view
        val rows = menu.contentView.findViewById<RecyclerView>(R.id.rvChatMessageMorePop)!!
        fun label(i: Int): String? {
            rows.scrollToPosition(i)
            ShadowLooper.idleMainLooper()
            return rows.findViewHolderForAdapterPosition(i)?.itemView?.tree()?.filterIsInstance<TextView>()
                ?.firstOrNull { it.id == R.id.labelText }?.text?.toString()
        }
        val labels = (0 until rows.adapter!!.itemCount).map { label(it) }
        val at = labels.indexOf(title)
        assertTrue("no $title in the menu: $labels", at >= 0)
        label(at)
        session.tap(rows.findViewHolderForAdapterPosition(at)!!.itemView)
        if (confirm) {
            val dialog = shadowOf(session.app).latestPopupWindow!!
            assertTrue("dialog after menu", dialog !== menu)
            session.tap(dialog.contentView.tree().first { it.id == R.id.confirmBtn })
        }
    }

    /** Bob and Alice (named) as friends, Bob's two texts pushed to Alice and stored: Bob's id, Alice's id and their chat. */
    private fun friends(bobPhone: String, alicePhone: String): Triple<String, String, server.ServerState.Chat> {
        val state = session.servers.state
        val bob = session.register(bobPhone)
        state.accounts[bob]!!.name = "Bob"
        state.accounts[session.register(alicePhone)]!!.name = "Alice"
        val alice = session.signIn(alicePhone)
        state.friendsOf(alice).add(bob)
        state.friendsOf(bob).add(alice)
        val chat = state.singleChat(alice, bob)
        listOf(state.addMessage(chat, "mb1", bob, "{\"text\":\"Lunch at noon?\"}", 1),
            state.addMessage(chat, "mb2", bob, "{\"text\":\"Bring a map\"}", 1)).forEach { session.servers.im.push(alice, ImPaths.push(it)) }
        session.until("stored") { stored("mb1") != null && stored("mb2") != null }
        return Triple(bob, alice, chat)
    }

    /**
     * Resend of a failed text (twice, before the server answers: it holds the text once), copy, reply, delete
     * for me and for everyone, each from the cell's menu.
     */
    @Test
    fun messageMenuActionsWorkOnPhoneAndServer() {
        val (bob, alice, chat) = friends("5550402", "5550401")
        val state = session.servers.state
        val page = openChat(ChatTarget.create(alice, bob).chatId)
        val list = page.list()
        list.item("Bob's text") { it.mid == "mb2" }

        // Bob has blocked Alice: her text fails; once he unblocks her, RESEND sends it
        state.blocksOf(bob).add(alice)
        page.send("See you there")
        val mine = list.item("failed text") { it.isSelf && it.sendState == MessageStatus.Send_Failure.code }.mid!!

        list.pick("mb1", StringUtils.getString(StringIds.moments_content_copy))
        val clip = session.app.getSystemService(ClipboardManager::class.java)!!.primaryClip
        assertEquals("Lunch at noon?", clip?.getItemAt(0)?.text?.toString())

        list.pick("mb1", StringUtils.getString(StringIds.string_quote))
        session.until("quote bar") { page.mBinding.quoteLayout.root.visibility == View.VISIBLE }

        list.pick("mb2", StringUtils.getString(StringIds.message_delete_me), confirm = true)
        session.until("deleted for Alice on the server") { "$alice/mb2" in state.deletedFor }
        session.until("mb2 deleted on the phone") { stored("mb2") == null }
        session.until("mb2 dropped from the list") { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); list.messageAdapter!!.items.none { it.mid == "mb2" } }
        assertTrue("Bob keeps mb2", synchronized(state) { chat.messages.any { it.id == "mb2" } })

        state.blocksOf(bob).remove(alice)
        // RESEND twice while the server is busy (its state held), so neither answer has come back yet
        synchronized(state) { repeat(2) { list.pick(mine, StringUtils.getString(StringIds.resend)) } }
        session.until("resent to the server") { synchronized(state) { chat.messages.any { it.id == mine } } }
        session.until("sent on the phone") { stored(mine)?.status == MessageStatus.Sent.code }
        list.item("resent text shown as sent") { it.mid == mine && it.sendState == MessageStatus.Sent.code }
        assertEquals(1, synchronized(state) { chat.messages.count { it.id == mine } })

        list.pick(mine, StringUtils.getString(StringIds.message_delete_everyone), confirm = true)
        session.until("revoked on the server") { synchronized(state) { chat.messages.none { it.id == mine } } }
        session.until("revoked on the phone") { stored(mine) == null }
        session.until("revoked message dropped from the list") { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); list.messageAdapter!!.items.none { it.mid == mine } }
    }

    /** A reply to Bob's text picked from its menu reaches the chat quoting it, and its quote box names Bob. */
    @Test
    fun replyFromTheMenuNamesTheQuotedSender() {
        val (bob, alice, chat) = friends("5550452", "5550451")
        val state = session.servers.state
        val page = openChat(ChatTarget.create(alice, bob).chatId)
        val list = page.list()
        list.item("Bob's text") { it.mid == "mb1" }
        list.pick("mb1", StringUtils.getString(StringIds.string_quote))
        page.send("On my way")
        session.until("reply reached the chat") { synchronized(state) { chat.messages.any { it.senderId == alice && it.extra.contains("mb1") } } }
        val mine = synchronized(state) { chat.messages.last { it.senderId == alice }.id }
        list.item("reply") { it.mid == mine }
        session.until("quote names Bob") {
            val index = list.messageAdapter!!.items.indexOfFirst { it.mid == mine }
            list.mBinding.messageList.scrollToPosition(index)
            ShadowLooper.idleMainLooper()
            list.mBinding.messageList.findViewHolderForAdapterPosition(index)?.itemView?.findViewById<TextView>(R.id.footerDetail)?.text?.toString() == "Bob"
        }
    }

    /** A reply to Alice's own text, picked from its menu and left as a draft: the chat opened again sends it quoting that text. */
    @Test
    fun replyLeftAsADraftIsSentQuotingItsMessageFromTheChatOpenedAgain() {
        val (bob, alice, chat) = friends("5550462", "5550461")
        val state = session.servers.state
        val chatId = ChatTarget.create(alice, bob).chatId
        ChatListActivity.start(session.app, chatId)
        val first = Robolectric.buildActivity(ChatListActivity::class.java, shadowOf(session.app).nextStartedActivity).setup()
        val list = first.get().list()
        first.get().send("Dinner at six?")
        session.until("sent") { synchronized(state) { chat.messages.any { it.content.contains("Dinner at six?") } } }
        val asked = synchronized(state) { chat.messages.first { it.content.contains("Dinner at six?") }.id }
        list.item("sent text") { it.mid == asked }
        list.pick(asked, StringUtils.getString(StringIds.string_quote))
        session.until("quote bar") { first.get().mBinding.quoteLayout.root.visibility == View.VISIBLE }
        first.get().findViewById<TextView>(R.id.chatEdit)!!.editableText.append("see you at 8")
        session.until("draft kept") { runBlocking { IMManager.getInstance().imClient!!.getDraft(chatId) }?.quote != null }
        first.pause().stop().destroy()

        val page = openChat(chatId)
        session.until("draft shown") {
            page.mBinding.quoteLayout.root.isShown && page.findViewById<TextView>(R.id.chatEdit)!!.text.toString() == "see you at 8"
        }
        session.tap(page.findViewById<View>(R.id.chatSend)!!)
        session.until("reply sent") { synchronized(state) { chat.messages.any { it.content.contains("see you at 8") } } }
        assertTrue("quotes its text", synchronized(state) { chat.messages.first { it.content.contains("see you at 8") }.extra }.contains(asked))
    }

    /** Carol (named), Alice's friend with no chat yet, stored on the phone by the first sync: her id. */
    private fun carol(alice: String, phone: String): String {
        val carol = session.register(phone)
        val state = session.servers.state
        state.accounts[carol]!!.name = "Carol"
        state.friendsOf(alice).add(carol)
        state.friendsOf(carol).add(alice)
        runBlocking { CommonModule.getInstance().syncBasicData() }
        return carol
    }

    /** In the chat picker a forward opens: Carol ticked, then the title bar's Send (counting the ticked chats). */
    private fun forwardToCarol() {
        val picker = Robolectric.buildActivity(SelectChatActivity::class.java, session.awaitStarted(SelectChatActivity::class.java)).setup().get()
        val rows = picker.findViewById<RecyclerView>(R.id.rvSelectSingleChat)!!
        fun row(name: String) = (0 until rows.childCount).map { rows.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.tvSelectRecentChatName)?.text == name }
        session.until("Carol listed") { row("Carol") != null }
        row("Carol")!!.performClick()
        val send = picker.findViewById<TextView>(R.id.tvTopBarRight)!!
        session.until("Carol ticked") { send.isEnabled && send.text.endsWith("(1)") }
        session.tap(send)
    }

    /** Alice's message in her chat with Carol (made on the server by the forward) holding [text]. */
    private fun copy(alice: String, carol: String, text: String) = synchronized(session.servers.state) {
        session.servers.state.chats[ChatTarget.create(alice, carol).chatId]?.messages?.firstOrNull { it.senderId == alice && it.content.contains(text) }
    }

    /**
     * A received text forwarded from its menu to a friend picked in the chat picker, a friend with no chat
     * yet: the chat is made on the server, the copy reaches it and shows sent on the phone.
     */
    @Test
    fun forwardFromTheMenuReachesThePickedChat() {
        val (bob, alice, _) = friends("5550422", "5550421")
        val carol = carol(alice, "5550423")

        val list = openChat(ChatTarget.create(alice, bob).chatId).list()
        list.item("Bob's text") { it.mid == "mb1" }
        list.pick("mb1", StringUtils.getString(StringIds.string_forward))
        forwardToCarol()
        session.until("forward reached Carol's chat") { copy(alice, carol, "Lunch at noon?") != null }
        session.until("copy sent on the phone") { stored(copy(alice, carol, "Lunch at noon?")!!.id)?.status == MessageStatus.Sent.code }
    }

    /** Two texts ticked after the menu's Select, forwarded with the select bar's Forward; the bar then closes. */
    @Test
    fun textsTickedOnTheSelectBarAreForwarded() {
        val (bob, alice, _) = friends("5550442", "5550441")
        val carol = carol(alice, "5550443")
        val page = openChat(ChatTarget.create(alice, bob).chatId)
        val list = page.list()
        list.item("Bob's texts") { it.mid == "mb2" }
        list.pick("mb1", StringUtils.getString(StringIds.string_select))
        val bar = page.mBinding.selectOperator
        session.until("select bar") { bar.visibility == View.VISIBLE }
        val (delete, forward) = bar.tree().filterIsInstance<MaterialButton>()
        assertEquals(listOf(page.getString(R.string.delete), page.getString(R.string.string_forward)), listOf(delete.text.toString(), forward.text.toString()))
        assertTrue("icons", delete.icon != null && forward.icon != null)
        // mb2's tick box on its row
        val at = list.messageAdapter!!.items.indexOfFirst { it.mid == "mb2" }
        var box: View? = null
        session.until("mb2's tick box") {
            box = list.mBinding.messageList.findViewHolderForAdapterPosition(at)?.itemView?.tree()
                ?.firstOrNull { it is IMChatSelectTransBoxView && it.visibility == View.VISIBLE }
            box != null
        }
        session.tap(box!!)
        session.tap(forward)
        forwardToCarol()
        session.until("both reached Carol's chat") { copy(alice, carol, "Lunch at noon?") != null && copy(alice, carol, "Bring a map") != null }
        session.until("select bar closed") { bar.visibility == View.GONE && page.mBinding.chatInputBox.visibility == View.VISIBLE }
    }

    /** The chat's search finds a sent and a received text by a word of each, and a word with a capital and a small i ("Iris") as typed. */
    @Test
    fun searchInAChatFindsSentAndReceivedMessages() {
        val (bob, alice, chat) = friends("5550412", "5550411")
        val chatId = ChatTarget.create(alice, bob).chatId
        val page = openChat(chatId)
        page.list().item("Bob's text") { it.mid == "mb2" }
        for ((n, text) in listOf(1 to "The ferry leaves at seven", 2 to "Iris brings the tent")) {
            page.send(text)
            session.until("sent $n") { synchronized(session.servers.state) { chat.messages.count { it.senderId == alice && it.type == 1 } == n } }
        }

        ChatSearchActivity.start(page, chatId)
        val search = Robolectric.buildActivity(ChatSearchActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        val edit = search.findViewById<TextView>(R.id.etChatSearchContent)!!
        val results = search.findViewById<RecyclerView>(R.id.rvChatSearchResult)!!
        fun found() = (results.adapter as BaseBinderAdapter).data.filterIsInstance<GlobalSearchFriendVo>().map { "${it.userName}: ${it.highlight}" }
        for ((word, text) in listOf("ferry" to "Alice: The ferry leaves at seven", "map" to "Bob: Bring a map", "Iris" to "Alice: Iris brings the tent")) {
            edit.text = word
            session.until("$word found (${found()})") { found().singleOrNull() == text }
        }
    }

    /**
     * Alice's group text edited from its menu: the new text is stored on the phone, sent to the group and shown
     * in place in her open chat; on Bob's phone the group's row and the chat it opens show it, marked as edited, and
     * her text sent before it, never edited, unmarked once Bob has read both.
     */
    @Test
    fun editFromTheMenuChangesTheGroupText() {
        val state = session.servers.state
        val (alice, bob, carol) = listOf("5550431" to "Alice", "5550432" to "Bob", "5550433" to "Carol").map { (phone, name) ->
            session.register(phone).also { state.accounts[it]!!.name = name }
        }
        session.signIn("5550431")
        val gid = runBlocking {
            UserManager.getInstance().getRemoteUser(mutableListOf(alice, bob, carol))
            (GroupManager.getInstance().createGroup(alice, listOf(bob, carol)) as Result2.Success).value!!
        }
        val page = openChat(ChatTarget.GROUP_PREFIX + gid)
        val list = page.list()
        page.send("Bring the maps")
        val other = list.item("first text") { it.isSelf && it.sendState == MessageStatus.Sent.code }.mid!!
        page.send("Meet at nine")
        val mine = list.item("sent text") { it.isSelf && it.mid != other && it.sendState == MessageStatus.Sent.code }.mid!!

        list.pick(mine, StringUtils.getString(StringIds.string_edit))
        val edit = Robolectric.buildActivity(BottomEditTextBottomDialog::class.java, session.awaitStarted(BottomEditTextBottomDialog::class.java)).setup().get()
        val field = edit.findViewById<TextView>(R.id.bottomEdit)!!
        session.until("text to edit") { field.text.toString() == "Meet at nine" }
        field.editableText.replace(0, field.length(), "Meet at ten")
        session.tap(edit.findViewById(R.id.chatSend)!!)

        val chat = state.chats[ChatTarget.GROUP_PREFIX + gid]!!
        session.until("edit sent to the group") { synchronized(state) { chat.messages.any { it.senderId == alice && it.content.contains("Meet at ten") } } }
        session.until("new text stored") {
            stored(mine)?.let { (EntityConverter.getInstance().decodeContent(it.type ?: 0, it.content) as? IMTextMessageContent)?.text } == "Meet at ten"
        }
        session.until("new text shown in place") { list.texts(mine).any { it.startsWith("Meet at ten") } }

        // Bob's phone: his chats tab's row of the group, and the chat the row opens
        session.signIn("5550432")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Robolectric.buildActivity(BBTransActivity::class.java, session.awaitStarted(BBTransActivity::class.java)).setup()
        var row: View? = null
        session.until("Bob's row with the new text") {
            row = main.findViewById<RecyclerView>(R.id.rvList)?.let { (0 until it.childCount).map(it::getChildAt) }
                ?.firstOrNull { r -> r.tree().any { it is TextView && it.text.contains("Meet at ten") } }
            row != null
        }
        session.tap(row!!.findViewById(R.id.conversation_content)!!)
        val bobs = Robolectric.buildActivity(ChatListActivity::class.java, session.awaitStarted(ChatListActivity::class.java)).setup().get().list()
        session.until("Bob's chat shows the new text") { bobs.texts(mine).any { it.startsWith("Meet at ten") } }
        // the edit mark on the edited text only, also once Bob has read both (his read time stored on the phone)
        val mark = StringUtils.getString(StringIds.edit)
        session.until("edited text marked") { bobs.shown(mine).contains(mark) }
        session.until("both read") { listOf(mine, other).all { (stored(it)?.readTime ?: 0L) > 0L } }
        session.until("read texts reloaded") { bobs.messageAdapter!!.items.filter { it.mid == mine || it.mid == other }.all { (it.readTime ?: 0L) > 0L } }
        assertTrue(bobs.shown(other).any { it.startsWith("Bring the maps") } && !bobs.shown(other).contains(mark) && bobs.shown(mine).contains(mark))
    }

    /**
     * The chat's info page (its title opens it): Delete messages, the screen then turned (the page and its open
     * dialog made again), and the dialog's "delete for me" still deletes Alice's text in the chat on the server.
     */
    @Test
    fun infoPagesDeleteStillWorksAfterTheScreenTurns() {
        val (bob, alice, _) = friends("5550462", "5550461")
        val state = session.servers.state
        val page = openChat(ChatTarget.create(alice, bob).chatId)
        val list = page.list()
        page.send("See you there")
        val mine = list.item("sent text") { it.isSelf && it.sendState == MessageStatus.Sent.code }.mid!!
        session.tap(page.mBinding.topBar.titleInfo)
        val info = Robolectric.buildActivity(ChatInfoActivity::class.java, shadowOf(page).nextStartedActivity).setup()
        var item: View? = null
        session.until("Delete messages offered") {
            item = info.get().findViewById<RecyclerView>(R.id.rvChatInfoOperator)?.takeIf { it.isShown }?.let { grid ->
                session.row(grid) { (it as? ChatInfoOperatorView.OperatorItem)?.text == info.get().getString(R.string.mp_del_message) }
            }
            item != null
        }
        session.tap(item!!)
        session.until("delete dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.delete)?.isShown == true }
        info.recreate()
        var delete: View? = null
        session.until("delete dialog again") {
            delete = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById(R.id.delete)
            delete != null
        }
        session.tap(delete!!)
        session.until("deleted for Alice on the server") { "$alice/$mine" in state.deletedFor }
        assertEquals(info.get().getString(R.string.page_delete_me), (delete as TextView).text.toString())
    }
}
