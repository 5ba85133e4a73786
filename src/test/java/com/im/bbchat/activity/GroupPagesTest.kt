package com.im.bbchat.activity

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.database.AppDatabaseManager
import app.model.SourceType
import app.qr.strategy.QrTypeFactory
import app.result.Result2
import app.util.IntentParser
import chat.ChatTarget
import com.im.bbc.R
import com.im.bbchat.event.GroupNoticeEvent
import com.im.bbchat.fragment.ChatInfoGroupMemberFragment
import com.im.bbchat.manager.ChatDataManager
import com.im.bbchat.manager.GroupInviteLinksManager
import com.im.bbchat.manager.GroupManager
import com.im.bbchat.manager.UserManager
import com.im.bbchat.widget.ChatInfoOperatorView
import app.common2.CommonModule
import app.contact.ContactsVo
import app.contact.GroupMemberVo
import server.ServerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.SignedInApp
import java.time.Duration

/**
 * The group pages as a user meets them: the edit page, the info page's members tab
 * (job 36, for the owner and for a member, who also sees the group's name; a member the owner removes there leaves
 * the other members' tabs too, one the owner adds joins them, and a member removed sees none), its mute switch, the admin page,
 * and a group's QR scanned and its link opened.
 */
@RunWith(RobolectricTestRunner::class)
class GroupPagesTest {
    @get:Rule
    val session = SignedInApp()

    private val state get() = session.servers.state

    /** Olga signed in with a group of her and two friends, Ann and Bob: the group's id and the friends' ids. */
    private fun olgasGroup(): Pair<String, List<String>> {
        val me = session.signIn("5550701")
        val friends = listOf("Ann", "Bob").mapIndexed { i, name ->
            state.register("1", "555071$i", session.password).apply { this.name = name }.id
        }
        friends.forEach { state.friendsOf(me).add(it); state.friendsOf(it).add(me) }
        val gid = runBlocking {
            assertTrue(UserManager.getInstance().getRemoteUser(friends.toMutableList()) is Result2.Success)
            (GroupManager.getInstance().createGroup(me, friends) as Result2.Success).value!!
        }
        return gid to friends
    }

    @Test
    fun ownerSavesNameNoticeAndAliasOnTheEditPage() {
        val (gid, _) = olgasGroup()
        val notices = mutableListOf<String?>()
        val owner = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ChatDataManager.addNoticeListener(owner, object : GroupNoticeEvent.Listener {
            override fun onEvent(data: GroupNoticeEvent.Data?) { notices.add(data?.chatId) }
        })
        EditConversationInfoActivity.start(owner, ChatTarget.GROUP_PREFIX + gid, null, 1)
        val page = Robolectric.buildActivity(EditConversationInfoActivity::class.java, shadowOf(owner).nextStartedActivity).setup().get()
        var name: EditText? = null
        session.until("the owner's fields") { page.findViewById<EditText?>(R.id.etChatInfoEditName).also { name = it } != null }
        assertEquals(state.groups[gid]!!.name, name!!.text.toString())

        name!!.setText("Weekend hikers")
        page.findViewById<EditText>(R.id.etChatInfoEditIntroduce)!!.setText("Meet at eight")
        page.findViewById<EditText>(R.id.etChatInfoEditAlias)!!.setText("Olga the guide")
        page.saveChanges()
        session.until("page closed") { page.isFinishing }
        val group = state.groups[gid]!!
        assertEquals(listOf("Weekend hikers", "Meet at eight", "Olga the guide"),
            listOf(group.name, group.notice, group.aliases[group.ownerId]))
        val row = AppDatabaseManager.getInstance().appDatabase!!.userDao!!.findByIds(setOf(ChatTarget.GROUP_PREFIX + gid))!!.single()
        assertEquals("Meet at eight", row.introduce)
        session.until("notice event") { notices.contains(ChatTarget.GROUP_PREFIX + gid) }
    }

    /** Measures and lays out the list as its window would. */
    private fun RecyclerView.lay() {
        measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1000, 3000)
    }

    /** The shown row of the member [uid]. */
    private fun RecyclerView.row(uid: String): View? {
        val list = adapter as com.chad.library.adapter.base.BaseBinderAdapter
        return (0 until childCount).map { getChildAt(it) }.firstOrNull {
            (list.data.getOrNull(getChildAdapterPosition(it) - list.headerLayoutCount) as? app.contact.GroupMemberInfo)?.uid == uid
        }
    }

    private fun FragmentManager.memberTab(): ChatInfoGroupMemberFragment? = fragments.firstNotNullOfOrNull {
        it as? ChatInfoGroupMemberFragment ?: it.childFragmentManager.memberTab()
    }

    /** The group's info page opened as the group chat's title opens it. */
    private fun infoPage(gid: String): ChatInfoActivity {
        val chatId = ChatTarget.GROUP_PREFIX + gid
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        ChatInfoActivity.start(from, chatId, SourceType.GROUP.value, chatId)
        return Robolectric.buildActivity(ChatInfoActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
    }

    /** The group's info page's members tab's list. */
    private fun membersTab(gid: String): RecyclerView {
        val page = infoPage(gid)
        var tab: Fragment? = null
        session.until("members tab") { page.supportFragmentManager.memberTab().also { tab = it }?.view != null }
        return tab!!.requireView().findViewById(R.id.rvGroupMembers)!!
    }

    @Test
    fun memberWhoDidNotCreateTheGroupSeesItsNameAndMembers() {
        val (gid, friends) = olgasGroup()
        val olga = state.groups[gid]!!.ownerId
        session.signIn("5550710")
        val rows = membersTab(gid)
        session.until("Olga, Ann and Bob listed") { rows.lay(); (listOf(olga) + friends).all { rows.row(it) != null } }
        session.until("the group's name") { rows.rootView.findViewById<TextView?>(R.id.tvChatInfoTitle)?.text?.toString() == state.groups[gid]!!.name }
    }

    @Test
    fun infoPageHeaderShowsTheGroupsMemberCount() {
        val (gid, _) = olgasGroup()
        val page = infoPage(gid)
        val members = state.groups[gid]!!.members.size
        val subTitle = page.findViewById<View>(R.id.viewChatInfoHeader)!!.findViewById<TextView>(R.id.tvChatInfoSubTitle)!!
        session.until("the member count") { subTitle.text.toString() == page.getString(R.string.mp_group_member_num, members) }
        assertTrue(subTitle.text.endsWith(" $members"))
        // and under the group's name, by its avatar
        val underName = page.findViewById<View>(R.id.viewChatInfoAvatarName)!!.findViewById<TextView>(R.id.tvChatInfoSubTitle)!!
        session.until("the member count under the name") { underName.isShown && underName.text.toString() == subTitle.text.toString() }
    }

    @Test
    fun ownerInvitesAndRemovesMembersFromTheMembersTab() {
        val (gid, friends) = olgasGroup()
        val olga = state.groups[gid]!!.ownerId
        val dan = state.register("1", "5550719", session.password).apply { name = "Dan" }.id
        state.friendsOf(olga).add(dan); state.friendsOf(dan).add(olga)
        // the first sync stores the friends' records, as the main page runs it
        runBlocking { CommonModule.getInstance().syncBasicData() }
        val rows = membersTab(gid)
        fun shown(uid: String) = rows.row(uid)
        session.until("members listed with the invite row") {
            rows.lay()
            shown(friends[1]) != null && rows.findViewById<View?>(R.id.tvGroupMemberInvite) != null
        }

        // the invite row opens the picker; its contacts page lists Olga's friends: Dan ticked there, then Done
        (rows.findViewById<View>(R.id.tvGroupMemberInvite)!!.parent as View).performClick()
        val picker = Robolectric.buildActivity(SelectChatActivity::class.java, session.awaitStarted(SelectChatActivity::class.java)).setup().get()
        session.tap(picker.findViewById(R.id.layoutSelectSingleChatEntry)!!)
        val contacts = picker.findViewById<RecyclerView>(R.id.rvSelectSingleChat)!!
        session.until("Dan listed") { session.row(contacts) { (it as? ContactsVo)?.uid == dan } != null }
        session.tap(session.row(contacts) { (it as? ContactsVo)?.uid == dan }!!)
        session.tap(picker.findViewById(R.id.btnSelectSingleChat)!!)
        session.tap(picker.findViewById(R.id.tvTopBarRight)!!)
        session.until("Dan in the group") { state.groups[gid]!!.members.contains(dan) }

        // Bob's delete icon removes him
        shown(friends[1])!!.findViewById<View>(R.id.ivGroupMemberDel)!!.performClick()
        session.until("Bob removed") { !state.groups[gid]!!.members.contains(friends[1]) }
        session.until("Bob's row gone") { rows.lay(); shown(friends[1]) == null }

        // once she is no longer owner, a removal the server refuses reads as a failure
        state.groups[gid]!!.ownerId = friends[0]
        assertTrue(runBlocking { GroupManager.getInstance().deleteMembers(gid, mutableListOf(dan)) } is Result2.Failure)
        assertTrue(state.groups[gid]!!.members.contains(dan))
    }

    @Test
    fun memberRemovedOnTheMembersTabStaysGoneForTheOtherMembers() {
        val (gid, friends) = olgasGroup()
        val (ann, bob) = friends
        // Ann's phone stores the members (and the group's change sequence) when she opens the tab
        session.signIn("5550710")
        var rows = membersTab(gid)
        session.until("Bob listed for Ann") { rows.lay(); rows.row(bob) != null }

        // Olga removes Bob with his row's delete icon
        session.signIn("5550701")
        rows = membersTab(gid)
        session.until("Bob listed for Olga") { rows.lay(); rows.row(bob) != null }
        rows.row(bob)!!.findViewById<View>(R.id.ivGroupMemberDel)!!.performClick()
        session.until("Bob removed") { !state.groups[gid]!!.members.contains(bob) }
        session.until("Bob's row gone") { rows.lay(); rows.row(bob) == null }

        // Ann's tab drops him once her group sync reads the change
        session.signIn("5550710")
        rows = membersTab(gid)
        session.until("Ann listed, Bob gone") { rows.lay(); rows.row(ann) != null && rows.row(bob) == null }
        assertTrue(!state.groups[gid]!!.members.contains(bob))
    }

    @Test
    fun memberTheOwnerAddsShowsOnTheOtherMembersTabs() {
        val (gid, friends) = olgasGroup()
        val dan = session.register("5550719")
        // Ann's phone stores the members (and the group's change sequence) when she opens the tab
        session.signIn("5550710")
        var rows = membersTab(gid)
        session.until("Bob listed for Ann") { rows.lay(); rows.row(friends[1]) != null }

        // Olga adds Dan on her phone: Ann's tab lists him once her group sync reads the change
        state.groups[gid]!!.let { it.members.add(dan); state.groupChat(it) }
        rows = membersTab(gid)
        session.until("Dan listed for Ann") { rows.lay(); rows.row(dan) != null }
    }

    @Test
    fun memberRemovedFromTheGroupNoLongerSeesItsMembers() {
        val (gid, friends) = olgasGroup()
        val (ann, bob) = friends
        session.signIn("5550710")
        val rows = membersTab(gid)
        session.until("Bob listed for Ann") { rows.lay(); rows.row(bob) != null }

        // Olga removes Ann on her phone: the group sync of Ann's next visit to the info page finds no members for her
        state.groups[gid]!!.let { it.members.remove(ann); state.groupChat(it) }
        infoPage(gid)
        session.until("Ann's open tab emptied") { rows.lay(); rows.row(bob) == null && rows.row(ann) == null }
    }

    @Test
    fun memberMutesAndUnmutesTheGroupOnItsInfoPage() {
        val (gid, friends) = olgasGroup()
        session.signIn("5550710")
        val grid = infoPage(gid).findViewById<RecyclerView>(R.id.rvChatInfoOperator)!!
        fun item(word: Int) = session.row(grid) { (it as? ChatInfoOperatorView.OperatorItem)?.text == grid.context.getString(word) }
        val mute = { state.settingOf(friends[0], ServerState.groupChatId(gid)).mute }
        session.until("Mute offered") { item(R.string.mute) != null }
        session.tap(item(R.string.mute)!!)
        session.until("muted, Unmute offered") { mute() == 1 && item(R.string.unmute) != null }
        session.tap(item(R.string.unmute)!!)
        session.until("unmuted, Mute offered") { mute() == 0 && item(R.string.mute) != null }
    }

    @Test
    fun ownerNamesAnAdminOnTheAdminPage() {
        val (gid, friends) = olgasGroup()
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        GroupMemberManagerActivity.start(from, gid)
        val page = Robolectric.buildActivity(GroupMemberManagerActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        val admins = page.findViewById<RecyclerView>(R.id.rvGroupManagers)!!
        fun listed(uid: String) = session.row(admins) { (it as? app.contact.GroupMemberInfo)?.uid == uid } != null
        session.until("the owner listed") { listed(state.groups[gid]!!.ownerId) }

        // the invite row opens the picker of the group's members: Ann ticked, then Done
        session.tap(admins.findViewById<View>(R.id.tvGroupMemberInvite)!!.parent as View)
        val picker = Robolectric.buildActivity(SelectChatActivity::class.java, session.awaitStarted(SelectChatActivity::class.java)).setup().get()
        val members = picker.findViewById<RecyclerView>(R.id.rvGroupMembers)!!
        session.until("Ann offered") { session.row(members) { (it as? GroupMemberVo)?.uid == friends[0] } != null }
        session.tap(session.row(members) { (it as? GroupMemberVo)?.uid == friends[0] }!!)
        session.tap(picker.findViewById(R.id.tvTopBarRight)!!)
        session.until("Ann admin on the server") { state.groups[gid]!!.admins == setOf(friends[0]) }
        session.until("Ann listed") { listed(friends[0]) }
    }

    @Test
    fun groupJoinedByItsQrThenItsLinkOpensTheChat() {
        val (gid, _) = olgasGroup()
        val link = runBlocking { GroupInviteLinksManager.generateInviteLink(gid, 5, "hikers", 3600, 0) as Result2.Success }
        val url = link.value!!.linkUrl
        val dan = session.signIn("5550720")

        // the code scanned (handled off the main thread, which it calls back) opens the join page, whose button joins
        val codes = app.link.CodeFetcher.fetchCodes(url.substringAfterLast('/')).let { (it as Result2.Success).value!! }
        CoroutineScope(Dispatchers.IO).launch { QrTypeFactory.INSTANCE.create("g").handleCode(url, codes) }
        val join = Robolectric.buildActivity(JoinGroupActivity::class.java, session.awaitStarted(JoinGroupActivity::class.java)).setup().get()
        val button = join.findViewById<View>(R.id.joinBtn)!!
        session.until("join button") { button.visibility == View.VISIBLE }
        session.until("the group's name") { join.findViewById<TextView>(R.id.groupNameTv)!!.text.toString() == state.groups[gid]!!.name }
        val count = join.findViewById<TextView>(R.id.groupMemberCountTv)!!
        session.until("the group's member count") { count.isShown && count.text.toString() == join.getString(R.string.x_people, state.groups[gid]!!.members.size.toString()) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        button.performClick()
        session.until("Dan joined") { state.groups[gid]!!.members.contains(dan) }
        // the page opens the chat 600 ms (looper time) after the join's answer reaches it, then finishes
        session.until("join page handed on") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); join.isFinishing }
        assertEquals(ChatTarget.GROUP_PREFIX + gid, session.awaitStarted(ChatListActivity::class.java).getStringExtra("chatId"))

        // the link, as the main page's start-up chain hands it on, now opens the group's chat
        IntentParser.dispatchSchemeUrl(url)
        assertEquals(ChatTarget.GROUP_PREFIX + gid, session.awaitStarted(ChatListActivity::class.java).getStringExtra("chatId"))
    }
}
