/*
 * Writes a successful edit-send to the database, stamping the extra as sent and returning the
 * edited-content update's result.
 */
package im.message

import com.im.sdk.db.InnerIMDataBase
import com.im.sdk.db.model.IMMessageEntity
import com.im.sdk.logic.content.IMEditMessageContent
import com.im.sdk.logic.info.IMMessageExtra
import app.im.toJsonObject
import app.message.MessageStatus

/**
 * 编辑消息发送成功后的写库段：
 *
 *  - 解析原 entity.extra -> IMMessageExtra，设置 epStatus(Sent) / epMid
 *  - 更新消息的 sequence、发送时间与状态，更新会话的 sequence，再写入编辑后的内容
 *  - 返回内容更新的结果，异常时返回 -1
 */
internal suspend fun updateEditMessage(
    base: InnerIMDataBase,
    entity: IMMessageEntity?,
    oldMessage: IMMessageEntity,
    sequence: Long?,
    sendTime: Long,
    content: IMEditMessageContent,
    chatId: String,
): Int {
    // A null entity, a null extra or unparseable JSON all fall back to a new IMMessageExtra, so
    // the assignments below always have an object.
    val extra = entity?.extra?.let {
        try {
            try {
                com.google.gson.Gson().fromJson(it, IMMessageExtra::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } catch (e: Throwable) {
            null
        }
    } ?: IMMessageExtra()

    // Marks the edit as sent and links it back to the old message's mid.
    extra.epStatus = MessageStatus.Sent.value
    extra.epMid = oldMessage.mid

    // If any call throws, -1 is returned, and writes that already ran are not undone here.
    return try {
        base.messageDao3.updateSequenceAndNum(oldMessage.mid, sequence, sendTime)
        base.messageDao3.updateStatus(oldMessage.mid, MessageStatus.Sent.value)
        base.conversationDao.updateMaxMessageSequence(oldMessage.chatId, sequence)
        // Only this call's result is returned; the three earlier results are discarded.
        base.messageDao3.updateEditedContent(chatId, content.content, content.originalType, extra.toJsonObject().toString(), sendTime)
    } catch (e: Exception) {
        e.printStackTrace()
        -1
    }
}
