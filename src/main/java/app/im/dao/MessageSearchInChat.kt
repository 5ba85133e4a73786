/*
 * Searches one chat for a keyword and turns the matching messages into ConversationDetail rows.
 * The full-text store is queried twice with LIKE-escaped keywords and the matching mids are merged
 * into one set. Those mids are loaded as messages, and handleMessages copies their at-message data
 * into reactions. Each body is flattened to one line and emoji-styled when it contains a bracket.
 * It is kept only if its sender has a non-empty aUid in the local user map.
 */
package app.im.dao

import android.text.SpannableStringBuilder
import com.im.sdk.logic.content.AtMessageHolder
import com.im.sdk.logic.content.IMAtMessageContent
import app.group2.Message2
import cache.getShareUserId
import im.message.IMAtMessageManager
import im.message.IMMessageManager
import im.message.IMUserManager
import app.message.MessageCode
import app.message.isSubType15
import chat.model.ConversationDetail
import coroutine.task.DBQueue
import app.data.repository.Searchable
import app.chat.res.IMSdk.ImContext
import emoji.EmojiManager
import app.audio.LikeEscaper
import app.res2.dpToPx
import app.chat.MessageVo
import app.chat.toMessageVo
import java.util.Locale

class MessageSearchInChat(private val chatId: String, private val imContext: ImContext) : Searchable<ConversationDetail> {
    /**
     * Builds one AtMessageHolder per subtype-15 message and resolves them all in a single
     * getAtMessageList call. It then writes each returned entry into that message's reactions, so
     * messages without an entry keep their reactions. The same list is returned, changed in place.
     */
    private suspend fun handleMessages(chatId: String, messageList: List<Message2>?): List<Message2>? {
        val holders = ArrayList<AtMessageHolder>()
        messageList?.forEachIndexed { _, message2 ->
            if (MessageCode.instance.isSubType15(message2.type)) {
                val atMessageHolder = AtMessageHolder()
                atMessageHolder.mid = message2.mid
                // Assumes every subtype-15 message carries IMAtMessageContent; any other content
                // type throws ClassCastException here.
                atMessageHolder.items = (message2.content as IMAtMessageContent).items
                holders.add(atMessageHolder)
            }
        }
        val atMessageList = IMAtMessageManager.getInstance().getAtMessageList(chatId, holders, imContext)
        messageList?.forEach {
            if (atMessageList.keys.contains(it.mid)) {
                it.reactions = atMessageList[it.mid]
            }
        }
        return messageList
    }

    override suspend fun search(keyword: String?): List<ConversationDetail> {
        // A null or empty keyword returns at once, before any database access.
        if (keyword.isNullOrEmpty()) return arrayListOf()
        val result = mutableSetOf<String>()
        // The cache search is run with both a lowercased and an uppercased keyword, because the
        // match may be case-sensitive; the two result sets are merged into one set of mids.
        // Locale-neutral rules are used for both case changes, whatever the device's locale.
        val lowerCase = LikeEscaper.escape(keyword.lowercase(Locale.ROOT))
        val upperCase = LikeEscaper.escape(keyword.uppercase(Locale.ROOT))
        // When shareDbQueue is null both searches add nothing, so the method returns an empty
        // list.
        result += imContext.shareDbQueue?.let { FtsMessageDb(it) }?.search(lowerCase, chatId)
                ?.toMutableSet() ?: run {
            mutableSetOf<String>()
        }
        result += imContext.shareDbQueue?.let { FtsMessageDb(it) }?.search(upperCase, chatId)
                ?.toMutableSet() ?: run {
            mutableSetOf<String>()
        }
        if (result.isEmpty()) return arrayListOf()
        // Message lookup runs only on the merged, de-duplicated mids.
        val messageInfos = handleMessages(chatId, IMMessageManager.getInstance().queryMessagesByMids(result.toMutableSet(), imContext)?.toList())
                ?: arrayListOf()
        if (messageInfos.isEmpty()) return arrayListOf()
        // A null sender is collected as an empty id, and the set makes each sender appear once in
        // the lookup.
        val userIds = messageInfos.map { it.sender ?: "" }.toMutableSet()
        val userMap = IMUserManager.getLocalUserMap(userIds.toList(), imContext)
        // userMap was already read above, so the refresh call does not change the map used for
        // this result.
        IMUserManager.refreshUserList(userIds.toList(), imContext)
        val msgs = ArrayList<ConversationDetail>()
        val shareUserId = getShareUserId(imContext)
        messageInfos.forEach { message ->
            val bean: MessageVo = message.toMessageVo(imContext)
            // Secret-kind bodies are rebuilt from the at-content items plus the reactions attached
            // by handleMessages. Other bodies use messageBody, where the regex "\n" also matches
            // real newlines, so both branches end as one line.
            val body = if (bean.isSecretKind()) {
                IMAtMessageManager.getInstance().getTextAtMessage(bean.chatId, bean.atContent?.items, message.reactions?.toMutableList())
                        .trim().toString().replace("\n", " ")
            } else {
                bean.messageBody?.trim()?.replace("\\n".toRegex(), " ")
            }
            // Only bodies containing "[" go through emoji replacement, with width and height of
            // 16dp converted to pixels.
            val styledContent: CharSequence? = if (body?.contains("[") == true) {
                EmojiManager.companion.getInstance().replaceEmojis(
                        SpannableStringBuilder(body),
                        dpToPx(16f),
                        dpToPx(16f), "16dp")
            } else {
                body
            }
            // The result is reused when replaceEmojis returns a SpannableStringBuilder; otherwise
            // it is wrapped, and a null body becomes an empty builder.
            val builder = styledContent as? SpannableStringBuilder ?: SpannableStringBuilder(styledContent ?: "")
            val item = ConversationDetail()
            item.let {
                //聊天ID
                it.remark = if (message.aChatId.isBlank()) message.chatId else message.aChatId
                //消息内容
                it.styledName = builder
                //消息ID
                it.amid = if (message.amid.isBlank()) message.mid else message.amid
                //消息状态
                it.status = message.status?.value
                //阅读时间
                it.createTime = message.readTime
                //更新时间
                //根据sender判断：自己发的取serverTime，别人发的取createTime
                it.updateTime = if (message.sender == shareUserId) message.serverTime else message.createTime
                //用户名
                //如果userMap中不存在，则不添加
                val title = userMap[message.sender]?.run { aUid }
                // Messages whose sender has no stored user are dropped; auid carries the sender's id the pages look names up by.
                if (title.isNullOrEmpty()) return@let
                item.auid = title
                msgs.add(item)
            }
        }
        // Rows keep the order in which messageInfos was returned, minus the dropped senders.
        return msgs
    }

}
