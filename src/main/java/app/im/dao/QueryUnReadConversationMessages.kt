/*
 * Forwards the chat ids and content types to messageDao3 and returns its String-to-String map
 * exactly as produced.
 */
package app.im.dao

import com.im.sdk.db.InnerIMDataBase

internal suspend fun InnerIMDataBase.queryUnReadConversationMessages(
    chatIds: List<String>,
    contentTypes: List<Int>
): Map<String, String> {
    return messageDao3.queryUnReadConversationMessages(chatIds, contentTypes)
}
