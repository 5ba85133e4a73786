/*
 * A suspend function with no fields that returns messageDao3.getMessageCount for the supplied
 * database.
 */
package app.im.dao

import com.im.sdk.db.InnerIMDataBase

internal class GetMessageCountBlock : suspend (InnerIMDataBase) -> Long {
    override suspend fun invoke(base: InnerIMDataBase): Long {
        return base.messageDao3.getMessageCount()
    }
}
