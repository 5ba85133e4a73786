/*
 * Each test signs user u1 in through IMSdk.setUserId, takes that user's database from
 * DatabaseProvider, and signs out afterward. Some calls go straight to the DAOs. Others run
 * through onDb as tasks on the database's queue, awaited by the suspending enqueue.
 */
package app.im.dao

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.chat.res.IMSdk
import app.conversation.ChatEntity
import app.conversation.ChatMessageEntity
import app.conversation.ConversationEntity
import app.conversation.GroupMemberEntity
import app.group.GroupMemberItem
import com.blankj.utilcode.util.Utils
import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.model.IMMessageEntity
import com.tencent.mmkv.MMKV
import coroutine.task.IdentifiedTask
import coroutine.task.enqueue
import database.DatabaseProvider
import database.UserDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The signed-in user's IM database, opened by the IM client on sign-in and used through its DAOs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ImUserDatabaseTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var sdk: IMSdk
    private lateinit var db: UserDatabase

    @Before
    fun signIn() {
        Utils.init(context)
        MMKV.q(context)
        sdk = IMSdk(context).apply { setUserId("u1") }
        db = DatabaseProvider.get(sdk.imContext)
    }

    @After
    fun signOut() = sdk.logout()

    private fun msg(mid: String, chatId: String, seq: Long) =
        IMMessageEntity(mid = mid, chatId = chatId, sequence = seq, content = "m$seq")

    /**
     * Wraps block in an IdentifiedTask tagged test and suspends until the queue runs it against
     * the InnerIMDataBase, returning block's result.
     */
    private suspend fun <R> onDb(block: (InnerIMDataBase) -> R): R = enqueue(db.queue, IdentifiedTask("test") { it: InnerIMDataBase -> block(it) })

    @Test
    fun signInOpensTheUsersDatabaseFoundByUserId() = runBlocking {
        db.messageDao().insertMessage(msg("m1", "c1", 1))
        // Looking up by the plain id u1 returns the same database the imContext lookup wrote to.
        assertEquals("m1", DatabaseProvider.get("u1").messageDao().queryMessageByMid("m1")?.content)
    }

    @Test
    fun conversationInsertKeepsAnExistingRow() = runBlocking {
        // The first call inserts c1 with no name; queryConversationIds serves as the insert here.
        onDb { it.conversationDao.queryConversationIds(listOf(ConversationEntity("c1", "a1"))) }
        // The repeat insert for c1 yields id -1 and leaves the first row, so the stored name stays
        // null instead of new.
        assertEquals(listOf(-1L), onDb { it.conversationDao.queryConversationIds(listOf(ConversationEntity("c1", "a1", name = "new"))) })
        assertNull(onDb { it.conversationDao.queryConversation("c1")?.name })
    }

    @Test
    fun topConversationsComeLatestPinnedFirst() = runBlocking {
        onDb { it.conversationDao.queryConversationIds(listOf(ConversationEntity("c1", "a1", isTop = 1, topTime = 5), ConversationEntity("c2", "a2", isTop = 1, topTime = 9), ConversationEntity("c3", "a3"))) }
        // Only the two rows with isTop 1 come back, larger topTime first: c2 (9) before c1 (5). c3
        // is left out.
        assertEquals(listOf("c2", "c1"), onDb { it.conversationDao.queryAllTopConversations().map { c -> c.chatId } })
    }

    @Test
    fun messagePagesRunBySequenceAroundTheGivenOne() = runBlocking {
        (1L..5L).forEach { db.messageDao().insertMessage(msg("m$it", "c1", it)) }
        // From the top: sequences below 4, newest first, two at most, giving 3 then 2. From the
        // bottom: sequences above 2, ascending, two at most, giving 3 then 4.
        assertEquals(listOf(3L, 2L), db.messageDao().loadMoreMessagesFromTop("c1", 4, 2).map { it.sequence })
        assertEquals(listOf(3L, 4L), db.messageDao().loadMoreMessagesFromBottom("c1", 2, 2).map { it.sequence })
    }

    @Test
    fun deleteByChatHidesOnlyThatChatsMessages() = runBlocking {
        db.messageDao().insertMessage(msg("m1", "c1", 1))
        db.messageDao().insertMessage(msg("m2", "c2", 1))
        db.messageDao().deleteByChatIds(setOf("c1"), 1)
        assertEquals(0, db.messageDao().queryAllMessagesByChatId("c1").size)
        assertEquals(listOf("m2"), db.messageDao().queryAllMessagesByChatId("c2").map { it.mid })
    }

    @Test
    fun groupMemberUpsertKeepsTheLocalAlias() = runBlocking {
        db.groupMemberDao().insertGroupMembers(listOf(GroupMemberEntity("p1", "g1", "u2", "Bob", 3)))
        // The upsert changes u2's role from 3 to 1 but keeps alias Bob from the first insert, and
        // adds u3 as a new row, giving 2 members.
        db.groupMemberDao().upsertGroupMembers(listOf(GroupMemberItem("p1", "g1", "u2", 1, 0, 0, 0), GroupMemberItem("p2", "g1", "u3", 3, 0, 0, 0)))
        val members = db.groupMemberDao().queryGroupAllMembersByGroupId("g1").associateBy { it.uid }
        assertEquals("Bob" to 1, members["u2"]!!.alias to members["u2"]!!.role)
        assertEquals(2, members.size)
    }

    @Test
    fun draftIsKeptPerChatUntilDeleted() = runBlocking {
        db.draftMessageDao().insertDraftMessage(ChatEntity("c1", "a1", "d1", "ad1").apply { lastContent = "hello" })
        assertEquals("hello", db.draftMessageDao().queryDraftMessage("c1")?.lastContent)
        db.draftMessageDao().deleteDraftMessage("c1")
        assertNull(db.draftMessageDao().queryDraftMessage("c1"))
    }

    @Test
    fun downloadProgressOnlyMovesForward() = runBlocking {
        // The file's path goes in content and its progress in status, starting at 10.
        db.fileTransferDao().insertFileProgress(ChatMessageEntity().apply { content = "/f"; status = 10; extra = "b1" })
        // Progress 5 is below the stored 10 and leaves it unchanged; the later 40 is above it and
        // is stored.
        db.fileTransferDao().updateFileProgressDownloading("/f", 5)
        assertEquals(10, db.fileTransferDao().queryFile("/f")?.status)
        db.fileTransferDao().updateFileProgressDownloading("/f", 40)
        assertEquals(40, db.fileTransferDao().queryFile("/f")?.status)
    }
}
