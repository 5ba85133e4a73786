/*
 * Runs a full-text search for a keyword and turns the hits into MessageSearchRecord rows. search
 * queries the FTS table with the lower-cased and upper-cased keyword and merges the hits. It then
 * looks up per-chat amid tags and a chat-keyed message map capped by limit, and loads those
 * messages. handleMessages fills in reactions on at-type messages before their text is rendered,
 * and sender lookups supply the aUid each row needs. A row is built for each entry of the message
 * map, skipping any entry without a loaded message or without a sender aUid.
 */
package app.im.dao

import cache.getShareUserId
import android.text.SpannableStringBuilder
import emoji.EmojiManager
import app.chat.res.IMSdk
import app.chat.toMessageVo
import app.data.repository.Searchable
import app.group2.Message2
import app.message.MessageCode
import app.message.isSubType15
import app.res2.dpToPx
import chat.model.ConversationDetail
import com.im.sdk.logic.content.IMAtMessageContent
import coroutine.task.DBQueue
import coroutine.task.DataBaseManager
import database.DatabaseProvider
import im.message.IMAtMessageManager
import im.message.IMMessageManager
import im.message.IMUserManager
import java.util.Locale
import com.im.sdk.logic.content.AtMessageHolder
import cn.ChatMidPair
import cn.MessageChatAmid
import message.MessageSearchRecord

class SearchLimitMessageDao(val limit: Int, val imContext: IMSdk.ImContext) : Searchable<MessageSearchRecord> {

    /**
     * Changes the Message2 objects inside the map in place and returns the same map; a null map
     * yields null. Only entries of sub type 15 are cast to IMAtMessageContent and passed to the
     * at-message manager, keyed by the map's key.
     */
    private suspend fun handleMessages(messages: Map<String, Message2>?): Map<String, Message2>? {
        val atMessageHolders:MutableMap<String, AtMessageHolder> = HashMap()
        messages?.entries?.forEach{
            if (MessageCode.instance.isSubType15(it.value.type)){
                val holder = AtMessageHolder()
                holder.mid = it.value.mid
                holder.items = (it.value.content as IMAtMessageContent).items
                atMessageHolders[it.key] = holder
            }
        }

        val atMessages = IMAtMessageManager.getInstance().getAtMessageMap(atMessageHolders, imContext)
        messages?.forEach{
            // The returned map is matched on each message's mid, not on the key of the input map.
            if (atMessages.keys.contains(it.value.mid)){
                it.value.reactions = atMessages[it.value.mid]
            }
        }
        return messages
    }

    /**
     * Despite its name, this returns the mid of each pair in input order, with duplicates kept.
     */
    fun collectTexts(data: List<ChatMidPair>) : MutableList<String> {
        val collections: MutableCollection<String> = ArrayList()
        data.forEach { item ->
            collections.add(item.mid)
        }
        return collections.toMutableList()
    }

    /**
     * Returns the amid of each item in input order, with duplicates kept.
     */
    fun collectIds(data: List<MessageChatAmid>) : MutableList<String> {
        val collections: MutableCollection<String> = ArrayList()
        data.forEach { item ->
            collections.add(item.amid)
        }
        return collections.toMutableList()
    }

    override suspend fun search(s: String?): List<MessageSearchRecord> {
        // the keyword is looked up both in lower and in upper case
        val s1 = s?.lowercase(Locale.ROOT) ?: ""
        val s2 = s?.uppercase(Locale.ROOT) ?: ""

        val cache = imContext.shareDbQueue?.let { FtsMessageDb(it) }

        // Hits from both case forms are merged into one mutable set; if there are no hits at all,
        // the method returns an empty list before running any other query.
        val searcheds = cache?.searchWithMap(s1)?.toMutableSet() ?: mutableSetOf()
        val upperCache = imContext.shareDbQueue?.let { FtsMessageDb(it) }
        upperCache?.searchWithMap(s2)?.let { searcheds.addAll(it.toMutableSet()) }
        if (searcheds.isEmpty())
            return ArrayList()

        val result = searcheds.groupBy {
            it.chatId
        }.mapValues { s2 ->
            collectTexts(s2.value)
        }
        // Grouping by chatId and flattening again yields every mid across all chats; only this
        // flat list is used afterwards.
        val flatten = result.values.flatten()
        val mids = flatten.toMutableList()

        // The mids are queried in chunks through splitArray, and the results become, for each
        // chatId, the list of amids used as row tags.
        val amIs = DataBaseManager.splitArray(mids) {
            DatabaseProvider.get(imContext).globalSearchQuery.searchNormalMessageMids(it)
        }.groupBy {
            it.chatId
        }.mapValues {
            collectIds(it.value)
        }
        val messageIds = DataBaseManager.splitMap(mids) {
            DatabaseProvider.get(imContext).globalSearchQuery.searchMessages(it, limit)
        }

        // associateBy keeps one message per chatId, the last one in the returned order, so
        // messages is keyed by chat.
        val localMessages = IMMessageManager.getInstance().queryMessagesByMids(messageIds.values.toMutableSet(), imContext)?.associateBy {
            it.chatId
        }
        val messages = handleMessages(localMessages) ?: HashMap()

        val userIds = messages.values.map {
            // A null sender is passed on as an empty string.
            it.sender ?: ""
        }.toMutableList()
        val localUsers = IMUserManager.getLocalUserMap(userIds.toMutableList(), imContext)
        // Local users are read before the refresh, so the rows use the cached user data.
        IMUserManager.refreshUserList(userIds, imContext)
        val userId = getShareUserId(imContext)

        val checkedResult = ArrayList<MessageSearchRecord>()
        messageIds.forEach {
            val one = MessageSearchRecord()
            one.setTags(amIs[it.key])
            val currentMessage = messages[it.key] ?: return@forEach
            val second = currentMessage.toMessageVo(imContext)
            val detail = ConversationDetail()
            // Falls back to chatId when aChatId is null or blank; amid falls back to mid in the
            // same way.
            detail.remark = currentMessage.aChatId.let { chatId -> if (chatId.isNullOrBlank()) currentMessage.chatId else chatId }
            detail.amid = currentMessage.amid.let { amid -> if (amid.isNullOrBlank()) currentMessage.mid else amid }
            detail.status = currentMessage.status?.code
            detail.createTime = currentMessage.readTime

            // Secret-kind messages render their at-text with the reactions set in handleMessages.
            // Both branches trim the text and turn line breaks into spaces, so "hi\nthere\n" shows
            // as "hi there".
            val result: CharSequence? = if (second.isSecretKind()){
                val content = second.atContent
                val items = content?.items
                IMAtMessageManager.getInstance().getTextAtMessage(second.chatId, items, currentMessage.reactions?.toMutableList()).trim().toString().replace("\n", " ")
            }else {
                second.messageBody?.trim()?.replace(Regex("\\n"), " ")
            }
            // Emoji replacement at 16dp runs only when the text contains a bracket. Otherwise the
            // plain text is wrapped in a new SpannableStringBuilder, which is empty for null.
            val fResult = if (result?.contains("[") == true) EmojiManager.getInstance().replaceEmojis(SpannableStringBuilder(result), dpToPx(16f), dpToPx(16f), "16dp") else result
            detail.styledName = if (fResult is SpannableStringBuilder) fResult else SpannableStringBuilder(fResult ?: "")
            // Messages sent by the shared user are timed by server time; all others by creation
            // time.
            detail.updateTime = if (currentMessage.sender == userId) currentMessage.serverTime else currentMessage.createTime
            val user = localUsers[currentMessage.sender]
            val auid = user?.aUid
            // Rows whose sender has no local aUid are dropped.
            if (auid.isNullOrEmpty()) return@forEach
            detail.auid = auid
            one.setDetail(detail)
            checkedResult.add(one)
        }

        return checkedResult
    }

}
