package im.command.helper

import app.chat.res.IMSdk
import app.conversation.ChatEntity
import app.group2.Message2
import app.message.MessageCode
import app.message.MessageStatus
import chat.transfer.MessageDirection
import com.google.gson.Gson
import com.im.sdk.db.model.IMMessageEntity
import com.im.sdk.logic.content.IMAtMessageContent
import com.im.sdk.logic.content.IMAttachmentMediaMessageContent
import com.im.sdk.logic.content.IMCallMessageContent
import com.im.sdk.logic.content.IMCardMessageContent
import com.im.sdk.logic.content.IMCardV2MessageContent
import com.im.sdk.logic.content.IMContactCardMessageContent
import com.im.sdk.logic.content.IMCustomMessageContent
import com.im.sdk.logic.content.IMDeleteMessageContent
import com.im.sdk.logic.content.IMEditMessageContent
import com.im.sdk.logic.content.IMImageMediaMessageContent
import com.im.sdk.logic.content.IMLocationMessageContent
import com.im.sdk.logic.content.IMMassMessageContent
import com.im.sdk.logic.content.IMMeetingMessageContent
import com.im.sdk.logic.content.IMMeetingMessageContentV2
import com.im.sdk.logic.content.IMMessageContent
import com.im.sdk.logic.content.IMReadReceiptMessageContent
import com.im.sdk.logic.content.IMRedPacketMessageContent
import com.im.sdk.logic.content.IMTextMessageContent
import com.im.sdk.logic.content.IMUidTextMessageContent
import com.im.sdk.logic.content.IMVideoMediaMessageContent
import com.im.sdk.logic.content.IMVirtualCurrencyTransferMessageContent
import com.im.sdk.logic.content.IMVoiceMediaMessageContent
import com.im.sdk.logic.content.UnknownMessageContent
import com.im.sdk.logic.info.IMMessageExtra

/**
 * Converts between stored messages and their contents. The sub types are the message types that
 * have a content class: the types named by the @MessageType annotations of
 * com.im.sdk.logic.content (0 is the unknown-content fallback).
 */
class EntityConverter private constructor() {

    val subTypes: List<Int> = listOf(0, 1, 2, 3, 4, 5, 6, 7, 8, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 22, 23, 26, 27, 80, 81, 82)

    /** The content classes by the type their @MessageType annotation names. */
    private val contentClasses: Map<Int, Class<out IMMessageContent>> = listOf(
        UnknownMessageContent::class.java, IMTextMessageContent::class.java,
        IMRedPacketMessageContent::class.java, IMVirtualCurrencyTransferMessageContent::class.java,
        IMCallMessageContent::class.java, IMLocationMessageContent::class.java,
        IMMeetingMessageContent::class.java, IMAtMessageContent::class.java,
        IMDeleteMessageContent::class.java, IMMeetingMessageContentV2::class.java,
        IMCardMessageContent::class.java, IMCustomMessageContent::class.java,
        IMCardV2MessageContent::class.java, IMContactCardMessageContent::class.java,
        IMReadReceiptMessageContent::class.java, IMImageMediaMessageContent::class.java,
        IMMassMessageContent::class.java, IMEditMessageContent::class.java,
        IMVoiceMediaMessageContent::class.java, IMVideoMediaMessageContent::class.java, IMAttachmentMediaMessageContent::class.java,
        IMUidTextMessageContent::class.java
    ).associateBy { it.newInstance().messageContentType }

    /** The content of a message of the given type (by its sub code: a burning text 201 holds a text), read from its stored payload. */
    fun decodeContent(type: Int, payload: String?): IMMessageContent {
        val content = (contentClasses[MessageCode.instance.subCodeOf(type)] ?: UnknownMessageContent::class.java).newInstance()
        content.decode(payload)
        return content
    }

    /** The payload a content is stored and sent as. */
    fun serialize(content: IMMessageContent?): String = gson.toJson(content)

    /** The message a stored row holds; messages sent by the context's user go out, the others come in. */
    fun toMessage(entity: IMMessageEntity, imContext: IMSdk.ImContext?): Message2 {
        val type = entity.type ?: 0
        val extra = entity.extra?.takeIf { it.isNotEmpty() }?.let {
            try {
                gson.fromJson(it, IMMessageExtra::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
        return Message2(
            messageId = entity.id,
            chatId = entity.chatId,
            aChatId = entity.aChatId,
            sender = entity.sender,
            mid = entity.mid,
            amid = entity.amid,
            content = decodeContent(type, entity.content),
            direction = if (entity.sender == imContext?.userId) MessageDirection.Send else MessageDirection.Receive,
            status = MessageStatus.fromCode(entity.status),
            extra = extra,
            serverTime = entity.sendTime ?: 0,
            createTime = entity.crateTime ?: 0,
            readTime = entity.readTime ?: 0,
            seqNo = entity.sequence ?: 0,
            type = type,
            action = Message2.Action(entity.action),
            read = entity.readStatus != 0,
            flags = entity.delStatus
        )
    }

    /** The row a message is stored as. */
    fun toEntity(message: Message2): IMMessageEntity {
        val content = message.content
        return IMMessageEntity(
            id = message.messageId,
            mid = message.mid,
            amid = message.amid,
            sequence = message.seqNo,
            chatId = message.chatId,
            aChatId = message.aChatId,
            sender = message.sender,
            status = (message.status ?: MessageStatus.Sending).value,
            type = if (message.type != 0) message.type else content?.messageContentType ?: 0,
            content = if (content != null) serialize(content) else "",
            extra = message.extra?.let { gson.toJson(it) } ?: "",
            crateTime = message.createTime,
            sendTime = message.serverTime,
            delStatus = message.flags,
            action = message.action?.name ?: "",
            readStatus = if (message.read) 1 else 0,
            readTime = message.readTime
        )
    }

    /**
     * The draft row a message is stored as (im_message_draft: timestamp holds the sequence,
     * lastContent the sender, extra the content, remark the extra, readTime/deleteTime/sortTime the
     * create/send/display times, muted isHide, draft the action, localVersion isRead, flag atType).
     */
    fun toChatEntity(message: Message2): ChatEntity {
        val e = toEntity(message)
        return ChatEntity(
            e.chatId, e.aChatId, e.mid, e.amid, e.sequence, e.sender, e.status, e.type, e.content, e.extra,
            e.crateTime, e.sendTime, e.displayTime, false, e.action, e.readStatus, e.atType
        )
    }

    /** The message a draft row holds (see toChatEntity); an empty message when there is no row. */
    fun toMessage(entity: ChatEntity?, imContext: IMSdk.ImContext?): Message2 {
        if (entity == null) return Message2.createEmpty()
        val message = toMessage(
            IMMessageEntity(
                mid = entity.mid ?: "", amid = entity.amid ?: "", sequence = entity.timestamp,
                chatId = entity.chatId ?: "", aChatId = entity.aChatId ?: "", sender = entity.lastContent,
                status = entity.status, type = entity.type, content = entity.extra, extra = entity.remark,
                crateTime = entity.readTime, sendTime = entity.deleteTime, displayTime = entity.sortTime,
                action = entity.draft, readStatus = entity.localVersion, atType = entity.flag
            ), imContext
        )
        message.readTime = entity.readTime ?: 0
        return message
    }

    companion object {
        private val converter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { EntityConverter() }
        private val gson = Gson()

        fun getInstance(): EntityConverter = converter
    }
}
