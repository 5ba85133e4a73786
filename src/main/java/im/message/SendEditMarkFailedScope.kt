/*
 * Sets a message to send-failure and stores new content and time for the mid in one transaction,
 * then posts a read-receipt event for the mid and a chat-ids event for the chat.
 */
package im.message

import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.model.IMMessageEntity
import chat2.ChatIdsEvent
import chat2.ReadReceiptEvent
import androidx.room.withTransaction
import or.o_2
import app.chat.res.IMSdk
import app.message.MessageStatus

class SendEditMarkFailedScope(private val ctx: IMSdk.ImContext, private val mid: String, private val entity: IMMessageEntity, private val content: String, private val time: Long) {

    suspend operator fun invoke(base: InnerIMDataBase) {
        val db = SendEditMarkFailedDb(base, entity, mid, content, time)
        base.withTransaction(db::invoke)

        ctx.eventBus.post(ReadReceiptEvent.create(setOf(mid), entity.chatId, false))
        ctx.eventBus.post(ChatIdsEvent.create(setOf(entity.chatId)))
    }

    class SendEditMarkFailedDb(private val base: InnerIMDataBase, private val entity: IMMessageEntity, private val mid: String, private val content: String, private val time: Long) {
        suspend operator fun invoke(): Int {
            // The status update passes o_2.n applied to entity.mid, while the content update is
            // keyed by the mid field; invoke returns the content update's result.
            base.messageDao3.updateStatusByMidList(o_2.n(entity.mid), MessageStatus.Send_Failure.value)
            return base.messageDao3.updateMessageContent(mid, content, time)
        }
    }
}
