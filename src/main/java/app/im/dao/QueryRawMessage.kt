/*
 * Looks up one entity by messageId through messageDao3; a null from the DAO reaches the caller
 * unchanged.
 */
package app.im.dao

import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.model.IMMessageEntity

internal suspend fun InnerIMDataBase.queryRawMessage(messageId: String): IMMessageEntity? {
    return messageDao3.queryRawMessage(messageId)
}
