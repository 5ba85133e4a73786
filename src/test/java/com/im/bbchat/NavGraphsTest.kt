/*
 * Builds the settings container, the area picker, the about page and the in-app browser under
 * Robolectric and checks where their navigation leads. Each test first signs in. Setup starts
 * StandInServers, points IMManager at them, registers a user and logs in. Teardown releases
 * IMManager, stops the servers, and closes and resets the app database. The host and shown helpers
 * find a NavHostFragment and the fragment it currently displays. click moves the looper clock
 * before a tap and drains it after, so navigation has finished when a test checks the destination
 * id or the fragment type.
 */
package com.im.bbchat

import android.app.Application
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.database.AppDatabaseManager
import app.result.Result2
import com.im.bbc.R
import com.im.bbchat.activity.AreaActivity
import com.im.bbchat.activity.WebViewActivity
import com.im.bbchat.activity.setting.AppSettingsAboutActivity
import com.im.bbchat.activity.setting.AppSettingsContainerActivity
import com.im.bbchat.activity.setting.AppSettingsLanguageActivity
import com.im.bbchat.fragment.CountryFragment
import com.im.bbchat.fragment.ProvinceFragment
import com.im.bbchat.fragment.setting.AppSettingsAboutFragment
import com.im.bbchat.fragment.setting.AppSettingsEnterFragment
import com.im.bbchat.fragment.setting.AppSettingsNotificationsFragment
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
import android.webkit.WebView
import android.widget.FrameLayout
import java.util.concurrent.TimeUnit

/**
 * The navigation graphs behind the settings container and the area picker: each host starts on its
 * graph's start destination and the actions/destination ids the screens navigate by lead on.
 */
@RunWith(RobolectricTestRunner::class)
class NavGraphsTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var servers: StandInServers

    @Before
    fun signIn() {
        servers = StandInServers.start()
        LoginManager.setUid("")
        LoginManager.setToken("")
        // the hosts LauncherActivity reads from the shield before the login page
        IMManager.getInstance().altSdkConfig.apiHost = "http://" + System.getProperty("kiwi.server.im_pro")
        IMManager.getInstance().sdkConfig.apiHost = "ws://127.0.0.1"
        IMManager.getInstance().sdkConfig.timeout = servers.imPort
        // The password is passed as its MD5 hash, the same value to register and to login.
        val password = Md5Util.md5("secret")
        servers.state.register("1", "5550141", password)
        val login = runBlocking { LoginManager.login(app, "1", "5550141", password) }
        assertTrue("login: $login", login is Result2.Success)
    }

    @After
    fun stop() {
        IMManager.getInstance().release()
        servers.stop()
        AppDatabaseManager.getInstance().closeAppDatabase()
        AppDatabaseManager.getInstance().resetAppDatabase()
    }

    /**
     * Finds the NavHostFragment by its container id; the cast fails if that container holds
     * anything else.
     */
    private fun host(activity: FragmentActivity, id: Int): NavHostFragment =
        activity.supportFragmentManager.findFragmentById(id) as NavHostFragment

    /**
     * primaryNavigationFragment is the fragment the host currently shows, so it changes after each
     * navigate or back press.
     */
    private fun NavHostFragment.shown() = childFragmentManager.primaryNavigationFragment

    /** Clicks past the screens' 600 ms click throttle and lets the navigation run. */
    private fun click(view: View?) {
        // One second is past that window. The drain after the click runs the navigation it posted,
        // so the next assertion sees the new destination.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        view!!.performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun settingsEntriesNavigate() {
        val activity = Robolectric.buildActivity(AppSettingsContainerActivity::class.java).setup().get()
        val host = host(activity, R.id.appSettingsContainerView)
        val nav: NavController = host.navController
        // The host must begin on the graph's start destination.
        assertEquals(R.id.appSettingsEnterFragment, nav.currentDestination!!.id)
        assertTrue(host.shown() is AppSettingsEnterFragment)

        click(host.shown()!!.requireView().findViewById<View>(R.id.settingAboutEnterBtn))
        assertEquals(R.id.appSettingsAboutFragment, nav.currentDestination!!.id)
        assertTrue(host.shown() is AppSettingsAboutFragment)

        // Back pops the about destination off the host's back stack instead of finishing the
        // activity, so the entry page is shown again.
        activity.onBackPressed()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.appSettingsEnterFragment, nav.currentDestination!!.id)
        click(host.shown()!!.requireView().findViewById<View>(R.id.settingMessageNotificationEnterBtn))
        assertTrue(host.shown() is AppSettingsNotificationsFragment)

        activity.onBackPressed()
        ShadowLooper.idleMainLooper()
        // The language entry leaves the graph. It starts AppSettingsLanguageActivity, seen as the
        // activity's next started intent rather than as a destination change.
        click(host.shown()!!.requireView().findViewById<View>(R.id.settingLanguageEnterBtn))
        assertEquals(AppSettingsLanguageActivity::class.java.name,
            shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun areaPickerGoesFromCountryToProvince() {
        // Built with no intent, the picker still starts on the country list.
        val activity = Robolectric.buildActivity(AreaActivity::class.java).setup().get()
        val host = host(activity, R.id.fragmentContainer)
        assertEquals(R.id.countryFragment, host.navController.currentDestination!!.id)
        val country = host.shown() as CountryFragment
        // As CountryFragment's row click does for a country with provinces.
        NavHostFragment.findNavController(country).navigate(R.id.provinceFragment,
            Bundle().apply { putString("COUNTRY_ID", "1"); putString("AREA_RESULT_NAME", "A") })
        // The arguments go under the keys COUNTRY_ID and AREA_RESULT_NAME. The drain lets the
        // fragment transaction commit, so both the controller and the shown fragment have moved
        // on.
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.provinceFragment, host.navController.currentDestination!!.id)
        assertTrue(host.shown() is ProvinceFragment)
    }

    /** The about page as the Me tab opens it (AppSettingsAboutActivity) shows its content and the app's version. */
    @Test
    fun aboutPageShowsTheAppVersion() {
        val activity = Robolectric.buildActivity(AppSettingsAboutActivity::class.java).setup().get()
        val about = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as AppSettingsAboutFragment
        // The version text is read straight after setup with no wait. Only its ending " 1.9.0" is
        // fixed; the label before it is not checked.
        val version = about.binding.versionText.text.toString()
        assertTrue(version, version.endsWith(" 1.9.0"))
    }

    /** The about page's privacy entry opens the in-app browser, which loads the privacy page. */
    @Test
    fun privacyEntryOpensThePolicyInTheBrowser() {
        val activity = Robolectric.buildActivity(AppSettingsContainerActivity::class.java).setup().get()
        val host = host(activity, R.id.appSettingsContainerView)
        click(host.shown()!!.requireView().findViewById<View>(R.id.settingAboutEnterBtn))
        // First the entry page to about, then the about page's privacy row,
        // settingWhatsFreshEnterBtn.
        click(host.shown()!!.requireView().findViewById<View>(R.id.settingWhatsFreshEnterBtn))
        // The browser's start is recorded on the application, so its intent is read from the
        // application's shadow, not the activity's.
        val page = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // The WebView is the first child of webContainer and is not looked up by an id.
        val web = page.findViewById<FrameLayout>(R.id.webContainer)!!.getChildAt(0) as WebView
        // Only the URL up to lang= is compared; whatever value follows is not checked.
        assertTrue(shadowOf(web).lastLoadedUrl, shadowOf(web).lastLoadedUrl.startsWith("https://www.messenger.example/static/privacy.html?lang="))
    }
}
