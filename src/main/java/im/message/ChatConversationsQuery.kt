/*
 * Loads stored conversation rows for the given chat ids from the local database; a null result
 * becomes an empty list.
 */
package im.message

import app.chat.res.IMSdk.ImContext
import app.conversation.ConversationEntity
import database.DatabaseProvider

internal suspend fun queryChatConversations(
    chatIds: List<String>,
    ctx: ImContext
): List<ConversationEntity> {
    val conversationDao = DatabaseProvider.get(ctx).conversationDao()
    // toSet drops duplicate ids before the query.
    return conversationDao.queryConversationList(chatIds.toSet()) ?: ArrayList()
}
