/*
 * Searches users who match a keyword within the chat given at construction and maps each one to a
 * ChatSummary titled by the user's bio. fetchList builds two escaped LIKE patterns and queries
 * listInvites with chatId. It then gathers the chat ids for a single batch summary lookup and maps
 * every returned user row.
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

class SelectSearchUserRemarkInGroupDb(private var chatId: String) : ListFetcher<ChatSummary> {
    val searchType: Int
        get() = 1

    override suspend fun fetchList(keywords: String?): List<ChatSummary> {
        val words = keywords ?: return emptyList()
        if (words.isEmpty()) return emptyList()

        // Turkish casing rules apply to both forms, so one query matches lower-case or upper-case
        // stored text.
        val words1 = words.lowercase(Locale("tr", "TR"))
        val words2 = words.uppercase(Locale("tr", "TR"))
        val a = "%" + LikeEscaper.escape(words1) + "%"
        val b = "%" + LikeEscaper.escape(words2) + "%"

        val db = AppDatabaseManager.getInstance().appDatabase
        // chatId narrows the query, and a null database or DAO yields no results.
        val users = db?.fileDao?.listInvites(a, b, chatId) ?: emptyList()
        if (users.isEmpty()) return emptyList()

        // userMap only supplies the distinct ids for the batch lookup, so a repeated id is sent
        // once.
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
        return users.map { user ->
            val wrapper = BookMapper.factory.getInstance().mapUserEntity(user)
            // The id is rebuilt here from the row's uid and the logged-in uid, and summaryMap is
            // looked up by this id.
            val id = ChatTarget.create(user.uid, LoginManager.uid)
            ChatSummary().apply {
                chatId = id.chatId
                lastMessage = wrapper.avatar
                unreadCount = searchType
                title = user.bio ?: ""
                timeStamp = summaryMap?.get(id.chatId)?.unreadCount ?: 0
                kind = user.type ?: 0
                badge = wrapper.rank
            }
        }
    }
}
