/*
 * Searches conversations by name through fileDao.listSessions, using lower-case and upper-case
 * keyword patterns. It returns one ChatSummary per returned Conversation, in query order and
 * without removing duplicates. Each entry is filled from the conversation itself plus the unread
 * count of its IM summary. A null or empty keyword, or no match, gives an empty list.
 */
package app.list

import app.database.AppDatabaseManager
import app.entity.Conversation
import app.group.ChatSummary
import app.media.MediaInfo
import app.audio.LikeEscaper
import com.im.bbchat.manager.IMManager
import com.google.gson.Gson
import java.util.Locale

class GroupNameSearcher : ListFetcher<ChatSummary> {

    /**
     * This value is stored in each result's unreadCount field.
     */
    val searchType: Int
        get() = 3

    override suspend fun fetchList(keyWord: String?): List<ChatSummary> {
        val keyword = keyWord ?: return mutableListOf()
        if (keyword.isEmpty()) return mutableListOf()

        val a = keyword.lowercase(Locale("tr", "TR"))
        val b = keyword.uppercase(Locale("tr", "TR"))
        val keyA = "%${LikeEscaper.escape(a)}%"
        val keyB = "%${LikeEscaper.escape(b)}%"

        val groups = AppDatabaseManager.getInstance().appDatabase?.fileDao?.listSessions(keyA, keyB)
                ?: mutableListOf<Conversation>()

        if (groups.isEmpty()) {
            return mutableListOf()
        }

        val ids = groups.map { group -> group.chatId }

        val summaries = IMManager.instance.imClient?.getConversationSummaries(ids.toList())
        val id2Summary = summaries?.associateBy { summary ->
            summary.chatId
        }

        val resultList = mutableListOf<ChatSummary>()

        for (it in groups) {
            val value = ChatSummary()
            value.chatId = it.chatId
            // The avatar field is read as MediaInfo JSON. A parse Exception is printed and gives
            // null, and the outer catch turns any other Throwable into null too, so a bad avatar
            // value does not stop the loop.
            val extra = if (it.avatar != null) {
                val parser = Gson()
                try {
                    try {
                        parser.fromJson(it.avatar, MediaInfo::class.java)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } catch (e: Throwable) {
                    null
                }
            } else {
                null
            }
            value.lastMessage = extra
            value.unreadCount = searchType
            value.title = it.name ?: ""
            // A missing summary, or a null IM client, gives 0.
            value.timeStamp = id2Summary?.get(it.chatId)?.unreadCount ?: 0
            value.badge = it.options
            resultList.add(value)
        }

        return resultList
    }
}
