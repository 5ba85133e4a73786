/*
 * Queries messages for a set of mids via messageDao3.queryMessagesByMids, and because it takes a
 * Set, duplicate mids are collapsed before the call.
 */
package app.im.dao

import app.message.MessageCode
import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.model.IMMessageEntity

internal class QueryMessagesByMidsBlock(private val mids: Set<String>) :
    suspend (InnerIMDataBase) -> List<IMMessageEntity> {
    override suspend fun invoke(base: InnerIMDataBase): List<IMMessageEntity> {
        return base.messageDao3.queryMessagesByMids(this.mids)
    }
}
