package im.message

import app.chat.res.IMSdk.IMContext
import database.DatabaseProvider

/**
 * 批量更新会话免打扰
 * @param chatIds 会话ID列表
 * @param mute 免打扰状态
 */
internal suspend fun updateConversationsMute(
    chatIds: List<String>,
    ctx: IMContext,
    mute: Int
) {
    // The list is turned into a set before the update, so a chat ID that appears twice is updated
    // only once.
    DatabaseProvider.forQueue(ctx.getCurrentQueue()).conversationDao()
        .updateMutes(chatIds.toSet(), mute)
}
