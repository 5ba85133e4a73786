/*
 * Marks one message as failed to send. The inner class sets the row's status and writes a failure
 * epStatus into its JSON extra, and the outer invoke runs that work as one Room transaction. The
 * outer invoke then posts a read-receipt event for the mid and a chat-ids event for the entity's
 * chat.
 */
package im.message

import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.model.IMMessageEntity
import com.im.sdk.logic.info.IMMessageExtra
import chat2.ChatIdsEvent
import chat2.ReadReceiptEvent
import androidx.room.withTransaction
import app.im.toJsonObject
import app.chat.res.IMSdk
import app.message.MessageStatus
import com.google.gson.Gson

class SendEditFailedScope(private val ctx: IMSdk.ImContext, private val mid: String, private val entity: IMMessageEntity, private val time: Long) {

    suspend operator fun invoke(base: InnerIMDataBase) {
        val db = SendEditFailedExtraDb(base, mid, entity, time)
        // The status and extra updates commit or roll back together; if the block throws, the
        // exception leaves invoke before either event is posted.
        base.withTransaction(db::invoke)

        ctx.eventBus.post(ReadReceiptEvent.create(setOf(mid), entity.chatId, false))
        ctx.eventBus.post(ChatIdsEvent.create(setOf(entity.chatId)))
    }


    class SendEditFailedExtraDb(private val base: InnerIMDataBase, private val mid: String, private val message: IMMessageEntity, private val time: Long) {
        suspend operator fun invoke(): Int {
            val temp = base.messageDao3.queryMessageByMid(mid)
            base.messageDao3.updateStatus(message.mid, MessageStatus.Send_Failure.value)
            // With no row or no stored extra, a fresh extra that holds only the failure epStatus
            // is written.
            if (temp == null || temp.extra == null) {
                val msgExtra = IMMessageExtra()
                msgExtra.epStatus = MessageStatus.Send_Failure.value
                return base.messageDao3.updateExtraByMid(mid, msgExtra.toJsonObject().toString())
            }
            temp.extra?.also {
                // Bad JSON yields null from the inner catch or from runCatching, so control falls
                // through to the fresh-extra write below rather than throwing.
                val extra = kotlin.runCatching {
                    try {
                        Gson().fromJson(it, IMMessageExtra::class.java)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }.getOrNull()
                if (extra != null) {
                    extra.epStatus = MessageStatus.Send_Failure.value
                    return base.messageDao3.updateExtraByMid(mid, extra.toJsonObject().toString())
                }
            }
            val msgExtra = IMMessageExtra()
            msgExtra.epStatus = MessageStatus.Send_Failure.value
            return base.messageDao3.updateExtraByMid(mid, msgExtra.toJsonObject().toString())
        }
    }
}
