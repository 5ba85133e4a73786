/*
 * Suspending extension that forwards chatId to messageDao3.updateDelStatusByChatId and returns
 * nothing.
 */
package app.im.dao

import app.message.MessageCode
import com.im.sdk.db.InnerIMDataBase

suspend fun InnerIMDataBase.updateDelStatusByChatId(chatId: String) {
    messageDao3.updateDelStatusByChatId(chatId)
}
