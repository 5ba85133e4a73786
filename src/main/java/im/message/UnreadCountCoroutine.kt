package im.message

import database.DatabaseProvider
import app.message.MessageCode
import app.chat.res.IMSdk

/**
 * 按 mid 查询未读会话消息，查询结果为 null 时返回空 Map。
 */
internal suspend fun unreadCountByMids(
    mids: List<String>,
    context: IMSdk.ImContext,
): Map<String, String> = DatabaseProvider.get(context)
    .messageDao()
    .queryUnReadConversationMessages(mids, MessageCode.instance.primaryTypes) ?: HashMap()
