/*
 * Looks up one message through messageDao3.queryMessageByMid using the captured mid, and returns a
 * null result from the DAO as is.
 */
package app.im.dao

import app.message.MessageCode
import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.model.IMMessageEntity

internal class QueryMessageByMidBlock(private val mid: String) :
    suspend (InnerIMDataBase) -> IMMessageEntity? {
    override suspend fun invoke(base: InnerIMDataBase): IMMessageEntity? {
        return base.messageDao3.queryMessageByMid(this.mid)
    }

}
