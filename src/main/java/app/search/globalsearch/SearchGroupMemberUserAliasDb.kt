/*
 * Searches group members by remark alias and returns at most one ChatSummary per group. fetchList
 * queries the friend DAO with lowercase and uppercase Turkish-locale LIKE patterns. It groups the
 * hits by prefixed group chat id and keeps one member per group. It then batch-loads contacts and
 * IM summaries for those ids and builds an item for each group whose contact exists, subtitled
 * with the kept member's remark alias.
 */
package app.search.globalsearch

import android.util.Log
import app.chat.store.ContactRepository
import app.database.AppDatabaseManager
import app.group.ChatSummary
import com.google.gson.Gson
import app.list.ListFetcher
import app.media.MediaInfo
import app.audio.LikeEscaper
import com.im.bbchat.manager.IMManager

class SearchGroupMemberUserAliasDb(
    private val filterId: Int? = null
) : ListFetcher<ChatSummary> {
    val priority: Int
        get() = 8

    override suspend fun fetchList(keyword: String?): List<ChatSummary> {
        if (keyword == null || keyword.isEmpty()) {
            return ArrayList()
        }
        val keyLowerCase = keyword.lowercase(java.util.Locale("tr", "TR"))
        val keyUpperCase = keyword.uppercase(java.util.Locale("tr", "TR"))
        
        val lowerPattern = "%${LikeEscaper.escape(keyLowerCase)}%"
        val upperPattern = "%${LikeEscaper.escape(keyUpperCase)}%"
        
        // The grouping below keys hits by GROUP_PREFIX plus groupId, and a null groupId becomes an
        // empty suffix. Each group keeps the member that sorts first by remarkAlias. sortedBy
        // places null before any text and compares case-sensitively. So aliases "ali" and "Zeynep"
        // keep "Zeynep", while null and "Ali" keep the null one, which is later shown as an empty
        // subtitle.
        val groupMembers =
            AppDatabaseManager.getInstance().appDatabase?.friendDao?.listGroups(lowerPattern,
                upperPattern)
                ?: ArrayList()

        // First, group by groupId and take the first user_alias for each group
       val groupedMembers = groupMembers.groupBy { chat.ChatTarget.GROUP_PREFIX + (it.groupId ?: "") }
            .mapValues { entry ->
                entry.value.sortedBy { it.remarkAlias }.first()
            }



        // An empty match list also leaves groupedMembers empty, so returning here skips the
        // contact and IM lookups.
        if (groupMembers.isEmpty()) {
            return ArrayList()
        }

        // Get chat IDs for batch contact lookup
        val chatIds = groupedMembers.keys.toSet()
        
        // Batch load all contacts
        val contacts = ContactRepository.INSTANCE.loadContacts(chatIds)?.associateBy { it.chatId }
        val sdk = IMManager.getInstance().imClient
        val summaries = sdk?.getConversationSummaries(chatIds.toList())
        val summaryMap = summaries?.associateBy { it.chatId }

        val result = ArrayList<ChatSummary>()

        // Process each group
        for ((groupId, groupMember) in groupedMembers) {
            val item = ChatSummary()
            // The map key is already the full prefixed chat id, so it is used directly for both
            // lookups.
            val chatId = groupId
            item.chatId = chatId
            
            // Groups without a loaded contact, or every group when loadContacts returns null,
            // produce no item.
            val contact = contacts?.get(chatId) ?: continue
            
            val extraInfo = contact.avatar

            var mediaInfo: MediaInfo? = null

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
            item.title = contact.name ?: ""
            item.subTitle = groupMember.remarkAlias ?: ""
            item.timeStamp = summaryMap?.get(chatId)?.unreadCount ?: 0
            result.add(item)
        }

        Log.d("Search","SearchGroupMemberUserAliasDb: $result")

        return result

    }
}
