package im.message

import app.chat.res.IMSdk.IMContext
import app.conversation.ConversationEntity
import database.DatabaseProvider

internal suspend fun queryMuteConversations(chatIds: List<String>,ctx: IMContext): List<ConversationEntity> {
    val conversationDao = DatabaseProvider.forQueue(ctx.getCurrentQueue()).conversationDao()
    // A null DAO result becomes an empty list, and duplicate chat IDs are dropped first.
    return conversationDao.queryConversationEntities(chatIds.toSet()) ?: ArrayList()
}
