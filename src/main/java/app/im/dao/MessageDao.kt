/*
 * Applies message status changes to the database and lets callers listen for read-receipt events.
 * updateStatus writes the message's status, creation time and display time. If the message type is
 * not in MessageCode's primary types, it then moves the conversation timestamp and can publish
 * read-receipt and chat-id events. subscribe builds an EventCenter for the given context, filtered
 * to read-receipt events.
 */
package app.im.dao

import androidx.lifecycle.LifecycleOwner as q_2
import app.chat.res.IMSdk
import app.message.MessageCode
import chat2.ChatIdsEvent
import chat2.ReadReceiptEvent
import com.im.common.db.event.EventCenter
import com.im.sdk.db.model.IMMessageEntity
import database.DatabaseProvider

class MessageDao private constructor() {

    fun subscribe(
        context: q_2?,
        callback: ReadReceiptEvent.ReadReceiptListener
    ): EventCenter<ReadReceiptEvent> {
        return EventCenter.companion.create<ReadReceiptEvent>(context)
            .setFilterEvent(ReadReceiptEvent().setListener(callback))

    }

    suspend fun updateStatus(
        message: IMMessageEntity,
        status: Int,
        notify: Boolean,
        chatContext: IMSdk.ImContext,
    ) {
        // The in-memory entity is updated as well, so the caller's object matches the stored
        // status.
        message.status = status
        DatabaseProvider.get(chatContext).messageDao()
            .updateStatus(message.mid, status)
        DatabaseProvider.get(chatContext).messageDao()
            .updateCreateTime(message.mid, message.crateTime ?: System.currentTimeMillis())
        // The display time is the later of this message's creation time and the stored message's display time
        val stored = DatabaseProvider.get(chatContext).messageDao()
            .queryMessageLimit(message.id, message.chatId)
        // Example: a crateTime of 500 against a stored displayTime of 300 gives 500, while a
        // crateTime of 200 gives 300. A missing value counts as 0 in the comparison.
        val displayTime: Long? = if (stored != null) {
            if ((message.crateTime ?: 0L) > (stored.displayTime ?: 0L)) {
                message.crateTime
            } else {
                stored.displayTime
            }
        } else {
            message.crateTime
        }
        DatabaseProvider.get(chatContext).messageDao()
            .updateDisplayTime(message.mid, displayTime ?: System.currentTimeMillis())

        // Primary-type messages stop here, so the conversation timestamp and the events are left
        // untouched.
        if (MessageCode.instance.primaryTypes.contains(message.type)) {
            return
        }
        DatabaseProvider.get(chatContext).conversationDao()
            .updateConversationTimeStamp(message.chatId, displayTime ?: System.currentTimeMillis())
        if (notify) {
            ReadReceiptEvent.publish(setOf(message.mid), message.chatId, false)
            ChatIdsEvent.publish(setOf(message.chatId))
        }
    }

    companion object {

        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            MessageDao()
        }
    }
}
