/*
 * Logs a debug line under the IMSdk tag, then hands the held context to
 * BurnMessageLogic.insertBurnMessage.
 */
package im.cipher

import app.audio.FileLogger
import app.chat.res.IMSdk
import im.message.BurnMessageLogic
import kotlinx.coroutines.CoroutineScope

/**
 * Init-sync step of the login logic: inserts burn messages.
 */
internal class InitSyncBurnMessageCoroutine(
    private val imContext: IMSdk.ImContext,
) {
    /**
     * The scope argument is not read here.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        FileLogger.getInstance().debug("IMSdk", "initUser() insertBurnMessage called")
        BurnMessageLogic.insertBurnMessage(imContext)
    }
}
