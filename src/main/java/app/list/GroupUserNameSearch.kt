/*
 * Finds members of one group whose stored rows match a text query and turns each row into a
 * ChatSummary. fetchList builds two LIKE patterns and reads the rows matching chatId from the file
 * DAO. It then joins in conversation summaries from the IM client by chatId and member aliases
 * from the bucket DAO by uid. One summary is produced per row, in DAO order.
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
 * 群用户列表查询
 */
class GroupUserNameSearch(private var chatId: String) : ListFetcher<ChatSummary> {

    val searchType: Int
        get() = 2

    override suspend fun fetchList(p: String?): List<ChatSummary> {
        // A null or empty query returns an empty list before any database or IM call.
        if (p.isNullOrEmpty()) {
            return mutableListOf()
        }
        // Both case forms follow Turkish rules; query "ab" gives "%ab%" and "%AB%", so either
        // stored case matches.
        val trLower = Locale("tr", "TR")
        val orgLower = p.lowercase(trLower)
        val orgUpper = p.uppercase(trLower)

        val pattern0 = "%${LikeEscaper.escape(orgLower)}%"
        val pattern1 = "%${LikeEscaper.escape(orgUpper)}%"

        val chats = AppDatabaseManager.getInstance()
            .getAppDatabase()
            ?.getFileDao()
            ?.listDrafts(pattern0, pattern1, chatId) ?: mutableListOf()
        if (chats.isEmpty()) {
            return mutableListOf()
        }

        // Rows with a duplicate chatId keep only the last one here, but the loop below still walks
        // every row.
        val chatIds = chats.associateBy {
            ChatTarget.create(LoginManager.getUid(), it.getUid()).chatId
        }

        val uids = chatIds.map {
            val chatTarget = ChatTarget.parse(it.key)
            chatTarget.targetId
        }

        // 获取聊天列表数据
        val chatLists = IMManager.getInstance().imClient?.getConversationSummaries(chatIds.keys.toList())?.associateBy {
            it.chatId
        }

        // 获取群成员备注
        val entityList = AppDatabaseManager.getInstance()
            .getAppDatabase()
            ?.getBucketDao()
            ?.loadByIds(listOf(chatId)) ?: mutableListOf()
        val mapAlias = entityList.associateBy {
            it.uid ?: ""
        }

        // 组装数据
        val items: MutableList<ChatSummary> = ArrayList()
        for (entity in chats) {
            val chat = ChatSummary()
            val bookBasic = BookMapper.getInstance().mapUserEntity(entity)
            val chatTarget = ChatTarget.create(entity.getUid(), LoginManager.getUid())
            chat.chatId = chatTarget.chatId
            chat.lastMessage = bookBasic.avatar
            chat.unreadCount = (searchType)

            // 昵称 地区
            val alias = mapAlias[entity.getUid()]?.alias ?: ""
            // Remark alias wins, then group alias, then name; the name becomes the subtitle only
            // under an alias, e.g. alias "Bo" and name "Bob" give title "Bo" over "Bob".
            if (!entity.remarkAlias.isNullOrEmpty()) {
                chat.setTitle(entity.remarkAlias ?: "")
                chat.setSubTitle(entity.name ?: "")
            } else if (alias.isNotEmpty()) {
                chat.setTitle(alias)
                chat.setSubTitle(entity.name ?: "")
            } else {
                chat.setTitle(entity.name ?: "")
            }

            // 获取聊天列表时间
            chat.timeStamp = chatLists?.get(chatTarget.chatId)?.unreadCount ?: 0

            // 类型
            chat.kind = entity.type ?: 0

            chat.setBadge(bookBasic.rank)
            items.add(chat)

        }
        return items
    }
}
