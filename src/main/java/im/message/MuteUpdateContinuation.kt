package im.message

import app.chat.res.IMSdk.ImContext
import database.DatabaseProvider

/**
 * 批量更新会话免打扰
 * @param chatIds 会话ID列表
 * @param mute 免打扰状态
 */
internal suspend fun updateConversationsMute(
    chatIds: List<String>,
    ctx: ImContext,
    mute: Int
) {
    // The list is turned into a set before the update, so a chat ID that appears twice is updated
    // only once.
    DatabaseProvider.get(ctx).conversationDao()
        .updateMutes(chatIds.toSet(), mute)
}
