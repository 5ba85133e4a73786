/*
 * Forwards active messages and pending chat ids to ConversationApiManager to save or update
 * conversations.
 */
package im.message

import app.chat.res.IMSdk.ImContext
import app.chat.res.IMSdk.ImDelegate
import com.im.sdk.db.model.IMMessageEntity

internal suspend fun sync(
    activeMessages: List<IMMessageEntity>?,
    pendingChatIds: Set<String>,
    ctx: ImContext,
    delegate: ImDelegate?
) {
    // Only an empty list returns early, while null is still forwarded.
    if (activeMessages != null && activeMessages.isEmpty()) return
    ConversationApiManager.saveOrUpdateConversations(activeMessages,pendingChatIds,ctx,delegate)
}
