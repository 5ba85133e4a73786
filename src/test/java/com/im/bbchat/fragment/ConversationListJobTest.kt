package com.im.bbchat.fragment

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.im.bbc.R
import com.im.bbchat.activity.ChatListActivity
import com.im.bbchat.activity.MainActivity
import com.im.bbchat.manager.GroupManager
import com.im.bbchat.manager.IMManager
import com.im.bbchat.manager.UserManager
import app.result.Result2
import com.im.sdk.view.ChatListView
import com.im.sdk.view.IMCoverView
import app.message.MessageStatus
import database.DatabaseProvider
import kotlinx.coroutines.runBlocking
import com.im.sdk.view.conversation.IMItemConversationView
import com.im.bbchat.activity.BBTransActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.ImPaths
import server.ServerState
import testing.SignedInApp
import testing.tree
import java.time.Duration

/**
 * Jobs 10 and 20 through MainActivity's chats tab (ConversationListFragment) with peers sending through
 * the IM stand-in: the rows, their unread badges, opening a chat, pin/mute/delete from a row's menu, read
 * receipts, a draft on its row, the sync after a reconnect, burn after read on both sides and the device status the
 * app reports going to the background and back, and a group's row naming the sender of its last text.
 */
@RunWith(RobolectricTestRunner::class)
class ConversationListJobTest {
    @get:Rule
    val session = SignedInApp()

    private val state get() = session.servers.state

    /** A friend of [me] named [name]: the account's id. */
    private fun friend(me: String, phone: String, name: String): String {
        val id = session.register(phone)
        state.accounts[id]!!.name = name
        state.friendsOf(me).add(id)
        state.friendsOf(id).add(me)
        return id
    }

    /** [sender] sends to [chat] through the server: stored and pushed to the other members' sockets. */
    private fun send(chat: ServerState.Chat, sender: String, content: String, type: Int = 1): ServerState.Message {
        val m = state.addMessage(chat, "", sender, content, type)
        chat.members.filter { it != sender }.forEach { session.servers.im.push(it, ImPaths.push(m)) }
        return m
    }

    private class Row(val view: View, val name: String, val text: String, val badge: String?)

    /** The list's rows as shown: name, last message, unread badge (null when hidden). */
    private fun rows(main: MainActivity): List<Row> {
        val list = main.findViewById<RecyclerView>(R.id.rvList) ?: return emptyList()
        return (0 until list.childCount).map { list.getChildAt(it) }.mapNotNull { row ->
            val item = find(row) ?: return@mapNotNull null
            val badge = item.findViewById<TextView>(R.id.badgeText)!!
            Row(row, item.findViewById<TextView>(R.id.titleText)!!.text.toString(),
                item.findViewById<TextView>(R.id.subtitleText)!!.text.toString(),
                if (badge.visibility == View.VISIBLE) badge.text.toString() else null)
        }
    }

    private fun find(view: View): IMItemConversationView? = when (view) {
        is IMItemConversationView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
        else -> null
    }

    private fun row(main: MainActivity, name: String) = rows(main).first { it.name == name }

    /** Taps [id] in the row of [name] (the click throttles want the clock past their window). */
    private fun tap(main: MainActivity, name: String, id: Int) {
        Thread.sleep(600)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        row(main, name).view.findViewById<View>(id)!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /** Signs [phone] in (to IM too unless not [im]) and starts MainActivity, with the first start's init popup (its sync of the contacts). */
    private fun signedInMain(phone: String, im: Boolean = true): MainActivity {
        session.signIn(phone, im)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Robolectric.buildActivity(BBTransActivity::class.java, session.awaitStarted(BBTransActivity::class.java)).setup()
        return main
    }

    /**
     * Ann's two messages waited on the server, Bob's came while the list showed: each chat shows once with
     * the peer's name, its last message and its unread count; tapping Ann's row opens her chat and clears
     * her badge, and the server gets the read mark.
     */
    @Test
    fun eachChatShowsOnceWithItsUnreadCountAndOpensFromItsRow() {
        val me = session.register("5550201")
        val ann = friend(me, "5550202", "Ann")
        val bob = friend(me, "5550203", "Bob")
        val annChat = state.singleChat(me, ann)
        send(annChat, ann, "{\"text\":\"hi from ann\"}")
        Thread.sleep(20)
        val last = send(annChat, ann, "{\"text\":\"are you there?\"}")
        val main = signedInMain("5550201")
        session.until("Ann's row") { rows(main).any { it.name == "Ann" && it.text == "are you there?" && it.badge == "2" } }

        send(state.singleChat(me, bob), bob, "{\"text\":\"hello from bob\"}")
        session.until("Bob's row") { rows(main).any { it.name == "Bob" && it.text == "hello from bob" && it.badge == "1" } }
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Bob", "Ann"), rows(main).map { it.name })

        tap(main, "Ann", R.id.conversation_content)
        assertEquals(annChat.id, session.awaitStarted(ChatListActivity::class.java).getStringExtra("chatId"))
        session.until("Ann's badge cleared") { row(main, "Ann").badge == null }
        session.until("read mark on the server") { state.readUpTo["$me/${annChat.id}"] == last.sequence }
        assertEquals("1", row(main, "Bob").badge)
    }

    /** Dan, whom the phone has not stored (no friend), texts the user while the chats tab shows: his row shows his name. */
    @Test
    fun aStrangersTextListsUnderHisName() {
        val me = session.register("5550281")
        val dan = session.register("5550282")
        state.accounts[dan]!!.name = "Dan"
        val main = signedInMain("5550281")
        send(state.singleChat(me, dan), dan, "{\"text\":\"hello, I am Dan\"}")
        session.until("Dan's row named") { rows(main).any { it.name == "Dan" && it.text == "hello, I am Dan" } }
    }

    /** Pin, mute and delete (the box unticked: the chat is hidden) from the rows' menus: the list and the server change. */
    @Test
    fun pinMuteAndDeleteFromTheRowMenuChangeTheListAndTheServer() {
        val me = session.register("5550211")
        val ann = friend(me, "5550212", "Ann")
        val bob = friend(me, "5550213", "Bob")
        send(state.singleChat(me, ann), ann, "{\"text\":\"one\"}")
        val bobChat = state.singleChat(me, bob)
        send(bobChat, bob, "{\"text\":\"two\"}")
        Thread.sleep(20)
        val annChat = state.singleChat(me, ann)
        send(annChat, ann, "{\"text\":\"three\"}")
        val main = signedInMain("5550211")
        session.until("both rows") { rows(main).map { it.name } == listOf("Ann", "Bob") }

        tap(main, "Bob", R.id.menu_top)
        session.until("Bob pinned") { rows(main).map { it.name } == listOf("Bob", "Ann") }
        assertEquals(1, state.settingOf(me, bobChat.id).top)

        tap(main, "Ann", R.id.menu_mute)
        session.until("Ann muted") { row(main, "Ann").view.findViewById<TextView>(R.id.menu_mute)!!.text == main.getString(R.string.unmute) }
        assertEquals(1, state.settingOf(me, annChat.id).mute)

        tap(main, "Bob", R.id.menu_delete)
        val box = main.window.decorView.findViewById<CheckBox>(R.id.checkBox)!!
        assertEquals(false, box.isChecked)
        (box.parent as View).findViewById<View>(R.id.subtitleText)!!.performClick()
        session.until("Bob's row gone") { rows(main).map { it.name } == listOf("Ann") }
        assertEquals(bobChat.messages.last().sequence, state.hidden["$me/${bobChat.id}"])
    }

    /**
     * A text typed in Ann's chat, opened from her row, and left unsent when the user goes back: her row shows it
     * as the draft; nothing of it reaches the server.
     */
    @Test
    fun aTextLeftInAChatShowsAsTheDraftOnItsRow() {
        val me = session.register("5550251")
        val ann = friend(me, "5550252", "Ann")
        val chat = state.singleChat(me, ann)
        send(chat, ann, "{\"text\":\"hi\"}")
        val main = signedInMain("5550251")
        session.until("Ann's row") { rows(main).any { it.name == "Ann" && it.text == "hi" } }
        tap(main, "Ann", R.id.conversation_content)
        val page = Robolectric.buildActivity(ChatListActivity::class.java, session.awaitStarted(ChatListActivity::class.java)).setup()
        session.messageList(page.get())
        page.get().findViewById<TextView>(R.id.chatEdit)!!.apply { requestFocus(); editableText.append("see you at six") }
        page.get().onBackPressedDispatcher.onBackPressed()
        page.pause().stop().destroy()

        // the draft label (its colon, a small space) before the text
        session.until("draft on Ann's row") {
            row(main, "Ann").text.let { it.startsWith(main.getString(R.string.draftLabel) + ":") && it.endsWith("see you at six") }
        }
        assertTrue(synchronized(state) { chat.messages.none { it.content.contains("see you") } })
    }

    /** Ann's chat, opened from her row (the user's read receipt goes out) and left: her row still shows her text. */
    @Test
    fun aChatOpenedFromItsRowKeepsItsLastMessageThere() {
        val me = session.register("5550271")
        val ann = friend(me, "5550272", "Ann")
        val chat = state.singleChat(me, ann)
        send(chat, ann, "{\"text\":\"hi\"}")
        val main = signedInMain("5550271")
        session.until("Ann's row") { rows(main).any { it.name == "Ann" && it.text == "hi" } }
        tap(main, "Ann", R.id.conversation_content)
        val page = Robolectric.buildActivity(ChatListActivity::class.java, session.awaitStarted(ChatListActivity::class.java)).setup()
        session.messageList(page.get())
        session.until("read receipt on the server") { synchronized(state) { chat.messages.any { it.senderId == me && it.type == 82 } } }
        page.get().onBackPressedDispatcher.onBackPressed()
        page.pause().stop().destroy()
        Thread.sleep(1000)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("hi", row(main, "Ann").text)
    }

    /**
     * The IM server down while the user signs in: the chats tab shows the failure cover with its Retry; with the
     * server back, Retry signs the user in to IM again, the cover goes, and the peers' texts sent then show as rows.
     */
    @Test
    fun retryOnTheFailedImSignInCoverSignsInAgain() {
        val me = session.register("5550281")
        val ann = friend(me, "5550282", "Ann")
        val bob = friend(me, "5550283", "Bob")
        session.servers.im.stop()
        val main = signedInMain("5550281", im = false)
        val cover = { main.window.decorView.tree().firstOrNull { it is IMCoverView && it.isShown } }
        session.until("the failure cover", 60) {
            cover()?.findViewById<TextView>(R.id.text)?.takeIf { it.isShown }?.text == main.getString(R.string.cover_failed)
        }
        val retry = cover()!!.findViewById<TextView>(R.id.retry)!!
        assertTrue(retry.isShown && retry.text == main.getString(R.string.cover_retry))

        session.servers.im.start(session.servers.imPort)
        session.tap(retry)
        session.until("cover gone", 40) { cover() == null }
        send(state.singleChat(me, ann), ann, "{\"text\":\"back again\"}")
        send(state.singleChat(me, bob), bob, "{\"text\":\"me too\"}")
        session.until("both rows") { rows(main).map { it.name to it.text }.toSet() == setOf("Ann" to "back again", "Bob" to "me too") }
    }

    /** Opens the chat [chatId] as ChatListActivity.start does: the screen and its message list. */
    private fun openChat(chatId: String): Pair<ChatListActivity, ChatListView> {
        ChatListActivity.start(session.app, chatId)
        val page = Robolectric.buildActivity(ChatListActivity::class.java, session.awaitStarted(ChatListActivity::class.java)).setup().get()
        return page to session.messageList(page)
    }

    /** Types [text] on the chat screen and presses its send button (past its throttle): on the server as [me]'s. */
    private fun typeAndSend(page: ChatListActivity, chat: ServerState.Chat, me: String, text: String) {
        val edit = page.findViewById<TextView>(R.id.chatEdit)!!
        edit.requestFocus()
        edit.editableText.append(text)
        Thread.sleep(600)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        page.findViewById<View>(R.id.chatSend)!!.performClick()
        session.until("sent to the server") { synchronized(state) { chat.messages.any { it.senderId == me && it.type != 82 } } }
    }

    /**
     * In a two-person chat the user's text, typed and sent on the chat screen, shows read once Ann's read
     * receipt (type 82, as her app sends it) comes.
     */
    @Test
    fun readReceiptShowsTheSentMessageRead() {
        val me = session.register("5550221")
        val ann = friend(me, "5550222", "Ann")
        val chat = state.singleChat(me, ann)
        session.signIn("5550221")
        val (page, list) = openChat(chat.id)
        typeAndSend(page, chat, me, "are you there?")
        val mid = synchronized(state) { chat.messages.last { it.senderId == me } }.id
        val db = DatabaseProvider.get(IMManager.getInstance().imClient!!.imContext!!)
        session.until("sent") { runBlocking { db.messageDao().queryMessageByMid(mid) }?.status == MessageStatus.Sent.code }

        send(chat, ann, "{\"mids\":[\"$mid\"],\"seq\":0,\"target_seq\":0}", 82)
        session.until("read") { list.messageAdapter?.items?.firstOrNull { it.mid == mid }?.isReaded == true }
        assertEquals(MessageStatus.Readed.code, runBlocking { db.messageDao().queryMessageByMid(mid) }!!.status)
    }

    /** Ann's read receipts for the user's two texts reach the server in the same millisecond: both texts show read. */
    @Test
    fun twoReadReceiptsOfTheSameTimeShowBothMessagesRead() {
        val me = session.register("5550225")
        val ann = friend(me, "5550226", "Ann")
        val chat = state.singleChat(me, ann)
        session.signIn("5550225")
        val (page, list) = openChat(chat.id)
        typeAndSend(page, chat, me, "one")
        typeAndSend(page, chat, me, "two")
        session.until("both sent") { synchronized(state) { chat.messages.count { it.senderId == me && it.type != 82 } } == 2 }
        val mids = synchronized(state) { chat.messages.filter { it.senderId == me && it.type != 82 }.map { it.id } }
        val db = DatabaseProvider.get(IMManager.getInstance().imClient!!.imContext!!)
        session.until("sent") { mids.all { runBlocking { db.messageDao().queryMessageByMid(it) }?.status == MessageStatus.Sent.code } }

        val receipts = synchronized(state) {
            val start = System.currentTimeMillis()
            while (System.currentTimeMillis() == start) Thread.onSpinWait()
            mids.map { state.addMessage(chat, "", ann, "{\"mids\":[\"$it\"],\"seq\":0,\"target_seq\":0}", 82) }
        }
        assertEquals(receipts[0].createTime, receipts[1].createTime)
        receipts.forEach { session.servers.im.push(me, ImPaths.push(it)) }
        session.until("both read") { mids.all { mid -> list.messageAdapter?.items?.firstOrNull { it.mid == mid }?.isReaded == true } }
    }

    /**
     * The server cuts the IM socket and Ann sends meanwhile: once the app has connected again by itself,
     * her message is stored and shows in her row and in her chat, opened from that row.
     */
    @Test
    fun messageSentWhileTheSocketWasCutArrivesAfterTheReconnect() {
        val me = session.register("5550231")
        val ann = friend(me, "5550232", "Ann")
        val chat = state.singleChat(me, ann)
        send(chat, ann, "{\"text\":\"hi\"}")
        val main = signedInMain("5550231")
        session.until("Ann's row") { rows(main).any { it.name == "Ann" && it.text == "hi" } }
        tap(main, "Ann", R.id.conversation_content)
        val page = Robolectric.buildActivity(ChatListActivity::class.java, session.awaitStarted(ChatListActivity::class.java)).setup().get()
        val list = session.messageList(page)

        session.servers.im.cut()
        val m = send(chat, ann, "{\"text\":\"still there?\"}")
        val db = DatabaseProvider.get(IMManager.getInstance().imClient!!.imContext!!)
        session.until("stored after the reconnect", 40) { runBlocking { db.messageDao().queryMessageByMid(m.id) } != null }
        session.until("in the chat") { list.messageAdapter?.items?.any { it.mid == m.id } == true }
        session.until("in Ann's row") { row(main, "Ann").text == "still there?" }
    }

    /**
     * The app going to the background and back (its main screen stopped, then shown again): the IM server hears its
     * device status, 0 then 1, and a friend request made meanwhile shows on the contacts tab's badge.
     */
    @Test
    fun backgroundAndBackReportTheDeviceStatusToTheImServer() {
        val me = session.signIn("5550271")
        val cleo = session.register("5550272")
        // the manifest's startup provider, which starts the process lifecycle that AppLifecycleObserver follows
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider::class.java, "com.im.bbc.androidx-startup")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val popup = Robolectric.buildActivity(BBTransActivity::class.java, session.awaitStarted(BBTransActivity::class.java)).setup()
        session.until("first sync done, its popup closed") { popup.get().isFinishing }
        popup.pause().stop()
        main.get().findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.vpMainContent)!!.setCurrentItem(1, false)
        // the initial sync done: its done action (which registers the app-status listener) has run
        session.until("IM sign-in done") { IMManager.getInstance().imClient?.loginState()?.value() == 2 }
        Thread.sleep(200)
        main.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past the process lifecycle's pause delay
        session.until("in the background") { state.deviceStatus[me] == 0 }
        state.appliesTo(me)[cleo] = ""
        state.applyTimes["$me/$cleo"] = System.currentTimeMillis()
        main.start().resume()
        session.until("in the foreground") { state.deviceStatus[me] == 1 }
        val badge = main.get().findViewById<TextView>(R.id.tvContactNewsFriendsBadgeView)!!
        session.until("Cleo's request counted") { badge.visibility == View.VISIBLE && badge.text.toString() == "1" }
    }

    /**
     * Ann sets her chat with the user to burn after 2 s: the text the user then sends from the chat screen
     * goes as a burning one, and once Ann has read it, it leaves the chat and the phone after that time.
     */
    @Test
    fun aSentMessageBurnsItsTimeAfterThePeerReadIt() {
        val me = session.register("5550241")
        val ann = friend(me, "5550242", "Ann")
        val chat = state.singleChat(me, ann)
        send(chat, ann, "{\"text\":\"hi\"}")
        session.signIn("5550241")
        val (page, list) = openChat(chat.id)
        val db = DatabaseProvider.get(IMManager.getInstance().imClient!!.imContext!!)

        session.servers.im.call(ann, "/burnMsgCnf", com.google.gson.JsonObject().apply {
            addProperty("chat_id", chat.id); addProperty("burn_dur", 2000L); addProperty("timestamp", System.currentTimeMillis())
        })
        session.until("burn time stored") { runBlocking { db.conversationDao().queryBurnDuration(chat.id) } == 2000L }
        typeAndSend(page, chat, me, "gone soon")
        val sent = synchronized(state) { chat.messages.last { it.senderId == me && it.type != 82 } }
        val mid = sent.id
        assertEquals(201, sent.type)
        session.until("sent") { runBlocking { db.messageDao().queryMessageByMid(mid) }?.status == MessageStatus.Sent.code }

        send(chat, ann, "{\"mids\":[\"$mid\"],\"seq\":0,\"target_seq\":0}", 82)
        session.until("read") { runBlocking { db.messageDao().queryMessageByMid(mid) }?.status == MessageStatus.Readed.code }
        session.until("burned") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            list.messageAdapter?.items?.none { it.mid == mid } == true
        }
        // the store's burn runs on the wall clock, the shown countdown on the looper's (moved on above)
        session.until("burned in the store") { runBlocking { db.messageDao().queryMessageByMid(mid) } == null }
    }

    /**
     * Ann sets the chat to burn after 2 s and sends a burning text, as her app sends it: it shows in the chat the
     * user opens, leaves the chat and the phone 2 s after the user's read receipt, and Ann's next text still arrives.
     */
    @Test
    fun aReceivedBurningMessageBurnsItsTimeAfterTheUserReadIt() {
        val me = session.register("5550261")
        val ann = friend(me, "5550262", "Ann")
        val chat = state.singleChat(me, ann)
        session.signIn("5550261")
        val db = DatabaseProvider.get(IMManager.getInstance().imClient!!.imContext!!)
        session.servers.im.call(ann, "/burnMsgCnf", com.google.gson.JsonObject().apply {
            addProperty("chat_id", chat.id); addProperty("burn_dur", 2000L); addProperty("timestamp", System.currentTimeMillis())
        })
        session.servers.im.call(ann, "/sendMessage", com.google.gson.JsonObject().apply {
            addProperty("chat_id", chat.id); addProperty("achat_id", chat.id); addProperty("mid", "ann-burn")
            addProperty("content", "{\"text\":\"read me once\"}"); addProperty("type", 201)
            addProperty("extra", "{\"burnDuration\":2000}"); addProperty("send_time", System.currentTimeMillis())
        })
        session.until("burning text stored") { runBlocking { db.messageDao().queryMessageByMid("ann-burn") } != null }

        val (_, list) = openChat(chat.id)
        session.until("burning text shown") { list.messageAdapter?.items?.any { it.mid == "ann-burn" } == true }
        session.until("read receipt on the server") {
            synchronized(state) { chat.messages.any { it.senderId == me && it.type == 82 && it.content.contains("ann-burn") } }
        }
        session.until("burned") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            list.messageAdapter?.items?.none { it.mid == "ann-burn" } == true
        }
        assertNull(runBlocking { db.messageDao().queryMessageByMid("ann-burn") })
        val next = send(chat, ann, "{\"text\":\"still here\"}")
        session.until("Ann's next text shown") { list.messageAdapter?.items?.any { it.mid == next.id } == true }
    }

    /**
     * Ann sets the chat to burn after a minute and sends a burning text (type 201): the user's chat shows the
     * server's notice of the burn time (naming Ann and the time) and the text, not an unknown message, before it burns.
     */
    @Test
    fun aReceivedBurningTextIsReadableBeforeItBurns() {
        val me = session.register("5550271")
        val ann = friend(me, "5550272", "Ann")
        val chat = state.singleChat(me, ann)
        session.signIn("5550271")
        session.servers.im.call(ann, "/burnMsgCnf", com.google.gson.JsonObject().apply {
            addProperty("chat_id", chat.id); addProperty("burn_dur", 60000L); addProperty("timestamp", System.currentTimeMillis())
        })
        session.servers.im.call(ann, "/sendMessage", com.google.gson.JsonObject().apply {
            addProperty("chat_id", chat.id); addProperty("achat_id", chat.id); addProperty("mid", "ann-burn2")
            addProperty("content", "{\"text\":\"read me first\"}"); addProperty("type", 201)
            addProperty("extra", "{\"burnDuration\":60000}"); addProperty("send_time", System.currentTimeMillis())
        })
        val (page, _) = openChat(chat.id)
        val texts = { page.window.decorView.tree().filter { it.isShown }.mapNotNull { (it as? TextView)?.text?.toString() } }
        session.until("burning text readable") { texts().any { it.startsWith("read me first") } }
        val time = page.getString(R.string.burnSeconds, 60)
        session.until("burn notice readable") { texts().any { it.contains("Ann") && it.contains(time) } }
    }

    /** Ann sets the chat to burn after a minute while the chats tab shows: her row shows the server's notice of it, not an empty line. */
    @Test
    fun aBurnTimeNoticeShowsOnTheChatsRow() {
        val me = session.register("5550291")
        val ann = friend(me, "5550292", "Ann")
        val chat = state.singleChat(me, ann)
        send(chat, ann, "{\"text\":\"hi\"}")
        val main = signedInMain("5550291")
        session.until("Ann's row") { rows(main).any { it.name == "Ann" && it.text == "hi" } }
        session.servers.im.call(ann, "/burnMsgCnf", com.google.gson.JsonObject().apply {
            addProperty("chat_id", chat.id); addProperty("burn_dur", 60000L); addProperty("timestamp", System.currentTimeMillis())
        })
        val time = main.getString(R.string.burnSeconds, 60)
        session.until("burn notice on Ann's row") { row(main, "Ann").text.let { it.contains("Ann") && it.contains(time) } }
    }

    /** Pia makes a group with Rune and Siv while the chats tab shows; Siv's text, the app's first news of it, shows on its row after her name. */
    @Test
    fun aGroupsRowNamesTheSenderOfItsLastText() {
        val me = session.register("5550295")
        state.accounts[me]!!.name = "Pia Holm"
        val rune = friend(me, "5550296", "Rune Berg")
        val siv = friend(me, "5550297", "Siv Aune")
        val main = signedInMain("5550295")
        val gid = runBlocking {
            UserManager.getInstance().getRemoteUser(mutableListOf(rune, siv))
            (GroupManager.getInstance().createGroup(me, listOf(rune, siv)) as Result2.Success).value!!
        }
        send(state.chats[ServerState.groupChatId(gid)]!!, siv, "{\"text\":\"Trail is muddy today\"}")
        session.until("Siv's name on the group's row") {
            rows(main).any { it.name == state.groups[gid]!!.name && it.text.startsWith("Siv Aune:") && it.text.endsWith("Trail is muddy today") }
        }
    }
}
