/*
 * Single-chat variant that passes chatId and userIds to messageDao3 and returns its
 * String-to-String map unchanged.
 */
package app.im.dao

import com.im.sdk.db.InnerIMDataBase

internal suspend fun InnerIMDataBase.queryUnReadConversationMessagesByChatId(
    chatId: String,
    userIds: List<Int>
): Map<String, String> {
    return messageDao3.queryUnReadConversationMessagesByChatId(chatId, userIds)
}
