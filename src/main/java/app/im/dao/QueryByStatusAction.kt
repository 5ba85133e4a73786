/*
 * Bundles status, chat id, user id and a type list so one invoke call forwards them, in that
 * order, to messageDao3.queryMessagesByStatusAndType.
 */
package app.im.dao

import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.model.IMMessageEntity

class QueryByStatusAction(
    private val status:Int,
    private val chatId: String,
    private val userId:String,
    private val types: MutableList<Int>,
) {
    suspend operator fun invoke(base: InnerIMDataBase): MutableList<IMMessageEntity> {
        return base.messageDao3.queryMessagesByStatusAndType(status, chatId, userId, types)
    }
}
