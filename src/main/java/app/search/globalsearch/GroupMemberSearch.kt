/*
 * Finds group members whose stored fields contain the keyword and turns each matching group into
 * one ChatSummary search row. The keyword is matched as a substring in both its lowercase and
 * uppercase forms through friendDao, and the rows are grouped by their group chat id. Each group
 * is then joined with its stored conversation, which gives the title and avatar, and with the IM
 * client's conversation summaries. Groups with no stored conversation are dropped. Every row
 * carries this source's fixed rank in unreadCount.
 */
package app.search.globalsearch

import android.util.Log
import app.chat.store.ContactRepository
import app.database.AppDatabaseManager
import app.group.ChatSummary
import app.group.GroupMemberUserResult
import app.list.ListFetcher
import app.media.MediaInfo
import app.audio.LikeEscaper
import com.google.gson.Gson
import com.im.bbchat.manager.IMManager
import java.util.Locale

class GroupMemberSearch(private var groupId: Int ?= null):ListFetcher<ChatSummary> {
    /**
     * Orders members by name; fetchList uses it to pick the one member shown for each group.
     */
    class NameComparator : java.util.Comparator<GroupMemberUserResult>{
        override fun compare(p0: GroupMemberUserResult?, p1: GroupMemberUserResult?): Int {
            return compareValues(p0?.name, p1?.name);
        }

    }

    override suspend fun fetchList(keyword: String?): List<ChatSummary> {
        // A null or empty keyword returns a new empty list without querying the database.
        if(keyword.isNullOrEmpty()) return ArrayList()

        // Both forms use the Turkish locale, so "i" uppercases to "İ" and "I" lowercases to "ı".
        // For example, "Ali" gives "ali" and "ALİ".
        val lowerCase = keyword.lowercase(Locale("tr", "TR"))
        val upperCase = keyword.uppercase(Locale("tr", "TR"))

        // The escaped text is wrapped in % on both sides so it matches anywhere in the field. For
        // example, "ali" becomes "%ali%".
        val likeLower = "%${LikeEscaper.escape(lowerCase)}%"
        val likeUpper = "%${LikeEscaper.escape(upperCase)}%"

        // When the database or its friendDao is null, the query yields null and result falls back
        // to an empty list.
        val result = if(groupId == null) {
            AppDatabaseManager.getInstance().appDatabase?.friendDao
                ?.listContacts(likeLower, likeUpper)
        } else {
            AppDatabaseManager.getInstance().appDatabase?.friendDao
                ?.listContacts(likeLower, likeUpper)
        } ?: ArrayList()

        if(result.isEmpty()) {
            return ArrayList<ChatSummary>()
        }

        // Rows are grouped under their group's chat id ("g_" alone for a null groupId), the id its
        // conversation row is stored under. Each group keeps one member,
        // the first by name; null names sort first under compareValues.
        var memberGroup = result.groupBy({chat.ChatTarget.GROUP_PREFIX + (it.groupId?:"")}, {it})
            .mapValues {
                val sortedBy = it.value.sortedWith(NameComparator())
                sortedBy.first()
            }

        // These chat ids are the lookup keys for both the stored conversations and the IM
        // summaries.
        var groupIds = memberGroup.keys.toSet()
        // If the repository returns null, conversations is null and every group is skipped below.
        val conversations = ContactRepository.INSTANCE.loadContacts(groupIds)
                ?.associateBy({it.chatId}, {it})
        // This is null when imClient is null, and then every timeStamp falls back to 0.
        val summaries = IMManager.getInstance().imClient?.getConversationSummaries(groupIds.toList())
            ?.associateBy({it.chatId}, {it})

        var chatSummaries = ArrayList<ChatSummary>()

        for (item in memberGroup) {
            var chatSummary = ChatSummary()
            chatSummary.chatId = item.key
            // A group with no stored conversation under its chat id is left out of the results.
            val e = conversations?.get(item.key) ?: continue

            // The stored avatar JSON is parsed into MediaInfo. Malformed JSON or any other
            // throwable gives null instead of failing the whole search.
            chatSummary.lastMessage =
                if (e.avatar == null) null else try {
                    Gson().fromJson(e.avatar, MediaInfo::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                } catch (e: Throwable) {
                    null
                }

            chatSummary.unreadCount = this.getRank()
            chatSummary.title = e.name?:""
            chatSummary.subTitle = item.value.name?:""
            // timeStamp holds the summary's unreadCount widened to Long, or 0 when there is no
            // summary for this chat.
            chatSummary.timeStamp = summaries?.get(item.key)?.unreadCount?.toLong() ?: 0L

            chatSummaries.add(chatSummary)
        }
        Log.d("Search", "SearchGroupMemberUserNameDb: $chatSummaries")
        return chatSummaries
    }

    /**
     * This is a fixed rank for this source; the user searches in this package return 4, 2 and 5.
     */
    fun getRank():Int{
        return 8;
    }

}
