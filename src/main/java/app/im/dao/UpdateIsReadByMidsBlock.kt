/*
 * Passes the captured set of mids to messageDao3.updateMessageIsReadByMids, and since the block
 * returns Unit, callers get no result back.
 */
package app.im.dao

import app.message.MessageCode
import com.im.sdk.db.InnerIMDataBase

internal class UpdateIsReadByMidsBlock(
    private val mids: Set<String>,
) : suspend (InnerIMDataBase) -> Unit {
    override suspend fun invoke(base: InnerIMDataBase) {
        base.messageDao3.updateMessageIsReadByMids(this.mids)
    }
}
