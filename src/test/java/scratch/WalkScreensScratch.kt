package scratch

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.common2.CommonModule
import chat.ChatTarget
import com.im.bbc.R
import com.im.bbchat.activity.ChatListActivity
import com.im.bbchat.activity.MainActivity
import com.im.bbchat.activity.SelectChatActivity
import com.im.bbchat.manager.IMManager
import com.im.bbchat.utils.selectchats.SelectChatsUtils
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.SignedInApp
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WalkScreensScratch {
    @get:Rule
    val session = SignedInApp()

    private fun settle(ms: Long = 1500) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    private fun dump(name: String, root: View) {
        println("WALK: ===== $name")
        walk(root, "")
    }

    private fun walk(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        var id = ""
        if (view.id != View.NO_ID) id = try { " #" + view.resources.getResourceEntryName(view.id) } catch (e: RuntimeException) { " #" + view.id }
        val text = if (view is TextView) " \"" + view.text + "\"" + (if (view.text.isNullOrEmpty()) " <EMPTY>" else "") else ""
        val img = if (view is ImageView) (if (view.drawable == null) " <NOIMG>" else "") else ""
        val click = if (view.isClickable) " [click]" else ""
        println("WALK: $indent${view.javaClass.simpleName}$id$text$img$click")
        if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i), "$indent  ")
    }

    private fun open(cls: Class<out Activity>, intent: Intent = Intent(session.app, cls)): Activity? = try {
        val a = Robolectric.buildActivity(cls, intent).setup().get(); settle(); a
    } catch (e: Throwable) { println("WALK: ===== ${cls.simpleName} FAILED $e"); null }

    @Test
    fun walk() {
        for (name in listOf("LoginPageActivity", "PhoneLoginPageActivity", "PasswordPageActivity", "SmsCodePageActivity", "RegisterPageActivity")) {
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName("com.im.bbchat.activity.login.$name") as Class<out Activity>
            open(cls)?.let { dump(name, it.window.decorView) }
        }
        IMManager.getInstance().clearImClient()
        val me = session.signIn("5550701")
        val ann = session.servers.state.register("1", "5550702", session.password).apply { this.name = "Ann" }.id
        session.servers.state.friendsOf(me).add(ann); session.servers.state.friendsOf(ann).add(me)
        session.servers.state.singleChat(me, ann)
        runBlocking { CommonModule.getInstance().syncBasicData() }
        val main = open(MainActivity::class.java)!!
        val pager = main.findViewById<ViewPager2>(R.id.vpMainContent)!!
        for (tab in 0..2) {
            pager.setCurrentItem(tab, false); settle()
            dump("MainActivity tab $tab", main.window.decorView)
        }
        open(ChatListActivity::class.java, Intent(session.app, ChatListActivity::class.java).putExtra("chatId", ChatTarget.create(me, ann).chatId))?.let { dump("ChatListActivity", it.window.decorView) }
        SelectChatsUtils.getInstance().configure("type_forward_message", ArrayList(), "", ArrayList(), null).launchActivity()
        open(SelectChatActivity::class.java, session.awaitStarted(SelectChatActivity::class.java))?.let { dump("SelectChatActivity forward", it.window.decorView) }
        for (name in listOf("setting.AppSettingsContainerActivity", "setting.AccountSecurityActivity", "setting.AppSettingsAboutActivity", "setting.AppSettingsLanguageActivity", "setting.AppSettingsBlackListActivity", "ContactsAddActivity", "MyProfileActivity", "MyGroupActivity", "FeedbackActivity", "RequestFriendListActivity")) {
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName("com.im.bbchat.activity.$name") as Class<out Activity>
            open(cls)?.let { dump(name, it.window.decorView) }
        }
    }
}
