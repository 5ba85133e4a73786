package com.im.bbchat.activity.setting

import android.app.NotificationManager
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import android.app.Notification
import app.notification.PushNotificationManager
import com.blankj.utilcode.util.GsonUtils
import com.im.bbchat.manager.IMManager
import com.im.bbchat.manager.push.WebSocketContent
import com.im.bbchat.fragment.setting.AppSettingsNotificationsFragment
import com.im.bbchat.widget.SwitchButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.contact.VersionInfo
import app.language.LocaleManager
import app.startup.DialogChainManager
import app.startup.StartPopupManager
import app.startup.UpdatePopupController
import app.util.LanguageConfig
import com.im.bbc.R
import com.im.bbchat.logic.update.dialog.StartPopupDialog
import com.im.bbchat.manager.RelationShipManager
import com.im.bbchat.manager.UserManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testing.SignedInApp
import java.util.Locale
import java.util.concurrent.TimeUnit

/** The Me tab's settings pages: language, block list, notifications and the update prompt. */
@RunWith(RobolectricTestRunner::class)
class SettingsPagesTest {
    @get:Rule
    val session = SignedInApp()

    /** The row of [list] at [position] once laid out. */
    private fun row(list: RecyclerView, position: Int): View {
        var row: View? = null
        session.until("row $position") {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            row = list.findViewHolderForAdapterPosition(position)?.itemView
            row != null
        }
        return row!!
    }

    /** The language page lists the app's languages; picking Chinese sets it on the server, keeps it and applies its locale. */
    @Test
    fun languagePickedFromTheListChangesServerAndAppLanguage() {
        val me = session.signIn("5550501")
        val page = Robolectric.buildActivity(AppSettingsLanguageActivity::class.java).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)!!
        assertEquals(LocaleManager.INSTANCE.getLanguages("1").map { it.name },
            (0 until 3).map { row(list, it).findViewById<TextView>(R.id.tvLanguageName)!!.text.toString() })
        assertTrue(row(list, 0).findViewById<View>(R.id.ivLanguageStatus)!!.visibility == View.VISIBLE)
        assertFalse(row(list, 2).findViewById<View>(R.id.ivLanguageStatus)!!.visibility == View.VISIBLE)

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        row(list, 2).performClick()
        session.until("language sent") { session.servers.state.accounts[me]!!.language == "zh" }
        session.until("language kept") { (LanguageConfig.getInstanceLazy().value as LanguageConfig).savedLanguage == "zh" }
        assertEquals(Locale.SIMPLIFIED_CHINESE, session.app.resources.configuration.locales[0])
        assertTrue(row(list, 2).findViewById<View>(R.id.ivLanguageStatus)!!.visibility == View.VISIBLE)
        assertFalse(row(list, 0).findViewById<View>(R.id.ivLanguageStatus)!!.visibility == View.VISIBLE)
    }

    /** The block list page lists whom I block (not who blocks me); a row's unblock, confirmed, lifts the block and drops the row. */
    @Test
    fun blockListListsWhomIBlockAndUnblocksOne() {
        val me = session.signIn("5550511")
        val state = session.servers.state
        val (ann, bob, cid) = listOf("5550512", "5550513", "5550514").map { phone ->
            state.register("1", phone, session.password).apply { name = "user$phone" }.id
        }
        state.blocksOf(me).addAll(listOf(ann, bob))
        state.blocksOf(cid).add(me)
        runBlocking {
            // their records as their profile pages fetch them; the block lists as the first sync reads them
            UserManager.getInstance().getRemoteUser(mutableListOf(ann, bob, cid))
            RelationShipManager.refreshBlockList(true)
        }

        val page = Robolectric.buildActivity(AppSettingsBlackListActivity::class.java).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.blackListView)!!
        session.until("two rows") { list.adapter?.itemCount == 2 }
        val names = (0 until 2).map { row(list, it).findViewById<TextView>(R.id.userNameView)!!.text.toString() }
        assertEquals(setOf("user5550512", "user5550513"), names.toSet())

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        row(list, names.indexOf("user5550512")).performClick()
        val confirm = shadowOf(session.app).latestPopupWindow?.contentView?.findViewById<View>(R.id.confirmBtn)
        assertNotNull("unblock dialog", confirm)
        confirm!!.performClick()
        session.until("unblocked") { list.adapter?.itemCount == 1 }
        assertEquals(setOf(bob), state.blocksOf(me))
        assertEquals("user5550513", row(list, 0).findViewById<TextView>(R.id.userNameView)!!.text.toString())
    }

    /**
     * The notifications page (from the settings list) keeps each switch for the user; a push shown while
     * the app is in the background follows them: no preview text, no vibration, no sound, then no message alert at all.
     */
    @Test
    fun notificationSwitchesKeptAndThePushNotificationsFollowThem() {
        session.signIn("5550531")
        val openPage = {
            val activity = Robolectric.buildActivity(AppSettingsContainerActivity::class.java).setup().get()
            val host = activity.supportFragmentManager.findFragmentById(R.id.appSettingsContainerView) as NavHostFragment
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<View>(R.id.settingMessageNotificationEnterBtn)!!.performClick()
            ShadowLooper.idleMainLooper()
            host.childFragmentManager.primaryNavigationFragment as AppSettingsNotificationsFragment
        }
        val alerts = { page: AppSettingsNotificationsFragment -> page.binding.messageNotificationSwitch.findViewById<SwitchButton>(R.id.switchButton)!! }
        val first = openPage()
        assertTrue(first.binding.previewTextSwitch.isChecked)
        first.binding.previewTextSwitch.performClick()
        val page = openPage()
        assertFalse(page.binding.previewTextSwitch.isChecked)
        assertTrue(alerts(page).isChecked)

        val manager = session.app.getSystemService(NotificationManager::class.java)!!
        val notifications = shadowOf(manager)
        val push = { body: String ->
            val content = GsonUtils.fromJson("""{"cmd":"chat_msg","items":{}}""", WebSocketContent::class.java)
            runBlocking { PushNotificationManager.getInstance().handlePush(content, "Ann", body) }
        }
        // the app in the background, where pushes become notifications
        IMManager.getInstance().isIdle = true
        try {
            push("hello")
            assertEquals(session.app.getString(R.string.new_message),
                notifications.allNotifications.single().extras.getCharSequence(Notification.EXTRA_TEXT).toString())
            // the channel a notification goes to decides its vibration (Android 8 and later)
            val vibrates = { manager.getNotificationChannel(notifications.allNotifications.single().channelId)!!.shouldVibrate() }
            assertTrue(vibrates())
            page.binding.vibrateSwitch.findViewById<SwitchButton>(R.id.switchButton)!!.performClick()
            manager.cancelAll()
            push("quiet")
            assertFalse(vibrates())
            // and its sound
            val sounds = { manager.getNotificationChannel(notifications.allNotifications.single().channelId)!!.sound != null }
            assertTrue(sounds())
            page.binding.soundSwitch.findViewById<SwitchButton>(R.id.switchButton)!!.performClick()
            manager.cancelAll()
            push("silent")
            assertFalse(sounds())
            alerts(page).performClick()
            push("hello again")
            assertEquals(1, notifications.allNotifications.size)
        } finally {
            IMManager.getInstance().isIdle = false
        }
    }

    /** The settings page's title follows the page shown, also after the screen was paused and resumed (as under a permission dialog). */
    @Test
    fun settingsTitleFollowsThePageAfterAPauseAndResume() {
        session.signIn("5550541")
        val screen = Robolectric.buildActivity(AppSettingsContainerActivity::class.java).setup()
        val title = screen.get().findViewById<TextView>(R.id.titleView)!!
        assertEquals(session.app.getString(R.string.setting), title.text.toString())
        screen.pause().resume()
        val host = screen.get().supportFragmentManager.findFragmentById(R.id.appSettingsContainerView) as NavHostFragment
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<View>(R.id.settingAboutEnterBtn)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertFalse("about page's title shown", title.visibility == View.VISIBLE)
    }

    /**
     * The update prompt at start (StartPopupManager, as the main screen asks): the server's version equal
     * to the app's prompts nothing; another version not forced prompts with the server's version and
     * no close button (the forced prompt's own).
     */
    @Test
    fun updatePromptFollowsTheServersVersionAndForcedFlag() {
        session.signIn("5550521")
        // a fresh start: no prompt shown yet in this process
        UpdatePopupController.INSTANCE.setForcedUpdate(false)
        try {
            StartPopupManager.getInstance().showStartPopup()
            session.until("version read") { UpdatePopupController.INSTANCE.versionInfo?.version == "1.9.0" }
            ShadowLooper.idleMainLooper()
            assertNull(generateSequence { shadowOf(session.app).nextStartedActivity }
                .firstOrNull { it.component?.className == StartPopupDialog::class.java.name })

            session.servers.state.appVersion = "1.8.5"
            StartPopupManager.getInstance().showStartPopup()
            val started = session.awaitStarted(StartPopupDialog::class.java)
            session.until("new version read") { UpdatePopupController.INSTANCE.versionInfo?.version == "1.8.5" }
            val popup = Robolectric.buildActivity(StartPopupDialog::class.java, started).setup().get()
            assertFalse((UpdatePopupController.INSTANCE.versionInfo as VersionInfo).isForce)
            assertEquals("1.8.5", popup.findViewById<TextView>(R.id.subtitle)!!.text.toString())
            assertEquals(View.GONE, popup.findViewById<View>(R.id.imgCloseButton)!!.visibility)
        } finally {
            DialogChainManager.holder.getInstance()?.removeInterceptor(StartPopupDialog())
            UpdatePopupController.setVersionInfo(null)
            UpdatePopupController.INSTANCE.setForcedUpdate(false)
        }
    }
}
