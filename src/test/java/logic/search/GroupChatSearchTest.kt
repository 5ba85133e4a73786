/*
 * Seeds the app database with three conversations, runs the group-chat part of the global search
 * for "ALP" and checks that exactly one chat comes back, with its id and title. Results arrive
 * through DataCallback.onResult and are gathered across calls, so a chat reported twice would fail
 * the equality check.
 */
package logic.search

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.data.callback.DataCallback
import app.database.AppDatabaseManager
import app.entity.Conversation
import app.group.ChatSummary
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The global search's group chats: found by name, case-insensitively, each reported once. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GroupChatSearchTest {
    @Test
    fun groupChatsAreFoundByTheirName() = runBlocking {
        val manager = AppDatabaseManager.getInstance()
        // Only "Alpha team" and "alpine" contain "alp" when case is ignored; "alpine" sits under
        // the u_1 id, and the expected list leaves it out.
        manager.openAppDatabase(ApplicationProvider.getApplicationContext(), "s1").userDao.insertConversations(listOf(
            Conversation(chatId = "g_1", uid = "o", name = "Alpha team"), Conversation(chatId = "g_2", uid = "o", name = "Beta"),
            Conversation(chatId = "u_1", uid = "o", name = "alpine")))
        val found = mutableListOf<ChatSummary>()
        // The found list is read right after search returns, so its results must be delivered by
        // then.
        GlobalSearchGroupChatsLogic.create().search("ALP", 3, compareBy { it.title }, object : DataCallback<ChatSummary> {
            override fun onLoadComplete() {}
            override fun onLoadStart() {}
            override fun onResult(i: Int, list: List<ChatSummary>) { found.addAll(list) }
        })
        // The database is closed and reset before the assertion, so a failing check still leaves
        // it closed for the next test.
        manager.closeAppDatabase()
        manager.resetAppDatabase()
        assertEquals(listOf("g_1" to "Alpha team"), found.map { it.chatId to it.title })
    }
}
