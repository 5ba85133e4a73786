/*
 * Drives the global search screens under Robolectric against a signed-in session whose server
 * state the test fills with accounts, friendships, messages and a group before signing in. After
 * sign-in it syncs contacts, creates and renames the group, and waits for the full-text message
 * index before building the search page, so the first search already sees all data. Results are
 * read straight from the BaseQuickAdapter's data and told apart by their view-object class.
 * Because Robolectric only records activity starts, each next page is built from the intent the
 * previous one started, and every wait is a poll through session.until.
 */
package com.im.bbchat.activity.search

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common2.CommonModule
import app.im.dao.FtsMessageDb
import im.command.helper.EntityConverter
import app.result.Result2
import app.search.model.GlobalSearchChatVo
import app.search.model.GlobalSearchMoreVo
import app.search.model.GlobalSearchUserVo
import chat.ChatTarget
import com.chad.library.adapter.base.BaseQuickAdapter
import com.im.bbc.R
import com.im.bbchat.manager.GroupManager
import com.im.bbchat.manager.IMManager
import com.im.sdk.logic.content.IMTextMessageContent
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.SignedInApp

/**
 * The global search page (GlobalSearchActivity) finds a contact by name, a group by a member's name,
 * and the messages of four chats with their chats' names; the messages' "more" row opens the page of all
 * four; a group is found by its own name; a word found nowhere shows the no-result text.
 */
@RunWith(RobolectricTestRunner::class)
class GlobalSearchJobTest {
    /**
     * Each test gets a fresh signed-in app session; its servers' state is what the tests seed and
     * later check.
     */
    @get:Rule
    val session = SignedInApp()

    @Test
    fun contactsGroupsAndMessagesFoundWithTheirNamesAndMorePage() {
        val state = session.servers.state
        val me = session.register("5550451")
        val names = listOf("Annika", "Bob", "Carl", "Dora")
        // Phones are built from the index, so friend 0 is "5550460" and friend 3 is "5550463";
        // each friendship is added on both sides.
        val friends = names.mapIndexed { i, name ->
            session.register("555046$i").also {
                state.accounts[it]!!.name = name
                state.friendsOf(me).add(it)
                state.friendsOf(it).add(me)
            }
        }
        // "ann" appears in every friend's message, while among the names only "Annika" contains
        // it.
        val text = IMTextMessageContent("meet ann at 8", null, null, null, null, 30, null)
        // Stored on the server before sign-in, one per single chat of me and that friend, with the
        // friend as sender.
        friends.forEach { state.addMessage(state.singleChat(me, it), null, it, EntityConverter.getInstance().serialize(text), text.messageContentType) }
        session.signIn("5550451")
        runBlocking { CommonModule.getInstance().syncBasicData() }
        // The group holds the first two friends, Annika and Bob; the cast fails the test if
        // creation did not succeed.
        val gid = runBlocking { (GroupManager.getInstance().createGroup(me, friends.take(2)) as Result2.Success).value!! }
        assertTrue(runBlocking { GroupManager.getInstance().modifyGroupName(gid, "Hiking club") } is Result2.Success)
        // Polling the IM client's full-text table until all four messages match makes sure the
        // page searches a complete index.
        val fts = FtsMessageDb(IMManager.getInstance().imClient!!.imContext!!.shareDbQueue!!)
        session.until("messages stored") { runBlocking { fts.searchWithMap("ann") }.size == 4 }

        val page = Robolectric.buildActivity(GlobalSearchActivity::class.java).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.rvGlobalSearchResult)!!
        // The lambda reads the adapter data again on each call and copies it, so every check sees
        // the latest results.
        @Suppress("UNCHECKED_CAST")
        val rows = { (list.adapter as BaseQuickAdapter<Any, *>).data.toList() }
        page.findViewById<EditText>(R.id.etGlobalSearchContent)!!.setText("ann")
        // The messages' "more" row is only in the data once results have arrived.
        session.until("three sections") { rows().any { it is GlobalSearchMoreVo } }
        val chats = rows().filterIsInstance<GlobalSearchChatVo>()
        assertEquals("Annika", chats.first().title)
        // The group matches through its member Annika; its chatId carries a prefix before the
        // group id, hence endsWith.
        assertTrue("group found: ${chats.map { it.chatId }}", chats.any { it.chatId?.endsWith(gid) == true && it.title.isNotEmpty() })
        val messages = rows().filterIsInstance<GlobalSearchUserVo>()
        // Four chats match, but the main page lists three message rows and keeps the rest behind
        // the "more" row.
        assertEquals(3, messages.size)
        assertTrue(names.containsAll(messages.map { it.remark }))

        val more = rows().indexOfFirst { it is GlobalSearchMoreVo }
        list.scrollToPosition(more)
        session.until("more row shown") { list.findViewHolderForAdapterPosition(more) != null }
        // The click starts the more page; the test builds that activity itself from the intent
        // awaitStarted returns.
        list.findViewHolderForAdapterPosition(more)!!.itemView.performClick()
        val morePage = Robolectric.buildActivity(GlobalSearchMessageMoreActivity::class.java,
            session.awaitStarted(GlobalSearchMessageMoreActivity::class.java)).setup().get()
        @Suppress("UNCHECKED_CAST")
        val moreRows = { (morePage.findViewById<RecyclerView>(R.id.rvGlobalSearchResult)!!.adapter as BaseQuickAdapter<Any, *>).data.filterIsInstance<GlobalSearchUserVo>() }
        session.until("four chats on the more page") { moreRows().size == 4 }
        assertEquals(names.toSet(), moreRows().map { it.remark }.toSet())

        Thread.sleep(200)
        page.findViewById<EditText>(R.id.etGlobalSearchContent)!!.setText("hiking")
        session.until("the group by its name") {
            // Comparing the whole list proves that "hiking" matches only the renamed group, and
            // matches it by the new name.
            rows().filterIsInstance<GlobalSearchChatVo>().map { it.chatId to it.title } == listOf(ChatTarget.GROUP_PREFIX + gid to "Hiking club")
        }
        assertEquals("Hiking club", state.groups[gid]!!.name)

        Thread.sleep(200)
        page.findViewById<EditText>(R.id.etGlobalSearchContent)!!.setText("zebra")
        // The empty layout may not be set yet, so the lookup can give null while the wait polls.
        val empty = { (list.adapter as BaseQuickAdapter<*, *>).emptyLayout?.findViewById<TextView>(R.id.tvListEmptyText) }
        session.until("no result shown") { empty()?.text?.toString() == page.getString(R.string.no_data) }
        assertEquals(View.VISIBLE, empty()!!.visibility)
    }

    /** On the contacts' "more" page, a keyword typed right after the first one is searched and listed. */
    @Test
    fun morePageListsAKeywordTypedRightAfterTheFirst() {
        val state = session.servers.state
        val me = session.register("5550455")
        val ann = session.register("5550456").also { state.accounts[it]!!.name = "Annika" }
        state.friendsOf(me).add(ann)
        state.friendsOf(ann).add(me)
        session.signIn("5550455")
        runBlocking { CommonModule.getInstance().syncBasicData() }

        // Starts the contacts' more page with a first keyword; the page is then built from the
        // intent it started.
        GlobalSearchMoreActivity.launch("an", 1)
        val page = Robolectric.buildActivity(GlobalSearchMoreActivity::class.java,
            session.awaitStarted(GlobalSearchMoreActivity::class.java)).setup().get()
        // Typed as soon as the page is set up, while the search for "an" may still be running.
        page.findViewById<EditText>(R.id.etGlobalSearchContent)!!.setText("ann")
        @Suppress("UNCHECKED_CAST")
        val rows = { (page.findViewById<RecyclerView>(R.id.rvGlobalSearchResult)!!.adapter as BaseQuickAdapter<Any, *>).data.filterIsInstance<GlobalSearchChatVo>() }
        // The list must end up holding exactly Annika, the result for the second keyword.
        session.until("Annika listed for \"ann\"") { rows().map { it.title } == listOf("Annika") }
    }
}
