/*
 * Reads conversation rows for the given chat ids from the local database, collapsing duplicate ids
 * and returning an empty list on null.
 */
package im.message

import app.chat.res.IMSdk.ImContext
import app.conversation.ConversationEntity
import database.DatabaseProvider

internal suspend fun queryMuteConversations(chatIds: List<String>,ctx: ImContext): List<ConversationEntity> {
    val conversationDao = DatabaseProvider.get(ctx).conversationDao()
    return conversationDao.queryConversationList(chatIds.toSet()) ?: ArrayList()
}
