/*
 * Adds an extra string to the chat-id read update, so chatId, flag, sequence and extra reach
 * messageDao3.updateMessageReadByChatId in constructor order.
 */
package app.im.dao

import app.message.MessageCode
import com.im.sdk.db.InnerIMDataBase

internal class UpdateReadByChatIdBlock(
    private val chatId: String,
    private val flag: Int,
    private val sequence: Long,
    private val extra: String
) : suspend (InnerIMDataBase) -> Unit {
    override suspend fun invoke(base: InnerIMDataBase) {
        base.messageDao3.updateMessageReadByChatId(this.chatId, this.flag, this.sequence, this.extra)
    }
}
