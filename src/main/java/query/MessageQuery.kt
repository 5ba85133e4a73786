package query

import app.chat.res.IMSdk
import app.conversation.ChatIdFilter
import database.DatabaseProvider

/**
 * The chats whose last message falls between [from] and [to], newest first, at most [limit] of them.
 */
class MessageQuery(private val from: TimeRange, private val to: TimeRange, private val limit: Int) {
    private var filter: ChatIdFilter? = null

    /** Keeps only the chats [filter] accepts. */
    fun withFilter(filter: ChatIdFilter): MessageQuery {
        this.filter = filter
        return this
    }

    suspend fun load(context: IMSdk.ImContext?): List<String> {
        if (context == null) return emptyList()
        return DatabaseProvider.get(context).conversationDao()
            .queryConversations(from.time, to.time)
            .map { it.chatId }
            .filter { filter?.accepts(it) ?: true }
            .take(limit)
    }
}
