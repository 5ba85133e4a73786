/*
 * Searches stored users by keyword and turns each match into a ChatSummary. fetchList builds two
 * LIKE patterns and queries the DAO. It keys the users by a chat id built from the logged-in uid
 * and the user's uid, fetches conversation summaries for all ids in one batch, and maps each
 * entry.
 */
package app.list

import chat.ChatTarget
import app.database.AppDatabaseManager
import app.group.ChatSummary
import app.audio.LikeEscaper
import com.im.bbchat.manager.LoginManager
import com.im.bbchat.manager.IMManager
import converter.book.BookMapper
import java.util.Locale

class SelectSearchUserRemarkDb : ListFetcher<ChatSummary> {
    val searchType: Int
        get() = 1

    override suspend fun fetchList(keywords: String?): List<ChatSummary> {
        // A null or empty keyword returns an empty list before any query runs.
        val words = keywords ?: return emptyList()
        if (words.isEmpty()) return emptyList()

        // Turkish casing rules handle dotted and dotless i differently from the default locale;
        // the lower and upper forms let one query match either case.
        val words1 = words.lowercase(Locale("tr", "TR"))
        val words2 = words.uppercase(Locale("tr", "TR"))
        val a = "%" + LikeEscaper.escape(words1) + "%"
        val b = "%" + LikeEscaper.escape(words2) + "%"

        val db = AppDatabaseManager.getInstance().appDatabase
        // A missing database or DAO is treated the same as no match.
        val users = db?.fileDao?.listUsers(a, b) ?: emptyList()
        if (users.isEmpty()) return emptyList()

        // associateBy keeps the last user for each chat id, so users sharing an id collapse into
        // one result.
        val userMap = users.associateBy {
            ChatTarget.create(
                LoginManager.uid,
                it.uid
            ).chatId
        }
        val chatIds = userMap.keys.toList()

        val imClient = IMManager.getInstance().imClient
        val summaryMap = imClient?.getConversationSummaries(chatIds)
            ?.associateBy { it.chatId }

        // Build and return ChatSummary objects
        return userMap.map { (id, user) ->
            val wrapper = BookMapper.factory.getInstance().mapUserEntity(user)
            ChatSummary().apply {
                chatId = id
                lastMessage = wrapper.avatar
                unreadCount = searchType
                title = wrapper.displayName ?: ""
                timeStamp = summaryMap?.get(id)?.unreadCount ?: 0
                kind = user.type ?: 0
                badge = wrapper.rank
            }
        }
    }
}
