/*
 * Suspending extension that passes chatId straight to messageDao3 and returns its Long.
 */
package app.im.dao

import com.im.sdk.db.InnerIMDataBase

suspend fun InnerIMDataBase.queryMaxIndexByChatId(chatId: String): Long {
    return messageDao3.queryMaxIndexByChatId(chatId)
}
