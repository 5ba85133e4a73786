/*
 * Suspending extension that passes the chatIds set unchanged to messageDao3 and returns the entity
 * list it yields.
 */
package app.im.dao

import app.message.MessageCode
import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.model.IMMessageEntity

suspend fun InnerIMDataBase.queryMessageIndexByChatIds(chatIds: Set<String>): List<IMMessageEntity> {
    return messageDao3.queryMessageIndexByChatIds(chatIds)
}
