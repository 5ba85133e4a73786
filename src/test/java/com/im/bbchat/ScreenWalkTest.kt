package com.im.bbchat

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.im.bbc.R
import com.im.bbchat.activity.ContactsAddActivity
import com.im.bbchat.activity.MainActivity
import com.im.bbchat.activity.login.LoginPageActivity
import com.im.bbchat.activity.login.PasswordPageActivity
import com.im.bbchat.activity.login.PhoneLoginPageActivity
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import testing.SignedInApp

/**
 * The way in from the start by touch on a 360 x 740 dp phone: the login page, the phone page, the password page, the
 * main page's tabs and the conversation list's "+" with its popup's add-contact item. Each control touched has a size,
 * lies on the screen and takes the touch at its centre (a view lying over it would take it instead). Views are measured
 * and laid out as on the phone, in the suite's graphics mode (the JNI stand-ins load in one sandbox per JVM).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp")
class ScreenWalkTest {
    @get:Rule
    val session = SignedInApp()

    private fun touch(page: Activity, target: View) = touch(page.window.decorView, target)

    /** A tap at the centre of [target], given to the window [root] holds, as a finger gives it. */
    private fun touch(root: View, target: View) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val name = if (target.id == View.NO_ID) "${(target as? TextView)?.text}" else target.resources.getResourceEntryName(target.id)
        val at = IntArray(2).also { target.getLocationInWindow(it) }
        val screen = target.resources.displayMetrics
        assertTrue("$name is 0 px", target.isShown && target.width > 0 && target.height > 0)
        assertTrue("$name is off the screen: ${at.toList()} ${target.width}x${target.height}",
            at[0] >= 0 && at[1] >= 0 && at[0] + target.width <= screen.widthPixels && at[1] + target.height <= screen.heightPixels)
        val x = at[0] + target.width / 2f
        val y = at[1] + target.height / 2f
        val time = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        root.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }

    private fun <T : Activity> next(screen: Class<T>): T =
        Robolectric.buildActivity(screen, session.awaitStarted(screen)).setup().get()

    @Test
    fun signInAndTheMainTabsByTouch() {
        session.register("2015550801")
        val launch = session.app.packageManager.getLaunchIntentForPackage(session.app.packageName)!!
        Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch).setup()
        val login = next(LoginPageActivity::class.java)
        touch(login, login.findViewById(R.id.tvPhoneLoginBtn)!!)

        val phone = next(PhoneLoginPageActivity::class.java)
        phone.findViewById<TextView>(R.id.etCountryCodeView)!!.text = "+1"
        phone.findViewById<TextView>(R.id.etPhoneView)!!.text = "2015550801"
        val nextButton = phone.findViewById<View>(R.id.cvLoginNext)!!
        session.untilTicking("Next enabled by a valid number") { nextButton.isEnabled }
        touch(phone, nextButton)

        val password = next(PasswordPageActivity::class.java)
        password.findViewById<TextView>(R.id.etPasswordView)!!.text = "secret"
        touch(password, password.findViewById(R.id.cvLoginNext)!!)

        // the sign-in goes to the server and back before the next page opens
        session.until("a page after signing in", 40) { shadowOf(session.app).peekNextStartedActivity() != null }
        val main = next(MainActivity::class.java)
        val pager = main.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.vpMainContent)!!
        val tabs = main.findViewById<ViewGroup>(R.id.bottomNavigation1)!!
        for ((position, title) in listOf(R.string.navigation_bar_contacts, R.string.navigation_bar_me, R.string.navigation_bar_chats).withIndex()) {
            val tab = (0 until tabs.childCount).map { tabs.getChildAt(it) as TextView }.single { it.text == main.getString(title) }
            touch(main, tab)
            assertEquals(main.getString(title), listOf(1, 2, 0)[position], pager.currentItem)
        }
        val plus = main.findViewById<View>(R.id.add)
        assertNotNull("the list's + is not in its bar", plus)
        touch(main, plus!!)
        session.until("the + popup") { shadowOf(session.app).latestPopupWindow?.isShowing == true }
        val popup = shadowOf(session.app).latestPopupWindow!!.contentView
        touch(popup.rootView, popup.findViewById(R.id.item2)!!)
        next(ContactsAddActivity::class.java)
    }
}
