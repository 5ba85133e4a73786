package app.chat.res

import app.chat.model.DeleteResult
import app.group2.Message2
import cache.ChatSetReader
import chat2.ReadReceiptEvent
import com.im.sdk.logic.content.AtMessageContentItem
import com.im.sdk.logic.content.AtMessagePartModel
import com.im.sdk.logic.content.AtTargetType
import com.im.sdk.logic.content.IMAtMessageContent
import com.im.sdk.logic.content.IMEditMessageContent
import com.im.sdk.logic.content.IMMessageContent
import com.im.sdk.logic.content.IMTextMessageContent
import coroutine.task.invokeQueued
import database.DatabaseProvider
import im.command.helper.EntityConverter
import im.ids.MessageIdBuilder
import im.ids.MessageIdNormalizer
import im.message.FtsDataMigrationLogic
import im.message.IMMessageManager
import im.message.IMMessageSendManager
import im.message.editMessageAfterInsert
import im.message.editMessageInsert
import im.message.editMessageQuery
import kotlinx.coroutines.launch

/*
 * The IM client's (IMSdk's) message edit: the user's edit of a sent text or @ message is stored and
 * sent through im.message's edit pipeline.
 */

/**
 * Edits the user's message originAmid (its app message id) to the parts (text, and mentions with
 * the name in value and the uid in extraValue): the message shows the new content at once, marked
 * as an edit being sent, and an edit message (amid, or a new id when null) goes to the server;
 * callback gets the server's outcome. The result is the local one: MESSAGE_DELETED when the message
 * is not stored, UNKNOWN when the edit could not be stored, else SUCCESS; null without a signed-in
 * user.
 */
suspend fun IMSdk.editMessage(originAmid: String, parts: List<AtMessagePartModel?>, amid: String?, callback: (DeleteResult) -> Unit): DeleteResult? {
    val context = imContext ?: return null
    val mid = MessageIdNormalizer.normalizeMessageId(originAmid, ChatSetReader.getAccessKey(context))
    val original = DatabaseProvider.get(context).messageDao().queryMessageByMid(mid) ?: return DeleteResult.MESSAGE_DELETED
    val items = parts.filterNotNull()
    val content: IMMessageContent = if (items.any { it.type == AtTargetType.AT_TYPE_USER }) {
        IMAtMessageContent().apply {
            this.items = items.map {
                if (it.type == AtTargetType.AT_TYPE_USER) AtMessageContentItem(AtTargetType.AT_TYPE_USER.code, it.extraValue, it.value)
                else AtMessageContentItem(AtTargetType.AT_TYPE_TEXT.code, it.value, null)
            }
        }
    } else {
        IMTextMessageContent().apply { text = items.joinToString("") { it.value.orEmpty() } }
    }
    val editContent = IMEditMessageContent(EntityConverter.getInstance().serialize(content), null, content.messageContentType, mid, original.ep)
    val m = Message2.createEmpty()
    m.content = editContent
    val editMessage = IMMessageSendManager.getInstance().createMessageEntity(
        m, original.chatId, original.aChatId, aMsgId = amid ?: MessageIdBuilder.nextMessageId(userId), context = context, saveDb = false
    )
    if (context.dbQueue.invokeQueued { editMessageInsert(this, mid, editMessage, editContent) } != 0) return DeleteResult.UNKNOWN
    context.shareDbQueue?.invokeQueued {
        editMessageQuery(this, mid, FtsDataMigrationLogic.contentToSearchText(editContent.originalType, content), editContent)
    }
    ReadReceiptEvent.publish(setOf(mid), original.chatId, false)
    scope.launch { IMMessageManager.getInstance().editMessageAfterInsert(editMessage, mid, callback, this@editMessage) }
    return DeleteResult.SUCCESS
}
