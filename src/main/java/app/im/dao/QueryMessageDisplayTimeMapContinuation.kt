/*
 * Suspending extension that hands the mid set to messageDao3 and returns its mid-to-Long map as
 * is.
 */
package app.im.dao

import app.message.MessageCode
import com.im.sdk.db.InnerIMDataBase

suspend fun InnerIMDataBase.queryMessageDisplayTimeMap(mids: Set<String>): Map<String, Long> {
    return messageDao3.queryMessageDisplayTimeMap(mids)
}
