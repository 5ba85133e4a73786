/*
 * Finds locally stored chat messages that match a search key and builds one MessageSearchRecord
 * per matching chat. Full-text hits give chat/message id pairs, and their mids feed two
 * global-search queries: one yields amid tags per chat, the other yields the rows whose messages
 * are loaded. Loaded messages are keyed by chat, the at-message ones get their reactions filled,
 * and sender users are looked up locally. Each chat is then rendered into a ConversationDetail
 * with a one-line summary, times and ids. Every database and manager call goes through imContext.
 */
package app.im.dao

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
import com.im.sdk.logic.content.AtMessageHolder
import cn.ChatMidPair
import cn.MessageChatAmid
import message.MessageSearchRecord
import com.im.sdk.logic.content.IMAtMessageContent
import coroutine.task.DBQueue
import coroutine.task.DataBaseManager
import database.DatabaseProvider
import cache.getShareUserId
import im.message.IMAtMessageManager
import im.message.IMMessageManager
import im.message.IMUserManager
import java.util.Locale

class SearchMessageDb(val imContext: IMSdk.ImContext) : Searchable<MessageSearchRecord> {
    override suspend fun search(key:String?):List<MessageSearchRecord>{
        // Case is folded with locale-neutral rules, so "i" and "I" keep their plain forms. A null
        // key becomes an empty string for both forms.
        val toLower = key?.lowercase(Locale.ROOT) ?: ""
        val toUpper = key?.uppercase(Locale.ROOT) ?: ""
        // 本地文本索引：分别按小写和大写形式查询，合并结果
        val mids = mutableSetOf<ChatMidPair>().apply {
            // With no shareDbQueue, no FtsMessageDb is built and the query adds nothing.
            addAll(imContext.shareDbQueue?.let { FtsMessageDb(it) }?.searchWithMap(toLower)?: emptyList())
            addAll(imContext.shareDbQueue?.let { FtsMessageDb(it) }?.searchWithMap(toUpper)?: emptyList())
        }
        // An empty result stops the search before any database or user lookup.
        if (mids.isEmpty()) return mutableListOf()
        //分组
        val group = mids.groupBy { it.chatId }
        // Grouping by chat only orders the mids: the flattened midList holds the same mids as the
        // hit set.
        val mid1 = group.mapValues {
            toGroupKeys(it.value)
        }
        val midList = mid1.values.flatten().toMutableList()

        val messageList = DataBaseManager.splitArray(midList){

            DatabaseProvider.get(imContext).globalSearchQuery.searchNormalMessageMids(it)

        }
        // Tags per chat are the amids of that chat's matched rows, e.g. chat "c1" with rows amid
        // "a1" and "a2" gets tags ["a1","a2"].
        val messageMap = messageList.groupBy { it.chatId }.mapValues { toDataKeys(it.value) }
        val multiRows = DataBaseManager.splitMap(midList){
            DatabaseProvider.get(imContext).globalSearchQuery.searchMessages(it)
        }

        // associateBy keeps one message per chatId, the last one with that key; a null result
        // becomes an empty map.
        val messages = handleMessages(IMMessageManager.getInstance().queryMessagesByMids(multiRows.values.toMutableSet(),imContext)?.associateBy { it.chatId })?:HashMap()

        // A null sender is kept as an empty string.
        val auid = messages.values.map { it.sender?:"" }.toMutableList()

        // 发送者的用户信息
        val userMap = IMUserManager.getLocalUserMap(auid.toMutableList(),imContext)
        // The refresh comes after the local lookup, so this pass renders with the users already
        // stored.
        IMUserManager.refreshUserList(auid,imContext)
        val userId = getShareUserId(imContext)

        //开始渲染


        val dataList = mutableListOf<MessageSearchRecord>()
        for ((chatId,multis) in multiRows) {

            val searchRecord = MessageSearchRecord()
            searchRecord.tags = messageMap[chatId]

            // Chats whose message did not load are left out of the results.
            val message =  messages[chatId]?:continue

            val toMessageVo = message.toMessageVo(imContext)

            val detail = ConversationDetail()
            detail.remark = if(message.aChatId.isBlank()) message.chatId else message.aChatId
            detail.amid = if(message.amid.isBlank())message.mid else message.amid
            detail.status = message.status?.code
            detail.createTime = message.readTime
            // 摘要文本：换行替换为空格，含 "[" 时替换表情
            val sb:CharSequence? =  if (toMessageVo.isSecretKind){
                val atMessage = toMessageVo.atContent?.items
                val text = IMAtMessageManager.getInstance().getTextAtMessage(toMessageVo.chatId,atMessage,message.reactions?.toMutableList())
                text.trim().toString().replace("\n"," ")
            }else{
                    toMessageVo.messageBody?.let { body ->
                        val trimmedContent = body.trim()
                        trimmedContent.replace(Regex("\\n"), " ") //将换行符替换为空格
                    }
                }
                .let {
                    // Emoji replacement runs only when the text holds "[", at 16dp size.
                    if ( it !=null && it.contains("[")){
                            EmojiManager.getInstance().replaceEmojis(
                            SpannableStringBuilder(it),
                            dpToPx(16f),
                            dpToPx(16f),
                            "16dp"
                        )
                    }else{
                        it
                    }
                }

            // styledName is always a SpannableStringBuilder, and a null summary becomes an empty
            // one.
            detail.styledName =  if (sb !is SpannableStringBuilder) {
                 SpannableStringBuilder(sb?: "")
            } else {
                sb
            }
            // Messages sent by the current user are dated by serverTime, others by createTime.
            detail.updateTime = if(message.sender == userId) message.serverTime else message.createTime
            // The sender's user id (the stored user's, else the message's): the pages look names up by it.
            detail.auid = userMap[message.sender]?.uid?.takeIf { it.isNotEmpty() } ?: message.sender
            searchRecord.detail = detail

            dataList.add(searchRecord)

        }
        return dataList
    }

    fun toGroupKeys(data: List<ChatMidPair>):List<String>{

        return data.map { it.mid }.toMutableList()

    }
    fun toDataKeys(data: List<MessageChatAmid>):List<String>{

        return data.map { it.amid }.toMutableList()

    }

    /**
     * Changes the given messages in place and returns the same map.
     */
    private suspend fun handleMessages(messages: Map<String, Message2>?):Map<String, Message2>? {
        val  ma = messages?.filter {
            (MessageCode.instance.isSubType15(it.value.type))
        }?.map {
            val holder = AtMessageHolder()
            holder.mid = it.value.mid
            holder.items = (it.value.content as IMAtMessageContent).items
            it.key to holder
        }?.toMap() ?: HashMap()
        val atItems = IMAtMessageManager.getInstance().getAtMessageMap(ma.toMutableMap(),imContext)
        messages?.forEach {
            // The at-item map is keyed by mid, so a message gets reactions only when its mid has
            // an entry.
            if ( atItems.keys.contains(it.value.mid)){
                it.value.reactions = atItems[it.value.mid]
            }
        }
        return messages
    }

}
