package com.im.bbchat.activity

import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.text.Spanned
import android.text.style.ClickableSpan
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.result.Result2
import chat.ChatTarget
import chat.longpress.CellLongClickUtils
import com.google.android.material.button.MaterialButton
import com.im.bbc.R
import com.im.bbchat.activity.qr.UserQrCodeOfShowActivity
import com.im.bbchat.fragment.ChatInfoFragment
import com.im.bbchat.manager.GroupManager
import com.im.bbchat.manager.IMManager
import com.im.bbchat.manager.UserManager
import com.im.bbchat.manager.UserPrivacySettingManager
import com.im.bbchat.widget.ChatInfoOperatorView
import com.im.bbchat.widget.ChatAtListView
import com.im.sdk.view.ChatListView
import kotlinx.coroutines.runBlocking
import database.DatabaseProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import razerdp.basepopup.BasePopupInitializer
import server.ImPaths
import server.ServerState
import testing.SignedInApp
import testing.tree
import java.util.concurrent.TimeUnit

/**
 * The chat screen as a user works it: a group chat under its name with both
 * sides' messages and a reply quoting a received message, typed into chatEdit and sent with the
 * screen's send button; a mention picked from the member list "@" opens, and a received mention of a member not yet
 * stored; card buttons and a link; the BB chat opened from its row under its name with the server's message, and its
 * message's menu on a long press (Select, Copy, delete for me, after which its row shows the message left) and its select bar's Delete; the encryption notice
 * from a one-to-one chat's info page.
 */
@RunWith(RobolectricTestRunner::class)
class ChatScreenTest {
    @get:Rule
    val session = SignedInApp()

    private inline fun <reified T : View> View.all(): List<T> = tree().filterIsInstance<T>()

    /** The main looper's clock moved past the screens' tap throttles, then a tap on the view. */
    private fun tap(view: View) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue("tap on ${view.javaClass.simpleName}", view.performClick())
        ShadowLooper.idleMainLooper()
    }

    /** Waits until the phone has stored the pushed messages, as before a user opens their chat. */
    private fun waitStored(vararg mids: String) = session.until("stored ${mids.toList()}") {
        val ctx = IMManager.getInstance().imClient?.imContext
        ctx != null && mids.all { mid -> runBlocking { DatabaseProvider.get(ctx).messageDao().queryMessageByMid(mid) } != null }
    }

    /** The text of the view [id] in the list's row of the message [mid], once that row is laid out. */
    private fun rowText(list: ChatListView, mid: String, id: Int): String? {
        val index = list.messageAdapter!!.items.indexOfFirst { it.mid == mid }
        list.mBinding.messageList.scrollToPosition(index)
        ShadowLooper.idleMainLooper()
        return list.mBinding.messageList.findViewHolderForAdapterPosition(index)?.itemView?.findViewById<TextView>(id)?.text?.toString()
    }

    /** Waits until the list shows the messages [mids]. */
    private fun waitShowing(list: ChatListView, what: String, vararg mids: String) =
        session.until("$what shown") { list.messageAdapter?.items?.map { it.mid }?.containsAll(mids.toList()) == true }

    /**
     * Group send and receive, with a reply quoting Bob's message whose quote box names Bob; the read
     * receipt that opening the chat sends reaches the server and shows no row.
     */
    @Test
    fun groupChatSendsAReplyQuotingAReceivedMessage() {
        val ids = listOf("5550301" to "Alice", "5550302" to "Bob", "5550303" to "Carol").map { (phone, name) ->
            session.register(phone).also { session.servers.state.accounts[it]!!.name = name }
        }
        val (alice, bob, carol) = ids
        session.signIn("5550301")
        val gid = runBlocking {
            UserManager.getInstance().getRemoteUser(mutableListOf(bob, carol))
            (GroupManager.getInstance().createGroup(alice, listOf(bob, carol)) as Result2.Success).value!!
        }
        val state = session.servers.state
        val chat = state.chats[ChatTarget.GROUP_PREFIX + gid]!!
        // Bob writes to the group; the server pushes it to Alice
        val received = state.addMessage(chat, "mb1", bob, "{\"text\":\"Lunch at noon?\"}", 1)
        session.servers.im.push(alice, ImPaths.push(received))
        waitStored("mb1")

        val page = session.openChat(ChatTarget.GROUP_PREFIX + gid)
        session.until("title shows the group's name") { page.mBinding.topBar.titleView.text.trim() == state.groups[gid]!!.name }
        val list = session.messageList(page)
        waitShowing(list, "Bob's message", "mb1")

        // Reply (the message menu's item) to Bob's message: the quote bar keeps it
        val index = list.messageAdapter!!.items.indexOfFirst { it.mid == "mb1" }
        CellLongClickUtils.quoteMessage(list.messageAdapter!!.items[index], index, page, IMManager.getInstance().imClient!!.imContext!!, list.delegate)
        session.until("quote bar") { page.mBinding.quoteLayout.root.visibility == View.VISIBLE && page.mBinding.quoteLayout.root.tag == "mb1" }

        // the reply typed and sent with the screen's send button
        val edit = page.findViewById<TextView>(R.id.chatEdit)!!
        edit.requestFocus()
        edit.editableText.append("see you at 8")
        tap(page.findViewById<View>(R.id.chatSend)!!)

        // the group's chat on the server holds the reply, quoting Bob's message
        session.until("reply reached the group") {
            synchronized(state) { chat.messages.any { it.senderId == alice && it.content.contains("see you at 8") } }
        }
        val sent = synchronized(state) { chat.messages.last { it.senderId == alice } }
        assertTrue("quote in ${sent.extra}", sent.extra.contains("mb1"))
        // and Alice's screen shows both sides' messages
        session.until("both sides shown") { list.messageAdapter?.items?.map { it.mid }?.containsAll(listOf("mb1", sent.id)) == true }
        session.until("quote names Bob") { rowText(list, sent.id, R.id.footerDetail) == "Bob" }
        assertTrue("receipt sent", synchronized(state) { chat.messages.any { it.senderId == alice && it.type == 82 } })
        assertTrue("no receipt row", list.messageAdapter!!.items.none { it.msgType == 82 })
    }

    /** A card's buttons open the in-app page and the bbchat:// link's screen; a link in a text opens in the browser. */
    @Test
    fun cardButtonsAndALinkOpenTheirTargets() {
        val bob = session.register("5550312")
        val alice = session.signIn("5550311")
        val state = session.servers.state
        val chat = state.singleChat(alice, bob)
        val page = Base64.encodeToString("https://shop.example.com/buy".toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP)
        val card = "{\"text\":[{\"value\":\"Summer sale\"}],\"buttons\":[{\"txt\":\"Buy\",\"buttonId\":\"bbchat://app/h5/$page\"}," +
            "{\"txt\":\"Open in app\",\"buttonId\":\"bbchat://mqr\"}]}"
        listOf(state.addMessage(chat, "mb1", bob, "{\"text\":\"Map at https://example.com/trail-map\"}", 1),
            state.addMessage(chat, "mb2", bob, card, 19)).forEach { session.servers.im.push(alice, ImPaths.push(it)) }
        waitStored("mb1", "mb2")

        val screen = session.openChat(ChatTarget.create(alice, bob).chatId)
        val list = session.messageList(screen)
        waitShowing(list, "both messages", "mb1", "mb2")
        // both rows are laid out on one screen, the link's text and the card's buttons
        session.until("rows laid out") {
            list.all<View>().any { it.id == R.id.cardButton1 } && list.all<TextView>().any { it.text is Spanned && it.text.contains("trail-map") }
        }
        tap(list.all<View>().first { it.id == R.id.cardButton1 })
        assertEquals("https://shop.example.com/buy", session.awaitStarted(WebViewActivity::class.java).getStringExtra("URL"))
        tap(list.all<View>().first { it.id == R.id.cardButton2 })
        assertEquals(alice, session.awaitStarted(UserQrCodeOfShowActivity::class.java).getStringExtra("param_id"))

        val browse = Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/trail-map"))
        shadowOf(session.app.packageManager).addResolveInfoForIntent(browse, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" }
        })
        val text = list.all<TextView>().mapNotNull { it.text as? Spanned }.first { it.toString().contains("trail-map") }
        val link = text.getSpans(0, text.length, ClickableSpan::class.java).single()
        assertEquals("https://example.com/trail-map", text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString())
        link.onClick(list)
        assertEquals(browse.data, shadowOf(screen).nextStartedActivity?.data)
    }

    /** The server's message in the BB chat shows its row; the row opens the BB chat under its name, with the message. */
    @Test
    fun bbChatOpensFromItsRowUnderItsNameWithTheServersMessage() {
        val team = session.register("5550320").also { session.servers.state.accounts[it]!!.name = "BB Team" }
        val me = session.signIn("5550321")
        val state = session.servers.state
        session.servers.im.push(me, ImPaths.push(state.addMessage(state.bbChat(), "", team, "{\"text\":\"Welcome aboard\"}", 1)))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Robolectric.buildActivity(BBTransActivity::class.java, session.awaitStarted(BBTransActivity::class.java)).setup()
        var row: View? = null
        session.until("the BB chat's row") {
            val rows = main.findViewById<RecyclerView>(R.id.rvList)
            row = rows?.let { (0 until it.childCount).map(it::getChildAt) }?.firstOrNull { r -> r.all<TextView>().any { it.text.endsWith("Welcome aboard") } }
            row != null
        }
        tap(row!!.findViewById(R.id.conversation_content)!!)
        val page = Robolectric.buildActivity(BBChatActivity::class.java, session.awaitStarted(BBChatActivity::class.java)).setup().get()
        session.until("its name and the message") {
            page.findViewById<TextView>(R.id.titleView)!!.text.trim() == ServerState.BB_CHAT_NAME &&
                page.window.decorView.all<TextView>().any { it.text.startsWith("Welcome aboard") }
        }
        assertTrue("the list in its refresh layout", page.window.decorView.all<TextView>().none { it.text.startsWith("The content view") })
    }

    /** The BB chat opened from its row, the team's message on it: the main screen, the chat's screen and the user's id. */
    private class BbChat(val main: MainActivity, val page: ActivityController<BBChatActivity>, val me: String, val team: String)

    private fun openBbChat(teamPhone: String, phone: String): BbChat {
        val team = session.register(teamPhone).also { session.servers.state.accounts[it]!!.name = "BB Team" }
        val me = session.signIn(phone)
        val state = session.servers.state
        session.servers.im.push(me, ImPaths.push(state.addMessage(state.bbChat(), "", team, "{\"text\":\"Welcome aboard\"}", 1)))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Robolectric.buildActivity(BBTransActivity::class.java, session.awaitStarted(BBTransActivity::class.java)).setup()
        session.until("the BB chat's row") { bbRow(main) != null }
        tap(bbRow(main)!!.findViewById(R.id.conversation_content)!!)
        val page = Robolectric.buildActivity(BBChatActivity::class.java, session.awaitStarted(BBChatActivity::class.java)).setup()
        session.until("the message") { page.get().window.decorView.all<TextView>().any { it.text.startsWith("Welcome aboard") } }
        return BbChat(main, page, me, team)
    }

    /** The chats tab's row of the BB chat. */
    private fun bbRow(main: MainActivity): View? = main.findViewById<RecyclerView>(R.id.rvList)?.let { (0 until it.childCount).map(it::getChildAt) }
        ?.firstOrNull { r -> r.all<TextView>().any { it.text.toString() == ServerState.BB_CHAT_NAME } }

    /** Whether the BB chat's screen shows a text starting with [text]. */
    private fun bbShows(page: BBChatActivity, text: String) = page.window.decorView.all<TextView>().any { it.isShown && it.text.startsWith(text) }

    /** The BB chat's row showing a text starting with [text], the list scrolled to it; null if none. */
    private fun bbRowOf(page: BBChatActivity, text: String): View? {
        val list = page.findViewById<RecyclerView>(R.id.messageList)!!
        return (0 until list.adapter!!.itemCount).firstNotNullOfOrNull { i ->
            list.scrollToPosition(i)
            ShadowLooper.idleMainLooper()
            list.findViewHolderForAdapterPosition(i)?.itemView?.takeIf { r -> r.all<TextView>().any { it.isShown && it.text.startsWith(text) } }
        }
    }

    /** Long-presses the BB chat's message shown starting with [text] and picks the menu's item [label]. */
    private fun pickInBbMenu(page: BBChatActivity, text: String, label: String) {
        assertTrue(page.window.decorView.all<TextView>().first { it.isShown && it.text.startsWith(text) }.performLongClick())
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val rows = shadowOf(session.app).latestPopupWindow!!.contentView.findViewById<RecyclerView>(R.id.rvChatMessageMorePop)!!
        // each row of the menu scrolled into view, and its label
        val labels = (0 until rows.adapter!!.itemCount).map { i ->
            rows.scrollToPosition(i)
            ShadowLooper.idleMainLooper()
            rows.findViewHolderForAdapterPosition(i)?.itemView?.findViewById<TextView>(R.id.labelText)?.text?.toString()
        }
        val at = labels.indexOf(label)
        assertTrue("no $label in the menu: $labels", at >= 0)
        rows.scrollToPosition(at)
        ShadowLooper.idleMainLooper()
        tap(rows.findViewHolderForAdapterPosition(at)!!.itemView)
    }

    /** The BB chat: its select bar hidden until Select in a message's menu, opened by a long press on the message. */
    @Test
    fun bbChatLongPressOpensTheMenuWhoseSelectShowsTheSelectBar() {
        Robolectric.setupContentProvider(BasePopupInitializer::class.java)
        val page = openBbChat("5550350", "5550351").page.get()
        session.until("its name") { page.findViewById<TextView>(R.id.titleView)!!.text.trim() == ServerState.BB_CHAT_NAME }
        val bar = page.findViewById<View>(R.id.layoutSelectMessageOperater)!!
        assertEquals("select bar before selecting", View.GONE, bar.visibility)
        pickInBbMenu(page, "Welcome aboard", session.app.getString(R.string.string_select))
        session.until("select bar shown") { ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS); bar.visibility == View.VISIBLE }
    }

    /** The BB chat's message ticked by the menu's Select and deleted with the select bar's Delete: its row goes, the bar closes. */
    @Test
    fun bbChatSelectBarDeleteRemovesTheTickedMessage() {
        Robolectric.setupContentProvider(BasePopupInitializer::class.java)
        val page = openBbChat("5550480", "5550481").page.get()
        pickInBbMenu(page, "Welcome aboard", page.getString(R.string.string_select))
        val bar = page.findViewById<View>(R.id.layoutSelectMessageOperater)!!
        session.until("select bar shown") { ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS); bar.visibility == View.VISIBLE }
        tap(bar.all<MaterialButton>().first { it.isShown && it.text.toString() == page.getString(R.string.delete) })
        session.until("row gone and bar closed") {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            !bbShows(page, "Welcome aboard") && bar.visibility == View.GONE
        }
    }

    /**
     * The BB chat's Select ticks one message and the shown check of another row ticks that one too, while a third
     * ticked and tapped again is unticked; the select bar's Delete takes both ticked off the chat and the server.
     */
    @Test
    fun bbChatSelectBarDeletesEveryTickedMessage() {
        Robolectric.setupContentProvider(BasePopupInitializer::class.java)
        val chat = openBbChat("5550486", "5550487")
        val page = chat.page.get()
        val state = session.servers.state
        val texts = listOf("Welcome aboard", "Doors open at nine", "Bring a badge")
        texts.drop(1).forEach { session.servers.im.push(chat.me, ImPaths.push(state.addMessage(state.bbChat(), "", chat.team, "{\"text\":\"$it\"}", 1))) }
        session.until("all three shown") { texts.all { bbRowOf(page, it) != null } }
        bbRowOf(page, texts[0])
        pickInBbMenu(page, texts[0], page.getString(R.string.string_select))
        val bar = page.findViewById<View>(R.id.layoutSelectMessageOperater)!!
        session.until("select bar shown") { ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS); bar.visibility == View.VISIBLE }
        // a row's row-wide check view (a bare View) and its check button
        val check = { text: String -> bbRowOf(page, text)!!.all<View>().first { it.isShown && it.javaClass == View::class.java && it.id == View.NO_ID } }
        tap(check(texts[1]))
        tap(check(texts[2]))
        tap(check(texts[2]))
        assertEquals(listOf(true, true, false), texts.map { t -> bbRowOf(page, t)!!.all<AppCompatImageButton>().single { it.isShown }.isSelected })
        tap(bar.all<MaterialButton>().first { it.isShown && it.text.toString() == page.getString(R.string.delete) })
        val ids = state.bbChat().messages.filter { m -> texts.take(2).any { m.content.contains(it) } }.map { "${chat.me}/${it.id}" }
        session.until("both deleted on the server") { state.deletedFor.containsAll(ids) && state.deletedFor.size == 2 }
        session.until("both rows gone, the third kept") { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); texts.map { bbRowOf(page, it) != null } == listOf(false, false, true) }
    }

    /** The BB chat's Copy puts the message's text on the clipboard. */
    @Test
    fun bbChatCopyPutsTheMessagesTextOnTheClipboard() {
        Robolectric.setupContentProvider(BasePopupInitializer::class.java)
        val page = openBbChat("5550482", "5550483").page.get()
        pickInBbMenu(page, "Welcome aboard", page.getString(R.string.moments_content_copy))
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val clip = session.app.getSystemService(ClipboardManager::class.java)!!.primaryClip
        assertEquals("Welcome aboard", clip?.getItemAt(0)?.text?.toString())
    }

    /**
     * The BB chat's "Delete for me" of its newest message, confirmed, takes the message's row off the open chat and
     * the server's view for the user; after leaving, the chat's row shows the message before it.
     */
    @Test
    fun bbChatDeleteForMeDropsTheRowFromTheOpenChat() {
        Robolectric.setupContentProvider(BasePopupInitializer::class.java)
        val chat = openBbChat("5550484", "5550485")
        val page = chat.page.get()
        val state = session.servers.state
        session.servers.im.push(chat.me, ImPaths.push(state.addMessage(state.bbChat(), "", chat.team, "{\"text\":\"Doors open at nine\"}", 1)))
        session.until("shown in the chat") { bbShows(page, "Doors open at nine") }
        pickInBbMenu(page, "Doors open at nine", page.getString(R.string.message_delete_me))
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        tap(shadowOf(session.app).latestPopupWindow!!.contentView.tree().first { it.id == R.id.confirmBtn })
        session.until("deleted for me on the server") { state.deletedFor.any { it.startsWith("${chat.me}/") } }
        session.until("row gone") { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); !bbShows(page, "Doors open at nine") }
        tap(page.findViewById(R.id.rlCancelBox)!!)
        chat.page.pause().stop().destroy()
        session.until("the chat's row shows the older text") {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            bbRow(chat.main)?.findViewById<TextView>(R.id.subtitleText)?.text?.endsWith("Welcome aboard") == true
        }
    }

    /** A message reaching the open BB chat is read: after leaving, its row shows it with no unread count, and the server has it read. */
    @Test
    fun bbChatMessageArrivingWhileOpenIsReadAfterLeaving() {
        val chat = openBbChat("5550360", "5550361")
        val state = session.servers.state
        val next = state.addMessage(state.bbChat(), "", chat.team, "{\"text\":\"Doors open at nine\"}", 1)
        session.servers.im.push(chat.me, ImPaths.push(next))
        session.until("shown in the chat") { chat.page.get().window.decorView.all<TextView>().any { it.text.startsWith("Doors open at nine") } }
        tap(chat.page.get().findViewById(R.id.rlCancelBox)!!)
        chat.page.pause().stop().destroy()
        session.until("row shows it read") {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            bbRow(chat.main)?.let { row -> row.all<TextView>().any { it.text.endsWith("Doors open at nine") } &&
                row.findViewById<TextView>(R.id.badgeText)!!.visibility != View.VISIBLE } == true
        }
        session.until("read on the server") { state.readUpTo["${chat.me}/${ServerState.BB_CHAT_ID}"] == next.sequence }
    }

    /**
     * Job 11: "@" typed in a group offers its members; Bob picked from the list and sent reaches the group mentioning
     * him, and Alice's own bubble shows "@Bob" and her text.
     */
    @Test
    fun mentionFromTheMemberListReachesTheGroup() {
        val (alice, bob, carol) = listOf("5550341" to "Alice", "5550342" to "Bob", "5550343" to "Carol").map { (phone, name) ->
            session.register(phone).also { session.servers.state.accounts[it]!!.name = name }
        }
        session.signIn("5550341")
        val gid = runBlocking {
            UserManager.getInstance().getRemoteUser(mutableListOf(bob, carol))
            (GroupManager.getInstance().createGroup(alice, listOf(bob, carol)) as Result2.Success).value!!
        }
        val page = session.openChat(ChatTarget.GROUP_PREFIX + gid)
        session.messageList(page)
        val edit = page.findViewById<TextView>(R.id.chatEdit)!!
        edit.requestFocus()
        // Robolectric's activity reports as its focus only the view its shadow is given
        shadowOf(page).setCurrentFocus(edit)
        edit.editableText.append("@")
        var bobRow: View? = null
        session.until("member list offers Bob") {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) // the list's frames
            bobRow = page.window.decorView.all<ChatAtListView>().firstOrNull { it.visibility == View.VISIBLE }
                ?.all<TextView>()?.firstOrNull { it.id == R.id.tvChatName && it.text == "Bob" }?.parent as View?
            bobRow != null
        }
        tap(bobRow!!)
        edit.editableText.append(" see you at 8")
        tap(page.findViewById<View>(R.id.chatSend)!!)
        val chat = session.servers.state.chats[ChatTarget.GROUP_PREFIX + gid]!!
        session.until("mention reached the group") {
            synchronized(session.servers.state) {
                chat.messages.any { it.senderId == alice && it.content.contains("\"t\":\"u\",\"v\":\"$bob\"") && it.content.contains("see you at 8") }
            }
        }
        val list = session.messageList(page)
        val mine = synchronized(session.servers.state) { chat.messages.last { it.senderId == alice }.id }
        // the mention's spaces are SpanUtils' placeholders ("< >" under its space spans)
        session.until("own bubble names Bob") {
            list.messageAdapter?.items?.any { it.mid == mine } == true && rowText(list, mine, R.id.statusTimeText)?.replace("< >", "")?.startsWith("@Bob see you at 8") == true
        }
    }

    /**
     * Bob mentions Dave, who joined the group after the phone stored its members, while Alice has the chat
     * open: the mention first shows what the phone holds, and names Dave once his name is fetched.
     */
    @Test
    fun mentionOfAMemberNotYetStoredNamesHimOnceFetched() {
        val (alice, bob, carol, dave) = listOf("5550371" to "Alice", "5550372" to "Bob", "5550373" to "Carol", "5550374" to "Dave")
            .map { (phone, name) -> session.register(phone).also { session.servers.state.accounts[it]!!.name = name } }
        session.signIn("5550371")
        val gid = runBlocking {
            UserManager.getInstance().getRemoteUser(mutableListOf(bob, carol))
            (GroupManager.getInstance().createGroup(alice, listOf(bob, carol)) as Result2.Success).value!!
        }
        val page = session.openChat(ChatTarget.GROUP_PREFIX + gid)
        val list = session.messageList(page)
        val state = session.servers.state
        val chat = synchronized(state) { state.groups[gid]!!.members.add(dave); state.groupChat(state.groups[gid]!!) }
        val mention = state.addMessage(chat, "mb15", bob, "{\"items\":[{\"t\":\"u\",\"v\":\"$dave\"},{\"t\":\"t\",\"v\":\" welcome\"}]}", 15)
        session.servers.im.push(alice, ImPaths.push(mention))
        waitShowing(list, "Bob's mention", "mb15")
        session.until("mention names Dave") { rowText(list, "mb15", R.id.statusTimeText)?.replace("< >", "")?.startsWith("@Dave welcome") == true }
    }

    /** A one-to-one chat's info page: its menu's encryption row opens the notice, whose OK closes it. */
    @Test
    fun encryptionNoticeOpensFromTheInfoPageAndCloses() {
        val bob = session.register("5550332")
        val alice = session.signIn("5550331")
        session.servers.state.friendsOf(alice).add(bob)
        session.servers.state.friendsOf(bob).add(alice)
        // Bob stored with his friendship as a friend's profile fetch stores him (the chat page's own fetches
        // race: one that brings no friendship may store him first); the info page's menu is built from that
        runBlocking { UserManager.getInstance().getRemoteUserDirect(mutableListOf(bob)) }
        assertTrue("Bob stored as a friend", UserManager.getInstance().getUserByUid(bob)?.isOnline == true)
        val chat = session.openChat(ChatTarget.create(alice, bob).chatId)
        tap(chat.mBinding.topBar.titleInfo)
        val info = Robolectric.buildActivity(ChatInfoActivity::class.java, shadowOf(chat).nextStartedActivity).setup().get()
        var more: View? = null
        session.until("info page's menu button") {
            val fragment = info.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().firstOrNull()
                ?.childFragmentManager?.primaryNavigationFragment as? ChatInfoFragment
            more = fragment?.view?.findViewById<View>(R.id.btnChatInfoMore)?.takeIf { it.visibility == View.VISIBLE }
            more != null
        }
        tap(more!!)
        val menu = shadowOf(session.app).latestPopupWindow!!
        val row = menu.contentView.all<TextView>().first { it.text == session.app.getString(R.string.chat_safe_tip_item) }
        assertTrue("row laid out", row.height > 0 && row.top < (row.parent as View).height)
        tap(row)
        val notice = shadowOf(session.app).latestPopupWindow!!
        session.until("notice shown") { notice.isShowing && notice.contentView.findViewById<View?>(R.id.promptContent) != null }
        tap(notice.contentView.findViewById<View>(R.id.promptOk)!!)
        session.until("notice closed") { !notice.isShowing }
    }

    /** A user whose profile was opened as a stranger, a friend since: their chat asks for the relation, and its info page shows the friend's menu and keeps their privacy settings. */
    @Test
    fun chatWithANewFriendShowsTheFriendsMenuOnItsInfoPage() {
        val bob = session.register("5550342")
        val alice = session.signIn("5550341")
        ChatInfoActivity.start(session.app, bob)
        val profile = Robolectric.buildActivity(ChatInfoActivity::class.java, session.awaitStarted(ChatInfoActivity::class.java)).setup().get()
        session.until("the stranger's menu") { profile.findViewById<View>(R.id.chatInfoCusAddFriendView)?.isShown == true }
        session.servers.state.friendsOf(alice).add(bob)
        session.servers.state.friendsOf(bob).add(alice)

        val chat = session.openChat(ChatTarget.create(alice, bob).chatId)
        tap(chat.mBinding.topBar.titleInfo)
        val info = Robolectric.buildActivity(ChatInfoActivity::class.java, shadowOf(chat).nextStartedActivity).setup().get()
        session.until("the friend's menu") {
            info.findViewById<RecyclerView>(R.id.rvChatInfoOperator)?.takeIf { it.isShown }?.let { list ->
                session.row(list) { (it as? ChatInfoOperatorView.OperatorItem)?.text == info.getString(R.string.mp_message) }
            } != null
        }
        // the page's refresh keeps the friend's privacy settings the server holds
        session.until("Bob's privacy settings kept") {
            UserPrivacySettingManager.getInstance().getPrivacySetting(bob)?.toPrivacySettings()?.isFindByTidEnabled() == true
        }
    }
}
