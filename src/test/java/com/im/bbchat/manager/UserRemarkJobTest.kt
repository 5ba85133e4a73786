package com.im.bbchat.manager

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.conversation.item.TitleItem
import app.conversation.item.UserRemarkTagVo
import app.database.AppDatabaseManager
import app.result.Result2
import app.viewmodel.EditUserRemarkViewModel
import hashing.Md5Util
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.TextView
import android.widget.DatePicker
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.conversation.item.GroupChatItem
import app.conversation.item.PinnedItem
import app.conversation.item.Remark
import app.conversation.item.SingleChatItem
import app.conversation.item.SortableItem
import app.conversation.item.SystemNoticeItem
import com.im.bbc.R
import com.im.bbchat.activity.CommitCoroutine
import com.im.bbchat.activity.EditUserRemarkActivity
import com.im.bbchat.activity.FieldAddHandler
import com.im.bbchat.activity.UserRemarkInfoActivity
import com.im.bbchat.activity.remarkSaveCoroutine
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import server.StandInServers

/**
 * The remark job as the edit page saves it: A sets an alias and a phone on B through
 * EditUserRemarkViewModel, then on a fresh device (A's local database gone) B's profile, once
 * stored again and refreshed from the server (UserManager.syncUserFullInfoFromRemote), carries both.
 */
@RunWith(RobolectricTestRunner::class)
class UserRemarkJobTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val password = Md5Util.md5("secret")
    private lateinit var servers: StandInServers

    @Before
    fun start() {
        servers = StandInServers.start()
        // An empty uid and token are stored so no earlier session's identity carries into this
        // test.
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

    private fun signIn(phone: String) = runBlocking {
        // The manager is released before logging in, so a second sign-in in the same test starts
        // from a released manager.
        IMManager.getInstance().release()
        val login = LoginManager.login(app, "1", phone, password)
        assertTrue("login: $login", login is Result2.Success)
    }

    /**
     * The edit page's other kinds: rows added as its type list adds them, typed into, a date picked
     * with the date row's picker, then saved as the page's save action does; the server holds each kind.
     */
    @Test
    fun dateAndOtherKindsSavedFromTheEditPage() {
        val a = servers.state.register("1", "5550171", password).id
        val b = servers.state.register("1", "5550172", password).id
        signIn("5550171")
        assertTrue(runBlocking { UserManager.getInstance().getRemoteUser(mutableListOf(b)) } is Result2.Success)
        val from = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        EditUserRemarkActivity.start(from, b)
        val page = Robolectric.buildActivity(EditUserRemarkActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        val rows = page.findViewById<RecyclerView>(R.id.rvEditUser)!!
        // Bounded wait of at most 200 rounds of 10 ms: the sleep lets background work run, and
        // idle then drains the main looper until the page's rows arrive.
        repeat(200) { if (page.adapter.data.isEmpty()) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() } }
        // Each kind key is passed as both of FieldAddHandler's arguments to add one row of that
        // kind.
        listOf("add_date", "add_email", "add_company", "add_school", "add_address").forEach { FieldAddHandler(page).invoke(it, it) }
        shadowOf(Looper.getMainLooper()).idle()
        /** The input (view id) of the editable row (no title) of the kind. */
        fun input(kind: Class<*>, id: Int): EditText {
            // Scrolling to the row makes the RecyclerView bind it;
            // findViewHolderForAdapterPosition returns null for positions with no bound view.
            val at = page.adapter.data.indexOfFirst { kind.isInstance(it) && (it as SortableItem).title.isNullOrEmpty() }
            rows.scrollToPosition(at)
            shadowOf(Looper.getMainLooper()).idle()
            return rows.findViewHolderForAdapterPosition(at)!!.itemView.findViewById<EditText>(id)!!
        }
        input(PinnedItem::class.java, R.id.etUserRemarkEmailValue).setText("bob@example.com")
        input(SingleChatItem::class.java, R.id.etUserRemarkCompanyValue).setText("Acme")
        input(Remark::class.java, R.id.etUserRemarkSchoolValue).setText("North High")
        input(GroupChatItem::class.java, R.id.etUserRemarkAddressValue).setText("1 Main St")
        // Moves the main looper's clock on by one second so tasks delayed after typing run before
        // the date row is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        input(SystemNoticeItem::class.java, R.id.etUserRemarkDateValue).performClick()
        val picker = ShadowDialog.getLatestDialog()
        (picker.window!!.decorView as android.view.ViewGroup).findDatePicker()!!.updateDate(1990, 4, 17)
        picker.findViewById<android.view.View>(R.id.okBtn)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Runs the page's own save step in its lifecycleScope, giving it every adapter item as a
        // SortableItem.
        page.lifecycleScope.launch { CommitCoroutine(page, remarkSaveCoroutine(page, page.adapter.data.map { it as SortableItem })).run() }
        // Waits at most 500 rounds of 10 ms for the page to finish, which the save leads to.
        repeat(500) { if (!page.isFinishing) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() } }
        assertTrue("page closed after saving", page.isFinishing)
        val saved = servers.state.remarkOf(a, b)
        // The date is stored as day 17, month 5 (the picker's month 4 plus one) and year 1990,
        // under the id birthday.
        assertEquals("""[{"d":17,"id":"birthday","m":5,"y":1990}]""", saved.get("dates").toString())
        assertEquals("bob@example.com", saved.getAsJsonArray("emails")[0].asJsonObject.get("val").asString)
        assertEquals("Acme", saved.getAsJsonArray("companies")[0].asJsonObject.get("val").asString)
        assertEquals("North High", saved.getAsJsonArray("schools")[0].asJsonObject.get("val").asString)
        assertEquals("1 Main St", saved.getAsJsonArray("addrs")[0].asJsonObject.get("val").asString)
    }

    /**
     * Depth-first search of the view tree that returns the first DatePicker in child order, or
     * null when none exists; the let returns from the outer function as soon as a nested search
     * finds one.
     */
    private fun android.view.ViewGroup.findDatePicker(): DatePicker? {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is DatePicker) return child
            if (child is android.view.ViewGroup) child.findDatePicker()?.let { return it }
        }
        return null
    }

    @Test
    fun aliasAndPhoneSavedOnServerComeBackOnTheProfile() = runBlocking {
        val a = servers.state.register("1", "5550161", password).id
        val b = servers.state.register("1", "5550162", password).id
        signIn("5550161")
        val edit = EditUserRemarkViewModel(app)
        assertTrue(edit.updateRemark(b, "Bobby") is Result2.Success)
        val phone = TitleItem("").apply {
            detail = UserRemarkTagVo("label_phone", "Phone")
            summary = "5557788"
        }
        assertTrue(edit.uploadPhones(mutableListOf(phone), b) is Result2.Success)

        // Closing and resetting the database and then deleting the file named by A's id makes the
        // next sign-in start as on a fresh device.
        AppDatabaseManager.getInstance().closeAppDatabase()
        AppDatabaseManager.getInstance().resetAppDatabase()
        app.deleteDatabase(a)
        signIn("5550161")
        // B is met again (stored from its profile), then the full refresh brings A's notes on B
        assertTrue(UserManager.getInstance().getRemoteUser(mutableListOf(b)) is Result2.Success)
        // The remark fields reach the stored profile only through this full refresh, after B has
        // been stored again by getRemoteUser.
        assertTrue(UserManager.getInstance().syncUserFullInfoFromRemote(mutableListOf(b)) is Result2.Success)
        val profile = UserManager.getInstance().getUserByUid(b)!!
        assertEquals("Bobby", profile.displayName)
        // The phone comes back as B's single tag, with the label id and value sent earlier.
        assertEquals("label_phone", profile.tags!!.single().id)
        assertEquals("5557788", profile.tags!!.single().`val`)
    }

    /** A birthday kept without its year (29 February) reads 02/29 on the profile's remark page. */
    @Test
    fun birthdayWithoutYearShownOnTheRemarkPage() {
        servers.state.register("1", "5550181", password)
        val b = servers.state.register("1", "5550182", password).id
        signIn("5550181")
        // A rank of 2 and a priority of 29 with no year set are expected to show as 02/29 on the
        // remark page.
        val day = SystemNoticeItem("", 0).apply { rank = 2; priority = 29 }
        runBlocking {
            assertTrue(UserManager.getInstance().getRemoteUser(mutableListOf(b)) is Result2.Success)
            assertTrue(EditUserRemarkViewModel(app).uploadBirthdays(mutableListOf(day), b) is Result2.Success)
            assertTrue(UserManager.getInstance().syncUserFullInfoFromRemote(mutableListOf(b)) is Result2.Success)
        }
        val from = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        UserRemarkInfoActivity.start(from, b, 0, null, "")
        val page = Robolectric.buildActivity(UserRemarkInfoActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        // Gathers the text of every TextView under v, depth first; views that are neither text nor
        // groups add nothing.
        fun shown(v: android.view.View): List<String> = when (v) {
            is android.widget.TextView -> listOf(v.text.toString())
            is android.view.ViewGroup -> (0 until v.childCount).flatMap { shown(v.getChildAt(it)) }
            else -> emptyList()
        }
        // Polls at most 300 times for the date text to appear; the assertion then prints every
        // shown text if it is still missing.
        repeat(300) { if ("02/29" !in shown(page.window.decorView)) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() } }
        assertTrue(shown(page.window.decorView).toString(), "02/29" in shown(page.window.decorView))
    }

    /** On a friend's remark page, a long press on the saved email copies it and does not also open the email app on release. */
    @Test
    fun longPressOnTheEmailCopiesItWithoutOpeningTheMailApp() {
        servers.state.register("1", "5550191", password)
        val b = servers.state.register("1", "5550192", password).id
        signIn("5550191")
        val email = PinnedItem("", 2).apply { detail = UserRemarkTagVo("label_home", "Home"); summary = "bob@example.com" }
        runBlocking {
            assertTrue(UserManager.getInstance().getRemoteUser(mutableListOf(b)) is Result2.Success)
            assertTrue(EditUserRemarkViewModel(app).uploadEmails(mutableListOf(email), b) is Result2.Success)
            assertTrue(UserManager.getInstance().syncUserFullInfoFromRemote(mutableListOf(b)) is Result2.Success)
        }
        val mail = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
        // The package manager is made to resolve a mailto send intent to an activity, so a mail
        // app is present when the page looks for one.
        shadowOf(app.packageManager).addResolveInfoForIntent(mail, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "mail"; name = "Mail" }
        })
        val from = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        UserRemarkInfoActivity.start(from, b, 0, null, "")
        val page = Robolectric.buildActivity(UserRemarkInfoActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        fun row(v: View): TextView? = when {
            // Only a shown TextView with the remark content id and the email text counts, which
            // skips hidden or other rows.
            v is TextView && v.isShown && v.id == R.id.tvUserRemarkOtherInfoContent && v.text.toString() == "bob@example.com" -> v
            v is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { row(v.getChildAt(it)) }
            else -> null
        }
        repeat(300) { if (row(page.window.decorView) == null) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() } }
        val shown = row(page.window.decorView)!!
        // the finger rests on the email past the long-press time, then lifts
        shown.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        // Idling past the long-press timeout plus the tap timeout lets the long press fire even if
        // the press was first deferred by the tap timeout, which Android does inside scrolling
        // containers.
        shadowOf(Looper.getMainLooper()).idleFor(ViewConfiguration.getLongPressTimeout() + ViewConfiguration.getTapTimeout() + 100L, TimeUnit.MILLISECONDS)
        // The release comes 1,000 ms after the press at the same point, so it cannot count as a
        // short tap.
        shown.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 1f, 1f, 0))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("bob@example.com", app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString())
        // A null next started activity means the page started nothing, the mail app included.
        assertNull("mail app opened", shadowOf(page).nextStartedActivity)
    }
}
