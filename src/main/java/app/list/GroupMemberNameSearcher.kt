/*
 * Finds rows in one chat (chatId) that match a keyword and turns each distinct uid into a
 * ChatSummary. fileDao.listHistory gets a lower-case and an upper-case pattern. The rows are then
 * keyed by uid and joined with two things: the IM client's conversation summary for each uid's
 * chat id, and the user from UserManager. A null or empty keyword, or no rows, gives an empty
 * list.
 */
package app.list

import app.database.AppDatabaseManager
import app.group.ChatSummary
import app.audio.LikeEscaper
import chat.ChatTarget
import com.im.bbchat.manager.IMManager
import com.im.bbchat.manager.LoginManager
import com.im.bbchat.manager.UserManager
import java.util.Locale

class GroupMemberNameSearcher(private var chatId: String) : ListFetcher<ChatSummary> {

    val searchType: Int
        get() = 6

    override suspend fun fetchList(keyWord: String?): List<ChatSummary> {
        val keyword = keyWord ?: return mutableListOf()
        if (keyword.isEmpty()) return mutableListOf()

        val a = keyword.lowercase(Locale("tr", "TR"))
        val b = keyword.uppercase(Locale("tr", "TR"))
        // Each pattern is the escaped form wrapped in %, so in a LIKE query it matches the keyword
        // anywhere in a value.
        val keyA = "%${LikeEscaper.escape(a)}%"
        val keyB = "%${LikeEscaper.escape(b)}%"

        val rows = AppDatabaseManager.getInstance().appDatabase?.fileDao?.listHistory(keyA, keyB, chatId) ?: mutableListOf()

        if (rows.isEmpty()) {
            return mutableListOf()
        }

        // A null uid becomes "", and rows with the same uid collapse to the last one, so the
        // result has one entry per distinct uid.
        val uid2Entity = rows.associateBy({ it.uid ?: "" }, { it })

        val chatIds = rows.map {
            val uid = it.uid ?: ""
            val chatId = ChatTarget.create(LoginManager.uid, uid).chatId
            return@map chatId
        }

        val identifiers = chatIds.toList().toList()
        val summaries = IMManager.instance.imClient?.getConversationSummaries(identifiers)
        val id2Summary = summaries?.associateBy { summary ->
            summary.chatId
        }

        val uids = uid2Entity.keys.toList()

        val resultList = mutableListOf<ChatSummary>()

        val uid2User = UserManager.instance.getUserMapByUids(uids)

        for ((uid, bucket) in uid2Entity) {
            val chatId = ChatTarget.create(LoginManager.uid, uid).chatId
            val user = uid2User?.get(uid)
            val value = ChatSummary()
            value.unreadCount = searchType
            value.chatId = chatId
            // With no display name, the alias becomes the title and subTitle stays unset;
            // otherwise the display name is the title and the alias moves to subTitle.
            if (user?.displayName.isNullOrEmpty()) {
                value.title = bucket.alias ?: ""
            } else {
                value.title = user?.displayName ?: ""
                value.subTitle = bucket.alias ?: ""
            }
            value.lastMessage = user?.avatar
            val summary = id2Summary?.get(chatId)
            if (summary != null) {
                // With no summary for this chat id, for example when the IM client is null,
                // timeStamp keeps the ChatSummary default.
                value.timeStamp = summary.unreadCount ?: 0
            }
            value.kind = user?.chatType ?: 0
            resultList.add(value)
        }

        return resultList
    }
}
