package query

import app.chat.res.IMSdk
import database.DatabaseProvider

/**
 * The chats whose last message falls between [from] and [to], newest first, at most [limit] of them.
 */
class MessageQuery(private val from: TimeRange, private val to: TimeRange, private val limit: Int) {
    suspend fun load(context: IMSdk.ImContext?): List<String> {
        if (context == null) return emptyList()
        return DatabaseProvider.get(context).conversationDao()
            .queryConversations(from.time, to.time)
            .take(limit)
            .map { it.chatId }
    }
}
