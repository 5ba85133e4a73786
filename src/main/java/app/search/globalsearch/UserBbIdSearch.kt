/*
 * Finds users whose stored fields contain the keyword through fileDao.listAttachments and turns
 * each one into a ChatSummary keyed by the one-to-one chat id between the logged-in user and that
 * user. Each row is mapped through BookMapper for its avatar, title, identity subtitle and rank
 * badge. The IM client's conversation summaries supply timeStamp. Every row carries rank 4 in
 * unreadCount.
 */
package app.search.globalsearch

import app.database.AppDatabaseManager
import app.group.ChatSummary
import app.list.ListFetcher
import app.audio.LikeEscaper
import com.im.bbchat.manager.IMManager
import com.im.bbchat.manager.LoginManager
import converter.book.BookMapper
import chat.ChatTarget
import java.util.Locale

class UserBbIdSearch(private var searchType: Int):ListFetcher<ChatSummary> {

    override suspend fun fetchList(keyword: String?): List<ChatSummary> {
        if(keyword.isNullOrEmpty()) return ArrayList()

        // Turkish-locale case forms, so "i" and "I" map to "İ" and "ı"; both forms are passed to
        // the query as substring patterns.
        val lowerCase = keyword.lowercase(Locale("tr", "TR"))
        val upperCase = keyword.uppercase(Locale("tr", "TR"))

        val likeLower = "%${LikeEscaper.escape(lowerCase)}%"
        val likeUpper = "%${LikeEscaper.escape(upperCase)}%"

        // A null database or fileDao yields an empty list.
        val result = AppDatabaseManager.getInstance().appDatabase?.fileDao
            ?.listAttachments(likeLower, likeUpper)?:ArrayList()

        if(result.isEmpty()) {
            return ArrayList<ChatSummary>()
        }

        // associateBy keeps the last row for a repeated chat id, so each user gives at most one
        // summary.
        val userGroup = result.associateBy ({ it ->
            ChatTarget.create(LoginManager.uid, it.uid).chatId
        }, {it})

        val groupIds = userGroup.keys.toSet()

        // This is null when imClient is null, and then timeStamp is 0 for every row.
        val summaries = IMManager.getInstance().imClient?.getConversationSummaries(groupIds.toList())
            ?.associateBy({it.chatId}, {it})

        var chatSummaries = ArrayList<ChatSummary>()

        userGroup.entries.forEach { item ->
            var chatSummary = ChatSummary()
            // The mapped entity supplies every display field except chatId and timeStamp.
            val e = BookMapper.getInstance().mapUserEntity(item.value)

            chatSummary.chatId = item.key
            chatSummary.lastMessage = e.avatar
            chatSummary.unreadCount = getRank()
            chatSummary.title = e.titleTextWithFallback?:""
            chatSummary.subTitle = e.identity?:""
            // timeStamp is filled from the summary's unreadCount, or 0 when there is no summary
            // for this chat.
            chatSummary.timeStamp = summaries?.get(item.key)?.unreadCount?.toLong() ?: 0L
            chatSummary.badge = e.rank
            chatSummaries.add(chatSummary)
        }
        return chatSummaries
    }
    /**
     * This is the fixed rank written into every row from this source.
     */
    fun getRank():Int{
        return 4;
    }
}
