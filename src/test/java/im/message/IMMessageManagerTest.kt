/*
 * Tests IMMessageManager on the database of a session signed in as "u1". The IMSdk is built when
 * the fields are initialised, with Utils and MMKV set up before setUserId, and its imContext goes
 * to every manager call. signOut logs out after each test.
 */
package im.message

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.chat.res.IMSdk
import app.group2.Message2
import chat.transfer.MessageDirection
import com.blankj.utilcode.util.Utils
import com.im.sdk.db.model.IMMessageEntity
import com.im.sdk.logic.content.IMTextMessageContent
import com.im.sdk.logic.content.UnknownMessageContent
import com.tencent.mmkv.MMKV
import im.command.helper.EntityConverter
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The message facade the chat code calls, on the signed-in user's database. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IMMessageManagerTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val sdk = IMSdk(app).apply { Utils.init(app); MMKV.q(app); setUserId("u1") }
    private val ctx = sdk.imContext!!
    private val manager = IMMessageManager.getInstance()

    @After
    fun signOut() = sdk.logout()

    /**
     * The content "m$seq" is not encoded message content, so it decodes to UnknownMessageContent.
     */
    private fun msg(mid: String, seq: Long) = IMMessageEntity(mid = mid, chatId = "c1", sequence = seq, content = "m$seq")

    @Test
    fun chatPageListsStoredMessagesWithTheirContent() = runBlocking {
        val sent = EntityConverter.getInstance().toEntity(Message2(chatId = "c1", mid = "m1", sender = "u1", seqNo = 1, content = IMTextMessageContent("hi", null, null, null, null)))
        manager.insert(sent, ctx)
        manager.insert(msg("m2", 2).apply { sender = "u2" }, ctx)
        // Long.MAX_VALUE as the upper bound takes the newest messages, newest first: m2 (sequence
        // 2) and then m1.
        val page = manager.loadMoreMessagesFromTop(Long.MAX_VALUE, "c1", 20, ctx)
        assertEquals(listOf("m2", "m1"), page.map { it.mid })
        assertEquals("hi", (page[1].content as IMTextMessageContent).text)
        assertTrue(page[0].content is UnknownMessageContent)
        // Direction comes from the sender against the user "u1": "u2" gives Receive and "u1" gives
        // Send.
        assertEquals(listOf(MessageDirection.Receive, MessageDirection.Send), page.map { it.direction })
    }

    @Test
    fun syncStoresOnlyTheMessagesNotStoredYet() = runBlocking {
        manager.insert(msg("m1", 1), ctx)
        assertEquals(listOf("m2"), manager.diffMids(listOf("m1", "m2"), ctx))
        // m1 is already stored, so only m2 is inserted, and the new m1 with sequence 9 is dropped.
        val stored = manager.insertMessages(listOf(msg("m1", 9), msg("m2", 2)), ctx)
        assertEquals(listOf("m2"), stored.map { it.mid })
        assertEquals(stored[0].id, manager.queryMessageIndexByMid("m2", ctx))
        // A mid that was never stored counts as deleted.
        assertTrue(manager.queryMessageIsDel("m3", ctx))
    }
}
