/*
 * Searches group members by alias and returns one ChatSummary per matching member. Each item is
 * titled with the group's contact name and subtitled with that member's alias. fetchList matches
 * the keyword through lowercase and uppercase Turkish-locale LIKE patterns and prefixes each
 * member's groupId to form a group chat id. It batch-loads contacts and IM conversation summaries
 * for the distinct ids, then builds items in the order the DAO returned the members. Members whose
 * group contact is not found are left out.
 */
package app.search.globalsearch

import android.util.Log
import app.database.AppDatabaseManager
import app.chat.store.ContactRepository
import app.group.ChatSummary
import com.google.gson.Gson
import app.list.ListFetcher
import app.media.MediaInfo
import app.audio.LikeEscaper
import com.im.bbchat.manager.IMManager

/**
 * Grup üyesi aliasından arama yapar.
 * 
 * @param filterId null ise filtresiz sorgu, aksi halde sorguya filtre olarak verilir
 */
class SearchGroupMemberAliasDb(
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

        // Fetch group members matching the keyword
        val groupMembers = if (filterId == null) {
            // A null filterId runs listMembers; otherwise listContactsPage gets filterId as a
            // third argument. A missing database or DAO gives an empty list.
            AppDatabaseManager.getInstance().appDatabase?.friendDao?.listMembers(
                lowerPattern,
                upperPattern
            )
        } else {
            AppDatabaseManager.getInstance().appDatabase?.friendDao?.listContactsPage(
                lowerPattern,
                upperPattern,
                filterId
            )
        } ?: ArrayList()

        if (groupMembers.isEmpty()) {
            return ArrayList()
        }

        // Gruplar unique değil, aynı groupId'den birden fazla üye eşleşebilir
        // Her member record'u için ayrı ChatSummary oluşturulacak ve subTitle'da o üyenin aliası gösterilecek
        
        // Get chat IDs for unread counts
        val chatIds = groupMembers.map { chat.ChatTarget.GROUP_PREFIX + (it.groupId ?: "") }.toSet()

        // Batch load all contacts
        val contacts = ContactRepository.INSTANCE.loadContacts(chatIds)?.associateBy { it.chatId }
        // chatIds is a set, so a group matched by several members is loaded only once from
        // ContactRepository and the IM client. The loop below still emits one item per member. For
        // example, two matching members of group 7 give two items with the same chat id and
        // different subtitles.
        val sdk = IMManager.getInstance().imClient
        val summaries = sdk?.getConversationSummaries(chatIds.toList())
        val summaryMap = summaries?.associateBy { it.chatId }

        val result = ArrayList<ChatSummary>()

        for (member in groupMembers) {
            val item = ChatSummary()
            // A null groupId leaves just the prefix as the chat id.
            val groupId = chat.ChatTarget.GROUP_PREFIX + (member.groupId ?: "")
            item.chatId = groupId
            
            // A member is dropped when its group has no loaded contact. If loadContacts returns
            // null, every member is dropped. Dropping discards the item, so the chatId set above
            // has no effect for that member.
            val contact = contacts?.get(groupId) ?: continue
            
            val extraInfo = contact.avatar
            var mediaInfo: MediaInfo? = null
            if (extraInfo != null) {
                try {
                    // A null avatar or unparseable JSON leaves lastMessage null without dropping
                    // the item.
                    mediaInfo = Gson().fromJson(extraInfo, MediaInfo::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                } catch (e: Throwable) {
                }
            }
            item.lastMessage = mediaInfo
            item.unreadCount = priority
            item.title = contact.name ?: ""
            item.timeStamp = summaryMap?.get(groupId)?.unreadCount ?: 0
            
            // Set subTitle with the matched member's alias
            item.subTitle = member.alias  ?: ""
            
            result.add(item)
        }
        Log.d("Search","SearchGroupMemberAliasDb: $result")
        return result
       
    }
}
