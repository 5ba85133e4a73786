/*
 * Builds an IMSdk for user u1, stores three conversations and two messages, then loads them
 * through the SDK's conversation view model and checks the ids it publishes, the order of its
 * comparator and the unread total sent to its UI delegate.
 */
package com.im.sdk.view

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.chat.res.IMSdk
import app.chat.toConversationList
import app.conversation.ConversationEntity
import com.blankj.utilcode.util.Utils
import com.im.sdk.db.model.IMMessageEntity
import com.tencent.mmkv.MMKV
import database.DatabaseProvider
import im.message.IMMessageManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The conversation list as the list view loads it: ids, row order and the unread total. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IMConversationViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * JUnit makes a new instance for each test, so every test gets its own SDK set up for u1.
     */
    private val sdk = IMSdk(app).apply { Utils.init(app); MMKV.q(app); setUserId("u1") }
    private val ctx = sdk.imContext!!

    @After
    fun signOut() = sdk.logout()

    @Test
    fun listsStoredConversationsPinnedThenNewestWithUnreadTotal() = runBlocking {
        val dao = DatabaseProvider.get(ctx).conversationDao()
        // pinned has the middle timeStamp but is marked top, so it sorts first; then new (3)
        // before old (1).
        dao.insertOrReplaceGroupConversations(listOf(
            ConversationEntity(chatId = "old", timeStamp = 1),
            ConversationEntity(chatId = "new", timeStamp = 3),
            ConversationEntity(chatId = "pinned", timeStamp = 2, isTop = 1, topTime = 5)))
        // One message each in old and new and none in pinned gives the unread total 1 + 1 + 0 = 2.
        IMMessageManager.getInstance().insert(IMMessageEntity(mid = "m1", chatId = "old", type = 1), ctx)
        IMMessageManager.getInstance().insert(IMMessageEntity(mid = "m2", chatId = "new", type = 1), ctx)
        val vm = sdk.createConversationViewModel()
        // -1 shows that the delegate was never called.
        var unread = -1
        vm.addUiDelegate(object : IMConversationViewModel.UiDelegate {
            override fun onUnreadCountChanged(count: Int) { unread = count }
        })
        vm.loadConversations()
        // Draining the main looper delivers the ids and the unread count posted by
        // loadConversations.
        shadowOf(Looper.getMainLooper()).idle()
        val rows = dao.queryConversationList(vm.conversationIds.value!!.toSet()).toConversationList(ctx)
        assertEquals(listOf("pinned", "new", "old"), rows.sortedWith(vm.conversationComparator).map { it.chatId })
        assertEquals(2, unread)
    }
}
