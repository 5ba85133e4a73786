package com.im.bbchat

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.result.Result2
import com.im.bbchat.activity.IntentParseActivity
import com.im.bbchat.activity.LauncherActivity
import com.im.bbchat.activity.login.LoginPageActivity
import com.im.bbchat.activity.qr.UserQrCodeOfShowActivity
import com.im.bbchat.manager.IMManager
import com.im.bbchat.manager.LoginManager
import hashing.Md5Util
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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

/**
 * An app link opened from outside: after signing in, a `bbchat://` link resolves through
 * the manifest to IntentParseActivity, which queues it and goes on through the launcher to the
 * main page; there the start-up chain dispatches it, and an "mqr" link opens the user's own QR
 * code page.
 */
@RunWith(RobolectricTestRunner::class)
class AppLinkTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var servers: StandInServers

    @Before
    fun start() {
        servers = StandInServers.start()
        LoginManager.setUid("")
        LoginManager.setToken("")
    }

    @After
    fun stop() {
        IMManager.getInstance().release()
        servers.stop()
    }

    /** Follows the screens started from [first] for at most 20 s; returns the first intent [until] accepts. */
    private fun follow(first: Activity, until: (Intent) -> Boolean): Intent? {
        var showing = first
        val end = System.currentTimeMillis() + 20000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
            val next = shadowOf(showing).nextStartedActivity ?: continue
            if (until(next)) return next
            if (next.component != null) {
                @Suppress("UNCHECKED_CAST")
                showing = Robolectric.buildActivity(
                    Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
            }
        }
        return null
    }

    private fun opens(activity: Class<*>): (Intent) -> Boolean = { it.component?.className == activity.name }

    @Test
    fun myQrLinkOpensOwnQrCodePage() {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertNotNull(follow(Robolectric.buildActivity(LauncherActivity::class.java, launch).setup().get(),
            opens(LoginPageActivity::class.java)))
        val password = Md5Util.md5("secret")
        val account = servers.state.register("1", "5550141", password)
        val login = runBlocking { LoginManager.login(app, "1", "5550141", password) }
        assertTrue("login: $login", login is Result2.Success)

        val link = Intent(Intent.ACTION_VIEW, Uri.parse("bbchat://contact/mqr/me"))
            .addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.packageName)
        assertEquals(IntentParseActivity::class.java.name,
            app.packageManager.resolveActivity(link, 0)?.activityInfo?.name)

        // IntentParseActivity → launcher → main page, whose start-up chain runs the link.
        val opened = follow(Robolectric.buildActivity(IntentParseActivity::class.java, link).setup().get(),
            opens(UserQrCodeOfShowActivity::class.java))
        assertNotNull("own QR code page not opened", opened)
        assertEquals(account.id, opened!!.getStringExtra("param_id"))
    }

    /** A link that names only its type ("mqr", no payload after it) opens the page as well. */
    @Test
    fun myQrLinkWithoutPayloadOpensOwnQrCodePage() {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertNotNull(follow(Robolectric.buildActivity(LauncherActivity::class.java, launch).setup().get(),
            opens(LoginPageActivity::class.java)))
        val password = Md5Util.md5("secret")
        val account = servers.state.register("1", "5550142", password)
        assertTrue(runBlocking { LoginManager.login(app, "1", "5550142", password) } is Result2.Success)

        val link = Intent(Intent.ACTION_VIEW, Uri.parse("bbchat://contact/mqr"))
            .addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.packageName)
        val opened = follow(Robolectric.buildActivity(IntentParseActivity::class.java, link).setup().get(),
            opens(UserQrCodeOfShowActivity::class.java))
        assertNotNull("own QR code page not opened", opened)
        assertEquals(account.id, opened!!.getStringExtra("param_id"))
    }
}
