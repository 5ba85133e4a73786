package im.cipher

import app.audio.FileLogger
import app.chat.res.IMSdk
import im.message.ConversationApiManager
import kotlinx.coroutines.CoroutineScope

/**
 * Init-sync step of the login logic: syncs recent group changes.
 */
internal class InitSyncRecentGroupCoroutine(
    private val imSdk: IMSdk,
) {
    /**
     * The scope parameter is unused; the sync is driven by the SDK instance, not a context.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        FileLogger.getInstance().debug("IMSdk", "initUser() syncRecentGroupChange called")
        ConversationApiManager.syncRecentGroupChange(imSdk)
    }
}
