package im.cipher

import app.audio.FileLogger
import app.chat.res.IMSdk
import im.message.IMMessageManager
import kotlinx.coroutines.CoroutineScope

/**
 * Init-sync step of the login logic: refreshes the message status.
 */
internal class InitSyncRefreshStatusCoroutine(
    private val imContext: IMSdk.ImContext,
) {
    /**
     * The debug line is written before the refresh, so the log shows the call even if the refresh
     * throws.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        FileLogger.getInstance().debug("IMSdk", "initUser() refreshStatus called")
        IMMessageManager.getInstance().refreshStatus(imContext)
    }
}
