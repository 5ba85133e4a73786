/*
 * Delegates to messageDao3 for one chat's entity; a null result passes straight through, so
 * callers must handle its absence.
 */
package app.im.dao

import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.model.IMMessageEntity

internal suspend fun InnerIMDataBase.queryLocalChatSequence(chatId: String): IMMessageEntity? {
    return messageDao3.queryLocalChatSequence(chatId)
}
