package com.im.sdk.db

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.conversation.ShareMeModel
import com.im.sdk.db.model.IMFtsMessageContentEntity
import coroutine.task.DataBaseManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The share and full-text search databases, opened as the app opens them (keyed, through DataBaseManager). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ImSideDatabasesTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    private fun fts(mid: String, chatId: String, content: String) =
        IMFtsMessageContentEntity().apply { this.mid = mid; this.chatId = chatId; this.content = content; type = 1 }

    @Test
    fun shareMeIsWrittenReplacedAndCleared() {
        val dao = DataBaseManager.buildDatabase(context, InnerIMShareDataBase::class.java, "share", "key").shareMeDao
        dao.insertShareMe(ShareMeModel().apply { aUid = "a1"; uid = "u1" })
        dao.insertShareMe(ShareMeModel().apply { aUid = "a1"; uid = "u2" })
        assertEquals("u2", dao.findShareMe("a1").uid)
        assertEquals("a1", dao.shareMe.aUid)
        dao.clearShareMe()
        assertNull(dao.shareMe)
    }

    @Test
    fun fullTextSearchFindsMessagesByChatAndFollowsUpdates() {
        val dao = DataBaseManager.buildDatabase(context, InnerIMFtsDataBase::class.java, "fts", "key").ftsMessageDao
        val ids = dao.insertAll(listOf(fts("m1", "c1", "hello world"), fts("m2", "c2", "hello there"), fts("m1", "c1", "again")))
        assertEquals(-1L, ids[2])
        assertEquals(listOf("m1"), dao.searchMessageIds("hello", "c1"))
        assertEquals(setOf("c1:m1", "c2:m2"), dao.searchChatMids("hello").map { "${it.chatId}:${it.mid}" }.toSet())
        assertEquals(1, dao.updateContent("m2", "goodbye", 1))
        assertEquals(listOf("m2"), dao.searchMessageIds("goodbye", "c2"))
        assertEquals(emptyList<String>(), dao.searchMessageIds("hello", "c2"))
    }

    @Test
    fun idListsAreSplitIntoChunksOfNineHundred() = runBlocking {
        val sizes = mutableListOf<Int>()
        val out = DataBaseManager.splitArray((1..2000).map { "$it" }) { sizes += it.size; it }
        assertEquals(listOf(900, 900, 200), sizes)
        assertEquals(2000, out.size)
    }
}
