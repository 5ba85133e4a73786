/*
 * Binds a chat id and a flag, and applies messageDao3.updateRead to them each time the block is
 * invoked with a database.
 */
package app.im.dao

import app.message.MessageCode
import com.im.sdk.db.InnerIMDataBase

internal class UpdateReadBlock(
    private val chatId: String,
    private val flag: Int
) : suspend (InnerIMDataBase) -> Unit {
    override suspend fun invoke(base: InnerIMDataBase) {
        base.messageDao3.updateRead(this.chatId, this.flag)
    }


}
