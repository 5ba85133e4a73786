/*
 * Holds a chat id and type list, forwarded unchanged to messageDao3.queryMessagesByType when
 * invoked with a database.
 */
package app.im.dao

import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.model.IMMessageEntity

class QueryByTypeAction(private val chatId: String, private val types: MutableList<Int>) {

    suspend operator fun invoke(base: InnerIMDataBase): MutableList<IMMessageEntity> {
        return base.messageDao3.queryMessagesByType(chatId, types)
    }
}
