/*
 * Prefetches the single conversation, then refreshes its group members, one after the other.
 */
package im.message

import app.chat.res.IMSdk

suspend fun insertOrUpdateConversationCall(
    str: String,
    context: IMSdk.ImContext
) {
    ConversationApiManager.prefetchConversations(listOf(str), context)
    IMGroupMemberManager.getInstance().refreshGroupMembers(listOf(str), context)
}
