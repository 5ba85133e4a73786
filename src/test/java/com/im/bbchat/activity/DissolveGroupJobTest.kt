package com.im.bbchat.activity

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.chat.res.ResourceIds
import app.database.AppDatabaseManager
import app.result.Result2
import com.im.bbc.R
import com.im.bbchat.manager.GroupManager
import com.im.bbchat.manager.IMManager
import com.im.bbchat.manager.LoginManager
import com.im.bbchat.manager.UserManager
import hashing.Md5Util
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl
import server.StandInServers
import java.time.Duration

/**
 * Job 39 through its screen: the owner of a group opens DissolveGroupActivity (its launcher),
 * picks "dissolve group", confirms in the dialog; the server drops the group and the screen
 * returns to the main page.
 */
@RunWith(RobolectricTestRunner::class)
class DissolveGroupJobTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var servers: StandInServers

    @Before
    fun start() {
        servers = StandInServers.start()
        val config = IMManager.getInstance().altSdkConfig
        config.apiHost = "http://" + System.getProperty("kiwi.server.im_pro")
        config.aesConfig.aesKey = System.getProperty("encrypt.key")
        IMManager.getInstance().initialize(app)
    }

    @After
    fun stop() {
        IMManager.getInstance().release()
        servers.stop()
        AppDatabaseManager.getInstance().closeAppDatabase()
        AppDatabaseManager.getInstance().resetAppDatabase()
    }

    @Test
    fun ownerDissolvesGroupFromItsScreen() {
        val password = Md5Util.md5("secret")
        servers.state.register("1", "5550161", password).apply { name = "Olga" }
        val ann = servers.state.register("1", "5550162", password).apply { name = "Ann" }
        val bob = servers.state.register("1", "5550163", password).apply { name = "Bob" }
        val gid = runBlocking {
            assertTrue(LoginManager.login(app, "1", "5550161", password) is Result2.Success)
            assertTrue(UserManager.getInstance().getRemoteUser(mutableListOf(ann.id, bob.id)) is Result2.Success)
            (GroupManager.getInstance().createGroup(LoginManager.getUid(), listOf(ann.id, bob.id)) as Result2.Success).value
        }
        assertNotNull(servers.state.groups[gid])

        // the group admin screen launches it from an activity
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        DissolveGroupActivity.launch(host, gid)
        val intent = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(DissolveGroupActivity::class.java, intent).setup().get()
        val main = shadowOf(Looper.getMainLooper())
        main.idle()

        // the first option is "dissolve group"; the submit button's debounce needs the clock past 600 ms
        activity.findViewById<RecyclerView>(R.id.recyclerView)!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        main.idleFor(Duration.ofSeconds(1))
        activity.findViewById<View>(R.id.submitBtn)!!.performClick()
        main.idle()
        val confirm = shadowOf(app).latestPopupWindow?.contentView?.findViewById<View>(ResourceIds.confirmBtn)
            ?: Shadow.extract<ShadowWindowManagerImpl>(activity.windowManager).views
                .firstNotNullOfOrNull { it.findViewById<View>(ResourceIds.confirmBtn) }
        assertNotNull("confirm dialog", confirm)
        confirm!!.performClick()

        val deadline = System.currentTimeMillis() + 10_000
        var next = shadowOf(activity).nextStartedActivity
        while (next == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            main.idle()
            next = shadowOf(activity).nextStartedActivity
        }
        assertEquals(MainActivity::class.java.name, next?.component?.className)
        assertNull(servers.state.groups[gid])
    }
}
