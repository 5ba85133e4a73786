/*
 * Captures chatId, flag and sequence and calls messageDao3.updateMessageReadByChatIdAndSequence
 * with them in that order, returning nothing.
 */
package app.im.dao

import app.message.MessageCode
import com.im.sdk.db.InnerIMDataBase

internal class UpdateReadByChatIdAndSequenceBlock(
    private val chatId: String,
    private val flag: Int,
    private val sequence: Long
) : suspend (InnerIMDataBase) -> Unit {
    override suspend fun invoke(base: InnerIMDataBase) {
        base.messageDao3.updateMessageReadByChatIdAndSequence(this.chatId, this.flag, this.sequence)
    }

}
