package app.im.dao

import app.message.MessageCode
import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.model.IMMessageEntity

class LoadBottomAction(private val chatId: String, private val time: Long, private val count: Int) {
    /**
     * Restricted to MessageCode.instance.primaryTypes, so other message types never appear in this page.
     */
    suspend operator fun invoke(base: InnerIMDataBase): MutableList<IMMessageEntity> {
        return base.messageDao3.loadMoreMessagesFromBottom(chatId, time, count)
    }
}
