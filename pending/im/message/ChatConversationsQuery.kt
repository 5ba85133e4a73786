package im.message

import app.chat.res.IMSdk.IMContext
import app.conversation.ConversationEntity
import database.DatabaseProvider

internal suspend fun queryChatConversations(
    chatIds: List<String>,
    ctx: IMContext
): List<ConversationEntity> {
    val conversationDao = DatabaseProvider.forQueue(ctx.getCurrentQueue()).conversationDao()
    // A null result from the DAO becomes an empty list, so callers never get null.
    return conversationDao.queryConversationEntities(chatIds.toSet()) ?: ArrayList()
}
