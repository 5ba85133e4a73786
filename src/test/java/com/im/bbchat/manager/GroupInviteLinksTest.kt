package com.im.bbchat.manager

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.http.ApiClient2
import app.result.Result2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.im.bbc.R
import com.im.bbchat.activity.GroupInviteLinksActivity
import com.im.bbchat.activity.GroupLinkManagerActivity
import com.im.bbchat.dialog.DialogGroupLinkHourLimit
import com.im.bbchat.fragment.GroupInviteEffectiveLinksFragment
import com.im.common.net.BaseResponseEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import razerdp.basepopup.BasePopupInitializer
import testing.SignedInApp
import testing.tree

/** A group's invite links: made, listed, revoked into the history (GroupInviteLinksManager and the user database), and on their pages. */
@RunWith(RobolectricTestRunner::class)
class GroupInviteLinksTest {
    @get:Rule val session = SignedInApp()

    private fun <T> send(path: String, body: Any, type: Class<T>): T = runBlocking {
        val space = IMManager.getInstance().connectionClient!!
        val t = TypeToken.getParameterized(BaseResponseEntity::class.java, type).type
        val service = space.session.netFactory.getOrCreate("bc_service_name", space.session)
        (ApiClient2.request<T>(Gson().toJson(body), path, t, service) as Result2.Success<T>).value
    }

    @Test
    fun linkMadeListedThenRevokedIntoHistory() = runBlocking {
        session.signIn("5550102")
        val gid = send("/createGroup", mapOf("name" to "team"), JsonObject::class.java).get("id").asString
        val made = GroupInviteLinksManager.generateInviteLink(gid, 5, "team link", 3600, 0) as Result2.Success
        val id = made.value!!.id
        GroupInviteLinksManager.refreshGroupInviteEffectiveLinks(gid)
        val effective = GroupInviteLinksManager.getGroupInviteEffectiveLinks(gid)
        assertEquals(listOf(id), effective.map { it.inviteId })
        assertEquals("team link", effective[0].name)
        assertTrue(effective[0].linkUrl.endsWith(effective[0].inviteCode))

        assertTrue(GroupInviteLinksManager.revokedGroupInviteLink(id, gid) is Result2.Success)
        GroupInviteLinksManager.refreshGroupInviteRevokedLinks(gid)
        GroupInviteLinksManager.refreshGroupInviteEffectiveLinks(gid)
        assertEquals(listOf(id), GroupInviteLinksManager.getGroupInviteRevokedLinks(gid).map { it.inviteId })
        assertEquals(emptyList<String>(), GroupInviteLinksManager.getGroupInviteEffectiveLinks(gid).map { it.inviteId })
        // a revoked link can be neither revoked nor edited again
        assertTrue(GroupInviteLinksManager.revokedGroupInviteLink(id, gid) is Result2.Failure)
    }

    @Test
    fun linkOfOneDayMadeOnItsPageThenRevokedLeavesTheList() {
        Robolectric.setupContentProvider(BasePopupInitializer::class.java)
        session.signIn("5550103")
        val gid = send("/createGroup", mapOf("name" to "team"), JsonObject::class.java).get("id").asString
        // the group's links page, as its management page's row opens it
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        GroupInviteLinksActivity.launcher.start(from, gid)
        val links = Robolectric.buildActivity(GroupInviteLinksActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        session.tap(links.findViewById<View>(R.id.btnCreateNewInviteLink)!!)

        // the new link's page: its expiry wheel turned to one day
        val page = Robolectric.buildActivity(GroupLinkManagerActivity::class.java, session.awaitStarted(GroupLinkManagerActivity::class.java)).setup().get()
        session.tap(page.findViewById<View>(R.id.clTimeLimitBox)!!)
        var wheel: View? = null
        session.until("the expiry wheel") {
            page.supportFragmentManager.fragments.filterIsInstance<DialogGroupLinkHourLimit>().firstOrNull()?.view
                ?.findViewById<View>(R.id.optionspicker)?.tree()?.firstOrNull { it is TextView }.also { wheel = it } != null
        }
        repeat(2) { session.tap(wheel!!) }
        assertEquals("1 day", (wheel as TextView).text.toString())
        session.tap(wheel!!.rootView.findViewById<View>(R.id.tvOk)!!)
        assertEquals("1 day", page.findViewById<TextView>(R.id.tvTimeLimitSubtitle)!!.text.toString())
        session.tap(page.findViewById<View>(R.id.submitBtn)!!)
        session.until("link made") { page.isFinishing }
        val link = session.servers.state.groups[gid]!!.links.values.single()
        assertEquals(86_400_000L, link.duration)

        // its row on the list of links, revoked from its menu
        val tab = links.supportFragmentManager.fragments.filterIsInstance<GroupInviteEffectiveLinksFragment>().single()
        val list = tab.requireView().findViewById<RecyclerView>(R.id.groupInviteLinkList)!!
        @Suppress("UNCHECKED_CAST") val rows = list.adapter as BaseQuickAdapter<Any, *>
        session.until("the link listed") { rows.data.size == 1 }
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 2000)
        session.tap(list.getChildAt(0).findViewById<View>(R.id.vLinkMoreBtn)!!)
        session.tap(links.findViewById<View>(R.id.tvRevoke)!!)
        session.tap(shadowOf(session.app).latestPopupWindow!!.contentView.tree().first { it.id == R.id.confirmBtn })
        session.until("revoked on the server") { !link.enabled }
        session.until("the link gone from the list") { rows.data.isEmpty() }
    }
}
