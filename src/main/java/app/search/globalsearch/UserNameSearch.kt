/*
 * Finds users whose stored fields contain the keyword through fileDao.listNotices and builds one
 * ChatSummary per user. The chat id is the one-to-one chat between the logged-in user and that
 * user. Each row is mapped through BookMapper. The title prefers the display name and falls back
 * to the nickname, as described below. timeStamp comes from the IM client's conversation
 * summaries, and every row carries rank 2 in unreadCount.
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

class UserNameSearch(private var searchType:Int):ListFetcher<ChatSummary> {

    override suspend fun fetchList(keyword: String?): List<ChatSummary> {
        if(keyword.isNullOrEmpty()) return ArrayList()

        // Turkish-locale case forms, so "i" and "I" map to "İ" and "ı" before both are used as
        // substring patterns.
        val lowerCase = keyword.lowercase(Locale("tr", "TR"))
        val upperCase = keyword.uppercase(Locale("tr", "TR"))

        val likeLower = "%${LikeEscaper.escape(lowerCase)}%"
        val likeUpper = "%${LikeEscaper.escape(upperCase)}%"

        // A null database or fileDao yields an empty list, which returns at once below.
        val result = AppDatabaseManager.getInstance().appDatabase?.fileDao
            ?.listNotices(likeLower, likeUpper)?:ArrayList()

        if(result.isEmpty()) {
            return ArrayList<ChatSummary>()
        }

        // Rows sharing a chat id collapse to the last one, so each user appears at most once.
        val userGroup = result.associateBy ({ it ->
            ChatTarget.create(LoginManager.uid, it.uid).chatId
        }, {it})

        val groupIds = userGroup.keys.toSet()

        // This is null when imClient is null, and then every timeStamp is 0.
        val summaries = IMManager.getInstance().imClient?.getConversationSummaries(groupIds.toList())
            ?.associateBy({it.chatId}, {it})

        var chatSummaries = ArrayList<ChatSummary>()

        userGroup.entries.forEach { item ->
            var chatSummary = ChatSummary()
            val e = BookMapper.getInstance().mapUserEntity(item.value)

            chatSummary.chatId = item.key
            chatSummary.lastMessage = e.avatar
            // The rank is stored in unreadCount, the same for every row of this search.
            chatSummary.unreadCount = getRank()

            val displayName = e.displayName
            // Without a display name, the name (the matched field) becomes the title and subTitle is
            // left unset. Otherwise the name moves to subTitle.
            if(displayName.isNullOrEmpty()){
                chatSummary.title = e.nickname?:""
            } else {
                chatSummary.title = displayName
                chatSummary.subTitle = e.nickname?:""
            }
            // timeStamp takes the summary's unreadCount, or 0 when there is no summary for this
            // chat.
            chatSummary.timeStamp = summaries?.get(item.key)?.unreadCount?.toLong() ?: 0L
            chatSummary.badge = e.rank
            chatSummaries.add(chatSummary)
        }
        return chatSummaries
    }

    /**
     * This is the lowest of the fixed ranks used by the searches in this package (8, 4, 5 and 2).
     */
    fun getRank():Int{
        return 2;
    }

}
