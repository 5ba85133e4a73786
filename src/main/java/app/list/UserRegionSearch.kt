/*
 * Searches stored user rows for a region query and maps each distinct chat to a ChatSummary,
 * titled by BookMapper's fallback title and subtitled by region. fetchList queries listTags with
 * two LIKE patterns and keys the rows by chatId. It then joins IM conversation summaries on those
 * keys.
 */
package app.list

import app.database.AppDatabaseManager
import app.group.ChatSummary
import app.audio.LikeEscaper
import com.im.bbchat.manager.IMManager
import com.im.bbchat.manager.LoginManager
import converter.book.BookMapper
import chat.ChatTarget
import java.util.Locale

/**
 * 地区用户列表查询
 */
class UserRegionSearch : ListFetcher<ChatSummary> {

    val searchType: Int
        get() = 5

    override suspend fun fetchList(p: String?): List<ChatSummary> {
        // A null or empty query short-circuits to an empty list.
        if (p.isNullOrEmpty()) {
            return mutableListOf()
        }
        // Turkish case rules apply; "ab" becomes "%ab%" and "%AB%".
        val trLower = Locale("tr", "TR")
        val orgLower = p.lowercase(trLower)
        val orgUpper = p.uppercase(trLower)

        val pattern0 = "%${LikeEscaper.escape(orgLower)}%"
        val pattern1 = "%${LikeEscaper.escape(orgUpper)}%"

        val chats = AppDatabaseManager.getInstance()
            .getAppDatabase()
            ?.getFileDao()
            ?.listTags(pattern0, pattern1) ?: mutableListOf()
        if (chats.isEmpty()) {
            return mutableListOf()
        }

        // Later rows with the same chatId replace earlier ones, so each chatId appears once in the
        // output.
        val chatIds = chats.associateBy {
            ChatTarget.create(LoginManager.getUid(), it.getUid()).chatId
        }

        // 获取聊天列表数据
        val chatLists = IMManager.getInstance().imClient?.getConversationSummaries(chatIds.keys.toList())?.associateBy {
            it.chatId
        }

        // 组装数据
        val items: MutableList<ChatSummary> = ArrayList()
        for ((chatId, entity) in chatIds) {

            val chat = ChatSummary()
            val bookBasic = BookMapper.getInstance().mapUserEntity(entity)
            chat.chatId = chatId
            chat.lastMessage = bookBasic.avatar
            chat.unreadCount = (searchType)

            // 昵称 地区
            chat.setTitle(bookBasic.titleTextWithFallback ?: "")
            chat.setSubTitle(entity.region ?: "")

            // 获取聊天列表时间
            chat.timeStamp = chatLists?.get(chatId)?.unreadCount ?: 0

            // 类型
            chat.kind = bookBasic.chatType ?: 0

            chat.setBadge(bookBasic.rank)
            items.add(chat)
        }
        return items
    }
}
