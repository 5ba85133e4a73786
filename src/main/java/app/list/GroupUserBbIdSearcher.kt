/*
 * Searches users in one chat (chatId) through fileDao.listReplies, using lower-case and upper-case
 * keyword patterns. It returns one ChatSummary per returned user and keeps duplicates. Member rows
 * from bucketDao for that chat supply per-uid aliases, and the IM client's summaries supply unread
 * counts. BookMapper's mapped model supplies the avatar and rank. A null or empty keyword, or no
 * users, gives an empty list.
 */
package app.list

import android.text.TextUtils
import app.database.AppDatabaseManager
import app.entity.GroupMemberEntity
import app.entity.UserEntity
import app.group.ChatSummary
import app.audio.LikeEscaper
import chat.ChatTarget
import com.im.bbchat.manager.IMManager
import com.im.bbchat.manager.LoginManager
import converter.book.BookMapper
import java.util.Locale

class GroupUserBbIdSearcher(private var chatId: String) : ListFetcher<ChatSummary> {

    val searchType: Int
        get() = 4

    override suspend fun fetchList(keyWord: String?): List<ChatSummary> {
        val keyword = keyWord ?: return mutableListOf()
        if (keyword.isEmpty()) return mutableListOf()

        val a = keyword.lowercase(Locale("tr", "TR"))
        val b = keyword.uppercase(Locale("tr", "TR"))
        val keyA = "%${LikeEscaper.escape(a)}%"
        val keyB = "%${LikeEscaper.escape(b)}%"

        val users = AppDatabaseManager.getInstance().appDatabase?.fileDao?.listReplies(keyA, keyB, chatId)
                ?: mutableListOf<UserEntity>()

        if (users.isEmpty()) {
            return mutableListOf()
        }

        val bucketList = AppDatabaseManager.getInstance().appDatabase?.bucketDao?.loadByIds(listOf(chatId))
                ?: mutableListOf<GroupMemberEntity>()

        // The map is keyed by uid, with a null uid mapped to "". When uids repeat, the last member
        // row wins.
        val uid2Bucket = bucketList.associateBy({ it.uid ?: "" }, { it })

        // This map is only used to collect distinct chat ids for the single summary request; the
        // loop below walks users, not this map.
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

        for (it in users) {
            val model = BookMapper.factory.instance.mapUserEntity(it)
            val chatId = ChatTarget.create(it.uid, LoginManager.uid).chatId
            val value = ChatSummary()
            value.chatId = chatId
            value.lastMessage = model.avatar
            value.unreadCount = searchType
            // The title comes from remarkAlias first, then the member alias f, then name, then "".
            // For example, remarkAlias "", alias "Bo" and name "Bob" give "Bo".
            value.title = uid2Bucket[it.uid]?.alias.let { f ->
                if (!TextUtils.isEmpty(it.remarkAlias)) {
                    it.remarkAlias ?: ""
                } else if (!TextUtils.isEmpty(f)) {
                    f ?: ""
                } else {
                    it.name ?: ""
                }
            }
            // The bbId always goes to subTitle, whichever source supplied the title.
            value.subTitle = it.bbId ?: ""
            value.timeStamp = id2Summary?.get(chatId)?.unreadCount ?: 0
            value.kind = it.type ?: 0
            value.badge = model.rank
            resultList.add(value)
        }

        return resultList
    }
}
