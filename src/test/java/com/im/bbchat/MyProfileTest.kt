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
import com.im.bbchat.fragment.UserGenderDialogFragment
import com.im.bbchat.activity.MyProfileEditActivity
import com.im.bbchat.activity.ThrottledClickListener
import android.view.View
import android.widget.TextView
import ui.binding.MyProfileEditBinding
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

/** Job 50: the profile screen (nav_my_profile's start) shows the signed-in user and saves what its rows edit. Also the Me tab (49) and account security page (54). */
@RunWith(RobolectricTestRunner::class)
class MyProfileTest {
    private val context get() = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var servers: StandInServers

    @Before
    fun signIn() {
        servers = StandInServers.start()
        LoginManager.setUid("")
        LoginManager.setToken("")
        IMManager.getInstance().altSdkConfig.apiHost = "http://" + System.getProperty("kiwi.server.im_pro")
        IMManager.getInstance().sdkConfig.apiHost = "ws://127.0.0.1"
        IMManager.getInstance().sdkConfig.timeout = servers.imPort
        IMManager.getInstance().clearImClient()
        val password = Md5Util.md5("secret")
        servers.state.register("1", "5550141", password).name = "Uma"
        val login = runBlocking { LoginManager.login(context, "1", "5550141", password) }
        assertTrue("login: $login", login is Result2.Success)
    }

    @After
    fun stop() {
        IMManager.getInstance().release()
        servers.stop()
        AppDatabaseManager.getInstance().closeAppDatabase()
        AppDatabaseManager.getInstance().resetAppDatabase()
    }

    private fun waitFor(what: String, check: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!check() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        }
        assertTrue(what, check())
    }

    private fun openProfile(): Pair<MyProfileActivity, MyProfileFragment> {
        val activity = Robolectric.buildActivity(MyProfileActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as NavHostFragment
        assertEquals(R.id.myProfileFragment, host.navController.currentDestination!!.id)
        val page = host.childFragmentManager.primaryNavigationFragment as MyProfileFragment
        // The profile is read off the main thread and posted back.
        waitFor("profile shown") { !page.binding.profileName.text.isNullOrEmpty() }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        return activity to page
    }

    /** Taps a profile row, types into the edit page it opens and saves as the page's save action does; the page closes. */
    private fun edit(profile: MyProfileActivity, row: View, type: (MyProfileEditBinding) -> Unit) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        row.performClick()
        val page = Robolectric.buildActivity(MyProfileEditActivity::class.java, shadowOf(profile).nextStartedActivity).setup().get()
        type(MyProfileEditActivity.getBinding(page))
        ThrottledClickListener(0L, page, "").onClick(page.window.decorView)
        waitFor("edit page closed") { page.isFinishing }
    }

    /** Taps the row showing [text] in the area picker's list [listId]. */
    private fun tapArea(area: AreaActivity, listId: Int, text: String) {
        var row: View? = null
        waitFor("area $text listed") {
            val list = area.findViewById<RecyclerView>(listId)
            row = (0 until (list?.adapter?.itemCount ?: 0)).mapNotNull { list!!.findViewHolderForAdapterPosition(it)?.itemView }
                .firstOrNull { it.findViewById<TextView>(R.id.areaName)?.text?.toString() == text }
            row != null
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        row!!.performClick()
        ShadowLooper.idleMainLooper()
    }

    /** Job 50: name, bio and BB id edited from their profile rows reach the server and show on the profile page. */
    @Test
    fun nameBioAndBbIdSavedFromTheEditPageAndShownBack() {
        val (activity, page) = openProfile()
        val me = servers.state.findByPhone("1", "5550141")
        assertEquals("Uma", page.binding.profileName.text.toString())
        assertEquals(me.id, page.binding.profileId.text.toString())

        edit(activity, page.binding.profileNameTitle) { it.profileNameEdit.setText("Nina") }
        edit(activity, page.binding.profileBioTitle) { it.profileEdit.setText("on holiday") }
        edit(activity, page.binding.profileIdTitle) { it.profileEdit.setText("bastien77") }
        assertEquals(listOf("Nina", "on holiday", "bastien77"), listOf(me.name, me.bio, me.bbId))
        waitFor("profile updated") { page.binding.profileId.text.toString() == "bastien77" }
        assertEquals("Nina", page.binding.profileName.text.toString())
        assertEquals("on holiday", page.binding.profileBio.text.toString())
    }

    /** Job 50: the gender dialog and the area picker (country, province, city) save gender and region, shown back on the profile page. */
    @Test
    fun genderAndRegionSavedAndShownBack() {
        val (activity, page) = openProfile()
        val me = servers.state.findByPhone("1", "5550141")
        assertEquals("Uma", page.binding.profileName.text.toString())

        page.binding.profileGenderTitle.performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val gender = page.childFragmentManager.findFragmentByTag("UserGenderDialogFragment") as UserGenderDialogFragment
        gender.binding.genderFemale.performClick()
        waitFor("gender shown") { page.binding.profileGender.text.toString() == context.getString(R.string.female) }
        assertEquals(2, me.gender)

        page.binding.profileRegionTitle.performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(AreaActivity::class.java.name, pick.intent.component!!.className)
        val area = Robolectric.buildActivity(AreaActivity::class.java, pick.intent).setup().get()
        tapArea(area, R.id.countryListView, "United States")
        tapArea(area, R.id.provinceListView, "California")
        tapArea(area, R.id.cityListView, "Los Angeles")
        assertTrue(area.isFinishing)
        shadowOf(activity).receiveResult(pick.intent, shadowOf(area).resultCode, shadowOf(area).resultIntent)
        waitFor("region shown") { page.binding.profileRegion.text.toString() == "Los Angeles" }
        assertEquals("en_10101", me.regionId)
    }

    /** Job 49: the main screen's third tab (MeFragment) shows my name and my id. */
    @Test
    fun meTabShowsMyNameAndId() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<ViewPager2>(R.id.vpMainContent)!!.setCurrentItem(2, false)
        ShadowLooper.idleMainLooper()
        val me = main.supportFragmentManager.fragments.filterIsInstance<MeFragment>().single()
        repeat(200) {
            if (me.binding.mineId.text.isNullOrEmpty()) {
                Thread.sleep(20)
                ShadowLooper.idleMainLooper()
            }
        }
        val account = servers.state.findByPhone("1", "5550141")
        assertEquals(account.name, me.binding.mineName.text.toString())
        assertTrue(me.binding.mineId.text.toString(), me.binding.mineId.text.endsWith(": " + account.id))
    }

    /** Job 54: the account security page lists phone (with its number), password, signed-in devices (their count) and delete. */
    @Test
    fun accountSecurityListsPhonePasswordDevicesAndDelete() {
        val page = Robolectric.buildActivity(AccountSecurityActivity::class.java).setup().get()
        val adapter = page.findViewById<RecyclerView>(R.id.rvAccountSecurity)!!.adapter as multitype.PaddingAdapter
        val rows = { adapter.data.filterIsInstance<AccountSecurityActivity.AccountSecurityItem>() }
        repeat(200) {
            if (rows().any { it.subtitle == null && it.key != "password" && it.key != "delete" }) {
                Thread.sleep(20)
                ShadowLooper.idleMainLooper()
            }
        }
        assertEquals(listOf("phone", "password", "loginDeviceId", "delete"), rows().map { it.key })
        assertTrue(rows()[0].subtitle!!, rows()[0].subtitle!!.startsWith("+1 "))
        assertTrue(rows()[2].subtitle!!, rows()[2].subtitle!!.toIntOrNull() != null)
    }
}
