package com.im.bbchat.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.map2.PoiLocation
import app.chat.res.sendImages
import app.util.MediaFileUtils
import chat.ChatTarget
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import chat.model.ImageMessageInfo
import com.im.bbc.R
import com.im.bbchat.manager.IMManager
import com.im.bbchat.map.impl.MapDisplayActivity
import com.im.bbchat.map.impl.MapLocationActivity
import com.im.sdk.view.mediapreview.MediaPreview
import androidx.recyclerview.widget.RecyclerView
import im.ids.MessageIdBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaPlayer
import app.media4.AudioPlayer
import app.oss.transfer.OssPathCache
import com.im.sdk.logic.content.IMVoiceMediaMessageContent
import com.im.sdk.logic.content.IMAttachmentMediaMessageContent
import com.im.sdk.logic.content.IMContactCardMessageContent
import com.im.sdk.logic.content.IMVideoMediaMessageContent
import app.model.SourceType
import im.command.helper.EntityConverter
import org.robolectric.shadows.util.DataSource
import server.ServerState
import testing.SignedInApp
import java.io.File
import database.DatabaseProvider
import kotlinx.coroutines.runBlocking
import java.util.concurrent.TimeUnit

/**
 * Media in a one-to-one chat as a user works the chat screen (jobs 13-16, 22, 48): a voice message held
 * and released on the record button, a file picked with the file button, a place picked on the map,
 * images and a video tapped into the preview, and a received contact card tapped open.
 */
@RunWith(RobolectricTestRunner::class)
class ChatMediaJobsTest {
    @get:Rule
    val session = SignedInApp()

    private val state get() = session.servers.state

    /**
     * A fresh default event bus: the one kept from an earlier test can hold a main-thread delivery
     * whose message the looper reset dropped, and then hands no upload events on.
     */
    @org.junit.Before
    fun freshEventBus() {
        org.greenrobot.eventbus.EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
    }

    /** Alice (signed in) and Bob, friends with a one-to-one chat: Alice's id, the app's chat id, the server's chat. */
    private fun aliceAndBob(phone: String, before: (String, ServerState.Chat) -> Unit = { _, _ -> }): Triple<String, String, ServerState.Chat> {
        val bob = session.register(phone + "9")
        before(bob, state.singleChat(session.register(phone), bob))
        val alice = session.signIn(phone)
        session.until("store upgrade") { !im.database.upgrade.DatabaseUpgradeLogic.getInstance().isUpgradeRequired(IMManager.getInstance().imClient!!.imContext!!) }
        return Triple(alice, ChatTarget.create(alice, bob).chatId, state.singleChat(alice, bob))
    }

    private fun tap(view: View) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue("tap on ${view.javaClass.simpleName}", view.performClick())
        ShadowLooper.idleMainLooper()
    }

    private fun touch(view: View, action: Int) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0f, 0f, 0))
    }

    private fun delivered(chat: ServerState.Chat, check: (ServerState.Message) -> Boolean) =
        synchronized(state) { chat.messages.any(check) }

    /** The record button held and released sends the recording (uploaded, then on the server). */
    @Test
    fun voiceHeldOnTheRecordButtonIsSent() {
        val (alice, chatId, chat) = aliceAndBob("5550401")
        val page = session.openChat(chatId)
        session.messageList(page)
        shadowOf(session.app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // the microphone gives silence at its own pace
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
                Thread.sleep(20)
                return sizeInBytes
            }
        })
        val recorder = page.findViewById<View>(R.id.chatRecorderView)!!
        touch(recorder, MotionEvent.ACTION_DOWN)
        val dir = File(MediaFileUtils.instance.cacheDirPath, "voice")
        session.until("recording") { dir.listFiles()?.isNotEmpty() == true }
        // the host reads the recording's length
        val recording = dir.listFiles()!!.single()
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(recording.path), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000")
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        touch(recorder, MotionEvent.ACTION_UP)
        session.until("voice reached the chat", 60) { delivered(chat) { it.senderId == alice && it.type == 3 } }
        val sent = synchronized(state) { chat.messages.last() }
        assertTrue(sent.content, sent.content.contains("\"duration\":2000"))
        assertTrue("uploaded", session.servers.storage.objects.keys.any { sent.content.contains(it.substringAfterLast('/').substringBefore('.')) })
    }

    /** A voice message Bob sent is downloaded through the storage client and plays on its play button. */
    @Test
    fun receivedVoicePlaysOnItsButton() {
        val voice = ByteArray(64) { it.toByte() }
        val (_, chatId, _) = aliceAndBob("5550406") { bob, chat ->
            session.servers.storage.objects[state.uploadBucket + "/voice1.aac"] = voice
            val content = IMVoiceMediaMessageContent(2000, voice.size.toLong()).apply { objectId = "voice1"; bucketId = state.uploadBucket; fileType = "aac" }
            state.addMessage(chat, "v1", bob, EntityConverter.getInstance().serialize(content), content.messageContentType)
        }
        val page = session.openChat(chatId)
        session.messageList(page)
        val local = File(OssPathCache.getInstance().ossPath + "voice1.aac")
        session.until("voice downloaded", 30) { local.exists() && local.readBytes().contentEquals(voice) }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(local.path), ShadowMediaPlayer.MediaInfo(2000, 0))
        session.until("voice shown") { page.window.decorView.all().any { it.id == R.id.voiceStatus } }
        tap(page.window.decorView.all().first { it.id == R.id.voiceStatus })
        session.until("voice playing") { AudioPlayer.getInstance(session.app).isPlaying }
    }

    /** A video picked in the album the picture button opens, whose first frame the host gives, is sent with its poster. */
    @Test
    fun pickedVideoIsSentWithItsPoster() {
        val (alice, chatId, chat) = aliceAndBob("5550402")
        val video = File(session.app.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(256) { it.toByte() }) }
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(video.path), 1L, Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888))
        val page = session.openChat(chatId)
        session.messageList(page)
        shadowOf(session.app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        tap(page.findViewById(R.id.chatPicture)!!)
        session.awaitStarted(PictureSelectorSupporterActivity::class.java)
        // the album hands the picked video to the listener the screen gave it
        SelectorProviders.getInstance().selectorConfig.onResultCallListener.onResult(
            arrayListOf(LocalMedia().apply { realPath = video.path; mimeType = "video/mp4"; duration = 4000L; size = 256L }))
        session.until("video reached the chat", 60) { delivered(chat) { it.senderId == alice && it.content.contains("poster") } }
    }

    /** The file button's pick (a file:// uri) is uploaded and sent. */
    @Test
    fun pickedFileIsSent() {
        val (alice, chatId, chat) = aliceAndBob("5550403")
        val page = session.openChat(chatId)
        session.messageList(page)
        shadowOf(session.app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        tap(page.findViewById(R.id.chatFile)!!)
        val pick = shadowOf(page).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        val file = File(session.app.cacheDir, "notes.pdf").apply { writeBytes(ByteArray(300) { it.toByte() }) }
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        session.until("file reached the chat") { delivered(chat) { it.senderId == alice && it.content.contains("notes.pdf") } }
    }

    /** A file Bob sent is listed, by its name, on the files tab of the chat's info page that the chat's title opens. */
    @Test
    fun receivedFileIsListedOnTheInfoPagesFilesTab() {
        val (_, chatId, _) = aliceAndBob("5550409") { bob, chat ->
            val file = IMAttachmentMediaMessageContent("report.pdf", 300L).apply { objectId = "doc2"; bucketId = state.uploadBucket; fileType = "pdf" }
            state.addMessage(chat, "file1", bob, EntityConverter.getInstance().serialize(file), file.messageContentType)
        }
        session.until("file synced") { runBlocking { DatabaseProvider.get(IMManager.getInstance().imClient!!.imContext).messageDao().queryMessageByMid("file1") } != null }
        val page = session.openChat(chatId)
        session.messageList(page)
        tap(page.findViewById(R.id.titleInfo)!!)
        val info = Robolectric.buildActivity(ChatInfoActivity::class.java, session.awaitStarted(ChatInfoActivity::class.java)).setup().get()
        var tab: View? = null
        session.until("files tab") { tab = info.window.decorView.all().firstOrNull { (it as? TextView)?.text == info.getString(R.string.files) && it.isShown }; tab != null }
        while (!tab!!.hasOnClickListeners()) tab = tab!!.parent as View
        tap(tab!!)
        session.untilTicking("file listed") { info.window.decorView.all().any { (it as? TextView)?.text?.toString() == "report.pdf" && it.isShown } }
    }

    /**
     * The location button opens the map, which lists the places near its centre; a place found by
     * the search and picked there is sent; a place Bob sent opens its view on a tap, whose navigate button
     * hands it to a maps app as a geo: intent.
     */
    @Test
    fun placePickedOnTheMapIsSentAndAReceivedOneOpens() {
        val (alice, chatId, chat) = aliceAndBob("5550404") { bob, chat ->
            state.addMessage(chat, "loc1", bob, "{\"addr\":\"1 Quay St\",\"desc\":\"Harbour\",\"lat\":\"48.5\",\"lon\":\"2.25\",\"zoom\":15.0}", 13)
        }
        state.places += listOf(ServerState.Place("Kugulu Park", "Ataturk Blv 1", 39.927, 32.8636), ServerState.Place("Harbour Tower", "Quay St 5", 39.94, 32.87))
        session.until("place synced") { runBlocking { DatabaseProvider.get(IMManager.getInstance().imClient!!.imContext).messageDao().queryMessageByMid("loc1") } != null }
        val page = session.openChat(chatId)
        session.messageList(page)
        session.until("place shown") { page.window.decorView.all().any { it.id == R.id.locationCell } }
        tap(page.window.decorView.all().first { it.id == R.id.locationCell })
        val place = Robolectric.buildActivity(MapLocationActivity::class.java, session.awaitStarted(MapLocationActivity::class.java)).setup().get()
        tap(place.findViewById(R.id.ivMapLocationNavigation)!!)
        assertEquals("geo:48.5,2.25?q=48.5,2.25", shadowOf(place).nextStartedActivity.data.toString())

        tap(page.findViewById(R.id.chatLocation)!!)
        val map = Robolectric.buildActivity(MapDisplayActivity::class.java, session.awaitStarted(MapDisplayActivity::class.java)).setup().get()
        // the places within 100 m of the map's centre are listed; a search lists the places it names, and the finish button sends the one picked
        val places = map.findViewById<RecyclerView>(R.id.rvLocationPoiSearchResult)!!.adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>
        session.until("places listed") { places.data.isNotEmpty() }
        assertEquals(listOf("Kugulu Park"), places.data.map { (it as PoiLocation).name })
        val search = map.findViewById<EditText>(R.id.etLocationPoiSearchContent)!!
        search.requestFocus()
        search.setText("harbour")
        val found = map.findViewById<RecyclerView>(R.id.recySearcResult)!!
        session.until("place found") { (found.adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>).data.isNotEmpty() }
        assertEquals(listOf("Harbour Tower"), (found.adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>).data.map { (it as PoiLocation).name })
        tap(session.row(found) { true }!!)
        tap(map.findViewById(R.id.tvMapDisplayFinish)!!)
        session.until("place reached the chat") { delivered(chat) { it.senderId == alice && it.type == 13 && it.content.contains("Harbour Tower") } }
    }

    /** An image tapped in the chat opens the preview on it, paging over the chat's images; its Share hands the picture on. */
    @Test
    fun tappedImageOpensThePreviewOnItAndShares() {
        val (alice, chatId, chat) = aliceAndBob("5550405")
        val sdk = IMManager.getInstance().imClient!!
        listOf("p1.png", "p2.png", "p3.png").forEach { name ->
            val file = File(session.app.cacheDir, name)
            file.outputStream().use { Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            sdk.sendImages(chatId, listOf(ImageMessageInfo(MessageIdBuilder.nextMessageId(alice), file.path, true)))
            session.until("$name sent") { delivered(chat) { it.content.contains("\"width\":4") && chat.messages.size >= name[1] - '0' } }
        }
        val page = session.openChat(chatId)
        val list = session.messageList(page)
        session.until("images shown") { page.window.decorView.all().any { it.id == R.id.picClickView } }
        val cell = page.window.decorView.all().first { it.id == R.id.picClickView }
        var row: View = cell
        while (row.parent !is RecyclerView) row = row.parent as View
        val tapped = (list.messageAdapter!!.items[(row.parent as RecyclerView).getChildAdapterPosition(row)] as app.chat.MessageVo).mid
        tap(cell)
        val preview = Robolectric.buildActivity(MediaPreviewActivity::class.java, session.awaitStarted(MediaPreviewActivity::class.java)).setup().get()
        session.until("count shown") { preview.findViewById<TextView>(R.id.tv_count)!!.text.endsWith("/3") }
        val pager = MediaPreview.instance.pager!!
        assertEquals(tapped, pager.getMediaAt(pager.getCurrentIndex())!!.mid)

        // the preview's "more" and its Share: a chooser for the picture, given as a content uri
        tap(preview.findViewById(R.id.btn_more)!!)
        var share: View? = null
        session.until("share offered") {
            share = preview.supportFragmentManager.fragments.firstNotNullOfOrNull { f -> f.view?.all()?.firstOrNull { (it as? TextView)?.text == preview.getString(R.string.share) } }
            share != null
        }
        while (share!!.parent !is RecyclerView) share = share!!.parent as View
        tap(share!!)
        val chooser = shadowOf(session.app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val stream = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content://com.im.bbc.utilcode.fileprovider", "${stream.scheme}://${stream.authority}")
    }

    /** Jobs 22, 48: a contact card Bob sent opens its user's page on a tap; his video opens in the preview on a tap of its picture. */
    @Test
    fun receivedCardAndVideoOpenOnATap() {
        val carol = session.register("5550419")
        val (_, chatId, _) = aliceAndBob("5550407") { bob, chat ->
            val card = IMContactCardMessageContent(carol, carol)
            state.addMessage(chat, "card1", bob, EntityConverter.getInstance().serialize(card), card.messageContentType)
            val video = IMVideoMediaMessageContent(IMVideoMediaMessageContent.PosterItem("poster1", state.uploadBucket, 8f, 6f, "png"), 4000L, 256L)
                .apply { objectId = "clip1"; bucketId = state.uploadBucket; fileType = "mp4" }
            state.addMessage(chat, "video1", bob, EntityConverter.getInstance().serialize(video), video.messageContentType)
        }
        val page = session.openChat(chatId)
        session.messageList(page)
        session.until("card and video shown") { page.window.decorView.all().map { it.id }.containsAll(listOf(R.id.messageCellView, R.id.thumbnail)) }

        tap(page.window.decorView.all().first { it.id == R.id.messageCellView })
        val info = session.awaitStarted(ChatInfoActivity::class.java)
        assertEquals(carol, info.getStringExtra("param_uid"))
        assertEquals(SourceType.CARD.value, info.getIntExtra("page_source", -1))

        tap(page.window.decorView.all().first { it.id == R.id.thumbnail })
        val preview = Robolectric.buildActivity(MediaPreviewActivity::class.java, session.awaitStarted(MediaPreviewActivity::class.java)).setup().get()
        val pager = MediaPreview.instance.pager!!
        session.until("video in the preview") { preview.isFinishing.not() && pager.getMediaAt(pager.getCurrentIndex())?.mid == "video1" }
    }

    /** A contact card Bob sent of a user Alice has not stored shows that user's name (fetched) as its caption. */
    @Test
    fun receivedCardOfAnUnstoredUserShowsTheName() {
        val carol = session.register("5550429")
        state.accounts[carol]!!.name = "Carol"
        val (_, chatId, _) = aliceAndBob("5550408") { bob, chat ->
            val card = IMContactCardMessageContent(carol, carol)
            state.addMessage(chat, "card2", bob, EntityConverter.getInstance().serialize(card), card.messageContentType)
        }
        val page = session.openChat(chatId)
        session.messageList(page)
        session.until("card named") {
            page.window.decorView.all().any { it.id == R.id.captionText && (it as TextView).text.toString() == state.accounts[carol]!!.name }
        }
    }

    private fun View.all(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())
}
