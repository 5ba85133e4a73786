package com.im.bbchat.manager

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.http.ApiClient2
import app.result.Result2
import android.content.Intent
import android.net.Uri
import app.contact.GroupInviteLinkVo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.im.bbc.R
import com.im.bbchat.activity.GroupInviteLinksActivity
import com.im.bbchat.activity.GroupLinkManagerActivity
import com.im.bbchat.activity.IntentParseActivity
import com.im.bbchat.activity.JoinGroupActivity
import com.im.bbchat.activity.LauncherActivity
import com.im.bbchat.activity.MainActivity
import com.im.bbchat.dialog.DialogGroupLinkHourLimit
import com.im.bbchat.fragment.GroupInviteEffectiveLinksFragment
import com.im.common.net.BaseResponseEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import razerdp.basepopup.BasePopupInitializer
import testing.SignedInApp
import testing.tree
import java.util.concurrent.TimeUnit

/** A group's invite links: made, listed, revoked into the history (GroupInviteLinksManager and the user database), and on their pages. */
@RunWith(RobolectricTestRunner::class)
class GroupInviteLinksTest {
    @get:Rule val session = SignedInApp()

    /**
     * Posts body as JSON to path on the signed-in user space's service and returns the decoded
     * value; a failed result throws on the cast, which fails the calling test.
     */
    private fun <T> send(path: String, body: Any, type: Class<T>): T = runBlocking {
        val space = IMManager.getInstance().connectionClient!!
        // The reply is decoded as BaseResponseEntity<T>, so Gson reads the envelope and the value
        // comes out already typed.
        val t = TypeToken.getParameterized(BaseResponseEntity::class.java, type).type
        val service = space.session.netFactory.getOrCreate("bc_service_name", space.session)
        (ApiClient2.request<T>(Gson().toJson(body), path, t, service) as Result2.Success<T>).value
    }

    @Test
    fun linkMadeListedThenRevokedIntoHistory() = runBlocking {
        session.signIn("5550102")
        // The group is made straight on the server, and only its id is read from the JSON reply.
        val gid = send("/createGroup", mapOf("name" to "team"), JsonObject::class.java).get("id").asString
        // A failed generation throws on the Success cast, so the id below always comes from a made
        // link.
        val made = GroupInviteLinksManager.generateInviteLink(gid, 5, "team link", 3600, 0) as Result2.Success
        val id = made.value!!.id
        // Each read is preceded by a refresh, so the list reflects the server after the last
        // change.
        GroupInviteLinksManager.refreshGroupInviteEffectiveLinks(gid)
        val effective = GroupInviteLinksManager.getGroupInviteEffectiveLinks(gid)
        assertEquals(listOf(id), effective.map { it.inviteId })
        assertEquals("team link", effective[0].name)
        // The shown URL carries the link's own invite code at its end.
        assertTrue(effective[0].linkUrl.endsWith(effective[0].inviteCode))

        assertTrue(GroupInviteLinksManager.revokedGroupInviteLink(id, gid) is Result2.Success)
        // Both lists are refreshed after the revoke: the id must appear in the revoked list and be
        // gone from the live one.
        GroupInviteLinksManager.refreshGroupInviteRevokedLinks(gid)
        GroupInviteLinksManager.refreshGroupInviteEffectiveLinks(gid)
        assertEquals(listOf(id), GroupInviteLinksManager.getGroupInviteRevokedLinks(gid).map { it.inviteId })
        assertEquals(emptyList<String>(), GroupInviteLinksManager.getGroupInviteEffectiveLinks(gid).map { it.inviteId })
        // a revoked link can be neither revoked nor edited again
        assertTrue(GroupInviteLinksManager.revokedGroupInviteLink(id, gid) is Result2.Failure)
    }

    /** Signs [phone] in with a new group and makes a link on its page, the expiry wheel turned [taps] times (1 hour, 1 day, 7 days); gives the links page and the group's id. */
    private fun linkMadeOnItsPage(phone: String, taps: Int, expiry: String): Pair<GroupInviteLinksActivity, String> {
        // Creates and attaches the popup library's initializer provider before any page of that
        // library is shown.
        Robolectric.setupContentProvider(BasePopupInitializer::class.java)
        session.signIn(phone)
        val gid = send("/createGroup", mapOf("name" to "team"), JsonObject::class.java).get("id").asString
        // the group's links page, as its management page's row opens it
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The links page is opened as the management page's row opens it, through its launcher
        // from a plain host activity, and then built from the intent the host recorded.
        GroupInviteLinksActivity.launcher.start(from, gid)
        val links = Robolectric.buildActivity(GroupInviteLinksActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        // Tapping the create button starts the link-making page; awaitStarted waits for that
        // intent.
        session.tap(links.findViewById<View>(R.id.btnCreateNewInviteLink)!!)

        // the new link's page: its expiry wheel turned
        val page = Robolectric.buildActivity(GroupLinkManagerActivity::class.java, session.awaitStarted(GroupLinkManagerActivity::class.java)).setup().get()
        // Tapping the time-limit box shows the hour-limit dialog, whose picker the loop below
        // waits for.
        session.tap(page.findViewById<View>(R.id.clTimeLimitBox)!!)
        var wheel: View? = null
        session.until("the expiry wheel") {
            // The first TextView inside the picker serves as the wheel; also keeps it in wheel so
            // the taps below can use it.
            page.supportFragmentManager.fragments.filterIsInstance<DialogGroupLinkHourLimit>().firstOrNull()?.view
                ?.findViewById<View>(R.id.optionspicker)?.tree()?.firstOrNull { it is TextView }.also { wheel = it } != null
        }
        // Each tap turns the wheel one step: one tap gives "1 hour", three give "7 days", as the
        // two callers expect.
        repeat(taps) { session.tap(wheel!!) }
        assertEquals(expiry, (wheel as TextView).text.toString())
        // Confirming the dialog copies the chosen text into the page's time-limit subtitle,
        // checked next.
        session.tap(wheel!!.rootView.findViewById<View>(R.id.tvOk)!!)
        assertEquals(expiry, page.findViewById<TextView>(R.id.tvTimeLimitSubtitle)!!.text.toString())
        session.tap(page.findViewById<View>(R.id.submitBtn)!!)
        // The page finishes once the submit has gone through, so its finishing marks the link as
        // made.
        session.until("link made") { page.isFinishing }
        return links to gid
    }

    /** The links page's list of live links, laid out, once it shows one link (that is [ready]). */
    private fun GroupInviteLinksActivity.linkList(ready: (GroupInviteLinkVo) -> Boolean = { true }): RecyclerView {
        // single() throws unless exactly one live-links fragment is attached.
        val tab = supportFragmentManager.fragments.filterIsInstance<GroupInviteEffectiveLinksFragment>().single()
        val list = tab.requireView().findViewById<RecyclerView>(R.id.groupInviteLinkList)!!
        // Waits until the adapter holds exactly one link that also satisfies ready.
        session.until("the link listed") { (list.adapter as BaseQuickAdapter<*, *>).data.let { it.size == 1 && ready(it[0] as GroupInviteLinkVo) } }
        // A RecyclerView has no child rows until it is measured and laid out; a fixed 1000 by 2000
        // pixel size makes getChildAt(0) return the first row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 2000)
        return list
    }

    @Test
    fun linkOfSevenDaysShowsItsDaysLeftThenRevokedLeavesTheList() {
        val (links, gid) = linkMadeOnItsPage("5550103", 3, "7 days")
        // The link object comes from the server's live state, so a later poll of its enabled flag
        // sees the revoke.
        val link = session.servers.state.groups[gid]!!.links.values.single()
        // 604,800,000 ms is 7 × 24 × 3,600 × 1,000, that is seven days.
        assertEquals(604_800_000L, link.duration)

        // its row, once the page's tabs (revoked links, then live ones) have listed it anew with the time now left;
        // revoked from its menu
        fun tab(word: Int) = generateSequence(links.findViewById<View>(R.id.tabGroupInviteLinks)!!.tree()
            .first { (it as? TextView)?.text == links.getString(word) }) { it.parent as? View }.first { it.hasOnClickListeners() }
        session.tap(tab(R.string.revoked_links))
        session.tap(tab(R.string.effective_links))
        // ready demands a time left below the full duration, so the row read is from a listing
        // made after some time passed.
        val list = links.linkList { it.leftTime!! < link.duration }
        assertEquals("Unlimit person no one | 7 days", list.getChildAt(0).findViewById<TextView>(R.id.tvLinkSubTitle)!!.text.toString())
        // a tab tap lists the links twice: the row laid out anew, past the tap guard, before its menu is tapped
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // performClick returns true only if a click listener ran on the more button.
        assertTrue(links.linkList().getChildAt(0).findViewById<View>(R.id.vLinkMoreBtn)!!.performClick())
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        session.tap(links.findViewById<View>(R.id.tvRevoke)!!)
        // The confirm button is searched inside the latest popup window's content, the one the
        // revoke option opened.
        session.tap(shadowOf(session.app).latestPopupWindow!!.contentView.tree().first { it.id == R.id.confirmBtn })
        session.until("revoked on the server") { !link.enabled }
        // The same list is polled: the adapter's data must become empty once the page has listed
        // the links again.
        session.until("the link gone from the list") { (list.adapter as BaseQuickAdapter<*, *>).data.isEmpty() }
    }

    @Test
    fun linkOfOneHourShowsItsTimeLeftOnTheList() {
        val (links, gid) = linkMadeOnItsPage("5550104", 1, "1 hour")
        // 3,600,000 ms is 3,600 × 1,000, that is one hour.
        assertEquals(3_600_000L, session.servers.state.groups[gid]!!.links.values.single().duration)
        val row = links.linkList().getChildAt(0)
        assertEquals("Unlimit person no one | 1 hour", row.findViewById<TextView>(R.id.tvLinkSubTitle)!!.text.toString())
    }

    /** A link whose duration has run out, opened from outside by one not in the group: refused as expired, no join page. */
    @Test
    fun lapsedLinkIsRefusedWhenOpened() {
        session.signIn("5550105")
        val gid = send("/createGroup", mapOf("name" to "team"), JsonObject::class.java).get("id").asString
        // The lapsing link is made straight on the server; its reply carries expire, compared
        // below with System.currentTimeMillis, and link_url, which is opened later.
        val made = send("/generateInviteLink", mapOf("gid" to gid, "name" to "brief", "duration" to 1000, "deadline" to 0), JsonObject::class.java)
        // Waits in real time until the clock passes the link's expire value.
        session.untilTicking("the link lapsed") { System.currentTimeMillis() > made.get("expire").asLong }
        val dan = session.signIn("5550106")
        // the link as the manifest hands it on: IntentParseActivity, the launcher, the main page, whose start-up chain runs it
        val link = Intent(Intent.ACTION_VIEW, Uri.parse(made.get("link_url").asString)).addCategory(Intent.CATEGORY_BROWSABLE).setPackage(session.app.packageName)
        // Checks that the system resolves the browsable view intent to IntentParseActivity, as the
        // manifest would route it.
        assertEquals(IntentParseActivity::class.java.name, session.app.packageManager.resolveActivity(link, 0)?.activityInfo?.name)
        // Each following page is built from the intent the previous one started, which reproduces
        // the hand-off chain up to the main page.
        Robolectric.buildActivity(IntentParseActivity::class.java, link).setup()
        Robolectric.buildActivity(LauncherActivity::class.java, session.awaitStarted(LauncherActivity::class.java)).setup()
        Robolectric.buildActivity(MainActivity::class.java, session.awaitStarted(MainActivity::class.java)).setup()
        session.until("refused as expired") { ShadowToast.getTextOfLatestToast() == session.app.getString(R.string.error_remind_100027_check_link_failed) }
        // Drains every recorded started intent (the sequence stops at the first null) and requires
        // that none targets the join page.
        assertTrue(generateSequence { shadowOf(session.app).nextStartedActivity }.none { it.component?.className == JoinGroupActivity::class.java.name })
        // The second user, whose id the sign-in returned, must not have been added on the server.
        assertFalse(session.servers.state.groups[gid]!!.members.contains(dan))
    }
}
