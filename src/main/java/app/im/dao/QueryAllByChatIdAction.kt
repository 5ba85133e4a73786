/*
 * Holds only a chat id; invoking it with a database returns messageDao3.queryAllMessagesByChatId
 * for that chat.
 */
package app.im.dao

import app.message.MessageCode
import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.model.IMMessageEntity

class QueryAllByChatIdAction(private val chatId: String) {

    suspend operator fun invoke(base: InnerIMDataBase): MutableList<IMMessageEntity> {
        return base.messageDao3.queryAllMessagesByChatId(chatId)
    }
}
