package com.im.bbchat

import android.app.Application
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.database.AppDatabaseManager
import app.result.Result2
import com.im.bbc.R
import com.im.bbchat.activity.AreaActivity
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

/** Job 50: the profile screen (nav_my_profile's start) shows the signed-in user; its region row opens the area picker. */
@RunWith(RobolectricTestRunner::class)
class MyProfileTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var servers: StandInServers

    @Before
    fun signIn() {
        servers = StandInServers.start()
        LoginManager.setUid("")
        LoginManager.setToken("")
        IMManager.getInstance().altSdkConfig.apiHost = "http://" + System.getProperty("kiwi.server.im_pro")
        IMManager.getInstance().sdkConfig.apiHost = "ws://127.0.0.1"
        IMManager.getInstance().sdkConfig.timeout = servers.imPort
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

    @Test
    fun profileShowsSignedInUserAndRegionRowOpensAreaPicker() {
        val activity = Robolectric.buildActivity(MyProfileActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as NavHostFragment
        assertEquals(R.id.myProfileFragment, host.navController.currentDestination!!.id)
        val page = host.childFragmentManager.primaryNavigationFragment as MyProfileFragment
        // The profile is read off the main thread and posted back.
        repeat(100) {
            if (page.binding.profileName.text.isNullOrEmpty()) {
                Thread.sleep(20)
                ShadowLooper.idleMainLooper()
            }
        }
        val me = servers.state.findByPhone("1", "5550141")
        assertEquals("5550141", page.binding.profileName.text.toString())
        assertEquals(me.id, page.binding.profileId.text.toString())

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        page.binding.profileRegionTitle.performClick()
        assertEquals(AreaActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
