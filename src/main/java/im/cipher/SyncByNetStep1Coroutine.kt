package im.cipher

import app.chat.res.IMSdk
import com.im.bbchat.manager.IMManager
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
        val offline = if (IMManager.getInstance().isIdle) 0 else 1
        UpdateDeviceStatusApi.execute(offline, imContext)
    }
}
