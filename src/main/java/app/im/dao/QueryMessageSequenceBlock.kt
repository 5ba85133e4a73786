/*
 * Forwards a possibly null index to messageDao3.queryMessageSequenceByIndex and returns its
 * nullable sequence unchanged.
 */
package app.im.dao

import com.im.sdk.db.InnerIMDataBase

internal class QueryMessageSequenceBlock(
    private val index: Long?
) : suspend (InnerIMDataBase) -> Long? {
    override suspend fun invoke(base: InnerIMDataBase): Long? {
        return base.messageDao3.queryMessageSequenceByIndex(this.index)
    }
}
