/*
 * Loads user info for userId and stores its name as the quote's name. It then rebinds the quote
 * name text on the main thread.
 */
package app.chat.meeting

import app.chat.MessageVo
import im.message.IMUserManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun quoteUserNameCoroutine(
    userId: String,
    cell: AtMessageCellView,
    message: MessageVo
) {
    val user = IMUserManager.getUserInfo(userId, cell.imContext)
    // A null user leaves an empty name.
    message.getQuoteMessage()?.setName(user?.name ?: "")
    withContext(Dispatchers.Main) {
        cell.bindQuoteName(message, cell.quoteNameText)
    }
}
