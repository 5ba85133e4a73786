/*
 * Forwards chatId, the code list and beforeTime unchanged to messageDao3 and returns the entities
 * it yields, so it must be called from a coroutine.
 */
package app.im.dao

import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.model.IMMessageEntity

internal suspend fun InnerIMDataBase.queryCommandMessage(
    chatId: Long,
    codes: List<Int>,
    beforeTime: Int
): List<IMMessageEntity>{
    return messageDao3.queryCommandMessage(chatId, codes, beforeTime)
}
