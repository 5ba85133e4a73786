package app.chat.res

import status.IMSdkInitSuccessStatus
import app.audio.FileLogger

/** Logs in with the given auid unless the SDK already has the init-success status. */
internal class AuidLoginAction(
    private val imSdk: IMSdk,
    private val auid: String,
) : IMSdk.ActionQueue.ActionStep {
    override suspend fun execute() {
        // An SDK already in the init-success status is not logged in again; the call only logs the
        // auid and returns.
        if (imSdk.imSdkStatus is IMSdkInitSuccessStatus) {
            FileLogger.getInstance()
                .debug("tag", "start login  error  status is IMSdkInitSuccessStatus == auid=$auid", true)
            return
        }
        imSdk.loginWithAuid(auid)
    }
}
