/*
 * Suspending extension that forwards chatId and the list of mids to exclude to messageDao3,
 * returning nothing.
 */
package app.im.dao

import app.message.MessageCode
import com.im.sdk.db.InnerIMDataBase

suspend fun InnerIMDataBase.updateDelStatusByChatIdExceptMids(chatId: String, mids: List<String>) {
    messageDao3.updateDelStatusByChatIdExceptMids(chatId, mids)
}
