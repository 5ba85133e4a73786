package app.im.dao

import app.message.MessageCode
import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.model.IMMessageEntity

class LoadBottomHaveMeAction(private val chatId: String, private val time: Long, private val count: Int) {
    /**
     * Like the plain bottom load, also restricted to MessageCode.instance.primaryTypes for this chat.
     */
    suspend operator fun invoke(base: InnerIMDataBase): MutableList<IMMessageEntity> {
        return base.messageDao3.loadMoreMessagesFromBottomHaveMe(chatId, time, count)
    }
}
