package im.cipher

import app.chat.res.IMSdk
import im.message.ConversationRepository
import kotlinx.coroutines.CoroutineScope

/**
 * Init-sync step of the login logic: syncs the conversations of the context.
 */
internal class InitSyncStep2Coroutine(
    private val imContext: IMSdk.ImContext,
) {
    /**
     * The scope parameter is unused; syncing uses only the context passed at construction.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        ConversationRepository.syncConversations(imContext)
    }
}
