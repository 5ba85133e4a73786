package im.message

import app.chat.res.IMSdk
import app.chat.res.IMSdk.ImContext
import app.group2.Message2
import database.DatabaseProvider

/**
 * 删除多个会话的操作
 * @param messages 要删除的消息列表
 * @param ctx IM 上下文
 */
internal suspend fun deleteConversationMessages(
    messages: List<Message2>,
    ctx: ImContext,
    sdk: IMSdk,
) {
    // 1. 提取消息ID列表
    val messageIds = messages.map { it.mid }.toSet()
    
    // 2. 根据消息ID列表查询消息
    val messageEntities = DatabaseProvider.get(ctx)
        .messageDao()
        .queryRawMessages(messageIds)
    
    // 3. 通过 oss 删除消息
    IMMessageManager.getInstance().handleDeleteMessageByOss(messageEntities, sdk.oss, ctx)
}
