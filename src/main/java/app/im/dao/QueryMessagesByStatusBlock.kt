/*
 * Captures one status code and returns the list that messageDao3.queryMessagesByStatus gives for
 * it on the supplied database.
 */
package app.im.dao

import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.model.IMMessageEntity

internal class QueryMessagesByStatusBlock(private val status: Int) :
    suspend (InnerIMDataBase) -> List<IMMessageEntity> {
    override suspend fun invoke(base: InnerIMDataBase): List<IMMessageEntity> {
        return base.messageDao3.queryMessagesByStatus(this.status)
    }

}
