/*
 * A suspend function with no fields that fetches messageDao3.getEnableMessages from the given
 * database, so one instance can be invoked repeatedly.
 */
package app.im.dao

import app.message.MessageCode
import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.model.IMMessageEntity

internal class GetEnableMessagesBlock : suspend (InnerIMDataBase) -> List<IMMessageEntity> {
    override suspend fun invoke(base: InnerIMDataBase): List<IMMessageEntity> {
        return base.messageDao3.getEnableMessages()
    }

}
