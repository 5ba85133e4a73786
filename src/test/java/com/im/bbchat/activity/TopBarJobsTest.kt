/*
 * Checks three toolbar bindings under Robolectric. Each test builds its activity directly, then
 * drives the bar's view or menu item. It then checks the effect: a popup window showing, the page
 * finishing, or the name stored on the fake server. The @Before clears the shared IM client, so a
 * test does not inherit the previous test's client. The close-button test signs nobody in; its
 * page takes its text from the param_text extra.
 */
package com.im.bbchat.activity

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.appbar.MaterialToolbar
import com.im.bbc.R
import com.im.bbchat.activity.qr.QrScanCopyResultActivity
import com.im.bbchat.fragment.ConversationListFragment
import com.im.bbchat.manager.IMManager
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.SignedInApp

/** The top bars the screens bind: the conversation list's "+", a page's close button, the profile edit page's title and Done. */
@RunWith(RobolectricTestRunner::class)
class TopBarJobsTest {
    @get:Rule
    val session = SignedInApp()
    /**
     * Read through a getter, so each use gets the shadow of the main looper; the tests advance it
     * by hand to run posted work.
     */
    private val main get() = shadowOf(Looper.getMainLooper())

    /** An IM client of its own for each test, as at a new start (the manager outlives a test). */
    @Before
    fun freshImClient() = IMManager.getInstance().clearImClient()

    @Test
    fun conversationListPlusOpensItsPopup() {
        session.signIn("5550621")
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // single fails unless exactly one ConversationListFragment is attached after setup.
        val list = home.supportFragmentManager.fragments.filterIsInstance<ConversationListFragment>().single()
        val toolbar = list.requireView().findViewById<MaterialToolbar>(R.id.toolbar)!!
        assertEquals(home.getString(R.string.navigation_bar_chats), toolbar.title.toString())
        // Fires the menu item by id as a tap would, without needing a visible menu view.
        toolbar.menu.performIdentifierAction(R.id.add, 0)
        // The popup may be shown from posted work, so each poll advances the main looper by 100 ms
        // before checking the app's latest popup window.
        session.until("popup shown") { main.idleFor(Duration.ofMillis(100)); shadowOf(session.app).latestPopupWindow?.isShowing == true }
    }

    @Test
    fun topBarCloseButtonClosesItsPage() {
        val intent = Intent(session.app, QrScanCopyResultActivity::class.java).putExtra("param_text", "hello")
        val page = Robolectric.buildActivity(QrScanCopyResultActivity::class.java, intent).setup().get()
        assertEquals("hello", page.findViewById<TextView>(R.id.tvQrScanCopyResult)!!.text.toString())
        // tvTopBarLeft is the bar's close button; isFinishing is checked right after the click,
        // with no wait.
        page.findViewById<TextView>(R.id.tvTopBarLeft)!!.performClick()
        assertTrue(page.isFinishing)
    }

    @Test
    fun profileEditPageDoneSavesTheName() {
        val me = session.signIn("5550631")
        val intent = Intent(session.app, MyProfileEditActivity::class.java)
            .putExtra("EDIT_TITLE", "Name").putExtra("EDIT_CONTENT", "5550631").putExtra("EDIT_NAME", 0)
        val page = Robolectric.buildActivity(MyProfileEditActivity::class.java, intent).setup().get()
        assertEquals("Name", page.findViewById<MaterialToolbar>(R.id.toolbar)!!.findViewById<TextView>(R.id.titleView)!!.text.toString())
        val done = page.findViewById<TextView>(R.id.toolbarRightBtn)!!
        assertEquals(page.getString(R.string.done), done.text.toString())

        page.findViewById<EditText>(R.id.profileEditFName)!!.setText("Nina")
        assertTrue(done.isEnabled)
        // Advancing a second lets work posted by the text change run before Done is tapped.
        main.idleFor(Duration.ofSeconds(1))
        done.performClick()
        // The check reads the server's account, so the save must reach the fake server, not just
        // the screen.
        session.until("name saved") { session.servers.state.accounts[me]!!.name == "Nina" }
    }
}
