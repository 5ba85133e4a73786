/*
 * Searches all users through fileDao.listAttachments, with no chat filter. It returns one
 * ChatSummary per distinct chat id, built from the logged-in uid and each user's uid. Display
 * fields come from the BookMapper model, and unread counts come from one batched IM summary
 * request. A null or empty keyword, or no users, gives an empty list.
 */
package app.list

import app.database.AppDatabaseManager
import app.entity.UserEntity
import app.group.ChatSummary
import app.audio.LikeEscaper
import chat.ChatTarget
import com.im.bbchat.manager.IMManager
import com.im.bbchat.manager.LoginManager
import converter.book.BookMapper
import java.util.Locale

class UserBbIdSearcher : ListFetcher<ChatSummary> {

    /**
     * This is the same value GroupUserBbIdSearcher uses; it is stored in each result's
     * unreadCount.
     */
    val searchType: Int
        get() = 4

    override suspend fun fetchList(keyWord: String?): List<ChatSummary> {
        val keyword = keyWord ?: return mutableListOf()
        if (keyword.isEmpty()) return mutableListOf()

        val a = keyword.lowercase(Locale("tr", "TR"))
        val b = keyword.uppercase(Locale("tr", "TR"))
        val keyA = "%${LikeEscaper.escape(a)}%"
        val keyB = "%${LikeEscaper.escape(b)}%"

        val users = AppDatabaseManager.getInstance().appDatabase?.fileDao?.listAttachments(keyA, keyB)
                ?: mutableListOf<UserEntity>()

        if (users.isEmpty()) {
            return mutableListOf()
        }

        // Users that map to the same chat id collapse to the last one, and this map's insertion
        // order sets the result order.
        val chatId2Entity = users.associate { entity ->
            val chatId = ChatTarget.create(LoginManager.uid, entity.uid).chatId
            return@associate chatId to entity
        }

        val chatIds = chatId2Entity.keys.toSet().toList()

        val summaries = IMManager.instance.imClient?.getConversationSummaries(chatIds)
        val id2Summary = summaries?.associateBy { summary ->
            summary.chatId
        }

        val resultList = mutableListOf<ChatSummary>()

        chatId2Entity.toList().forEach {
            val chatId = it.first
            val model = BookMapper.factory.instance.mapUserEntity(it.second)
            val value = ChatSummary()
            value.chatId = chatId
            value.lastMessage = model.avatar
            value.unreadCount = searchType
            value.title = model.titleTextWithFallback ?: ""
            value.subTitle = model.identity ?: ""
            // A missing summary, or a null IM client, gives 0.
            value.timeStamp = id2Summary?.get(chatId)?.unreadCount ?: 0
            value.kind = model.chatType ?: 0
            value.badge = model.rank
            resultList.add(value)
        }

        return resultList
    }
}
