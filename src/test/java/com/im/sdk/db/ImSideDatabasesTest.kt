/*
 * Opens the share database through DataBaseManager.buildDatabase with a name and key, and the
 * full-text database through a DBQueue whose provider opens it, then checks row replacement,
 * search, updates, recovery after a failing queued task, and how splitArray chunks an id list.
 */
package com.im.sdk.db

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.conversation.ShareMeModel
import com.blankj.utilcode.util.Utils
import com.im.sdk.db.model.IMFtsMessageContentEntity
import app.im.dao.FtsMessageDb
import coroutine.task.DBQueue
import coroutine.task.DataBaseManager
import coroutine.task.IdentifiedTask
import coroutine.task.enqueue
import im.cipher.FtsDbQueueProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The share and full-text search databases, opened as the app opens them (keyed, through DataBaseManager). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ImSideDatabasesTest {
    /**
     * Every test shares this one application context.
     */
    private val context = ApplicationProvider.getApplicationContext<Application>()

    // On a device utilcode's own file provider does this at start; the test manifest has no provider.
    @Before
    fun initUtils() = Utils.init(context)

    /**
     * Every row gets type 1, the type passed to updateContentAndType below.
     */
    private fun fts(mid: String, chatId: String, content: String) =
        IMFtsMessageContentEntity().apply { this.mid = mid; this.chatId = chatId; this.content = content; type = 1 }

    @Test
    fun shareMeIsWrittenReplacedAndCleared() {
        val dao = DataBaseManager.buildDatabase(context, InnerIMShareDataBase::class.java, "share", "key").shareMeDao
        dao.insertShareMe(ShareMeModel().apply { aUid = "a1"; uid = "u1" })
        // A second row with the same aUid replaces the first, so the lookup finds u2.
        dao.insertShareMe(ShareMeModel().apply { aUid = "a1"; uid = "u2" })
        assertEquals("u2", dao.findShareMe("a1").uid)
        assertEquals("a1", dao.shareMe.aUid)
        dao.clearShareMe()
        // After clearing, the single-row getter returns null.
        assertNull(dao.shareMe)
    }

    @Test
    fun fullTextSearchOnItsQueueFindsMessagesByChatAndFollowsUpdates() = runBlocking {
        val queue = DBQueue("Fts_Db") { FtsDbQueueProvider("fts")() }
        val db = FtsMessageDb(queue)
        // The third entry repeats mid m1, so its insert returns -1; the search for hello in c1
        // still finding m1 shows the first row was kept.
        val ids = db.insertList(listOf(fts("m1", "c1", "hello world"), fts("m2", "c2", "hello there"), fts("m1", "c1", "again")))
        assertEquals(-1L, ids[2])
        assertEquals(listOf("m1"), db.search("hello", "c1"))
        assertEquals(setOf("c1:m1", "c2:m2"), db.searchWithMap("hello").map { "${it.chatId}:${it.mid}" }.toSet())
        assertEquals(1, db.updateContentAndType("m2", "goodbye", 1))
        assertEquals(listOf("m2"), db.search("goodbye", "c2"))
        // After the update m2 holds only the new text, so it no longer matches hello.
        assertEquals(emptyList<String>(), db.search("hello", "c2"))
        queue.close()
    }

    @Test
    fun aFailingQueuedTaskIsSkippedAndLaterTasksStillRun() = runBlocking {
        val queue = DBQueue("Fts_Db") { FtsDbQueueProvider("fts2")() }
        // A throwing task sent straight onto the channel must not stop the queue: the next
        // enqueued task still returns its count.
        queue.queue.send { error("boom") }
        assertEquals(0, enqueue(queue, IdentifiedTask("count") { db: InnerIMFtsDataBase -> db.ftsMessageDao.searchChatMids("x").size }))
        queue.close()
    }

    @Test
    fun idListsAreSplitIntoChunksOfNineHundred() = runBlocking {
        val sizes = mutableListOf<Int>()
        // 2000 ids give chunks of 900, 900 and 200; the block returns each chunk, so out holds all
        // 2000 again.
        val out = DataBaseManager.splitArray((1..2000).map { "$it" }) { sizes += it.size; it }
        assertEquals(listOf(900, 900, 200), sizes)
        assertEquals(2000, out.size)
    }
}
