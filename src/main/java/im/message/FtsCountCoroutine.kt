/*
 * Wraps one full-text-search DAO update for an edited message, returning the DAO's Int result, or
 * -1 when an Exception is caught.
 */
package im.message

import com.im.sdk.db.InnerIMFtsDataBase
import com.im.sdk.logic.content.IMEditMessageContent

/**
 * 编辑消息时更新全文检索库中的对应记录，异常时返回 -1。
 */
internal suspend fun runFtsCount(
    receiver: InnerIMFtsDataBase,
    chatId: String,
    mid: String,
    content: IMEditMessageContent,
): Int = try {
    receiver.`getFtsMessageDao`()
        .updateContent(chatId, mid, content.originalType)
} catch (e: Exception) {
    e.printStackTrace()
    -1
}
