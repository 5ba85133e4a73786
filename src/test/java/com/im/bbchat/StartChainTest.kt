package com.im.bbchat

import android.app.Activity
import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.result.Result2
import com.im.bbc.R
import com.im.bbchat.activity.LauncherActivity
import com.im.bbchat.activity.MainActivity
import com.im.bbchat.activity.login.LoginPageActivity
import com.im.bbchat.fragment.ConversationListFragment
import com.im.bbchat.logic.update.dialog.StartPopupDialog
import com.im.bbchat.manager.IMManager
import com.im.bbchat.manager.LoginManager
import hashing.Md5Util
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import server.StandInServers
import com.google.gson.JsonObject
import app.startup.DialogChainManager
import app.startup.UpdatePopupController

/**
 * The start chain from the manifest's Application and launcher intent (as ProgramStartScenario):
 * first start → login page; a start after signing in → main page with the conversation list;
 * the key exchange failing (servers stopped) → the launcher's Refresh/Cancel state.
 */
@RunWith(RobolectricTestRunner::class)
class StartChainTest {
    /**
     * A getter, so each use reads the application Robolectric gives the current test rather than
     * one captured earlier.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Assigned in start before every test; the tests read servers.state to register accounts and
     * to inspect tokens.
     */
    private lateinit var servers: StandInServers

    @Before
    fun start() {
        servers = StandInServers.start()
        // Clears any uid and token left by an earlier test in the same JVM, so the start begins
        // signed out and first reaches the login page.
        LoginManager.setUid("")
        LoginManager.setToken("")
    }

    /**
     * Set by the tests that stop the servers themselves, so stop does not stop them a second time.
     */
    private var stopped = false

    @After
    fun stop() {
        // the IM client ends with its work: a login retry of this test's user would run on in the next test
        IMManager.getInstance().imClient?.scope?.cancel()
        // The client is cleared only after its scope is cancelled, so no coroutine it started
        // keeps running after it is dropped.
        IMManager.getInstance().clearImClient()
        IMManager.getInstance().release()
        if (!stopped) servers.stop()
    }

    /** Launches the launcher intent and follows started activities until [until] holds, for at most 20 s. */
    private fun launch(each: () -> Unit = {}, until: (Activity) -> Boolean): Activity {
        // The package manager's launch intent names the activity the manifest marks as launcher,
        // so the chain starts where a real start does; that class is loaded by name.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        var showing: Activity = Robolectric.buildActivity(
            Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        // The predicate is checked before each pass, so a launcher that already satisfies it is
        // returned at once; after 20 s the last shown activity is returned and the caller's class
        // assertion reports it.
        val end = System.currentTimeMillis() + 20000
        while (!until(showing) && System.currentTimeMillis() < end) {
            // Runs before every idle, so a test can act on state as the start changes it, as the
            // offline push below does.
            each()
            ShadowLooper.idleMainLooper()
            // Idling runs the work posted to the main thread; the sleep lets background network
            // and coroutine work post its results before the next pass.
            Thread.sleep(50)
            // Reading nextStartedActivity consumes the recorded intent; only an intent with a
            // component leads to a new activity, which is built through setup while the previous
            // one stays as it was.
            val next = shadowOf(showing).nextStartedActivity
            if (next?.component != null) {
                @Suppress("UNCHECKED_CAST")
                showing = Robolectric.buildActivity(
                    Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
            }
        }
        return showing
    }

    @Test
    fun firstStartShowsLoginPage() {
        val page = launch { it is LoginPageActivity }
        assertEquals(LoginPageActivity::class.java, page.javaClass)
        // its button says what it does
        assertEquals(app.getString(R.string.login_by_phone), page.findViewById<TextView>(R.id.tvPhoneLoginBtn)!!.text.toString())
    }

    @Test
    fun startAfterLoginShowsMainWithConversationList() {
        assertTrue(launch { it is LoginPageActivity } is LoginPageActivity)
        // Both register and login take the MD5 of the password, so the server holds and compares
        // the same value the client sends.
        val password = Md5Util.md5("secret")
        val account = servers.state.register("1", "5550141", password)
        val login = runBlocking { LoginManager.login(app, "1", "5550141", password) }
        assertTrue("login: $login", login is Result2.Success)
        assertEquals(account.id, LoginManager.getUid())

        // Waiting for fragments as well keeps the ConversationListFragment lookup from running
        // before MainActivity has attached its pages.
        val main = launch { it is MainActivity && it.supportFragmentManager.fragments.isNotEmpty() }
        assertEquals(MainActivity::class.java, main.javaClass)
        val fragment = (main as MainActivity).supportFragmentManager.fragments
            .filterIsInstance<ConversationListFragment>().firstOrNull()
        assertNotNull("no conversation list", fragment)
        val list = fragment!!.requireView().findViewById<ViewGroup>(R.id.flConversation)!!
        assertTrue("conversation list view missing", list.childCount > 0)
    }

    /** Log-out as the settings page's button runs it (LoginManager.logoutAndReport): the server drops the session, a new start shows the login page. */
    @Test
    fun logoutEndsTheSessionAndTheNextStartShowsLoginPage() {
        val password = Md5Util.md5("secret")
        assertTrue(launch { it is LoginPageActivity } is LoginPageActivity)
        val account = servers.state.register("1", "5550145", password)
        assertTrue(runBlocking { LoginManager.login(app, "1", "5550145", password) } is Result2.Success)
        // tokens holds account ids as values; containsValue tells whether any session is open for
        // the account.
        assertTrue(servers.state.tokens.containsValue(account.id))

        assertTrue(runBlocking { LoginManager.logoutAndReport() } is Result2.Success)
        assertFalse(servers.state.tokens.containsValue(account.id))
        assertEquals("", LoginManager.getUid())
        assertEquals("", LoginManager.getToken())
        assertEquals(LoginPageActivity::class.java, launch { it is LoginPageActivity }.javaClass)
    }

    /** The log-out report failing (server gone) does not keep the user signed in on the device. */
    @Test
    fun logoutWithTheServerUnreachableStillSignsOut() {
        val password = Md5Util.md5("secret")
        assertTrue(launch { it is LoginPageActivity } is LoginPageActivity)
        servers.state.register("1", "5550146", password)
        assertTrue(runBlocking { LoginManager.login(app, "1", "5550146", password) } is Result2.Success)
        servers.stop()
        stopped = true

        // Even with the servers stopped, logoutAndReport returns Success and the local uid and
        // token are cleared.
        assertTrue(runBlocking { LoginManager.logoutAndReport() } is Result2.Success)
        assertEquals("", LoginManager.getUid())
        assertEquals("", LoginManager.getToken())
    }

    @Test
    fun keyExchangeFailingShowsRefreshAndCancel() {
        servers.stop()
        stopped = true
        // No page change is awaited: with the servers stopped the start stays on the launcher, and
        // the predicate waits for its error layout to turn visible.
        val launcher = launch { it.findViewById<View>(R.id.layoutError)?.visibility == View.VISIBLE }
        assertEquals(LauncherActivity::class.java, launcher.javaClass)
        for (id in intArrayOf(R.id.layoutError, R.id.tvRefresh, R.id.tvCancel)) {
            assertTrue(launcher.findViewById<View>(id)!!.isShown)
        }
    }

    /** With the server offering a newer forced version, the start after sign-in shows the update prompt. */
    @Test
    fun startWithNewerForcedVersionShowsUpdatePrompt() {
        assertTrue(launch { it is LoginPageActivity } is LoginPageActivity)
        val password = Md5Util.md5("secret")
        servers.state.register("1", "5550142", password)
        assertTrue(runBlocking { LoginManager.login(app, "1", "5550142", password) } is Result2.Success)
        // Set after login, so only the next start sees the newer forced version.
        servers.state.appVersion = "2.0.0"
        servers.state.appForceUpdate = true

        val popup = launch { it is StartPopupDialog }
        try {
            assertEquals(StartPopupDialog::class.java, popup.javaClass)
            assertEquals("2.0.0", popup.findViewById<TextView>(R.id.subtitle)!!.text.toString())
            assertTrue("forced prompt has no close button", popup.findViewById<View>(R.id.imgCloseButton)!!.isShown)
        } finally {
            // Runs in finally, so the shared dialog chain and the version info are reset whether
            // or not the assertions pass.
            DialogChainManager.holder.getInstance()?.removeInterceptor(StartPopupDialog())
            UpdatePopupController.setVersionInfo(null)
        }
    }

    /** After the first sync the server ends the session and pushes sync_offline: the app signs out to the login page. */
    @Test
    fun offlinePushWithRevokedTokenShowsLoginPage() {
        assertTrue(launch { it is LoginPageActivity } is LoginPageActivity)
        val password = Md5Util.md5("secret")
        val account = servers.state.register("1", "5550143", password)
        assertTrue(runBlocking { LoginManager.login(app, "1", "5550143", password) } is Result2.Success)
        // Reset so that the each block waits until the new start has run the login initialisation
        // again.
        LoginManager.isInitialized = false
        val offline = JsonObject().apply { addProperty("cmd", "sync_offline"); add("items", JsonObject()) }

        val shown = launch({
            // Once the start has initialised with a signed-in uid, each pass removes every token
            // of the account on the server and pushes sync_offline to it over IM.
            if (LoginManager.isInitialized && LoginManager.getUid().isNotEmpty()) {
                servers.state.tokens.values.removeIf { it == account.id }
                servers.im.push(account.id, offline)
            }
        }) { it is LoginPageActivity }
        assertEquals(LoginPageActivity::class.java, shown.javaClass)
        assertEquals("", LoginManager.getUid())
    }
}
