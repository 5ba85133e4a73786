package com.im.bbchat.activity

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.im.bbc.R
import com.im.bbchat.fragment.ConversationListFragment
import com.im.bbchat.manager.IMManager
import app.common2.CommonModule
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl
import testing.SignedInApp
import java.time.Duration

/**
 * Job 34 through its screens: the conversation list's "create group" opens the chat picker, which lists the
 * signed-in user's friends (not herself); two are picked, the picker's OK reads the count, its confirm popup
 * confirms, and the server holds the group of the three.
 */
@RunWith(RobolectricTestRunner::class)
class ChatPickerJobTest {
    @get:Rule
    val session = SignedInApp()

    /** The views of the activity's windows (its own and the popups laid over it). */
    private fun Activity.windowViews(): List<View> =
        listOf(window.decorView) + Shadow.extract<ShadowWindowManagerImpl>(windowManager).views

    private fun Activity.find(id: Int): View? = windowViews().firstNotNullOfOrNull { it.findViewById<View>(id) }
        ?: shadowOf(session.app).latestPopupWindow?.contentView?.findViewById(id)

    /** Lets the main looper's clock run (delayed posts, layout frames) until [check] holds, for at most 20 s. */
    private fun shown(what: String, check: () -> Boolean) = session.until(what) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        check()
    }

    @Test
    fun groupCreatedFromThePickerWithTwoFriends() {
        // no IM client is left from an earlier test's user, as in a fresh process
        IMManager.getInstance().clearImClient()
        val me = session.signIn("5550601")
        val friends = listOf("Ann", "Bob").mapIndexed { i, name ->
            session.servers.state.register("1", "555061$i", session.password).apply { this.name = name }.id
        }
        friends.forEach { session.servers.state.friendsOf(me).add(it); session.servers.state.friendsOf(it).add(me) }
        // the first sync stores the friends' records, as the main page runs it
        runBlocking { CommonModule.getInstance().syncBasicData() }

        // the "+" popup of the conversation list, its first item: create group
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = main.supportFragmentManager.fragments.filterIsInstance<ConversationListFragment>().single()
        ConversationListFragment::class.java.getDeclaredMethod("showPopupMenu", View::class.java)
            .apply { isAccessible = true }.invoke(list, list.requireView().findViewById(R.id.rightView))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        fun dump(v: View, ind: String) {
            val id = if (v.id != View.NO_ID) try { v.resources.getResourceEntryName(v.id) } catch (e: RuntimeException) { "" + v.id } else ""
            System.err.println("DBG " + ind + v.javaClass.simpleName + " #" + id + " " + v.width + "x" + v.height + " vis=" + v.visibility + ((v as? TextView)?.text?.let { " '" + it + "'" } ?: ""))
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), ind + "  ")
        }
        main.windowViews().drop(1).forEach { dump(it, "") }
        System.err.println("DBG latest content=" + shadowOf(session.app).latestPopupWindow?.contentView)
        shadowOf(session.app).latestPopupWindow?.contentView?.let { dump(it, "L ") }
        shown("create-group item") { main.find(R.id.item1)?.isShown == true }
        main.find(R.id.item1)!!.performClick()

        val picker = Robolectric.buildActivity(SelectChatActivity::class.java, session.awaitStarted(SelectChatActivity::class.java)).setup().get()
        val rows = picker.findViewById<RecyclerView>(R.id.rvSelectSingleChat)!!
        val ok = picker.findViewById<TextView>(R.id.btnSelectSingleChat)!!
        fun shownNames() = (0 until rows.childCount).mapNotNull { rows.getChildAt(it).findViewById<TextView>(R.id.tvSelectRecentChatName)?.text?.toString() }
        shown("friends listed") { shownNames().containsAll(listOf("Ann", "Bob")) }
        assertFalse("the signed-in user is listed", shownNames().contains(session.servers.state.accounts[me]!!.name))
        for (name in listOf("Ann", "Bob")) {
            (0 until rows.childCount).map { rows.getChildAt(it) }
                .first { it.findViewById<TextView>(R.id.tvSelectRecentChatName)?.text == name }.performClick()
        }
        runCatching { shown("OK with the count") { ok.text.toString() == picker.getString(R.string.ok_x, 2) } }
        System.err.println("DBG sel=" + androidx.lifecycle.ViewModelProvider(picker as androidx.activity.ComponentActivity)[app.viewmodel.SelectRecentChatViewModel::class.java].let { it.mode + " " + it.selected })
        assertEquals(picker.getString(R.string.ok_x, 2), ok.text.toString())
        // a tap more than the button's 600 ms after the screen's start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        ok.performClick()

        // the confirm popup over the picker
        shown("confirm popup") { picker.find(R.id.confirmBtn)?.isShown == true }
        assertEquals(picker.getString(R.string.create_group_tip), (picker.find(R.id.contentTitleView) as TextView).text.toString())
        picker.find(R.id.confirmBtn)!!.performClick()

        session.until("group on the server") {
            session.servers.state.groups.values.any { it.members == (friends + me).toSet() }
        }
    }
}
