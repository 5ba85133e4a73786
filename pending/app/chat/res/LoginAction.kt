package app.chat.res

import status.IMSdkInitSuccessStatus
import app.audio.FileLogger

/** Logs in with the stored auid unless the SDK already has the init-success status. */
internal class LoginAction(
    private val imSdk: IMSdk,
    private val auid: String,
) : IMSdk.ActionQueue.ActionStep {
    override suspend fun execute() {
        // Same guard as AuidLoginAction: skips the login once the init-success status is set.
        if (imSdk.imSdkStatus is IMSdkInitSuccessStatus) {
            FileLogger.getInstance()
                .debug("tag", "start login  error  status is IMSdkInitSuccessStatus == auid=$auid", true)
            return
        }
        imSdk.loginWithAuid(auid)
    }
}
