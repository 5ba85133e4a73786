/*
 * Suspend extension that forwards chatId and userIds to messageDao3 and returns the Int it yields
 * unchanged.
 */
package app.im.dao

import app.message.MessageCode
import com.im.sdk.db.InnerIMDataBase

internal suspend fun InnerIMDataBase.queryAtMessagesByChatId(chatId: String, userIds: List<Int>): Int {
    return messageDao3.queryAtMessagesByChatId(chatId, userIds)
}
