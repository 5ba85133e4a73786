/*
 * Hands the held context to the IMMessageManager singleton's refreshStatus, ignoring the scope it
 * is given.
 */
package im.cipher

import app.chat.res.IMSdk
import im.message.IMMessageManager
import kotlinx.coroutines.CoroutineScope

/** Network-sync step: refreshes the message status. */
internal class SyncByNetStep2Coroutine(
    private val imContext: IMSdk.ImContext,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        IMMessageManager.getInstance().refreshStatus(imContext)
    }
}
