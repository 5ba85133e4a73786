package im.message

import app.chat.res.IMSdk
import chat2.ChatEvent
import kotlinx.coroutines.CoroutineScope as n0_2

/**
 * Recomputes the unread count, posts a read event for readMids, then stores the new count.
 */
internal suspend fun IMMessageManager.updateIsReadByMidsContinuation(scope: n0_2, context: IMSdk.ImContext, readMids: Set<String>) {
        val unreadCount = this.getUnreadCount(context)
        val event = ChatEvent.create(readMids, unreadCount, true)
        context.eventBus.post(event)
        this.updateUnread(unreadCount, context)
    }
