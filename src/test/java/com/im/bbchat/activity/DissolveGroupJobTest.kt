package com.im.bbchat.activity

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.chat.res.ResourceIds
import app.database.AppDatabaseManager
import app.result.Result2
import com.im.bbc.R
import com.im.bbchat.manager.GroupManager
import com.im.bbchat.manager.IMManager
import com.im.bbchat.manager.LoginManager
import com.im.bbchat.manager.UserManager
import hashing.Md5Util
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.chad.library.adapter.base.BaseQuickAdapter
import androidx.lifecycle.ViewModelProvider
import android.view.ViewGroup
import app.common2.PermissionUtilsKt
import app.viewmodel.ChatInfoViewModel
import com.im.bbchat.dialog.GroupManagerDialog
import app.contact.GroupMemberInfo
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl
import server.StandInServers
import java.time.Duration

/**
 * Dissolving a group through its screen: the owner of a group opens DissolveGroupActivity (its launcher),
 * picks "dissolve group", confirms in the dialog; the server drops the group and the screen
 * returns to the main page. Also the group admin screen's permissions and admins and handing the group on.
 */
@RunWith(RobolectricTestRunner::class)
class DissolveGroupJobTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var servers: StandInServers

    @Before
    fun start() {
        servers = StandInServers.start()
        val config = IMManager.getInstance().altSdkConfig
        config.apiHost = "http://" + System.getProperty("kiwi.server.im_pro")
        config.aesConfig.aesKey = System.getProperty("encrypt.key")
        IMManager.getInstance().initialize(app)
    }

    @After
    fun stop() {
        IMManager.getInstance().release()
        servers.stop()
        AppDatabaseManager.getInstance().closeAppDatabase()
        AppDatabaseManager.getInstance().resetAppDatabase()
    }

    @Test
    fun ownerDissolvesGroupFromItsScreen() {
        val gid = ownerWithGroup().first
        assertNotNull(servers.state.groups[gid])

        // the group admin screen launches it from an activity
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        DissolveGroupActivity.launch(host, gid)
        val intent = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(DissolveGroupActivity::class.java, intent).setup().get()
        val main = shadowOf(Looper.getMainLooper())
        main.idle()

        // the first option is "dissolve group"; the submit button's debounce needs the clock past 600 ms
        activity.findViewById<RecyclerView>(R.id.recyclerView)!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        main.idleFor(Duration.ofSeconds(1))
        activity.findViewById<View>(R.id.submitBtn)!!.performClick()
        main.idle()
        confirm(activity)

        val deadline = System.currentTimeMillis() + 10_000
        var next = shadowOf(activity).nextStartedActivity
        while (next == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            main.idle()
            next = shadowOf(activity).nextStartedActivity
        }
        assertEquals(MainActivity::class.java.name, next?.component?.className)
        assertNull(servers.state.groups[gid])
    }

    /** Olga signs in and makes a group with Ann and Bob (as the create-group picker); gives the group id and Ann. */
    private fun ownerWithGroup(): Pair<String, server.ServerState.Account> {
        val password = Md5Util.md5("secret")
        servers.state.register("1", "5550161", password).apply { name = "Olga" }
        val ann = servers.state.register("1", "5550162", password).apply { name = "Ann" }
        val bob = servers.state.register("1", "5550163", password).apply { name = "Bob" }
        return runBlocking {
            assertTrue(LoginManager.login(app, "1", "5550161", password) is Result2.Success)
            assertTrue(UserManager.getInstance().getRemoteUser(mutableListOf(ann.id, bob.id)) is Result2.Success)
            (GroupManager.getInstance().createGroup(LoginManager.getUid(), listOf(ann.id, bob.id)) as Result2.Success).value
        } to ann
    }

    /** Taps the confirm button of the dialog the screen shows (a popup window or a view over the activity). */
    private fun confirm(activity: android.app.Activity) {
        val confirm = shadowOf(app).latestPopupWindow?.contentView?.findViewById<View>(ResourceIds.confirmBtn)
            ?: Shadow.extract<ShadowWindowManagerImpl>(activity.windowManager).views
                .firstNotNullOfOrNull { it.findViewById<View>(ResourceIds.confirmBtn) }
        assertNotNull("confirm dialog", confirm)
        confirm!!.performClick()
    }

    /** Taps the list's row at [position] (the row click the screen set on its adapter). */
    private fun RecyclerView.tap(position: Int) {
        val rows = adapter as BaseQuickAdapter<*, *>
        rows.getOnItemClickListener()!!.onItemClick(rows, this, position)
    }

    /** Turns the main looper until [done] holds, for at most 20 s. */
    private fun await(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    private fun <T> started(host: android.app.Activity, screen: Class<T>) where T : android.app.Activity =
        Robolectric.buildActivity(screen, shadowOf(host).nextStartedActivity).setup().get()

    /**
     * The owner opens GroupManagerActivity, picks a new "who can invite members" level in its
     * GroupManagerDialog (saved with /updateGroupPermissions), then names Ann admin and drops her again
     * through the screen's ChatInfoViewModel (as the admin page calls it).
     */
    @Test
    fun ownerSetsAPermissionAndAnAdminFromTheGroupAdminScreen() {
        val (gid, ann) = ownerWithGroup()
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        GroupManagerActivity.start(host, gid, null, 0, 0, 1)
        val activity = started(host, GroupManagerActivity::class.java)
        val main = shadowOf(Looper.getMainLooper())
        main.idleFor(Duration.ofSeconds(1))

        // row 4: the settings header, admins, invite links, the permissions header, then "who can invite members"
        activity.findViewById<RecyclerView>(R.id.recyclerView)!!.tap(4)
        main.idle()
        fun find(v: View): GroupManagerDialog? = v as? GroupManagerDialog
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val dialog = find(activity.window.decorView)
        assertNotNull("permission dialog", dialog)
        val pick = dialog!!.typeList.indexOfFirst { it != PermissionUtilsKt.resolveLevel("invite", mapOf()) }
        dialog.findViewById<RecyclerView>(R.id.recyclerView)!!.tap(pick)
        await { servers.state.groups[gid]!!.permissions["invite"] == dialog.typeList[pick] }

        val vm = ViewModelProvider(activity)[ChatInfoViewModel::class.java]
        vm.addGroupManager(listOf(ann.id)).observeForever { }
        await { servers.state.groups[gid]!!.admins == setOf(ann.id) }
        vm.delGroupManager(ann.id).observeForever { }
        await { servers.state.groups[gid]!!.admins.isEmpty() }
    }

    /** The owner opens TransferOwnerActivity, picks Ann, confirms; the server's owner becomes Ann. */
    @Test
    fun ownerHandsTheGroupToAMemberFromTransferOwnerScreen() {
        val (gid, ann) = ownerWithGroup()
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        TransferOwnerActivity.start(host, gid)
        val activity = started(host, TransferOwnerActivity::class.java)
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)!!
        await { (list.adapter?.itemCount ?: 0) >= 3 }
        val adapter = list.adapter as multitype.PaddingAdapter
        val row = adapter.data.indexOfFirst { (it as? GroupMemberInfo)?.uid == ann.id }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue("Ann listed", row >= 0)
        list.tap(row)
        activity.findViewById<View>(R.id.submitBtn)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        confirm(activity)
        await { servers.state.groups[gid]!!.ownerId == ann.id }
    }
}
