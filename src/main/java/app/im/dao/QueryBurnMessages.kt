/*
 * Suspend extension that passes the Int list to the burn-message query on messageDao3 and returns
 * its entities.
 */
package app.im.dao

import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.model.IMMessageEntity

internal suspend fun InnerIMDataBase.queryBurnMessages(list: List<Int>): List<IMMessageEntity> {
    return messageDao3.queryBurnMessages(list)
}
