package im.cipher

import android.widget.TextView
import com.im.bbchat.activity.MediaPreviewActivity
import com.im.sdk.view.vo.StrategyVo
import android.app.Application
import android.os.Looper
import app.api.EkApi
import app.api.LoginByPasswordCall
import app.chat.res.IMSdk
import app.chat.res.broadcastMessage
import app.chat.res.getDraft
import app.chat.res.sendFile
import app.chat.res.sendImages
import app.chat.res.sendLocationMessage
import app.chat.res.sendTextMessage
import app.chat.res.sendVoiceMessage
import app.download.UploadProgressManager
import app.oss.transfer.OssPathCache
import app.viewmodel.ChatMessageViewModel
import app.viewmodel.SearchChatMessageViewModel
import android.graphics.Bitmap
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.ViewGroup
import com.im.sdk.view.ChatListView
import com.im.bbc.R
import com.im.bbchat.activity.BBChatActivity
import com.im.bbchat.activity.ChatListActivity
import com.im.sdk.view.ChatView
import org.robolectric.Robolectric
import chat.model.ImageMessageInfo
import chat.model.UserNameInfo
import com.im.sdk.db.model.IMMessageEntity
import com.im.sdk.logic.content.IMAttachmentMediaMessageContent
import com.im.sdk.logic.content.IMImageMediaMessageContent
import com.im.sdk.logic.content.IMMediaMessageContent
import com.im.sdk.logic.content.IMVoiceMediaMessageContent
import java.io.File
import resource.Resource
import server.ServerState
import app.message.MessageStatus
import cache.ChatSetReader
import chat.ChatTarget
import com.im.sdk.logic.content.IMTextMessageContent
import im.command.helper.EntityConverter
import im.database.upgrade.DatabaseUpgradeLogic
import im.ids.MessageIdBuilder
import im.ids.MessageIdNormalizer
import app.result.Result2
import com.blankj.utilcode.util.Utils
import com.im.bbchat.api.LoginByPasswordRequest
import com.im.bbchat.manager.IMManager
import com.tencent.mmkv.MMKV
import database.DatabaseProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StandInServers
import testing.SignedInApp

/**
 * The IM side's sign-in as LoginManager runs it after the password sign-in: the user's business
 * session, then IMManager.startSdkInit with the IM client's setUserId. IMLoginLogic opens the IM
 * socket to the IM stand-in server and logs in over it, and the initial sync brings in the message
 * that waited on the server. Then the chat jobs a signed-in user runs through the IM client: sends of
 * each kind, revoke, draft and search in one chat.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ImSignInTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var servers: StandInServers
    private val manager get() = IMManager.getInstance()

    @Before
    fun start() {
        Utils.init(app)
        MMKV.q(app)
        servers = StandInServers.start()
        manager.sdkConfig.apiHost = "ws://127.0.0.1"
        manager.sdkConfig.timeout = servers.imPort
        manager.altSdkConfig.apiHost = "http://" + System.getProperty("kiwi.server.im_pro")
        manager.altSdkConfig.aesConfig.aesKey = System.getProperty("encrypt.key")
        manager.clearImClient()
        manager.initialize(app)
        SignedInApp.clearLeftovers()
        // the key agreed through /ek, on the business and the IM configs (LoginManager.exchangeKeys)
        val original = "abcdefghijklmnopqrst"
        assertTrue(runBlocking { EkApi.sendEk(original) } is Result2.Success)
        manager.altSdkConfig.aesConfig.aesKey = original.substring(1, 17)
        manager.sdkConfig.aesConfig.aesKey = original.substring(1, 17)
    }

    @After
    fun stop() {
        manager.imClient?.let {
            it.webSocketManager()?.release()
            it.timer().cancel()
        }
        manager.clearImClient()
        manager.release()
        servers.stop()
    }

    /** Turns the main looper (socket callbacks) until the check holds, for at most 20 s. */
    private fun awaitTrue(message: String, check: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!check() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(message, check())
    }

    /** The user's business sign-in, then the IM sign-in as LoginManager starts it; waits for the IM login. */
    private fun signIn(uid: String, phone: String, password: String): IMSdk {
        val signedIn = runBlocking { LoginByPasswordCall.loginByPassword(LoginByPasswordRequest("1", phone, password)) }
        manager.connectionClient!!.initSession(uid, (signedIn as Result2.Success).value.token!!) {}
        manager.startSdkInit(app) { manager.imClient?.setUserId(uid) }
        val sdk = manager.imClient!!
        awaitTrue("no IM login") { sdk.imContext?.userId == uid &&
            servers.state.imTokens[sdk.imContext!!.getService("IM_SERVICE_NAME").fetchLog()] == uid }
        return sdk
    }

    /** Ends the IM session as the test's stop does, so another user can sign in. */
    private fun signOut() {
        manager.imClient?.let {
            it.webSocketManager()?.release()
            it.timer().cancel()
        }
        manager.clearImClient()
    }

    /**
     * Alice sends a text to Bob's chat through the IM client's send (as ChatListActivity's send button),
     * which stores it and marks it sent (a text refused because Bob blocked her is marked failed); Bob signs in
     * and his client's sync stores the sent one, with her as sender.
     */
    @Test
    fun textSentByOneUserIsStoredByTheOther() {
        val alice = servers.state.register("1", "5550141", "a")
        val bob = servers.state.register("1", "5550142", "b")
        servers.state.singleChat(alice.id, bob.id)
        val chatId = ChatTarget.create(alice.id, bob.id).chatId

        val sdk = signIn(alice.id, "5550141", "a")
        awaitTrue("store upgrade") { !DatabaseUpgradeLogic.getInstance().isUpgradeRequired(sdk.imContext!!) }
        val amid = MessageIdBuilder.nextMessageId(alice.id)
        sdk.sendTextMessage(chatId, amid, "hello bob", null)
        val mid = MessageIdNormalizer.normalizeMessageId(amid, ChatSetReader.getAccessKey(sdk.imContext!!))
        val aliceDb = DatabaseProvider.get(sdk.imContext).messageDao()
        awaitTrue("not sent") { runBlocking { aliceDb.queryMessageByMid(mid) }?.status == MessageStatus.Sent.code }
        // once Bob blocks her, the server refuses her next text with the code SendMessage marks failed (200004)
        servers.state.blocksOf(bob.id).add(alice.id)
        val refusedAmid = MessageIdBuilder.nextMessageId(alice.id)
        sdk.sendTextMessage(chatId, refusedAmid, "still there?", null)
        val refused = MessageIdNormalizer.normalizeMessageId(refusedAmid, ChatSetReader.getAccessKey(sdk.imContext!!))
        awaitTrue("not failed") { runBlocking { aliceDb.queryMessageByMid(refused) }?.status == MessageStatus.Send_Failure.code }
        servers.state.blocksOf(bob.id).remove(alice.id)
        signOut()

        val bobSdk = signIn(bob.id, "5550142", "b")
        val bobDb = DatabaseProvider.get(bobSdk.imContext).messageDao()
        awaitTrue("not received") { runBlocking { bobDb.queryMessageByMid(mid) } != null }
        val stored = runBlocking { bobDb.queryMessageByMid(mid) }!!
        assertEquals(alice.id, stored.sender)
        val text = EntityConverter.getInstance().decodeContent(stored.type ?: 0, stored.content) as IMTextMessageContent
        assertEquals("hello bob", text.text)
    }

    /**
     * A broadcast as BroadcastMessageActivity sends it from the BB chat (IMSdk.broadcastMessage): each
     * chosen chat gets the text as Alice's message.
     */
    @Test
    fun broadcastReachesEachChosenChat() {
        val alice = servers.state.register("1", "5550171", "a")
        val chats = listOf("5550172", "5550173").map { servers.state.singleChat(alice.id, servers.state.register("1", it, "b").id) }
        val sdk = signIn(alice.id, "5550171", "a")
        awaitTrue("store upgrade") { !DatabaseUpgradeLogic.getInstance().isUpgradeRequired(sdk.imContext!!) }

        val chosen = chats.map { chat -> ChatTarget.create(alice.id, chat.members.first { it != alice.id }).chatId }
        sdk.broadcastMessage(ChatTarget.BB_CHAT_ID, MessageIdBuilder.nextMessageId(alice.id), "news for all", chosen)
        awaitTrue("not delivered to both") {
            synchronized(servers.state) { chats.all { chat -> chat.messages.any { it.senderId == alice.id && it.content.contains("news for all") } } }
        }
    }

    /** Alice signed in (her store upgraded) with a one-to-one chat with Bob: her client, the chat's app id, the server's chat. */
    private fun aliceChattingWithBob(phone: String): Triple<IMSdk, String, ServerState.Chat> {
        val alice = servers.state.register("1", phone, "a")
        val bob = servers.state.register("1", phone + "9", "b")
        val chat = servers.state.singleChat(alice.id, bob.id)
        val sdk = signIn(alice.id, phone, "a")
        awaitTrue("store upgrade") { !DatabaseUpgradeLogic.getInstance().isUpgradeRequired(sdk.imContext!!) }
        return Triple(sdk, ChatTarget.create(alice.id, bob.id).chatId, chat)
    }

    /** The stored message of the app message id amid, or null. */
    private fun stored(sdk: IMSdk, amid: String): IMMessageEntity? = runBlocking {
        DatabaseProvider.get(sdk.imContext).messageDao()
            .queryMessageByMid(MessageIdNormalizer.normalizeMessageId(amid, ChatSetReader.getAccessKey(sdk.imContext!!)))
    }

    /**
     * The media message amid once it is stored: its content names the user's bucket, and the upload of its
     * cached file (object id and extension) is queued.
     */
    private fun storedMedia(sdk: IMSdk, amid: String): IMMediaMessageContent {
        awaitTrue("not stored") { stored(sdk, amid) != null }
        val row = stored(sdk, amid)!!
        val content = EntityConverter.getInstance().decodeContent(row.type ?: 0, row.content) as IMMediaMessageContent
        assertEquals("bb-files", content.bucketId)
        awaitTrue("upload not queued") { UploadProgressManager.getInstance().getProgress("${content.objectId}.${content.fileType}") != null }
        return content
    }

    /** A file of the name with a few bytes, in the app's cache (as a picker or recorder leaves one). */
    private fun fileOnDisk(name: String) = File(app.cacheDir, name).apply { writeBytes(ByteArray(64) { it.toByte() }) }

    /** The BB chat, opened as any chat is (ChatListActivity.start), gets its own screen (BBChatActivity) with the message list. */
    @Test
    fun bbChatOpensItsScreenWithTheMessageList() {
        aliceChattingWithBob("5550150")
        ChatListActivity.start(app, ChatTarget.BB_CHAT_ID)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(BBChatActivity::class.java.name, intent.component?.className)
        val page = Robolectric.buildActivity(BBChatActivity::class.java, intent).setup().get()
        awaitTrue("no message list") { page.findViewById<ViewGroup>(R.id.chatList)?.getChildAt(0) is ChatView }
    }

    /** A link tapped in a message card (the chat screen's list delegate) opens in the browser, https put before a bare address. */
    @Test
    fun cardLinkOpensInTheBrowser() {
        val (_, chatId) = aliceChattingWithBob("5550149")
        ChatListActivity.start(app, chatId)
        val page = Robolectric.buildActivity(ChatListActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        awaitTrue("no message list") { page.findViewById<ViewGroup>(R.id.chatList)?.getChildAt(0) is ChatListView }
        val browse = Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/menu"))
        shadowOf(app.packageManager).addResolveInfoForIntent(browse, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" }
        })
        (page.findViewById<ViewGroup>(R.id.chatList)!!.getChildAt(0) as ChatListView).delegate!!.updateMessageExtra("a1", "url", "example.com/menu")
        assertEquals(browse.data, shadowOf(page).nextStartedActivity?.data)
    }

    /**
     * A picked picture (IMSdk.sendImages, as the picker's callback sends it) is stored as an image message,
     * uploaded to the bucket's object storage (the OSS SDK at the bucket's base_host) and then sent to the chat.
     */
    @Test
    fun pickedImageIsUploadedAndReachesTheChat() {
        val (sdk, chatId, chat) = aliceChattingWithBob("5550151")
        val file = File(app.cacheDir, "photo.png")
        file.outputStream().use { Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val amid = MessageIdBuilder.nextMessageId("a")
        sdk.sendImages(chatId, listOf(ImageMessageInfo(amid, file.path, true)))
        val image = storedMedia(sdk, amid)
        assertTrue(image is IMImageMediaMessageContent)
        // the cached copy (OssPathCache) went up under its name
        val cached = File(OssPathCache.getInstance().ossPath + "${image.objectId}.${image.fileType}").readBytes()
        awaitTrue("not uploaded") { servers.storage.get("bb-files", "${image.objectId}.${image.fileType}")?.contentEquals(cached) == true }
        awaitTrue("not delivered") { synchronized(servers.state) { chat.messages.any { it.content.contains(image.objectId!!) } } }
    }

    /** A recorded voice file (IMSdk.sendVoiceMessage, as the input bar sends it on release) is stored with its length and queued. */
    @Test
    fun recordedVoiceIsStoredWithItsLengthAndQueuedForUpload() {
        val (sdk, chatId) = aliceChattingWithBob("5550152")
        val amid = MessageIdBuilder.nextMessageId("a")
        sdk.sendVoiceMessage(3000L, fileOnDisk("voice.wav"), chatId, amid)
        assertEquals(3000, (storedMedia(sdk, amid) as IMVoiceMediaMessageContent).duration)
    }

    /** A picked document (IMSdk.sendFile) is stored under its name and queued. */
    @Test
    fun pickedFileIsStoredUnderItsNameAndQueuedForUpload() {
        val (sdk, chatId) = aliceChattingWithBob("5550153")
        val amid = MessageIdBuilder.nextMessageId("a")
        sdk.sendFile(chatId, amid, fileOnDisk("notes.pdf").path)
        assertEquals("notes.pdf", (storedMedia(sdk, amid) as IMAttachmentMediaMessageContent).name)
    }

    /** A location picked on the map (IMSdk.sendLocationMessage, as MapMessageSender sends it) reaches the chat. */
    @Test
    fun sharedLocationReachesTheChat() {
        val (sdk, chatId, chat) = aliceChattingWithBob("5550154")
        sdk.sendLocationMessage(chatId, MessageIdBuilder.nextMessageId("a"), "1 Main St", "Home", "51.5", "-0.12", 15f)
        awaitTrue("not delivered") { synchronized(servers.state) { chat.messages.any { it.content.contains("1 Main St") } } }
    }

    /** A sent text revoked for everyone (IMSdk.deleteMessagesForEveryone, the delete dialog's recall) leaves the server and the chat here. */
    @Test
    fun messageRevokedForEveryoneLeavesTheServerAndTheChat() {
        val (sdk, chatId, chat) = aliceChattingWithBob("5550155")
        val amid = MessageIdBuilder.nextMessageId("a")
        sdk.sendTextMessage(chatId, amid, "oops", null)
        awaitTrue("not sent") { stored(sdk, amid)?.status == MessageStatus.Sent.code }
        sdk.deleteMessagesForEveryone(listOf(amid))
        // flagged deleted: the chat's reads leave it out
        awaitTrue("still shown") { stored(sdk, amid) == null }
        assertTrue(synchronized(servers.state) { chat.messages.isEmpty() })
    }

    /** The chat screen's draft (ChatMessageViewModel) is kept for the chat until it is deleted. */
    @Test
    fun draftIsKeptForTheChatUntilDeleted() {
        val (sdk, chatId) = aliceChattingWithBob("5550156")
        val model = ChatMessageViewModel(app)
        model.setNormalDraftMessage("half written", chatId, "", null)
        awaitTrue("no draft") { runBlocking { sdk.getDraft(chatId) }?.draft?.text?.toString() == "half written" }
        model.delDraftMessage(chatId)
        awaitTrue("draft kept") { runBlocking { sdk.getDraft(chatId) } == null }
    }

    /** The chat's search page (SearchChatMessageViewModel) finds a synced message by a word in it. */
    @Test
    fun searchInChatFindsASyncedMessage() {
        val alice = servers.state.register("1", "5550157", "a")
        val bob = servers.state.register("1", "5550158", "b")
        servers.state.addMessage(servers.state.singleChat(alice.id, bob.id), "m1", alice.id, "{\"text\":\"meet at noon\"}", 1)
        val sdk = signIn(bob.id, "5550158", "b")
        // the sender's name, as the contact list hands it to the IM client
        sdk.updateUserNames(listOf(UserNameInfo(alice.id, UserNameInfo.UserNames("Alice", ""))))
        val model = SearchChatMessageViewModel(app)
        var found = emptyList<String?>()
        awaitTrue("not found") {
            model.search("noon", 1, ChatTarget.create(alice.id, bob.id).chatId)
                .observeForever { (_, page) -> if (page is Resource.SuccessResource) found = page.data.map { it.mid } }
            Thread.sleep(100)
            found == listOf("m1")
        }
    }

    @Test
    fun signInConnectsTheImSocketAndSyncsWaitingMessages() {
        val alice = servers.state.register("1", "5550131", "a")
        val bob = servers.state.register("1", "5550132", "secret")
        servers.state.addMessage(servers.state.singleChat(alice.id, bob.id), "m1", alice.id, "{\"text\":\"hi\"}", 1)
        val joined = servers.state.addTemplate("join_group", "en", "You joined", "joined you", "joined")

        val signedIn = runBlocking { LoginByPasswordCall.loginByPassword(LoginByPasswordRequest("1", "5550132", "secret")) }
        val token = (signedIn as Result2.Success).value.token!!
        manager.connectionClient!!.initSession(bob.id, token) {}
        manager.startSdkInit(app) { manager.imClient?.setUserId(bob.id) }
        val sdk = manager.imClient!!

        // the IM server gave the socket's user an IM token, which the client's IM service now sends
        awaitTrue("no IM login") { servers.state.imTokens.containsValue(bob.id) && sdk.imContext?.userId == bob.id &&
            servers.state.imTokens[sdk.imContext!!.getService("IM_SERVICE_NAME").fetchLog()] == bob.id }
        // the login's database step done, the IM login state is ready (2, as posted to the views)
        awaitTrue("login state not ready") { sdk.loginState().value() == 2 }
        // the initial sync pulled the message sent while bob was away into his IM database
        awaitTrue("message not synced") {
            runBlocking { DatabaseProvider.get(sdk.imContext).messageDao().queryMessageByMid("m1") } != null
        }
        // and the server's notice templates into his database
        awaitTrue("notice templates not synced") {
            runBlocking { DatabaseProvider.get(sdk.imContext).templateDao().getTemplateMaxSequence() } == joined.sequence
        }
        assertEquals(alice.id, runBlocking { DatabaseProvider.get(sdk.imContext).messageDao().queryMessageByMid("m1") }!!.sender)
    }

    /** An image tapped in a chat (its list's showStrategy) opens the preview, which pages over the chat's images. */
    @Test
    fun chatImageOpensThePreviewOverTheChatsImages() {
        val (sdk, chatId) = aliceChattingWithBob("5550148")
        val amids = listOf("p1.png", "p2.png").map { name ->
            val file = File(app.cacheDir, name)
            file.outputStream().use { Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            MessageIdBuilder.nextMessageId("a").also { sdk.sendImages(chatId, listOf(ImageMessageInfo(it, file.path, true))) }
        }
        amids.forEach { amid -> awaitTrue("not stored") { stored(sdk, amid) != null } }
        ChatListActivity.start(app, chatId)
        val chat = Robolectric.buildActivity(ChatListActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        awaitTrue("no message list") { chat.findViewById<ViewGroup>(R.id.chatList)?.getChildAt(0) is ChatListView }
        (chat.findViewById<ViewGroup>(R.id.chatList)!!.getChildAt(0) as ChatListView).delegate!!.showStrategy(amids[0], StrategyVo(chatId, 0L, true))
        val preview = Robolectric.buildActivity(MediaPreviewActivity::class.java, shadowOf(chat).nextStartedActivity).setup().get()
        awaitTrue("count not shown") { preview.findViewById<TextView>(R.id.tv_count)!!.text.endsWith("/2") }
    }
}
