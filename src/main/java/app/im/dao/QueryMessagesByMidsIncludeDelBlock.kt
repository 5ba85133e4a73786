/*
 * Takes a List rather than a Set, so duplicates and order reach
 * messageDao3.queryMessagesByMidsIncludeDel just as the caller built them, and its result list is
 * returned.
 */
package app.im.dao

import app.message.MessageCode
import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.model.IMMessageEntity

internal class QueryMessagesByMidsIncludeDelBlock(private val mids: List<String>) :
    suspend (InnerIMDataBase) -> List<IMMessageEntity> {
    override suspend fun invoke(base: InnerIMDataBase): List<IMMessageEntity> {
        return base.messageDao3.queryMessagesByMidsIncludeDel(this.mids)
    }

}
