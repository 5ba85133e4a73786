package com.im.bbchat.activity

import android.app.Activity
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import app.chat.MediaFileType
import app.chat.res.sendFile
import cache.ChatSetReader
import chat.ChatTarget
import com.google.gson.JsonParser
import com.im.bbc.R
import com.im.bbchat.activity.login.CompleteProfileActivity
import com.im.bbchat.manager.IMManager
import com.im.sdk.view.mediapreview.view.DownloadFileView
import com.im.sdk.view.vo.StrategyVo
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import im.database.upgrade.DatabaseUpgradeLogic
import im.ids.MessageIdBuilder
import im.ids.MessageIdNormalizer
import java.io.File
import java.time.Duration
import org.junit.Assert.assertArrayEquals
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

/**
 * The storage client (IMManager.syncManager, made when the signed-in user's stores open) as the screens
 * use it: an avatar picked on the complete-profile page goes up to the object storage and onto the
 * server's user; a PDF sent in a chat, its local copy gone, downloads on its file page and opens in the PDF screen.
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

    @Test
    fun sentPdfWhoseCopyIsGoneDownloadsOnItsFilePageAndOpens() {
        val alice = session.register("5550611")
        val bob = session.signIn("5550612")
        val chat = session.servers.state.singleChat(alice, bob)
        val sdk = IMManager.getInstance().imClient!!
        session.until("store upgrade") { !DatabaseUpgradeLogic.getInstance().isUpgradeRequired(sdk.imContext!!) }
        val pdf = File(session.app.cacheDir, "menu.pdf")
        val bytes = "%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n".toByteArray()
        pdf.writeBytes(bytes)
        val amid = MessageIdBuilder.nextMessageId(bob)
        sdk.sendFile(ChatTarget.create(bob, alice).chatId, amid, pdf.path)
        val mid = MessageIdNormalizer.normalizeMessageId(amid, ChatSetReader.getAccessKey(sdk.imContext!!))
        session.until("sent", 30) { synchronized(session.servers.state) { chat.messages.any { it.id == mid } } }
        assertTrue("uploaded", session.servers.storage.objects.values.any { it.contentEquals(bytes) })
        pdf.delete()

        // opened as the chat's file cell opens it; its button starts the download
        val chatPage = Robolectric.buildActivity(Activity::class.java).setup().get()
        DownloadFileActivity.start(chatPage, amid, StrategyVo(amid, MediaFileType.UNKNOWN.ordinal, true))
        val page = Robolectric.buildActivity(DownloadFileActivity::class.java, session.awaitStarted(DownloadFileActivity::class.java)).setup().get()
        main.idleFor(Duration.ofSeconds(1))
        val view = page.findViewById<ViewGroup>(R.id.downFileView)!!.getChildAt(0) as DownloadFileView
        view.findViewById<View>(R.id.downloadButton)!!.findViewById<View>(R.id.contentLayout)!!.performClick()
        session.until("downloaded", 30) { view.filePath.isNotEmpty() && File(view.filePath).let { it.exists() && it.length() == bytes.size.toLong() } }
        assertArrayEquals(bytes, File(view.filePath).readBytes())

        // the page's button, now "Open", opens the PDF screen on the file
        main.idleFor(Duration.ofSeconds(1))
        view.findViewById<View>(R.id.downloadButton)!!.findViewById<View>(R.id.contentLayout)!!.performClick()
        val opened = session.awaitStarted(PDFActivity::class.java)
        assertEquals(view.filePath, opened.getStringExtra("filePath"))
    }
}
