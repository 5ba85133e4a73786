/*
 * Searches stored conversations whose name contains a keyword and turns each hit into a
 * ChatSummary for global search. fetchList builds lowercase and uppercase LIKE patterns in the
 * Turkish locale and queries the friend DAO, adding filterId to the query when it is given. It
 * then fetches IM conversation summaries for all hit chat ids in one batch. Finally it maps each
 * row to a ChatSummary, parsing the row's avatar JSON into MediaInfo.
 */
package app.search.globalsearch

import app.database.AppDatabaseManager
import app.group.ChatSummary
import com.google.gson.Gson
import app.list.ListFetcher
import app.media.MediaInfo
import app.audio.LikeEscaper
import com.im.bbchat.manager.IMManager

/**
 * Konuşma adından arama yapar.
 * 
 * @param filterId null ise filtresiz sorgu, aksi halde sorguya filtre olarak verilir
 */
class SearchConversationNameDb(
    private val filterId: Int? = null
) : ListFetcher<ChatSummary> {
    val priority: Int
        get() = 8

    override suspend fun fetchList(keyword: String?): List<ChatSummary> {
        if (keyword == null || keyword.isEmpty()) {
            return ArrayList()
        }
        // The Turkish locale handles dotted and dotless i, so keyword "ilk" gives "ilk" and "İLK"
        // before escaping. Both forms are escaped, wrapped in % for a contains match and passed to
        // the DAO.
        val keyLowerCase = keyword.lowercase(java.util.Locale("tr", "TR"))
        val keyUpperCase = keyword.uppercase(java.util.Locale("tr", "TR"))
        val lowerPattern = "%${LikeEscaper.escape(keyLowerCase)}%"
        val upperPattern = "%${LikeEscaper.escape(keyUpperCase)}%"

        // With a null filterId the plain name query runs; otherwise listMessagesPage gets filterId
        // as a third argument. A null database or DAO yields an empty list.
        val conversations = if (filterId == null) {
            AppDatabaseManager.getInstance().appDatabase?.friendDao?.listRecords(
                lowerPattern,
                upperPattern
            )
        } else {
            AppDatabaseManager.getInstance().appDatabase?.friendDao?.listMessagesPage(
                lowerPattern,
                upperPattern,
                filterId
            )
        } ?: ArrayList()
        if (conversations.isEmpty()) {
            return ArrayList()
        }

        // Okunmamış sayıları IM istemcisinden al
        val chatIds = conversations.map { it.chatId }
        val sdk = IMManager.getInstance().imClient
        val summaries = sdk?.getConversationSummaries(chatIds.toList())
        // If the IM client is null or has no summary for a chat id, the lookup in the loop falls
        // back to 0.
        val summaryMap = summaries?.associateBy { it.chatId }

        val result = ArrayList<ChatSummary>()
        for (conversation in conversations) {
            val item = ChatSummary()
            item.chatId = conversation.chatId
            val extraInfo = conversation.avatar
            var mediaInfo: MediaInfo? = null
            // The avatar text is parsed as MediaInfo JSON. A null avatar or a failed parse leaves
            // mediaInfo null, and the item is still added.
            if (extraInfo != null) {
                try {
                    mediaInfo = Gson().fromJson(extraInfo, MediaInfo::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                } catch (e: Throwable) {
                }
            }
            item.lastMessage = mediaInfo
            item.unreadCount = priority
            item.title = conversation.name ?: ""
            item.timeStamp = summaryMap?.get(conversation.chatId)?.unreadCount ?: 0
            item.badge = conversation.options
            result.add(item)
        }
        return result

    }
}
