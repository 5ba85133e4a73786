package com.im.bbchat.activity

import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.google.gson.JsonParser
import com.im.bbc.R
import com.im.bbchat.activity.login.CompleteProfileActivity
import com.im.bbchat.manager.IMManager
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.SignedInApp

/**
 * The storage client (IMManager.syncManager, made when the signed-in user's stores open) as the screens
 * use it: an avatar picked on the complete-profile page goes up to the object storage and onto the
 * server's user.
 */
@RunWith(RobolectricTestRunner::class)
class StorageJobsTest {
    @get:Rule
    val session = SignedInApp()
    private val main get() = shadowOf(Looper.getMainLooper())

    /** An IM client and storage client of its own for each test, as at a new start (the manager outlives a test). */
    @Before
    fun freshImClient() = IMManager.getInstance().run { clearImClient(); clearSyncManager() }

    @Test
    fun avatarPickedOnCompleteProfileIsUploadedAndSetOnTheServer() {
        val me = session.signIn("5550601")
        session.until("storage client") { IMManager.getInstance().syncManager != null }
        val page = Robolectric.buildActivity(CompleteProfileActivity::class.java).setup().get()
        main.idleFor(Duration.ofSeconds(1))
        page.findViewById<View>(R.id.ivEditAvatar)!!.performClick()
        // the gallery hands the picked picture to the listener the page gave it
        val picture = File(session.app.cacheDir, "me.png")
        picture.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        SelectorProviders.getInstance().selectorConfig.onResultCallListener.onResult(
            arrayListOf(LocalMedia().apply { realPath = picture.path; width = 40; height = 30 }))
        page.findViewById<EditText>(R.id.etNameView)!!.setText("Nina")
        main.idleFor(Duration.ofSeconds(1))
        page.findViewById<View>(R.id.cvSure)!!.performClick()

        session.awaitStarted(MainActivity::class.java, 40)
        val avatar = JsonParser.parseString(session.servers.state.accounts[me]!!.avatar).asJsonObject
        val key = avatar["text"].asString + "." + avatar["file_type"].asString
        session.until("avatar stored") { session.servers.storage.get(avatar["bucketId"].asString, key) != null }
        assertEquals("Nina", session.servers.state.accounts[me]!!.name)
    }
}
