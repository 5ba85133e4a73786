/*
 * The nullable sequence and the chatId go to messageDao3 unchanged, and its result is declared as
 * a non-null IMMessageEntity.
 */
package app.im.dao

import app.message.MessageCode
import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.model.IMMessageEntity

suspend fun InnerIMDataBase.queryMessageLimit(sequence: Long?, chatId: String): IMMessageEntity {
    return messageDao3.queryMessageLimit(sequence, chatId)
}
