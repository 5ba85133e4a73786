package im.cipher

import app.chat.res.IMSdk
import kotlinx.coroutines.CoroutineScope
import app.im.api.UpdateDeviceStatusApi

/**
 * Network-sync step of the login logic: reports the device status, passing 0
 * while the user session is active and 1 otherwise.
 */
internal class SyncByNetStep1Coroutine(
    private val imSdk: IMSdk,
    private val imContext: IMSdk.ImContext,
) {
    /**
     * 0 means the session is active and 1 that it is not, checked when the step runs.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        val offline = if (imSdk.isUserSessionActive()) 0 else 1
        UpdateDeviceStatusApi.execute(offline, imContext)
    }
}
