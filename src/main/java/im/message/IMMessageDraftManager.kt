/*
 * Stores, reads and removes per-chat message drafts in the draft table, and tells observers which
 * chat changed through ChatIdEvent. createMessageDraftEntity turns a Message2 into a ChatEntity,
 * skips the write when the stored draft already matches, then inserts and publishes the chat id.
 * getDraftMessage rebuilds the draft for display: the draft text, @-mentions resolved to names,
 * and an optional quoted message. The map methods run batch lookups by chat id, and a single
 * lazily created instance is shared through getInstance.
 */
package im.message

import android.text.SpannableStringBuilder
import androidx.lifecycle.LifecycleOwner as q_2
import emoji.EmojiManager
import app.chat.DraftBundle
import app.chat.toMessageVo
import app.chat.res.IMSdk
import app.conversation.ChatEntity
import app.group2.Message2
import app.im.toJsonObject
import app.message.MessageCode
import app.message.MessageStatus
import app.message.isSubType15
import app.res2.dpToPx
import app.res2.formatGiftText
import chat2.ChatIdEvent
import chat2.ChatIdListener
import com.im.common.db.event.EventCenter
import coroutine.task.DataBaseManager
import database.DatabaseProvider
import cache.getShareUserId
import cache.ChatSetReader
import im.command.helper.EntityConverter
import im.ids.MessageIdNormalizer

class IMMessageDraftManager private constructor() {

    /**
     * 订阅草稿消息观察者
     */
    fun observeEvents(aLifecycleOwner: q_2?, callback: ChatIdListener): EventCenter<ChatIdEvent> {
        // The filter event carries a null chat id and the given listener, and the subscription is
        // tied to the lifecycle owner when one is given.
        return EventCenter.companion.create<ChatIdEvent>(aLifecycleOwner).setFilterEvent(ChatIdEvent(null).setListener(callback))
    }

    /**
     * 消息草稿存储
     */
    suspend fun createMessageDraftEntity(
        aMessage: Message2,
        aChatId: String,
        aAChatId: String?,
        aAMid: String,
        imContext: IMSdk.ImContext
    ) {
        val shareBoxUid = imContext.getShareUserId()
        val useSm = ChatSetReader.getAccessKey(imContext)
        // The raw id is kept as amid, and its form normalized by the access-key setting becomes
        // mid.
        val aMid = MessageIdNormalizer.normalizeMessageId(aAMid, useSm)
        val chatEntity = EntityConverter.getInstance().toChatEntity(aMessage)
        val dbMessage = DatabaseProvider.get(imContext).draftMessageDao().queryDraftMessage(aChatId)
        val dbTxtMessage = EntityConverter.getInstance().toMessage(dbMessage, imContext)
        // When the stored draft's extra and mids equal the new message's, nothing is written and
        // no event is published.
        if (dbMessage?.extra == chatEntity.extra
            && dbTxtMessage.extra?.mids == aMessage.extra?.mids
        ) {
            return
        }
        // Every saved draft is marked Sending with localVersion 1, and its read, delete and sort
        // times are set to now.
        chatEntity.status = MessageStatus.Sending.code
        chatEntity.lastContent = shareBoxUid
        chatEntity.chatId = aChatId
        chatEntity.aChatId = aAChatId
        chatEntity.amid = aAMid
        chatEntity.mid = aMid
        if (aMessage.extra != null) {
            // Extra is stored as JSON in remark only when present, so a null extra leaves remark
            // at whatever the converter set.
            chatEntity.remark = aMessage.extra?.toJsonObject().toString()
        }
        chatEntity.type = aMessage.content?.messageContentType
        chatEntity.readTime = System.currentTimeMillis()
        chatEntity.deleteTime = System.currentTimeMillis()
        chatEntity.sortTime = System.currentTimeMillis()
        chatEntity.localVersion = 1
        // The row is inserted before the chat id is published, so listeners that re-query see the
        // new draft.
        insertDraftEntity(aChatEntity = chatEntity, imContext)
        ChatIdEvent.publish(aChatId)
    }

    suspend fun deleteDraftMessage(aChatId: String?, isNoti: Boolean, imContext: IMSdk.ImContext) {
        DatabaseProvider.get(imContext).draftMessageDao().deleteDraftMessage(aChatId)
        // Publishing is optional so callers can clear a draft without waking observers.
        if (isNoti)
            ChatIdEvent.publish(aChatId)
    }

    /**
     * 查询草稿消息
     */
    suspend fun getDraftMessage(aChatId: String?, imContext: IMSdk.ImContext): DraftBundle? {
        val chatEntity = DatabaseProvider.get(imContext).draftMessageDao().queryDraftMessage(aChatId)
            ?: return null
        val dbMessage = EntityConverter.getInstance().toMessage(chatEntity, imContext)
        val dbMessageVo = dbMessage.toMessageVo(imContext)

        val draftText = DraftBundle.DraftText()

        when {
            // Gift-type drafts show the formatted gift text followed by the attachment name, or
            // nothing when there is no attachment.
            MessageCode.instance.isSubType5(dbMessageVo.msgType) -> {
                draftText.text = "${formatGiftText(
                    dbMessageVo.msgType, dbMessageVo.messageBody
                )}${dbMessageVo.attachment?.name.orEmpty()}"
            }
            MessageCode.instance.isSubType15(dbMessageVo.msgType) -> {
                val atUserList = dbMessageVo.atContent?.items
                    ?.filter {
                        // Only user mentions count, and the all-members mention is left as it is.
                        it.type == "u" && it.value != "@_all"
                    }
                    ?.map { it.value ?: "" }
                    ?.toSet()
                val localUserMap = IMUserManager.getLocalUserMap(atUserList?.toList().orEmpty(), imContext)
                // The names come from localUserMap, which is fetched before this refresh call.
                IMUserManager.refreshUserList(atUserList?.toList(), imContext)
                dbMessageVo.atContent?.items?.forEach { atDic ->
                    if (atDic.type == "u" && atDic.value != "@_all") {
                        val user = localUserMap[atDic.value]
                        if (user != null) {
                            var userName = user.displayName
                            // A null or blank display name falls back to the user id.
                            if (userName.isNullOrBlank()) {
                                userName = user.uid
                            }
                            // The mention value is overwritten in place, so atContent now holds
                            // display names instead of user ids. Users missing from the local map
                            // keep their id.
                            atDic.value = userName
                        }
                    }
                }
                draftText.atContent = dbMessageVo.atContent
            }
            else -> draftText.text = dbMessageVo.messageBody
        }

        // With no quote mids, or an empty first mid, the bundle has text only. Only the first mid
        // is ever looked up.
        if (dbMessageVo.quoteMessage?.mids.isNullOrEmpty()) return DraftBundle(null, draftText)
        if (dbMessageVo.quoteMessage?.mids?.getOrNull(0).isNullOrEmpty()) return DraftBundle(null, draftText)

        val draftQuote = IMMessageManager.getInstance()
            .queryMessageByMid(dbMessageVo.quoteMessage?.mids?.getOrNull(0), imContext)
            .toMessageVo(imContext)
        // The quote is named by the mid the draft holds, the id the quote bar sends and saves.
        val pushTitle = draftQuote.mid
        // The sender name is empty when no user info is found.
        var nike = IMUserManager.getUserInfo(draftQuote.senderUid, imContext)?.displayName ?: ""
        var messageBody: CharSequence =
            if (MessageCode.instance.isSubType5(draftQuote.msgType)) {
                "${formatGiftText(draftQuote.msgType, draftQuote.messageBody)}${draftQuote.attachment?.name.orEmpty()}"
            } else if (MessageCode.instance.isSubType15(draftQuote.msgType)) {
                // @消息类型
                EmojiManager.getInstance().replaceEmojis(
                    SpannableStringBuilder(
                        IMAtMessageManager.getInstance().getAtMessage(
                            draftQuote.chatId,
                            draftQuote.atContent?.items,
                            draftQuote.isGroup,
                            imContext
                        )
                    )
                    , dpToPx(16f), dpToPx(16f), "16dp"
                )
            } else {
                // Other types use formatGiftText alone, without the attachment name.
                formatGiftText(draftQuote.msgType, draftQuote.messageBody)
            }
        return DraftBundle(DraftBundle.DraftQuote(messageBody, pushTitle, nike), draftText)
    }

    suspend fun getDraftMessageIdMap(aChatIdList: List<String>?, imContext: IMSdk.ImContext): Map<String, String> {
        if (aChatIdList.isNullOrEmpty()) return emptyMap()
        val chatEntitys = DataBaseManager.splitArray(aChatIdList.toList()) {
            // Each call of the lambda queries the ids it is given, and a null result counts as no
            // rows.
            DatabaseProvider.get(imContext).draftMessageDao().queryDraftMessagesByIds(it) ?: arrayListOf()
        }

        // If two rows share a chat id, the later one wins, so for ids [a, a] the map holds one
        // entry for a.
        return chatEntitys.associate { it.chatId to it.mid }
    }

    suspend fun getDraftMessageMap(aChatIdList: List<String>?, imContext: IMSdk.ImContext): Map<String, Message2>? {
        // Unlike getDraftMessageIdMap, empty or null input gives null here rather than an empty
        // map.
        if (aChatIdList.isNullOrEmpty()) return null
        val chatEntitys = DataBaseManager.splitArray(aChatIdList.toList()) {
            DatabaseProvider.get(imContext).draftMessageDao().queryDraftMessagesByIds(it) ?: arrayListOf()
        }

        return chatEntitys.map { EntityConverter.getInstance().toMessage(it, imContext) }
            .toList()
            .associate { it.chatId to it }
    }

    /**
     * 插入草稿消息
     */
    suspend fun insertDraftEntity(aChatEntity: ChatEntity?, imContext: IMSdk.ImContext) {
        // A null entity is ignored, so nothing is written.
        if (aChatEntity == null) return
        DatabaseProvider.get(imContext).draftMessageDao().insertDraftMessage(aChatEntity)
    }

    /**
     * 删除草稿
     */
    suspend fun removeDraft(aChatId: String?, imContext: IMSdk.ImContext) {
        // The row is only flagged hidden, while deleteDraftMessage removes it and can publish an
        // event.
        DatabaseProvider.get(imContext).draftMessageDao().updateDraftMessageHide(aChatId, true)
    }

    companion object {
        @Volatile
        private var instance: IMMessageDraftManager? = null

        fun getInstance(): IMMessageDraftManager {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = IMMessageDraftManager()
                    }
                }
            }
            return instance!!
        }
    }
}
