/*
 * Holds a chat id, a sequence and a type, and passes all three unchanged to
 * messageDao3.deleteByChatSequence once a database is supplied.
 */
package app.im.dao

import com.im.sdk.db.InnerIMDataBase

internal class DeleteByChatSequenceBlock(
    private val chatId: String,
    private val sequence: Long,
    private val type: Int
) : suspend (InnerIMDataBase) -> Unit {
    override suspend fun invoke(base: InnerIMDataBase) {
        base.messageDao3.deleteByChatSequence(this.chatId, this.sequence, this.type)
    }

}
