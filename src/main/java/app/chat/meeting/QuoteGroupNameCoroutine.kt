/*
 * Looks up a group member by the message's chat id and the given group id. It stores that member's
 * user name as the quote's name, then rebinds the quote name on the main thread.
 */
package app.chat.meeting

import app.chat.MessageVo
import im.message.IMGroupMemberManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun quoteGroupNameCoroutine(
    message: MessageVo,
    groupId: String?,
    cell: AtMessageCellView
) {
    // Null ids are passed as empty strings.
    val member = IMGroupMemberManager.getInstance().getGroupMemberInfo(
        message.getChatId() ?: "",
        groupId ?: "",
        cell.imContext
    )
    message.getQuoteMessage()?.setName(member.userName ?: "")
    withContext(Dispatchers.Main) {
        cell.bindQuoteName(message, cell.quoteNameText)
    }
}
