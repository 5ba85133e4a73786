package im.cipher

import app.chat.res.IMSdk
import app.im.api.UpdateDeviceStatusApi
import kotlinx.coroutines.CoroutineScope

/**
 * Init-sync step of the login logic: reports the device status, passing 0 while
 * the user session is active and 1 otherwise.
 */
internal class InitSyncFlagCoroutine(
    private val imSdk: IMSdk,
    private val imContext: IMSdk.ImContext,
) {
    /**
     * The scope parameter is never read; the status is derived from the session at call time, not
     * when the step was built.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        val offline = if (imSdk.isUserSessionActive()) 0 else 1
        UpdateDeviceStatusApi.execute(offline, imContext)
    }
}
