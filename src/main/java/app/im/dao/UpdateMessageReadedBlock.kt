/*
 * Stores a type, a set of mids, a sequence and a chat id, and forwards them to
 * messageDao3.updateMessageStatusByMids when invoked.
 */
package app.im.dao

import app.message.MessageCode
import com.im.sdk.db.InnerIMDataBase

internal class UpdateMessageReadedBlock(
    private val type: Int,
    private val mids: Set<String>,
    private val sequence: Long,
    private val chatId: String
) : suspend (InnerIMDataBase) -> Unit {
    override suspend fun invoke(base: InnerIMDataBase) {
        // The arguments go positionally, in constructor order.
        base.messageDao3.updateMessageStatusByMids(
            this.type,
            this.mids,
            this.sequence,
            this.chatId
        )
    }
}
