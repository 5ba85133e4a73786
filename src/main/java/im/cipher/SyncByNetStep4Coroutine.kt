/*
 * Reads chat ids from the context's conversation DAO and passes them to
 * ConversationApiManager.prefetchConversations.
 */
package im.cipher

import app.chat.res.IMSdk
import database.DatabaseProvider
import im.message.ConversationApiManager
import kotlinx.coroutines.CoroutineScope

/** Network-sync step: prefetches the stored chat conversations, if there are any. */
internal class SyncByNetStep4Coroutine(
    private val imContext: IMSdk.ImContext,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val dao = DatabaseProvider.get(imContext).conversationDao()
        // Both a null and an empty result end the step without a call.
        val ids = dao.queryChatIds() ?: return
        if (ids.isEmpty()) return
        // toMutableList builds a new list, so the callee gets its own mutable copy rather than the
        // DAO's list.
        val copyOfIds = ids.toMutableList()
        ConversationApiManager.prefetchConversations(copyOfIds, imContext)
    }
}
