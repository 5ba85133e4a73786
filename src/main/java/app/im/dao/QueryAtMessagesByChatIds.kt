/*
 * Batch form of the single-chat at-message lookup: it forwards the chat id and user id lists to
 * messageDao3 and returns its entity list as is.
 */
package app.im.dao

import app.message.MessageCode
import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.model.IMMessageEntity

internal suspend fun InnerIMDataBase.queryAtMessagesByChatIds(
    chatIds: List<String>,
    userIds: List<Int>
): List<IMMessageEntity> {
    return messageDao3
        .queryAtMessagesByChatIds(chatIds, userIds)
}
