/*
 * Forwards the set of keys to messageDao3; because it is a Set, duplicate keys are already
 * collapsed before the query.
 */
package app.im.dao

import app.message.MessageCode
import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.model.IMMessageEntity

internal suspend fun InnerIMDataBase.queryRawMessages(keys: Set<String>): List<IMMessageEntity> {
    return messageDao3.queryRawMessages(keys)
}
