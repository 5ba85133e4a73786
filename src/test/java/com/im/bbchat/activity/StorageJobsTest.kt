package com.im.bbchat.activity

import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import chat.ChatTarget
import com.google.gson.JsonParser
import com.im.bbc.R
import com.im.bbchat.activity.login.CompleteProfileActivity
import com.im.bbchat.manager.IMManager
import com.im.sdk.logic.content.IMAttachmentMediaMessageContent
import com.im.sdk.view.downview.IMBaseConstraintLayoutAnimationView.DownloadState
import com.im.sdk.view.downview.IMDownloadFileBtnView
import com.im.sdk.view.mediapreview.MediaPreview
import app.oss.transfer.OssPathCache
import im.command.helper.EntityConverter
import im.message.IMMessageManager
import kotlinx.coroutines.runBlocking
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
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
import testing.tree

/**
 * The storage client (IMManager.syncManager, made when the signed-in user's stores open) as the screens
 * use it: an avatar picked on the complete-profile page goes up to the object storage and onto the
 * server's user; a file received from a friend, tapped in the chat, downloads on its file page and opens in the PDF page.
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
        assertTrue("profile page closed under MainActivity", page.isFinishing)
        val avatar = JsonParser.parseString(session.servers.state.accounts[me]!!.avatar).asJsonObject
        val key = avatar["text"].asString + "." + avatar["file_type"].asString
        session.until("avatar stored") { session.servers.storage.get(avatar["bucketId"].asString, key) != null }
        assertEquals("Nina", session.servers.state.accounts[me]!!.name)
    }

    @Test
    fun receivedPdfOpensFromItsChatCellDownloadsAndOpensInThePdfPage() {
        val state = session.servers.state
        val friend = session.register("5550611")
        val me = session.register("5550612")
        // 200 KB, well under the 100 MB the page downloads by itself (CacheLimit)
        val pdf = "%PDF-1.4 report".toByteArray() + ByteArray(200 * 1024)
        session.servers.storage.objects[state.uploadBucket + "/doc1.pdf"] = pdf
        val file = IMAttachmentMediaMessageContent("report.pdf", pdf.size.toLong())
            .apply { objectId = "doc1"; bucketId = state.uploadBucket; fileType = "pdf" }
        val sent = state.addMessage(state.singleChat(me, friend), null, friend,
            EntityConverter.getInstance().serialize(file), file.messageContentType)
        session.signIn("5550612")
        val im = IMManager.getInstance().imClient!!.imContext!!
        session.until("file message received") { runBlocking { IMMessageManager.getInstance().queryRawMessage(sent.id, im) } != null }

        // the chat's file cell shows the file's name, and a tap on it opens the file page of the message
        val chat = session.openChat(ChatTarget.create(me, friend).chatId)
        session.messageList(chat)
        var name: TextView? = null
        session.until("file cell") { name = chat.window.decorView.tree().firstOrNull { it.id == R.id.fileText } as TextView?; name != null }
        assertEquals("report.pdf", name!!.text.toString())
        session.tap(chat.window.decorView.tree().first { it.id == R.id.viewClick })
        val intent = session.awaitStarted(DownloadFileActivity::class.java)
        assertEquals(sent.id, intent.getStringExtra("amid"))
        val page = Robolectric.buildActivity(DownloadFileActivity::class.java, intent).setup().get()
        val local = File(OssPathCache.getInstance().ossPath + "doc1.pdf")
        session.until("file downloaded", 30) { local.exists() && local.readBytes().contentEquals(pdf) }
        assertArrayEquals(pdf, local.readBytes())
        // the file page's button turns to "open" when the download is reported (its change animates),
        // and its actions read the file's pager once loaded
        val button = page.findViewById<IMDownloadFileBtnView>(R.id.downloadButton)!!
        session.until("open button", 30) {
            main.idleFor(Duration.ofMillis(100))
            button.currentType == DownloadState.finish && MediaPreview.instance.pager?.getTotalCount() == 1
        }
        main.idleFor(Duration.ofSeconds(1)) // past the button's tap guard
        button.findViewById<View>(R.id.contentLayout)!!.performClick()
        assertEquals(local.path, session.awaitStarted(PDFActivity::class.java, 20).getStringExtra("filePath"))
    }
}
