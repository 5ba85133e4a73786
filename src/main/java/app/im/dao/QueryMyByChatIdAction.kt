/*
 * Captures chat id, user id and time, then on invoke returns messageDao3.queryMyMessagesByChatId
 * for them, keeping that argument order.
 */
package app.im.dao

import app.message.MessageCode
import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.model.IMMessageEntity

class QueryMyByChatIdAction(
    private val chatId: String,
    private val userId: String,
    private val time: Long,
) {
    suspend operator fun invoke(base: InnerIMDataBase): MutableList<IMMessageEntity> {
        return base.messageDao3.queryMyMessagesByChatId(chatId, userId, time)
    }
}
