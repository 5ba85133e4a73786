/*
 * Suspend extension on InnerIMDataBase that forwards the models list to messageDao3 and returns
 * its entities unchanged.
 */
package app.im.dao

import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.model.IMMessageEntity

internal suspend fun InnerIMDataBase.queryAllUnReadMessages(models: List<Int>): List<IMMessageEntity> {
    return messageDao3.queryAllUnReadMessages(models)
}
