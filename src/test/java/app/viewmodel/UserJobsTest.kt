package app.viewmodel

import android.app.Application
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import com.im.bbchat.activity.FeedbackActivity
import com.im.bbchat.dialog.ImageOrFileFragment
import java.io.File
import java.io.FileNotFoundException
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.test.core.app.ApplicationProvider
import app.database.AppDatabaseManager
import app.result.Result2
import com.im.bbc.R
import com.im.bbchat.activity.ChatInfoActivity
import com.im.bbchat.activity.ConfirmDeleteActivity
import com.im.bbchat.activity.ContactsFindActivity
import com.im.bbchat.activity.ReportUserActivity
import com.im.bbchat.activity.login.LoginPageActivity
import com.im.bbchat.activity.qr.ScanResultIntentService
import com.im.bbchat.manager.IMManager
import com.im.bbchat.manager.LoginManager
import com.im.bbchat.manager.UserManager
import hashing.Md5Util
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import androidx.fragment.app.FragmentActivity
import android.widget.TextView
import app.api.LoginOutOtherDeviceApi
import app.chat.store.LoginDevicesManager
import app.common2.CommonModule
import app.model.SourceType
import app.util.LanguageHelper
import chat.ChatTarget
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.im.bbchat.activity.ChatListActivity
import com.im.bbchat.activity.JoinGroupActivity
import com.im.bbchat.activity.MyGroupActivity
import multitype.GroupItemInfo
import com.im.bbchat.activity.SearchActivity
import com.im.bbchat.activity.SelectChatActivity
import com.im.bbchat.activity.share.OuterShareActivity
import com.im.bbchat.api.LoginOutOtherDeviceRequest
import com.im.bbchat.dialog.OfficialDetailInfoDialog
import com.im.bbchat.manager.GroupInviteLinksManager
import com.im.bbchat.manager.GroupManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.StandInServers

/**
 * A signed-in user's jobs (sign-in through LoginManager) through the screens and view models the app
 * uses: find a user by phone, report a user, an altered QR code, deleting the account; a user
 * found by keyword, joining a group by its link, my groups,
 * the signed-in devices, feedback, the official tip, text shared in from another app.
 */
@RunWith(RobolectricTestRunner::class)
class UserJobsTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val password = Md5Util.md5("secret")
    private lateinit var servers: StandInServers

    @Before
    fun start() {
        servers = StandInServers.start()
        LoginManager.setUid("")
        LoginManager.setToken("")
        IMManager.getInstance().altSdkConfig.apiHost = "http://" + System.getProperty("kiwi.server.im_pro")
        IMManager.getInstance().sdkConfig.apiHost = "ws://127.0.0.1"
        IMManager.getInstance().sdkConfig.timeout = servers.imPort
    }

    @After
    fun stop() {
        IMManager.getInstance().release()
        servers.stop()
        AppDatabaseManager.getInstance().closeAppDatabase()
        AppDatabaseManager.getInstance().resetAppDatabase()
    }

    private fun signIn(phone: String): String {
        val id = servers.state.register("1", phone, password).id
        val login = runBlocking { LoginManager.login(app, "1", phone, password) }
        assertTrue("login: $login", login is Result2.Success)
        return id
    }

    /** The screen's observer: turns the main looper until the LiveData gives its one result. */
    private fun <T> LiveData<T>.result(): T {
        var value: T? = null
        val observer = Observer<T> { value = it }
        observeForever(observer)
        val end = System.currentTimeMillis() + 30000
        while (value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        removeObserver(observer)
        return value ?: throw AssertionError("no result in 30 s")
    }

    /** Turns the main looper until an activity of [screen] is started (from any context), for at most 20 s. */
    private fun awaitStarted(screen: Class<*>): Intent {
        val end = System.currentTimeMillis() + 20000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            val next = shadowOf(app).nextStartedActivity
            if (next?.component?.className == screen.name) return next
            if (next == null) Thread.sleep(10)
        }
        throw AssertionError("${screen.simpleName} not started in 20 s")
    }

    /** The find-by-phone page (ContactsFindActivity, the locale's country code): the user found opens their info page. */
    @Test
    fun userFoundByPhoneOpensTheirInfoPage() {
        signIn("5550341")
        val other = servers.state.register("1", "5550342", password).id
        val page = Robolectric.buildActivity(ContactsFindActivity::class.java).setup().get()
        page.findViewById<EditText>(R.id.etPhone)!!.setText("5550342")
        // the search button drops taps within 600 ms of the clock's start
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        page.findViewById<View>(R.id.btSearch)!!.performClick()

        assertEquals(other, awaitStarted(ChatInfoActivity::class.java).getStringExtra("param_uid"))
        assertEquals(other, UserManager.getInstance().getUserByUid(other)!!.uid)
    }

    /** Reporting a user as their info page opens ReportUserActivity (type 2): the text reaches the server, the page closes. */
    @Test
    fun userReportedWithTheTextThenThePageCloses() {
        signIn("5550361")
        val other = servers.state.register("1", "5550362", password).id
        val report = Intent(app, ReportUserActivity::class.java).putExtra("param_id", other).putExtra("param_type", 2)
        val page = Robolectric.buildActivity(ReportUserActivity::class.java, report).setup().get()
        page.findViewById<EditText>(R.id.etReport)!!.setText("spam")
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        page.findViewById<View>(R.id.btnReport)!!.performClick()
        val end = System.currentTimeMillis() + 20000
        while (!page.isFinishing && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("page not closed", page.isFinishing)
        val sent = servers.state.reports.single()
        assertEquals(2, sent.get("biz_type").asInt)
        assertEquals(other, sent.get("biz_id").asString)
        assertEquals("spam", sent.get("content").asString)
    }

    /** A scanned code whose checksum does not add up (one character changed) is refused on the device: "invalid QR", nothing opens. */
    @Test
    fun alteredQrCodeIsRefusedAsInvalid() {
        val me = signIn("5550312")
        val qr = QrCodeOfShowViewModel(app)
        assertTrue(qr.createUserQrCode().result() is Result2.Success)
        val text = qr.getUserQrCode(me).result()!!.qrcode
        val at = text.length - 8
        val altered = text.substring(0, at) + (if (text[at] == 'A') 'B' else 'A') + text.substring(at + 1)

        val toasts = ShadowToast.shownToastCount()
        val scan = Intent(app, ScanResultIntentService::class.java).putExtra("param_key_data", altered)
        Robolectric.buildService(ScanResultIntentService::class.java, scan).create().startCommand(0, 1)
        val end = System.currentTimeMillis() + 20000
        while (ShadowToast.shownToastCount() == toasts && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(app.getString(R.string.qr_invalid), ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }

    /**
     * Deleting the account as AccountCancellationActivity leads to it: the code checked on the verify
     * page (VerifyPhoneViewModel), then ConfirmDeleteActivity's ticked box and button: the server drops
     * the account, the device signs out and the login page opens.
     */
    @Test
    fun accountDeletedAfterTheCodeCheckThenLoginPageOpens() {
        val me = signIn("5550351")
        val captcha = servers.state.sendCode("1", "5550351")
        val verified = VerifyPhoneViewModel(app).verifyCaptcha(captcha, null).result()
        assertTrue("verify: $verified", verified is Result2.Success)
        val code = (verified as Result2.Success).value!!.code
        val confirm = Intent(app, ConfirmDeleteActivity::class.java).putExtra("param_text", code)
        val page = Robolectric.buildActivity(ConfirmDeleteActivity::class.java, confirm).setup().get()
        page.findViewById<CheckBox>(R.id.cbConfirmDeleteAccount)!!.isChecked = true
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        page.findViewById<View>(R.id.btnConfirmDeleteAccount)!!.performClick()

        awaitStarted(LoginPageActivity::class.java)
        assertFalse(servers.state.accounts.containsKey(me))
        assertEquals("", LoginManager.getUid())
    }

    /** Signs [phone] in with the users of [names] as friends whose records the first sync stores (CommonModule.syncBasicData, as the main page runs it). */
    private fun signInWithFriends(phone: String, vararg names: String): Pair<String, List<String>> {
        val me = signIn(phone)
        val friends = names.mapIndexed { i, name ->
            servers.state.register("1", phone + i, password).apply { this.name = name }.id
        }
        friends.forEach { servers.state.friendsOf(me).add(it); servers.state.friendsOf(it).add(me) }
        runBlocking { CommonModule.getInstance().syncBasicData() }
        return me to friends
    }

    /** The add-contact search (SearchActivity with AddContactSearchFragment): a user's BB id typed and searched opens their info page. */
    @Test
    fun userFoundByKeywordOpensTheirInfoPage() {
        signIn("5550381")
        val other = servers.state.register("1", "5550382", password).id
        val page = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        page.findViewById<EditText>(R.id.editSearch)!!.setText(other)
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        page.findViewById<View>(R.id.searchSure)!!.performClick()

        val opened = awaitStarted(ChatInfoActivity::class.java)
        assertEquals(other, opened.getStringExtra("param_uid"))
        assertEquals(SourceType.SEARCH_BB_ID.value, opened.getIntExtra("page_source", -1))
    }

    /**
     * A group's invite link opened by another user: JoinGroupActivity as GroupLinkCoder starts it (the group id,
     * the link's code, join at once) adds them to the group on the server and opens its chat.
     */
    @Test
    fun groupJoinedByItsInviteLink() {
        val (_, friends) = signInWithFriends("5550391", "Ann", "Bob")
        val gid = runBlocking { (GroupManager.getInstance().createGroup(LoginManager.getUid(), friends) as Result2.Success).value!! }
        val link = runBlocking { GroupInviteLinksManager.generateInviteLink(gid, 0, "join us", 0, 0) as Result2.Success }.value!!
        val code = link.value.map { it.toInt() }.toIntArray()
        IMManager.getInstance().release()
        val joiner = signIn("5550392")

        JoinGroupActivity.start(app, gid, code, true)
        val join = Robolectric.buildActivity(JoinGroupActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val end = System.currentTimeMillis() + 20000
        while (!join.isFinishing && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        assertTrue(servers.state.groups[gid]!!.members.contains(joiner))
        assertTrue("join page not closed", join.isFinishing)
        assertEquals(server.ServerState.groupChatId(gid), awaitStarted(ChatListActivity::class.java).getStringExtra("chatId"))
    }

    /** My groups page (MyGroupActivity): the groups I made, newest first. */
    @Test
    fun myGroupsListsTheGroupsIMade() {
        val (_, friends) = signInWithFriends("5550401", "Ann", "Bob")
        val groups = GroupManager.getInstance()
        val first = runBlocking { (groups.createGroup(LoginManager.getUid(), friends) as Result2.Success).value!! }
        Thread.sleep(20)
        val second = runBlocking { (groups.createGroup(LoginManager.getUid(), friends) as Result2.Success).value!! }
        val page = Robolectric.buildActivity(MyGroupActivity::class.java).setup().get()
        val shown = { MyGroupActivity.getAdapter(page).data.map { (it as GroupItemInfo).groupId } }
        val end = System.currentTimeMillis() + 20000
        while (shown().size < 2 && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertEquals(listOf(second, first), shown())
        assertTrue(servers.state.groups.keys.containsAll(listOf(first, second)))
    }

    /**
     * The signed-in devices page (UserInfoViewModel.refreshLoginDevices, then the stored list): this phone and a
     * second device; the second logged out as its info dialog does leaves this one.
     */
    @Test
    fun otherDeviceListedThenLoggedOut() {
        val me = signIn("5550421")
        val pc = JsonObject().apply {
            addProperty("id", "pc1"); addProperty("uid", me); addProperty("device_id", "pc-device"); addProperty("tn", "pc-device")
            addProperty("os", "win"); addProperty("device_name", "Desk")
        }
        val pcToken = servers.state.newToken()
        servers.state.tokens[pcToken] = me
        servers.state.devices[pcToken] = pc
        assertTrue(UserInfoViewModel().refreshLoginDevices().result() is Result2.Success<*>)
        val devices = LoginDevicesManager.getLoginDevices()!!
        assertEquals(2, devices.size)

        val other = devices.single { it.os == "win" }
        assertTrue(runBlocking { LoginOutOtherDeviceApi.execute(LoginOutOtherDeviceRequest(other.id)) } is Result2.Success)
        assertTrue(runBlocking { LoginDevicesManager.refreshLoginDevices() } is Result2.Success<*>)
        assertFalse(servers.state.tokens.containsKey(pcToken))
        assertEquals(listOf("android"), LoginDevicesManager.getLoginDevices()!!.map { it.os })
    }

    /**
     * The feedback page (FeedbackActivity): a file:// image picked through its add button and the file
     * chooser is listed as an attachment and can be taken off again; the text sent with Post reaches
     * the server.
     */
    @Test
    fun feedbackPageAttachesAPickedImageAndSendsTheText() {
        signIn("5550431")
        val image = File(app.filesDir, "shot.png")
        image.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VIDEO)
        val page = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        page.findViewById<View>(R.id.fl_add_container)!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        val chooser = page.supportFragmentManager.findFragmentByTag("ImageOrFileFragment") as ImageOrFileFragment
        chooser.binding.documentButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val pick = shadowOf(page).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.parse(image.path)))

        val files = page.findViewById<RecyclerView>(R.id.rvFileList)!!
        var row: View? = null
        val end = System.currentTimeMillis() + 20000
        while (row == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            row = files.findViewHolderForAdapterPosition(0)?.itemView
        }
        assertEquals(1, files.adapter!!.itemCount)
        assertEquals("shot.png", row!!.findViewById<TextView>(R.id.tvFileName)!!.text.toString())
        row.findViewById<View>(R.id.ivImageDelete)!!.performClick()
        assertEquals(0, files.adapter!!.itemCount)

        page.findViewById<EditText>(R.id.feedbackEdit)!!.setText("the app is great")
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        page.findViewById<View>(R.id.btnPost)!!.performClick()
        val sent = System.currentTimeMillis() + 20000
        while (servers.state.feedback.isEmpty() && System.currentTimeMillis() < sent) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals("the app is great", servers.state.feedback.single().get("content").asString)
    }

    /** The official-account tip (OfficialDetailInfoDialog of a type): the server's tip in the app's language is shown. */
    @Test
    fun officialTipShowsTheServersTextInTheAppLanguage() {
        signIn("5550441")
        val lang = LanguageHelper.getAppLanguage()
        servers.state.officialTips.add(JsonParser.parseString("""{"type":2,"tips":[{"lang":"xx","title":"other","desc":"-"},""" +
            """{"lang":"$lang","title":"Verified","desc":"An official account"}]}"""))
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        OfficialDetailInfoDialog.show(screen, 2)
        var title: TextView? = null
        val end = System.currentTimeMillis() + 20000
        while (title?.text?.toString() != "Verified" && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            title = screen.window.decorView.findViewById(R.id.tvOfficialDetailTitle)
            Thread.sleep(10)
        }
        assertEquals("Verified", title?.text?.toString())
    }

    /**
     * Text shared in from another app (OuterShareActivity, ACTION_SEND text/plain) opens the chat picker; the friend
     * picked there and the picker's Done (handing the selection to the share's callback) get the text to that chat on the server.
     */
    @Test
    fun textSharedFromAnotherAppIsSentToThePickedChat() {
        // the IM socket's address as LauncherActivity sets it from the shield (host, and the port in timeout);
        // no IM client is left from an earlier test's user, as in a fresh process
        IMManager.getInstance().sdkConfig.apiHost = "ws://127.0.0.1"
        IMManager.getInstance().sdkConfig.timeout = servers.imPort
        IMManager.getInstance().clearImClient()
        val (me, friends) = signInWithFriends("5550451", "Ann")
        val chat = servers.state.singleChat(me, friends[0])
        var end = System.currentTimeMillis() + 30000
        while (!servers.state.imTokens.containsValue(me) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("no IM login", servers.state.imTokens.containsValue(me))
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VIDEO)
        val share = Intent(Intent.ACTION_SEND).setClass(app, OuterShareActivity::class.java)
            .setType("text/plain").putExtra(Intent.EXTRA_TEXT, "look at this")
        Robolectric.buildActivity(OuterShareActivity::class.java, share).setup()
        val picker = Robolectric.buildActivity(SelectChatActivity::class.java, awaitStarted(SelectChatActivity::class.java)).setup().get()

        val chatId = ChatTarget.create(me, friends[0]).chatId
        // the friend's row in the picker, then its Done
        val rows = picker.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvSelectSingleChat)!!
        fun row() = (0 until rows.childCount).map { rows.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.tvSelectRecentChatName)?.text == "Ann" }
        end = System.currentTimeMillis() + 20000
        while (row() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            Thread.sleep(10)
        }
        row()!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        picker.findViewById<View>(R.id.tvTopBarRight)!!.performClick()
        end = System.currentTimeMillis() + 30000
        while (chat.messages.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(me, chat.messages.single().senderId)
        val opened = generateSequence { shadowOf(picker).nextStartedActivity }.toList()
        assertEquals(chatId, opened.single { it.component?.className == ChatListActivity::class.java.name }.getStringExtra("chatId"))
    }

    /** A file or picture shared in from another app whose uri gives no file: the share screen closes and opens nothing. */
    @Test
    fun sharedFileThatCannotBeReadClosesTheShareScreen() {
        signInWithFriends("5550452")
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VIDEO)
        for (type in listOf("application/pdf", "image/png")) {
            val uri = Uri.parse("content://com.example.files/shared." + type.substringAfter('/'))
            // the sending app's provider cannot open it, as a phone's content resolver then says
            shadowOf(app.contentResolver).registerInputStreamSupplier(uri) { throw FileNotFoundException(uri.toString()) }
            val share = Intent(Intent.ACTION_SEND).setClass(app, OuterShareActivity::class.java)
                .setType(type).putExtra(Intent.EXTRA_STREAM, uri)
            val page = Robolectric.buildActivity(OuterShareActivity::class.java, share).setup().get()
            val end = System.currentTimeMillis() + 20000
            while (!page.isFinishing && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            assertTrue("$type share screen closed", page.isFinishing)
            assertEquals(null, shadowOf(page).nextStartedActivity)
        }
    }
}
