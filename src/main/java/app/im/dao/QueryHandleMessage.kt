/*
 * Suspend extension that hands chatId, contentType and userId to messageDao3 and returns its
 * entity list without further filtering.
 */
package app.im.dao

import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.model.IMMessageEntity

internal suspend fun InnerIMDataBase.queryHandleMessage(chatId: Long, contentType: Int, userId: Int): List<IMMessageEntity> {
    return messageDao3
        .queryHandleMessage(chatId, contentType, userId)
}
