/*
 * Checks the profile page, the Me tab and the account security page for an account registered with
 * StandInServers. Setup starts the servers, points IMManager's configs at local hosts, registers a
 * user named Uma and logs in. Teardown releases IMManager, stops the servers, and closes and
 * resets the app database. Each test builds its screen with Robolectric, then polls the main
 * looper until the fields that load asynchronously are filled, and only then asserts.
 */
package com.im.bbchat

import android.app.Application
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.database.AppDatabaseManager
import app.result.Result2
import com.im.bbc.R
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.im.bbchat.activity.AreaActivity
import com.im.bbchat.activity.MainActivity
import com.im.bbchat.activity.setting.AccountSecurityActivity
import com.im.bbchat.fragment.MeFragment
import com.im.bbchat.activity.MyProfileActivity
import com.im.bbchat.fragment.MyProfileFragment
import com.im.bbchat.manager.IMManager
import com.im.bbchat.manager.LoginManager
import hashing.Md5Util
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import server.StandInServers
import java.util.concurrent.TimeUnit

/** The profile screen (nav_my_profile's start) shows the signed-in user; its region row opens the area picker. Also the Me tab and account security page. */
@RunWith(RobolectricTestRunner::class)
class MyProfileTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var servers: StandInServers

    @Before
    fun signIn() {
        servers = StandInServers.start()
        LoginManager.setUid("")
        LoginManager.setToken("")
        // The HTTP API host comes from the kiwi.server.im_pro system property, and the socket host
        // is the loopback address. Both are set before login opens any connection.
        IMManager.getInstance().altSdkConfig.apiHost = "http://" + System.getProperty("kiwi.server.im_pro")
        IMManager.getInstance().sdkConfig.apiHost = "ws://127.0.0.1"
        IMManager.getInstance().sdkConfig.timeout = servers.imPort
        val password = Md5Util.md5("secret")
        // register returns the server's account object. The name set on it here is what the
        // profile page must show.
        servers.state.register("1", "5550141", password).name = "Uma"
        val login = runBlocking { LoginManager.login(app, "1", "5550141", password) }
        // The login result goes into the failure message, so a failed login shows why.
        assertTrue("login: $login", login is Result2.Success)
    }

    @After
    fun stop() {
        IMManager.getInstance().release()
        servers.stop()
        AppDatabaseManager.getInstance().closeAppDatabase()
        AppDatabaseManager.getInstance().resetAppDatabase()
    }

    @Test
    fun profileShowsSignedInUserAndRegionRowOpensAreaPicker() {
        val activity = Robolectric.buildActivity(MyProfileActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as NavHostFragment
        // The activity's host must start on myProfileFragment, the graph's start destination.
        assertEquals(R.id.myProfileFragment, host.navController.currentDestination!!.id)
        val page = host.childFragmentManager.primaryNavigationFragment as MyProfileFragment
        // The profile is read off the main thread and posted back.
        repeat(100) {
            // Up to 100 rounds of a 20 ms sleep plus a looper drain, about two seconds. Rounds
            // only wait while the name is still empty, and the asserts below fail if it never
            // fills.
            if (page.binding.profileName.text.isNullOrEmpty()) {
                Thread.sleep(20)
                ShadowLooper.idleMainLooper()
            }
        }
        val me = servers.state.findByPhone("1", "5550141")
        assertEquals("Uma", page.binding.profileName.text.toString())
        assertEquals(me.id, page.binding.profileId.text.toString())

        // Runs delayed main-looper tasks up to one second ahead before the region tap.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        page.binding.profileRegionTitle.performClick()
        // Only the start request is checked here; the picker itself is not built.
        assertEquals(AreaActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /** The main screen's third tab (MeFragment) shows my name and my id. */
    @Test
    fun meTabShowsMyNameAndId() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Index 2 picks the third page with no animation. The next looper drain lets the pager
        // create MeFragment.
        main.findViewById<ViewPager2>(R.id.vpMainContent)!!.setCurrentItem(2, false)
        ShadowLooper.idleMainLooper()
        // single() fails unless the fragment manager holds exactly one MeFragment.
        val me = main.supportFragmentManager.fragments.filterIsInstance<MeFragment>().single()
        repeat(200) {
            if (me.binding.mineId.text.isNullOrEmpty()) {
                Thread.sleep(20)
                ShadowLooper.idleMainLooper()
            }
        }
        val account = servers.state.findByPhone("1", "5550141")
        assertEquals(account.name, me.binding.mineName.text.toString())
        // A label comes before the id text, so only the ending ": " plus the id is compared.
        assertTrue(me.binding.mineId.text.toString(), me.binding.mineId.text.endsWith(": " + account.id))
    }

    /** The account security page lists phone (with its number), password, signed-in devices (their count) and delete. */
    @Test
    fun accountSecurityListsPhonePasswordDevicesAndDelete() {
        val page = Robolectric.buildActivity(AccountSecurityActivity::class.java).setup().get()
        // The adapter is cast to multitype.PaddingAdapter to read its data. Only
        // AccountSecurityItem entries count as rows.
        val adapter = page.findViewById<RecyclerView>(R.id.rvAccountSecurity)!!.adapter as multitype.PaddingAdapter
        val rows = { adapter.data.filterIsInstance<AccountSecurityActivity.AccountSecurityItem>() }
        repeat(200) {
            // The password and delete rows have no subtitle. Waiting stops once every other row
            // has its subtitle, or after about 200 rounds.
            if (rows().any { it.subtitle == null && it.key != "password" && it.key != "delete" }) {
                Thread.sleep(20)
                ShadowLooper.idleMainLooper()
            }
        }
        // The rows must come in exactly this order.
        assertEquals(listOf("phone", "password", "loginDeviceId", "delete"), rows().map { it.key })
        // The phone row's subtitle starts with the registered country code, for example "+1 "
        // followed by the number.
        assertTrue(rows()[0].subtitle!!, rows()[0].subtitle!!.startsWith("+1 "))
        // The devices row shows a count, so its subtitle must parse as an integer.
        assertTrue(rows()[2].subtitle!!, rows()[2].subtitle!!.toIntOrNull() != null)
    }
}
