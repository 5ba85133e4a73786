package app.chat.res

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Wait for SDK bootstrap, hop to the main thread, then surface a TOKEN_EXPIRE notification to [IMSdk.ImDelegate].
 */
internal suspend fun tokenErrorCoroutine(
    imSdk: IMSdk,
    delegate: IMSdk.ImDelegate,
) {
    // Waits until the SDK is ready so the delegate is not notified too early.
    imSdk.awaitReady()
    withContext(Dispatchers.Main) {
        tokenExpiredNotifyCoroutine(delegate, imSdk)
    }
}
