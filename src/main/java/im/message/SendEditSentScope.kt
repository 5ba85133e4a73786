/*
 * Records a successful send: in one transaction it stores serverTime and time on the message, sets
 * its status to Sent and updates the conversation's max message sequence with serverTime.
 */
package im.message

import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.model.IMMessageEntity
import database.DatabaseProvider
import androidx.room.withTransaction
import app.chat.res.IMSdk
import app.message.MessageStatus

class SendEditSentScope(private val ctx: IMSdk.ImContext, private val entity: IMMessageEntity, private val serverTime: Long?, private val time: Long) {

    suspend operator fun invoke(base: InnerIMDataBase) {
        val db = SendEditSentDb(ctx, entity, serverTime, time)
        base.withTransaction(db::invoke)
    }


    class SendEditSentDb(private val ctx: IMSdk.ImContext, private val entity: IMMessageEntity, private val serverTime: Long?, private val time: Long) {

        suspend operator fun invoke() {
            // serverTime may be null and is passed as it is to both the message and the
            // conversation updates.
            DatabaseProvider.get(ctx).messageDao().updateSequenceAndNum(entity.mid, serverTime, time)
            DatabaseProvider.get(ctx).messageDao().updateStatus(entity.mid, MessageStatus.Sent.value)
            DatabaseProvider.get(ctx).conversationDao().updateMaxMessageSeq(entity.chatId, serverTime)
        }

    }
}
