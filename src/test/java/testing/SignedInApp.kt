package testing

import app.download.UploadProgressManager
import app.oss.transfer.OssPathCache
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import android.view.ViewGroup
import com.im.bbc.R
import com.im.bbchat.activity.ChatListActivity
import com.im.sdk.view.ChatListView
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import androidx.test.core.app.ApplicationProvider
import app.conversation.ShareMeModel
import app.database.AppDatabaseManager
import app.result.Result2
import com.im.bbchat.manager.IMManager
import com.im.bbchat.manager.LoginManager
import com.im.sdk.view.mediapreview.MediaPreview
import hashing.Md5Util
import media.cache.MediaCache
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import meeting2.MeetingManager
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import server.StandInServers

/**
 * The stand-in servers for one test, and the app pointed at them as LauncherActivity points it (the three
 * hosts the shield hands out); sign-in as the password page calls LoginManager.login. Use as
 * `@get:Rule val session = SignedInApp()` in a Robolectric test of the manifest's application.
 */
class SignedInApp : ExternalResource() {
    val app: Application get() = ApplicationProvider.getApplicationContext()
    val password: String = Md5Util.md5("secret")
    lateinit var servers: StandInServers

    override fun before() {
        servers = StandInServers.start()
        LoginManager.setUid("")
        LoginManager.setToken("")
        // the app's sign-out resets the meeting state (LoginManager.logoutAction): the last user's meetings go
        MeetingManager.getInstance().logout()
        val manager = IMManager.getInstance()
        manager.altSdkConfig.apiHost = "http://" + System.getProperty("kiwi.server.im_pro")
        manager.altSdkConfig.aesConfig.aesKey = System.getProperty("encrypt.key")
        manager.sdkConfig.apiHost = "ws://127.0.0.1"
        manager.sdkConfig.timeout = servers.imPort
        manager.meetingConfig.apiHost = "ws://127.0.0.1"
        manager.meetingConfig.timeout = servers.meetingPort
        // an IM client that a test without this rule left (StartChainTest's) ends with its work: its login retries post their state here
        manager.imClient?.scope?.cancel()
        manager.clearImClient()
        manager.initialize(app)
        clearLeftovers()
    }

    override fun after() {
        IMManager.getInstance().meetingManager?.logout()
        IMManager.getInstance().clearMeetingManager()
        // the client ended as the app's sign-out ends it, its work with it (a login retry would run in the next test)
        IMManager.getInstance().imClient?.let {
            it.webSocketManager()?.release()
            it.timer().cancel()
            it.scope.cancel()
            it.logout()
        }
        IMManager.getInstance().release()
        servers.stop()
        AppDatabaseManager.getInstance().closeAppDatabase()
        AppDatabaseManager.getInstance().resetAppDatabase()
    }

    /** Registers [phone] (prefix 1) on the server: its user id. */
    fun register(phone: String): String = servers.state.register("1", phone, password).id

    /** Signs [phone] in (registering it first when new) and waits for the IM login unless not [im]: the user id. */
    fun signIn(phone: String, im: Boolean = true): String {
        val id = servers.state.findByPhone("1", phone)?.id ?: register(phone)
        IMManager.getInstance().release()
        val login = runBlocking { LoginManager.login(app, "1", phone, password) }
        assertTrue("login: $login", login is Result2.Success)
        if (!im) return id
        // the IM sign-in done on the phone too: its signed-in IM user (ShareMe) is stored, which the chat
        // screens check (with none they take the token as expired and sign the user out)
        until("IM login of $phone") {
            val context = IMManager.getInstance().imClient?.imContext
            context?.userId == id && servers.state.imTokens.containsValue(id) &&
                !(context?.currentUser as? ShareMeModel)?.uid.isNullOrEmpty()
        }
        return id
    }

    /**
     * Turns the main looper until [check] holds, for at most [seconds], counted in turns of 10 ms sleeps (under
     * Robolectric, System's time may follow the shared looper clock, which other steps can move far ahead).
     */
    fun until(what: String, seconds: Int = 20, check: () -> Boolean) {
        var turns = seconds * 100
        while (!check() && turns-- > 0) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("$what: not within $seconds s", check())
    }

    /** A tap after the buttons' 600 ms click guard, then the main looper's clock moved on a second. */
    fun tap(view: View) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue("tap on ${view.javaClass.simpleName}", view.performClick())
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }

    /** [until], the main looper's clock moved on 50 ms a turn (for pages that act after short delays). */
    fun untilTicking(what: String, check: () -> Boolean) = until(what) {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        check()
    }

    /** Turns the main looper until an activity of [screen] is started (from any context): its intent. */
    fun awaitStarted(screen: Class<*>, seconds: Int = 20): Intent {
        var found: Intent? = null
        until("${screen.simpleName} started", seconds) {
            var next = shadowOf(app).nextStartedActivity
            while (next != null && found == null) {
                if (next.component?.className == screen.name) found = next
                next = shadowOf(app).nextStartedActivity
            }
            found != null
        }
        return found!!
    }

    /** Opens the chat [chatId] as ChatListActivity.start does: its screen, set up. */
    fun openChat(chatId: String): ChatListActivity {
        ChatListActivity.start(app, chatId)
        return Robolectric.buildActivity(ChatListActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    /** The chat screen's message list, once shown. */
    fun messageList(page: ChatListActivity): ChatListView {
        until("message list") { page.findViewById<ViewGroup>(R.id.chatList)?.getChildAt(0) is ChatListView }
        return page.findViewById<ViewGroup>(R.id.chatList)!!.getChildAt(0) as ChatListView
    }

    /** The row view of the list's first item that [matches] (a BRVAH list), scrolled into view; null if none. */
    fun row(list: RecyclerView, matches: (Any?) -> Boolean): View? {
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as BaseQuickAdapter<Any?, *>
        val index = adapter.data.indexOfFirst(matches)
        if (index < 0) return null
        val at = index + adapter.headerLayoutCount
        list.scrollToPosition(at)
        shadowOf(Looper.getMainLooper()).idle()
        return list.findViewHolderForAdapterPosition(at)?.itemView
    }

    /** Observes the LiveData as a screen does, turning the main looper until its first value. */
    fun <T> LiveData<T>.result(seconds: Int = 30): T {
        var value: T? = null
        val observer = Observer<T> { value = it }
        observeForever(observer)
        try {
            until("a value", seconds) { value != null }
        } finally {
            removeObserver(observer)
        }
        return value!!
    }

    companion object {
        /** What outlives a test in the process and stops the next one's sends and events (any test that signs in). */
        fun clearLeftovers() {
            releaseMainEventPoster()
            releaseEventSubscribers()
            clearUploads()
            clearPreview()
            clearMediaPath()
            clearPickerGuard()
            clearAppStatus()
        }

        /**
         * utilcode's app-status tracker is one a process: the activities earlier tests left started keep the app in
         * the foreground there, and their IM clients' foreground listeners stay on it; each test starts with neither.
         */
        private fun clearAppStatus() {
            val tracker = Class.forName("com.blankj.utilcode.util.UtilsActivityLifecycleImpl").getDeclaredField("INSTANCE")
                .apply { isAccessible = true }.get(null)
            tracker.javaClass.getDeclaredField("mForegroundCount").apply { isAccessible = true }.setInt(tracker, 0)
            (tracker.javaClass.getDeclaredField("mStatusListeners").apply { isAccessible = true }.get(tracker) as MutableList<*>).clear()
        }

        /** The gallery's double-tap guard keeps the time of its last open; each test's clock starts again. */
        private fun clearPickerGuard() = com.luck.picture.lib.utils.DoubleUtils::class.java
            .getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)

        /**
         * The media folders (OssPathCache's and MediaCache's) are worked out once a process from the app's files
         * folder; each test's app has a folder of its own, so the ones an earlier test worked out are dropped.
         */
        private fun clearMediaPath() {
            OssPathCache.getInstance().setOssPath("")
            MediaCache::class.java.getDeclaredField("mediaPath").apply { isAccessible = true }.set(MediaCache.companion.instance, "")
        }

        /** The media preview outlives a test: its pager, and the load listeners of earlier tests' pages (never destroyed). */
        private fun clearPreview() = MediaPreview.instance.run { clear(); listeners.clear() }

        /** The process-wide upload list outlives a test: an earlier test's unfinished upload would join the next one's. */
        private fun clearUploads() {
            val uploads = UploadProgressManager.getInstance()
            (UploadProgressManager::class.java.getDeclaredField("uploadProgressMap")
                .apply { isAccessible = true }.get(uploads) as MutableMap<*, *>).clear()
        }

        /**
         * EventBus's subscribers outlive a test: the screens earlier tests left open (never destroyed) would act on
         * this test's events (a new-friend page left open marks the new requests read); each test starts with none.
         */
        private fun releaseEventSubscribers() {
            val bus = org.greenrobot.eventbus.EventBus.getDefault()
            (bus.javaClass.getDeclaredField("typesBySubscriber").apply { isAccessible = true }.get(bus) as Map<*, *>)
                .keys.toList().forEach { bus.unregister(it) }
        }

        /**
         * EventBus's main-thread poster outlives a test; one whose message went with the last test's looper
         * stays "active" and never delivers again: its queue is dropped and it is marked idle.
         */
        private fun releaseMainEventPoster() {
            val poster = org.greenrobot.eventbus.EventBus::class.java.getDeclaredField("mainThreadPoster")
                .apply { isAccessible = true }.get(org.greenrobot.eventbus.EventBus.getDefault()) ?: return
            val queue = poster.javaClass.getDeclaredField("queue").apply { isAccessible = true }.get(poster)
            val poll = queue.javaClass.getDeclaredMethod("poll").apply { isAccessible = true }
            while (poll.invoke(queue) != null) Unit
            poster.javaClass.getDeclaredField("handlerActive").apply { isAccessible = true }.setBoolean(poster, false)
        }
    }
}

/** The view and all views below it. */
fun View.tree(): List<View> =
    listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).tree() } } ?: emptyList())
