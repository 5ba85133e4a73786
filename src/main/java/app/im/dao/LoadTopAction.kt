/*
 * Stores a chat id, time and count, and its invoke operator passes them unchanged to
 * messageDao3.loadMoreMessagesFromTop.
 */
package app.im.dao

import app.message.MessageCode
import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.model.IMMessageEntity

class LoadTopAction(private val chatId: String, private val time: Long, private val count: Int) {
    suspend operator fun invoke(base: InnerIMDataBase): MutableList<IMMessageEntity> {
        return base.messageDao3.loadMoreMessagesFromTop(chatId, time, count)
    }
}
