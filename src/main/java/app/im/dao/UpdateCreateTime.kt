/*
 * Writes createTime for the given listId through messageDao3 as a suspend call with no result.
 */
package app.im.dao

import com.im.sdk.db.InnerIMDataBase

internal suspend fun InnerIMDataBase.updateCreateTime(listId: String, createTime: Long) {
    messageDao3
        .updateCreateTime(listId, createTime)
}
