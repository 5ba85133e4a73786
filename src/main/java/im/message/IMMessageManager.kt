package im.message

import android.text.SpannableStringBuilder
import app.chat.res.IMSdk
import app.chat.res.StringIds
import app.drawable2.ThemeManager
import app.group2.UserInfo
import app.res2.dpToPx
import app.result.Result2
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.im.sdk.logic.content.AtMessageContentItem
import app.group2.Message2
import app.message.MessageCode
import com.im.sdk.db.model.IMMessageEntity
import com.im.sdk.logic.content.IMMessageContent
import database.DatabaseProvider
import im.command.helper.EntityConverter

/**
 * The IM SDK's message store as the chat code sees it: messages of the signed-in user (the
 * ImContext) are written and read here, on that user's database queue.
 */
class IMMessageManager private constructor() {

    /** Stores one message, replacing a row with the same mid; returns the row id (-1 when not stored). */
    suspend fun insert(entity: IMMessageEntity, context: IMSdk.ImContext): Long {
        return DatabaseProvider.get(context).messageDao().insertMessage(entity) ?: -1L
    }

    /**
     * Stores messages fetched from the server. A message whose mid is already stored is kept as it
     * is; the messages newly stored come back, each with its row id.
     */
    suspend fun insertMessages(entities: List<IMMessageEntity>, context: IMSdk.ImContext): List<IMMessageEntity> {
        val ids = DatabaseProvider.get(context).messageDao().insertMessages(entities)
        return entities.filterIndexed { i, entity ->
            val id = ids.getOrNull(i) ?: -1L
            if (id != -1L) entity.id = id
            id != -1L
        }
    }

    /** The given mids that are not stored yet, in their order. */
    suspend fun diffMids(mids: List<String>, context: IMSdk.ImContext): List<String> {
        val stored = diffMidsExist(mids, context).toSet()
        return mids.filter { it !in stored }
    }

    suspend fun queryMessageEntitiesByMids(mids: Set<String>, context: IMSdk.ImContext): List<IMMessageEntity> {
        return queryEntitiesByMids(mids.toList(), context)
    }

    /**
     * An @ message's text from its items: mentions as "@name" (names from [userList], else the second
     * half of the uid; "@_all" as the all label) in the at colour, other items in the text colour.
     */
    fun buildAtSpannable(items: List<AtMessageContentItem>?, userList: List<UserInfo>?, isGroup: Boolean): SpannableStringBuilder {
        val theme = ThemeManager.getInstance().theme
        val atColor = if (isGroup) theme.groupAtTextColor else theme.atTextColor
        val textColor = if (isGroup) theme.groupMessageTextColor else theme.messageTextColor
        val users = userList?.associateBy { it.uid ?: "" }
        val span = SpanUtils()
        items?.forEach { item ->
            if (item.type == "u") {
                val value = item.value ?: ""
                val name = if (value == "@_all") StringUtils.getString(StringIds.at_all)
                    else users?.get(value)?.nickname ?: value.substring(value.length / 2)
                span.appendSpace(1f.dpToPx()).appendSpace(1f.dpToPx()).append("@").setForegroundColor(atColor)
                    .appendSpace(1f.dpToPx()).append(name).setForegroundColor(atColor).appendSpace(5f.dpToPx())
            } else {
                span.append(item.value ?: "").setForegroundColor(textColor)
            }
        }
        return span.create()
    }

    /** The content a payload of the given message type holds (e.g. a translation read back as text or @ content). */
    fun getMessageContent(payload: String?, type: Int): IMMessageContent = EntityConverter.getInstance().decodeContent(type, payload)

    /** Writes the message's new content (its uploaded files' buckets set) and drops its translation of the old one. */
    suspend fun clearTranslation(mid: String, content: String, context: IMSdk.ImContext?) {
        val dao = DatabaseProvider.get(context).messageDao()
        dao.updateMessageContent(mid, content)
        dao.updateTextMessageTranslate(mid, null)
    }

    /** Hides the shown translations of the chat's text messages. */
    suspend fun hideTextMessageTranslation(chatId: String?, imContext: IMSdk.ImContext) {
        val dao = DatabaseProvider.get(imContext).messageDao()
        dao.queryAllMessagesByChatId(chatId).forEach {
            val content = EntityConverter.getInstance().decodeContent(it.type ?: 0, it.content)
                    as? com.im.sdk.logic.content.IMTextMessageContent ?: return@forEach
            if (content.getTranslation() == null) return@forEach
            content.setTranslationHide(1)
            dao.updateMessageContent(it.mid, EntityConverter.getInstance().serialize(content))
        }
    }

    /** Hides the shown translations of the chat's @ messages. */
    suspend fun hideAtMessageTranslation(chatId: String?, imContext: IMSdk.ImContext) {
        val dao = DatabaseProvider.get(imContext).messageDao()
        dao.queryAllMessagesByChatId(chatId).forEach {
            val content = EntityConverter.getInstance().decodeContent(it.type ?: 0, it.content)
                    as? com.im.sdk.logic.content.IMAtMessageContent ?: return@forEach
            if (content.getTranslation() == null) return@forEach
            content.setTranslationHide(1)
            dao.updateMessageContent(it.mid, EntityConverter.getInstance().serialize(content))
        }
    }

    /** Stores the text message's translation (text, in translateLang) into its content and shows it again. */
    suspend fun editMessageText(mid: String, text: String?, translateLang: String?, imContext: IMSdk.ImContext) {
        val dao = DatabaseProvider.get(imContext).messageDao()
        val entity = dao.queryMessageByMid(mid) ?: return
        val content = EntityConverter.getInstance().decodeContent(entity.type ?: 0, entity.content)
                as? com.im.sdk.logic.content.IMTextMessageContent ?: return
        content.setTranslation(text)
        content.setLang(translateLang)
        content.setTranslationHide(0)
        dao.updateMessageContent(mid, EntityConverter.getInstance().serialize(content))
    }

    /** Stores the @ message's translated items (in translateLang) into its content and shows them again. */
    suspend fun updateAtMessageItems(
        mid: String,
        items: List<com.im.sdk.logic.content.AtMessageContentItem>?,
        translateLang: String?,
        imContext: IMSdk.ImContext
    ) {
        val dao = DatabaseProvider.get(imContext).messageDao()
        val entity = dao.queryMessageByMid(mid) ?: return
        val content = EntityConverter.getInstance().decodeContent(entity.type ?: 0, entity.content)
                as? com.im.sdk.logic.content.IMAtMessageContent ?: return
        content.setTranslation(items)
        content.setLang(translateLang)
        content.setTranslationHide(0)
        dao.updateMessageContent(mid, EntityConverter.getInstance().serialize(content))
    }

    /** The stored message with this mid, deleted or not; null when none is stored. */
    suspend fun queryRawMessage(mid: String?, context: IMSdk.ImContext?): Message2? {
        val entity = DatabaseProvider.get(context).messageDao().queryRawMessage(mid) ?: return null
        return EntityConverter.getInstance().toMessage(entity, context)
    }

    /** The conversation's image and video messages (sub-codes 2 and 4), not deleted, oldest first. */
    suspend fun getMediaMessages(key: app.conversation.ConversationKey, context: IMSdk.ImContext?): List<Message2> {
        return DatabaseProvider.get(context).messageDao().queryAllMessagesByChatId(key.getChatPath())
            .filter { MessageCode.instance.isSubType2(it.type) || MessageCode.instance.isSubType4(it.type) }
            .map { EntityConverter.getInstance().toMessage(it, context) }
    }

    /** The chat's file messages (sub-code 5), not deleted, oldest first. */
    suspend fun getAttachmentMessage(chatId: String, context: IMSdk.ImContext): List<Message2> {
        return DatabaseProvider.get(context).messageDao().queryAllMessagesByChatId(chatId)
            .filter { MessageCode.instance.isSubType5(it.type) }
            .map { EntityConverter.getInstance().toMessage(it, context) }
    }

    /** The chat's voice messages (sub-code 3), not deleted, oldest first. */
    suspend fun getVoiceMessages(chatId: String, context: IMSdk.ImContext): List<Message2> {
        return DatabaseProvider.get(context).messageDao().queryAllMessagesByChatId(chatId)
            .filter { MessageCode.instance.isSubType3(it.type) }
            .map { EntityConverter.getInstance().toMessage(it, context) }
    }

    /** The message with this mid, or an empty message (empty mid) when it is not stored or deleted. */
    suspend fun queryMessageByMid(mid: String?, context: IMSdk.ImContext?): Message2 {
        val entity = DatabaseProvider.get(context).messageDao().queryMessageByMid(mid) ?: return Message2.createEmpty()
        return EntityConverter.getInstance().toMessage(entity, context)
    }

    suspend fun queryMessagesByMids(mids: Set<String>, context: IMSdk.ImContext?): List<Message2> {
        return DatabaseProvider.get(context).messageDao().queryMessagesByMids(mids).map { EntityConverter.getInstance().toMessage(it, context) }
    }

    /** The stored messages with these mids, by mid. */
    suspend fun queryMessageMapByMids(mids: Collection<String>, context: IMSdk.ImContext?): Map<String, Message2> {
        return queryMessagesByMids(mids.toSet(), context).associateBy { it.mid }
    }

    /** A page of the chat's messages before the given sequence, newest first. */
    suspend fun loadMoreMessagesFromTop(sequence: Long, chatId: String, limit: Int, context: IMSdk.ImContext?): List<Message2> {
        return DatabaseProvider.get(context).messageDao().loadMoreMessagesFromTop(chatId, sequence, limit).map { EntityConverter.getInstance().toMessage(it, context) }
    }

    /** A page of the chat's messages after the given sequence, oldest first. */
    suspend fun loadMoreMessagesFromBottom(chatId: String, sequence: Long, limit: Int, context: IMSdk.ImContext?): List<Message2> {
        return DatabaseProvider.get(context).messageDao().loadMoreMessagesFromBottom(chatId, sequence, limit).map { EntityConverter.getInstance().toMessage(it, context) }
    }

    /** As loadMoreMessagesFromBottom, starting with the message at the given sequence. */
    suspend fun loadMoreMessagesFromBottomHaveMe(chatId: String, sequence: Long, limit: Int, context: IMSdk.ImContext?): List<Message2> {
        return DatabaseProvider.get(context).messageDao().loadMoreMessagesFromBottomHaveMe(chatId, sequence, limit).map { EntityConverter.getInstance().toMessage(it, context) }
    }

    /** The row id of the message, or null when no message has this mid. */
    suspend fun queryMessageIndexByMid(mid: String?, context: IMSdk.ImContext?): Long? {
        return DatabaseProvider.get(context).messageDao().queryMessageIndexByMid(mid)
    }

    /** The highest row id stored, 0 for an empty table. */
    suspend fun queryMaxIndex(context: IMSdk.ImContext): Int {
        return DatabaseProvider.get(context).messageDao().queryMessageMaxIndex()?.toInt() ?: 0
    }

    /** True when the message is deleted or not stored at all. */
    suspend fun queryMessageIsDel(mid: String?, context: IMSdk.ImContext): Boolean {
        return DatabaseProvider.get(context).messageDao().queryMessageByMid(mid) == null
    }

    /** The number of unread messages of each given chat. */
    suspend fun queryUnreadCountMap(chatIds: List<String>, context: IMSdk.ImContext): Map<String, Int> {
        val dao = DatabaseProvider.get(context).messageDao()
        return chatIds.associateWith { dao.queryUnReadConversationMessagesByChatId(it, MessageCode.instance.primaryTypes).size }
    }

    /**
     * Marks the chat's unread messages read and tells the lists (the unread event, ChatEvent); their mids
     * come back, for the read receipt (empty when none).
     */
    suspend fun setChatISRead(chatId: String, sdk: IMSdk): Set<String> {
        val context = sdk.imContext ?: return emptySet()
        val dao = DatabaseProvider.get(context).messageDao()
        val mids = dao.queryUnReadConversationMessagesByChatId(chatId, MessageCode.instance.primaryTypes).keys
        if (mids.isNotEmpty()) {
            dao.updateMessageIsReadByMids(mids)
            context.eventBus.post(chat2.ChatEvent.Companion.create(setOf(chatId), 0, true))
        }
        return mids
    }

    /**
     * Marks the messages mids read (by the user's own read receipts) and stamps the read time on those not read
     * before, from which a burning one burns (BurnMessageLogic.insertBurnMessage), and tells the chats chatIds.
     */
    suspend fun updateReadStatus(chatIds: Set<String>, mids: Set<String>, context: IMSdk.ImContext) {
        if (mids.isEmpty()) return
        DatabaseProvider.get(context).messageDao().updateMessageIsReadByMids(mids)
        DatabaseProvider.get(context).messageDao().updateReadTimeByMids(mids, System.currentTimeMillis())
        chat2.ChatIdsEvent.publish(chatIds)
    }

    /** Stops the file transfers (by object id) of the media messages deleted or revoked. */
    suspend fun handleDeleteMessageByOss(messages: List<IMMessageEntity>?, oss: app.chat.core.OSS?, context: IMSdk.ImContext) {
        val objectIds = messages.orEmpty().mapNotNull {
            (im.command.helper.EntityConverter.getInstance().decodeContent(it.type ?: 0, it.content)
                    as? com.im.sdk.logic.content.IMMediaMessageContent)?.objectId
        }
        if (objectIds.isNotEmpty()) oss?.uploadFiles(objectIds)
    }

    /** Saves the card message's new text items (a translation) into its stored content. */
    suspend fun updateCardMessageContent(mid: String?, translate: List<com.im.sdk.logic.content.IMCardMessageContent.TextItem>?, imContext: IMSdk.ImContext) {
        val dao = DatabaseProvider.get(imContext).messageDao()
        val entity = dao.queryMessageByMid(mid) ?: return
        val content = EntityConverter.getInstance().decodeContent(entity.type ?: 0, entity.content)
                as? com.im.sdk.logic.content.IMCardMessageContent ?: return
        content.text = translate
        dao.updateCardMessageContent(mid, EntityConverter.getInstance().serialize(content))
    }

    /** Deletes the chat's messages mids for this user (server /delMessage), then here. */
    suspend fun deleteMessagesByMids(chatId: String, mids: MutableList<String>?, oss: app.chat.core.OSS?, imContext: IMSdk.ImContext): Result2<Any> {
        val result = app.im.api.DelMessageApi.execute(com.im.sdk.api.DelMessageRequest(mids), imContext)
        if (result !is Result2.Success) return result
        val messages = queryMessagesByMids(mids.orEmpty().toSet(), imContext)
        oss?.let { DeleteByMidsContinuation(messages, imContext, this, it)() }
        markDeleted(chatId, messages, imContext)
        return result
    }

    /** Revokes the chat's messages mids for everyone (server /revokeMessage), then flags them here. */
    suspend fun retractMessagesByMids(chatId: String, mids: MutableList<String>?, oss: app.chat.core.OSS?, imContext: IMSdk.ImContext): Result2<Any> {
        val result = app.im.api.RevokeMessageApi.revokeMessage(com.im.sdk.api.RevokeMessageRequest(mids), imContext)
        if (result !is Result2.Success) return result
        val messages = queryMessagesByMids(mids.orEmpty().toSet(), imContext)
        oss?.let { RetractByMidsContinuation(messages, imContext, this, it)() }
        markDeleted(chatId, messages, imContext)
        return result
    }

    /** Deletes every message the user sent in the chat (server /delMessage), then here. */
    suspend fun deleteMyMessagesByChatId(chatId: String, oss: app.chat.core.OSS?, imContext: IMSdk.ImContext): Result2<Any> {
        val messages = queryMyMessages(chatId, imContext)
        val result = app.im.api.DelMessageApi.execute(com.im.sdk.api.DelMessageRequest(messages.map { it.mid }), imContext)
        if (result !is Result2.Success) return result
        oss?.let { DeleteMyByChatIdContinuation(messages, imContext, this, it)() }
        markDeleted(chatId, messages, imContext)
        return result
    }

    /** Revokes every message the user sent in the chat (server /revokeMessage), then flags them here. */
    suspend fun retractMyMessagesByChatId(chatId: String, oss: app.chat.core.OSS?, imContext: IMSdk.ImContext): Result2<Any> {
        val messages = queryMyMessages(chatId, imContext)
        val result = app.im.api.RevokeMessageApi.revokeMessage(com.im.sdk.api.RevokeMessageRequest(messages.map { it.mid }), imContext)
        if (result !is Result2.Success) return result
        oss?.let { retractMyMessages(messages, imContext, it) }
        markDeleted(chatId, messages, imContext)
        return result
    }

    private suspend fun queryMyMessages(chatId: String, imContext: IMSdk.ImContext): List<Message2> =
        DatabaseProvider.get(imContext).messageDao()
            .queryMyMessagesByChatId(chatId, cache.getShareUserId(imContext), Long.MAX_VALUE)
            .map { EntityConverter.getInstance().toMessage(it, imContext) }

    /** Flags the messages deleted (delStatus bit 1, as the revoke commands do) and tells the chat and the chats list. */
    private suspend fun markDeleted(chatId: String, messages: List<Message2>, imContext: IMSdk.ImContext) {
        if (messages.isEmpty()) return
        val dao = DatabaseProvider.get(imContext).messageDao()
        val entities = dao.queryMessagesByMids(messages.map { it.mid }.toSet())
        dao.updateMessageDel(entities.map { im.result.MessageResult(it.id, (it.delStatus ?: 0) or 1) })
        chat2.MessageIdsEvent.publish(messages.map { it.mid }.toMutableSet(), chatId)
        // a deleted last message leaves the chat's row its newest message left (none left: the row's lastMid stays)
        val conversations = DatabaseProvider.get(imContext).conversationDao()
        if (conversations.queryConversation(chatId)?.lastMid in messages.map { it.mid })
            dao.loadMoreMessagesFromTop(chatId, Long.MAX_VALUE, 1).firstOrNull()?.let { conversations.updateLastMessageMid(chatId, it.mid, it.sequence, it.sendTime) }
        chat2.ChatIdsEvent.publish(setOf(chatId))
    }

    /**
     * Refreshes the user's sending messages: those still sending past the send timeout are marked
     * failed (the retry logic of the IM client, whose user the context is), so the chats show them
     * with the resend button.
     */
    suspend fun refreshStatus(context: IMSdk.ImContext) {
        com.im.bbchat.manager.IMManager.getInstance().imClient?.retryLogic?.checkMessageTimeout2()
    }

    /** Sends again the user's failed edit epMid (the edit message's mid) of the message mid. */
    suspend fun retryEditMessage(epMid: String, mid: String, sdk: IMSdk) {
        val edit = DatabaseProvider.get(sdk.imContext ?: return).messageDao().queryMessageByMid(epMid) ?: return
        retryEditMessage(sdk, edit, mid)
    }

    companion object {
        private val manager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { IMMessageManager() }

        @JvmStatic
        fun getInstance(): IMMessageManager = manager
    }
}
