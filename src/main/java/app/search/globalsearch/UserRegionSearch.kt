/*
 * Finds users whose stored fields contain the keyword through fileDao.listTags and builds one
 * ChatSummary per user, keyed by the one-to-one chat id with the logged-in user. The title, avatar
 * and badge come from the BookMapper entity. The subtitle is the raw row's region. The IM client's
 * conversation summaries supply timeStamp, and every row carries rank 5 in unreadCount.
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

class UserRegionSearch(private var searchType:Int):ListFetcher<ChatSummary> {

    override suspend fun fetchList(keyword: String?): List<ChatSummary> {
        if(keyword.isNullOrEmpty()) return ArrayList()

        // Turkish-locale case forms, so "i" and "I" map to "İ" and "ı" in the two patterns.
        val lowerCase = keyword.lowercase(Locale("tr", "TR"))
        val upperCase = keyword.uppercase(Locale("tr", "TR"))

        val likeLower = "%${LikeEscaper.escape(lowerCase)}%"
        val likeUpper = "%${LikeEscaper.escape(upperCase)}%"

        // A null database or fileDao yields an empty list.
        val result = AppDatabaseManager.getInstance().appDatabase?.fileDao
            ?.listTags(likeLower, likeUpper)?:ArrayList()

        if(result.isEmpty()) {
            return ArrayList<ChatSummary>()
        }

        // associateBy keeps the last row for a repeated chat id, so each user is listed once.
        val userGroup = result.associateBy ({ it ->
            ChatTarget.create(LoginManager.uid, it.uid).chatId
        }, {it})

        val groupIds = userGroup.keys.toSet()

        // This is null when imClient is null, which makes every timeStamp 0.
        val summaries = IMManager.getInstance().imClient?.getConversationSummaries(groupIds.toList())
            ?.associateBy({it.chatId}, {it})

        var chatSummaries = ArrayList<ChatSummary>()

        userGroup.entries.forEach { item ->
            var chatSummary = ChatSummary()
            val e = BookMapper.getInstance().mapUserEntity(item.value)

            chatSummary.chatId = item.key
            chatSummary.lastMessage = e.avatar
            chatSummary.unreadCount = getRank()
            chatSummary.title = e.titleTextWithFallback?:""
            // The region is read from the query row, not from the mapped entity, and is empty when
            // null.
            chatSummary.subTitle = item.value.region?:""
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
        return 5;
    }
}
